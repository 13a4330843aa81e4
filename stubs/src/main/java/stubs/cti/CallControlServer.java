/* Stand-in for the call-control server that commands the phones; see the class comment. */
package stubs.cti;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

import com.cisco.cti.protocol.DeviceDataPassThroughEvent;
import com.cisco.cti.protocol.DeviceEvent;
import com.cisco.cti.protocol.DeviceStateActiveEvent;
import com.cisco.cti.protocol.DeviceStateAlertingEvent;
import com.cisco.cti.protocol.DeviceStateHeldEvent;
import com.cisco.cti.protocol.DeviceStateIdleEvent;
import com.cisco.cti.protocol.LineEvent;

/**
 * Stand-in for the call-control server that com.cisco.cti.client.implementation.Provider talks
 * to on TCP port 2748: the server that commands the phones. It speaks the protocol through the
 * project's own com.cisco.cti.protocol classes and answers from a small model read from a config
 * file: users with their passwords, the devices each may control and the devices each may take
 * control of, devices with a type and lines, lines with a DN and a partition, and the call park
 * numbers. Config lines read "user login password device...", "acquire login device...",
 * "device name type DN/partition..." and "park DN/partition..."; # starts a comment.
 * <p>
 * Each client connection gets a Session. The calls between the lines of the model are kept here
 * as their legs, one per line on a call (see Call); their events go to every session that has the
 * line open and asks for them. Requests of all sessions are handled one at a time, under this object's lock.
 */
public class CallControlServer implements Runnable {

	/** The only call manager of the stand-in: every handle carries it. */
	static final int CALL_MANAGER_ID = 1;

	private final ServerSocket serverSocket;
	/** The TLS listener on port 2749 of the same address, once listenSecure started it. */
	private ServerSocket secureSocket;
	private final Hashtable users = new Hashtable();
	private final Hashtable devices = new Hashtable();
	private final Vector lines = new Vector();
	private final Vector parkDNs = new Vector();
	private final Vector sessions = new Vector();
	private final Vector legs = new Vector();
	private int nextCallID = 1, nextLegID = 1, nextSessionID = 1, nextLineID = 1;
	private int nextTransactionID = 1;

	/** Sends the heartbeats of all sessions. */
	final Timer timer = new Timer("CallControlServer heartbeats", true);

	static final class User {
		String login, password;
		Vector deviceNames = new Vector();
		Vector acquirable = new Vector();
	}

	/**
	 * Reads the model from config and listens on port of the loopback address.
	 */
	public CallControlServer(File config, int port, String address) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(config));
		try {
			for (String text = reader.readLine(); text != null; text = reader.readLine()) {
				String[] words = text.trim().split("\\s+");
				if (words[0].equals("user") && words.length >= 3) {
					User user = new User();
					user.login = words[1];
					user.password = words[2];
					for (int i = 3; i < words.length; i++) {
						user.deviceNames.addElement(words[i]);
					}
					users.put(user.login, user);
				} else if (words[0].equals("acquire") && users.containsKey(words[1])) {
					for (int i = 2; i < words.length; i++) {
						((User) users.get(words[1])).acquirable.addElement(words[i]);
					}
				} else if (words[0].equals("device") && words.length >= 3) {
					Device device = new Device();
					device.name = words[1];
					device.type = Integer.parseInt(words[2]);
					device.id = devices.size() + 1;
					for (int i = 3; i < words.length; i++) {
						Line line = line(words[i]);
						line.device = device;
						line.instance = i - 2;
						device.lines.addElement(line);
						lines.addElement(line);
					}
					devices.put(device.name, device);
				} else if (words[0].equals("park")) {
					for (int i = 1; i < words.length; i++) {
						Line line = line(words[i]);
						line.parkDN = true;
						parkDNs.addElement(line);
					}
				}
			}
		} finally {
			reader.close();
		}
		InetAddress loopback = InetAddress.getByName(address);
		// Only a loopback address is accepted here. The real call-control server listens on its
		// host's network addresses, where phones and applications on other machines reach it.
		if (!loopback.isLoopbackAddress()) {
			throw new IOException(address + " is not a loopback address");
		}
		serverSocket = new ServerSocket(port, 50, loopback);
	}

	/**
	 * A line from its DN/partition in the config.
	 */
	private Line line(String word) {
		int slash = word.indexOf('/');
		Line line = new Line();
		line.dn = (slash < 0) ? word : word.substring(0, slash);
		line.partition = (slash < 0) ? "" : word.substring(slash + 1);
		line.id = nextLineID++;
		return line;
	}

	/**
	 * Also listens with TLS on port 2749 of the same address, with the key and the trusted
	 * certificates of context, and requires a client certificate that they trust. Its clients
	 * are served like the others.
	 */
	public void listenSecure(SSLContext context) throws IOException {
		secureSocket = context.getServerSocketFactory().createServerSocket(2749, 50,
			serverSocket.getInetAddress());
		((SSLServerSocket) secureSocket).setNeedClientAuth(true);
		new Thread("CallControlServer TLS") {
			public void run() {
				accept(secureSocket);
			}
		}.start();
	}

	public void run() {
		accept(serverSocket);
	}

	/**
	 * Starts a server with the model of config on port 2748, the port the client always dials,
	 * of a free loopback address 127.x.y.z, so that several can run side by side.
	 */
	public static CallControlServer startOnFreeAddress(File config) throws IOException {
		Random random = new Random();
		for (;;) {
			String address = "127." + (1 + random.nextInt(254)) + "." + random.nextInt(256) + "."
				+ (1 + random.nextInt(254));
			try {
				CallControlServer server = new CallControlServer(config, 2748, address);
				new Thread(server, "CallControlServer " + address).start();
				return server;
			} catch (BindException e) {
				// taken: try another address
			}
		}
	}

	/** The loopback address it listens on. */
	public String getAddress() {
		return serverSocket.getInetAddress().getHostAddress();
	}

	/**
	 * Accepts clients of listener until close, each served by its own Session thread.
	 */
	void accept(ServerSocket listener) {
		while (!listener.isClosed()) {
			try {
				Socket socket = listener.accept();
				Session session;
				synchronized (this) {
					session = new Session(this, socket, nextSessionID++);
					sessions.addElement(session);
				}
				new Thread(session, "CallControlServer session " + session.id).start();
			} catch (IOException e) {
				if (!listener.isClosed()) {
					System.err.println("CallControlServer: " + e);
				}
			}
		}
	}

	/**
	 * Stops listening and drops every client connection.
	 */
	public void close() throws IOException {
		serverSocket.close();
		if (secureSocket != null) {
			secureSocket.close();
		}
		Vector all;
		synchronized (this) {
			all = (Vector) sessions.clone();
		}
		for (Enumeration e = all.elements(); e.hasMoreElements();) {
			((Session) e.nextElement()).drop();
		}
		timer.cancel();
	}

	/**
	 * The logins of the providers that are open now.
	 */
	public synchronized Vector getOpenProviders() {
		Vector logins = new Vector();
		for (Enumeration e = sessions.elements(); e.hasMoreElements();) {
			Session session = (Session) e.nextElement();
			if (session.user != null) {
				logins.addElement(session.user.login);
			}
		}
		return logins;
	}

	synchronized void sessionEnded(Session session) {
		sessions.removeElement(session);
	}

	User getUser(String login) {
		return (User) users.get(login);
	}

	Device getDevice(String name) {
		return (Device) devices.get(name);
	}

	Device getDevice(int id) {
		for (Enumeration e = devices.elements(); e.hasMoreElements();) {
			Device device = (Device) e.nextElement();
			if (device.id == id) {
				return device;
			}
		}
		return null;
	}

	/**
	 * The line or park number with the ID, or null.
	 */
	Line getLine(int id) {
		Vector all = (Vector) lines.clone();
		all.addAll(parkDNs);
		for (Enumeration e = all.elements(); e.hasMoreElements();) {
			Line line = (Line) e.nextElement();
			if (line.id == id) {
				return line;
			}
		}
		return null;
	}

	/**
	 * The line a dialled number reaches, or null. Park numbers are not dialled.
	 */
	Line findLine(String dn) {
		for (Enumeration e = lines.elements(); e.hasMoreElements();) {
			Line line = (Line) e.nextElement();
			if (line.dn.equals(dn)) {
				return line;
			}
		}
		return null;
	}

	Vector getParkDNs() {
		return parkDNs;
	}

	/**
	 * The park number dn, or null.
	 */
	Line findParkDN(String dn) {
		for (Enumeration e = parkDNs.elements(); e.hasMoreElements();) {
			Line parkDN = (Line) e.nextElement();
			if (parkDN.dn.equals(dn)) {
				return parkDN;
			}
		}
		return null;
	}

	/**
	 * The partition of a DN of the model; the empty partition for other numbers.
	 */
	String partition(String dn) {
		Line line = findLine(dn);
		if (line == null) {
			line = findParkDN(dn);
		}
		return (line == null) ? "" : line.partition;
	}

	/**
	 * A global call handle for a new call.
	 */
	int allocateCallID() {
		return nextCallID++;
	}

	/**
	 * Refuses a global call handle for a new call that was not allocated, or that a call has.
	 */
	void requireFree(int callID) throws Failure {
		if (callID <= 0 || callID >= nextCallID) {
			throw new Failure(Failure.UNKNOWN_GLOBAL_CALL_HANDLE, "call handle " + callID
				+ " was not allocated");
		}
		for (Enumeration e = legs.elements(); e.hasMoreElements();) {
			if (((Call.Leg) e.nextElement()).call.callID == callID) {
				throw new Failure(Failure.CALL_ALREADY_EXISTS, "call " + callID + " exists");
			}
		}
	}

	/**
	 * The number of a new transfer or conference, which its line events carry.
	 */
	int allocateTransactionID() {
		return nextTransactionID++;
	}

	Call.Leg getLeg(int legID) {
		for (Enumeration e = legs.elements(); e.hasMoreElements();) {
			Call.Leg leg = (Call.Leg) e.nextElement();
			if (leg.id == legID) {
				return leg;
			}
		}
		return null;
	}

	/**
	 * The legs on the line, oldest first.
	 */
	Vector legsOn(Line line) {
		Vector on = new Vector();
		for (Enumeration e = legs.elements(); e.hasMoreElements();) {
			Call.Leg leg = (Call.Leg) e.nextElement();
			if (leg.line == line) {
				on.addElement(leg);
			}
		}
		return on;
	}

	Call.Leg addLeg(Call call, Line line, int state) {
		Call.Leg leg = new Call.Leg(call, line, nextLegID++, state);
		legs.addElement(leg);
		return leg;
	}

	void removeLeg(Call.Leg leg) {
		legs.removeElement(leg);
		legChanged(leg);
	}

	/**
	 * After a leg changed state or ended: starts or stops the media of a registered device, and
	 * tells the device's clients when the device state changes.
	 */
	void legChanged(Call.Leg leg) {
		Device device = leg.line.device;
		if (device == null) {
			return;
		}
		Media.update(this, leg, legs.contains(leg));
		int state = device.state(legs);
		if (state != device.state) {
			device.state = state;
			DeviceEvent event = (state == Device.ACTIVE) ? new DeviceStateActiveEvent()
				: (state == Device.ALERTING) ? (DeviceEvent) new DeviceStateAlertingEvent()
				: (state == Device.HELD) ? (DeviceEvent) new DeviceStateHeldEvent()
				: new DeviceStateIdleEvent();
			deviceEvent(device, event);
		}
	}

	/**
	 * Sends a line or call event to every session that has the line open and whose event filter
	 * asks for it.
	 */
	void lineEvent(Line line, LineEvent event) {
		event.lineCallManagerID = CALL_MANAGER_ID;
		event.lineID = line.id;
		for (Enumeration e = sessions.elements(); e.hasMoreElements();) {
			Session session = (Session) e.nextElement();
			if (session.wants(line, event)) {
				session.send(event);
			}
		}
	}

	/**
	 * Sends a device event to every session that has the device open and whose event filter asks
	 * for it.
	 */
	void deviceEvent(Device device, DeviceEvent event) {
		event.deviceCallManagerID = CALL_MANAGER_ID;
		event.deviceID = device.id;
		for (Enumeration e = sessions.elements(); e.hasMoreElements();) {
			Session session = (Session) e.nextElement();
			if (session.wants(device, event)) {
				session.send(event);
			}
		}
	}

	/**
	 * The message waiting lamp of a DN as last set: 0 never set, 1 off, 2 on.
	 */
	public synchronized int getMessageWaiting(String dn) {
		Line line = findLine(dn);
		return (line == null) ? 0 : line.messageWaiting;
	}

	/**
	 * The ringer status of a DN as last set: 0 default, 1 off, 2 on.
	 */
	public synchronized int getRingerStatus(String dn) {
		Line line = findLine(dn);
		return (line == null) ? 0 : line.ringerStatus;
	}

	/**
	 * The device sends data to the applications that have it open, as a phone does when its user
	 * answers a pushed page.
	 */
	public synchronized void sendDeviceData(String deviceName, byte[] data) {
		Device device = getDevice(deviceName);
		if (device != null) {
			DeviceDataPassThroughEvent event = new DeviceDataPassThroughEvent();
			event.deviceDataObj = data;
			deviceEvent(device, event);
		}
	}

	/**
	 * CallControlServer [config [port [address]]]: defaults stubs/call-control.conf, 2748 and
	 * 127.0.0.1. With -Djavax.net.ssl.keyStore (and the JDK's other javax.net.ssl settings) it
	 * also listens with TLS on port 2749.
	 */
	public static void main(String[] args) throws Exception {
		File config = new File(args.length > 0 ? args[0] : "stubs/call-control.conf");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 2748;
		String address = args.length > 2 ? args[2] : "127.0.0.1";
		CallControlServer server = new CallControlServer(config, port, address);
		if (System.getProperty("javax.net.ssl.keyStore") != null) {
			server.listenSecure(SSLContext.getDefault());
		}
		System.out.println("CallControlServer: listening on " + address + ":" + port + ", model "
			+ config);
		server.run();
	}
}
