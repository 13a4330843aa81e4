/*
 * Checked exception for a wrong or inconsistent parameter, carrying a message.
 */
package com.rsa.jsafe;

/**
 * Thrown when a parameter is wrong, or does not fit the others.
 */
public class JSAFE_InvalidParameterException extends JSAFE_Exception
{
    public JSAFE_InvalidParameterException(String message)
    {
        super(message);
    }
}
