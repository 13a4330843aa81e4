/*
 * Call-active event for a consultation call that also carries the terminal connection left on
 * hold; its three integers go unchanged to CallActiveEvImpl, and getID returns the
 * CiscoConsultCallActiveEv code.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoConsultCallActiveEv;

import javax.telephony.Call;
import javax.telephony.TerminalConnection;

final class CiscoConsultCallActiveEvImpl extends CallActiveEvImpl
    implements CiscoConsultCallActiveEv
{

    TerminalConnection heldTerminalConnection;

    CiscoConsultCallActiveEvImpl(Call call, TerminalConnection terminalconnection, int i, int j, int k)
    {
        super("ConsultCallActive", call, i, j, k);
        heldTerminalConnection = terminalconnection;
    }

    public final TerminalConnection getHeldTerminalConnection()
    {
        return heldTerminalConnection;
    }

    public final int getID()
    {
        return 0x40003004;
    }
}
