/*
 * Read-only view of one call party: its address, URL info, display names, two PI flags and an int
 * locale.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Address;

public interface CiscoPartyInfo
{
	CiscoUrlInfo getUrlInfo();
    Address getAddress();
    String getDisplayName();
	public String getUnicodeDisplayName();
	public boolean getAddressPI();
	public boolean getDisplayNamePI();
	public int getlocale();
}
