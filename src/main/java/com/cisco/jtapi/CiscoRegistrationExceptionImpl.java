/*
 * Registration exception that also carries an integer error code. Name and description lookups for
 * that code are delegated to JTAPIDecoder.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiException;
import com.cisco.jtapi.extensions.CiscoRegistrationException;

public class CiscoRegistrationExceptionImpl extends CiscoRegistrationException  implements CiscoJtapiException
{
 	/**
 	 * The constructors without an int argument set this to 0.
 	 */
 	int errorCode;

	public CiscoRegistrationExceptionImpl()
	{
		super();
		this.errorCode = 0;
	}
 
	public CiscoRegistrationExceptionImpl(String s)
	{
		super(s);
		this.errorCode = 0;
	}
	
	/**
	 * Sets the code but passes no message to the superclass.
	 */
	public CiscoRegistrationExceptionImpl(int i)
	{
		super();
		this.errorCode = i;
	}
	
	public CiscoRegistrationExceptionImpl(String s, int i)
	{
		super(s);
		this.errorCode = i;
	}

  	public final int getErrorCode()
  	{
  	  return errorCode;
  	} //getErrorCode

	/**
	 * Looks up the code given as the argument, not this exception's own code; the no-argument form
	 * below passes errorCode instead.
	 */
	public final String getErrorName(int i)
	{
	  return JTAPIDecoder.getErrorName(i);
	}

	public final String getErrorName()
	{
	  return JTAPIDecoder.getErrorName(this.errorCode);
	}

	/**
	 * As with getErrorName, the int form ignores the stored code and describes whatever code is
	 * passed in.
	 */
	public final String getErrorDescription(int i)
	{
      return JTAPIDecoder.getErrorDescription(i);
	}

	public final String getErrorDescription()
	{
	  return JTAPIDecoder.getErrorDescription(this.errorCode);
	} //getErrorDescription
}
