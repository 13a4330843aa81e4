/*
 * Shared base for conference start and end events, holding the calls merged, the resulting call,
 * the held and talking controller terminal connections and the controlling address. Both
 * constructors pass 9 as CallEvImpl's last argument; the single-value getters return the first
 * array element or null.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.TerminalConnection;

abstract class CiscoConferenceEvImpl extends CallEvImpl
{

    Call conferencedCalls[];
    Call finalCall;
    TerminalConnection heldConferenceControllers[];
    TerminalConnection talkingConferenceController;
    Address conferenceControllerAddress;

    CiscoConferenceEvImpl(String s, Call call, int i, int j, Call acall[], TerminalConnection aterminalconnection[], TerminalConnection terminalconnection, Address address)
    {
        super(s, call, i, j, 9);
        conferencedCalls = acall;
        finalCall = call;
        heldConferenceControllers = aterminalconnection;
        talkingConferenceController = terminalconnection;
        conferenceControllerAddress = address;
    }

    /**
     * Passes the talking controller TerminalConnection to CallEvImpl instead of a Call and never
     * sets finalCall, so getFinalCall returns null for events built this way.
     */
    CiscoConferenceEvImpl(String s, int i, int j, Call acall[], TerminalConnection aterminalconnection[], TerminalConnection terminalconnection, Address address)
    {
        super(s, terminalconnection, i, j, 9);
        conferencedCalls = acall;
        heldConferenceControllers = aterminalconnection;
        talkingConferenceController = terminalconnection;
        conferenceControllerAddress = address;
    }

    /**
     * Returns null for a null or empty array, otherwise element 0, so with calls {A, B} it returns
     * A and B is only visible through getConferencedCalls.
     */
    public final Call getConferencedCall()
    {
        if(conferencedCalls != null && conferencedCalls.length > 0)
            return conferencedCalls[0];
        else
            return null;
    }

    /**
     * Same array reference as given to the constructor; may be null.
     */
    public final Call[] getConferencedCalls()
    {
        return conferencedCalls;
    }

    public final Call getFinalCall()
    {
        return finalCall;
    }

    public final TerminalConnection getHeldConferenceController()
    {
        if(heldConferenceControllers != null && heldConferenceControllers.length > 0)
            return heldConferenceControllers[0];
        else
            return null;
    }

    public final TerminalConnection[] getHeldConferenceControllers()
    {
        return heldConferenceControllers;
    }

    public final TerminalConnection getTalkingConferenceController()
    {
        return talkingConferenceController;
    }

    public final Address getConferenceControllerAddress()
    {
        return conferenceControllerAddress;
    }
}
