/*
 * The single checked exception for every encode and decode failure in this package; it carries
 * only a message.
 */
package com.rsa.asn1;

/**
 * Thrown when data cannot be encoded, or an encoding does not fit its template.
 */
public class ASN_Exception extends Exception
{
    public ASN_Exception(String message)
    {
        super(message);
    }
}
