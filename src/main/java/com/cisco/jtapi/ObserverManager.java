/*
 * Keeps one ObserverProxy per observer object in observerProxies, which is also the lock for every
 * access to it. addObserver creates a proxy for a new observer or adds a source to an existing
 * one, removeObserver takes a source away and drops the proxy once removeObserved returns true,
 * and removeAllObservers runs dispatchPending on each proxy before dropping it. The enabled flag
 * is only stored and read here.
 */
package com.cisco.jtapi;

import java.util.Enumeration;
import java.util.Hashtable;

final class ObserverManager
{

    ObserverManager()
    {
        observerProxies = new Hashtable();
        enabled = true;
    }

    final void removeAllObservers()
    {
        Hashtable hashtable = observerProxies;
        synchronized(hashtable)
        {
            // disposeObserverProxy locks the same table again, which Java's reentrant monitors
            // allow, and removes entries while this loop walks its keys.
            for(Enumeration enumeration = observerProxies.keys(); enumeration.hasMoreElements(); disposeObserverProxy(enumeration.nextElement()));
        }
    }

    final void setEnabled(boolean flag)
    {
        enabled = flag;
    }

    final boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Returns the proxy now handling observer; the same observer added for several sources shares
     * one proxy, with flag passed unchanged to addObserved or to the constructor.
     */
    final ObserverProxy addObserver(Object observer, Object source, boolean flag)
    {
        ObserverProxy observerproxy = null;
        Hashtable hashtable = observerProxies;
        synchronized(hashtable)
        {
            if(observerProxies.containsKey(observer))
            {
                observerproxy = (ObserverProxy)observerProxies.get(observer);
                observerproxy.addObserved(source, flag);
            } else
            {
                observerproxy = new ObserverProxy(this, observer, source, flag);
                observerProxies.put(observer, observerproxy);
            }
        }
        return observerproxy;
    }

    final ObserverProxy getObserverProxy(Object observer)
    {
        Hashtable hashtable = observerProxies;
        synchronized(hashtable)
        {
            return (ObserverProxy)observerProxies.get(observer);
        }
    }

    final void removeObserver(Object observer, Object source, boolean flag)
    {
        Hashtable hashtable = observerProxies;
        synchronized(hashtable)
        {
            ObserverProxy observerproxy = (ObserverProxy)observerProxies.get(observer);
            if(observerproxy != null)
            {
                // the proxy is dropped once it no longer serves any source
                if(observerproxy.removeObserved(source, flag))
                    observerProxies.remove(observer);
            } else
            {
                // An unknown observer is only traced as a warning; nothing is thrown.
                ProviderImpl.traceModule.warning("ObserverManager.removeObserverProxy(): unknown observer " + observer);
            }
        }
    }

    private final void disposeObserverProxy(Object observer)
    {
        Hashtable hashtable = observerProxies;
        synchronized(hashtable)
        {
            ObserverProxy observerproxy = (ObserverProxy)observerProxies.get(observer);
            if(observerproxy != null)
            {
                // dispatchPending runs while the proxy is still in the table, before its entry is
                // removed.
                observerproxy.dispatchPending();
                observerProxies.remove(observer);
            } else
            {
                ProviderImpl.traceModule.warning("ObserverManager.removeObserverProxy(): unknown observer " + observer);
            }
        }
    }

    final Hashtable observerProxies;
    boolean enabled;
}
