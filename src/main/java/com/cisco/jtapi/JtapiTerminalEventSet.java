/*
 * Holds a batch of terminal events taken from an iterator and hands them out as arrays of core
 * events or of all events. The constructor counts call-control and other events as it copies them
 * in order; getters build arrays on first request and cache them in fields. The boolean arguments
 * are not read.
 */
package com.cisco.jtapi;

import com.cisco.cti.util.Iterator;
import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;

import javax.telephony.callcontrol.events.CallCtlTermEv;
import javax.telephony.events.TermEv;

final class JtapiTerminalEventSet implements JtapiEventSet {
    
    VectorLight events;
    int coreCount;
    int callCtlCount;
    
    TermEv [] allEvents;
    TermEv [] coreEvents;
    TermEv [] callControlEvents;
    
    /**
     * 
     * Constructor for JtapiTerminalEventSet.
     * @param ei
     */
    JtapiTerminalEventSet(Iterator ei) {
	TermEv e;
	// A null iterator leaves events null; getAllEvents tolerates this and returns null.
	if ( ei == null ) events =null;
	else {
	    events = new VectorLight();
	    for (; ei.isValid(); ei.advance()) {
		e = (TermEv)ei.get();
		events.addElement(e);
		if ( e instanceof CallCtlTermEv ) callCtlCount++;
		else coreCount++;
	    }
	}
    }
    
    public final Object[] getCoreEvents(boolean b) {
	// Null while no non-call-control event was collected.
	if ( (coreEvents == null) && (coreCount > 0) ) {	
	    coreEvents = new TermEv[coreCount];
	    Enumeration e = events.elements();
	    int i = 0;
	    TermEv te;
	    while (e.hasMoreElements()) {
		te = (TermEv)e.nextElement();
		if  (!(te instanceof CallCtlTermEv)) coreEvents[i++] = te;
	    }
	}
	return coreEvents;
    }
    
    public final Object[] getCallControlEvents(boolean b) {
	// Returns the cached all-events array, core events included, so both fields end up holding the
	// same array.
	if ( callControlEvents == null ) 
	    callControlEvents = (TermEv[])getAllEvents(b);
	
	return callControlEvents;
    }

    public final Object[] getCallCenterEvents(boolean b) { return null; }
    
    public final Object[] getCallCtlCallCenterEvents(boolean b) { return null; }
    
    public final Object[] getAllEvents(boolean b) {
	if ( allEvents == null && events != null && !events.isEmpty() ) {	
	    allEvents = new TermEv[events.size()];
	    Enumeration e = events.elements();
	    int i = 0;
	    TermEv te;
	    while (e.hasMoreElements()) {
		te = (TermEv)e.nextElement();
		allEvents[i++] = te;
	    }
	}
	return allEvents;
    }
    
    public final String toString() {
	return "JTES[" + events.size() + "]";
    }
}
