/*
 * Only passes its message to JSAFE_Exception; the getInstance and getKeyData methods throw it.
 */
package com.rsa.jsafe;

/**
 * Thrown for an algorithm, format or encoding that is not supported.
 */
public class JSAFE_UnimplementedException extends JSAFE_Exception
{
    public JSAFE_UnimplementedException(String message)
    {
        super(message);
    }
}
