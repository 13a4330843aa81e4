/*
 * Template marker that ends the nearest open SequenceContainer; carries no data.
 */
package com.rsa.asn1;

/**
 * Closes the innermost SEQUENCE that is open in a template.
 */
public class EndContainer extends ASN1Container
{
    public EndContainer()
    {
        super(0, true, 0, 0);
    }
}
