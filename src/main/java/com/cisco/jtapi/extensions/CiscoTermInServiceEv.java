/*
 * In-service terminal event reporting the supported encoding and the locale as int codes.
 */
package com.cisco.jtapi.extensions;

public interface CiscoTermInServiceEv extends CiscoTermEv
{
	public static final int ID = 1073745923;
	public int getSupportedEncoding();
	public int getLocale();
}
