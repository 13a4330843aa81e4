/*
 * Keeps one ConferenceManager per integer call ID for a single provider, in a Hashtable keyed by
 * boxed Integer. getOrCreateManager creates a manager on the first request for an ID and returns
 * the same one afterwards. getManager only looks one up and returns null when none exists.
 * removeManager and clearManagers drop entries, after which a later getOrCreateManager builds a
 * fresh manager.
 */
package com.cisco.jtapi;

import java.util.Hashtable;

final class ConferenceFactory {
    ProviderImpl provider;

    Hashtable managers;

    public ConferenceFactory(ProviderImpl provider) {
        this.managers = new Hashtable();
        this.provider = provider;
    }

    final ConferenceManager getOrCreateManager(int callid) {
        ConferenceManager mgr = null;
        // A new box still finds the existing entry, because Integer keys compare by value. For
        // example, two calls with 7 reach the same manager.
        Integer Callid = new Integer(callid);
        mgr = (ConferenceManager) managers.get(Callid);
        if (mgr == null) {
            mgr = new ConferenceManager(provider, callid);
            managers.put(Callid, mgr);
        }
        return mgr;
    }

    /**
     * Removing an ID that has no manager changes nothing.
     */
    final void removeManager(int callid) {
        Integer Callid = new Integer(callid);
        managers.remove(Callid);
    }

    final void clearManagers() {
        managers.clear();
    }

    final ConferenceManager getManager(int callid) {
        return (ConferenceManager) managers.get(new Integer(callid));
    }
}
