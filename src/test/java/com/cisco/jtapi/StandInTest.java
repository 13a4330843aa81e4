/*
 * Base class for jobs run against the stub call-control server the way an application runs them.
 * Each test gets a fresh server, a provider opened through JtapiPeerFactory with a login string,
 * and observers whose events land in one queue. startServer runs before each test and fills server
 * and address. Subclasses set provider, which stopServer shuts down before closing the server. The
 * Observer helpers block the test thread on the queue for up to 10 seconds per poll, so every wait
 * either returns the wanted event or fails the test.
 */
package com.cisco.jtapi;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoAddressObserver;
import com.cisco.jtapi.extensions.CiscoTerminal;
import com.cisco.jtapi.extensions.CiscoTerminalObserver;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.JtapiPeerFactory;
import javax.telephony.Provider;
import javax.telephony.ProviderObserver;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.CallControlAddressObserver;
import javax.telephony.callcontrol.CallControlCallObserver;
import javax.telephony.callcontrol.events.CallCtlConnEstablishedEv;
import javax.telephony.callcontrol.events.CallCtlTermConnRingingEv;
import javax.telephony.events.AddrEv;
import javax.telephony.events.CallEv;
import javax.telephony.events.ConnEv;
import javax.telephony.events.Ev;
import javax.telephony.events.ProvEv;
import javax.telephony.events.TermEv;
import javax.telephony.media.MediaCallObserver;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import stubs.cti.CallControlServer;

/**
 * Jobs run as an application runs them: JtapiPeerFactory, then getProvider, against the stand-in
 * call-control server on port 2748 of a free loopback address. The model is
 * stubs/call-control.conf.
 */
abstract class StandInTest {

    CallControlServer server;
    String address;
    /**
     * Set by subclasses, and left null when a test never opens one, which stopServer allows for.
     */
    Provider provider;

    /** Collects the events it gets as any kind of observer, in order. */
    static class Observer implements ProviderObserver, CiscoAddressObserver, CallControlAddressObserver,
        CiscoTerminalObserver, CallControlCallObserver, MediaCallObserver {
        /**
         * Callbacks come in on the provider's threads while the test thread polls, so a blocking
         * queue hands events across; all kinds of event share this one queue in arrival order.
         */
        final BlockingQueue<Ev> queue = new LinkedBlockingQueue<Ev>();

        public void providerChangedEvent(ProvEv[] events) {
            for (Ev ev : events) queue.add(ev);
        }

        public void addressChangedEvent(AddrEv[] events) {
            for (Ev ev : events) queue.add(ev);
        }

        public void terminalChangedEvent(TermEv[] events) {
            for (Ev ev : events) queue.add(ev);
        }

        public void callChangedEvent(CallEv[] events) {
            for (Ev ev : events) queue.add(ev);
        }

        /** Waits for the next event, which must be of this type. */
        <T> T next(Class<T> type) throws InterruptedException {
            // poll gives null after 10 seconds, and isInstance(null) is false, so a timeout fails
            // with "got null".
            Ev ev = queue.poll(10, TimeUnit.SECONDS);
            assertTrue(type.isInstance(ev), "expected " + type.getSimpleName() + ", got " + ev);
            return type.cast(ev);
        }

        /** Waits for an event of this type, passing over the others. */
        <T> T until(Class<T> type) throws InterruptedException {
            // Events of other types are taken off the queue and lost, so a later wait cannot find
            // them. Each poll restarts the 10-second timeout, and the loop ends only on a match or
            // an empty poll.
            for (Ev ev = queue.poll(10, TimeUnit.SECONDS); ev != null; ev = queue.poll(10, TimeUnit.SECONDS)) {
                if (type.isInstance(ev)) return type.cast(ev);
            }
            // fail throws; its generic return type only lets this line compile as a return.
            return fail("no " + type.getSimpleName());
        }

        /** Waits for an event of this type on the connection, passing over the others. */
        <T extends ConnEv> T on(Connection connection, Class<T> type) throws InterruptedException {
            // Connections are compared by identity, so a matching event for another connection of
            // the same call is passed over and the search goes on.
            T ev = until(type);
            while (ev.getConnection() != connection) ev = until(type);
            return ev;
        }

        /** Waits for the connection to ring at a terminal, and returns that terminal connection. */
        TerminalConnection ringing(Connection connection) throws InterruptedException {
            // Uses the same identity match as on, against the connection that the ringing terminal
            // connection belongs to.
            TerminalConnection tc = until(CallCtlTermConnRingingEv.class).getTerminalConnection();
            while (tc.getConnection() != connection) tc = until(CallCtlTermConnRingingEv.class).getTerminalConnection();
            return tc;
        }

        /** Waits for an event of each type, in any order, passing over the others. */
        void each(Class<?>... types) throws InterruptedException {
            java.util.List<Class<?>> left = new java.util.ArrayList<Class<?>>(java.util.Arrays.asList(types));
            while (!left.isEmpty()) {
                Ev ev = queue.poll(10, TimeUnit.SECONDS);
                assertNotNull(ev, "no " + left);
                // One event drops every listed type it is an instance of, so a type listed twice
                // needs only one event.
                left.removeIf(type -> type.isInstance(ev));
            }
        }
    }

    /** The stand-in listens on port 2748 of a free loopback address. */
    @BeforeEach
    void startServer() throws Exception {
        // The model file path is relative, so it is resolved against the working directory.
        server = CallControlServer.startOnFreeAddress(new File("stubs/call-control.conf"));
        address = server.getAddress();
    }

    @AfterEach
    void stopServer() throws Exception {
        // The provider is shut down before the server closes; it is null when the test failed
        // before opening one.
        if (provider != null) provider.shutdown();
        server.close();
    }

    Provider open(String password) throws Exception {
        // The provider string is the server address followed by login and password fields split by
        // semicolons. The login is fixed and only the password varies, so tests can try a wrong
        // one.
        return JtapiPeerFactory.getJtapiPeer(null).getProvider(address + ";login=jtapiuser;passwd=" + password);
    }

    /** A call observer on each address, which then goes in service. */
    Observer observe(String... addresses) throws Exception {
        // One Observer serves every address, so their events arrive interleaved in one queue.
        Observer events = new Observer();
        for (String name : addresses) {
            ((CiscoAddress) provider.getAddress(name)).addCallObserver(events);
        }
        inService(addresses);
        return events;
    }

    /** Waits for each address to be in service, as it is again a while after its device registers. */
    void inService(String... addresses) throws Exception {
        for (String name : addresses) {
            CiscoAddress address = (CiscoAddress) provider.getAddress(name);
            // Polls every 100 ms, up to 100 times, which is about 10 seconds per address. It never
            // fails on a timeout itself; a later step that needs the address fails instead.
            for (int i = 0; i < 100 && address.getState() != CiscoTerminal.IN_SERVICE; i++) {
                Thread.sleep(100);
            }
        }
    }

    /** A call from one address to another that the far end answers. */
    Connection[] talk(String from, String to, Observer events) throws Exception {
        Address address = provider.getAddress(from);
        // connect returns the calling side's connection at index 0 and the called side's at 1, and
        // the call starts from the first terminal of the calling address.
        Connection[] c = provider.createCall().connect(address.getTerminals()[0], address, to);
        // Answering the far end's ringing terminal connection, then waiting for its established
        // event, means the call is talking when the connections are returned.
        events.ringing(c[1]).answer();
        events.on(c[1], CallCtlConnEstablishedEv.class);
        return c;
    }
}
