package com.rsa.jsafe;

/**
 * A message digest; JG_Digest implements it over a digest algorithm.
 */
public abstract class JSAFE_MessageDigest extends JSAFE_Object
{
    /**
     * Copies the values of this level from src into a copy. This level holds none.
     */
    void setJSAFELevelValues(JSAFE_MessageDigest src)
    {
    }
}
