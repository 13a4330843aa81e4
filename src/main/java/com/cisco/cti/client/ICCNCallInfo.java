/*
 * Exposes the party details of one call in several groups. One group gives the number and name
 * after server changes, another the number and display name as dialled. The rest give presentation
 * flags and directory-number details. The parties are calling, called, original called and last
 * redirected, with one getter per party in each group. getCall links back to the leg this view
 * belongs to.
 */
package com.cisco.cti.client;

/**
 * This is an interface to the information of a call: its parties, as last
 * reported by the server.
 */
public interface ICCNCallInfo {

	public ICCNCall			getCall();
	public String			getDeviceName();
	public String			getCallingPartyDeviceName();
	public int				getReason();
	public int				getOrigin();
	public int				getActiveTone();
	public int				getCallSelectStatus();
	public boolean			isRemoteInUse();
	public boolean			isPrivacyOn();

	/* Parties, as changed by the server: */
	public String			getCallingParty();
	public String			getCalledParty();
	public String			getOriginalParty();
	public String			getLastRedirectedParty();
	public String			getCallingPartyName();
	public String			getCalledPartyName();
	public String			getOriginalPartyName();
	public String			getLastRedirectedPartyName();

	/* Parties, as dialled: */
	public String			getUnModifiedCallingParty();
	public String			getUnModifiedCalledParty();
	public String			getUnModifiedOriginalCalledParty();
	public String			getUnModifiedLastRedirectedParty();
	public String			getUnicodeUnModifiedCallingPartyDisplayName();
	public String			getUnicodeUnModifiedCalledPartyDisplayName();
	public String			getUnicodeUnModifiedOriginalCalledPartyDisplayName();
	public String			getUnicodeUnModifiedLastRedirectedPartyDisplayName();
	/**
	 * One locale int per party, in the order calling, called, original called and last
	 * redirecting, like the groups around it.
	 */
	public int				getCallingPartyLocale();
	public int				getCalledPartyLocale();
	public int				getOriginalCalledPartyLocale();
	public int				getLastRedirectingPartyLocale();

	/* Presentation indicators: */
	public boolean			getCallingPartyPi();
	public boolean			getCallingPartyNamePi();
	public boolean			getCalledPartyPi();
	public boolean			getCalledPartyNamePi();
	public boolean			getOriginalCalledPartyPi();
	public boolean			getOriginalCalledPartyNamePi();
	public boolean			getLastRedirectingPartyPi();
	public boolean			getLastRedirectingPartyNamePi();

	/* Directory number details: */
	public CCNPartyDnInfo	getCallingPartyDnInfo();
	public CCNPartyDnInfo	getCalledPartyDnInfo();
	public CCNPartyDnInfo	getOriginalCalledPartyDnInfo();
	/**
	 * These two getters start in lower case. The last covers a forward destination, a party the
	 * other groups lack.
	 */
	public CCNPartyDnInfo	getlastRedirectingPartyDnInfo();
	public CCNPartyDnInfo	getfwdDestinationPartyDnInfo();
}
