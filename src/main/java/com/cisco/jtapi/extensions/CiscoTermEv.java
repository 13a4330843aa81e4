/*
 * Marker joining the Cisco event base with JTAPI TermEv; it is the base for terminal events.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.events.TermEv;

public interface CiscoTermEv extends CiscoEv, TermEv
{
}
