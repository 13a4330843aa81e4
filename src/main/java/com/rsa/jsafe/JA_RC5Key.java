package com.rsa.jsafe;

import java.io.Serializable;

/**
 * The default constructor allows keys from 0 to 2040 (2048 - 8) bits. Subclasses supply their own
 * bounds through the protected constructor.
 */
public class JA_RC5Key extends JSAFE_SecretKey
    implements Cloneable, Serializable
{

    //
    // Constructors
    //
    /////////////////////////////////////////////////////////////////////
    //


	/**
	 * A default constructor.
	 *
	 */
    public JA_RC5Key() { 
        //default constructor
        this(getAlgName(), getMIN_KEY_BITS(), getMAX_KEY_BITS());
    }

    /**
	 * A protected constructor.
	 *
     * @param algName The algorithm name.
     * @param minKeyBits The minimum key length in bits.
     * @param maxKeyBits The maximum key length in bits.
	 */
    protected JA_RC5Key(String algName, int minKeyBits, int maxKeyBits) { 
        super(algName, minKeyBits, maxKeyBits);
    }

    /**
	 * A protected method to give the miminum number of bits.
	 *
     * @return The min number of bits.
	 */
    protected static int getMIN_KEY_BITS() { return 0; }

    /**
	 * A protected method to give the max number of bits.
	 *
     * @return The max number of bits.
	 */
    protected static int getMAX_KEY_BITS() { return 2048 - 8; }

    /**
	 * A protected method to give the default number of bits.
	 *
     * @return The default number of bits.
	 */
    protected static int getDEFAULT_KEY_BITS() { return 128; }

    /**
	 * A public method to give the algorithm name.
	 *
     * @return The algorithm name.
	 */
    public static String getAlgName() { return "RC5"; }

    /**
	 * A protected method to give the length of the key in bits.
	 *
	 * @param keyBits The bits to use or -1 for default.
     * @return The length of the key in bits.
	 */
    protected int getKeyBitLength(int keyBits) { 
        // -1 selects the 128-bit default. Any other value is returned unchanged, with no range
        // check here.
        return (keyBits == -1) ? getDEFAULT_KEY_BITS() : keyBits;
    }

}
