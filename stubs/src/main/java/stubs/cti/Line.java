/* Part of the stand-in for the call-control server (stubs.cti.CallControlServer). */
package stubs.cti;

import com.cisco.cti.protocol.CtiCallForwardInformation;

/**
 * A line of the stand-in call-control server's model: a DN in a partition on a device, or a call
 * park number, which belongs to no device of the model. Besides its place in the model it keeps
 * the settings that applications change on it: forwarding, the message waiting lamp, the ringer
 * and auto-accept.
 */
final class Line {

	/** The device name the client gives park numbers. */
	static final String PARK_DEVICE = "CtiParkDevice";

	/** Forward type of forward-all; type 0 cancels. */
	static final int FORWARD_ALL = 1;

	String dn, partition;
	Device device;
	int id, instance;
	boolean parkDN;

	/** Forward-all destination, null when the line does not forward. */
	String forwardTo;

	/** The message waiting lamp as last set: 0 never set, 1 off, 2 on. */
	int messageWaiting;

	int ringerStatus, autoAccept;

	/**
	 * The device name that the client opens the line with.
	 */
	String deviceName() {
		return parkDN ? PARK_DEVICE : device.name;
	}

	/**
	 * Whether an offered call waits: on CTI ports and route points for an accept, unless
	 * auto-accept is on, and on park numbers until it is taken back. Other lines ring at once.
	 */
	boolean waitsForAccept() {
		return parkDN || (device.waitsForAccept() && autoAccept == 0);
	}

	/**
	 * The forwarding as the client reads it: one forward-all entry, or none.
	 */
	CtiCallForwardInformation[] forwarding() {
		if (forwardTo == null) {
			return new CtiCallForwardInformation[0];
		}
		CtiCallForwardInformation info = new CtiCallForwardInformation();
		info.CfwdType = FORWARD_ALL;
		info.CallFwdDestination = forwardTo;
		return new CtiCallForwardInformation[] {info};
	}
}
