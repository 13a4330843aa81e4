/*
 * Terminal event carrying device data both as a String and as raw bytes.
 */
package com.cisco.jtapi.extensions;

public interface CiscoTermDataEv extends CiscoTermEv
{

	public static final int ID = 1073745922;
	public String getData();

	public byte[] getTermData();

}
