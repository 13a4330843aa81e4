/*
 * Closing event of a conference: it adds to the shared conference data whether the conference
 * succeeded and which calls failed, and getID returns the CiscoConferenceEndEv code.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoConferenceEndEv;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.TerminalConnection;

final class CiscoConferenceEndEvImpl extends CiscoConferenceEvImpl
    implements CiscoConferenceEndEv
{

    boolean success;
    Call failedCalls[];

    CiscoConferenceEndEvImpl(Call call, int i, int j, Call acall[], TerminalConnection aterminalconnection[], TerminalConnection terminalconnection, Address address, 
            boolean flag, Call acall1[])
    {
        super("CiscoConferenceEndEv", call, i, j, acall, aterminalconnection, terminalconnection, address);
        success = flag;
        failedCalls = acall1;
    }

    public final int getID()
    {
        return 0x40003002;
    }

    public final boolean isSuccess()
    {
        return success;
    }

    public final Call[] getFailedCalls()
    {
        // Returns the array passed to the constructor, not a copy, and null if null was passed.
        return failedCalls;
    }
}
