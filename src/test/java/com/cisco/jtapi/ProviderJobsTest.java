/*
 * Exercises the provider life cycle, the address and terminal lists, and basic calls against the
 * test server, opened through the peer factory as an application would open it. call opens the
 * provider, puts o1 on 1001 and o2 on 1002 through observe, which also waits for each line to come
 * into service, and connects a call from Phone1. Tests then wait on those observers with until and
 * on, which skip to the next event of a type, or drain them with record to check the exact order
 * of call-control events. names turns address or terminal lists into one sorted, comparable
 * string.
 */
package com.cisco.jtapi;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.cisco.jtapi.extensions.CiscoAddrInServiceEv;
import com.cisco.jtapi.extensions.CiscoTermInServiceEv;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.InvalidStateException;
import javax.telephony.PlatformException;
import javax.telephony.Provider;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.CallControlTerminalConnection;
import javax.telephony.callcontrol.events.CallCtlCallEv;
import javax.telephony.callcontrol.events.CallCtlConnEstablishedEv;
import javax.telephony.callcontrol.events.CallCtlTermConnDroppedEv;
import javax.telephony.callcontrol.events.CallCtlTermConnHeldEv;
import javax.telephony.callcontrol.events.CallCtlTermConnRingingEv;
import javax.telephony.callcontrol.events.CallCtlTermConnTalkingEv;
import javax.telephony.events.CallInvalidEv;
import javax.telephony.events.CallObservationEndedEv;
import javax.telephony.events.ConnAlertingEv;
import javax.telephony.events.ConnConnectedEv;
import javax.telephony.events.ConnDisconnectedEv;
import javax.telephony.events.ConnEv;
import javax.telephony.events.ConnFailedEv;
import javax.telephony.events.Ev;
import javax.telephony.events.TermConnEv;
import javax.telephony.events.ProvInServiceEv;
import javax.telephony.events.ProvObservationEndedEv;
import javax.telephony.events.ProvShutdownEv;

import org.junit.jupiter.api.Test;

/**
 * The provider jobs, run as an application runs them: JtapiPeerFactory, then
 * getProvider, against the stand-in call-control server.
 */
class ProviderJobsTest extends StandInTest {

    @Test
    void openAndShutDown() throws Exception {
        provider = open("jtapipassword");
        assertEquals(Provider.IN_SERVICE, provider.getState());
        Observer events = new Observer();
        // Adding the observer delivers the current in-service state as its first event.
        provider.addObserver(events);
        assertSame(provider, events.next(ProvInServiceEv.class).getProvider());
        // Shutdown sends a shutdown event and then observation-ended to the provider observer.
        provider.shutdown();
        events.next(ProvShutdownEv.class);
        events.next(ProvObservationEndedEv.class);
        assertEquals(Provider.SHUTDOWN, provider.getState());
        // After shutdown, creating a call is refused as a bad state, and lookups are refused as an
        // unavailable provider.
        assertThrows(InvalidStateException.class, () -> provider.createCall());
        assertThrows(ProviderUnavailableException.class, () -> provider.getAddresses());

        // A wrong password fails the open with a platform exception carrying this exact text.
        PlatformException e = assertThrows(PlatformException.class, () -> open("wrong"));
        assertEquals("Unable to create provider -- bad login or password.", e.getMessage());
    }

    /** Names of addresses or terminals, sorted. */
    static String names(Object[] objects) {
        String[] names = new String[objects.length];
        for (int i = 0; i < objects.length; i++) {
            // Anything that is not an Address is cast to Terminal, so other objects throw here.
            names[i] = objects[i] instanceof Address ? ((Address) objects[i]).getName() : ((Terminal) objects[i]).getName();
        }
        // Sorting makes the result independent of the order in which the provider returns its
        // objects.
        Arrays.sort(names);
        return String.join(",", names);
    }

    @Test
    void addressesAndTerminals() throws Exception {
        provider = open("jtapipassword");
        // The full set of lines and devices the server provides.
        assertEquals("1001,1002,1003,2001,2002,3001", names(provider.getAddresses()));
        assertEquals("Phone1,Phone2,Phone3,Port1,Port2,RoutePoint1", names(provider.getTerminals()));
        Address address = provider.getAddress("1002");
        Terminal terminal = provider.getTerminal("Phone1");
        assertEquals("1002", address.getName());
        assertEquals("Phone2", names(address.getTerminals()));
        assertEquals("1001", names(terminal.getAddresses()));

        Observer observer = new Observer();
        // Each first gets its state when added: out of service until the device or line is
        // open, then in service.
        terminal.addObserver(observer);
        assertSame(terminal, observer.until(CiscoTermInServiceEv.class).getTerminal());
        address.addObserver(observer);
        assertSame(address, observer.until(CiscoAddrInServiceEv.class).getAddress());
    }

    /** The two served lines, each with a call observer, in a call from 1001 to 1002. */
    Terminal t1, t2;
    /**
     * Built again for each test method, since JUnit creates a new test instance per test by
     * default, so one test's events never reach another.
     */
    Observer o1 = new Observer(), o2 = new Observer();

    Connection[] call() throws Exception {
        provider = open("jtapipassword");
        t1 = provider.getTerminal("Phone1");
        t2 = provider.getTerminal("Phone2");
        // Both lines are in service before connect, because observe waits for it.
        observe(provider.getAddress("1001"), o1);
        observe(provider.getAddress("1002"), o2);
        // Returns the caller's connection at 1001 first and the called 1002 second.
        return provider.createCall().connect(t1, provider.getAddress("1001"), "1002");
    }

    /**
     * Adds the observer to the address and its calls, and waits until the address is in
     * service: its line opens on its own time, and a call needs it open.
     */
    static void observe(Address address, Observer o) throws Exception {
        address.addObserver(o);
        // addCallObserver makes o receive the events of calls at this address as well as the
        // address's own events.
        address.addCallObserver(o);
        o.until(CiscoAddrInServiceEv.class);
    }

    /** The terminal of the next event of this type, which must be on this connection. */
    static Terminal on(Connection connection, Observer o, Class<? extends TermConnEv> type) throws Exception {
        // until skips other events, so the first event of this type must belong to this
        // connection, or the assertion fails.
        TerminalConnection tc = o.until(type).getTerminalConnection();
        assertSame(connection, tc.getConnection());
        return tc.getTerminal();
    }

    @Test
    void callAnswerDisconnect() throws Exception {
        Connection[] c = call();
        // Both observers see the whole call because both lines are in it: the caller connected and
        // talking, then the callee alerting and ringing.
        for (Observer o : new Observer[] {o1, o2}) {
            assertSame(c[0], o.until(ConnConnectedEv.class).getConnection());
            assertSame(t1, on(c[0], o, CallCtlTermConnTalkingEv.class));
            assertSame(c[1], o.until(ConnAlertingEv.class).getConnection());
            assertSame(t2, on(c[1], o, CallCtlTermConnRingingEv.class));
        }
        // Answering at Phone2 establishes the callee, which both observers see.
        c[1].getTerminalConnections()[0].answer();
        for (Observer o : new Observer[] {o1, o2}) {
            assertSame(c[1], o.until(CallCtlConnEstablishedEv.class).getConnection());
            assertSame(t2, on(c[1], o, CallCtlTermConnTalkingEv.class));
        }
        // The caller hangs up; both observers see its terminal drop and its connection disconnect.
        c[0].disconnect();
        for (Observer o : new Observer[] {o1, o2}) {
            assertSame(t1, on(c[0], o, CallCtlTermConnDroppedEv.class));
            assertSame(c[0], o.until(ConnDisconnectedEv.class).getConnection());
        }
        // The far end follows; the observer of 1001 stopped observing when its line left.
        assertSame(t2, on(c[1], o2, CallCtlTermConnDroppedEv.class));
        assertSame(c[1], o2.until(ConnDisconnectedEv.class).getConnection());
        o2.until(CallInvalidEv.class);
        assertEquals(Call.INVALID, c[0].getCall().getState());
    }

    @Test
    void holdAndUnhold() throws Exception {
        Connection[] c = call();
        // Waits for ringing before answering, then for established, so that hold acts on a talking
        // call.
        o2.until(CallCtlTermConnRingingEv.class);
        c[1].getTerminalConnections()[0].answer();
        o2.until(CallCtlConnEstablishedEv.class);
        CallControlTerminalConnection tc = (CallControlTerminalConnection) c[0].getTerminalConnections()[0];
        // Holding changes only the caller's terminal connection, and both observers report it.
        tc.hold();
        for (Observer o : new Observer[] {o1, o2}) {
            assertSame(t1, on(c[0], o, CallCtlTermConnHeldEv.class));
        }
        tc.unhold();
        for (Observer o : new Observer[] {o1, o2}) {
            assertSame(t1, on(c[0], o, CallCtlTermConnTalkingEv.class));
        }
        assertEquals(CallControlTerminalConnection.TALKING, tc.getCallControlState());
    }

    /**
     * CallManager's mapping of each call state the stand-in sends (dial tone, dialing,
     * proceeding, ringback and connected at the caller; offering, accepted and connected at the
     * callee; on hold; disconnected and closed) to call-control events, in order: those of the
     * caller as the caller's observer sees them, those of the callee as the callee's observer does.
     */
    @Test
    void callControlEventsFollowTheServersCallStates() throws Exception {
        Connection[] c = call();
        List<String> caller = new ArrayList<String>(), callee = new ArrayList<String>();
        // Drains o1 up to the callee's ringing; only events on c[0] are kept, so the ringing event
        // itself is skipped.
        record(o1, c[0], caller, CallCtlTermConnRingingEv.class);
        c[1].getTerminalConnections()[0].answer();
        record(o1, c[0], caller, CallCtlConnEstablishedEv.class);
        ((CallControlTerminalConnection) c[0].getTerminalConnections()[0]).hold();
        record(o1, c[0], caller, CallCtlTermConnHeldEv.class);
        c[0].disconnect();
        // The caller's list runs until its observation ends after the disconnect.
        record(o1, c[0], caller, CallObservationEndedEv.class);
        // Nothing has read o2's queue since the call started, so this drain covers the callee's
        // whole history, up to the call becoming invalid.
        record(o2, c[1], callee, CallInvalidEv.class);
        // Events are compared by implementation class name, so the order of states is checked
        // exactly.
        assertEquals(Arrays.asList("CallCtlConnInitiatedEvImpl", "CallCtlTermConnTalkingEvImpl", "CallCtlConnDialingEvImpl",
            "CallCtlConnEstablishedEvImpl", "CallCtlTermConnHeldEvImpl", "CallCtlTermConnDroppedEvImpl",
            "CallCtlConnDisconnectedEvImpl"), caller);
        assertEquals(Arrays.asList("CallCtlConnOfferedEvImpl", "CallCtlConnAlertingEvImpl", "CallCtlTermConnRingingEvImpl",
            "CallCtlConnEstablishedEvImpl", "CallCtlTermConnTalkingEvImpl", "CallCtlTermConnDroppedEvImpl",
            "CallCtlConnDisconnectedEvImpl"), callee);
    }

    /** Adds the names of the connection's call-control events to names, up to an event of the type. */
    static void record(Observer o, Connection connection, List<String> names, Class<?> until) throws Exception {
        // Polls the raw queue instead of using until, so every event is seen; each poll waits up
        // to 10 seconds, and a timeout fails with the awaited type named.
        for (Ev ev = o.queue.poll(10, TimeUnit.SECONDS); ; ev = o.queue.poll(10, TimeUnit.SECONDS)) {
            assertNotNull(ev, "no " + until.getSimpleName());
            // Keeps call-control events whose connection, whether direct or reached through the
            // terminal connection, is the given one.
            if (ev instanceof CallCtlCallEv && connection == (ev instanceof ConnEv ? ((ConnEv) ev).getConnection()
                    : ((TermConnEv) ev).getTerminalConnection().getConnection())) {
                names.add(ev.getClass().getSimpleName());
            }
            // Stops after the until event, whether or not it was kept.
            if (until.isInstance(ev)) return;
        }
    }

    @Test
    void callToAnUnknownNumberFails() throws Exception {
        provider = open("jtapipassword");
        Address address = provider.getAddress("1001");
        observe(address, o1);
        Call call = provider.createCall();
        PlatformException e = assertThrows(PlatformException.class,
            () -> call.connect(provider.getTerminal("Phone1"), address, "9999"));
        // With 9999 unknown, connect throws because its post conditions are not met.
        assertEquals("Could not meet post conditions of connect()", e.getMessage());
        // The failure still reaches the observer: first a failed connection, then the call ends
        // invalid.
        o1.until(ConnFailedEv.class);
        o1.until(CallInvalidEv.class);
        assertEquals(Call.INVALID, call.getState());
    }
}
