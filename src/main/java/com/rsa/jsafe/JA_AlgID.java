/*
 * Builds a DER AlgorithmIdentifier by laying out a flat container template, which ASN1.derEncode
 * walks in order.
 */
package com.rsa.jsafe;

import com.rsa.asn1.ASN1;
import com.rsa.asn1.ASN1Container;
import com.rsa.asn1.ASN_Exception;
import com.rsa.asn1.EncodedContainer;
import com.rsa.asn1.EndContainer;
import com.rsa.asn1.OIDContainer;
import com.rsa.asn1.SequenceContainer;

final class JA_AlgID
{
    /**
     * Returns the DER AlgorithmIdentifier of an algorithm: a SEQUENCE of its OID and, unless
     * params is null, the parameters, already encoded.
     *
     * @param a The first table selector, passed on to OIDContainer.
     * @param b The second table selector, passed on to OIDContainer.
     * @exception JSAFE_UnimplementedException If the algorithm has no known OID.
     */
    static byte[] derEncodeAlgID(String transformation, int a, int b, byte[] params, int pOffset, int pLen)
        throws JSAFE_UnimplementedException
    {
        // Order matters: SequenceContainer opens the SEQUENCE and EndContainer closes it. The
        // parameters' special, 0x1FF00, puts 0xFF in bits 8-15 so any tag is accepted, and
        // needsEncoding false leaves them out when params is null.
        ASN1Container[] template = {
            new SequenceContainer(0, true, 0),
            new OIDContainer(0, true, 0, transformation, a, b),
            new EncodedContainer(130816, params != null, 0, params, pOffset, pLen),
            new EndContainer()
        };
        try {
            return ASN1.derEncode(template);
        } catch (ASN_Exception e) {
            // Every encoding failure, including a name missing from the OID table, is reported as
            // unimplemented.
            throw new JSAFE_UnimplementedException("DER for " + transformation + " unknown");
        }
    }
}
