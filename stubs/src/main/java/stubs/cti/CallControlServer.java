package stubs.cti;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;
import java.util.Vector;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

import com.cisco.cti.protocol.LineEvent;

/**
 * Stand-in for the call-control server that com.cisco.cti.client.implementation.Provider talks
 * to on TCP port 2748: the server that commands the phones. It speaks the protocol through the
 * project's own com.cisco.cti.protocol classes and answers from a small model read from a config
 * file: users with their passwords and the devices each may control, devices with a type and
 * lines, lines with a DN and a partition. Config lines read "user login password device..." and
 * "device name type DN/partition..."; # starts a comment.
 * <p>
 * Each client connection gets a Session. Calls between the lines of the model are kept here,
 * with one leg per line (see Call); their events go to every session that has the line open.
 * Requests of all sessions are handled one at a time, under this object's lock.
 */
public class CallControlServer implements Runnable {

	/** The only call manager of the stand-in: every handle carries it. */
	static final int CALL_MANAGER_ID = 1;

	/** Device types that wait for an accept when a call is offered (CTI port, route point). */
	static final int CTI_PORT = 72, ROUTE_POINT = 73;

	private final ServerSocket serverSocket;
	/** The TLS listener on port 2749 of the same address, once listenSecure started it. */
	private ServerSocket secureSocket;
	private final Hashtable users = new Hashtable();
	private final Hashtable devices = new Hashtable();
	private final Vector lines = new Vector();
	private final Vector sessions = new Vector();
	private final Hashtable calls = new Hashtable();
	private final Hashtable legs = new Hashtable();
	private int nextCallID = 1, nextLegID = 1, nextSessionID = 1;

	/** Sends the heartbeats of all sessions. */
	final Timer timer = new Timer("CallControlServer heartbeats", true);

	static final class User {
		String login, password;
		Vector deviceNames = new Vector();
	}

	static final class Device {
		String name;
		int type, id;
		Vector lines = new Vector();
	}

	static final class Line {
		String dn, partition;
		Device device;
		int id, instance;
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
				} else if (words[0].equals("device") && words.length >= 3) {
					Device device = new Device();
					device.name = words[1];
					device.type = Integer.parseInt(words[2]);
					device.id = devices.size() + 1;
					for (int i = 3; i < words.length; i++) {
						int slash = words[i].indexOf('/');
						Line line = new Line();
						line.dn = (slash < 0) ? words[i] : words[i].substring(0, slash);
						line.partition = (slash < 0) ? "" : words[i].substring(slash + 1);
						line.device = device;
						line.id = lines.size() + 1;
						line.instance = i - 2;
						device.lines.addElement(line);
						lines.addElement(line);
					}
					devices.put(device.name, device);
				}
			}
		} finally {
			reader.close();
		}
		InetAddress loopback = InetAddress.getByName(address);
		if (!loopback.isLoopbackAddress()) {
			throw new IOException(address + " is not a loopback address");
		}
		serverSocket = new ServerSocket(port, 50, loopback);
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

	/**
	 * The line a dialled number reaches, or null.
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

	/**
	 * A global call handle for a new call.
	 */
	int allocateCallID() {
		return nextCallID++;
	}

	boolean isAllocated(int callID) {
		return callID > 0 && callID < nextCallID;
	}

	Call getCall(int callID) {
		return (Call) calls.get(Integer.valueOf(callID));
	}

	void addCall(Call call) {
		calls.put(Integer.valueOf(call.callID), call);
	}

	void removeCall(Call call) {
		calls.remove(Integer.valueOf(call.callID));
	}

	Call.Leg getLeg(int legID) {
		return (Call.Leg) legs.get(Integer.valueOf(legID));
	}

	Call.Leg addLeg(Call call, Line line, int state) {
		Call.Leg leg = new Call.Leg(call, line, nextLegID++, state);
		legs.put(Integer.valueOf(leg.id), leg);
		return leg;
	}

	void removeLeg(Call.Leg leg) {
		legs.remove(Integer.valueOf(leg.id));
	}

	/**
	 * Sends a line or call event to every session that has the line open.
	 */
	void lineEvent(Line line, LineEvent event) {
		event.lineCallManagerID = CALL_MANAGER_ID;
		event.lineID = line.id;
		for (Enumeration e = sessions.elements(); e.hasMoreElements();) {
			Session session = (Session) e.nextElement();
			if (session.hasOpen(line)) {
				session.send(event);
			}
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
