/*
 * Alerting connection event, built in two ways through CallCtlConnEvImpl, with a fixed id.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.callcontrol.events.CallCtlConnAlertingEv;

final class CallCtlConnAlertingEvImpl 
    extends CallCtlConnEvImpl implements CallCtlConnAlertingEv {


    
    /**
     * Arguments go by position: type fills the base's metaCode slot and metaCode fills its conEv
     * slot.
     */
    CallCtlConnAlertingEvImpl(Connection conn,int type,
                                     int metaCode, 
                                     Address callingAddress, Terminal ct,
                                     Address calledAddr, Address lastRedAddr, 
                                     int z, int y) {
        super("CallCtlConnAlertingEv",conn, type,metaCode, callingAddress, ct,
              calledAddr, lastRedAddr, z, y);
    }

    /**
     * This form reaches the base constructor that has a cause slot: type, metaCode and conEv fill
     * its metaCode, conEv and cause slots.
     */
    public CallCtlConnAlertingEvImpl(Connection conn,int type,
                              int metaCode, int conEv, 
                              Address callingAddress, Terminal ct,
                              Address calledAddr,  Address lastRedAddr,
                              int z, int y) {
        super("CallCtlConnAlertingEv",conn,type,metaCode,conEv,
              callingAddress, ct, calledAddr, lastRedAddr,z,y);
    }

    /**
     * Fixed id, the same for both constructors.
     */
    public final int getID() {
        return 203;
    }

    };
