/*
 * Delay carried as a two-byte body that Endian reads and writes at offset LENGTH_OF_IE, right
 * after the header handled by CAPFIE.
 */
package com.cisco.services.CAPFClient.protocol;

import com.cisco.cti.util.Endian;

/**
 * How long the client is to wait before it connects again, a big-endian short.
 */
public class CAPFDelayIE extends CAPFIE {

    public short delay;

    public CAPFDelayIE() {
        super(CAPFIEID.DELAY_IE_ID);
    }

    /**
     * getBytes writes the short at index 3 of a buffer of 3 + length bytes, so length must be at
     * least 2, which gives a five-byte IE.
     */
    public CAPFDelayIE(short delay, short length) {
        super(CAPFIEID.DELAY_IE_ID, length);
        this.delay = delay;
    }

    public final void setBytes(byte[] input, int start) {
        super.setBytes(input,start);
        delay = Endian.shortfromUnswappedArray(input, start+CAPFIE.LENGTH_OF_IE);
    }

    public final byte[] getBytes() {
        byte[] bytes = super.getBytes();
        Endian.shortToUnswappedArray(delay, bytes, CAPFIE.LENGTH_OF_IE);
        return bytes;
    }
}
