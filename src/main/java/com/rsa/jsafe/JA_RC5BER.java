/*
 * Converts RC5 cipher parameters between their BER/DER encoding and the cipher objects. Decoding
 * reads a version, a round count and a word size, then trailing feedback-mode bytes, and passes
 * them to the cipher spec and the feedback mode. Encoding builds the same sequence from integers
 * and optional mode bytes. Both directions use the same container order, which must match the
 * encoded field order.
 */
package com.rsa.jsafe;

import com.rsa.asn1.ASN1;
import com.rsa.asn1.ASN1Container;
import com.rsa.asn1.EncodedContainer;
import com.rsa.asn1.EndContainer;
import com.rsa.asn1.IntegerContainer;
import com.rsa.asn1.SequenceContainer;

final public class JA_RC5BER extends JSAFE_Object {

    public static final void setAlgorithmBER(JA_AlgaeSymmetricCipher aeSpec,
                                             byte[] berInfo,
                                             int offset, int length,
                                             JA_FeedbackMode feedback,
                                             JA_SymmetricPaddingScheme padding
                                             )
        throws JSAFE_UnimplementedException, JSAFE_InvalidParameterException,
               JSAFE_IVException
        {
            int wordSize, rounds, version;
            // The array below mirrors the encoded layout: a sequence holding the version, rounds
            // and word-size integers, then an optional encoded element, closed by the end marker.
            // berDecode fills the containers in this order.
            SequenceContainer rc5Params = new SequenceContainer(0, true, 0);
            EndContainer end = new EndContainer();
            IntegerContainer versionContainer = new IntegerContainer(0, true, 0, 0);
            IntegerContainer roundsContainer = new IntegerContainer(0, true, 0, 0);
            IntegerContainer wordSizeContainer = new IntegerContainer(0, true, 0, 0);
            // The feedback mode later reads this container's data, dataOffset and dataLen fields
            // as berDecode leaves them.
            EncodedContainer other = new EncodedContainer(130816, false, 0, null, 0, 0);
            ASN1Container[] containers = { rc5Params, versionContainer, roundsContainer, 
					                  wordSizeContainer, other, end };
		
		//Decode the encoding and get the parameter values.
            try {
                ASN1.berDecode( berInfo, offset, containers );
                version = versionContainer.getValueAsInt();
                rounds = roundsContainer.getValueAsInt();
                wordSize = wordSizeContainer.getValueAsInt();
            } catch (com.rsa.asn1.ASN_Exception ee) {
                throw new JSAFE_UnimplementedException("Invalid RC5 BER encoding.");
            }
            
            //Set the cipher's parameters; the encoded word size is twice the cipher's value.
            try {
                // The cipher takes version, word size, rounds, unlike the encoded order of
                // version, rounds, word size; an encoded word size of 64 reaches the cipher as 32.
                aeSpec.setInstantiationParameters
                    (new int [] {version, wordSize / 2, rounds });
            } catch (JSAFE_Exception ee) {
                throw new JSAFE_UnimplementedException("Invalid RC2 BER encoding.");
            }
            
            //Set the properties of the feedback mode.
            feedback.setAlgorithmBER(other.data, other.dataOffset, other.dataLen);
            
            return;
        }
    
    //Encodes the specified parameters.
    public static final byte[] getParamsDER( int version, 
    										int wordSize,
                                             int rounds, byte[] modeInfo) {
        boolean hasOther = false;
        int otherLength = 0;
        byte[] derParams;

        SequenceContainer rc5Params = new SequenceContainer(0, true, 0);
        EndContainer end = new EndContainer();
        IntegerContainer versionContainer = new IntegerContainer(0, true, 0, version);
        IntegerContainer roundsContainer = new IntegerContainer(0, true, 0, rounds);
        // Doubling here reverses the halving in setAlgorithmBER, so a wordSize of 32 is written as
        // 64 and decodes back to 32.
        IntegerContainer wordSizeContainer = new IntegerContainer(0, true, 0, wordSize*2);
        // With null modeInfo the mode element is marked absent with length zero, leaving only the
        // three integers in the sequence.
        if(modeInfo != null)
        {
            hasOther = true;
            otherLength = modeInfo.length;
        }
        EncodedContainer other = new EncodedContainer(130816, 
                                                      hasOther, 5, modeInfo, 0, otherLength );
        ASN1Container [] containers =
            {rc5Params, versionContainer, roundsContainer, wordSizeContainer, other, end };
        
        try {
            derParams =  ASN1.derEncode( containers );
        } catch (com.rsa.asn1.ASN_Exception ee)
            {
                // Encoding failures return null instead of throwing, so callers must check the
                // result.
                return null;
            }
        return derParams;
    }

}
