/*
 * Tests client-layer pieces that need no server: CallInfo built from call events and then patched
 * by a privacy change, the codes and text of the client exceptions, and password encryption. Each
 * test builds its objects from a Provider that is never opened, fed by properties from a dynamic
 * proxy.
 */
package com.cisco.cti.client.implementation;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.cisco.ccm.security.CCMEncryption;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNPartyDnInfo;
import com.cisco.cti.client.CTITraceModule;
import com.cisco.cti.client.CtiClientProperties;
import com.cisco.cti.client.OutOfServiceException;
import com.cisco.cti.client.TimeoutException;
import com.cisco.cti.client.UnsupportedOperationException;
import com.cisco.cti.protocol.CallPrivacyChangedEvent;
import com.cisco.cti.protocol.CallStateChangedEvent;
import com.cisco.cti.protocol.NewCallEvent;
import com.cisco.cti.protocol.PartyDNInfo;
import com.cisco.cti.protocol.SIPUrl;
import com.cisco.cti.protocol.UnicodeString;

class ClientTest {

    /** Properties with every trace off and every number 0, as a configuration file could give. */
    static final CtiClientProperties PROPERTIES = (CtiClientProperties) Proxy.newProxyInstance(
            ClientTest.class.getClassLoader(), new Class[] {CtiClientProperties.class},
            (proxy, method, args) -> {
                // The proxy answers every getter by its return type alone: empty Properties,
                // false, 0, and otherwise an empty string. A getter returning any other object
                // type would therefore fail with ClassCastException at the call.
                Class type = method.getReturnType();
                if (type == Properties.class) return new Properties();
                if (type == boolean.class) return false;
                if (type == int.class) return 0;
                return "";
            });

    static Provider provider() throws CCNException {
        return new Provider(new CTITraceModule("TEST", null, null, PROPERTIES));
    }

    /**
     * Fills only the partition and the unmodified SIP URL. The transport value 2 is later read
     * back from CCNPartyDnInfo's field transPortType, which has a different name.
     */
    static PartyDNInfo dnInfo(String partition, String user) {
        PartyDNInfo info = new PartyDNInfo();
        info.partition = partition;
        info.unModifiedsipUrl = new SIPUrl();
        info.unModifiedsipUrl.user = user;
        info.unModifiedsipUrl.host = "host";
        info.unModifiedsipUrl.transportTye = 2;
        return info;
    }

    @Test
    void callInfoTakesThePartiesOfEachMessage() throws Exception {
        Provider provider = provider();
        Device device = new Device(provider, "SEP0001", 7, false, false);
        Line line = new Line(provider, device, "1000", "P1", false, false);
        Call call = new Call(provider, device, line, new CallHandle(1, 2, 0), new GlobalCallHandle(1, 3),
                2, 1, null, false, null, 0, 0);

        NewCallEvent newCall = new NewCallEvent();
        newCall.deviceName = "SEP0002";
        newCall.callingParty = "2000";
        newCall.calledParty = "1000";
        newCall.originalCalledParty = "3000";
        newCall.originalPartyName = "Three";
        newCall.callingPartyDeviceName = "SEP0003";
        newCall.origin = 4;
        newCall.callingPartyPi = true;
        newCall.unicodeCallingPartyName = new UnicodeString("Zw\u00f6i");
        newCall.unicodeCallingPartyLocale = 5;
        newCall.callingPartyDNInfo = dnInfo("P2", "2000");
        // The new-call event sets no called-party DN info, so getCalledPartyDnInfo must return
        // null rather than an empty object.
        CallInfo info = new CallInfo(newCall, call);
        assertSame(call, info.getCall());
        assertEquals("SEP0002", info.getDeviceName());
        assertEquals("SEP0003", info.getCallingPartyDeviceName());
        assertEquals("2000", info.getCallingParty());
        assertEquals("3000", info.getOriginalParty());
        assertEquals("Three", info.getOriginalPartyName());
        assertEquals(4, info.getOrigin());
        assertTrue(info.getCallingPartyPi());
        assertEquals("Zw\u00f6i", info.getUnicodeUnModifiedCallingPartyDisplayName());
        assertEquals(5, info.getCallingPartyLocale());
        CCNPartyDnInfo calling = info.getCallingPartyDnInfo();
        assertEquals("P2", calling.getPartition());
        assertEquals("2000", calling.unModifiedsipUrl.user);
        assertEquals(2, calling.unModifiedsipUrl.transPortType);
        assertNull(info.getCalledPartyDnInfo());

        // a state change names no device and may leave nested parts out
        CallStateChangedEvent state = new CallStateChangedEvent();
        state.originalParty = "4000";
        state.reason = 6;
        state.callSelectStatus = 7;
        state.fwdDestinationPartyDNInfo = dnInfo("P4", null);
        // deviceName is unset here, so getDeviceName must fall back to SEP0001, the name of the
        // Device the call was built on.
        info = new CallInfo(state, call);
        assertEquals("SEP0001", info.getDeviceName());
        assertEquals("4000", info.getOriginalParty());
        assertEquals(6, info.getReason());
        assertEquals(7, info.getCallSelectStatus());
        // Fields that only the new-call event fills come back null from a CallInfo built from a
        // state change.
        assertNull(info.getUnicodeUnModifiedCallingPartyDisplayName());
        assertNull(info.getCallingPartyDnInfo());
        assertEquals("P4", info.getfwdDestinationPartyDnInfo().getPartition());

        // a privacy change replaces the calling and called parties only
        CallPrivacyChangedEvent privacy = new CallPrivacyChangedEvent();
        privacy.callingParty = "5000";
        privacy.bPrivacy = true;
        privacy.calledPartyDNInfo = dnInfo("P5", "5000");
        info.updateCallInfo(privacy);
        assertEquals("5000", info.getCallingParty());
        assertTrue(info.isPrivacyOn());
        assertEquals("P5", info.getCalledPartyDnInfo().getPartition());
        // Fields the privacy event does not carry keep the values from the state change.
        assertEquals("4000", info.getOriginalParty());
        assertEquals(6, info.getReason());
    }

    @Test
    void exceptionsCarryTheirCodeAndDescription() {
        // Codes are compared as int, so a code with the top bit set is a negative int, as
        // 0x90000000 is -1879048192 below.
        assertEquals(0xDEADBEEF, new OutOfServiceException().getHResult());
        assertEquals(0xBEEFBEEF, new TimeoutException("late").getHResult());
        CCNException unsupported = new UnsupportedOperationException("no park");
        assertEquals(0x8CCC0051, unsupported.getHResult());
        assertEquals("no park", unsupported.getMessage());
        // toString joins the class name, 0x with the code in lowercase hex, and a colon with the
        // message. With a null message, as below, the colon part is left off.
        assertEquals("com.cisco.cti.client.UnsupportedOperationException 0x8ccc0051: no park",
                unsupported.toString());
        assertNull(new CCNException(-1879048192).getMessage());
        assertEquals("com.cisco.cti.client.CCNException 0x90000000",
                new CCNException(-1879048192).toString());
    }

    @Test
    void passwordEncryptionIsDeterministic() throws Exception {
        // Two providers and two encryption objects must give the same bytes for the same password
        // and different bytes for another. The first six bytes must also differ from the UTF-8
        // password itself.
        CCMEncryption encryption = new CCMEncryption(provider());
        byte[] secret = encryption.encryptPassword("secret");
        assertArrayEquals(secret, new CCMEncryption(provider()).encryptPassword("secret"));
        assertFalse(Arrays.equals(secret, encryption.encryptPassword("secret2")));
        assertFalse(Arrays.equals("secret".getBytes("UTF-8"), Arrays.copyOf(secret, 6)));
    }
}
