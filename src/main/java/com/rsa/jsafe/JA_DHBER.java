/*
 * Reads and writes a Diffie-Hellman algorithm identifier laid out as a sequence holding an OID and
 * a parameter sequence of P, G and a bit count. Both methods build the same container template,
 * one decoding with it and one encoding with it. Decoding hands the decoded values to a JA_DH.
 * Encoding builds the template from the caller's integers.
 */
package com.rsa.jsafe;

import com.rsa.asn1.ASN1;
import com.rsa.asn1.ASN1Container;
import com.rsa.asn1.ASN_Exception;
import com.rsa.asn1.EndContainer;
import com.rsa.asn1.IntegerContainer;
import com.rsa.asn1.OIDContainer;
import com.rsa.asn1.SequenceContainer;

/**
    Contains the package protected implementation of BER encode and decode methods that are used by multiple
    DH implementations.
*/

final class JA_DHBER extends JSAFE_Object
{
    ////////////////////////////////////////////////////////////////////////////
    //  BER POLYMORPHISM IMPLEMENTATION                                       //
    ////////////////////////////////////////////////////////////////////////////

    // Attempt to set DH algorithm parameters from a BER encoding.

    static final boolean setAlgorithmBER(JA_DH alg, byte[] ber, int berOff)
         throws JSAFE_UnimplementedException, JSAFE_InvalidParameterException
    {
        ASN1Container sequence = new SequenceContainer(0, true, 0);
        ASN1Container endMarker = new EndContainer();
        ASN1Container oid = new OIDContainer(0, true, 0, null, 15, 15);
        ASN1Container params = new SequenceContainer(65536,
                                                  true, 0);
        ASN1Container p = new IntegerContainer(0, true, 0, 0);
        ASN1Container g = new IntegerContainer(0, true, 0, 0);
        ASN1Container pBits = new IntegerContainer(65536, true, 0, 0);

        // The containers are listed in nesting order. The first end marker closes the parameter
        // sequence and the second closes the outer sequence, so the two ends must stay in this
        // order.
        ASN1Container template[] = {
            sequence,
            oid,
            params,
            p,
            g,
            pBits,
            endMarker,
            endMarker};

        try {
            ASN1.berDecode(ber, berOff, template);
        }
        catch (ASN_Exception e) {
            // Any malformed encoding is reported as unimplemented rather than as an invalid
            // parameter.
            throw new JSAFE_UnimplementedException("Invalid DH parameter BER encoding.");
        }

        // With no parameter sequence, the method returns false without calling
        // loadSystemParameters.
        if (!params.dataPresent)
            return false;

        try {
            // The bit-count presence flag is passed along, so the callee can tell a missing bit
            // count from a decoded one.
            alg.loadSystemParameters(p.data, p.dataOffset, p.dataLen,
                                     g.data, g.dataOffset, g.dataLen, -1,
                                     pBits.dataPresent, pBits.data,
                                     pBits.dataOffset, pBits.dataLen);
        }
        catch (JSAFE_Exception e2)
        {
            // Only the message of a load failure is kept; it is rethrown as an unimplemented
            // exception.
            throw new JSAFE_UnimplementedException(e2.getMessage());
        }
        return true;
    }

    static final byte[] getDERAlgorithmID(JCMPInteger p12, JCMPInteger g12, int pBits12)
         throws JSAFE_UnimplementedException
    {
        ASN1Container sequence = new SequenceContainer(0, true, 0);
        ASN1Container endMarker = new EndContainer();
        ASN1Container oid = new OIDContainer(0, true, 0, "DH", 15, 15);
        byte pData[], gData[];

        boolean pHave = true;
        boolean gHave = true;

        pData = null;
        if (p12 != null)
        {
            // A failed conversion is swallowed, leaving pData null, so a bad P is encoded as
            // absent.
            try {
                pData = p12.toOctetString();
            }
            catch (JSAFE_Exception e)
            {}
        }
        ASN1Container p;
        if (pData == null)
        {
            pHave = false;
            // This container is marked not present.
            p = new IntegerContainer(0, false, 0, 0);
        }
        else
            p = new IntegerContainer(0, true, 0, pData, 0, pData.length, true);

        gData = null;
        if (g12 != null)
        {
            try {
                gData = g12.toOctetString();
            }
            catch (JSAFE_Exception e)
            {}
        }
        ASN1Container g;
        if (gData == null)
        {
            gHave = false;
            g = new IntegerContainer(0, false, 0, 0);
        }
        else
            g = new IntegerContainer(0, true, 0, gData, 0, gData.length, true);



        // The bit count is marked present whatever value is passed.
        ASN1Container pBits = new IntegerContainer(65536, true, 0, pBits12);


        // The parameter sequence is only present when both P and G are known.
        ASN1Container params = new SequenceContainer(65536,
                                                  pHave&&gHave, 0);

        ASN1Container template[] = {
            sequence, oid, params, p, g, pBits, endMarker, endMarker};

        try {
            return ASN1.derEncode(template);
        }
        catch (ASN_Exception e)
        {
            // Encoding errors surface as unimplemented exceptions.
            throw new JSAFE_UnimplementedException("DER for DH unknown");
        }
    }
}
