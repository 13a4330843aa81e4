/*
 * A one-shot flag: take returns true once per reset, and the check repeated under the lock lets
 * only one of several concurrent callers win.
 */
package com.cisco.services.CAPFClient.util;

public final class CAPFToken {

    boolean reset;

    public CAPFToken() {
	reset();
    }

    public final boolean take() {
	if(reset == true) {
	    synchronized(this) {
		if(reset == false) {
		    return false;
		}
		reset = false;
	    }
	    return true;
	}
	return false;
    }

    public final void reset() {
	synchronized(this) {
	    reset = true;
	}
    }

}
