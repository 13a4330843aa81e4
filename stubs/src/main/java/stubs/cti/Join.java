/* Part of the stand-in for the call-control server (stubs.cti.CallControlServer). */
package stubs.cti;

import java.util.Enumeration;
import java.util.Vector;

import com.cisco.cti.protocol.CtiCallHandle;
import com.cisco.cti.protocol.CtiGlobalCallHandle;
import com.cisco.cti.protocol.LineConferenceEndedEvent;
import com.cisco.cti.protocol.LineConferenceStartedEvent;
import com.cisco.cti.protocol.LineEvent;
import com.cisco.cti.protocol.LineTransferEndedEvent;
import com.cisco.cti.protocol.LineTransferStartedEvent;
import com.cisco.cti.protocol.UnicodeString;

/**
 * Transfer and conference on the stand-in call-control server: a controller with a call on each
 * of two or more of its legs joins the calls. A transfer leaves the other parties in one call
 * without the controller; a conference keeps the controller with all of them. Every line on the
 * calls hears the start and the end of the feature, and in between the parties that move see
 * their new global call handle.
 */
final class Join {

	private Join() {
	}

	/**
	 * Puts the controller's call on hold and makes a consult call from the same line with the
	 * global call handle callID, dialling dest if there is one. Returns the consult call's leg.
	 */
	static Call.Leg consult(CallControlServer server, Call.Leg primary, int callID, String dest)
		throws Failure {
		Call.require(primary, primary.state == Call.CONNECTED || primary.state == Call.ONHOLD);
		server.requireFree(callID);
		if (primary.state == Call.CONNECTED) {
			primary.call.hold(primary);
		}
		Call.Leg consult = Call.offHook(server, callID, primary.line);
		if (dest != null && dest.length() > 0) {
			consult.call.dial(consult, dest);
		}
		return consult;
	}

	/**
	 * Transfers: the controller's legs a1 and a2 are on two two-party calls; the far party of a2's
	 * call moves to a1's call, and the controller leaves both. The far party of a2 may still be
	 * ringing.
	 */
	static void transfer(CallControlServer server, Call.Leg a1, Call.Leg a2) throws Failure {
		requireCalls(a1, new Call.Leg[] {a2});
		Call.require(a2, a2.state != Call.DIALTONE && a2.state != Call.DIALING);
		Call.require(a2, a2.call.legs.size() == 2 && a1.call.legs.size() == 2);
		Call surviving = a1.call, other = a2.call;
		Call.Leg b = surviving.other(a1), c = other.other(a2);
		int transactionID = server.allocateTransactionID();
		Vector lines = lines(new Call[] {surviving, other});

		LineTransferStartedEvent started = new LineTransferStartedEvent();
		started.otherGCMID = CallControlServer.CALL_MANAGER_ID;
		started.otherGCCID = other.callID;
		start(server, lines, started, transactionID, a1.line, surviving);

		other.move(c, surviving, Call.TRANSFER);
		replace(surviving, b, a1.line.dn, c.line.dn);
		replace(surviving, c, a1.line.dn, b.line.dn);

		end(server, lines, new LineTransferEndedEvent(), transactionID, new Call.Leg[] {a1, a2});
		surviving.close(a1);
		other.clear();
	}

	/**
	 * Conferences: the controller's leg a1 is on the call that survives, each of others on a
	 * call whose parties join it. The controller's leg on each joined call ends, and a1 talks to
	 * everyone.
	 */
	static void conference(CallControlServer server, Call.Leg a1, Call.Leg[] others)
		throws Failure {
		requireCalls(a1, others);
		for (int i = 0; i < others.length; i++) {
			Call.require(others[i], others[i].state == Call.CONNECTED
				|| others[i].state == Call.ONHOLD);
		}
		Call surviving = a1.call;
		Call[] calls = new Call[others.length + 1];
		calls[0] = surviving;
		CtiGlobalCallHandle[] joined = new CtiGlobalCallHandle[others.length];
		for (int i = 0; i < others.length; i++) {
			calls[i + 1] = others[i].call;
			joined[i] = new CtiGlobalCallHandle();
			joined[i].callManagerID = CallControlServer.CALL_MANAGER_ID;
			joined[i].callID = others[i].call.callID;
		}
		int transactionID = server.allocateTransactionID();
		Vector lines = lines(calls);

		LineConferenceStartedEvent started = new LineConferenceStartedEvent();
		started.otherGCIDs = joined;
		start(server, lines, started, transactionID, a1.line, surviving);

		if (a1.state == Call.ONHOLD) {
			surviving.retrieve(a1);
		}
		for (int i = 0; i < others.length; i++) {
			Call other = others[i].call;
			for (Enumeration e = ((Vector) other.legs.clone()).elements(); e.hasMoreElements();) {
				Call.Leg leg = (Call.Leg) e.nextElement();
				if (leg != others[i]) {
					other.move(leg, surviving, Call.CONFERENCE);
				}
			}
		}

		end(server, lines, new LineConferenceEndedEvent(), transactionID, others);
		for (int i = 0; i < others.length; i++) {
			others[i].call.clear();
		}
	}

	/**
	 * The controller's legs must be on one line and on different calls, in a state that a
	 * transfer or conference takes: talking or on hold.
	 */
	private static void requireCalls(Call.Leg a1, Call.Leg[] others) throws Failure {
		Call.require(a1, a1.state == Call.CONNECTED || a1.state == Call.ONHOLD);
		for (int i = 0; i < others.length; i++) {
			if (others[i] == null || others[i].line != a1.line || others[i].call == a1.call) {
				throw new Failure(Failure.ILLEGAL_HANDLE, "no other call of line " + a1.line.dn);
			}
		}
	}

	/**
	 * Where a party of a leg was the controller, it becomes the party that the controller
	 * joined it to.
	 */
	private static void replace(Call call, Call.Leg leg, String controller, String party) {
		boolean calling = controller.equals(leg.calling), called = controller.equals(leg.called);
		leg.calling = calling ? party : leg.calling;
		leg.called = called ? party : leg.called;
		if (calling || called) {
			call.partyChanged(leg, calling, called);
		}
	}

	/**
	 * Sends the start of a transfer or conference to the lines: its number, the controller and
	 * the call that survives.
	 */
	private static void start(CallControlServer server, Vector lines, LineEvent started,
		int transactionID, Line controller, Call surviving) {
		Call.set(started, "transactionID", Integer.valueOf(transactionID));
		Call.set(started, "controllerNumber", controller.dn);
		Call.set(started, "controllerName", controller.dn);
		Call.set(started, "unicodeControllerName", new UnicodeString(controller.dn));
		Call.set(started, "controllerPartyDNInfo", Call.dnInfo(controller.partition));
		Call.set(started, "survivingGCMID", Integer.valueOf(CallControlServer.CALL_MANAGER_ID));
		Call.set(started, "survivingGCCID", Integer.valueOf(surviving.callID));
		for (Enumeration e = lines.elements(); e.hasMoreElements();) {
			server.lineEvent((Line) e.nextElement(), started);
		}
	}

	/**
	 * Sends the successful end of a transfer or conference to the lines, each with the
	 * controller's legs on it that the feature leaves idle.
	 */
	private static void end(CallControlServer server, Vector lines, LineEvent ended,
		int transactionID, Call.Leg[] idle) {
		Call.set(ended, "transactionID", Integer.valueOf(transactionID));
		Call.set(ended, "success", Boolean.TRUE);
		for (Enumeration e = lines.elements(); e.hasMoreElements();) {
			Line line = (Line) e.nextElement();
			Call.set(ended, "idleCalls", handles(idle, line));
			server.lineEvent(line, ended);
		}
	}

	/**
	 * The lines of the calls' legs, each once.
	 */
	private static Vector lines(Call[] calls) {
		Vector lines = new Vector();
		for (int i = 0; i < calls.length; i++) {
			for (Enumeration e = calls[i].legs.elements(); e.hasMoreElements();) {
				Line line = ((Call.Leg) e.nextElement()).line;
				if (!lines.contains(line)) {
					lines.addElement(line);
				}
			}
		}
		return lines;
	}

	/**
	 * The handles of the legs on the line.
	 */
	private static CtiCallHandle[] handles(Call.Leg[] legs, Line line) {
		Vector on = new Vector();
		for (int i = 0; i < legs.length; i++) {
			if (legs[i].line == line) {
				on.addElement(new CtiCallHandle(CallControlServer.CALL_MANAGER_ID, legs[i].id));
			}
		}
		return (CtiCallHandle[]) on.toArray(new CtiCallHandle[0]);
	}
}
