package com.cisco.jtapi.extensions;

import javax.telephony.callcontrol.CallControlCall;

/**
 * A call-control Call with its call ID, which pairs with CiscoCallID.getCall.
 */
public interface CiscoCall extends CallControlCall, CiscoObjectContainer
{
	public CiscoCallID getCallID();
}
