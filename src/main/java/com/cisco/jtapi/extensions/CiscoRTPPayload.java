/*
 * Int codes naming RTP payload formats, comparable with the int from the RTP properties'
 * getPayloadType.
 */
package com.cisco.jtapi.extensions;

public interface CiscoRTPPayload
{
	public final static int NONSTANDARD = 1;
	public final static int G711ALAW64K = 2;
	public final static int G711ALAW56K = 3;
	public final static int G711ULAW64K = 4;
	public final static int G711ULAW56K = 5;
	public final static int G722_64K = 6;
	public final static int G722_56K = 7;
	public final static int G722_48K = 8;
	public final static int G7231 = 9;
	public final static int G728 = 10;
	public final static int G729 = 11;
	public final static int G729ANNEXA = 12;
	public final static int IS11172AUDIOCAP = 13;
	public final static int IS13818AUDIOCAP = 14;
	public final static int ACY_G729AASSN = 15;
	/**
	 * Codes are not contiguous: 1 to 15 form one run, followed by 32 to 33, 80 to 81 and the 25
	 * below.
	 */
	public final static int DATA64 = 32;
	public final static int DATA56 = 33;
	public final static int GSM = 80;
	public final static int ACTIVEVOICE = 81;
	/**
	 * Listed last, though its value 25 falls between 15 and 32; keep every code unique when adding
	 * more.
	 */
	public final static int WIDEBAND_256K = 25;
}
