/*
 * Event reporting that observation of a CallObservable has ended. It goes through CallEvImpl's
 * CallObservable constructor, so objects that are not calls are accepted too, and it keeps the
 * object for getEndedObject.
 */
package com.cisco.jtapi;

import javax.telephony.events.CallObservationEndedEv;

final class CallObservationEndedEvImpl extends CallEvImpl implements CallObservationEndedEv {

    CallObservable endedObject;

    CallObservationEndedEvImpl(CallObservable ob, int mc, int ciscoCause, int cause, int ciscoReason) {
        // CallEvImpl keeps only CallImpl instances, so for any other observable getCall returns
        // null while getEndedObject still returns ob.
        super("CallObservationEndedEv", ob, mc, ciscoCause, cause, ciscoReason);

        // Keep the observed object so that getEndedObject() can return it.
        endedObject = ob;
    }

    /**
     * This overload has no cause parameter and supplies 136 as the cause.
     */
    CallObservationEndedEvImpl(CallObservable ob, int mc, int ciscoCause, int ciscoReason) {
        this(ob, mc, ciscoCause, 136, ciscoReason);
    }

    /**
     * Returns the fixed event number 103.
     */
    public final int getID() {
        return 103;
    }

    public final Object getEndedObject() {
        return endedObject;
    }
}
