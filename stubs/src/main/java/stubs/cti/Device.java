/* Part of the stand-in for the call-control server (stubs.cti.CallControlServer). */
package stubs.cti;

import java.util.Enumeration;
import java.util.Vector;

import com.cisco.cti.protocol.DeviceInfo;
import com.cisco.cti.protocol.MediaCapability;

/**
 * A device of the stand-in call-control server's model, with its lines. CTI ports and route points
 * can also be registered by one client, which then terminates their media: the registration keeps
 * the RTP address and port the client gave and the media capabilities it offered.
 */
final class Device {

	/** Device types that wait for an accept when a call is offered (CTI port, route point). */
	static final int CTI_PORT = 72, ROUTE_POINT = 73;

	/** Device states, numbered as the client numbers them. */
	static final int IDLE = 0, ACTIVE = 1, ALERTING = 2, HELD = 3;

	/** Media registration types: the client gives one RTP address, or one per call. */
	static final int STATIC_MEDIA = 1, DYNAMIC_MEDIA = 2;

	String name;
	int type, id;
	Vector lines = new Vector();

	/** The state last told to the clients. */
	int state = IDLE;

	/** The session that registered the device, null while it is not registered. */
	Session registeredBy;
	int registrationType, ipAddr, rtpPort;
	MediaCapability[] capabilities;

	boolean waitsForAccept() {
		return type == CTI_PORT || type == ROUTE_POINT;
	}

	DeviceInfo info() {
		DeviceInfo info = new DeviceInfo();
		info.name = name;
		info.type = type;
		info.allowsRegistration = waitsForAccept();
		info.deviceID = id;
		info.altScript = "";
		info.devTypeName = "";
		return info;
	}

	/**
	 * The state of the device from the legs of calls on its lines: active while a call is in
	 * progress on it, else alerting while one rings, else held while one is on hold.
	 */
	int state(Vector legs) {
		boolean alerting = false, held = false;
		for (Enumeration e = legs.elements(); e.hasMoreElements();) {
			Call.Leg leg = (Call.Leg) e.nextElement();
			if (leg.line.device != this) {
				continue;
			}
			if (leg.state == Call.OFFERING || leg.state == Call.ACCEPTED) {
				alerting = true;
			} else if (leg.state == Call.ONHOLD) {
				held = true;
			} else {
				return ACTIVE;
			}
		}
		return alerting ? ALERTING : held ? HELD : IDLE;
	}
}
