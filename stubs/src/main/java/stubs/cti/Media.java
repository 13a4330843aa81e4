/* Part of the stand-in for the call-control server (stubs.cti.CallControlServer). */
package stubs.cti;

import java.util.Enumeration;

import com.cisco.cti.protocol.DeviceCallOpenLogicalChannelEvent;
import com.cisco.cti.protocol.DeviceEvent;
import com.cisco.cti.protocol.MediaCapability;
import com.cisco.cti.protocol.ReceptionKeyEvent;
import com.cisco.cti.protocol.StartReceptionEvent;
import com.cisco.cti.protocol.StartTransmissionEvent;
import com.cisco.cti.protocol.StopReceptionEvent;
import com.cisco.cti.protocol.StopTransmissionEvent;
import com.cisco.cti.protocol.TransmissionKeyEvent;

/**
 * The media of registered devices on the stand-in call-control server. While a leg of a
 * registered device talks, its client is told where the device receives and where it sends
 * RTP, with the codec that both ends of the call registered; when the leg stops talking, the
 * streams stop. A device registered with one RTP address receives on it; a device registered
 * for an address per call is first asked for one with an open-logical-channel event. The stand-in
 * has no media keys: its key events carry no key information.
 */
final class Media {

	/** Packet size in milliseconds, and the media connection mode (transmit and receive). */
	static final int PACKET_SIZE = 20, TRANSMIT_AND_RECEIVE = 3;

	/** Phones of the model receive RTP on the loopback address, from this port up. */
	static final int LOOPBACK = 127 | (1 << 24), PHONE_PORTS = 16384;

	private Media() {
	}

	/**
	 * Starts or stops the media of the leg after its state changed; alive is false once the leg
	 * has left its call.
	 */
	static void update(CallControlServer server, Call.Leg leg, boolean alive) {
		Device device = leg.line.device;
		if (device.registeredBy == null) {
			return;
		}
		boolean talking = alive && leg.state == Call.CONNECTED;
		if (talking && !leg.media) {
			if (device.registrationType == Device.DYNAMIC_MEDIA && leg.rtpPort == 0) {
				DeviceCallOpenLogicalChannelEvent event = new DeviceCallOpenLogicalChannelEvent();
				event.callCallManagerID = CallControlServer.CALL_MANAGER_ID;
				event.callLegID = leg.id;
				event.milliSecondPacketSize = PACKET_SIZE;
				event.compressionType = codec(leg).payloadCapability;
				event.mediaConnectionMode = TRANSMIT_AND_RECEIVE;
				server.deviceEvent(device, event);
			} else {
				start(server, leg);
			}
		} else if (!talking && leg.media) {
			leg.media = false;
			StopTransmissionEvent transmission = new StopTransmissionEvent();
			transmission.mediaConnectionMode = TRANSMIT_AND_RECEIVE;
			send(server, leg, transmission);
			StopReceptionEvent reception = new StopReceptionEvent();
			reception.mediaConnectionMode = TRANSMIT_AND_RECEIVE;
			send(server, leg, reception);
		}
	}

	/**
	 * The client gave the address for a leg of a device registered for an address per call; a
	 * far leg that already sends is told the new address.
	 */
	static void setAddress(CallControlServer server, Call.Leg leg, int ipAddr, int port) {
		leg.rtpAddress = ipAddr;
		leg.rtpPort = port;
		if (leg.state == Call.CONNECTED && !leg.media) {
			start(server, leg);
		}
		Call.Leg far = far(leg);
		if (far != leg && far.media) {
			transmit(server, far);
		}
	}

	private static void start(CallControlServer server, Call.Leg leg) {
		Device device = leg.line.device;
		MediaCapability codec = codec(leg);
		leg.media = true;
		send(server, leg, new TransmissionKeyEvent());
		send(server, leg, new ReceptionKeyEvent());

		StartReceptionEvent reception = new StartReceptionEvent();
		reception.ipAddr = (leg.rtpPort != 0) ? leg.rtpAddress : device.ipAddr;
		reception.rtpPortNumber = (leg.rtpPort != 0) ? leg.rtpPort : device.rtpPort;
		reception.milliSecondPacketSize = PACKET_SIZE;
		reception.compressionType = codec.payloadCapability;
		reception.bitRate = codec.bitRate;
		reception.mediaConnectionMode = TRANSMIT_AND_RECEIVE;
		send(server, leg, reception);
		transmit(server, leg);
	}

	/**
	 * Tells the leg's client where the leg sends RTP: to the far leg's address.
	 */
	private static void transmit(CallControlServer server, Call.Leg leg) {
		MediaCapability codec = codec(leg);
		StartTransmissionEvent transmission = new StartTransmissionEvent();
		Call.Leg far = far(leg);
		// When the far party is a plain phone of the model, it is sent a loopback address and a
		// port computed from its line ID (for line ID 3, 16384 + 2 * 3 = 16390). The real server
		// instead gives the media address the far phone itself opened.
		transmission.ipAddr = LOOPBACK;
		transmission.rtpPortNumber = PHONE_PORTS + 2 * far.line.id;
		if (far.line.device.registeredBy != null) {
			transmission.ipAddr = (far.rtpPort != 0) ? far.rtpAddress : far.line.device.ipAddr;
			transmission.rtpPortNumber = (far.rtpPort != 0) ? far.rtpPort : far.line.device.rtpPort;
		}
		transmission.milliSecondPacketSize = PACKET_SIZE;
		transmission.compressionType = codec.payloadCapability;
		transmission.maxFramesPerPacket = codec.maxFramesPerPacket;
		transmission.bitRate = codec.bitRate;
		transmission.mediaConnectionMode = TRANSMIT_AND_RECEIVE;
		send(server, leg, transmission);
	}

	/**
	 * The codec of the leg's call: the first capability of the caller's device that the other
	 * device also registered. A phone takes any.
	 */
	private static MediaCapability codec(Call.Leg leg) {
		Call.Leg caller = (Call.Leg) leg.call.legs.firstElement();
		MediaCapability[] mine = capabilities(caller), theirs = capabilities(far(caller));
		mine = (mine.length == 0) ? theirs : mine;
		for (int i = 0; i < mine.length; i++) {
			for (int j = 0; j < theirs.length; j++) {
				if (theirs[j].payloadCapability == mine[i].payloadCapability) {
					return mine[i];
				}
			}
		}
		return (mine.length > 0) ? mine[0] : new MediaCapability();
	}

	/**
	 * The media capabilities the leg's device registered; none for a phone.
	 */
	private static MediaCapability[] capabilities(Call.Leg leg) {
		Device device = leg.line.device;
		return (device.registeredBy == null || device.capabilities == null)
			? new MediaCapability[0] : device.capabilities;
	}

	/**
	 * The party the leg talks to: the first other leg of its call.
	 */
	private static Call.Leg far(Call.Leg leg) {
		for (Enumeration e = leg.call.legs.elements(); e.hasMoreElements();) {
			Call.Leg other = (Call.Leg) e.nextElement();
			if (other != leg) {
				return other;
			}
		}
		return leg;
	}

	/**
	 * Sends a media event about the leg to its device's clients.
	 */
	private static void send(CallControlServer server, Call.Leg leg, DeviceEvent event) {
		Call.set(event, "callCallManagerID", Integer.valueOf(CallControlServer.CALL_MANAGER_ID));
		Call.set(event, "callLegID", Integer.valueOf(leg.id));
		server.deviceEvent(leg.line.device, event);
	}
}
