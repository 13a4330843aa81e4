package com.rsa.jsafe;

import com.rsa.asn1.ASN1;
import com.rsa.asn1.ASN1Container;
import com.rsa.asn1.ASN_Exception;
import com.rsa.asn1.EndContainer;
import com.rsa.asn1.OIDContainer;
import com.rsa.asn1.OctetStringContainer;
import com.rsa.asn1.SequenceContainer;

/**
 * Converts between the IV and an algorithm identifier made of a SEQUENCE holding an OID and an
 * OCTET STRING IV, which may be absent when decoding.
 */
final public class JA_3DES_EDEBER
	extends JSAFE_Object
{
	/**
	 * Decodes the BER-encoded algorithm identifier and returns the IV
	 * it carries, or an empty array if no IV is present.
	 * @param cipher the cipher object the parameters belong to.
	 * @param data the array of bytes to decode
	 * @param offset the offset in the array to start decoding
	 * @exception JSAFE_UnimplementedException Thrown when the BER
	 *		encoding is invalid.
	 * @exception JSAFE_InvalidParameterException When some fact about the parameters
	 *		is wrong, or not consistent with itself or other parameters.
	 */
	public static final byte[] setAlgorithmBER(JA_AlgaeBlockCipher cipher, byte[] data, int offset)
		throws JSAFE_UnimplementedException, JSAFE_InvalidParameterException
	{
		//
		//Get the IV container
		//

		EndContainer endHandler = new EndContainer();
		OIDContainer oidHandler = new OIDContainer(0, true, 0, null, 17, 32);
		ASN1Container ivHandler = new OctetStringContainer(65536, true, 5, null, 0, 0);

		// The handler order has to follow the encoding: sequence, OID, IV, then the end marker
		// that closes the sequence.
		ASN1Container[] handlers = {
			new SequenceContainer(0, true, 0),
			oidHandler,
		    ivHandler,
			endHandler
		};

		try	{
			ASN1.berDecode(data, offset, handlers);
		} catch (ASN_Exception ignored) {
			// Every decoding failure becomes JSAFE_UnimplementedException, and the ASN_Exception
			// detail is dropped.
			throw new JSAFE_UnimplementedException("Invalid RC2 BER encoding.");
		}

		//
		//If no IV was provided, return an empty array
		//

		byte[] iv;
		// A missing IV yields a zero-length array, never null.
		if (!ivHandler.dataPresent) {
			iv = new byte[0];
			return iv;
		}

		// Copy the IV out of the decoded data
		iv = new byte[ivHandler.dataLen];
		// The IV is copied, so the result does not share the input array.
		System.arraycopy(ivHandler.data, ivHandler.dataOffset, iv, 0, ivHandler.dataLen);
		return iv;
	}

	public static final byte[] getDERAlgorithmID(JA_FeedbackMode feedbackMode, JA_SymmetricPaddingScheme paddingScheme)
		throws JSAFE_UnimplementedException
	{
		//
		//Build up the OID
		//

		String myFeedbackMode = feedbackMode.getFeedbackMode();
		String myPaddingScheme = paddingScheme.getPaddingScheme();
		// The OID is a name string, e.g. mode X with padding Y gives "3DES_EDE/X/Y".
		String oid = "3DES_EDE/"+myFeedbackMode+"/"+myPaddingScheme;

		//
		//Get the IV
		//

		byte[] IV = feedbackMode.getIV();

		//
		//Set up an ASN.1 object and create the algorithm ID
		//

		EndContainer endHandler = new EndContainer();
		OIDContainer oidHandler = new OIDContainer(0, true, 0, oid, 17, 32);
		// With a null IV the handler is marked as not needing encoding. dataLen is fixed at 8
		// whatever the IV length is.
		OctetStringContainer ivHandler = new OctetStringContainer(65536, IV != null, 5, IV, 0, 8);

		ASN1Container[] handlers = {
			new SequenceContainer(0, true, 0),
			oidHandler,
		    ivHandler,
			endHandler
		};

		//
		//Encode it and return
		//

		try	{
			return ASN1.derEncode(handlers);
		} catch (ASN_Exception ignored) {
			// Any encoding failure is reported as unimplemented, with the OID name in the message.
			throw new JSAFE_UnimplementedException("DER for "+oid+" unknown");
		}
	}
}
