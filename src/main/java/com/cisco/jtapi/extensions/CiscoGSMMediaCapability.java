/*
 * Creates a GSM media capability by passing payload type 80 and a frames-per-packet count to the
 * base constructor.
 */
package com.cisco.jtapi.extensions;

public class CiscoGSMMediaCapability extends CiscoMediaCapability {
    public static final int FRAMESIZE_EIGHTY_MILLISECOND_PACKET = 80;
    
    public CiscoGSMMediaCapability( int tMaxFramesPerPacket ) {
        // 80 is the GSM payload type
        super( 80, tMaxFramesPerPacket );
    }
    public CiscoGSMMediaCapability() {
        // The no-argument form uses 80 frames per packet.
        this( FRAMESIZE_EIGHTY_MILLISECOND_PACKET );
    }
}
