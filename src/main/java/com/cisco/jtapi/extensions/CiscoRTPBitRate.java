/*
 * Int bit-rate constants, comparable to the int from the RTP properties' getBitRate.
 */
package com.cisco.jtapi.extensions;

public interface CiscoRTPBitRate
{
	public final static int R5_3 =1;
	public final static int R6_4 =2;
}
