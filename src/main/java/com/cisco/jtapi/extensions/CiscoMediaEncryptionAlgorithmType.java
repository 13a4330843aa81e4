/*
 * Media encryption algorithm identifiers, of which AES_128_COUNTER is the only one defined.
 */
package com.cisco.jtapi.extensions;

public interface CiscoMediaEncryptionAlgorithmType {
    public static final int AES_128_COUNTER = 0x0001;
}
