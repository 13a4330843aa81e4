/*
 * Template marker that starts a SEQUENCE; everything until the matching EndContainer is encoded
 * inside it.
 */
package com.rsa.asn1;

/**
 * Opens a SEQUENCE in a template: the containers up to the matching EndContainer are its
 * members.
 */
public class SequenceContainer extends ASN1Container
{
    public SequenceContainer(int special, boolean needsEncoding, int expectedTag)
    {
        super(special, needsEncoding, expectedTag, 0x3000);
    }
}
