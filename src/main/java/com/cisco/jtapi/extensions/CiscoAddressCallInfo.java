/*
 * Value holder: the constructors set all five fields, no method changes them afterwards, and
 * toString prints them on one line.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Call;

/**
 * Call counts of an address on one terminal, with the calls present there.
 */
public class CiscoAddressCallInfo
{
	private int numActiveCalls;
	private int maxActiveCalls;
	private int numCallsOnHold;
	private int maxCallsOnHold;
	/**
	 * Null when the four-argument constructor is used.
	 */
	private Call[] calls;

	public CiscoAddressCallInfo(int numActiveCalls, int maxActiveCalls, int numCallsOnHold, int maxCallsOnHold, Call[] calls)
	{
		this.numActiveCalls = numActiveCalls;
		this.maxActiveCalls = maxActiveCalls;
		this.numCallsOnHold = numCallsOnHold;
		this.maxCallsOnHold = maxCallsOnHold;
		// Stores the caller's array itself, not a copy, and getCalls hands out that same array.
		this.calls = calls;
	}

	public CiscoAddressCallInfo(int numActiveCalls, int maxActiveCalls, int numCallsOnHold, int maxCallsOnHold)
	{
		this(numActiveCalls, maxActiveCalls, numCallsOnHold, maxCallsOnHold, null);
	}

	public int getNumActiveCalls()
	{
		return numActiveCalls;
	}

	public int getMaxActiveCalls()
	{
		return maxActiveCalls;
	}

	public int getNumCallsOnHold()
	{
		return numCallsOnHold;
	}

	public int getMaxCallsOnHold()
	{
		return maxCallsOnHold;
	}

	public Call[] getCalls()
	{
		return calls;
	}

	/**
	 * Example: 1 of 2 active, 0 of 1 held and one call give "active 1/2 held 0/1 calls 1"; a null
	 * calls array counts as 0.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("active ").append(numActiveCalls).append("/").append(maxActiveCalls);
		sb.append(" held ").append(numCallsOnHold).append("/").append(maxCallsOnHold);
		sb.append(" calls ").append(calls == null ? 0 : calls.length);
		return sb.toString();
	}
}
