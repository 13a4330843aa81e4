/*
 * Exercises terminal and address features on a provider that openProvider opens before each test,
 * using StandInTest's call setup, observer and wait helpers. Most tests first set a filter or add
 * an observer, then act through the API, then wait for the matching event or read state back from
 * the provider or the server. callPort brings a call to a CTI port to the answered state that the
 * media tests need. The last test closes and restarts the server on the same address to check that
 * the provider, a terminal, an address and a registered port all come back.
 */
package com.cisco.jtapi;

import static org.junit.jupiter.api.Assertions.*;

import java.net.InetAddress;

import com.cisco.jtapi.extensions.CiscoAddrAutoAcceptStatusChangedEv;
import com.cisco.jtapi.extensions.CiscoAddrInServiceEv;
import com.cisco.jtapi.extensions.CiscoAddrOutOfServiceEv;
import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoJtapiPeer;
import com.cisco.jtapi.extensions.CiscoJtapiProperties;
import com.cisco.jtapi.extensions.CiscoMediaCapability;
import com.cisco.jtapi.extensions.CiscoMediaOpenLogicalChannelEv;
import com.cisco.jtapi.extensions.CiscoMediaSecurityIndicator;
import com.cisco.jtapi.extensions.CiscoMediaTerminal;
import com.cisco.jtapi.extensions.CiscoProvider;
import com.cisco.jtapi.extensions.CiscoRTPInputProperties;
import com.cisco.jtapi.extensions.CiscoRTPInputStartedEv;
import com.cisco.jtapi.extensions.CiscoRTPInputStoppedEv;
import com.cisco.jtapi.extensions.CiscoRTPOutputKeyEv;
import com.cisco.jtapi.extensions.CiscoRTPOutputProperties;
import com.cisco.jtapi.extensions.CiscoRTPOutputStartedEv;
import com.cisco.jtapi.extensions.CiscoRTPOutputStoppedEv;
import com.cisco.jtapi.extensions.CiscoRTPParams;
import com.cisco.jtapi.extensions.CiscoRTPPayload;
import com.cisco.jtapi.extensions.CiscoRegistrationException;
import com.cisco.jtapi.extensions.CiscoTermCreatedEv;
import com.cisco.jtapi.extensions.CiscoTermDataEv;
import com.cisco.jtapi.extensions.CiscoTermEvFilter;
import com.cisco.jtapi.extensions.CiscoTermInServiceEv;
import com.cisco.jtapi.extensions.CiscoTermOutOfServiceEv;
import com.cisco.jtapi.extensions.CiscoTermRemovedEv;
import com.cisco.jtapi.extensions.CiscoTermSnapshotEv;
import com.cisco.jtapi.extensions.CiscoTerminal;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.InvalidStateException;
import javax.telephony.JtapiPeerFactory;
import javax.telephony.Provider;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.CallControlAddress;
import javax.telephony.callcontrol.CallControlConnection;
import javax.telephony.callcontrol.CallControlForwarding;
import javax.telephony.callcontrol.events.CallCtlAddrForwardEv;
import javax.telephony.callcontrol.events.CallCtlConnOfferedEv;
import javax.telephony.events.ProvInServiceEv;
import javax.telephony.events.ProvOutOfServiceEv;
import javax.telephony.media.MediaTerminalConnection;
import javax.telephony.media.events.MediaTermConnDtmfEv;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Terminal features: media terminals, DTMF, data pass-through, forwarding and message waiting,
 * device state, terminals created by the application, and recovery after a server outage.
 */
class TerminalFeatureJobsTest extends StandInTest {

    @BeforeEach
    void openProvider() throws Exception {
        // Every test here starts with an open provider, which stopServer shuts down afterwards.
        provider = open("jtapipassword");
    }

    /**
     * The single capability a CTI port is registered with, unless a test lists its own.
     */
    static final CiscoMediaCapability[] G711 = {CiscoMediaCapability.G711_64K_30_MILLISECONDS};

    /** A call from 1001 to the CTI port, accepted and answered there. */
    Connection[] callPort(Observer events) throws Exception {
        // Waits up to about 10 seconds for the port's address to come in service before calling
        // it.
        inService("2001");
        Address from = provider.getAddress("1001");
        Connection[] c = provider.createCall().connect(from.getTerminals()[0], from, "2001");
        // The port's connection is offered first and must be accepted before it rings; matching on
        // c[1] passes over events for the calling side.
        events.on(c[1], CallCtlConnOfferedEv.class);
        ((CallControlConnection) c[1]).accept();
        events.ringing(c[1]).answer();
        return c;
    }

    @Test
    void mediaTerminal() throws Exception {
        Observer events = observe("1001", "2001");
        CiscoMediaTerminal port = (CiscoMediaTerminal) provider.getTerminal("Port1");
        CiscoTermEvFilter filter = port.getFilter();
        // Enables the RTP key events that the test waits for once the call is up; setFilter
        // applies the changed filter to the port.
        filter.setRTPKeyEventsEnabled(true);
        port.setFilter(filter);
        port.addObserver(events);
        assertFalse(port.isRegistered());
        // a port from 32768 up, which the client sends as its low 16 bits
        port.register(InetAddress.getByName("127.0.0.7"), 40000, G711);
        assertTrue(port.isRegistered());
        Connection[] c = callPort(events);
        // the stand-in has no media keys
        CiscoRTPOutputKeyEv key = events.until(CiscoRTPOutputKeyEv.class);
        assertEquals(CiscoMediaSecurityIndicator.MEDIA_NOT_ENCRYPTED, key.getCiscoMediaSecurityIndicator());
        assertNull(key.getCiscoMediaEncryptionKeyInfo());
        // The input side reports the address and port given to register, along with the payload
        // and packet size this call gets with the G.711 capability.
        CiscoRTPInputProperties in = events.until(CiscoRTPInputStartedEv.class).getRTPInputProperties();
        assertEquals(InetAddress.getByName("127.0.0.7"), in.getLocalAddress());
        assertEquals(40000, in.getLocalPort());
        assertEquals(CiscoRTPPayload.G711ULAW64K, in.getPayloadType());
        assertEquals(20, in.getPacketSize());
        CiscoRTPOutputProperties out = events.until(CiscoRTPOutputStartedEv.class).getRTPOutputProperties();
        assertEquals(CiscoRTPPayload.G711ULAW64K, out.getPayloadType());
        assertEquals(30, out.getMaxFramesPerPacket());
        // Disconnecting the calling side ends the call, and both stop events are awaited so the
        // next call starts with the port idle.
        c[0].disconnect();
        events.until(CiscoRTPOutputStoppedEv.class);
        events.until(CiscoRTPInputStoppedEv.class);
        // New defaults apply to later calls, which the second call shows by starting input on
        // 42000.
        port.changeRTPDefaults(InetAddress.getByName("127.0.0.8"), 42000);
        c = callPort(events);
        assertEquals(42000, events.until(CiscoRTPInputStartedEv.class).getRTPInputProperties().getLocalPort());
        c[0].disconnect();
        events.until(CiscoRTPInputStoppedEv.class);
        // After unregister, neither this application nor any other holds the port, so it can be
        // registered again below in the other mode.
        port.unregister();
        assertFalse(port.isRegisteredByThisApp());
        assertFalse(port.isRegistered());

        // one RTP address per call, given when the stand-in asks for it
        port.register(G711);
        callPort(events);
        CiscoMediaOpenLogicalChannelEv channel = events.until(CiscoMediaOpenLogicalChannelEv.class);
        port.setRTPParams(channel.getCiscoRTPHandle(), new CiscoRTPParams(InetAddress.getByName("127.0.0.9"), 6000));
        in = events.until(CiscoRTPInputStartedEv.class).getRTPInputProperties();
        assertEquals(InetAddress.getByName("127.0.0.9"), in.getLocalAddress());
        assertEquals(6000, in.getLocalPort());

        // a second registration, by this application or by another
        assertThrows(CiscoRegistrationException.class, () -> port.register(G711));
        Provider other = open("jtapipassword");
        try {
            CiscoMediaTerminal samePort = (CiscoMediaTerminal) other.getTerminal("Port1");
            assertThrows(CiscoRegistrationException.class, () -> samePort.register(G711));
        } finally {
            other.shutdown();
        }
    }

    /** Port1 (one address, G.711 then G.729) calls Port2 (an address per call, G.729). */
    @Test
    void callBetweenPorts() throws Exception {
        // Observes both port addresses, so the two ports' call and media events share one queue.
        Observer events = observe("2001", "2002");
        CiscoMediaTerminal port1 = (CiscoMediaTerminal) provider.getTerminal("Port1");
        CiscoMediaTerminal port2 = (CiscoMediaTerminal) provider.getTerminal("Port2");
        port1.addObserver(events);
        port2.addObserver(events);
        port1.register(InetAddress.getByName("127.0.0.7"), 40000, new CiscoMediaCapability[] {
            CiscoMediaCapability.G711_64K_30_MILLISECONDS, CiscoMediaCapability.G729_30_MILLISECONDS});
        // Port2 offers only G.729, so that is the one codec both sides share, and both output
        // streams use it, as the last asserts check.
        port2.register(new CiscoMediaCapability[] {CiscoMediaCapability.G729_30_MILLISECONDS});
        inService("2001", "2002");
        // The call starts at the Port1 terminal itself rather than at its address's first
        // terminal, which is why talk is not used.
        Connection[] c = provider.createCall().connect(port1, provider.getAddress("2001"), "2002");
        events.on(c[1], CallCtlConnOfferedEv.class);
        ((CallControlConnection) c[1]).accept();
        events.ringing(c[1]).answer();
        CiscoMediaOpenLogicalChannelEv channel = events.until(CiscoMediaOpenLogicalChannelEv.class);
        // Port2 gives its address only now, through the handle from its open-logical-channel
        // event.
        port2.setRTPParams(channel.getCiscoRTPHandle(), new CiscoRTPParams(InetAddress.getByName("127.0.0.9"), 6000));
        // Port1 is told Port2's address once Port2 gives it
        CiscoRTPOutputProperties toPort1 = null, toPort2 = null;
        // Port1's output can start before Port2 has given its address, and then reports remote
        // port 0. The loop keeps taking output-started events, letting newer ones replace older
        // ones, until both sides are known and Port1's stream points at a real port.
        while (toPort1 == null || toPort2 == null || toPort2.getRemotePort() == 0) {
            CiscoRTPOutputStartedEv started = events.until(CiscoRTPOutputStartedEv.class);
            // An event on port1 describes port1's outgoing stream, whose far end is Port2, hence
            // the crossed names.
            if (started.getTerminal() == port1) {
                toPort2 = started.getRTPOutputProperties();
            } else {
                toPort1 = started.getRTPOutputProperties();
            }
        }
        assertEquals(InetAddress.getByName("127.0.0.9"), toPort2.getRemoteAddress());
        assertEquals(6000, toPort2.getRemotePort());
        assertEquals(InetAddress.getByName("127.0.0.7"), toPort1.getRemoteAddress());
        assertEquals(40000, toPort1.getRemotePort());
        assertEquals(CiscoRTPPayload.G729, toPort2.getPayloadType());
        assertEquals(CiscoRTPPayload.G729, toPort1.getPayloadType());
    }

    @Test
    void dtmf() throws Exception {
        Observer events = observe("1001", "1002");
        Connection[] c = talk("1001", "1002", events);
        MediaTerminalConnection near = (MediaTerminalConnection) c[0].getTerminalConnections()[0];
        MediaTerminalConnection far = (MediaTerminalConnection) c[1].getTerminalConnections()[0];
        // Detection is switched on at the far end before any digit is sent, so the three digits
        // from the near end raise events there.
        far.setDtmfDetection(true);
        near.generateDtmf("12#");
        // Each digit must come back as its own event, in the order sent, and on the far terminal
        // connection.
        for (char digit : "12#".toCharArray()) {
            MediaTermConnDtmfEv ev = events.until(MediaTermConnDtmfEv.class);
            assertEquals(digit, ev.getDtmfDigit());
            assertSame(far, ev.getTerminalConnection());
        }
    }

    @Test
    void dataPassThrough() throws Exception {
        CiscoTerminal phone = (CiscoTerminal) provider.getTerminal("Phone1");
        // out of service until an observer opens the device
        assertThrows(InvalidStateException.class, () -> phone.sendData("<page/>"));
        CiscoTermEvFilter filter = phone.getFilter();
        // Device data events are enabled before the observer is added, so data the server pushes
        // later reaches it as CiscoTermDataEv.
        filter.setDeviceDataEnabled(true);
        phone.setFilter(filter);
        Observer events = new Observer();
        phone.addObserver(events);
        // Sending is attempted again only after the terminal reports in service to the new
        // observer.
        events.until(CiscoTermInServiceEv.class);
        assertEquals("<page/>", phone.sendData("<page/>"));
        // Pushes data from the server side to the device, the opposite direction of sendData.
        server.sendDeviceData("Phone1", "<pressed/>".getBytes());
        assertEquals("<pressed/>", events.until(CiscoTermDataEv.class).getData());
    }

    @Test
    void forwardingMessageWaitingRingerAndAutoAccept() throws Exception {
        CiscoAddress address = (CiscoAddress) provider.getAddress("1001");
        CallControlAddress control = (CallControlAddress) address;
        Observer events = new Observer();
        address.addObserver(events);
        // Waits for the address to come in service before changing any of its settings.
        events.until(CiscoAddrInServiceEv.class);
        // The new forwarding is checked twice, through the address event and through the getter.
        control.setForwarding(new CallControlForwarding[] {new CallControlForwarding("1002", 1)});
        assertEquals("1002", events.until(CallCtlAddrForwardEv.class).getForwarding()[0].getDestinationAddress());
        assertEquals("1002", control.getForwarding()[0].getDestinationAddress());
        // a number the stand-in does not know
        assertThrows(InvalidStateException.class, () -> control.setForwarding(
            new CallControlForwarding[] {new CallControlForwarding("9999", 1)}));
        // Cancelling clears forwarding, after which both the event and the getter give null rather
        // than an empty array.
        control.cancelForwarding();
        assertNull(events.until(CallCtlAddrForwardEv.class).getForwarding());
        assertNull(control.getForwarding());

        control.setMessageWaiting(true);
        // Message waiting and ringer status are checked in the server's own record for 1001, not
        // through an event.
        assertEquals(2, server.getMessageWaiting("1001"));
        address.setRingerStatus(1);
        assertEquals(1, server.getRingerStatus("1001"));
        CiscoTerminal phone = (CiscoTerminal) provider.getTerminal("Phone1");
        // Auto-accept is set for one terminal of the address, Phone1, and read back for that same
        // terminal after its event.
        address.setAutoAcceptStatus(1, phone);
        assertEquals(1, events.until(CiscoAddrAutoAcceptStatusChangedEv.class).getAutoAcceptStatus());
        assertEquals(1, address.getAutoAcceptStatus(phone));
    }

    @Test
    void snapshotAndDeviceState() throws Exception {
        Observer events = observe("1001", "1002");
        CiscoTerminal phone = (CiscoTerminal) provider.getTerminal("Phone1");
        phone.addObserver(events);
        // Device state is read from the terminal directly: idle before the call, and active once
        // talk has the call established.
        assertEquals(CiscoTerminal.DEVICESTATE_IDLE, phone.getDeviceState());
        talk("1001", "1002", events);
        assertEquals(CiscoTerminal.DEVICESTATE_ACTIVE, phone.getDeviceState());
        CiscoTermEvFilter filter = phone.getFilter();
        // Snapshot events are enabled before createSnapshot so the snapshot arrives as an event;
        // the test expects one security indicator after the single call.
        filter.setSnapshotEnabled(true);
        phone.setFilter(filter);
        phone.createSnapshot();
        assertEquals(1, events.until(CiscoTermSnapshotEv.class).getCiscoMediaCallSecurityIndicator().length);
    }

    @Test
    void createAndDeleteTerminal() throws Exception {
        Observer events = new Observer();
        provider.addObserver(events);
        CiscoTerminal phone = ((CiscoProvider) provider).createTerminal("Phone4");
        // The created terminal is reported to the provider observer, and its first address is
        // 1004.
        assertEquals("Phone4", events.until(CiscoTermCreatedEv.class).getTerminal().getName());
        assertEquals("1004", phone.getAddresses()[0].getName());
        ((CiscoProvider) provider).deleteTerminal(phone);
        // The removed event carries the very object that createTerminal returned.
        assertSame(phone, events.until(CiscoTermRemovedEv.class).getTerminal());
    }

    @Test
    void recoveryAfterOutage() throws Exception {
        // The provider from openProvider is replaced, so a short retry interval is in force while
        // the new one opens.
        provider.shutdown();
        CiscoJtapiProperties properties = ((CiscoJtapiPeer) JtapiPeerFactory.getJtapiPeer(null)).getJtapiProperties();
        int interval = properties.getProviderRetryInterval();
        properties.setProviderRetryInterval(1);
        try {
            provider = open("jtapipassword");
        } finally {
            // The old interval is restored in finally, so later tests see the setting as it was
            // even if open fails.
            properties.setProviderRetryInterval(interval);
        }
        Observer events = new Observer();
        // Provider, terminal and address observers share one queue, and the in-service waits make
        // sure each is live before the outage.
        provider.addObserver(events);
        CiscoTerminal phone = (CiscoTerminal) provider.getTerminal("Phone1");
        phone.addObserver(events);
        events.until(CiscoTermInServiceEv.class);
        Address line = provider.getAddress("1001");
        line.addObserver(events);
        events.until(CiscoAddrInServiceEv.class);
        CiscoMediaTerminal port = (CiscoMediaTerminal) provider.getTerminal("Port1");
        // A registered port is included to check that its registration comes back after the
        // outage.
        port.register(G711);

        // Closing the server is the outage; the three out-of-service events may arrive in any
        // order, hence each.
        server.close();
        events.each(ProvOutOfServiceEv.class, CiscoTermOutOfServiceEv.class, CiscoAddrOutOfServiceEv.class);
        // The new server takes the same address and port 2748, so the provider can reconnect to
        // it, and assigning it to server lets stopServer close it after the test.
        server = new stubs.cti.CallControlServer(new java.io.File("stubs/call-control.conf"), 2748, address);
        new Thread(server, "CallControlServer " + address).start();
        events.each(ProvInServiceEv.class, CiscoTermInServiceEv.class, CiscoAddrInServiceEv.class);
        assertEquals(Provider.IN_SERVICE, provider.getState());
        assertEquals(CiscoTerminal.IN_SERVICE, phone.getState());
        // the port is registered again
        for (int i = 0; i < 100 && port.getState() != CiscoTerminal.IN_SERVICE; i++) {
            Thread.sleep(100);
        }
        // No event is awaited for the port, so its state is polled above for up to about 10
        // seconds before being checked.
        assertEquals(CiscoTerminal.IN_SERVICE, port.getState());
        assertTrue(port.isRegistered());
    }
}
