/*
 * Converts between a DES algorithm identifier and its ASN.1 form: a SEQUENCE holding an OID and an
 * OCTET STRING for the IV. setAlgorithmBER decodes an encoding against a four-container template
 * and returns the IV bytes. getDERAlgorithmID builds the same template from a feedback mode and a
 * padding scheme, then DER-encodes it. Each call builds its own containers, so the methods share
 * no state.
 */
package com.rsa.jsafe;

import com.rsa.asn1.ASN1;
import com.rsa.asn1.ASN1Container;
import com.rsa.asn1.ASN_Exception;
import com.rsa.asn1.EndContainer;
import com.rsa.asn1.OIDContainer;
import com.rsa.asn1.OctetStringContainer;
import com.rsa.asn1.SequenceContainer;

final public class JA_DESBER extends JSAFE_Object {
    final static public byte[] setAlgorithmBER(JA_AlgaeSymmetricCipher alg,
                                               byte[] buffer,
                                               int offset)
        throws JSAFE_UnimplementedException, 
	JSAFE_InvalidParameterException {
        ASN1Container seqData = new SequenceContainer(0, true, 0);
        EndContainer endSeqData = new EndContainer();
        OIDContainer oid = new OIDContainer(0, true, 0, null,
                                            17, 0x20);
        OctetStringContainer ocs = new OctetStringContainer(0x10000, true, 
                                             5,
                                             null, 0, 0);
        // The template must list the containers in encoding order: the sequence start, the OID,
        // the IV, then the end container that closes the sequence.
        ASN1Container[] tree = new ASN1Container[]
        { seqData, oid, ocs, endSeqData };
        
        try {
            ASN1.berDecode(buffer, offset, tree);
        }
        catch (ASN_Exception ae) {
            // Any decoding failure is rethrown as an unimplemented-algorithm error rather than an
            // invalid-parameter error.
            throw new JSAFE_UnimplementedException("Invalid DES BER encoding.");
        }

	// Return a copy of the IV, or an empty array when none is encoded.
	if (ocs.dataPresent == false)
		return new byte[0];
	else {
		// After decoding, the IV container's data, offset and length point into the decoded bytes,
		// so the IV is copied out rather than returned in place.
		byte[] b = new byte[ocs.dataLen];
		System.arraycopy(ocs.data, ocs.dataOffset, b, 0, ocs.dataLen);
	    return b;
		}
    }

    final public static byte[] getDERAlgorithmID(JA_FeedbackMode mod, 
                                            JA_SymmetricPaddingScheme pad) 
            throws JSAFE_UnimplementedException {

        String cipher_mode = mod.getFeedbackMode();
        String padding = pad.getPaddingScheme();
        // A mode of CBC and a padding of PKCS5Padding give the name DES/CBC/PKCS5Padding, which is
        // passed to the OID container.
        String name = "DES/" + cipher_mode + "/" + padding;
        // A null IV marks the IV container as absent; a non-null IV is handed to it with a length
        // of 8.
        byte[] iv = mod.getIV();

        // Get a container for SEQUENCE.
        ASN1Container seqData = new SequenceContainer(0, true, 0);

        // Get a container to terminate a lower level SEQUENCE.
        EndContainer endSeqData = new EndContainer();

        // Get a container for the AlgorithmID OID.
        OIDContainer oid = new OIDContainer(0, true, 0, name,
                                            17, 0x20);

        // Get a container for the IV.
        OctetStringContainer ocs = new OctetStringContainer(0x10000, 
                                             (iv!=null),
                                             5,
                                             iv, 0, 8);

        ASN1Container[] tree = new ASN1Container[]
        { seqData, oid, ocs, endSeqData };

        try {
            return ASN1.derEncode(tree);
        }
        catch (ASN_Exception ae) {
            // The message carries the composed name, for example DER for DES/CBC/PKCS5Padding
            // unknown.
            throw new JSAFE_UnimplementedException("DER for " + name + " unknown");
        }
    }
}
