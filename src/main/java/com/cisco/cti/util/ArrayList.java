package com.cisco.cti.util;

import java.util.Enumeration;

/**
 * This class implements a growable array of objects.
 */
public final class ArrayList {

    /**
     * The buffer where elements are held
     */
    private Object[] elementData;

    /**
     * The number of valid objects in the array
     */
    private int elementCount;

    /**
     * The size the vector is incremented by when it needs to be expanded
     */
    private int capacityIncrement;

    /**
     * Create an ArrayList which has an initial element array size of
     * <CODE>initialCapacity</CODE> and whose array is increased in size by
     * <CODE>capacityIncrement </CODE> when the array size is reached, or
     * doubled if <CODE>capacityIncrement</CODE> is not positive.
     * @param initialCapacity the inital size of the array of elements
     * @param capacityIncrement the size increment of the elements array
     * when it gets filled.
     */
    public ArrayList(int initialCapacity, int capacityIncrement) {
        elementData = new Object[initialCapacity];
        this.capacityIncrement = capacityIncrement;
    }
    /**
     * Create an ArrayList which has an initial element array of size
     * <CODE>initialCapacity</CODE> and whose array is doubled in size
     * when it is full.
     * @param initialCapacity the inital size of the array of elements
     */
    public ArrayList(int initialCapacity) {
        this(initialCapacity, 0);
    }
    /**
     * Create an ArrayList which has a default size of
     * <CODE>10</CODE> and whose array is doubled in size
     * when it is full.
     */
    public ArrayList() {
        this(10);
    }

    /**
     * Copies the components of this vector into the specified array. The array
     * must be big enough to hold all the objects in this vector.
     *
     * @param anArray   the array into which the components get copied.
     */
    public final void copyInto(Object anArray[]) {
        // Copies from the last index downward. An array shorter than size() throws
        // ArrayIndexOutOfBoundsException on the first write, before anything is copied.
        for(int x = elementCount; x-- > 0;)
            anArray[x] = elementData[x];
    }

    /**
     * Increases the capacity of this vector, if necessary, to ensure that it
     * can hold at least the number of components specified by the minimum
     * capacity argument.
     */
    private void ensureCapacity(int minimumCapacity) {
        int oldCapacity = elementData.length;
        Object oldData[] = elementData;
        // For example, capacity 10 grows to 20 when the increment is 0, or to 15 when it is 5. A
        // capacity of 0 doubles to 0, so minimumCapacity is used instead.
        int newCapacity = (capacityIncrement > 0) ? (oldCapacity + capacityIncrement) : (oldCapacity * 2);
        if (newCapacity < minimumCapacity) {
            newCapacity = minimumCapacity;
        }
        elementData = new Object[newCapacity];
        // Only the first elementCount slots are copied; the rest of the new array stays null.
        System.arraycopy(oldData, 0, elementData, 0, elementCount);
    }

    /**
     * Returns the number of components in this vector.
     */
    public final int size() {
        return elementCount;
    }

    /**
     * Returns true if this vector has no components.
     */
    public final boolean isEmpty() {
        return elementCount == 0;
    }

    /**
     * Returns an enumeration of the components of this vector. The returned
     * Enumeration object will generate all items in this vector. The
     * first item generated is the item at index 0, then the item at index 1,
     * and so on.
     */
    public final Enumeration elements() {
        // The enumeration reads the live array and count, so changes made during enumeration are
        // seen.
        return head();
    }

    /**
     * Tests if the specified object is a component in this vector.
     */
    public final boolean contains(Object elem) {
        return indexOf(elem, 0) >= 0;
    }

    /**
     * Searches for the first occurence of the given argument, testing
     * for equality using the equals method.
     */
    public final int indexOf(Object elem) {
        return indexOf(elem, 0);
    }

    /**
     * Searches for the first occurence of the given argument, beginning
     * the search at index, and testing for equality using the equals method.
     */
    public final int indexOf(Object elem, int index) {
        for (int i = index; i < elementCount; i++) {
            // Calls equals on the argument, so a null argument throws NullPointerException. A
            // negative start index on a non-empty list throws ArrayIndexOutOfBoundsException.
            if (elem.equals(elementData[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds the specified component to the end of this vector, increasing its
     * size by one. The capacity of this vector is increased if its size
     * becomes greater than its capacity.
     */
    public final void addElement(Object obj) {
        int newcount = elementCount + 1;
        if (newcount > elementData.length)
            ensureCapacity(newcount);
        elementData[elementCount++] = obj;
    }

    /**
     * Inserts the specified object as a component in this vector at
     * the specified index. Each component in this vector with an index
     * greater or equal to the specified index is shifted upward to have
     * an index one greater than the value it had previously.
     */
    public final void insertElementAt(Object obj, int index) {
        int newcount = elementCount + 1;

        // index may equal elementCount, which appends. With 3 elements, index 3 is accepted and 4
        // throws.
        if (index >= newcount)
            throw new ArrayIndexOutOfBoundsException(index + " > " + elementCount);

        if (newcount > elementData.length)
            ensureCapacity(newcount);

        // Shifts the later elements up before the slot is overwritten; arraycopy handles the
        // overlapping ranges.
        System.arraycopy(elementData, index, elementData, index+1, elementCount-index);
        elementData[index] = obj;
        elementCount++;
    }

    /**
     * Deletes the component at the specified index. Each component in
     * this vector with an index greater or equal to the specified index is
     * shifted downward to have an index one smaller than the value it had
     * previously.  The vacated slot in the array is set to null.
     */
    public final void removeElementAt( int index ) {
        if (index >= elementCount)
            throw new ArrayIndexOutOfBoundsException(index + " >= " + elementCount);
        else if (index < 0)
            throw new ArrayIndexOutOfBoundsException(index);

        int j = elementCount - index - 1;
        if (j > 0)
            System.arraycopy(elementData, index + 1, elementData, index, j);
        elementCount--;
        // Clears the vacated last slot so the list holds no second reference to the moved element.
        elementData[elementCount] = null;
    }

    /**
     * Removes the first occurrence of the argument from this vector. The item
     * is found using the equals method.
     * Returns true if the given element was removed from the vector, false
     * otherwise.
     */
    public final boolean removeElement(Object obj) {
        int i = indexOf(obj);
        if (i >= 0) {
            removeElementAt(i);
            return true;
        }
        else
            return false;
    }

    /**
     * Removes all components from this vector and sets its size to zero.
     * The used slots in the array are set to null.
     */
    public final void removeAllElements() {
        // Nulls only the used slots; the capacity is kept.
        for(int i = 0; i < elementCount; i++)
            elementData[i] = null;
        elementCount = 0;
    }

    public final String toString() {

        int maxIndex = size() - 1;
        StringBuffer buf = new StringBuffer();

        Enumeration e = this.elements();

        buf.append("[");

        // An empty list prints "[]". A null element throws NullPointerException from toString.
        for (int i = 0; i <= maxIndex; i++) {
            buf.append(e.nextElement().toString());
            if (i < maxIndex) buf.append(", ");
        }
        buf.append("]");
        return buf.toString();
    }

    /**
     * Returns the first element in the list.
     */
    public final Object firstElement(){
        // Does not check size. Because vacated slots are always nulled, an empty list returns
        // null, or throws ArrayIndexOutOfBoundsException if the capacity is 0.
        return elementData[0];
    }

    /**
     * Return a iterator that starts at the head of the list
     */
    public final Iterator head() {
        return new ArrayListIterator(this);
    }

    /**
     * Return a iterator that starts at the first occurrence of the given object
     */
    public final Iterator find(Object obj) {
        // When obj is absent, indexOf gives -1 and the iterator starts out not valid.
        return new ArrayListIterator(this, indexOf(obj));
    }

    /**
     * Demonstration entry point: prints each element in order.
     */
    public static final void main( String[] args ) {
        ArrayList array = new ArrayList();

        array.addElement("Hello");
        array.addElement("World");

        Enumeration i;

        for (i = array.head(); i.hasMoreElements();) {
            System.out.println(i.nextElement());
        }
        System.out.println("\n");
    }

    // These access methods are only to be used by the ArrayList-related classes
    // within this package.

    // Expose an internal reference to the data
    static final Object[] getElementData(ArrayList list) { return list.elementData; }

    // Get the number of elements
    static final int getElementCount(ArrayList list) { return list.elementCount; }

}
