/*
 * Adds two int values to every Cisco call event: a Cisco cause and a Cisco feature reason.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.events.CallEv;

/**
 * Joins CiscoEv with the JTAPI call event type CallEv. It is no call-control event, so plain call
 * observers receive it.
 */
public interface CiscoCallEv extends CiscoEv, CallEv
{
	public int getCiscoCause();
	public int getCiscoFeatureReason();
}
