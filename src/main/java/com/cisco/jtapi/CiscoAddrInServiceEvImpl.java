/*
 * Address event telling listeners an address came into service, with the related terminal; the
 * constructor always passes 100 as AddrEvImpl's last argument.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrInServiceEv;
import com.cisco.jtapi.extensions.CiscoTerminal;

import javax.telephony.Terminal;

final class CiscoAddrInServiceEvImpl extends AddrEvImpl
    implements CiscoAddrInServiceEv
{

    Terminal terminal;

    CiscoAddrInServiceEvImpl(IntraProviderAddress intraproviderAddress, Terminal terminal1)
    {
        super("CiscoAddrInServiceEv", intraproviderAddress, 100);
        terminal = terminal1;
    }

    public final int getID()
    {
        return 0x40002002;
    }

    public final CiscoTerminal getTerminal()
    {
        // Cast on each call, so a Terminal that is not a CiscoTerminal throws ClassCastException
        // here rather than at construction.
        return (CiscoTerminal)terminal;
    }
}
