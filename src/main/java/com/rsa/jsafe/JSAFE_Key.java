package com.rsa.jsafe;

/**
 * A key that gives out its data in named formats.
 */
public interface JSAFE_Key
{
    /**
     * Returns the names of the formats getKeyData takes.
     */
    String[] getSupportedGetFormats();

    /**
     * Returns the key data in the format.
     *
     * @exception JSAFE_UnimplementedException If the format is not supported.
     * @exception JSAFE_InvalidUseException If the key holds no data.
     */
    byte[][] getKeyData(String format)
        throws JSAFE_UnimplementedException, JSAFE_InvalidUseException;
}
