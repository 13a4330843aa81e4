/*
 * Keeps one TransferManager per integer id for a provider. getOrCreateManager looks the id up and,
 * on a miss, builds a manager from the provider, the id and this factory, then stores it.
 * findManager only looks up and returns null when the id is absent.
 */
package com.cisco.jtapi;

import java.util.Hashtable;

final class TransferFactory
{

  // Items associated with transfer
  ProviderImpl provider;
  Hashtable managers; // key is an Integer, value is a TransferManager


  public TransferFactory(ProviderImpl provider)
  {
    managers = new Hashtable();
    this.provider = provider;

  }



  final TransferManager getOrCreateManager(int id)
  {
    TransferManager mgr = null;

    // Boxing to Integer makes equal ids hash to the same key, so repeated calls with one id return
    // the stored manager.
    Integer key = new Integer(id);

    mgr = (TransferManager) managers.get(key);
    if (mgr == null)
    {
      mgr = new TransferManager(provider, id, this);
      managers.put(key, mgr);

    }

    return mgr;
  }

  final void removeManager(int id)
  {
    managers.remove(new Integer(id));
  }

  final void clearManagers()
  {
    managers.clear();
  }

  final TransferManager findManager(int id)
  {
    return (TransferManager) managers.get(new Integer(id));
  }



}
