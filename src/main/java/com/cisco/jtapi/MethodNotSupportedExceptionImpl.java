/*
 * Unsupported-method exception carrying an int error code, which is 0 when the constructor gets
 * none; the code's name and description are looked up through JTAPIDecoder.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiException;

import javax.telephony.MethodNotSupportedException;

public class MethodNotSupportedExceptionImpl extends MethodNotSupportedException	
    implements CiscoJtapiException
{

    public final int getErrorCode()
    {
        return errorCode;
    }

    /**
     * Decodes the given code i, not this exception's own errorCode; only the no-argument overloads
     * use errorCode.
     */
    public final String getErrorName(int i)
    {
        return JTAPIDecoder.getErrorName(i);
    }

    public final String getErrorName()
    {
        return JTAPIDecoder.getErrorName(errorCode);
    }

    public final String getErrorDescription(int i)
    {
        return JTAPIDecoder.getErrorDescription(i);
    }

    public final String getErrorDescription()
    {
        return JTAPIDecoder.getErrorDescription(errorCode);
    }

    public MethodNotSupportedExceptionImpl()
    {
        errorCode = 0;
    }

    public MethodNotSupportedExceptionImpl(String s)
    {
        super(s);
        errorCode = 0;
    }

    /**
     * Sets only the code; the message stays whatever the superclass default constructor gives.
     */
    public MethodNotSupportedExceptionImpl(int i)
    {
        errorCode = i;
    }

    public MethodNotSupportedExceptionImpl(String s, int i)
    {
        super(s);
        errorCode = i;
    }

    int errorCode;
}
