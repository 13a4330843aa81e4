/*
 * Terminal connection event for a privacy change. It adds no fields of its own: the connection,
 * the new and previous states and the cause all go straight to the terminal connection event base,
 * and this class only supplies the name and a fixed ID.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermConnPrivacyChangedEv;

import javax.telephony.TerminalConnection;

final class CiscoTermConnPrivacyChangedEvImpl
        extends TermConnEvImpl
        implements CiscoTermConnPrivacyChangedEv {
    CiscoTermConnPrivacyChangedEvImpl (TerminalConnection tc,
                                       int newState, int previousState, int cause)
    {

        // The state and cause arguments are forwarded unchanged; this class does not check them.
        super("CiscoTermConnPrivacyChangedEvImpl", tc, newState, previousState, cause);
    } //CiscoTermConnPrivacyChangedEvImpl

    public final int getID()
    {
        return 1073762305;
    }//getID

} //CiscoTermConnPrivacyChangedEvImpl
