package com.cisco.cti.util;

import java.util.NoSuchElementException;

/**
 * This class implements a list iterator over an ArrayList, starting at a
 * given index.
 */
final class ArrayListIterator implements Iterator {

    /**
     * The list that this class is iterating.
     */
    private final ArrayList list;

    /**
     * The position of this iterator.
     */
    int index;

    /**
     * Create a new forward iterator.
     */
    ArrayListIterator(ArrayList list) {
        this.list = list;
        index = 0;
    }

    /**
     * Create a new iterator at the index given.
     */
    ArrayListIterator(ArrayList list, int startIndex) {
        this.list = list;
        index = startIndex;
    }


    /**
     ** List Enumeration Interface
     **/
    public final boolean hasMoreElements() {
        // Reads the list's count on every call, so elements added during enumeration are included.
        return isValid();
    }

    public final Object nextElement() throws NoSuchElementException {
        Object returnValue = get();
        // Advances even when there was no element, so calls past the end keep moving the index up.
        index++;
        return returnValue;
    }


    /**
     * Return the object at the current index.  If there is no element at
     * the current index, a new NoSuchElementException is returned.
     */
    public final Object get() throws NoSuchElementException {
        if (!isValid()) return new NoSuchElementException();
        return ArrayList.getElementData(list)[index];
    }

    /**
     * Move to the next element.  Throws an exception if the iterator
     * is already beyond the end of the list.
     */
    public final void advance() throws NoSuchElementException {
        // Can move one step past the last element; only a further step throws. An index of -1
        // moves to 0.
        if (index < ArrayList.getElementCount(list))
            index++;
        else
            throw new NoSuchElementException("ArrayListIterator");

    }

    /**
     * Return true if this iterator is at an element in the
     * list that can be manipulated.  ie. its not before the head
     * of the list or off where outer space begins.
     */
    public final boolean isValid() {
        // -1 marks an iterator from a failed find; such an iterator is never valid.
        return index != -1 && index < ArrayList.getElementCount(list);
    }

    /**
     * Inserts the object at the current position.
     */
    public final void insert(Object o) {
        if (!isValid()) throw new NoSuchElementException();
        // The current element moves to index+1, so the iterator now sits on the inserted object.
        list.insertElementAt(o, index);
    }

    /**
     * Removal is not supported; this method does nothing.
     */
    public final void remove() throws NoSuchElementException {
    }

}
