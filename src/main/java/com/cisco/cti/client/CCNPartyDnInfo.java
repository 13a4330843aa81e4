/*
 * Pairs a party's partition with its unmodified SIP URL. The URL field is public and may be
 * reassigned, while partition is fixed after construction and read through a getter.
 */
package com.cisco.cti.client;

/**
 * The directory number details of a call party: its partition and its SIP URL as
 * dialled, before any change by the server.
 */
public class CCNPartyDnInfo {
	public SipUrl unModifiedsipUrl;
	private String partition;

	public CCNPartyDnInfo(SipUrl unModifiedsipUrl, String partition) {
		this.unModifiedsipUrl = unModifiedsipUrl;
		this.partition = partition;
	}

	public final String getPartition() {
		return partition;
	}

	/**
	 * The parts of a SIP URL.
	 */
	public static class SipUrl {
		/**
		 * Public fields set once by the constructor. port and the two type codes are ints with no
		 * range check.
		 */
		public String user;
		public String host;
		public int port;
		public int transPortType;
		public int urlType;

		public SipUrl(String user, String host, int port, int transPortType, int urlType) {
			this.user = user;
			this.host = host;
			this.port = port;
			this.transPortType = transPortType;
			this.urlType = urlType;
		}
	}
}
