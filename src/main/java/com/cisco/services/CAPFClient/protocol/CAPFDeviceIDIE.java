/*
 * Device identifier as an opaque byte body; setBytes copies it out through getBody, which yields
 * null for a zero length, and getBytes writes deviceID back after the header.
 */
package com.cisco.services.CAPFClient.protocol;

/**
 * The name the client gives itself, as raw bytes.
 */
public class CAPFDeviceIDIE extends CAPFIE {

    public byte[] deviceID;

    public CAPFDeviceIDIE() {
        super(CAPFIEID.DEVICE_ID_IE_ID);
    }

    public CAPFDeviceIDIE(byte[] deviceID, short length) {
        super(CAPFIEID.DEVICE_ID_IE_ID, length);
        this.deviceID = deviceID;
    }

    public final void setBytes(byte[] input, int start) {
        super.setBytes(input,start);
        deviceID = getBody(input, start);
    }

    public final byte[] getBytes() {
        byte[] bytes = super.getBytes();
        System.arraycopy(deviceID,0,bytes,CAPFIE.LENGTH_OF_IE,length);
        return bytes;
    }
}
