/*
 * Packs two ints into one key, with j in the top 8 bits and the low 24 bits of i below, and
 * hashCode returns that key. Example: i=5, j=2 give 33554437 and the text "5/2".
 */
package com.cisco.jtapi;

class UniqueID extends ObjectContainerImpl
{

    UniqueID(int i, int j)
    {
        packedId = j << 24 | i & 0xffffff;
        description = (new StringBuffer()).append(i).append("/").append(j).toString();
    }

    public final int intValue()
    {
        return packedId;
    }

    public final int hashCode()
    {
        return intValue();
    }

    public final String toString()
    {
        return description;
    }

    int packedId;
    String description;
}
