/*
 * Drives call features through the JTAPI interfaces against the test server: consult and blind
 * transfer, conference, redirect, accept and reject at a CTI port, route points with their
 * callbacks, and park with unpark. Each test gets its own provider from openProvider, puts an
 * Observer on the addresses it uses and usually starts from talk, which yields the connections of
 * a call between two lines. The test then waits on the observer for the events that prove each
 * step before asserting on call, connection and terminal states. Router collects route callbacks
 * in a queue the test thread polls, and established reduces a call to a sorted list of its talking
 * parties.
 */
package com.cisco.jtapi;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.cisco.jtapi.extensions.CiscoCall;
import com.cisco.jtapi.extensions.CiscoConferenceEndEv;
import com.cisco.jtapi.extensions.CiscoConferenceStartEv;
import com.cisco.jtapi.extensions.CiscoConnection;
import com.cisco.jtapi.extensions.CiscoJtapiPeer;
import com.cisco.jtapi.extensions.CiscoJtapiProperties;
import com.cisco.jtapi.extensions.CiscoProvCallParkEv;
import com.cisco.jtapi.extensions.CiscoProvFeatureID;
import com.cisco.jtapi.extensions.CiscoProvider;
import com.cisco.jtapi.extensions.CiscoRouteSession;
import com.cisco.jtapi.extensions.CiscoRouteTerminal;
import com.cisco.jtapi.extensions.CiscoUnregistrationException;
import com.cisco.jtapi.extensions.CiscoTerminal;
import com.cisco.jtapi.extensions.CiscoTransferEndEv;
import com.cisco.jtapi.extensions.CiscoTransferStartEv;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.JtapiPeerFactory;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.TerminalConnection;
import javax.telephony.callcenter.RouteAddress;
import javax.telephony.callcenter.RouteCallback;
import javax.telephony.callcenter.events.ReRouteEvent;
import javax.telephony.callcenter.events.RouteCallbackEndedEvent;
import javax.telephony.callcenter.events.RouteEndEvent;
import javax.telephony.callcenter.events.RouteEvent;
import javax.telephony.callcenter.events.RouteUsedEvent;
import javax.telephony.callcontrol.CallControlCall;
import javax.telephony.callcontrol.CallControlConnection;
import javax.telephony.callcontrol.events.CallCtlConnEstablishedEv;
import javax.telephony.callcontrol.events.CallCtlConnFailedEv;
import javax.telephony.callcontrol.events.CallCtlConnOfferedEv;
import javax.telephony.callcontrol.events.CallCtlTermConnRingingEv;
import javax.telephony.events.ConnDisconnectedEv;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Call features: transfer, conference, redirect, accept and reject, route points, and
 * park, on the stand-in with observers on the addresses involved.
 */
class CallFeatureJobsTest extends StandInTest {

    /**
     * Runs before every test, so each starts with a freshly opened provider using the password the
     * server accepts.
     */
    @BeforeEach
    void openProvider() throws Exception {
        provider = open("jtapipassword");
    }

    /** The addresses of the connections that are established, sorted. */
    static String established(Call call) {
        StringBuilder names = new StringBuilder();
        Connection[] connections = call.getConnections();
        // Sorted by address name so the result does not depend on the order in which the call
        // keeps its connections: parties 1003 and 1001 give 1001,1003.
        Arrays.sort(connections, (a, b) -> a.getAddress().getName().compareTo(b.getAddress().getName()));
        for (Connection c : connections) {
            // Only the ESTABLISHED call-control state counts, so ringing, dropped or unanswered
            // parties are left out; with none the result is empty.
            if (((CallControlConnection) c).getCallControlState() == CallControlConnection.ESTABLISHED) {
                names.append(names.length() == 0 ? "" : ",").append(c.getAddress().getName());
            }
        }
        return names.toString();
    }

    /** A consult call from the first connection's terminal to dn, answered there. */
    CallControlCall consult(Connection[] c, String dn, Observer events) throws Exception {
        // The consult is a new call from the provider, started from the first terminal connection
        // of c[0].
        CallControlCall consult = (CallControlCall) provider.createCall();
        Connection[] cc = consult.consult(c[0].getTerminalConnections()[0], dn);
        // cc[1] is the far end at dn; its ringing terminal connection is answered, and waiting for
        // established makes sure the consult is up before transfer or conference uses it.
        events.ringing(cc[1]).answer();
        events.on(cc[1], CallCtlConnEstablishedEv.class);
        return consult;
    }

    @Test
    void consultTransfer() throws Exception {
        Observer events = observe("1001", "1002", "1003");
        Connection[] c = talk("1001", "1002", events);
        CallControlCall consult = consult(c, "1003", events);
        ((CallControlCall) c[0].getCall()).transfer(consult);
        // The start event ties the two calls together: the consult call is the one transferred,
        // and the original call survives as the final call.
        CiscoTransferStartEv start = events.until(CiscoTransferStartEv.class);
        assertSame(consult, start.getTransferredCall());
        assertSame(c[0].getCall(), start.getFinalCall());
        events.until(CiscoTransferEndEv.class);
        // The transferring party 1001 leaves, 1002 and 1003 stay talking on the original call, and
        // the consult call is used up.
        assertEquals(Connection.DISCONNECTED, c[0].getState());
        assertEquals("1002,1003", established(c[0].getCall()));
        assertEquals(Call.INVALID, consult.getState());
    }

    @Test
    void transferToANumber() throws Exception {
        Observer events = observe("1001", "1002", "1003");
        Connection[] c = talk("1001", "1002", events);
        // Blind transfer returns the new connection at 1003 at once, while it is still ringing;
        // 1001 disconnects before anyone answers.
        Connection to = ((CallControlCall) c[0].getCall()).transfer("1003");
        assertEquals("1003", to.getAddress().getName());
        events.on(c[0], ConnDisconnectedEv.class);
        TerminalConnection ringing = events.ringing(to);
        assertEquals("Phone3", ringing.getTerminal().getName());
        ringing.answer();
        events.on(ringing.getConnection(), CallCtlConnEstablishedEv.class);
        assertEquals("1002,1003", established(c[0].getCall()));
        // a call with no talking party has nothing to transfer
        assertThrows(InvalidStateException.class, () -> ((CallControlCall) provider.createCall()).transfer("1003"));
    }

    @Test
    void conference() throws Exception {
        Observer events = observe("1001", "1002", "1003");
        Connection[] c = talk("1001", "1002", events);
        CallControlCall consult = consult(c, "1003", events);
        CallControlCall call = (CallControlCall) c[0].getCall();
        // Merges the consult's far end into the original call; afterwards all three lines talk on
        // call and the consult call is invalid.
        call.conference(consult);
        events.until(CiscoConferenceStartEv.class);
        events.until(CiscoConferenceEndEv.class);
        assertEquals("1001,1002,1003", established(call));
        assertEquals(Call.INVALID, consult.getState());
        // the call has no way to add a party without a consult call
        assertThrows(MethodNotSupportedException.class, () -> call.addParty("2001"));
    }

    @Test
    void conferenceOfCalls() throws Exception {
        Observer events = observe("1001", "1002", "1003");
        Connection[] c = talk("1001", "1002", events);
        CallControlCall consult = consult(c, "1003", events);
        ((CiscoCall) c[0].getCall()).conference(new Call[] {consult});
        events.until(CiscoConferenceEndEv.class);
        assertEquals("1001,1002,1003", established(c[0].getCall()));
    }

    @Test
    void conferenceWithARingingCallIsRefused() throws Exception {
        Observer events = observe("1001", "1002", "1003");
        Connection[] c = talk("1001", "1002", events);
        CallControlCall consult = (CallControlCall) provider.createCall();
        // The consult call is left ringing at 1003 and never answered.
        events.ringing(consult.consult(c[0].getTerminalConnections()[0], "1003")[1]);
        assertThrows(InvalidStateException.class, () -> ((CallControlCall) c[0].getCall()).conference(consult));
        // The refused conference leaves the original two-party call as it was.
        assertEquals("1001,1002", established(c[0].getCall()));
    }

    @Test
    void redirectAcceptAndReject() throws Exception {
        Observer events = observe("1001", "1002", "1003", "2001");
        Address from = provider.getAddress("1001");
        // connect gives the caller's connection first and the called party's second.
        Connection[] c = provider.createCall().connect(from.getTerminals()[0], from, "1002");
        events.ringing(c[1]);
        // Redirecting the ringing 1002 moves the call to 1003; the returned connection is the new
        // one, and 1002's connection disconnects.
        TerminalConnection ringing = events.ringing(((CallControlConnection) c[1]).redirect("1003"));
        assertEquals("Phone3", ringing.getTerminal().getName());
        assertEquals(Connection.DISCONNECTED, c[1].getState());
        // an unknown number
        CallControlConnection atPhone3 = (CallControlConnection) ringing.getConnection();
        assertThrows(InvalidPartyException.class, () -> atPhone3.redirect("9999"));
        // A failed redirect leaves the connection alerting where it was.
        assertEquals(Connection.ALERTING, atPhone3.getState());

        // the CTI port waits to be accepted
        Connection[] d = provider.createCall().connect(from.getTerminals()[0], from, "2001");
        // At 2001 the call waits in the offered state until the application decides; accept moves
        // it on to alerting.
        events.on(d[1], CallCtlConnOfferedEv.class);
        ((CallControlConnection) d[1]).accept();
        assertEquals(CallControlConnection.ALERTING, ((CallControlConnection) d[1]).getCallControlState());
        Connection[] e = provider.createCall().connect(from.getTerminals()[0], from, "2001");
        events.on(e[1], CallCtlConnOfferedEv.class);
        ((CallControlConnection) e[1]).reject();
        // the caller finds the call refused
        events.on(e[0], CallCtlConnFailedEv.class);
        // Rejecting makes the call fail at the caller's side and disconnects the port's side.
        events.on(e[1], ConnDisconnectedEv.class);
    }

    /** Records the route events; selects the destinations, if any, when a route is asked for. */
    static class Router implements RouteCallback {
        /**
         * Callbacks add to this queue while the test thread polls it with a timeout in expect.
         */
        final BlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
        /**
         * Empty when the router should only record; routeEvent then never selects.
         */
        final String[] destinations;

        Router(String... destinations) {
            this.destinations = destinations;
        }

        /**
         * Queues the event before selecting, so the RouteEvent comes ahead of the events the
         * selection causes. An exception from selectRoute is queued in its place, where expect
         * reports it as an entry of the wrong type.
         */
        public void routeEvent(RouteEvent event) {
            events.add(event);
            try {
                if (destinations.length > 0) {
                    ((CiscoRouteSession) event.getRouteSession()).selectRoute(destinations, 0);
                }
            } catch (MethodNotSupportedException e) {
                events.add(e);
            }
        }

        public void reRouteEvent(ReRouteEvent event) {
            events.add(event);
        }

        public void routeUsedEvent(RouteUsedEvent event) {
            events.add(event);
        }

        public void routeEndEvent(RouteEndEvent event) {
            events.add(event);
        }

        public void routeCallbackEndedEvent(RouteCallbackEndedEvent event) {
            events.add(event);
        }

        /**
         * Takes one queued entry per type, in order, waiting up to 10 seconds each; a timeout
         * yields null, which fails the isInstance check with a message naming what came instead.
         */
        void expect(Class<?>... types) throws InterruptedException {
            for (Class<?> type : types) {
                Object event = events.poll(10, TimeUnit.SECONDS);
                assertTrue(type.isInstance(event), "expected " + type.getSimpleName() + ", got " + event);
            }
        }
    }

    /** The route point's terminal, registered without media. */
    CiscoRouteTerminal registerRoutePoint() throws Exception {
        CiscoRouteTerminal terminal = (CiscoRouteTerminal) provider.getTerminal("RoutePoint1");
        // Registered with a null first argument and no media; inService is then called for its
        // address 3001 before the terminal is returned.
        terminal.register(null, CiscoRouteTerminal.NO_MEDIA_REGISTRATION);
        inService("3001");
        return terminal;
    }

    @Test
    void routePoint() throws Exception {
        Observer events = observe("1001", "1002", "1003");
        CiscoRouteTerminal terminal = registerRoutePoint();
        assertTrue(terminal.isRegistered());
        assertTrue(terminal.isRegisteredByThisApp());
        RouteAddress routePoint = (RouteAddress) provider.getAddress("3001");
        Address from = provider.getAddress("1001");
        for (String destination : new String[] {"1002", "1003"}) {
            Router router = new Router(destination);
            // A new router each round, cancelled at the end of the round, so only one callback
            // answers each call.
            routePoint.registerRouteCallback(router);
            provider.createCall().connect(from.getTerminals()[0], from, "3001");
            // Selection yields a route event, then route used, then route end, in that order.
            router.expect(RouteEvent.class, RouteUsedEvent.class, RouteEndEvent.class);
            // The ringing event shows that the call reached the selected destination.
            assertEquals(destination, events.until(CallCtlTermConnRingingEv.class).getTerminalConnection().getConnection().getAddress().getName());
            routePoint.cancelRouteCallback(router);
        }

        // a destination the stand-in does not know
        Router rerouted = new Router("9999");
        routePoint.registerRouteCallback(rerouted);
        provider.createCall().connect(from.getTerminals()[0], from, "3001");
        // Selecting the unknown number ends in a re-route request instead of a used route.
        rerouted.expect(RouteEvent.class, ReRouteEvent.class);
        routePoint.cancelRouteCallback(rerouted);
        // Cancelling the callback queues a callback-ended event for it.
        rerouted.expect(RouteCallbackEndedEvent.class);
        terminal.unregister();
        assertFalse(terminal.isRegistered());
        // A second unregister of the same terminal is refused.
        assertThrows(CiscoUnregistrationException.class, terminal::unregister);
    }

    /** A callback that never selects a route, or fails when asked, ends after the timeout. */
    @Test
    void routeSelectTimeout() throws Exception {
        // The properties belong to the shared peer, so the change reaches every later provider and
        // must be undone in finally.
        CiscoJtapiProperties properties = ((CiscoJtapiPeer) JtapiPeerFactory.getJtapiPeer(null)).getJtapiProperties();
        int timeout = properties.getRouteSelectTimeout();
        // A short select timeout lets a callback that never selects end quickly.
        properties.setRouteSelectTimeout(500);
        try {
            observe("1001");
            registerRoutePoint();
            RouteAddress routePoint = (RouteAddress) provider.getAddress("3001");
            Router silent = new Router();
            // No destinations, and a routeEvent that throws before queuing anything, so this queue
            // never receives a RouteEvent.
            Router failing = new Router() {
                public void routeEvent(RouteEvent event) {
                    throw new IllegalStateException("no route");
                }
            };
            routePoint.registerRouteCallback(silent);
            routePoint.registerRouteCallback(failing);
            Address from = provider.getAddress("1001");
            provider.createCall().connect(from.getTerminals()[0], from, "3001");
            silent.expect(RouteEvent.class, RouteEndEvent.class);
            // Even though its callback threw, the failing router still gets a route end once the
            // timeout passes.
            failing.expect(RouteEndEvent.class);
        } finally {
            properties.setRouteSelectTimeout(timeout);
        }
    }

    @Test
    void parkAndUnpark() throws Exception {
        // A provider-level observer, separate from the address observers, receives the call-park
        // events once MONITOR_CALLPARK_DN is registered.
        Observer monitor = new Observer();
        provider.addObserver(monitor);
        ((CiscoProvider) provider).registerFeature(CiscoProvFeatureID.MONITOR_CALLPARK_DN);
        Observer events = observe("1001", "1002", "1003");
        // the calling party parks the called one, then the called party parks the calling one
        for (int parking = 0; parking < 2; parking++) {
            Connection[] c = talk("1001", "1002", events);
            // parking indexes the party that parks, and 1 - parking the party left parked: round 0
            // has 1001 park 1002, round 1 the reverse.
            String parkingParty = c[parking].getAddress().getName();
            String parkedParty = c[1 - parking].getAddress().getName();
            // park returns the number on which the call is parked.
            String parkDN = ((CiscoConnection) c[parking]).park();
            assertEquals("5001", parkDN);
            CiscoProvCallParkEv parked = monitor.until(CiscoProvCallParkEv.class);
            assertEquals(CiscoProvCallParkEv.PARK_STATE_ACTIVE, parked.getState());
            assertEquals(parkingParty, parked.getParkingParty());
            assertEquals(parkedParty, parked.getParkedParty());
            assertEquals(parkDN, parked.getParkDN());

            TerminalConnection back = ((CiscoTerminal) provider.getTerminal("Phone3"))
                .unPark(provider.getAddress("1003"), parkDN);
            // Taking the call back sends the idle state with the same two parties.
            CiscoProvCallParkEv unparked = monitor.until(CiscoProvCallParkEv.class);
            assertEquals(CiscoProvCallParkEv.PARK_STATE_IDLE, unparked.getState());
            assertEquals(parkingParty, unparked.getParkingParty());
            assertEquals(parkedParty, unparked.getParkedParty());
            events.on(back.getConnection(), CallCtlConnEstablishedEv.class);
            // Only the parked party and 1003 remain in the call taken back.
            assertEquals(parkedParty + ",1003", ProviderJobsTest.names(Arrays.stream(back.getConnection().getCall().getConnections()).map(Connection::getAddress).toArray()));
            // The call is ended so the next round's call starts without it.
            back.getConnection().disconnect();
        }
    }
}
