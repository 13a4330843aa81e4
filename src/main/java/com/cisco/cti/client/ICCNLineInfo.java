/*
 * Read-only view of one line's call counts and limits as the server reports them; the enumeration
 * is raw, so callers must cast its elements.
 */
package com.cisco.cti.client;

import java.util.Enumeration;

/**
 * This is an interface to the information of a line, as the server reports it.
 */
public interface ICCNLineInfo {

	public int getMaxActiveCalls();
	public int getMaxCallsOnHold();
	public int getNumActiveCalls();
	public int getNumCallsOnHold();
	public int getNumHoldPending();
	public Enumeration EnumerateGlobalCallIDs();
}
