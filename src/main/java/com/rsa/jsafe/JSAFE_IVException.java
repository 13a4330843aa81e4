/*
 * Checked exception for a wrong initialization vector, message only.
 */
package com.rsa.jsafe;

/**
 * Thrown when an initialization vector is wrong.
 */
public class JSAFE_IVException extends JSAFE_Exception
{
    public JSAFE_IVException(String message)
    {
        super(message);
    }
}
