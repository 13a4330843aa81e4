/*
 * Holds a batch of call events taken from an iterator and returns them as arrays filtered to
 * combinations of four families: core, call control, call center and media. The constructor counts
 * each family, and every getter sizes its array as the sum of the counts it includes, then fills
 * it from the stored vector in original order. Nothing is cached, so each call builds a new array,
 * though the arrays hold the same event objects; the boolean arguments are not read.
 */
package com.cisco.jtapi;

import com.cisco.cti.util.Iterator;
import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;

import javax.telephony.callcenter.events.CallCentCallEv;
import javax.telephony.callcontrol.events.CallCtlCallEv;
import javax.telephony.events.CallEv;
import javax.telephony.media.events.MediaTermConnEv;

final class JtapiCallEventSet implements JtapiEventSet {
    
    /**
     * Final and set once by the constructor; null when it was given a null iterator.
     */
    final VectorLight events;
    int coreCount;
    int callCtlCount;
    int callCenterCount;
    int mediaCount;
    
    /**
     * 
     * Constructor for JtapiCallEventSet.
     * @param ei
     */
    JtapiCallEventSet(Iterator ei) {
	CallEv e;
	if ( ei == null ) events = null;
	else {
	    events = new VectorLight();
	    for (; ei.isValid(); ei.advance()) {
		e = (CallEv)ei.get();
		events.addElement(e);
		// Each event lands in exactly one count, tested in this order, so an event that is both a
		// media event and a call-center event counts only as media.
		if ( e instanceof MediaTermConnEv ) mediaCount++;
		else if (e instanceof CallCentCallEv ) callCenterCount++;
		else if (e instanceof CallCtlCallEv ) callCtlCount++;
		else coreCount++;
	    }
	}
    }
    
    /**
     * Returns null rather than an empty array when no core event was collected.
     */
    public final Object[] getCoreEvents(boolean b) {
	Object e;
	Object[] coreEvents = null;
	int coreSize = coreCount;
	if ( coreSize > 0) {	
	    coreEvents = new CallEv[coreSize];
	    Enumeration en = events.elements();
	    int i = 0;
	    while (en.hasMoreElements()) {
		e = en.nextElement();
		if  ( !(e instanceof CallCtlCallEv) &&
			!(e instanceof CallCentCallEv) && 
			!(e instanceof MediaTermConnEv) )
		    coreEvents[i++] = (CallEv)e;
	    }
	}
	return coreEvents;
    }
    
    /**
     * Example: 2 core, 1 call-control and 1 media event give an array of length 3 holding the core
     * and call-control events.
     */
    public final Object[] getCallControlEvents(boolean b) {
	Object[] callControlEvents = null;
	int ccSize = coreCount + callCtlCount;
	if ( ccSize > 0) {	
	    callControlEvents = new CallEv[ccSize];
	    Enumeration e = events.elements();
	    int i = 0;
	    Object o;
	    while (e.hasMoreElements()) {
		o = e.nextElement();
		if  ( !(o instanceof CallCentCallEv) && 
			!(o instanceof MediaTermConnEv) )
		    callControlEvents[i++] = (CallEv)o;
	    }
	}
	return callControlEvents;
    }

    public final Object[] getCallCenterEvents(boolean b) {
	Object[] callCenterEvents = null;
	int ccSize = coreCount + callCenterCount;
	if ( ccSize > 0) {	
	    callCenterEvents = new CallEv[ccSize];
	    Enumeration e = events.elements();
	    int i = 0;
	    Object o;
	    while (e.hasMoreElements()) {
		o = e.nextElement();
		if  ( !(o instanceof CallCtlCallEv) && 
			!(o instanceof MediaTermConnEv) )
		callCenterEvents[i++] = (CallEv)o;
	    }
	}
	return callCenterEvents;
    }
    
    /**
     * Drops only media events, so its length is the total minus mediaCount.
     */
    public final Object[] getCallCtlCallCenterEvents(boolean b) {
	Object[] ccEvents = null;
	int ccSize = coreCount + callCtlCount + callCenterCount;
	if ( ccSize > 0) {
	    ccEvents = new CallEv[ccSize];
	    Enumeration e = events.elements();
	    int i = 0;
	    Object o;
	    while (e.hasMoreElements()) {
		o = e.nextElement();
		if ( !(o instanceof MediaTermConnEv) )
		    ccEvents[i++] = (CallEv)o;
	    }
	}
	return ccEvents;
    }
    
    /**
     * Keeps core and media events; the same 2-core, 1-media batch gives length 3.
     */
    public final Object[] getMediaEvents(boolean b) {
	Object[] mediaEvents = null;
	int mSize = coreCount + mediaCount;
	if ( mSize > 0) {	
	    mediaEvents = new CallEv[mSize];
	    Enumeration e = events.elements();
	    int i = 0;
	    Object o;
	    while (e.hasMoreElements()) {
		o = e.nextElement();
		if  ( !(o instanceof CallCtlCallEv) && 
			!(o instanceof CallCentCallEv) )
		    mediaEvents[i++] = (CallEv)o;
	    }
	}
	return mediaEvents;
    }
    
    /**
     * Drops only call-center events.
     */
    public final Object[] getCallCtlMediaEvents(boolean b) {
	Object[] cmEvents = null;
	int cmSize = coreCount + callCtlCount + mediaCount;
	if ( cmSize > 0) {	
	    cmEvents = new CallEv[cmSize];
	    Enumeration e = events.elements();
	    int i = 0;
	    Object o;
	    while (e.hasMoreElements()) {
		o = e.nextElement();
		if  ( !(o instanceof CallCentCallEv) )
		    cmEvents[i++] = (CallEv)o;
	    }
	}
	return cmEvents;
    }
    
    public final Object[] getCallCenterMediaEvents(boolean b) {
	Object[] ccmEvents = null;
	int ccmSize = coreCount + callCenterCount + mediaCount;
	if ( ccmSize > 0) {	
	    ccmEvents = new CallEv[ccmSize];
	    Enumeration e = events.elements();
	    int i = 0;
	    Object o;
	    while (e.hasMoreElements()) {
		o = e.nextElement();
		if  ( !(o instanceof CallCtlCallEv) )
		    ccmEvents[i++] = (CallEv)o;
	    }
	}
	return ccmEvents;
    }
    
    /**
     * Null, not an empty array, when the vector is empty.
     */
    public final Object[] getAllEvents(boolean b) {
	Object[] allEvents = null;
	if ( !events.isEmpty() ) {	
	    allEvents = new CallEv[events.size()];
	    Enumeration e = events.elements();
	    int i = 0;
	    Object o;
	    while (e.hasMoreElements()) {
		o = e.nextElement();
		allEvents[i++] = (CallEv)o;
	    }
	}
	return allEvents;
    }

    /**
     * Casts every stored event to EvImpl and sets the code on it in place, so arrays built before
     * or after see the new value.
     */
    public final void setMetaCode(int metaCode) {
	if ( !events.isEmpty() ) {	
	    Enumeration e = events.elements();
	    EvImpl ei;
	    while (e.hasMoreElements()) {
		ei = (EvImpl)e.nextElement();
		ei.setMetaCode(metaCode);
	    }
	}
    }
    
    public final String toString() {
	return "JCES[" + events.size() + "]";
    }
}
