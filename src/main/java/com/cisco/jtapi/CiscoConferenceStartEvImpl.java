/*
 * Opening event of a conference, adding only the CiscoConferenceStartEv code from getID to the
 * shared conference data.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoConferenceStartEv;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.TerminalConnection;

final class CiscoConferenceStartEvImpl extends CiscoConferenceEvImpl
    implements CiscoConferenceStartEv
{

    CiscoConferenceStartEvImpl(Call call, int i, int j, Call acall[], TerminalConnection aterminalconnection[], TerminalConnection terminalconnection, Address address)
    {
        super("CiscoConferenceStartEv", call, i, j, acall, aterminalconnection, terminalconnection, address);
    }

    /**
     * Has no Call argument, so the base records the talking controller as the event source and the
     * final call stays null.
     */
    CiscoConferenceStartEvImpl(int i, int j, Call acall[], TerminalConnection aterminalconnection[], TerminalConnection terminalconnection, Address address)
    {
        super("CiscoConferenceStartEv", i, j, acall, aterminalconnection, terminalconnection, address);
    }

    public final int getID()
    {
        return 0x40003003;
    }
}
