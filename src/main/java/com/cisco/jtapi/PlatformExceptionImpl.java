/*
 * A platform exception that carries a numeric error code next to its message, and turns a code
 * into a name or description through JTAPIDecoder. Constructors without a cause leave the code at
 * 0.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiException;

import javax.telephony.PlatformException;

public class PlatformExceptionImpl extends PlatformException implements CiscoJtapiException {

	int errorCode = 0;

	public PlatformExceptionImpl() {
	}

	public PlatformExceptionImpl(String msg) {
		super(msg);
	}

	public PlatformExceptionImpl(int cause) {
		super();
		errorCode = cause;
	}

	public PlatformExceptionImpl(String msg, int cause) {
		super(msg);
		errorCode = cause;
	}

	// Interface CiscoJtapiException
	public final int getErrorCode() {
		return errorCode;
	}

	// Interface CiscoJtapiException
	public final String getErrorName(int errorCode) {
		// Decodes the argument, which shadows the errorCode field, so the stored code plays no
		// part here; the no-argument form decodes the stored one.
		return JTAPIDecoder.getErrorName(errorCode);
	}

	// Interface CiscoJtapiException
	public final String getErrorName() {
		return JTAPIDecoder.getErrorName(errorCode);
	}

	// Interface CiscoJtapiException
	public final String getErrorDescription(int errorCode) {
		return JTAPIDecoder.getErrorDescription(errorCode);
	}

	// Interface CiscoJtapiException
	public final String getErrorDescription() {
		return JTAPIDecoder.getErrorDescription(errorCode);
	}
	
}
