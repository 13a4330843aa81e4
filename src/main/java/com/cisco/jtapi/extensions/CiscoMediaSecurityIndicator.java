/*
 * Media security states, where 0 means encryption keys are available and 3 means media is not
 * encrypted.
 */
package com.cisco.jtapi.extensions;

public interface CiscoMediaSecurityIndicator {
    public static final int MEDIA_ENCRYPT_KEYS_AVAILABLE =0;
    public static final int MEDIA_ENCRYPT_USER_NOT_AUTHORIZED =1;
    public static final int MEDIA_ENCRYPT_KEYS_UNAVAILABLE =2;
    public static final int MEDIA_NOT_ENCRYPTED =3;
}
