/*
 * Holds a raw byte body: setBytes takes a copy of the length bytes after the header, and getBytes
 * copies length bytes of dataBlock back behind the header.
 */
package com.cisco.services.CAPFClient.protocol;

/**
 * A block of data to sign or decrypt, or the result, as raw bytes.
 */
public class CAPFDataBlockIE extends CAPFIE {

    public byte[] dataBlock;

    public CAPFDataBlockIE() {
        super(CAPFIEID.DATA_BLOCK_IE_ID);
    }

    /**
     * dataBlock must hold at least length bytes, because getBytes copies exactly length of them.
     */
    public CAPFDataBlockIE(byte[] dataBlock, short length) {
        super(CAPFIEID.DATA_BLOCK_IE_ID, length);
        this.dataBlock = dataBlock;
    }

    public final void setBytes(byte[] input, int start) {
        super.setBytes(input,start);
        dataBlock = getBody(input, start);
    }

    public final byte[] getBytes() {
        byte[] bytes = super.getBytes();
        System.arraycopy(dataBlock,0,bytes,CAPFIE.LENGTH_OF_IE,length);
        return bytes;
    }
}
