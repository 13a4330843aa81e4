/*
 * Two Hashtables kept as inverses of each other, so each key has one value and each value one key.
 * Every method locks the Map, so no caller sees the two tables disagree.
 */
package com.cisco.cti.util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A two-way map: a value is found from its key, and a key from its value.
 * Values are compared with <code>equals</code>.
 */
public final class Map {

    /**
     * Values by key.
     */
    private final Hashtable values = new Hashtable();

    /**
     * Keys by value.
     */
    private final Hashtable keys = new Hashtable();

    /**
     * Map the key to the value, replacing any earlier mapping of either.
     */
    public final synchronized void put(Object key, Object value) {
        // Example: after put(a, 1), put(b, 1) finds a through value 1 and drops it, leaving only b
        // and 1 mapped to each other.
        removeByKey(key);
        Object oldKey = keys.get(value);
        if (oldKey != null) values.remove(oldKey);
        values.put(key, value);
        keys.put(value, key);
    }

    /**
     * Return the key mapped to the value, or null.
     */
    public final synchronized Object getByValue(Object value) {
        return keys.get(value);
    }

    /**
     * Remove the key and its value.
     */
    public final synchronized void removeByKey(Object key) {
        // Hashtable rejects null keys and values with NullPointerException, so null is refused
        // here and in put.
        Object value = values.remove(key);
        if (value != null) keys.remove(value);
    }

    /**
     * Return the keys.
     */
    public final synchronized Enumeration keys() {
        // Enumerates the value table's own keys, not a copy.
        return values.keys();
    }

    public final synchronized boolean isEmpty() {
        return values.isEmpty();
    }
}
