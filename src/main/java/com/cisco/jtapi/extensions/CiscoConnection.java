package com.cisco.jtapi.extensions;

import javax.telephony.Connection;

/**
 * A JTAPI Connection with its connection ID.
 */
public interface CiscoConnection extends Connection, CiscoObjectContainer
{
	public CiscoConnectionID getConnectionID();
}
