/*
 * Wraps an int handle that links media events to setRTPParams and CiscoProvider.getCall.
 */
package com.cisco.jtapi.extensions;

public interface CiscoRTPHandle
{
	public int getHandle();
}
