/*
 * Key size carried as a two-byte body that Endian reads and writes at offset LENGTH_OF_IE.
 */
package com.cisco.services.CAPFClient.protocol;

import com.cisco.cti.util.Endian;

/**
 * The size in bits of the key the client is to generate, a big-endian short.
 */
public class CAPFKeySizeIE extends CAPFIE {

    public short keySize;

    public CAPFKeySizeIE() {
        super(CAPFIEID.KEY_SIZE_IE_ID);
    }

    /**
     * length must be at least 2, so the buffer from CAPFIE.getBytes (3 + length bytes) has room
     * for the short written at index 3.
     */
    public CAPFKeySizeIE(short keySize, short length) {
        super(CAPFIEID.KEY_SIZE_IE_ID, length);
        this.keySize = keySize;
    }

    public final void setBytes(byte[] input, int start) {
        super.setBytes(input,start);
        keySize = Endian.shortfromUnswappedArray(input, start+CAPFIE.LENGTH_OF_IE);
    }

    public final byte[] getBytes() {
        byte[] bytes = super.getBytes();
        Endian.shortToUnswappedArray(keySize, bytes, CAPFIE.LENGTH_OF_IE);
        return bytes;
    }
}
