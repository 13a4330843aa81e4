/*
 * Exception for unregistration failures that carries an integer error code. The four constructors
 * combine an optional message with an optional code, and the code defaults to 0. The name and
 * description lookups delegate to JTAPIDecoder, using either the stored code or a code passed in.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiException;
import com.cisco.jtapi.extensions.CiscoUnregistrationException;

public class CiscoUnregistrationExceptionImpl extends
        CiscoUnregistrationException implements CiscoJtapiException {
    int errorCode;

    public CiscoUnregistrationExceptionImpl() {
        errorCode = 0;
    }

    public CiscoUnregistrationExceptionImpl(String message) {
        super(message);
        errorCode = 0;
    }

    public CiscoUnregistrationExceptionImpl(int errorCode) {
        super();
        this.errorCode = errorCode;
    }

    public CiscoUnregistrationExceptionImpl(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    /**
     * Decodes the given code and ignores the stored one, so the instance serves only as a point of
     * access.
     */
    public final String getErrorName(int code) {
        return JTAPIDecoder.getErrorName(code);
    }

    public final String getErrorName() {
        return JTAPIDecoder.getErrorName(errorCode);
    }

    public final String getErrorDescription(int code) {
        return JTAPIDecoder.getErrorDescription(code);
    }

    public final String getErrorDescription() {
        return JTAPIDecoder.getErrorDescription(errorCode);
    }
}
