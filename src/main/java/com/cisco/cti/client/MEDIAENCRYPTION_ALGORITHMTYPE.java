package com.cisco.cti.client;

/**
 * Defines algorithm type for media streaming encryption/decryption(media key generation).
 */
public class MEDIAENCRYPTION_ALGORITHMTYPE {
    /**
     * The only algorithm type defined here, with code 1.
     */
    public static final int AES_128_COUNTER = 1;
}
