package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class UnicodeString extends ProtocolElement {

    static private Class cachedClass = classForName("com.cisco.cti.protocol.UnicodeString");

    static final Class classForName(String name) {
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
        // count is in UTF-16 chars and includes the terminating NUL, which is not sent; for
        // example "abc" gives 4. A null argument throws NullPointerException here.
        this.count = t.length() + 1;
    }

    final Field[] getSerializableFields() {
        return calculateSerializableFields;
    }
}
