/*
 * Exception for an unavailable resource that also carries a numeric error code. Constructors take
 * the base exception's id, with an optional message and error code; without a code it stays 0.
 * Names and descriptions come from JTAPIDecoder, either for the stored code or for a code passed
 * in.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiException;

import javax.telephony.ResourceUnavailableException;

public class ResourceUnavailableExceptionImpl extends ResourceUnavailableException implements CiscoJtapiException {
    /**
     * Package-private and not final, so same-package code can reset it after construction.
     */
    int errorCode;

    public ResourceUnavailableExceptionImpl(int id) {
        super(id);
        errorCode = 0;
    }

    public ResourceUnavailableExceptionImpl(int id, String msg) {
        super(id, msg);
        errorCode = 0;
    }

    public ResourceUnavailableExceptionImpl(int id, int errorCode) {
        super(id);
        this.errorCode = errorCode;
    }

    public ResourceUnavailableExceptionImpl(int id, String msg, int errorCode) {
        super(id, msg);
        this.errorCode = errorCode;
    }

    @Override
    public final int getErrorCode() {
        return errorCode;
    }

    @Override
    public final String getErrorName(int ec) {
        return JTAPIDecoder.getErrorName(ec);
    }

    @Override
    public final String getErrorName() {
        return JTAPIDecoder.getErrorName(errorCode);
    }

    @Override
    public final String getErrorDescription(int ec) {
        return JTAPIDecoder.getErrorDescription(ec);
    }

    @Override
    public final String getErrorDescription() {
        return JTAPIDecoder.getErrorDescription(errorCode);
    }
}
