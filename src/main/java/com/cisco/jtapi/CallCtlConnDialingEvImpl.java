/*
 * Dialing connection event that also carries the dialed digits.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.callcontrol.events.CallCtlConnDialingEv;

final class CallCtlConnDialingEvImpl 
    extends CallCtlConnEvImpl implements CallCtlConnDialingEv {

    String digits;

    /**
     * metaCode and conEv reach the base constructor in their own slots.
     */
    CallCtlConnDialingEvImpl(Connection conn, int metaCode, int conEv, 
                             Address a,
                             Terminal ct,
                             Address calledAddr, Address lastRedAddr, 
                             String digits,
                             int z, int y) {
        super("CallCtlConnDialingEv",conn, metaCode, conEv, a, ct,
              calledAddr, lastRedAddr, z, y);
        // Stored as given; getDigits returns null if null was passed.
        this.digits = digits;
    }

    /*
     * ID
     */
    public final int getID() {
        return 204;
    }

    public final String getDigits() {
        return digits;
    }
 
};
