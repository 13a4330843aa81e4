package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiException;

import javax.telephony.InvalidArgumentException;

/**
 * The error code is 0 unless a constructor is given one. The one-argument getErrorName and
 * getErrorDescription decode any code passed in and ignore this exception's own code.
 */
public class InvalidArgumentExceptionImpl extends InvalidArgumentException //
    implements CiscoJtapiException {

    /**
     * Constructs a new <code>InvalidArgumentExceptionImpl</code> with no detailed message
     * and sets the error code to 0.
     */
    public InvalidArgumentExceptionImpl() {
        super();
        this.errorCode = 0;
    }

    /**
     * Constructs a new <code>InvalidArgumentExceptionImpl</code> with the specified detailed
     * message and sets the error code to 0.
     */
    public InvalidArgumentExceptionImpl(
            final String detailedMessage) {
        super(detailedMessage);
        this.errorCode = 0;
    }

    /**
     * Constructs a new <code>InvalidArgumentExceptionImpl</code> with the specified error
     * code and no detailed message.
     */
    public InvalidArgumentExceptionImpl(
            final int errorCode) {
        super();
        this.errorCode = errorCode;
    }

    /**
     * Constructs a new <code>InvalidArgumentExceptionImpl</code> with the specified detailed
     * message and the specified error code
     */
    public InvalidArgumentExceptionImpl(
            final String detailedMessage, //
            final int errorCode) {
        super(detailedMessage);
        this.errorCode = errorCode;
    }

    /**
     * Return the error code
     *
     * @return
     *          error code of this exception.
     */
    public final int getErrorCode() {
        return this.errorCode;
    }

    public final String getErrorName(
            final int causeCode) {
        return JTAPIDecoder.getErrorName(causeCode);
    }

    /**
     * Decodes this exception's stored error code rather than an argument.
     */
    public final String getErrorName() {
        return JTAPIDecoder.getErrorName(this.errorCode);
    }

    public final String getErrorDescription(
            final int causeCode) {
        return JTAPIDecoder.getErrorDescription(causeCode);
    }

    public final String getErrorDescription() {
        return JTAPIDecoder.getErrorDescription(this.errorCode);
    }

    /** The error code indicating why this exception occurred  */
    int errorCode;
//##### End of class InvalidArgumentExceptionImpl #####//
}
