/*
 * Marker joining the Cisco event base with JTAPI ProvEv; adds no members.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.events.ProvEv;

public interface CiscoProvEv extends CiscoEv, ProvEv
{
}
