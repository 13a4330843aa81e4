/*
 * Checked exception for a key unsuited to the operation, message only.
 */
package com.rsa.jsafe;

/**
 * Thrown when a key does not suit the operation.
 */
public class JSAFE_InvalidKeyException extends JSAFE_Exception
{
    public JSAFE_InvalidKeyException(String message)
    {
        super(message);
    }
}
