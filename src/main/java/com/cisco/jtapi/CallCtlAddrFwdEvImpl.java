/*
 * Address event that carries the forwarding settings given at construction and returns them
 * unchanged.
 */
package com.cisco.jtapi;

import javax.telephony.callcontrol.CallControlForwarding;
import javax.telephony.callcontrol.events.CallCtlAddrForwardEv;

public class CallCtlAddrFwdEvImpl extends CallCtlAddrEvImpl
    implements CallCtlAddrForwardEv
{
    /**
     * Holds the array reference passed in by the caller.
     */
    CallControlForwarding tmp[];

    CallCtlAddrFwdEvImpl(IntraProviderAddress ipa, 
                         CallControlForwarding[] list)
    {
        // The key is always 100, whatever the caller passes.
        super("CallCtlAddrFwdEvImpl",ipa,100);
        tmp = list;
    }

    /**
     * Returns the same array that the constructor received, or null if null was given.
     */
    public final CallControlForwarding[] getForwarding() {
        return tmp;
    }
    
    public final int getID() {
        return 201;
    }
}
