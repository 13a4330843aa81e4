/*
 * Checked exception for a call the object's state does not allow.
 */
package com.rsa.jsafe;

/**
 * Thrown when an object is used in a state that does not allow the call.
 */
public class JSAFE_InvalidUseException extends JSAFE_Exception
{
    public JSAFE_InvalidUseException(String message)
    {
        super(message);
    }
}
