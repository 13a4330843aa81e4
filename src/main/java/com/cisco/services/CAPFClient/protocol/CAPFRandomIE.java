/*
 * Information element whose body is an opaque byte array, held in random.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFRandomIE extends CAPFIE {
    public byte[] random;
    public CAPFRandomIE() {
        super(CAPFIEID.RANDOM_IE_ID);
    }
    public CAPFRandomIE(byte[] random, short length) {
        super(CAPFIEID.RANDOM_IE_ID, length);
        this.random = random;
    }

     public final void setBytes(byte[] input, int start) {
        super.setBytes(input,start);
        start = start + CAPFIE.LENGTH_OF_IE;

        // When length is 0 nothing is copied, and random keeps its previous value, which is null
        // for a fresh IE.
        if ( length > 0 ) {
            // Testing length > input.length - start instead of start + length > input.length
            // avoids int overflow. For example, with a 20-byte input, a start of 16 and a length
            // of 8, the test 8 > 4 throws.
            if ( start < 0 || length > input.length - start ) {
                throw new IllegalArgumentException("CAPF Random IE length " + length
                        + " exceeds remaining input");
            }
            random = new byte[length];
            System.arraycopy(input,start,random,0,length);
        }
    }

    public final byte[] getBytes() {
        byte[] bytes = super.getBytes();
        // random must be non-null and no longer than the space super.getBytes leaves after the
        // header.
        System.arraycopy(random,0,bytes,CAPFIE.LENGTH_OF_IE,random.length);
        return bytes;
    }

}
