/*
 * Wraps a MultiMap that keys observer proxies to the objects they observe, and adds a lookup by
 * the call observer a proxy wraps. The other operations pass straight through to the map.
 */
package com.cisco.jtapi;

import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;

import javax.telephony.CallObserver;

class ProxyMap {
    MultiMap proxies;

    ProxyMap() {
        proxies = new MultiMap();
    }

    public final boolean isEmpty() {
        return proxies.isEmpty();
    }

    public final int size() {
        return proxies.size();
    }

    public final Enumeration keys() {
        return proxies.keys();
    }

    public final boolean containsProxy(ObserverProxy proxy) {
        return proxies.containsKey(proxy);
    }

    public final boolean containsObserver(CallObserver obs) {
        // Locks the map against other code that also synchronizes on it. The scan is linear over
        // every proxy and matches the observer by identity (==), not equals.
        synchronized (proxies) {
            Enumeration<ObserverProxy> e = proxies.keys();
            while (e.hasMoreElements()) {
                ObserverProxy res = e.nextElement();
                if (res.getObserver() == obs)
                    return true;
            }
        }
        return false;
    }

    public final ObserverProxy mapProxyToObserved(ObserverProxy proxy, Object obj) {
        // The map's result is cast to ObserverProxy, so it must be a proxy or null, or a
        // ClassCastException is thrown here.
        return (ObserverProxy) proxies.map(proxy, obj);
    }

    public final VectorLight removeObserved(Object obj) {
        return proxies.removeElement(obj);
    }

    public final void removeProxy(ObserverProxy proxy) {
        proxies.removeKey(proxy);
    }
}
