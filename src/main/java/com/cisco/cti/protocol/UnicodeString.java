package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class UnicodeString extends ProtocolElement {

    static private Class cachedClass = classForName("com.cisco.cti.protocol.UnicodeString");

    static final private Class classForName(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass);

     // Unicode name
    public String unicodedisplayName;
    public int count;
    public int sizeofElement;

    /**
     * Leaves the name null and both count and sizeofElement at 0.
     */
    public UnicodeString() {
    }

    public UnicodeString(String t) {
        this.unicodedisplayName = t;

        // two bytes per character
        this.sizeofElement = 2;
        // count is in UTF-16 chars, so the byte length is count * sizeofElement; for example "abc"
        // gives 3 * 2 = 6. A null argument throws NullPointerException here.
        this.count = t.length();
    }

    final Field[] getSerializableFields() {
        return calculateSerializableFields;
    }
}
