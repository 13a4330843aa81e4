/*
 * A FIFO queue: put stores each item under an increasing write index and signals the Condition,
 * and get waits in isAvailable while the write index has not passed the read index, then fetches
 * by read index.
 */
package com.cisco.services.CAPFClient.util;

import com.cisco.cti.util.Condition;

import java.util.Hashtable;

public class CAPFMessageQueue {
   
    private int writeIndex = 0;
    private int readIndex = 0;

    private Hashtable items = new Hashtable();
    private Condition condition = new Condition();

    public final boolean isAvailable() {
	// The index check is repeated after the wait, so false means it woke while still empty.
	if(writeIndex <= readIndex) 
	    condition.waitTrue();
	
	if(writeIndex > readIndex)
	    return true;
	
	return false;
    }

    public final synchronized void put(Object anItem) {
	items.put(new Integer(writeIndex++), anItem);
	condition.set();
    }

    public final Object get() {
	if(isAvailable()) {
	    synchronized(this) {
		// Checked again under the lock, because another get may have taken the last item after
		// isAvailable returned.
		if(writeIndex <= readIndex)
		    return null;
		Object item = items.get(new Integer(readIndex++));
		// the next isAvailable waits again once the queue is empty
		if(writeIndex <= readIndex)
		    condition.reset();
		return item;
	    }
	}
	return null;
    }
}
