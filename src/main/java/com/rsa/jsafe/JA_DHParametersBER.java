/*
 * Converts Diffie-Hellman domain parameters between an ASN.1 algorithm identifier and a
 * JA_DHParameters object. Decoding reads a SEQUENCE holding an object identifier and a parameter
 * SEQUENCE of integers p, g and an optional l. It rejects an identifier whose transformation is
 * not "DH" and passes the integer bytes to loadSystemParameters. Encoding builds the same layout
 * from p and g bytes and an int l and returns its DER bytes. Both directions report ASN.1 and
 * loader failures as JSAFE_UnimplementedException.
 */
package com.rsa.jsafe;

import com.rsa.asn1.ASN1;
import com.rsa.asn1.ASN1Container;
import com.rsa.asn1.ASN_Exception;
import com.rsa.asn1.EndContainer;
import com.rsa.asn1.IntegerContainer;
import com.rsa.asn1.OIDContainer;
import com.rsa.asn1.SequenceContainer;

final class JA_DHParametersBER extends JSAFE_Object {



  static final void setAlgorithmBER (JA_DHParameters dhparams,
                                     byte [] encoding,
                                     int encodingLen)
    throws JSAFE_UnimplementedException
  {
    SequenceContainer top = new SequenceContainer (0, true, 0);

    OIDContainer param_algox = new OIDContainer (0, true, 0, null, 15, 15);

    ASN1Container param = new SequenceContainer (0x00010000, true, 0);
    ASN1Container p = new IntegerContainer (0, true, 0, 0);
    ASN1Container g = new IntegerContainer (0, true, 0, 0);
    ASN1Container l = new IntegerContainer (0x00010000, true, 0, 0);

    ASN1Container eoc = new EndContainer();

    // Containers are listed flat in nesting order. The first EndContainer closes the parameter
    // sequence and the second closes the outer one, so both are needed.
    ASN1Container [] p8info = {top, param_algox, param, p, g, l, eoc, eoc};

    try {
      ASN1.berDecode (encoding, encodingLen, p8info);
    } catch (ASN_Exception e) {
      throw new JSAFE_UnimplementedException
        ("Invalid DH parameter BER encoding.");
    }

    // Decoding fills transformation from the identifier, and anything but "DH" is refused even
    // though the BER itself parsed.
    if (param_algox.transformation.compareTo ("DH") != 0)
      throw new JSAFE_UnimplementedException
        ("Invalid DH parameter BER encoding.");

    // The parameter sequence is optional; nothing to load without it.
    if (param.dataPresent == false)
      return;

    try {
      // l.dataPresent tells the loader whether l appeared in the encoding.
      dhparams.loadSystemParameters
        (p.data, p.dataOffset, p.dataLen, g.data, g.dataOffset, g.dataLen, -1,
         l.dataPresent, l.data, l.dataOffset, l.dataLen);
    } catch (JSAFE_Exception e) {
      // Loader errors are rewrapped, keeping only their message.
      throw new JSAFE_UnimplementedException (e.getMessage());
    }
  }



  static final byte[] getDERAlgorithmID (byte[] p, byte[] g, int l)
    throws JSAFE_UnimplementedException
  {
    SequenceContainer top = new SequenceContainer (0, true, 0);

    OIDContainer param_algox = new OIDContainer (0, true, 0, "DH", 15, 15);

    ASN1Container param = new SequenceContainer (0, true, 0);
    // The whole p and g arrays are encoded, from offset 0 to their length.
    ASN1Container pbn = new IntegerContainer (0, true, 0, p, 0, p.length, true);
    ASN1Container gbn = new IntegerContainer (0, true, 0, g, 0, g.length, true);
    ASN1Container lc = new IntegerContainer (0x00010000, true, 0, l);
    ASN1Container ebn = new EndContainer();

    ASN1Container [] algIdentifier =
      { top, param_algox, param, pbn, gbn, lc, ebn, ebn};

    try {
      return(ASN1.derEncode (algIdentifier));
    } catch (ASN_Exception ae) {
      throw new JSAFE_UnimplementedException ("Invalid DH parameter BER encoding.");
    }
  }

}
