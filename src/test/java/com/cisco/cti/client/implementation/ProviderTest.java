/*
 * Runs the client layer against a CallControlServer that each test starts from
 * stubs/call-control.conf. Providers are opened and logged in as an application would, devices and
 * lines are opened, calls are made and answered, and listener callbacks are checked in order
 * through Events proxies. Every provider a test opens is closed after it, before the server.
 * Timeouts and a dropped connection are checked against the request timeout that the properties
 * proxy returns.
 */
package com.cisco.cti.client.implementation;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CCNMediaCapability;
import com.cisco.cti.client.CTITraceModule;
import com.cisco.cti.client.CtiClientProperties;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNDevice;
import com.cisco.cti.client.ICCNDeviceEvents;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.ICCNLineEvents;
import com.cisco.cti.client.ICCNProviderEvents;
import com.cisco.cti.client.OutOfServiceException;
import com.cisco.cti.client.TimeoutException;

import stubs.cti.CallControlServer;

/**
 * The client layer's jobs against the stand-in call-control server, started in-process on port
 * 2748 of a loopback address of its own (the client always dials port 2748).
 */
class ProviderTest {

    static final String LOGIN = "jtapiuser", PASSWORD = "jtapipassword";

    CallControlServer server;
    String address;
    /**
     * Taken after the server has started, so its threads are not counted as threads the client
     * left behind.
     */
    Set<Thread> threadsBefore;
    /**
     * Closed by stopServer; a test that closes a provider itself removes it here first, so it is
     * not closed twice.
     */
    List<Provider> providers = new ArrayList<>();

    /** Records the listener callbacks in order; every event filter is on. */
    static final class Events implements InvocationHandler {
        final BlockingQueue<String> queue = new LinkedBlockingQueue<>();
        /**
         * Volatile because callbacks may arrive on a thread other than the test's.
         */
        volatile ICCNCall lastCall;

        <T> T as(Class<T> type) {
            return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {type}, this));
        }

        public Object invoke(Object proxy, Method method, Object[] args) {
            // Object methods on the proxy get identity equals and hashCode and a fixed toString.
            // They are not recorded, so they cannot disturb the expected event order.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? (Object) (proxy == args[0])
                    : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : "Events";
            }
            // Boolean-returning methods, the filter queries among them, get true and int-returning
            // ones get 0; neither is recorded.
            if (method.getReturnType() == boolean.class) return true;
            if (method.getReturnType() == int.class) return 0;
            String text = method.getName();
            if (text.equals("NewCall") || text.equals("CallStateChanged")) {
                lastCall = (ICCNCall) args[0];
                // The call is kept for later requests and the third argument is appended, giving
                // entries such as NewCall 4 that the tests compare.
                text += " " + args[2];
            } else if (text.equals("StartReception")) {
                text += " " + args[1] + ":" + args[2];
            }
            queue.add(text);
            return null;
        }

        /** Waits for each event in turn, and fails on any other. */
        void expect(String... events) throws InterruptedException {
            for (String event : events) {
                // poll gives null after 10 seconds, so a missing event fails as null. Events must
                // arrive in exactly this order, and any left after the last expected one stay
                // queued and unchecked.
                assertEquals(event, queue.poll(10, TimeUnit.SECONDS));
            }
        }
    }

    @BeforeEach
    void startServer() throws Exception {
        // A new server on a free address for each test keeps tests from seeing each other's calls
        // and logins.
        server = CallControlServer.startOnFreeAddress(new File("stubs/call-control.conf"));
        address = server.getAddress();
        threadsBefore = Thread.getAllStackTraces().keySet();
    }

    @AfterEach
    void stopServer() throws Exception {
        // Providers are closed while the server still runs, so their Close calls reach a live
        // server.
        for (Provider provider : providers) {
            provider.Close();
        }
        server.close();
    }

    /** Properties as a configuration file could give, with the request timeout in seconds. */
    static CtiClientProperties properties(int requestTimeout) {
        return (CtiClientProperties) Proxy.newProxyInstance(ProviderTest.class.getClassLoader(),
            new Class[] {CtiClientProperties.class}, (proxy, method, args) -> {
                // Named getters get fixed values, with the request timeout taken from the
                // argument; the others fall back to values chosen by return type.
                switch (method.getName()) {
                    case "getMnemonicMap": return new Properties();
                    case "getCtiRequestTimeout": return requestTimeout;
                    case "getProviderOpenRequestTimeout": return 10;
                    case "getProviderRetryInterval": return 30;
                    case "getDesiredServerHeartbeatInterval": return 30;
                    case "getApplicationPriority": return 2;
                }
                Class type = method.getReturnType();
                return type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : "";
            });
    }

    /** A provider opened the client layer's own way. */
    Provider open(String password, Events events, int requestTimeout) throws CCNException {
        Provider provider = new Provider(new CTITraceModule("TEST", null, null, properties(requestTimeout)));
        provider.setServerName(address);
        provider.setLogin(LOGIN);
        provider.setPassword(password);
        provider.setAppInfo("ProviderTest");
        // ProviderInService is not awaited here; tests that care wait for it on the events object.
        // If Open throws, the provider is never added to the list, so stopServer never closes it.
        provider.Open(events.as(ICCNProviderEvents.class));
        providers.add(provider);
        return provider;
    }

    /** Opens the device and its first line; the line's events go to events. */
    ICCNLine openLine(Provider provider, String deviceName, Events events) throws Exception {
        ICCNDevice device = provider.GetDevice(deviceName);
        Events deviceEvents = new Events();
        device.Open(deviceEvents.as(ICCNDeviceEvents.class), 0);
        // The device must be in service before its lines are enumerated, and nextElement throws
        // NoSuchElementException if the device has none.
        deviceEvents.expect("DeviceInService");
        ICCNLine line = (ICCNLine) device.EnumerateLines().nextElement();
        line.Open(events.as(ICCNLineEvents.class));
        // Both opening events are consumed here, so a test's later expect calls start from the
        // line's first call event.
        events.expect("LineInService", "ExistingCallCompletedEvent");
        return line;
    }

    @Test
    void openWithGoodLoginEnumeratesDevicesAndWrongPasswordFails() throws Exception {
        Events events = new Events();
        Provider provider = open(PASSWORD, events, 10);
        events.expect("ProviderInService");
        List<String> names = new ArrayList<>();
        for (Enumeration e = provider.EnumerateDevices(); e.hasMoreElements();) {
            names.add(((Device) e.nextElement()).getName());
        }
        // Sorted because the test does not rely on the enumeration's order; null means natural
        // string order.
        names.sort(null);
        assertEquals(List.of("Phone1", "Phone2", "Phone3", "Port1", "Port2", "RoutePoint1"), names);

        CCNException failure = assertThrows(CCNException.class, () -> open("wrong", new Events(), 10));
        // A wrong password must make Open throw, with this code.
        assertEquals(0x8CCC0060, failure.getHResult());
    }

    @Test
    void openDeviceAndLineReachesInService() throws Exception {
        Provider provider = open(PASSWORD, new Events(), 10);
        Events events = new Events();
        Line line = (Line) openLine(provider, "Phone1", events);
        assertEquals("1001", line.getName());
        assertTrue(line.isOpen());
    }

    @Test
    void callAnswerHoldRetrieveAndDisconnect() throws Exception {
        Provider provider = open(PASSWORD, new Events(), 10);
        Events caller = new Events(), callee = new Events();
        ICCNLine from = openLine(provider, "Phone1", caller);
        openLine(provider, "Phone2", callee);

        CCNGlobalCallID id = provider.CreateGlobalCallID();
        // Connects 1001 to 1002 under a global call ID made by the provider, and both sides must
        // then report that ID.
        from.Connect(id, "1001", "1002", null, false, null, 0, "", 0);
        // Each side gets its own fixed sequence of state numbers, and lastCall ends up as the call
        // of the last state event.
        caller.expect("NewCall 4", "CallStateChanged 5", "CallStateChanged 9", "CallStateChanged 6");
        callee.expect("NewCall 2", "CallStateChanged 2", "CallStateChanged 3", "Ring");
        assertEquals(id, caller.lastCall.getGlobalCallID());
        assertEquals(id, callee.lastCall.getGlobalCallID());
        assertEquals("1001", callee.lastCall.getCallInfo().getCallingParty());

        // Answer is asked on the callee's call. Both sides then report state 8, which the caller
        // returns to after Retrieve.
        callee.lastCall.Answer(false, null, 0, "", 0);
        callee.expect("CallStateChanged 8");
        caller.expect("CallStateChanged 8");
        caller.lastCall.Hold();
        caller.expect("CallStateChanged 10");
        caller.lastCall.Retrieve(false, null, 0);
        caller.expect("CallStateChanged 8");
        caller.lastCall.Disconnect();
        // On disconnect the callee sees one more state change before its call closes, while the
        // caller sees only the close. Afterwards the calling line lists no calls.
        callee.expect("CallStateChanged 14", "CallClosed");
        caller.expect("CallClosed");
        assertFalse(from.EnumerateCalls().hasMoreElements());
    }

    @Test
    void closeEndsTheServerSessionAndEveryClientThread() throws Exception {
        Events events = new Events(), lineEvents = new Events();
        Provider provider = open(PASSWORD, events, 10);
        openLine(provider, "Phone1", lineEvents);
        // The server lists the login of each open provider session.
        assertEquals(List.of(LOGIN), server.getOpenProviders());
        providers.remove(provider);
        provider.Close();
        assertTrue(server.getOpenProviders().isEmpty());
        // Threads may stop after Close returns, so the check retries every 50 ms for up to 10
        // seconds before failing with the threads still left.
        long end = System.currentTimeMillis() + 10000;
        List<Thread> left = new ArrayList<>();
        do {
            Thread.sleep(50);
            left.clear();
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (!threadsBefore.contains(thread)) left.add(thread);
            }
        } while (!left.isEmpty() && System.currentTimeMillis() < end);
        assertEquals(List.of(), left);
        // a provider that is closed is not out of service, nor are its lines
        assertEquals(List.of("ProviderInService"), new ArrayList<>(events.queue));
        assertEquals(List.of(), new ArrayList<>(lineEvents.queue));
    }

    @Test
    void connectWithAnRtpAddressGivesTheCallItsMedia() throws Exception {
        Provider provider = open(PASSWORD, new Events(), 10);
        Events phone = new Events(), media = new Events();
        openLine(provider, "Phone1", phone);
        // a CTI port registered without an RTP address of its own
        ICCNDevice device = provider.GetDevice("Port1");
        device.RegisterDevice(media.as(ICCNDeviceEvents.class), null, 0,
            new CCNMediaCapability[] {new CCNMediaCapability(4, 20, 0)}, 2, 0, null);
        media.expect("DeviceInService");
        ICCNLine line = (ICCNLine) device.EnumerateLines().nextElement();
        line.Open(new Events().as(ICCNLineEvents.class));
        line.Connect(provider.CreateGlobalCallID(), "2001", "1001", null, true, new byte[] {127, 0, 0, 9}, 6000, "", 0);
        phone.expect("NewCall 2", "CallStateChanged 2", "CallStateChanged 3", "Ring");
        phone.lastCall.Answer(false, null, 0, "", 0);
        // the call's address, with no open-logical-channel request for one
        String event;
        // Media events are scanned up to StartReception. An open-logical-channel request on the
        // way fails the test, and 10 seconds of silence ends the loop with null and fails the last
        // check.
        do {
            event = media.queue.poll(10, TimeUnit.SECONDS);
            assertNotEquals("CallOpenLogicalChannel", event);
        } while (event != null && !event.startsWith("StartReception"));
        assertEquals("StartReception 127.0.0.9:6000", event);
    }

    @Test
    void requestTheServerNeverAnswersTimesOut() throws Exception {
        // A request timeout of one second keeps this test short.
        Provider provider = open(PASSWORD, new Events(), 1);
        Device device = (Device) provider.GetDevice("Phone1");
        device.Open(new Events().as(ICCNDeviceEvents.class), 0);
        // the stand-in does not serve display requests
        assertThrows(TimeoutException.class, () -> device.DisplayString("hello", 0));
    }

    @Test
    void droppedConnectionFailsThePendingRequestOutOfService() throws Exception {
        // The 30-second timeout is far longer than the 10-second limit below, so only the dropped
        // connection can end the request in time.
        Provider provider = open(PASSWORD, new Events(), 30);
        Device device = (Device) provider.GetDevice("Phone1");
        device.Open(new Events().as(ICCNDeviceEvents.class), 0);
        // Closes the server from another thread after 500 ms, so the connection drops while
        // DisplayString is waiting.
        new Thread(() -> {
            try {
                Thread.sleep(500);
                server.close();
            } catch (Exception e) {
                // An exception here ends only this thread and does not fail the test directly.
                throw new RuntimeException(e);
            }
        }).start();
        long start = System.currentTimeMillis();
        assertThrows(OutOfServiceException.class, () -> device.DisplayString("hello", 0));
        assertTrue(System.currentTimeMillis() - start < 10000);
    }
}
