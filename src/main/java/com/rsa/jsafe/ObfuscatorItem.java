package com.rsa.jsafe;

/**
 * The handle of an array registered with JSAFE_Obfuscator. This form does no masking: the power
 * is off, the array stays plain, and obfuscate and deobfuscate leave it as it is.
 */
final class ObfuscatorItem
{
    /**
     * Whether the registered array is masked between uses: never in this form.
     */
    boolean getPower()
    {
        return false;
    }

    /**
     * Masks the registered array, unless it is masked already.
     */
    void obfuscate()
    {
    }

    /**
     * Restores the plain values of the registered array, unless they are plain already.
     */
    void deobfuscate()
    {
    }

    /**
     * Called before the registered array is rewritten in place.
     */
    void overwrite()
    {
    }
}
