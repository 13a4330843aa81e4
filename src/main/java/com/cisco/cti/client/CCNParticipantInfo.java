/*
 * Public-field record of one conference party. ICCNLineEvents uses it singly and in arrays in
 * ConferenceStateChanged and ExistingCall.
 */
package com.cisco.cti.client;

/**
 * Describes one party of a conference.
 */
public class CCNParticipantInfo {
	/**
	 * Only number, name and state appear in CTITrace.participantInfoToString.
	 */
	public String number;
	public String unModifiedNumber;
	public String name;
	public int endpointType;
	public int state;
	public boolean numberPI;
	public boolean namePI;
	public String unicodeName;
	public int locale;
	public String partition;

	public CCNParticipantInfo(String number, String unModifiedNumber, String name,
			int endpointType, int state, boolean numberPI, boolean namePI,
			String unicodeName, int locale) {
		// Delegates to the full constructor with a null partition, so readers of partition must
		// handle null for parties built this way.
		this(number, unModifiedNumber, name, endpointType, state, numberPI, namePI,
			unicodeName, locale, null);
	}

	public CCNParticipantInfo(String number, String unModifiedNumber, String name,
			int endpointType, int state, boolean numberPI, boolean namePI,
			String unicodeName, int locale, String partition) {
		this.number = number;
		this.unModifiedNumber = unModifiedNumber;
		this.name = name;
		this.endpointType = endpointType;
		this.state = state;
		this.numberPI = numberPI;
		this.namePI = namePI;
		this.unicodeName = unicodeName;
		this.locale = locale;
		this.partition = partition;
	}
}
