/*
 * Call-control call extended with its own call ID object and a conference that joins several other
 * calls in one request. Its exceptions follow the JTAPI pattern for state, arguments, support,
 * privilege and resources.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Call;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.callcontrol.CallControlCall;

/**
 * A call-control Call with its call ID, which pairs with CiscoCallID.getCall.
 */
public interface CiscoCall extends CallControlCall, CiscoObjectContainer
{
	/**
	 * Returns the ID as an object; its intValue gives the packed number.
	 */
	public CiscoCallID getCallID();

	/**
	 * Joins the other calls into this one in a single conference.
	 */
	public void conference(Call[] otherCalls)
		throws InvalidStateException, InvalidArgumentException, MethodNotSupportedException,
		PrivilegeViolationException, ResourceUnavailableException;
}
