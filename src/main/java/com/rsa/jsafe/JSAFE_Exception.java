/*
 * Root of all exceptions here; subclasses only pass a message.
 */
package com.rsa.jsafe;

/**
 * The base of the exceptions this library throws.
 */
public class JSAFE_Exception extends Exception
{
    public JSAFE_Exception(String message)
    {
        super(message);
    }
}
