/*
 * Connection extended with a connection ID object, which leads back to it, and a park operation
 * that returns a string.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Connection;
import javax.telephony.InvalidStateException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;

/**
 * A JTAPI Connection with its connection ID.
 */
public interface CiscoConnection extends Connection, CiscoObjectContainer
{
	/**
	 * CiscoConnectionID.getConnection returns the connection this ID came from.
	 */
	public CiscoConnectionID getConnectionID();

	/**
	 * Parks the call of this connection and returns the park number it waits on.
	 */
	public String park()
		throws InvalidStateException, ResourceUnavailableException, PrivilegeViolationException;
}
