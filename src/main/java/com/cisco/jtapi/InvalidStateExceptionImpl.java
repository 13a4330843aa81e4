/*
 * JTAPI InvalidStateException that also carries an integer error code. The code is 0 unless a
 * constructor is given one, and it is resolved to a name and a description through JTAPIDecoder.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiException;

import javax.telephony.InvalidStateException;

public class InvalidStateExceptionImpl extends InvalidStateException //
    implements CiscoJtapiException
{
	
    public InvalidStateExceptionImpl(java.lang.Object object, int type, int state) {
        super(object, type, state);
        errorCode = 0;
    }

    public InvalidStateExceptionImpl(java.lang.Object object, int type, int state, String description) {
        super(object, type, state, description);
        errorCode = 0;
    }

    /**
     * The fourth int argument, k, is stored as the error code, and the state is passed to the
     * superclass unchanged.
     */
    public InvalidStateExceptionImpl(java.lang.Object object, int type, int state, int k) {
        super(object, type, state);
        errorCode = k;
    }

    public InvalidStateExceptionImpl(java.lang.Object object, int type, int state, String description, int k) {
        super(object, type, state, description);
        errorCode = k;
    }
    public final int getErrorCode() {
        return errorCode;
    }

    /**
     * The overloads that take causeCode decode that argument, not this exception's own code; the
     * no-argument overloads decode errorCode.
     */
    public final String getErrorName(int causeCode) {
        return JTAPIDecoder.getErrorName(causeCode);
    }

    public final String getErrorName() {
        return JTAPIDecoder.getErrorName(errorCode);
    }

    public final String getErrorDescription(int causeCode) {
        return JTAPIDecoder.getErrorDescription(causeCode);
    }

    public final String getErrorDescription() {
        return JTAPIDecoder.getErrorDescription(errorCode);
    }

    /**
     * The error code indicating why this exception occurred
     */
    int errorCode;
//##### End of class InvalidStateExceptionImpl #####//
}
