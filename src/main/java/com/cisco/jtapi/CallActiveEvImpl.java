/*
 * Call event with a fixed id that only passes the event name, call and three integer values to
 * CallEvImpl.
 */
package com.cisco.jtapi;

import javax.telephony.events.CallActiveEv;

class CallActiveEvImpl extends CallEvImpl implements CallActiveEv {

    /**
     * Uses "CallActiveEv" as the name; the second constructor lets a caller supply another name.
     */
    CallActiveEvImpl(javax.telephony.Call call, int eid, int mid, int cc) {
        super("CallActiveEv", call, eid, mid, cc);
    }

    CallActiveEvImpl(String evName, javax.telephony.Call call, int eid, int mid, int cc) {
        super(evName, call, eid, mid, cc);
    }

    /*
     * ID method
     */
    public int getID() {
        // Fixed id, the same for every instance.
        return 101;
    }
}
