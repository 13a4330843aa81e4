package stubs.cti;

import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TimerTask;
import java.util.Vector;

import com.cisco.ccm.security.CCMEncryption;
import com.cisco.ccm.security.IEncLogger;
import com.cisco.cti.protocol.*;

/**
 * One client connection of the stand-in call-control server. It reads the requests, dispatches
 * them on their class and writes the responses and events. After the provider open it sends a
 * heartbeat every serverHeartbeat seconds and drops a client that sends nothing for two client
 * heartbeat periods. A request it does not serve is logged and left unanswered. The events of a
 * call operation go out before its response; the client takes either order.
 */
final class Session implements Runnable {

	static final String VERSION = "stand-in call-control server 1.0";

	/** The device category of an enumeration of controlled devices; the others list none. */
	static final int CONTROLLED = 1;

	/** The heartbeat period when the client asks for none. */
	static final int DEFAULT_HEARTBEAT = 30;

	final CallControlServer server;
	final int id;
	private final Socket socket;
	private final MessageInputStream in;
	private final MessageOutputStream out;
	private TimerTask heartbeat;

	/** The user of the open provider; null before the open and after the close. */
	CallControlServer.User user;

	private final Hashtable openDevices = new Hashtable();
	private final Hashtable openLines = new Hashtable();
	private final Hashtable listings = new Hashtable();
	private int nextListing = 1;

	Session(CallControlServer server, Socket socket, int id) throws IOException {
		this.server = server;
		this.socket = socket;
		this.id = id;
		socket.setTcpNoDelay(true);
		in = new MessageInputStream(socket.getInputStream());
		out = new MessageOutputStream(socket.getOutputStream());
	}

	public void run() {
		try {
			while (true) {
				Message message;
				try {
					message = in.readMessage();
				} catch (UnknownMessageException e) {
					System.err.println("CallControlServer: " + e.getMessage());
					continue;
				}
				if (message instanceof Request) {
					synchronized (server) {
						dispatch((Request) message);
					}
				}
			}
		} catch (IOException e) {
			// the client closed the connection, stopped sending, or was dropped
		} finally {
			drop();
			server.sessionEnded(this);
		}
	}

	/**
	 * Closes the connection.
	 */
	void drop() {
		synchronized (server) {
			user = null;
			if (heartbeat != null) {
				heartbeat.cancel();
			}
		}
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	boolean hasOpen(CallControlServer.Line line) {
		return openLines.containsKey(Integer.valueOf(line.id));
	}

	void send(Message message) {
		try {
			synchronized (out) {
				out.write(message);
				out.flush();
			}
		} catch (IOException e) {
			drop();
		}
	}

	private void reply(Response response, Request request) {
		response.sequenceNumber = request.sequenceNumber;
		send(response);
	}

	private void dispatch(Request request) {
		try {
			if (request instanceof ProviderOpenRequest) {
				openProvider((ProviderOpenRequest) request);
			} else if (user == null) {
				throw new Failure(Failure.PROVIDER_NOT_OPEN, "the provider is not open");
			} else if (request instanceof ProviderGetCapabilitiesRequest) {
				ProviderGetCapabilitiesResponse response = new ProviderGetCapabilitiesResponse();
				response.providerCapabilitiesInfo = new ProviderCapabilitiesInfo(false,
					user.deviceNames.size(), true, false);
				reply(response, request);
			} else if (request instanceof ProviderCloseRequest) {
				reply(new ProviderCloseResponse(), request);
				closeProvider();
			} else if (request instanceof ProviderGetDeviceInfoRequest) {
				ProviderGetDeviceInfoResponse response = new ProviderGetDeviceInfoResponse();
				response.enumerationHandle = list(deviceInfos(
					((ProviderGetDeviceInfoRequest) request).deviceCategory));
				reply(response, request);
			} else if (request instanceof GetDeviceInfoFetchRequest) {
				GetDeviceInfoFetchRequest fetch = (GetDeviceInfoFetchRequest) request;
				GetDeviceInfoFetchResponse response = new GetDeviceInfoFetchResponse();
				response.info = (DeviceInfo[]) fetch(fetch.enumerationHandle, fetch.count)
					.toArray(new DeviceInfo[0]);
				response.more = hasMore(fetch.enumerationHandle);
				reply(response, request);
			} else if (request instanceof GetDeviceInfoCloseRequest) {
				unlist(((GetDeviceInfoCloseRequest) request).enumerationHandle);
				reply(new GetDeviceInfoCloseResponse(), request);
			} else if (request instanceof DeviceGetLineInfoRequest) {
				DeviceGetLineInfoResponse response = new DeviceGetLineInfoResponse();
				response.enumerationHandle = list(lineInfos(
					controlled(((DeviceGetLineInfoRequest) request).deviceName)));
				reply(response, request);
			} else if (request instanceof GetLineInfoFetchRequest) {
				GetLineInfoFetchRequest fetch = (GetLineInfoFetchRequest) request;
				GetLineInfoFetchResponse response = new GetLineInfoFetchResponse();
				response.info = (LineInfo[]) fetch(fetch.enumerationHandle, fetch.count)
					.toArray(new LineInfo[0]);
				response.more = hasMore(fetch.enumerationHandle);
				reply(response, request);
			} else if (request instanceof GetLineInfoCloseRequest) {
				unlist(((GetLineInfoCloseRequest) request).enumerationHandle);
				reply(new GetLineInfoCloseResponse(), request);
			} else if (request instanceof ProviderGetMonitorDNInfoRequest) {
				// the model has no park DNs
				ProviderGetMonitorDNInfoResponse response = new ProviderGetMonitorDNInfoResponse();
				response.monitorDNenumerationHandle = list(new Vector());
				reply(response, request);
			} else if (request instanceof GetMonitorDNFetchRequest) {
				GetMonitorDNFetchRequest fetch = (GetMonitorDNFetchRequest) request;
				GetMonitorDNFetchResponse response = new GetMonitorDNFetchResponse();
				response.dninfo = (DNInfo[]) fetch(fetch.enumerationHandle, fetch.count)
					.toArray(new DNInfo[0]);
				response.more = hasMore(fetch.enumerationHandle);
				reply(response, request);
			} else if (request instanceof GetMonitorDNCloseRequest) {
				GetMonitorDNCloseResponse response = new GetMonitorDNCloseResponse();
				response.monitorDNenumerationHandle = ((GetMonitorDNCloseRequest) request).enumHandle;
				unlist(response.monitorDNenumerationHandle);
				reply(response, request);
			} else if (request instanceof DeviceOpenRequest) {
				openDevice((DeviceOpenRequest) request);
			} else if (request instanceof DeviceCloseRequest) {
				closeDevice((DeviceCloseRequest) request);
			} else if (request instanceof LineOpenRequest) {
				openLine((LineOpenRequest) request);
			} else if (request instanceof LineCloseRequest) {
				LineCloseRequest close = (LineCloseRequest) request;
				openLines.remove(Integer.valueOf(close.lineID));
				LineCloseResponse response = new LineCloseResponse();
				response.callManagerID = close.lineCallManagerID;
				response.lineID = close.lineID;
				reply(response, request);
			} else if (request instanceof DeviceChangeEventFilterRequest) {
				// every event goes to every session that has the device or line open, whatever
				// its filter: a filter change needs only its answer
				reply(new DeviceChangeEventFilterResponse(), request);
			} else if (request instanceof LineChangeEventFilterRequest) {
				reply(new LineChangeEventFilterResponse(), request);
			} else if (request instanceof ProviderAllocateGlobalCallHandleRequest) {
				ProviderAllocateGlobalCallHandleResponse response =
					new ProviderAllocateGlobalCallHandleResponse();
				response.callManagerID = CallControlServer.CALL_MANAGER_ID;
				response.callID = server.allocateCallID();
				reply(response, request);
			} else if (request instanceof LineCallInitiateRequest) {
				initiateCall((LineCallInitiateRequest) request);
			} else if (request instanceof CallRequest) {
				callRequest((CallRequest) request);
			} else {
				notServed(request);
			}
		} catch (Failure f) {
			send(new FailureResponse(f.code, request.sequenceNumber, f.getMessage()));
		}
	}

	/**
	 * A request on a call leg of a line this session has open.
	 */
	private void callRequest(CallRequest request) throws Failure {
		Call.Leg leg = server.getLeg(request.callLegID);
		if (leg == null || leg.line.id != request.lineID || !hasOpen(leg.line)) {
			throw new Failure(Failure.ILLEGAL_HANDLE, "no call leg " + request.callLegID
				+ " on open line " + request.lineID);
		}
		if (request instanceof CallDialRequest) {
			leg.call.dial(leg, ((CallDialRequest) request).destAddress);
			reply(new CallDialResponse(), request);
		} else if (request instanceof CallAcceptRequest) {
			leg.call.accept(leg);
			reply(new CallAcceptResponse(), request);
		} else if (request instanceof CallAnswerRequest) {
			leg.call.answer(leg);
			reply(new CallAnswerResponse(), request);
		} else if (request instanceof CallHoldRequest) {
			leg.call.hold(leg);
			reply(new CallHoldResponse(), request);
		} else if (request instanceof CallRetrieveRequest) {
			leg.call.retrieve(leg);
			reply(new CallRetrieveResponse(), request);
		} else if (request instanceof CallDisconnectRequest) {
			leg.call.disconnect(leg);
			reply(new CallDisconnectResponse(), request);
		} else {
			notServed(request);
		}
	}

	private static void notServed(Request request) {
		System.err.println("CallControlServer: not served: " + request.getClass().getName());
	}

	/**
	 * Opens the provider if the login is a user of the model and the password, encrypted as the
	 * client encrypts it, gives the same bytes as the user's password.
	 */
	private void openProvider(ProviderOpenRequest request) throws Failure {
		if (user != null) {
			throw new Failure(Failure.PROVIDER_ALREADY_OPEN, "the provider is already open");
		}
		String login = (request.login == null) ? null : request.login.unicodedisplayName;
		CallControlServer.User candidate = (login == null) ? null : server.getUser(login);
		if (candidate == null || !Arrays.equals(encrypt(candidate.password), request.password)) {
			throw new Failure(Failure.DIRECTORY_LOGIN_FAILED, "bad login or password");
		}
		user = candidate;
		int period = (request.desiredServerHeartbeatTime > 0) ? request.desiredServerHeartbeatTime
			: DEFAULT_HEARTBEAT;
		ProviderOpenResponse response = new ProviderOpenResponse();
		response.providerInfoString = VERSION;
		response.serverHeartbeat = period;
		response.clientHeartbeat = period;
		response.providerId = id;
		reply(response, request);
		send(new ProviderOpenCompletedEvent(0, "", VERSION, true, 0));

		heartbeat = new TimerTask() {
			public void run() {
				send(new Heartbeat());
			}
		};
		server.timer.schedule(heartbeat, period * 1000L, period * 1000L);
		try {
			socket.setSoTimeout(2 * period * 1000);
		} catch (IOException e) {
			drop();
		}
	}

	private static byte[] encrypt(String password) {
		try {
			return new CCMEncryption(new IEncLogger() {
				public void fatal(String text) {
					System.err.println("CallControlServer: " + text);
				}

				public void info(String text) {
				}

				public void debug(String text) {
				}
			}).encryptPassword(password);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The provider closes: its devices and lines close with it, and its heartbeats stop. The
	 * connection stays until the client closes it.
	 */
	private void closeProvider() {
		user = null;
		heartbeat.cancel();
		openDevices.clear();
		openLines.clear();
		listings.clear();
	}

	/**
	 * The user's devices for a controlled-device enumeration; there are no others.
	 */
	private Vector deviceInfos(int category) throws Failure {
		Vector infos = new Vector();
		if (category == CONTROLLED) {
			for (Enumeration e = user.deviceNames.elements(); e.hasMoreElements();) {
				CallControlServer.Device device = controlled((String) e.nextElement());
				DeviceInfo info = new DeviceInfo();
				info.name = device.name;
				info.type = device.type;
				info.allowsRegistration = device.type == CallControlServer.CTI_PORT
					|| device.type == CallControlServer.ROUTE_POINT;
				info.deviceID = device.id;
				info.altScript = "";
				info.devTypeName = "";
				infos.addElement(info);
			}
		}
		return infos;
	}

	private Vector lineInfos(CallControlServer.Device device) {
		Vector infos = new Vector();
		for (Enumeration e = device.lines.elements(); e.hasMoreElements();) {
			CallControlServer.Line line = (CallControlServer.Line) e.nextElement();
			infos.addElement(new LineInfo(line.dn, line.dn, line.id, 1, line.instance, 1,
				new UnicodeString(line.dn), line.partition, false));
		}
		return infos;
	}

	/**
	 * The device of the model that the user may control.
	 */
	private CallControlServer.Device controlled(String name) throws Failure {
		CallControlServer.Device device = server.getDevice(name);
		if (device == null) {
			throw new Failure(Failure.INVALID_DEVICE_NAME, "no device " + name);
		}
		if (!user.deviceNames.contains(name)) {
			throw new Failure(Failure.ACCESS_TO_DEVICE_DENIED, user.login + " may not control "
				+ name);
		}
		return device;
	}

	private void openDevice(DeviceOpenRequest request) throws Failure {
		CallControlServer.Device device = controlled(request.deviceName);
		openDevices.put(Integer.valueOf(device.id), device);
		DeviceOpenResponse response = new DeviceOpenResponse();
		response.callManagerID = CallControlServer.CALL_MANAGER_ID;
		response.deviceID = device.id;
		reply(response, request);
		send(new DeviceInServiceEvent(CallControlServer.CALL_MANAGER_ID, device.id, 0, 0, ""));
	}

	/**
	 * Closes the device and the lines opened on it.
	 */
	private void closeDevice(DeviceCloseRequest request) {
		CallControlServer.Device device = (CallControlServer.Device) openDevices.remove(
			Integer.valueOf(request.deviceID));
		if (device != null) {
			for (Enumeration e = device.lines.elements(); e.hasMoreElements();) {
				openLines.remove(Integer.valueOf(((CallControlServer.Line) e.nextElement()).id));
			}
		}
		DeviceCloseResponse response = new DeviceCloseResponse();
		response.callManagerID = request.callManagerID;
		response.deviceID = request.deviceID;
		reply(response, request);
	}

	private void openLine(LineOpenRequest request) throws Failure {
		CallControlServer.Device device = controlled(request.deviceName);
		if (!openDevices.containsKey(Integer.valueOf(device.id))) {
			throw new Failure(Failure.DEVICE_NOT_OPEN, device.name + " is not open");
		}
		CallControlServer.Line line = null;
		for (Enumeration e = device.lines.elements(); e.hasMoreElements();) {
			CallControlServer.Line candidate = (CallControlServer.Line) e.nextElement();
			if (candidate.dn.equals(request.lineName)) {
				line = candidate;
			}
		}
		if (line == null) {
			throw new Failure(Failure.UNDEFINED_LINE, device.name + " has no line "
				+ request.lineName);
		}
		openLines.put(Integer.valueOf(line.id), line);
		LineOpenResponse response = new LineOpenResponse();
		response.callManagerID = CallControlServer.CALL_MANAGER_ID;
		response.lineID = line.id;
		response.autoAcceptStatus = request.autoAcceptStatus;
		reply(response, request);
		send(new LineInServiceEvent(CallControlServer.CALL_MANAGER_ID, line.id));
	}

	/**
	 * Makes a call from an open line with a global call handle from the allocate request, and
	 * dials the destination if there is one.
	 */
	private void initiateCall(LineCallInitiateRequest request) throws Failure {
		CallControlServer.Line line = (CallControlServer.Line) openLines.get(
			Integer.valueOf(request.lineID));
		if (line == null) {
			throw new Failure(Failure.INVALID_LINE_HANDLE, "line " + request.lineID
				+ " is not open");
		}
		if (!server.isAllocated(request.globalCallID)) {
			throw new Failure(Failure.UNKNOWN_GLOBAL_CALL_HANDLE, "call handle "
				+ request.globalCallID + " was not allocated");
		}
		if (server.getCall(request.globalCallID) != null) {
			throw new Failure(Failure.CALL_ALREADY_EXISTS, "call " + request.globalCallID
				+ " exists");
		}
		Call call = new Call(server, request.globalCallID, line);
		Call.Leg leg = call.getOriginatingLeg();
		call.start();
		if (request.destAddress != null && request.destAddress.length() > 0) {
			call.dial(leg, request.destAddress);
		}
		LineCallInitiateResponse response = new LineCallInitiateResponse();
		response.callManagerID = CallControlServer.CALL_MANAGER_ID;
		response.callLegID = leg.id;
		reply(response, request);
	}

	/**
	 * Keeps the items of an enumeration and returns its handle.
	 */
	private int list(Vector items) {
		int handle = nextListing++;
		listings.put(Integer.valueOf(handle), items);
		return handle;
	}

	/**
	 * Takes up to count items off the enumeration.
	 */
	private Vector fetch(int handle, int count) throws Failure {
		Vector items = (Vector) listings.get(Integer.valueOf(handle));
		if (items == null) {
			throw new Failure(Failure.ILLEGAL_HANDLE, "no enumeration " + handle);
		}
		Vector part = new Vector();
		while (part.size() < count && !items.isEmpty()) {
			part.addElement(items.remove(0));
		}
		return part;
	}

	private boolean hasMore(int handle) {
		Vector items = (Vector) listings.get(Integer.valueOf(handle));
		return items != null && !items.isEmpty();
	}

	private void unlist(int handle) {
		listings.remove(Integer.valueOf(handle));
	}
}
