/*
 * Media terminal whose register overloads fill in defaults and all call the five-argument register
 * inherited from BaseMediaTerminalImpl. Overloads taking an InetAddress pass 1 as the fourth
 * argument; those taking only capabilities pass a null address, 0 for the int and 2 as the fourth
 * argument. Overloads without mediaParams pass null for it.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoG711MediaCapability;
import com.cisco.jtapi.extensions.CiscoMediaCapability;
import com.cisco.jtapi.extensions.CiscoMediaTerminal;
import com.cisco.jtapi.extensions.CiscoRegistrationException;

import java.net.InetAddress;

import javax.telephony.PrivilegeViolationException;

final  class MediaTerminalImpl
extends BaseMediaTerminalImpl
implements CiscoMediaTerminal
{
    MediaTerminalImpl(ProviderImpl provider, String address)
    {
        super(provider, address);
    }

    public final void register(InetAddress inetaddress, int i)
    throws CiscoRegistrationException
    {
        // With no capabilities given, registration advertises a one-element array holding a
        // default CiscoG711MediaCapability.
        CiscoMediaCapability capabilities[] = new CiscoMediaCapability[1];
        capabilities[0] = new CiscoG711MediaCapability();
        register(inetaddress, i, capabilities, 1, null);
    }

    public final void register(InetAddress inetaddress, int i, CiscoMediaCapability capabilities[])
    throws CiscoRegistrationException
    {
        register(inetaddress, i, capabilities, 1, null);
    }

    public final void register(InetAddress inetaddress, int i, CiscoMediaCapability capabilities[], int mediaParams[])
    throws CiscoRegistrationException, PrivilegeViolationException
    {
        register(inetaddress, i, capabilities, 1, mediaParams);
    }

    public final void register(CiscoMediaCapability capabilities[])
    throws CiscoRegistrationException
    {
        register(null, 0, capabilities, 2, null);
    }

    public final void register(CiscoMediaCapability capabilities[], int mediaParams[])
    throws CiscoRegistrationException, PrivilegeViolationException
    {
        register(null, 0, capabilities, 2, mediaParams);
    }
}
