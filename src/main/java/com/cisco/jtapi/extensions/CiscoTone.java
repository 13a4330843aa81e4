package com.cisco.jtapi.extensions;

/**
 * Cisco tones defined for Cisco Jtapi.
 *
 * @see javax.telephony.Tone
 */
public interface CiscoTone {
    /**
     * This instructs the provider to play a short beep.
     */
    static final int ZIPZIP = 49;
}
