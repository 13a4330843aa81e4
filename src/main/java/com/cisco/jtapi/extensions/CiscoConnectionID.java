/*
 * Connection identifier with an int form, through intValue, and the connection it names.
 */
package com.cisco.jtapi.extensions;

/**
 * Identifies a connection; getConnection returns the connection it refers to.
 */
public interface CiscoConnectionID extends CiscoObjectContainer
{
	public int intValue();
	public CiscoConnection getConnection();
}
