/*
 * Produces and reads back a PKCS #8 EncryptedPrivateKeyInfo, written as a sequence holding an
 * already-encoded algorithm identifier and an octet string. Both methods describe the same
 * four-container template: the builder fills it from caller arrays and DER-encodes it, while the
 * reader BER-decodes into empty containers and reports where the octet string lies.
 */
package com.rsa.jsafe;

import com.rsa.asn1.ASN1;
import com.rsa.asn1.ASN1Container;
import com.rsa.asn1.ASN_Exception;
import com.rsa.asn1.EncodedContainer;
import com.rsa.asn1.EndContainer;
import com.rsa.asn1.OctetStringContainer;
import com.rsa.asn1.SequenceContainer;

final class JA_PKCS8 extends JSAFE_Object {
  // EncryptedPrivateKeyInfo: SEQUENCE { pre-encoded algorithm identifier, OCTET STRING encryptedData }
  static final byte[] buildEncryptedKeyInfo(byte[] algorithmId, int algorithmIdOffset, int algorithmIdLen, byte[] encryptedData, int encryptedDataOffset, int encryptedDataLen) throws JSAFE_InvalidUseException {
    byte[] encoded = null;
    SequenceContainer sequenceContainer = new SequenceContainer(0, true, 0);
    EndContainer endContainer = new EndContainer();
    // The algorithm identifier bytes are inserted as given, so they must already form one complete
    // encoded element.
    EncodedContainer encodedContainer = new EncodedContainer(12288, true, 0, algorithmId, algorithmIdOffset, algorithmIdLen);
    OctetStringContainer octetStringContainer = new OctetStringContainer(0, true, 0, encryptedData, encryptedDataOffset, encryptedDataLen);
    // Container order must follow field order; the end container closes the sequence opened first.
    ASN1Container[] containers = { sequenceContainer, encodedContainer, octetStringContainer, endContainer };
    try {
      encoded = ASN1.derEncode(containers);
    } catch (ASN_Exception e) {
      throw new JSAFE_InvalidUseException("Cannot build the PKCS #8 encrypted key.");
    }
    // A null result is reported the same way as a decoding exception, so callers never receive
    // null.
    if (encoded == null)
      throw new JSAFE_InvalidUseException("Cannot build the PKCS #8 encrypted key.");
    return encoded;
  }

  // Returns the offset and length of the encrypted data within the given encoding.
  static final int[] getEncryptedKeyInfo(byte[] encoding, int offset) throws JSAFE_InvalidUseException {
    SequenceContainer sequenceContainer = new SequenceContainer(0, true, 0);
    EndContainer endContainer = new EndContainer();
    EncodedContainer encodedContainer = new EncodedContainer(12288, true, 0, null, 0, 0);
    // Both containers start with no data and zero length so that decoding fills in their
    // positions.
    OctetStringContainer octetStringContainer = new OctetStringContainer(0, true, 0, null, 0, 0);
    ASN1Container[] containers = { sequenceContainer, encodedContainer, octetStringContainer, endContainer };
    try {
      ASN1.berDecode(encoding, offset, containers);
    } catch (ASN_Exception e) {
      throw new JSAFE_InvalidUseException("Cannot build the PKCS #8 encrypted key.");
    }
    // The decoded algorithm identifier is not returned; only the octet string's offset and length
    // are.
    return new int[] { octetStringContainer.dataOffset, octetStringContainer.dataLen };
  }
}
