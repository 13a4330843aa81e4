package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiException;

import javax.telephony.InvalidPartyException;

/**
 * The reason goes to the superclass and is kept apart from errorCode. Constructors without an
 * errorCode argument leave it at 0.
 */
public class InvalidPartyExceptionImpl extends InvalidPartyException implements CiscoJtapiException {
    /**
     * Creates a new <code>InvalidPartyException</code> specifying the reason.
     *
     * @param reason the <code>Party</code> cause code specifying the reason
     *      for the exception.
     */
    public InvalidPartyExceptionImpl(int reason) {
        super(reason);
        errorCode = 0;
    }

    /**
     * Creates a new <code>InvalidPartyException</code> specifying the reason
     * and a description.
     *
     * @param reason the <code>Party</code> cause code specifying the reason
     *      for the exception.
     * @param description a description explaining the circumstances associated
     *      with the exception.
     */
    public InvalidPartyExceptionImpl(int reason, String description) {
        super(reason, description);
        errorCode = 0;
    }

    /**
     * Creates a new <code>InvalidPartyException</code> specifying the reason
     * and an error code.
     *
     * @param reason the <code>Party</code> cause code specifying the reason
     *      for the exception.
     * @param errorCode the error code of the exception.
     */
    public InvalidPartyExceptionImpl(int reason, int errorCode) {
        super(reason);
        this.errorCode = errorCode;
    }

    /**
     * Creates a new <code>InvalidPartyException</code> specifying the reason,
     * a description and an error code.
     *
     * @param reason the <code>Party</code> cause code specifying the reason
     *      for the exception.
     * @param description a description explaining the circumstances associated
     *      with the exception.
     * @param errorCode the error code of the exception.
     */
    public InvalidPartyExceptionImpl(int reason, String description, int errorCode) {
        super(reason, description);
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    /**
     * Decodes the given code only. The reason and the stored errorCode are not used.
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

    /**
     * Decodes the stored errorCode, not the reason passed to the superclass.
     */
    public final String getErrorDescription() {
        return JTAPIDecoder.getErrorDescription(errorCode);
    }

    /**
     * The error code indicating why this exception occurred
     */
    int errorCode;
}
