/*
 * Information element whose body is a variable-length byte array of reason details. It is decoded
 * from a byte array and encoded back after the IE header.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFReasonInfoIE extends CAPFIE {
    public byte[] reasonInfo;
    public CAPFReasonInfoIE() {
        super(CAPFIEID.REASON_INFO_IE_ID);
    }
    public CAPFReasonInfoIE(byte[] info, short length) {
        super(CAPFIEID.REASON_INFO_IE_ID, length);
	reasonInfo = info;
    }

    public final void setBytes(byte[] input, int start) {
        super.setBytes(input,start);
        start = start + CAPFIE.LENGTH_OF_IE;
        // A zero length copies nothing and leaves reasonInfo unchanged, which is null for an IE
        // built with the no-argument constructor.
        if ( length > 0 ) {
            // The subtraction form avoids overflow in start + length. For example, a 10-byte input
            // with the body starting at 8 and a length of 5 gives 5 > 2, so it throws.
            if ( start < 0 || length > input.length - start ) {
                throw new IllegalArgumentException("CAPF Reason Info IE length " + length
                        + " exceeds remaining input");
            }
            reasonInfo = new byte[length];
            System.arraycopy(input,start,reasonInfo,0,length);
        }
        
    }

    public final byte[] getBytes() {
        byte[] bytes = super.getBytes();
        // Encoding needs reasonInfo to be non-null and to fit the array that super.getBytes sized
        // from length.
        System.arraycopy(reasonInfo,0,bytes,CAPFIE.LENGTH_OF_IE,reasonInfo.length);
        return bytes;	    
    }
    
}
