/* Part of the stand-in for the call-control server (stubs.cti.CallControlServer). */
package stubs.cti;

import java.util.Enumeration;
import java.util.Vector;

import com.cisco.cti.protocol.CallClosedEvent;
import com.cisco.cti.protocol.CallPartyInfoChangedEvent;
import com.cisco.cti.protocol.CallPlayDTMFCompleteEvent;
import com.cisco.cti.protocol.CallStateChangedEvent;
import com.cisco.cti.protocol.DtmfEvent;
import com.cisco.cti.protocol.ExistingCallEvent;
import com.cisco.cti.protocol.GlobalCallHandleChangedEvent;
import com.cisco.cti.protocol.LineEvent;
import com.cisco.cti.protocol.NewCallEvent;
import com.cisco.cti.protocol.PartyDNInfo;
import com.cisco.cti.protocol.RingEvent;
import com.cisco.cti.protocol.SIPUrl;
import com.cisco.cti.protocol.UnicodeString;

/**
 * A call of the stand-in call-control server: a global call handle and one leg per line on the
 * call, each leg with its own state and its own view of the parties. Each operation checks the
 * state of the leg it is asked on, then sends every change of a leg as an event to the sessions
 * that have the leg's line open. Transfer and conference move legs between calls (see Join).
 */
final class Call {

	/** Leg states, numbered as the client layer numbers them. */
	static final int IDLE = 1, OFFERING = 2, ACCEPTED = 3, DIALTONE = 4, DIALING = 5,
		RINGBACK = 6, CONNECTED = 8, PROCEEDING = 9, ONHOLD = 10, DISCONNECTED = 14;

	/** Causes of a state change: none, the dialled number is unknown, normal clearing, refused. */
	static final int NO_CAUSE = 0, UNALLOCATED_NUMBER = 1, NORMAL_CLEARING = 16,
		CALL_REJECTED = 21;

	/**
	 * Why a line hears of the call: it was dialled from or to the line, a transfer, a redirect,
	 * a conference, or a parked call taken back.
	 */
	static final int DIRECT_CALL = 1, TRANSFER = 2, REDIRECT = 5, CONFERENCE = 9, PARKED = 16;

	/** The reasons of a park number's call: the call was parked, or taken back. */
	static final int PARK = 1, UNPARK = 2;

	/** Type of the far end: a line of this server. */
	static final int INTERNAL = 1;

	/** One line's part in a call. */
	static final class Leg {
		Call call;
		final Line line;
		final int id;
		int state, reason = DIRECT_CALL;

		/** The parties as this leg's line sees them. */
		String calling, called;

		/** Media of a registered device: the address it receives on, and whether it flows. */
		int rtpAddress, rtpPort;
		boolean media;

		Leg(Call call, Line line, int id, int state) {
			this.call = call;
			this.line = line;
			this.id = id;
			this.state = state;
		}
	}

	final CallControlServer server;
	final int callID;
	final Vector legs = new Vector();
	String originalCalled = "", lastRedirecting = "";

	/**
	 * A call with the global handle callID and no legs yet.
	 */
	Call(CallControlServer server, int callID) {
		this.server = server;
		this.callID = callID;
	}

	/**
	 * Puts the line on the call in the state and tells the line's sessions.
	 */
	Leg add(Line line, int state, String calling, String called, int reason) {
		Leg leg = server.addLeg(this, line, state);
		leg.calling = calling;
		leg.called = called;
		leg.reason = reason;
		legs.addElement(leg);
		NewCallEvent event = new NewCallEvent();
		event.lineHandleSpecified = true;
		event.deviceName = line.deviceName();
		event.globalCallManagerID = CallControlServer.CALL_MANAGER_ID;
		event.callID = callID;
		event.state = state;
		send(leg, event);
		server.legChanged(leg);
		return leg;
	}

	/**
	 * Takes the line off hook: a new call whose only leg has dial tone.
	 */
	static Leg offHook(CallControlServer server, int callID, Line line) {
		return new Call(server, callID).add(line, DIALTONE, line.dn, "", DIRECT_CALL);
	}

	/**
	 * Dials dn on a leg with dial tone. An unknown number disconnects the leg and ends the call;
	 * a line of the model is offered the call.
	 */
	void dial(Leg leg, String dn) throws Failure {
		require(leg, leg.state == DIALTONE);
		leg.called = dn;
		change(leg, DIALING, NO_CAUSE);
		Line line = server.findLine(dn);
		// Only lines of this server can be reached, so any other number fails at once as
		// unallocated, whereas a real call-control server would route it on by its dial plan.
		if (line == null) {
			change(leg, DISCONNECTED, UNALLOCATED_NUMBER);
			clear();
			return;
		}
		change(leg, PROCEEDING, NO_CAUSE);
		originalCalled = dn;
		offer(line, leg.calling, dn, DIRECT_CALL);
	}

	/**
	 * Offers the call to a line, which hears the new call and that it is offered; a line that
	 * does not wait for an accept rings at once.
	 */
	Leg offer(Line line, String calling, String called, int reason) throws Failure {
		Leg leg = add(line, OFFERING, calling, called, reason);
		change(leg, OFFERING, NO_CAUSE);
		if (!line.waitsForAccept()) {
			accept(leg);
		}
		return leg;
	}

	/**
	 * An offered leg starts ringing; the caller hears ringback.
	 */
	void accept(Leg leg) throws Failure {
		require(leg, leg.state == OFFERING);
		change(leg, ACCEPTED, NO_CAUSE);
		RingEvent ring = new RingEvent();
		send(leg, ring);
		for (Enumeration e = ((Vector) legs.clone()).elements(); e.hasMoreElements();) {
			Leg other = (Leg) e.nextElement();
			if (other.state == PROCEEDING) {
				change(other, RINGBACK, NO_CAUSE);
			}
		}
	}

	/**
	 * An offered or ringing leg answers: it and the legs waiting for it are connected.
	 */
	void answer(Leg leg) throws Failure {
		require(leg, leg.state == OFFERING || leg.state == ACCEPTED);
		change(leg, CONNECTED, NO_CAUSE);
		for (Enumeration e = ((Vector) legs.clone()).elements(); e.hasMoreElements();) {
			Leg other = (Leg) e.nextElement();
			if (other.state == RINGBACK || other.state == PROCEEDING) {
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
	 * The leg hangs up, or refuses the call while it is offered. A conference goes on without it
	 * while two legs remain; otherwise the other legs are disconnected and the call ends.
	 */
	void disconnect(Leg leg) {
		int cause = (leg.state == OFFERING || leg.state == ACCEPTED) ? CALL_REJECTED
			: NORMAL_CLEARING;
		if (legs.size() > 2) {
			close(leg);
			return;
		}
		for (Enumeration e = ((Vector) legs.clone()).elements(); e.hasMoreElements();) {
			Leg other = (Leg) e.nextElement();
			if (other != leg) {
				change(other, DISCONNECTED, cause);
			}
		}
		clear();
	}

	/**
	 * Sends an offered, ringing or talking call on to the line of dest. The leg leaves the call,
	 * the other parties see the new called party, and dest is offered the call.
	 */
	void redirect(Leg leg, String dest) throws Failure {
		require(leg, leg.state == OFFERING || leg.state == ACCEPTED || leg.state == CONNECTED);
		Line line = server.findLine(dest);
		// As with dial, the destination must be a line of this server, whereas a real server can
		// also redirect to numbers it routes elsewhere.
		if (line == null || line == leg.line) {
			throw new Failure(Failure.INVALID_DESTINATION, "cannot redirect to " + dest);
		}
		lastRedirecting = leg.line.dn;
		leave(leg, REDIRECT);
		for (Enumeration e = legs.elements(); e.hasMoreElements();) {
			Leg other = (Leg) e.nextElement();
			other.called = dest;
			partyChanged(other, false, true);
		}
		offer(line, leg.calling, dest, REDIRECT);
	}

	/**
	 * Plays digits (0-9, A-D as 10-13, * as 14, # as 15) into the call: each other party hears
	 * them, and the player is told when they are done.
	 */
	void playDtmf(Leg leg, int[] digits) throws Failure {
		require(leg, leg.state == CONNECTED);
		for (int i = 0; digits != null && i < digits.length; i++) {
			if (digits[i] < 0 || digits[i] > 15) {
				throw new Failure(Failure.INVALID_DTMF_DIGITS, "no DTMF digit " + digits[i]);
			}
		}
		for (Enumeration e = legs.elements(); e.hasMoreElements();) {
			Leg other = (Leg) e.nextElement();
			for (int i = 0; other != leg && other.state == CONNECTED && i < digits.length; i++) {
				DtmfEvent event = new DtmfEvent();
				event.digit = digits[i];
				send(other, event);
			}
		}
		send(leg, new CallPlayDTMFCompleteEvent());
	}

	/**
	 * Parks the call of a talking leg on a free park number: the leg leaves the call, and the
	 * park number holds the other party, with the parking party as the last redirecting one.
	 * Returns the park number.
	 */
	Line park(Leg leg) throws Failure {
		require(leg, leg.state == CONNECTED && legs.size() == 2);
		Line parkDN = null;
		for (Enumeration e = server.getParkDNs().elements(); parkDN == null && e.hasMoreElements();) {
			Line candidate = (Line) e.nextElement();
			parkDN = server.legsOn(candidate).isEmpty() ? candidate : null;
		}
		// Only unpark takes a parked call back, because no reversion timer returns it to the
		// parker as the real server's call park does.
		if (parkDN == null) {
			throw new Failure(Failure.CALL_PARK_NO_DN, "every park number holds a call");
		}
		Leg parked = other(leg);
		lastRedirecting = leg.line.dn;
		leave(leg, PARKED);
		offer(parkDN, parked.line.dn, parkDN.dn, PARK);
		return parkDN;
	}

	/**
	 * Takes the call parked on parkDN back to line, as the new call callID: the line goes off
	 * hook, the parked party moves to its call and talks to it, with the line in the parker's
	 * place, and the park number lets the call go.
	 */
	static void unpark(CallControlServer server, Line line, int callID, String parkDN)
		throws Failure {
		Line parkLine = server.findParkDN(parkDN);
		Vector on = (parkLine == null) ? new Vector() : server.legsOn(parkLine);
		if (on.isEmpty()) {
			throw new Failure(Failure.CALL_UNPARK_FAILED, "no call parked on " + parkDN);
		}
		Leg held = (Leg) on.firstElement();
		server.requireFree(callID);
		Call parked = held.call;
		Leg parkedParty = parked.other(held);
		Leg retriever = offHook(server, callID, line);
		retriever.called = parkedParty.line.dn;
		String parker = parked.lastRedirecting;
		parkedParty.calling = parker.equals(parkedParty.calling) ? line.dn : parkedParty.calling;
		parkedParty.called = parker.equals(parkedParty.called) ? line.dn : parkedParty.called;
		parked.move(parkedParty, retriever.call, PARKED);
		retriever.call.change(retriever, CONNECTED, NO_CAUSE);
		parked.leave(held, UNPARK);
	}

	/**
	 * Moves a leg of this call to another call, which the leg's line is told as a new global
	 * call handle.
	 */
	void move(Leg leg, Call to, int reason) {
		legs.removeElement(leg);
		to.legs.addElement(leg);
		leg.call = to;
		leg.reason = reason;
		GlobalCallHandleChangedEvent event = new GlobalCallHandleChangedEvent();
		event.newGlobalCallManagerID = CallControlServer.CALL_MANAGER_ID;
		event.newGlobalCallID = to.callID;
		to.send(leg, event);
	}

	/**
	 * The one leg of a two-party call other than leg.
	 */
	Leg other(Leg leg) {
		return (Leg) legs.elementAt(legs.indexOf(leg) == 0 ? 1 : 0);
	}

	/**
	 * The leg leaves the call, which goes on: its line sees the leg go idle for the reason.
	 */
	void leave(Leg leg, int reason) {
		leg.reason = reason;
		change(leg, IDLE, NO_CAUSE);
		legs.removeElement(leg);
		server.removeLeg(leg);
	}

	/**
	 * The leg leaves the call with CallClosedEvent.
	 */
	void close(Leg leg) {
		CallClosedEvent closed = new CallClosedEvent();
		send(leg, closed);
		legs.removeElement(leg);
		server.removeLeg(leg);
	}

	/**
	 * Ends the call: every leg gets CallClosedEvent, which the client takes as its leg going
	 * idle. (A change to idle would end the leg on the client before CallClosedEvent reached it.)
	 */
	void clear() {
		while (!legs.isEmpty()) {
			close((Leg) legs.firstElement());
		}
	}

	/**
	 * Refuses the operation unless the leg's state allows it.
	 */
	static void require(Leg leg, boolean allowed) throws Failure {
		if (!allowed) {
			throw new Failure(Failure.ILLEGAL_CALLSTATE, "call leg " + leg.id + " is in state "
				+ leg.state);
		}
	}

	void change(Leg leg, int state, int cause) {
		leg.state = state;
		CallStateChangedEvent event = new CallStateChangedEvent();
		event.state = state;
		event.cause = cause;
		// No line here forwards calls, so the forward destination is always an empty DN info,
		// whereas the real server fills it in for a forwarded call.
		event.fwdDestinationPartyDNInfo = dnInfo("");
		send(leg, event);
		server.legChanged(leg);
	}

	void partyChanged(Leg leg, boolean calling, boolean called) {
		CallPartyInfoChangedEvent event = new CallPartyInfoChangedEvent();
		event.callingPartyChanged = calling;
		event.calledPartyChanged = called;
		event.farEndPointType = INTERNAL;
		send(leg, event);
	}

	/**
	 * Tells a session that opens the line, or starts to ask for call events, of the leg.
	 */
	ExistingCallEvent existing(Leg leg) {
		ExistingCallEvent event = new ExistingCallEvent();
		event.lineHandleSpecified = true;
		event.deviceName = leg.line.deviceName();
		event.globalCallManagerID = CallControlServer.CALL_MANAGER_ID;
		event.callID = callID;
		event.state = leg.state;
		fill(leg, event);
		event.lineCallManagerID = CallControlServer.CALL_MANAGER_ID;
		event.lineID = leg.line.id;
		return event;
	}

	/**
	 * Sends an event about the leg to the sessions of its line.
	 */
	void send(Leg leg, LineEvent event) {
		fill(leg, event);
		server.lineEvent(leg.line, event);
	}

	/**
	 * Fills the fields that the call events share: the leg, the reason, the far end once the
	 * call has two legs, and the parties as the leg sees them. The client reads every name and
	 * DN info, so none is null. Call information answers carry the same fields.
	 */
	void fill(Leg leg, Object event) {
		Line calling = server.findLine(leg.calling);
		set(event, "callCallManagerID", Integer.valueOf(CallControlServer.CALL_MANAGER_ID));
		set(event, "callLegID", Integer.valueOf(leg.id));
		set(event, "reason", Integer.valueOf(leg.reason));
		if (legs.size() > 1) {
			set(event, "farEndpointSpecified", Boolean.TRUE);
			set(event, "farEndpointCallManagerID", Integer.valueOf(CallControlServer.CALL_MANAGER_ID));
			set(event, "farEndpointType", Integer.valueOf(INTERNAL));
		}
		set(event, "callingPartyDeviceName", (calling == null) ? "" : calling.device.name);
		party(event, "calling", leg.calling);
		party(event, "called", leg.called);
		party(event, "originalCalled", originalCalled);
		set(event, "originalParty", originalCalled);
		set(event, "originalPartyName", originalCalled);
		party(event, "lastRedirecting", lastRedirecting);
		set(event, "unicodelastRedirectingPartyName", new UnicodeString(lastRedirecting));
	}

	/**
	 * Sets the fields of one party that the event has: number, unmodified number, name (the
	 * number), unicode name, DN info, and both presentation flags set (allowed).
	 */
	private void party(Object event, String role, String dn) {
		String titled = Character.toUpperCase(role.charAt(0)) + role.substring(1);
		set(event, role + "Party", dn);
		set(event, "unModified" + titled + "Party", dn);
		set(event, role + "PartyName", dn);
		set(event, "unicode" + titled + "PartyName", new UnicodeString(dn));
		set(event, role + "PartyDNInfo", dnInfo(server.partition(dn)));
		set(event, role + "PartyPi", Boolean.TRUE);
		set(event, role + "PartyNamePi", Boolean.TRUE);
	}

	static PartyDNInfo dnInfo(String partition) {
		PartyDNInfo info = new PartyDNInfo();
		info.sipUrl = new SIPUrl();
		info.unModifiedsipUrl = new SIPUrl();
		info.partition = partition;
		return info;
	}

	/**
	 * Sets the named public field if the event has it; the call events share these names.
	 */
	static void set(Object event, String field, Object value) {
		try {
			event.getClass().getField(field).set(event, value);
		} catch (NoSuchFieldException e) {
			// this kind of event does not carry the field
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e.toString());
		}
	}
}
