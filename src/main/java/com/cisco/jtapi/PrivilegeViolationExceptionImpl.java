/*
 * A privilege-violation exception that passes its id to the superclass and keeps a numeric error
 * code, decoded to a name or description through JTAPIDecoder. Constructors without a cause leave
 * the code at 0.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiException;

import javax.telephony.PrivilegeViolationException;

public class PrivilegeViolationExceptionImpl extends PrivilegeViolationException implements CiscoJtapiException {

	int errorCode = 0;

	public PrivilegeViolationExceptionImpl(int id) {
		super(id);
	}

	public PrivilegeViolationExceptionImpl(int id, String msg) {
		super(id, msg);
	}

	public PrivilegeViolationExceptionImpl(int id, int cause) {
		super(id);
		errorCode = cause;
	}

	public PrivilegeViolationExceptionImpl(int id, String msg, int cause) {
		super(id, msg);
		errorCode = cause;
	}

	// Interface CiscoJtapiException
	public final int getErrorCode() {
		return errorCode;
	}

	// Interface CiscoJtapiException
	public final String getErrorName(int errorCode) {
		// The parameter errorCode shadows the field, so this decodes the given code and ignores
		// the stored one.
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
