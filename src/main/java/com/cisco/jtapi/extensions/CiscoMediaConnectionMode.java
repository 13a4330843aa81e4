/*
 * Bit flags for RTP stream direction: TRANSMIT_AND_RECEIVE equals RECEIVE_ONLY | TRANSMIT_ONLY (1
 * | 2 = 3).
 */
package com.cisco.jtapi.extensions;

public interface CiscoMediaConnectionMode {
    public static final int NONE = 0x0000;
    public static final int RECEIVE_ONLY = 0x0001;
    public static final int TRANSMIT_ONLY = 0x0002;
    public static final int TRANSMIT_AND_RECEIVE = 0x0003;
}
