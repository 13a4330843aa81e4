package com.rsa.jsafe;

/**
 * The base of the library's objects.
 */
public class JSAFE_Object
{
    /**
     * Wipes the sensitive data an object holds. There is none at this level; subclasses
     * override it.
     */
    void clearSensitiveData()
    {
    }
}
