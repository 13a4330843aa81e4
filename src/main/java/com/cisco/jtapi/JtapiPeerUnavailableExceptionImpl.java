/*
 * A peer-unavailable exception that carries an integer error code, 0 unless a constructor is given
 * one. Error names and descriptions come from JTAPIDecoder, either for the stored code or for a
 * code passed in.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiException;

import javax.telephony.JtapiPeerUnavailableException;

public class JtapiPeerUnavailableExceptionImpl extends JtapiPeerUnavailableException implements CiscoJtapiException {
    
    int errorCode;

    public JtapiPeerUnavailableExceptionImpl() {
	errorCode = 0;
    }

    public JtapiPeerUnavailableExceptionImpl(String s) {
	super(s);
	errorCode = 0;
    }

    public JtapiPeerUnavailableExceptionImpl(int c) {
	errorCode = c;
    }

    public JtapiPeerUnavailableExceptionImpl(String s, int c) {
	super(s);
	errorCode = c;
    }

    public final int getErrorCode() {
	return errorCode;
    }
      
    /**
     * The overloads taking an int decode the argument and ignore the stored code.
     */
    public final String getErrorName(int errorCode)  { 
	return JTAPIDecoder.getErrorName(errorCode);
    }
    
    public final String getErrorName() {
	return JTAPIDecoder.getErrorName(errorCode);
    }

    public final String getErrorDescription(int errorCode) {
	return JTAPIDecoder.getErrorDescription(errorCode);
    }

    public final String getErrorDescription() {
	return JTAPIDecoder.getErrorDescription(errorCode);
    }
}
