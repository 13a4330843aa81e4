/*
 * Describes the route that a route session used. The constructor takes the session's call, the
 * route address string and the index, and the getters resolve the address and the calling party
 * through that call.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoRouteUsedEvent;

import javax.telephony.Address;
import javax.telephony.Provider;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;

final class RouteUsedEventImpl extends RouteSessionEventImpl implements CiscoRouteUsedEvent
{
  String routeAddress;
  int    routeIndex;
  RouteSessionImpl routeSession;
  CallImpl call;

  RouteUsedEventImpl(RouteSessionImpl rs, String addr, int idx)
  {
    super(rs);
    // The session must be non-null here, because its call is read once and kept for every later
    // getter.
    this.routeSession=(RouteSessionImpl)rs;
    this.call = (CallImpl)routeSession.getCall();
    routeAddress = addr;
    routeIndex=idx;
  }

  public final Address getRouteUsed()
  {
    Address addr = ( (ProviderImpl) call.getProvider()).findAddress(routeAddress, null, 0);
    return addr;
  }


  public final int getRouteSelectedIndex()
  {
    return routeIndex;
  }


  public final Terminal getCallingTerminal()
  {
    return call.getCallingTerminal();
  }


  public final Address getCallingAddress()
  {
    return call.getCallingAddress();
  }


  public final boolean getDomain()
  {
    Assert.preCondition(routeSession, call.getProvider().getState() == Provider.IN_SERVICE, "Provider In Service");


    // State 2: route used
    if (routeSession.getState() == 2)
    {
      // A ResourceUnavailableException from getAddresses is only traced, so control falls through
      // and the method returns false as if no address matched.
      try
      {
        Address addr[] = call.getProvider().getAddresses();
        for (int i = 0; i < addr.length; i++)
        {
          if (addr[i].getName().equals(routeAddress))
          {
            return true;
          }
        }
      }
      catch(ResourceUnavailableException re)
      {
        ProviderImpl.traceModule.traceJtapiImpl("Exception in provider.getAddresses()");
      }
    }
    return false;
  }

  public final String toString()
  {
    return "RouteUsedEvent";
  }
}
