/*
 * Checked exception that signals a failed terminal registration, with an optional message.
 */
package com.cisco.jtapi.extensions;

public class CiscoRegistrationException extends Exception
{
	public CiscoRegistrationException()
	{
		super();
	}

	public CiscoRegistrationException(String s)
	{
		super(s);
	}

}
