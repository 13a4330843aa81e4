package com.cisco.jtapi;

import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.telephony.Call;

/**
 * Per-provider registry of CallImpl objects keyed by CCNGlobalCallID, with a second table mapping
 * alias IDs to existing calls.
 */
final class CallFactory {

    ProviderImpl provider;
    Hashtable calls = new Hashtable();
    Hashtable aliases = new Hashtable();

    /**
	 * Class Constructor.
	 */
    public CallFactory(ProviderImpl provider) {

        this.provider = provider;
    }

    /**
	 * Given a CallID, this method will return the existing CallManager
     * or create a new one if necessary.
	 */
    final CallManager getCallManager2(CCNGlobalCallID callID) {

        CallImpl call = null;

        if ((call = findCall(callID)) == null) {
            ProviderImpl.traceModule.info(provider + " getCallManager() Creating new Call/CallManager");
            call = createCall(callID);
        }
        else {
            ProviderImpl.traceModule.info(provider + " getCallManager() Found existing CallManager");
        }

        return call.callManager;
    }


    /**
	 * Given a CallID, this method will return the CallManager for
     * that call.
	 */
    final CallManager findCallManager(CCNGlobalCallID callID) {

        CallImpl call = null;

        if ((call = findCall(callID)) != null) {
            return call.callManager;
        }

        return null;
    }

    /**
	 * Given a CallID, this method will return the call.
	 */
    final CallImpl findCall(CCNGlobalCallID callID) {

        // Hashtable rejects null keys, so a null ID is answered with null instead of reaching
        // get().
        if (callID != null) {
            return (CallImpl) calls.get(callID);
        } else {
            return null;
        }
    }

    /**
	 * Given a CallID, this method will create a new call.
	 */
    final CallImpl createCall(CCNGlobalCallID callID) {

        CallImpl newCall = null;

        // A null ID creates nothing and returns null. A call already stored under the same ID is
        // replaced.
        if (callID != null) {
            newCall = new CallImpl(provider, callID);
            calls.put(callID, newCall);
        }

        return newCall;
    }

    final void removeCall(CCNGlobalCallID callID) {
        // There is no null guard here. Hashtable.remove throws NullPointerException for a null
        // callID.
        calls.remove(callID);
    }

    /**
	 * Removes the alias stored under the given CallID.
	 */
    final void removeAlias(CCNGlobalCallID callID) {

        if (callID != null) {
            aliases.remove(callID);
        }
    }

    /**
	 * Registers aliasID as an alias of the call for callID, unless a call
     * with aliasID already exists.
	 */
    final void addAlias(ICCNCall call1, CCNGlobalCallID callID, CCNGlobalCallID aliasID) {

        // findCall searches only calls, never aliases. No alias is added if aliasID already names
        // a call or callID has none. aliasID must be non-null when callID resolves.
        if (findCall(aliasID) == null) {
            CallImpl call = findCall(callID);

            if (call != null) {
                aliases.put(aliasID, call);
            }
        }
    }

    /**
	 * This method will return all calls.
	 */
    final Call [] getCalls() {

        Call[] obj = null;
        Enumeration e;
        Call o;
        VectorLight v = new VectorLight();  // avoids duplicates

        // Calls may be removed while they are being collected; in that case
        //  the calls collected so far are returned.
        try {
            // Hashtable methods lock on the table itself, so holding this monitor keeps puts and
            // removes out during the enumeration.
            synchronized (calls) {
                e = calls.elements();

                if (e != null) {
                    while (e.hasMoreElements()) {
                        o = (Call) e.nextElement();

                        if (!v.contains(o)) {
                            v.addElement(o);
                        }
                    }
                }
            }
        }
        catch (Exception exc) {
            if (ProviderImpl.traceModule.isDebugEnabled()) {
                ProviderImpl.traceModule.debug("Exception thrown as call is deleted during getCalls");
            }
        }

        // With no calls the result is null, not an empty array.
        if (!v.isEmpty()) {
            obj = new Call[v.size()];
            v.copyInto(obj);
        }

        return obj;
    }
}
