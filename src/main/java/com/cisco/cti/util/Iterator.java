package com.cisco.cti.util;

import java.util.Enumeration;

/**
 * A cursor over a list. It can be read and moved by hand, or walked
 * as an <code>Enumeration</code>.
 */
public interface Iterator extends Enumeration {

    /**
     * Return the object at the current position.
     */
    Object get();

    /**
     * Move to the next element.
     */
    void advance();

    /**
     * Return true if the cursor is at an element of the list.
     */
    boolean isValid();

    /**
     * Remove the object at the current position.
     */
    void remove();
}
