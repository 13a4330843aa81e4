package com.rsa.jsafe;

/**
 * A symmetric cipher algorithm.
 */
interface JA_AlgaeSymmetricCipher
{
    /**
     * Sets the algorithm's parameters, such as the version, word size and rounds of RC5.
     *
     * @exception JSAFE_InvalidParameterException If the parameters do not suit the algorithm.
     */
    void setInstantiationParameters(int[] params) throws JSAFE_InvalidParameterException;
}
