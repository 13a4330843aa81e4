/*
 * Event marking a call as invalid; the constructor goes through CallEvImpl's Call overload, which
 * supplies the default cause, and getID returns 102.
 */
package com.cisco.jtapi;

import javax.telephony.Call;
import javax.telephony.events.CallInvalidEv;

final class CallInvalidEvImpl extends CallEvImpl implements CallInvalidEv {

    CallInvalidEvImpl(Call call, int mc, int ciscoCause, int ciscoReason) {
        super("CallInvalidEv", call, mc, ciscoCause, ciscoReason);
    }

    public final int getID() {
        return 102;
    }
}
