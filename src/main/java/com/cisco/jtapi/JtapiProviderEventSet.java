/*
 * Holds provider events, which have only a core family: the call-control and call-center getters
 * always return null and getAllEvents returns the core array. Core events are built once into a
 * cached array in collection order.
 */
package com.cisco.jtapi;

import com.cisco.cti.util.Iterator;
import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;

import javax.telephony.events.ProvEv;

final class JtapiProviderEventSet implements JtapiEventSet {
    
    VectorLight events;
    int count;
    ProvEv [] coreEvents;
    
    // Constructor for single event
    JtapiProviderEventSet(ProvEv e) {
	// A null event leaves events null and count 0; otherwise the one-element array is built up
	// front, so getCoreEvents returns it directly.
	if ( e != null ) {
	    events = new VectorLight();
	    events.addElement(e);
	    count++;
	    coreEvents = new ProvEv[] { e };
	}
    }
    
    JtapiProviderEventSet(Iterator ei) {
	ProvEv e;
	if ( ei == null ) events = null;
	else {
	    events = new VectorLight();
	    for (; ei.isValid();ei.advance()) {
		e = (ProvEv)ei.get();
		events.addElement(e);
		count++;
	    }
	}
    }
    
    public final Object[] getCoreEvents(boolean b) {
	// Stays null, and is retried, when no event was collected.
	if ( (coreEvents == null) && (count > 0) ) {	
	    coreEvents = new ProvEv[count];
	    Enumeration e = events.elements();
	    int i = 0;
	    ProvEv pe;
	    while (e.hasMoreElements()) {
		pe = (ProvEv)e.nextElement();
		coreEvents[i++] = pe;
	    }
	}
	return coreEvents;
    }
    
    public final Object[] getCallControlEvents(boolean b) {
	return null;
    }

    public final Object[] getCallCenterEvents(boolean b) {
	return null;
    }
    
    public final Object[] getCallCtlCallCenterEvents(boolean b) {
	return null;
    }
    
    public final Object[] getAllEvents(boolean b) {
	return getCoreEvents(b);
    }

    public final String toString() {
	return "JPES[" + events.size() + "]";
    }
    
}
