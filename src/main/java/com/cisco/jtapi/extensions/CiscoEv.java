package com.cisco.jtapi.extensions;

import javax.telephony.events.Ev;

/**
 * Base of every event this implementation sends; CiscoCallEv, CiscoProvEv and CiscoTermEv join
 * it with the JTAPI event types.
 */
public interface CiscoEv extends Ev
{
}
