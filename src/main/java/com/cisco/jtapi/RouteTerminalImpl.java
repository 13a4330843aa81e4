/*
 * A route point terminal whose public register methods take only media capabilities and leave the
 * rest of the registration to the base class.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoMediaCapability;
import com.cisco.jtapi.extensions.CiscoRegistrationException;
import com.cisco.jtapi.extensions.CiscoRouteTerminal;

import javax.telephony.PrivilegeViolationException;

/**
 * The terminal of a route point. Both register overloads hand off to the five-argument register
 * of the base class with no address, port 0 and the given flag as the registration type.
 */
final class RouteTerminalImpl
extends BaseMediaTerminalImpl
implements CiscoRouteTerminal
{
    RouteTerminalImpl(ProviderImpl provider, String address)
    {
        super(provider, address);
    }

    public final void register(CiscoMediaCapability capabilities[], int registrationType)
    throws CiscoRegistrationException
    {
        // Without capability flags, the base register gets null for them.
        register(null, 0, capabilities, registrationType, null);
    }

    public final void register(CiscoMediaCapability capabilities[], int registrationType, int mtCapabilityFlags[])
    throws CiscoRegistrationException, PrivilegeViolationException
    {
        // The capability flags array is passed unchanged in the last position.
        register(null, 0, capabilities, registrationType, mtCapabilityFlags);
    }
}
