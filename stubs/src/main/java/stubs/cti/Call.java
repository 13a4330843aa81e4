package stubs.cti;

import java.util.Enumeration;
import java.util.Vector;

import com.cisco.cti.protocol.CallClosedEvent;
import com.cisco.cti.protocol.CallStateChangedEvent;
import com.cisco.cti.protocol.LineEvent;
import com.cisco.cti.protocol.NewCallEvent;
import com.cisco.cti.protocol.PartyDNInfo;
import com.cisco.cti.protocol.RingEvent;
import com.cisco.cti.protocol.SIPUrl;
import com.cisco.cti.protocol.UnicodeString;

/**
 * A call of the stand-in call-control server: a global call handle and one leg per line on the
 * call, each leg with its own state. For now a call joins the line it starts on and the line it
 * dials. Each operation checks the state of the leg it is asked on, then sends every change of a
 * leg as an event to the sessions that have the leg's line open.
 */
final class Call {

	/** Leg states, numbered as the client layer numbers them. */
	static final int OFFERING = 2, ACCEPTED = 3, DIALTONE = 4, DIALING = 5, RINGBACK = 6,
		CONNECTED = 8, PROCEEDING = 9, ONHOLD = 10, DISCONNECTED = 14;

	/** Causes of a state change: none, the dialled number is unknown, normal clearing. */
	static final int NO_CAUSE = 0, UNALLOCATED_NUMBER = 1, NORMAL_CLEARING = 16;

	/** Why a line hears of the call: it was dialled from or to the line. */
	static final int DIRECT_CALL = 1;

	/** Type of the far end: a line of this server. */
	static final int INTERNAL = 1;

	/** One line's part in the call. */
	static final class Leg {
		final Call call;
		final CallControlServer.Line line;
		final int id;
		int state;

		Leg(Call call, CallControlServer.Line line, int id, int state) {
			this.call = call;
			this.line = line;
			this.id = id;
			this.state = state;
		}
	}

	final CallControlServer server;
	final int callID;
	private final Vector legs = new Vector();
	private String calledDN = "";

	/**
	 * A call with the global handle callID, taken off hook on line: its first leg has dial tone.
	 */
	Call(CallControlServer server, int callID, CallControlServer.Line line) {
		this.server = server;
		this.callID = callID;
		legs.addElement(server.addLeg(this, line, DIALTONE));
		server.addCall(this);
	}

	Leg getOriginatingLeg() {
		return (Leg) legs.elementAt(0);
	}

	/**
	 * Tells the line the call started on about it.
	 */
	void start() {
		newCall(getOriginatingLeg());
	}

	/**
	 * Dials dn on a leg with dial tone. An unknown number disconnects the leg and ends the call;
	 * a line of the model is offered the call, and a line that rings by itself accepts it.
	 */
	void dial(Leg leg, String dn) throws Failure {
		require(leg, leg.state == DIALTONE);
		calledDN = dn;
		change(leg, DIALING, NO_CAUSE);
		CallControlServer.Line line = server.findLine(dn);
		if (line == null) {
			change(leg, DISCONNECTED, UNALLOCATED_NUMBER);
			clear();
			return;
		}
		change(leg, PROCEEDING, NO_CAUSE);
		Leg far = server.addLeg(this, line, OFFERING);
		legs.addElement(far);
		newCall(far);
		int type = line.device.type;
		if (type != CallControlServer.CTI_PORT && type != CallControlServer.ROUTE_POINT) {
			accept(far);
		}
	}

	/**
	 * An offered leg starts ringing; the caller hears ringback.
	 */
	void accept(Leg leg) throws Failure {
		require(leg, leg.state == OFFERING);
		change(leg, ACCEPTED, NO_CAUSE);
		RingEvent ring = new RingEvent();
		ring.callCallManagerID = CallControlServer.CALL_MANAGER_ID;
		ring.callLegID = leg.id;
		server.lineEvent(leg.line, ring);
		for (Enumeration e = legs.elements(); e.hasMoreElements();) {
			Leg other = (Leg) e.nextElement();
			if (other.state == PROCEEDING) {
				change(other, RINGBACK, NO_CAUSE);
			}
		}
	}

	/**
	 * An offered or ringing leg answers: it and the caller are connected.
	 */
	void answer(Leg leg) throws Failure {
		require(leg, leg.state == OFFERING || leg.state == ACCEPTED);
		change(leg, CONNECTED, NO_CAUSE);
		for (Enumeration e = legs.elements(); e.hasMoreElements();) {
			Leg other = (Leg) e.nextElement();
			if (other != leg) {
				change(other, CONNECTED, NO_CAUSE);
			}
		}
	}

	void hold(Leg leg) throws Failure {
		require(leg, leg.state == CONNECTED);
		change(leg, ONHOLD, NO_CAUSE);
	}

	void retrieve(Leg leg) throws Failure {
		require(leg, leg.state == ONHOLD);
		change(leg, CONNECTED, NO_CAUSE);
	}

	/**
	 * The leg hangs up: the other leg is disconnected, and the call ends.
	 */
	void disconnect(Leg leg) {
		for (Enumeration e = legs.elements(); e.hasMoreElements();) {
			Leg other = (Leg) e.nextElement();
			if (other != leg) {
				change(other, DISCONNECTED, NORMAL_CLEARING);
			}
		}
		clear();
	}

	/**
	 * Ends the call: every leg gets CallClosedEvent, which the client takes as its leg going
	 * idle. (A change to idle would end the leg on the client before CallClosedEvent reached it.)
	 */
	private void clear() {
		for (Enumeration e = legs.elements(); e.hasMoreElements();) {
			Leg leg = (Leg) e.nextElement();
			CallClosedEvent closed = new CallClosedEvent();
			closed.callCallManagerID = CallControlServer.CALL_MANAGER_ID;
			closed.callLegID = leg.id;
			server.lineEvent(leg.line, closed);
			server.removeLeg(leg);
		}
		server.removeCall(this);
	}

	/**
	 * Refuses the operation unless the leg's state allows it.
	 */
	private static void require(Leg leg, boolean allowed) throws Failure {
		if (!allowed) {
			throw new Failure(Failure.ILLEGAL_CALLSTATE, "call leg " + leg.id + " is in state "
				+ leg.state);
		}
	}

	private void newCall(Leg leg) {
		NewCallEvent event = new NewCallEvent();
		event.lineHandleSpecified = true;
		event.deviceName = leg.line.device.name;
		event.globalCallManagerID = CallControlServer.CALL_MANAGER_ID;
		event.callID = callID;
		event.state = leg.state;
		send(leg, event);
	}

	private void change(Leg leg, int state, int cause) {
		leg.state = state;
		CallStateChangedEvent event = new CallStateChangedEvent();
		event.state = state;
		event.cause = cause;
		event.fwdDestinationPartyDNInfo = dnInfo("");
		send(leg, event);
	}

	/**
	 * Sends a NewCallEvent or CallStateChangedEvent about the leg, with the fields the two share:
	 * the reason, the far end once the call has two legs, and the parties. The line the call
	 * started on calls the dialled number, which is also the original called party; nothing was
	 * redirected. The client reads every name and DN info, so none is null.
	 */
	private void send(Leg leg, LineEvent event) {
		CallControlServer.Line calling = getOriginatingLeg().line;
		CallControlServer.Line called = server.findLine(calledDN);
		String partition = (called == null) ? "" : called.partition;
		set(event, "callCallManagerID", Integer.valueOf(CallControlServer.CALL_MANAGER_ID));
		set(event, "callLegID", Integer.valueOf(leg.id));
		set(event, "reason", Integer.valueOf(DIRECT_CALL));
		if (legs.size() > 1) {
			set(event, "farEndpointSpecified", Boolean.TRUE);
			set(event, "farEndpointCallManagerID", Integer.valueOf(CallControlServer.CALL_MANAGER_ID));
			set(event, "farEndpointType", Integer.valueOf(INTERNAL));
		}
		set(event, "callingPartyDeviceName", calling.device.name);
		party(event, "calling", calling.dn, calling.partition);
		party(event, "called", calledDN, partition);
		party(event, "originalCalled", calledDN, partition);
		set(event, "originalParty", calledDN);
		set(event, "originalPartyName", calledDN);
		party(event, "lastRedirecting", "", "");
		set(event, "unicodelastRedirectingPartyName", new UnicodeString(""));
		server.lineEvent(leg.line, event);
	}

	/**
	 * Sets the fields of one party that the event has: number, unmodified number, name (the
	 * number), unicode name, DN info, and both presentation flags set (allowed).
	 */
	private static void party(Object event, String role, String dn, String partition) {
		String titled = Character.toUpperCase(role.charAt(0)) + role.substring(1);
		set(event, role + "Party", dn);
		set(event, "unModified" + titled + "Party", dn);
		set(event, role + "PartyName", dn);
		set(event, "unicode" + titled + "PartyName", new UnicodeString(dn));
		set(event, role + "PartyDNInfo", dnInfo(partition));
		set(event, role + "PartyPi", Boolean.TRUE);
		set(event, role + "PartyNamePi", Boolean.TRUE);
	}

	private static PartyDNInfo dnInfo(String partition) {
		PartyDNInfo info = new PartyDNInfo();
		info.sipUrl = new SIPUrl();
		info.unModifiedsipUrl = new SIPUrl();
		info.partition = partition;
		return info;
	}

	/**
	 * Sets the named public field if the event has it; the call events share these names.
	 */
	private static void set(Object event, String field, Object value) {
		try {
			event.getClass().getField(field).set(event, value);
		} catch (NoSuchFieldException e) {
			// this kind of event does not carry the field
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e.toString());
		}
	}
}
