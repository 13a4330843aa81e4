/*
 * Terminal event reporting a failed registration, built with fixed meta code 100 and carrying the
 * error code it was given.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermRegistrationFailedEv;

public class CiscoTermRegistrationFailedEvImpl extends TermEvImpl implements
        CiscoTermRegistrationFailedEv {
    /**
     * Package-visible, so code in this package can change it after construction. getErrorCode
     * returns whatever value the field holds at the time.
     */
    int errorCode;

    CiscoTermRegistrationFailedEvImpl(TerminalImpl terminal, int errorCode) {
        super("CiscoTermRegistrationFailedEv", terminal, 100);
        this.errorCode = errorCode;
    }

    public final int getID() {
        return 0x40001011;
    }

    /**
     * Returns the errorCode field.
     */
    public final int getErrorCode() {
        return errorCode;
    }
}
