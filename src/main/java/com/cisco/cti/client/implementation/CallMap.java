package com.cisco.cti.client.implementation;

import com.cisco.cti.util.Map;

import java.util.Enumeration;

/**
 * A collection of calls, mapped by CallHandle.
 */
final class CallMap {
	/**
	 * Contains all opened calls, mapped to their CallHandle.
	 */
	Map callHandles;

	/**
	 * <CODE>CallMap</CODE> constructor.
	 */
	CallMap() {
		callHandles = new Map();
	}

	/**
	 * Checks if the map contains no calls.
	 * 
	 * @return <code>true</code> if the CallMap is empty, otherwise <code>false</code>.
	 */
	final boolean isEmpty() {
		return callHandles.isEmpty();
	}

	/**
	 * Retrieve all opened Calls in this map.
	 * 
	 * @return  the enumeration of the opened Calls.
	 */
	final Enumeration keys() {
		// Returns the Call objects, which are the map's keys, not the handles.
		return callHandles.keys();
	}

	final synchronized void addCall(Call callobject_, CallHandle callhandle_) {
		callHandles.put(callobject_, callhandle_);
	}

	final synchronized Call getCall(CallHandle callhandle_) {
		// The map is keyed by Call, so finding a call from its handle is a reverse lookup by
		// value.
		return (Call) callHandles.getByValue(callhandle_);
	}

	final synchronized void removeCall(Call callobject_) {
		callHandles.removeByKey(callobject_);
	}
}
