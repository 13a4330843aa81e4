/*
 * One-shot signal that threads wait on: set() raises a flag and wakes every waiter, interrupt()
 * makes current and later waits return without the flag, and reset() lowers the flag again.
 */
package com.cisco.cti.util;

public final class Condition {

    static public int INITIAL_CAUSE = -1;
  
    boolean interruptFlag = false;
    int cause = INITIAL_CAUSE;
    volatile boolean signalled = false;

    public final void set() {
	// The volatile read lets set() skip the lock once the flag is up; the check is repeated under
	// the lock so that only one caller notifies.
	if(!signalled) {
	    synchronized(this) {
		if(!signalled) {
		    signalled = true;
		    notifyAll();
		}
	    }
	}
    }

    public final void interrupt() {
	synchronized(this) {
	    interruptFlag = true;
	    notifyAll();
	}
    }

    public final void interrupt(int cause) {
	synchronized(this) {
	    interruptFlag = true;
	    this.cause = cause;
	    notifyAll();
	}
    }

    public final boolean interrupted() {
	return interruptFlag;
    }

    public final int getCause() {
	return cause;
    }

    public final boolean test() {
	return signalled;
    }

    public final boolean waitTrue() {
	return waitTrue(-1);
    }

    public final synchronized void reset() {
	signalled = false;
    } 
    
    // a timeout of -1 waits without limit
    public final boolean waitTrue(long timeout) {
	if(!signalled) {
	    synchronized(this) {
		// interruptFlag is never cleared in this class (reset() clears only the flag), so after
		// interrupt() every wait returns at once.
		if(!signalled && !interruptFlag) {
		    try{
			if(timeout == -1) {
			    wait();
			}else {
			    // Per Object.wait, a timeout of 0 also waits without limit, like -1.
			    wait(timeout);
			}
		    }catch(InterruptedException ie) {
		    }
		}
	    }
	}
	// A timeout, an interrupt or a wakeup without set() all give false here.
	return signalled;
    }

}
