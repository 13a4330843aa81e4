/*
 * Checked exception for wrong input data, carrying only a message.
 */
package com.rsa.jsafe;

/**
 * Thrown when the input data are wrong.
 */
public class JSAFE_InputException extends JSAFE_Exception
{
    public JSAFE_InputException(String message)
    {
        super(message);
    }
}
