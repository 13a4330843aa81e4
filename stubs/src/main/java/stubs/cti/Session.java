/* Part of the stand-in for the call-control server (stubs.cti.CallControlServer). */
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
 * <p>
 * The session keeps what its client opened, each device and line with the event filter the
 * client gave, and sends a client only the events its filters ask for. Requests on lines,
 * devices and calls are served by Requests.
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

	/** Device ID to DeviceEventFilter, line ID to LineEventFilter. */
	final Hashtable openDevices = new Hashtable();
	final Hashtable openLines = new Hashtable();

	/** The names of the devices the client took control of. */
	final Vector acquired = new Vector();

	private final Requests requests;
	private final Hashtable listings = new Hashtable();
	private int nextListing = 1;

	Session(CallControlServer server, Socket socket, int id) throws IOException {
		this.server = server;
		this.socket = socket;
		this.id = id;
		requests = new Requests(this);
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
	 * Closes the provider and the connection.
	 */
	void drop() {
		synchronized (server) {
			closeProvider();
		}
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	boolean hasOpen(Line line) {
		return openLines.containsKey(Integer.valueOf(line.id));
	}

	/**
	 * Whether the client has the line open and its filter asks for the event. Call events need
	 * call state changes; the others have a flag of their own.
	 */
	boolean wants(Line line, LineEvent event) {
		LineEventFilter filter = (LineEventFilter) openLines.get(Integer.valueOf(line.id));
		if (filter == null) {
			return false;
		} else if (event instanceof NewCallEvent) {
			return filter.bNewCallEvent;
		} else if (event instanceof ExistingCallEvent) {
			return filter.bExistingCallEvent;
		} else if (event instanceof DtmfEvent) {
			return filter.dtmf;
		} else if (event instanceof RingEvent) {
			return filter.ring;
		} else if (event instanceof GlobalCallHandleChangedEvent) {
			return filter.globalCallHandleChanged;
		} else if (event instanceof CallPartyInfoChangedEvent) {
			return filter.partyInfoChanged;
		} else if (event instanceof CallEvent) {
			return filter.callStateChanged;
		} else if (event instanceof LineForwardEvent) {
			return filter.bLineCfwdAllStatus;
		} else if (event instanceof LineTransferStartedEvent) {
			return filter.bTransferStarted;
		} else if (event instanceof LineTransferEndedEvent) {
			return filter.bTransferEnded;
		} else if (event instanceof LineConferenceStartedEvent) {
			return filter.bConferenceStarted;
		} else if (event instanceof LineConferenceEndedEvent) {
			return filter.bConferenceEnded;
		} else if (event instanceof ExistingCallCompletedEvent) {
			return filter.bExistingCallCompleted;
		}
		return true;
	}

	/**
	 * Whether the client has the device open and its filter asks for the event.
	 */
	boolean wants(Device device, DeviceEvent event) {
		DeviceEventFilter filter = (DeviceEventFilter) openDevices.get(Integer.valueOf(device.id));
		if (filter == null) {
			return false;
		} else if (event instanceof StartTransmissionEvent) {
			return filter.startTransmission;
		} else if (event instanceof StopTransmissionEvent) {
			return filter.stopTransmission;
		} else if (event instanceof StartReceptionEvent) {
			return filter.startReception;
		} else if (event instanceof StopReceptionEvent) {
			return filter.stopReception;
		} else if (event instanceof TransmissionKeyEvent) {
			return filter.transmissionKey;
		} else if (event instanceof ReceptionKeyEvent) {
			return filter.receptionKey;
		} else if (event instanceof DeviceCallOpenLogicalChannelEvent) {
			return filter.openLogicalChannel;
		} else if (event instanceof DeviceDataPassThroughEvent) {
			return filter.deviceData;
		} else if (event instanceof DeviceSnapshotEvent
			|| event instanceof DeviceSnapshotCompletedEvent) {
			return filter.snapshot;
		} else if (event instanceof DeviceStateActiveEvent) {
			return filter.deviceActiveState;
		} else if (event instanceof DeviceStateAlertingEvent) {
			return filter.deviceAlertingState;
		} else if (event instanceof DeviceStateHeldEvent) {
			return filter.deviceHoldState;
		} else if (event instanceof DeviceStateIdleEvent) {
			return filter.deviceIdleState;
		}
		return true;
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

	void reply(Response response, Request request) {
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
				response.providerCapabilitiesInfo = new ProviderCapabilitiesInfo(
					!user.acquirable.isEmpty(), user.deviceNames.size() + user.acquirable.size(),
					true, false);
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
				Vector infos = new Vector();
				for (Enumeration e = server.getParkDNs().elements(); e.hasMoreElements();) {
					Line line = (Line) e.nextElement();
					DNInfo info = new DNInfo();
					info.name = line.dn;
					info.permanentLineID = line.id;
					info.partition = line.partition;
					infos.addElement(info);
				}
				ProviderGetMonitorDNInfoResponse response = new ProviderGetMonitorDNInfoResponse();
				response.monitorDNenumerationHandle = list(infos);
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
			} else if (request instanceof ProviderDeviceAcquireRequest) {
				String name = ((ProviderDeviceAcquireRequest) request).deviceName;
				if (!user.acquirable.contains(name)) {
					throw new Failure(Failure.ACCESS_TO_DEVICE_DENIED, user.login
						+ " may not take control of " + name);
				}
				if (!acquired.contains(name)) {
					acquired.addElement(name);
				}
				reply(new ProviderDeviceAcquireResponse(), request);
			} else if (request instanceof ProviderDeviceDeAcquireRequest) {
				String name = ((ProviderDeviceDeAcquireRequest) request).deviceName;
				if (!acquired.removeElement(name)) {
					throw new Failure(Failure.ACCESS_TO_DEVICE_DENIED, user.login
						+ " did not take control of " + name);
				}
				reply(new ProviderDeviceDeAcquireResponse(), request);
			} else if (request instanceof GetSingleDeviceInfoRequest) {
				GetSingleDeviceInfoResponse response = new GetSingleDeviceInfoResponse();
				response.info = controlled(((GetSingleDeviceInfoRequest) request).deviceName).info();
				reply(response, request);
			} else if (request instanceof DeviceGetConfigInfoRequest) {
				Device device = controlled(((DeviceGetConfigInfoRequest) request).deviceName);
				DeviceGetConfigInfoResponse response = new DeviceGetConfigInfoResponse();
				response.deviceType = device.type;
				response.configuredPorts = device.lines.size();
				reply(response, request);
			} else if (request instanceof ProviderRegisterFeatureActivationRequest) {
				reply(new ProviderRegisterFeatureActivationResponse(), request);
			} else if (request instanceof ProviderAllocateGlobalCallHandleRequest) {
				ProviderAllocateGlobalCallHandleResponse response =
					new ProviderAllocateGlobalCallHandleResponse();
				response.callManagerID = CallControlServer.CALL_MANAGER_ID;
				response.callID = server.allocateCallID();
				reply(response, request);
			} else if (!requests.dispatch(request)) {
				System.err.println("CallControlServer: not served: "
					+ request.getClass().getName());
			}
		} catch (Failure f) {
			send(new FailureResponse(f.code, request.sequenceNumber, f.getMessage()));
		}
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
		if (heartbeat != null) {
			heartbeat.cancel();
		}
		requests.closeAll();
		listings.clear();
	}

	/**
	 * The user's devices, and those the client took control of, for a controlled-device
	 * enumeration; there are no others.
	 */
	private Vector deviceInfos(int category) throws Failure {
		Vector infos = new Vector();
		Vector names = (Vector) user.deviceNames.clone();
		names.addAll(acquired);
		for (Enumeration e = names.elements(); category == CONTROLLED && e.hasMoreElements();) {
			infos.addElement(controlled((String) e.nextElement()).info());
		}
		return infos;
	}

	private Vector lineInfos(Device device) {
		Vector infos = new Vector();
		for (Enumeration e = device.lines.elements(); e.hasMoreElements();) {
			Line line = (Line) e.nextElement();
			infos.addElement(new LineInfo(line.dn, line.dn, line.id, 1, line.instance, 1,
				new UnicodeString(line.dn), line.partition, false));
		}
		return infos;
	}

	/**
	 * The device of the model that the user may control, or took control of.
	 */
	Device controlled(String name) throws Failure {
		Device device = server.getDevice(name);
		if (device == null) {
			throw new Failure(Failure.INVALID_DEVICE_NAME, "no device " + name);
		}
		if (!user.deviceNames.contains(name) && !acquired.contains(name)) {
			throw new Failure(Failure.ACCESS_TO_DEVICE_DENIED, user.login + " may not control "
				+ name);
		}
		return device;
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
