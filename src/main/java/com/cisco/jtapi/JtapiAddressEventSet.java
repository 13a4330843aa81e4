/*
 * Holds a batch of address events taken from an iterator and hands them out as arrays, split into
 * core events and call-control events. The constructor copies events in iterator order and counts
 * each family; getters build arrays on first request and cache them in fields, so later calls
 * return the same array. The boolean arguments are not read.
 */
package com.cisco.jtapi;

import com.cisco.cti.util.Iterator;
import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;

import javax.telephony.callcontrol.events.CallCtlAddrEv;
import javax.telephony.events.AddrEv;

final class JtapiAddressEventSet implements JtapiEventSet {
    
    VectorLight events;
    int coreCount;
    int callCtlCount;
    
    AddrEv [] allEvents;
    AddrEv [] coreEvents;
    AddrEv [] callControlEvents;
    
    /**
     * 
     * Constructor for JtapiAddressEventSet.
     * @param ei
     */
    JtapiAddressEventSet(Iterator ei) {
	AddrEv e;
	if ( ei == null ) events =null;
	else {
	    events = new VectorLight();
	    for (; ei.isValid(); ei.advance())  {
		e = (AddrEv)ei.get();
		events.addElement(e);
		if ( e instanceof CallCtlAddrEv ) callCtlCount++;
		else coreCount++;
	    }
	}
    }
    
    public final Object[] getCoreEvents(boolean b) {
	// Stays null when no core event was collected, and is then retried on each call.
	if ( (coreEvents == null) && (coreCount > 0) ) {	
	    coreEvents = new AddrEv[coreCount];
	    Enumeration e = events.elements();
	    int i = 0;
	    AddrEv ae;
	    while (e.hasMoreElements()) {
		ae = (AddrEv)e.nextElement();
		if  (!(ae instanceof CallCtlAddrEv)) coreEvents[i++] = ae;
	    }
	}
	return coreEvents;
    }
    
    public final Object[] getCallControlEvents(boolean b) {
	// Every address event is returned here, core ones included, and the array cached is the very
	// one getAllEvents cached.
	if ( callControlEvents == null ) 
	    callControlEvents = (AddrEv[])getAllEvents(b);
	
	return callControlEvents;
    }

    public final Object[] getCallCenterEvents(boolean b) { return null; }
    
    public final Object[] getCallCtlCallCenterEvents(boolean b) { return null; }
    
    public final Object[] getAllEvents(boolean b) {
	if ( allEvents == null && !events.isEmpty() ) {	
	    allEvents = new AddrEv[events.size()];
	    Enumeration e = events.elements();
	    int i = 0;
	    AddrEv ae;
	    while (e.hasMoreElements()) {
		ae = (AddrEv)e.nextElement();
		allEvents[i++] = ae;
	    }
	}
	return allEvents;
    }
    
    public final String toString() {
	return "JAES[" + events.size() + "]";
    }
}
