/*
 * Maps between algorithm names and OBJECT IDENTIFIER content octets through the fixed OIDS table.
 * The constructor looks up a name and stores its encoding for writing; postDecode looks up decoded
 * octets and sets transformation. encode turns a dotted string into octets each time it is needed,
 * so the table holds only text.
 */
package com.rsa.asn1;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * An OBJECT IDENTIFIER, named by the algorithm it stands for. A cipher transformation
 * "name/mode/padding" is looked up as "name/mode", since the identifier does not name the
 * padding.
 */
public class OIDContainer extends ASN1Container
{
    /**
     * The algorithm names and their object identifiers.
     */
    private static final String[][] OIDS = {
        { "DH", "1.2.840.113549.1.3.1" },
        { "RC4", "1.2.840.113549.3.4" },
        { "HMAC/SHA1", "1.2.840.113549.2.7" },
        { "DES/ECB", "1.3.14.3.2.6" },
        { "DES/CBC", "1.3.14.3.2.7" },
        { "DESX/CBC", "1.2.840.113549.3.6" },
        { "3DES_EDE/CBC", "1.2.840.113549.3.7" }
    };

    /**
     * The algorithm name: given for encoding, or set by decoding.
     */
    public String transformation;

    /**
     * @param transformation The algorithm name, or null for decoding.
     * @param a The first selector of a part of the table; the table here is searched whole.
     * @param b The second selector.
     */
    public OIDContainer(int special, boolean needsEncoding, int expectedTag, String transformation,
        int a, int b)
    {
        super(special, needsEncoding, expectedTag, 1536);
        this.transformation = transformation;
        if (transformation == null) {
            return;
        }
        int slash = transformation.indexOf('/');
        // Only a second slash cuts the name: "DES/CBC/PKCS5Padding" becomes "DES/CBC", while
        // "DES/CBC" and "RC4" are used whole.
        slash = (slash < 0) ? -1 : transformation.indexOf('/', slash + 1);
        String name = (slash < 0) ? transformation : transformation.substring(0, slash);
        // The first matching name wins; with no match, data stays unset and the 0x20000 state bit
        // stays clear, leaving nothing to encode.
        for (int i = 0; i < OIDS.length; i++) {
            if (OIDS[i][0].equals(name)) {
                data = encode(OIDS[i][1]);
                dataLen = data.length;
                state |= 0x20000;
                break;
            }
        }
    }

    /**
     * Sets transformation from the decoded identifier.
     *
     * @exception ASN_Exception If the identifier is not in the table.
     */
    int postDecode(ASN1Template template, int newOffset, byte[] data, int offset, int len)
        throws ASN_Exception
    {
        for (int i = 0; i < OIDS.length; i++) {
            byte[] oid = encode(OIDS[i][1]);
            // The whole content must be equal, so an identifier that is a prefix or an extension
            // of a table entry does not match; transformation gets the table name, which has no
            // padding part.
            if (Arrays.equals(oid, 0, oid.length, data, offset, offset + len)) {
                transformation = OIDS[i][0];
                return super.postDecode(template, newOffset, data, offset, len);
            }
        }
        throw new ASN_Exception("Unknown OID.");
    }

    /**
     * Returns the content octets of the identifier in dotted form.
     */
    private static byte[] encode(String dotted)
    {
        String[] arcs = dotted.split("\\.");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 1; i < arcs.length; i++) {
            long arc = Long.parseLong(arcs[i]);
            // The first two arcs share one value, 40 times the first plus the second, so "1.2..."
            // starts with 42, 0x2A.
            if (i == 1) {
                arc += 40 * Long.parseLong(arcs[0]);
            }
            int shift = 0;
            // Finds the highest 7-bit group of the arc; the groups are then written high first,
            // each with 0x80 set except the last. 840 is 6*128+72, giving 0x86 0x48; an arc of 0
            // gives one 0x00 byte.
            while ((arc >>> (shift + 7)) != 0) {
                shift += 7;
            }
            for (; shift > 0; shift -= 7) {
                out.write((int)(arc >>> shift) & 0x7F | 0x80);
            }
            out.write((int)arc & 0x7F);
        }
        return out.toByteArray();
    }
}
