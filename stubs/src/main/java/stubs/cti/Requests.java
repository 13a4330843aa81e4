/* Part of the stand-in for the call-control server (stubs.cti.CallControlServer). */
package stubs.cti;

import java.util.Enumeration;
import java.util.Vector;

import com.cisco.cti.protocol.*;

/**
 * The requests of one session of the stand-in call-control server on devices, lines and calls:
 * opening them with their event filters, registering media devices, the settings of lines, and
 * the operations on call legs. Each is checked against what the session opened and answered from
 * the model.
 */
final class Requests {

	/** Security indicator of media that is not encrypted. */
	static final int NOT_ENCRYPTED = 3;

	private final Session session;
	private final CallControlServer server;

	Requests(Session session) {
		this.session = session;
		this.server = session.server;
	}

	/**
	 * Serves the request if it is one of these; false if not.
	 */
	boolean dispatch(Request request) throws Failure {
		if (request instanceof DeviceOpenRequest) {
			DeviceOpenRequest open = (DeviceOpenRequest) request;
			openDevice(request, session.controlled(open.deviceName), open.filter,
				new DeviceOpenResponse());
		} else if (request instanceof DeviceRegisterDeviceRequest) {
			register((DeviceRegisterDeviceRequest) request);
		} else if (request instanceof LineOpenRequest) {
			openLine((LineOpenRequest) request);
		} else if (request instanceof CallRequest) {
			return call((CallRequest) request);
		} else if (request instanceof LineRequest) {
			return line((LineRequest) request);
		} else if (request instanceof DeviceRequest) {
			return device((DeviceRequest) request);
		} else {
			return false;
		}
		return true;
	}

	private void openDevice(Request request, Device device, DeviceEventFilter filter,
		DeviceResponse response) {
		session.openDevices.put(Integer.valueOf(device.id), filter);
		response.callManagerID = CallControlServer.CALL_MANAGER_ID;
		response.deviceID = device.id;
		session.reply(response, request);
		if (!device.waitsForAccept() || device.registeredBy != null) {
			session.send(new DeviceInServiceEvent(CallControlServer.CALL_MANAGER_ID, device.id, 0, 0,
				""));
		}
	}

	/**
	 * Registers a CTI port or route point: the session opens it and terminates its media, which
	 * no other session may then do. A CTI port or route point is in service only while it is
	 * registered.
	 */
	private void register(DeviceRegisterDeviceRequest request) throws Failure {
		Device device = session.controlled(request.deviceName);
		if (!device.waitsForAccept()) {
			throw new Failure(Failure.ILLEGAL_DEVICE_TYPE, device.name + " cannot be registered");
		}
		if (device.registeredBy != null && device.registeredBy != session) {
			throw new Failure(device.registrationType == Device.STATIC_MEDIA
				? Failure.MEDIA_ALREADY_TERMINATED_STATIC : Failure.MEDIA_ALREADY_TERMINATED_DYNAMIC,
				device.name + " is registered by another application");
		}
		device.registeredBy = session;
		device.registrationType = request.mediaRegistrationType;
		device.ipAddr = request.ipAddr;
		device.rtpPort = request.rtpPortNumber & 0xFFFF; // the client sends the port's low 16 bits
		device.capabilities = request.mediaCaps;
		server.deviceEvent(device, new DeviceInServiceEvent(CallControlServer.CALL_MANAGER_ID,
			device.id, 0, 0, ""));
		DeviceRegisterDeviceResponse response = new DeviceRegisterDeviceResponse();
		response.deviceInfo = device.info();
		openDevice(request, device, request.filter, response);
	}

	/**
	 * Closes a device of the session with its lines; a device the session registered is
	 * unregistered, its media stop, and it goes out of service.
	 */
	private void closeDevice(Device device) {
		session.openDevices.remove(Integer.valueOf(device.id));
		for (Enumeration e = device.lines.elements(); e.hasMoreElements();) {
			session.openLines.remove(Integer.valueOf(((Line) e.nextElement()).id));
		}
		if (device.registeredBy == session) {
			device.registeredBy = null;
			for (Enumeration e = device.lines.elements(); e.hasMoreElements();) {
				for (Enumeration l = server.legsOn((Line) e.nextElement()).elements(); l.hasMoreElements();) {
					Call.Leg leg = (Call.Leg) l.nextElement();
					leg.media = false;
					leg.rtpPort = 0;
				}
			}
			server.deviceEvent(device, new DeviceOutOfServiceEvent(CallControlServer.CALL_MANAGER_ID,
				device.id, 0));
		}
	}

	/**
	 * Closes everything the session opened, when its provider closes or its connection drops.
	 */
	void closeAll() {
		for (Enumeration e = ((java.util.Hashtable) session.openDevices.clone()).keys(); e.hasMoreElements();) {
			closeDevice(server.getDevice(((Integer) e.nextElement()).intValue()));
		}
		session.openLines.clear();
		session.acquired.removeAllElements();
	}

	/**
	 * Opens a line of an open device, or a park number, and tells the session of the calls
	 * already on it if the filter asks.
	 */
	private void openLine(LineOpenRequest request) throws Failure {
		Line line = null;
		if (Line.PARK_DEVICE.equals(request.deviceName)) {
			line = server.findParkDN(request.lineName);
		} else {
			Device device = session.controlled(request.deviceName);
			if (!session.openDevices.containsKey(Integer.valueOf(device.id))) {
				throw new Failure(Failure.DEVICE_NOT_OPEN, device.name + " is not open");
			}
			for (Enumeration e = device.lines.elements(); e.hasMoreElements();) {
				Line candidate = (Line) e.nextElement();
				line = candidate.dn.equals(request.lineName) ? candidate : line;
			}
		}
		if (line == null) {
			throw new Failure(Failure.UNDEFINED_LINE, request.deviceName + " has no line "
				+ request.lineName);
		}
		session.openLines.put(Integer.valueOf(line.id), request.filter);
		if (!line.parkDN) {
			line.autoAccept = request.autoAcceptStatus;
		}
		LineOpenResponse response = new LineOpenResponse();
		response.callManagerID = CallControlServer.CALL_MANAGER_ID;
		response.lineID = line.id;
		response.autoAcceptStatus = line.autoAccept;
		session.reply(response, request);
		session.send(new LineInServiceEvent(CallControlServer.CALL_MANAGER_ID, line.id));
		existingCalls(line, request.filter);
	}

	/**
	 * Tells the session of each call already on the line, then that there are no more.
	 */
	private void existingCalls(Line line, LineEventFilter filter) {
		for (Enumeration e = server.legsOn(line).elements(); filter.bExistingCallEvent
			&& e.hasMoreElements();) {
			Call.Leg leg = (Call.Leg) e.nextElement();
			session.send(leg.call.existing(leg));
		}
		if (filter.bExistingCallCompleted) {
			ExistingCallCompletedEvent completed = new ExistingCallCompletedEvent();
			completed.lineCallManagerID = CallControlServer.CALL_MANAGER_ID;
			completed.lineID = line.id;
			session.send(completed);
		}
	}

	/**
	 * A request on an open device.
	 */
	private boolean device(DeviceRequest request) throws Failure {
		Device device = server.getDevice(request.deviceID);
		if (device == null || !session.openDevices.containsKey(Integer.valueOf(device.id))) {
			throw new Failure(Failure.DEVICE_NOT_OPEN, "device " + request.deviceID
				+ " is not open");
		}
		DeviceResponse response;
		if (request instanceof DeviceCloseRequest) {
			closeDevice(device);
			response = new DeviceCloseResponse();
		} else if (request instanceof DeviceChangeEventFilterRequest) {
			session.openDevices.put(Integer.valueOf(device.id),
				((DeviceChangeEventFilterRequest) request).filter);
			response = new DeviceChangeEventFilterResponse();
		} else if (request instanceof DeviceChangeRTPDefaultRequest) {
			requireRegistered(device);
			device.ipAddr = ((DeviceChangeRTPDefaultRequest) request).ipAddr;
			device.rtpPort = ((DeviceChangeRTPDefaultRequest) request).rtpPortNumber & 0xFFFF;
			response = new DeviceChangeRTPDefaultResponse();
		} else if (request instanceof DeviceSetRTPForCallRequest) {
			DeviceSetRTPForCallRequest rtp = (DeviceSetRTPForCallRequest) request;
			requireRegistered(device);
			Call.Leg leg = server.getLeg(rtp.callLegID);
			if (leg == null || leg.line.device != device) {
				throw new Failure(Failure.ILLEGAL_HANDLE, "no call leg " + rtp.callLegID + " on "
					+ device.name);
			}
			Media.setAddress(server, leg, rtp.ipAddress, rtp.rtpPortNumber);
			response = new DeviceSetRTPForCallResponse();
		} else if (request instanceof DeviceDataPassThroughRequest) {
			// the device answers with the data it was sent
			DeviceDataPassThroughResponse data = new DeviceDataPassThroughResponse();
			data.deviceDataObj = ((DeviceDataPassThroughRequest) request).deviceDataObj;
			response = data;
		} else if (request instanceof DeviceGetDeviceStateRequest) {
			DeviceGetDeviceStateResponse state = new DeviceGetDeviceStateResponse();
			state.deviceState = device.state;
			response = state;
		} else if (request instanceof DeviceGetSnapShotRequest) {
			snapshot(request, device);
			return true;
		} else {
			return false;
		}
		response.callManagerID = CallControlServer.CALL_MANAGER_ID;
		response.deviceID = device.id;
		session.reply(response, request);
		return true;
	}

	private static void requireRegistered(Device device) throws Failure {
		if (device.registeredBy == null) {
			throw new Failure(Failure.DEVICE_NOT_OPEN, device.name + " is not registered");
		}
	}

	/**
	 * The security of each call leg on the device: the stand-in encrypts no media.
	 */
	private void snapshot(Request request, Device device) {
		DeviceGetSnapShotResponse response = new DeviceGetSnapShotResponse();
		response.callManagerID = CallControlServer.CALL_MANAGER_ID;
		response.deviceID = device.id;
		session.reply(response, request);
		Vector infos = new Vector();
		for (Enumeration e = device.lines.elements(); e.hasMoreElements();) {
			for (Enumeration l = server.legsOn((Line) e.nextElement()).elements(); l.hasMoreElements();) {
				DeviceSecurityInfo info = new DeviceSecurityInfo();
				info.callCallManagerID = CallControlServer.CALL_MANAGER_ID;
				info.callLegID = ((Call.Leg) l.nextElement()).id;
				// Every leg on the device is reported as not encrypted. The real server reports
				// each call's actual media security status, which can be encrypted on secured
				// devices.
				info.securityIndicator = NOT_ENCRYPTED;
				infos.addElement(info);
			}
		}
		DeviceSnapshotEvent snapshot = new DeviceSnapshotEvent();
		snapshot.securityInfo = (DeviceSecurityInfo[]) infos.toArray(new DeviceSecurityInfo[0]);
		server.deviceEvent(device, snapshot);
		server.deviceEvent(device, new DeviceSnapshotCompletedEvent());
	}

	/**
	 * A request on an open line.
	 */
	private boolean line(LineRequest request) throws Failure {
		Line line = server.getLine(request.lineID);
		if (line == null || !session.hasOpen(line)) {
			throw new Failure(Failure.INVALID_LINE_HANDLE, "line " + request.lineID
				+ " is not open");
		}
		LineResponse response;
		if (request instanceof LineCloseRequest) {
			session.openLines.remove(Integer.valueOf(line.id));
			response = new LineCloseResponse();
		} else if (request instanceof LineChangeEventFilterRequest) {
			LineEventFilter filter = ((LineChangeEventFilterRequest) request).filter;
			LineEventFilter old = (LineEventFilter) session.openLines.put(Integer.valueOf(line.id),
				filter);
			response = new LineChangeEventFilterResponse();
			if (!old.bNewCallEvent) {
				// the client knows none of the calls on the line
				response.callManagerID = CallControlServer.CALL_MANAGER_ID;
				response.lineID = line.id;
				session.reply(response, request);
				existingCalls(line, filter);
				return true;
			}
		} else if (request instanceof LineCallInitiateRequest) {
			initiateCall(line, (LineCallInitiateRequest) request);
			return true;
		} else if (request instanceof LineCallUnParkRequest) {
			LineCallUnParkRequest unpark = (LineCallUnParkRequest) request;
			Call.unpark(server, line, unpark.globalCallID, unpark.parkedAtAddress);
			response = new LineCallUnParkResponse();
		} else if (request instanceof LineSetForwardRequest) {
			forward(line, ((LineSetForwardRequest) request).FwdDestnInfo);
			response = new LineSetForwardResponse();
		} else if (request instanceof LineGetForwardInfoRequest) {
			LineGetForwardInfoResponse forwarding = new LineGetForwardInfoResponse();
			forwarding.CtiFwdArray = line.forwarding();
			response = forwarding;
		} else if (request instanceof LineSetMessageWaitingRequest) {
			LineSetMessageWaitingRequest lamp = (LineSetMessageWaitingRequest) request;
			Line mailbox = server.findLine(lamp.lineName);
			if (mailbox == null) {
				throw new Failure(Failure.INVALID_MESSAGE_WAITING_DESTINATION, "no line "
					+ lamp.lineName);
			}
			mailbox.messageWaiting = lamp.lampMode;
			response = new LineSetMessageWaitingResponse();
		} else if (request instanceof LineSetRingerStatusRequest) {
			line.ringerStatus = ((LineSetRingerStatusRequest) request).ringerStatus;
			response = new LineSetRingerStatusResponse();
		} else if (request instanceof LineAutoAcceptChangeRequest) {
			line.autoAccept = ((LineAutoAcceptChangeRequest) request).autoAcceptStatus;
			LineAutoAcceptChangeResponse status = new LineAutoAcceptChangeResponse();
			status.autoAcceptStatus = line.autoAccept;
			response = status;
			LineAutoAcceptStatusEvent event = new LineAutoAcceptStatusEvent();
			event.autoAcceptStatus = line.autoAccept;
			server.lineEvent(line, event);
		} else if (request instanceof LineGetInfoRequest) {
			response = info(line);
		} else {
			return false;
		}
		response.callManagerID = CallControlServer.CALL_MANAGER_ID;
		response.lineID = line.id;
		session.reply(response, request);
		return true;
	}

	/**
	 * Makes a call from an open line with a global call handle from the allocate request, and
	 * dials the destination if there is one.
	 */
	private void initiateCall(Line line, LineCallInitiateRequest request) throws Failure {
		server.requireFree(request.globalCallID);
		Call.Leg leg = Call.offHook(server, request.globalCallID, line);
		if (request.destAddress != null && request.destAddress.length() > 0) {
			leg.call.dial(leg, request.destAddress);
		}
		LineCallInitiateResponse response = new LineCallInitiateResponse();
		response.callManagerID = CallControlServer.CALL_MANAGER_ID;
		response.callLegID = leg.id;
		session.reply(response, request);
	}

	/**
	 * Sets or cancels forward-all: a destination must be another line of the model. The lines'
	 * sessions hear the new forwarding.
	 */
	private void forward(Line line, CtiCallForwardInformation[] forwarding) throws Failure {
		String to = null;
		for (int i = 0; forwarding != null && i < forwarding.length; i++) {
			String dest = forwarding[i].CallFwdDestination;
			if (forwarding[i].CfwdType != 0 && dest != null && dest.length() > 0) {
				if (server.findLine(dest) == null || dest.equals(line.dn)) {
					throw new Failure(Failure.INVALID_FORWARD_DESTINATION, "cannot forward to "
						+ dest);
				}
				to = dest;
			}
		}
		line.forwardTo = to;
		LineForwardEvent event = new LineForwardEvent();
		event.forwardArray = line.forwarding();
		server.lineEvent(line, event);
	}

	private LineGetInfoResponse info(Line line) {
		LineGetInfoResponse info = new LineGetInfoResponse();
		Vector legs = server.legsOn(line);
		info.deviceName = line.deviceName();
		info.lineDir = line.dn;
		info.linePartition = line.partition;
		info.numActiveCalls = legs.size();
		// The stub always reports at most 4 active calls and 4 calls on hold, whatever the line.
		// The real server reports the limits configured for the line's directory number.
		info.maxActiveCalls = 4;
		info.maxCallsOnHold = 4;
		info.calls = new CtiCallHandle[legs.size()];
		for (int i = 0; i < legs.size(); i++) {
			Call.Leg leg = (Call.Leg) legs.elementAt(i);
			info.calls[i] = new CtiCallHandle(CallControlServer.CALL_MANAGER_ID, leg.id);
			info.numCallsOnHold += (leg.state == Call.ONHOLD) ? 1 : 0;
		}
		info.canTransfer = info.canHold = info.canPark = info.canConference = true;
		info.canCompleteCall = info.canForward = true;
		info.messageWaitingLampMode = line.messageWaiting;
		CtiForwardInfo forward = new CtiForwardInfo();
		forward.fwdType = (line.forwardTo == null) ? 0 : Line.FORWARD_ALL;
		forward.fwdDestination = (line.forwardTo == null) ? "" : line.forwardTo;
		info.fwdInfo = new CtiForwardInfo[] {forward};
		return info;
	}

	/**
	 * A request on a call leg of a line this session has open.
	 */
	private boolean call(CallRequest request) throws Failure {
		Call.Leg leg = server.getLeg(request.callLegID);
		if (leg == null || leg.line.id != request.lineID || !session.hasOpen(leg.line)) {
			throw new Failure(Failure.ILLEGAL_HANDLE, "no call leg " + request.callLegID
				+ " on open line " + request.lineID);
		}
		Call call = leg.call;
		Response response;
		if (request instanceof CallDialRequest) {
			call.dial(leg, ((CallDialRequest) request).destAddress);
			response = new CallDialResponse();
		} else if (request instanceof CallAcceptRequest) {
			call.accept(leg);
			response = new CallAcceptResponse();
		} else if (request instanceof CallAnswerRequest) {
			call.answer(leg);
			response = new CallAnswerResponse();
		} else if (request instanceof CallHoldRequest) {
			call.hold(leg);
			response = new CallHoldResponse();
		} else if (request instanceof CallRetrieveRequest) {
			call.retrieve(leg);
			response = new CallRetrieveResponse();
		} else if (request instanceof CallDisconnectRequest) {
			call.disconnect(leg);
			response = new CallDisconnectResponse();
		} else if (request instanceof CallRedirectRequest) {
			call.redirect(leg, ((CallRedirectRequest) request).redirectAddress);
			response = new CallRedirectResponse();
		} else if (request instanceof CallParkRequest) {
			Line parkDN = call.park(leg);
			response = new CallParkResponse(0, parkDN.dn, parkDN.partition);
		} else if (request instanceof CallPlayDtmfRequest) {
			call.playDtmf(leg, ((CallPlayDtmfRequest) request).dtmfDigits);
			response = new CallPlayDtmfResponse();
		} else if (request instanceof CallSetupTransferRequest) {
			CallSetupTransferRequest setup = (CallSetupTransferRequest) request;
			Call.Leg consult = Join.consult(server, leg, setup.newGlobalCallID, setup.destAddress);
			response = new CallSetupTransferResponse(0, CallControlServer.CALL_MANAGER_ID,
				consult.id);
		} else if (request instanceof CallSetupConferenceRequest) {
			CallSetupConferenceRequest setup = (CallSetupConferenceRequest) request;
			Call.Leg consult = Join.consult(server, leg, setup.newGlobalCallID, setup.destAddress);
			response = new CallSetupConferenceResponse(0, CallControlServer.CALL_MANAGER_ID,
				consult.id);
		} else if (request instanceof CallCompleteTransferRequest) {
			Join.transfer(server, leg, server.getLeg(
				((CallCompleteTransferRequest) request).consultCallLegID));
			response = new CallCompleteTransferResponse();
		} else if (request instanceof CallDirectTransferRequest) {
			Join.transfer(server, leg, server.getLeg(
				((CallDirectTransferRequest) request).otherCallHandle.callLegID));
			response = new CallDirectTransferResponse();
		} else if (request instanceof CallCompleteConferenceRequest) {
			Join.conference(server, leg, new Call.Leg[] {server.getLeg(
				((CallCompleteConferenceRequest) request).consultCallLegID)});
			response = new CallCompleteConferenceResponse();
		} else if (request instanceof CallJoinRequest) {
			ClientCallHandle[] handles = ((CallJoinRequest) request).otherCalls;
			Call.Leg[] others = new Call.Leg[(handles == null) ? 0 : handles.length];
			for (int i = 0; i < others.length; i++) {
				others[i] = server.getLeg(handles[i].callLegID);
			}
			Join.conference(server, leg, others);
			response = new CallJoinResponse();
		} else if (request instanceof CallGetInfoRequest) {
			CallGetInfoResponse info = new CallGetInfoResponse();
			info.deviceName = leg.line.deviceName();
			info.lineDir = leg.line.dn;
			call.fill(leg, info);
			response = info;
		} else if (request instanceof CallCloseRequest) {
			response = new CallCloseResponse();
		} else {
			return false;
		}
		session.reply(response, request);
		return true;
	}
}
