/*
 * Defines RC6 keys as a JA_RC5Key subclass whose constructor passes the name "RC6" and a key-size
 * range of 0 to 2048 bits to the parent; getDEFAULT_KEY_BITS reports 128.
 */
package com.rsa.jsafe;

import java.io.Serializable;

public class JA_RC6Key extends JA_RC5Key implements JSAFE_Key, Serializable, Cloneable {

    public JA_RC6Key() {
        super(JA_RC6Key.getAlgName(), JA_RC6Key.getMIN_KEY_BITS(), JA_RC6Key
                .getMAX_KEY_BITS());
    }

    /**
     * A 0-bit minimum admits empty keys, which JA_RC6.expandKey turns into a single zero word.
     */
    protected static int getMIN_KEY_BITS() {
        return 0;
    }

    protected static int getMAX_KEY_BITS() {
        return 2048;
    }

    protected static int getDEFAULT_KEY_BITS() {
        return 128;
    }

    public static String getAlgName() {
        return "RC6";
    }

}
