/*
 * Address event telling listeners an address went out of service, with the related terminal;
 * unlike the in-service event, the caller chooses the integer passed to AddrEvImpl.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrOutOfServiceEv;
import com.cisco.jtapi.extensions.CiscoTerminal;

import javax.telephony.Terminal;

final class CiscoAddrOutOfServiceEvImpl extends AddrEvImpl
    implements CiscoAddrOutOfServiceEv
{

    Terminal terminal;

    CiscoAddrOutOfServiceEvImpl(IntraProviderAddress intraproviderAddress, int i, Terminal terminal1)
    {
        super("CiscoAddrOutOfServiceEv", intraproviderAddress, i);
        terminal = terminal1;
    }

    public final int getID()
    {
        return 0x40002003;
    }

    public final CiscoTerminal getTerminal()
    {
        // Cast on each call; a Terminal that is not a CiscoTerminal throws ClassCastException
        // here, not at construction.
        return (CiscoTerminal)terminal;
    }
}
