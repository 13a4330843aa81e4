package com.cisco.jtapi;

import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CTITrace;
import com.cisco.cti.client.ICCNCall;
import com.cisco.jtapi.extensions.CiscoAddress;

import java.lang.reflect.Array;
import java.util.Hashtable;

/**
 * Keeps the connection bookkeeping for one CallImpl. The append map goes from AddressImpl to
 * ConnectionImpl. The callCleared map is keyed by ConnectionImpl.
 */
final class CallManager {

    ProviderImpl provider;
    CallImpl call;

    /**
     * Maps each AddressImpl to its ConnectionImpl in this call. findConnectionId reads from it, so
     * an address must be registered here before its id is asked for.
     */
    Hashtable append = new Hashtable();
    Hashtable callCleared = new Hashtable();

    private Hashtable callReason = new Hashtable();
    /**
     * Starts at 136. The only change is to 129, when an OFFERING with reason 5, 3 or 4 is
     * initialized without a participant list.
     */
    int callStateCause = 136;
    boolean callStateChanged = false;
    boolean hasThreeOrMoreConnections = false;
    boolean charAt = false;
    boolean decodeCallInfo = false;
    CallFactory callFactory;
    int elements;

    /**
     * Builds the local connection for addressimpl and, where the initial state i calls for it, the
     * other party's connection(s). When flag is set and addressimpl already has a connection, that
     * connection is rebound to ccncall and the method returns before anything else is created.
     */
    final void callStateCause(ICCNCall ccncall, AddressImpl addressimpl,
            JTAPICallInfo jtapicallinfo, int i, byte abyte0[],
            int j, int k, JTAPICCNParticipantInfo ajtapiccnparticipantinfo[],
            boolean flag, int l) {

        AddressImpl addressimpl4 = null; // the other party
        String s = new String("");
        boolean flag1 = true;
        boolean flag2 = true;

        AddressImpl addressimpl6[] = null;
        String as[] = null;
        boolean aflag[] = null;
        boolean aflag1[] = null;

        boolean flag3 = true; // set to true if this is a real
        // connection
        boolean flag4 = false; // set to true if the other party's
        // connection is to be created
        boolean flag5 = false; // parked call
        ConnectionImpl connectionimpl = null;

        getCallPtyInfoChg(ccncall, jtapicallinfo, addressimpl);
        AddressImpl addressimpl1 = (AddressImpl) this.call.getCalledAddress();

        int i1 = 0; // 1 when there are more than two participants

        String s1 = jtapicallinfo.getCallingParty();

        jtapicallinfo.getCallingPartyName();

        String s3 = jtapicallinfo.getCalledParty();

        String s4 = jtapicallinfo.getCalledPartyName();

        int j1 = jtapicallinfo.getOrigin();

        int k1 = jtapicallinfo.getReason();

        jtapicallinfo.getCallingPartyPartition();

        jtapicallinfo.getCalledPartyPartition();

        boolean flag7 = true;

        // flag7 stays true unless addressimpl is the called party in a matching partition. It
        // picks the endpoint type for the calling-address lookups: 0 when true, j when false.
        if ((addressimpl.getName().equals(jtapicallinfo.getCalledParty()))
                && (getCanDropExternal(addressimpl.getPartition(), jtapicallinfo.getCalledPartyPartition())))
            flag7 = false;

        if (ProviderImpl.traceModule.isDebugEnabled())
            ProviderImpl.traceModule.debug("{Partition Debug isEventOnCalling "
                    + flag7 + "checkPartition = " +
                    getCanDropExternal(addressimpl.getPartition(), jtapicallinfo.getCalledPartyPartition()));

        // the calling party's address
        AddressImpl addressimpl2;
        if (flag7)
            addressimpl2 = provider.findAddress(s1,
                    jtapicallinfo.getCallingPartyPartition(), 0);
        else
            addressimpl2 = provider.findAddress(s1,
                    jtapicallinfo.getCallingPartyPartition(), j);

        if (addressimpl2 != null)
            ProviderImpl.traceModule.debug("{SETTING Calling Address "
                    + addressimpl2.getName() +
                    "Partition = " + addressimpl2.getPartition());

        // After this fallback addressimpl2 is never null, which the later getName and isActive
        // calls rely on.
        if (addressimpl2 == null) {
            if (ProviderImpl.traceModule.isDebugEnabled()) {
                ProviderImpl.traceModule
                        .debug(
                        "{"
                        + this.call
                        + "} CallManager.initializeCallState: Calling Address is null, replacing with Unknown external address");
            }
            if (flag7)
                addressimpl2 = provider.getDefaultAddress(0);
            else
                addressimpl2 = provider.getDefaultAddress(j);
        }

        ProviderImpl.traceModule.debug("{SETTING Calling Address "
                + addressimpl2.getName() +
                "Partition = " + addressimpl2.getPartition());
        // Base value 100 without a participant list, 110 with one. It is passed through every
        // connection and event call below, and g2 keeps a copy for deriving the cause j5.
        int g1 = 100;
        if (!flag)
            g1 = 100;
        else {
            g1 = 110;
            // Reuse path. The existing connection is moved onto the new ccncall, dropped from
            // callCleared and registered again in append. Returning here means no other-party
            // connection and no state events are produced.
            connectionimpl = callReason(addressimpl);
            if (connectionimpl != null) {
                connectionimpl.replaceCall(ccncall);
                callCleared.remove(connectionimpl);
                append.put(addressimpl, connectionimpl);
                getCallingPartyPi(ccncall, addressimpl, j1);
                return;
            }
        }

        int g2 = g1;

        String s5 = new String("");
        boolean flag8 = true;
        boolean flag9 = true;

        if (flag3) // real connection.
        {
            if (addressimpl.getName().equals(jtapicallinfo.getCallingParty()))
            {
                if ((getCanDropExternal(addressimpl.getPartition(),
                        jtapicallinfo.getCallingPartyPartition()))) {
                    flag8 = jtapicallinfo.getCallingPartyPi();
                    flag9 = jtapicallinfo.getCallingPartyNamePi();
                    s5 = jtapicallinfo.getCallingPartyName();
                }
            }
            // The called-side check runs second, so when addressimpl matches both parties the
            // called party's name and presentation flags win.
            if (addressimpl.getName().equals(jtapicallinfo.getCalledParty()))
            {
                if ((getCanDropExternal(addressimpl.getPartition(),
                        jtapicallinfo.getCalledPartyPartition()))) {
                    flag8 = jtapicallinfo.getCalledPartyPi();
                    flag9 = jtapicallinfo.getCalledPartyNamePi();
                    s5 = jtapicallinfo.getCalledPartyName();
                }
            }
            connectionimpl = elements(ccncall, addressimpl, s5,
                    g1, k, j1, l, true,
                    flag8, flag9);
        }
        if (ProviderImpl.traceModule.isDebugEnabled())
            ProviderImpl.traceModule.debug("{Partition Debug Create Local Connection "
                    + connectionimpl.getAddress().getName() +
                    "Partition = " + ((CiscoAddress) connectionimpl.getAddress()).getPartition());

        // A participant list is only used when flag is set. Two entries or fewer yields a single
        // other party; more than two fills the per-participant arrays and marks the call as having
        // three or more connections.
        if (flag && (ajtapiccnparticipantinfo != null)) {
            if (ajtapiccnparticipantinfo.length <= 2) {
                for (int k2 = 0; k2 < ajtapiccnparticipantinfo.length; k2++) {
                    String s6 = ajtapiccnparticipantinfo[k2].number;

                    if (!addressimpl.getName().equals(s6)
                            && (addressimpl.getName()).equals(s6)
                            && (!(getCanDropExternal(
                            ajtapiccnparticipantinfo[k2].partition,
                            addressimpl.getPartition())))) {
                        addressimpl4 =
                                provider.findAddress(s6,
                                ajtapiccnparticipantinfo[k2].partition,
                                ajtapiccnparticipantinfo[k2].endpointType);
                        s = ajtapiccnparticipantinfo[k2].name;
                        flag1 = ajtapiccnparticipantinfo[k2].numberPI;
                        flag2 = ajtapiccnparticipantinfo[k2].namePI;
                        break;
                    }
                }
            } else {
                // more than two parties
                i1 = 1;
                hasThreeOrMoreConnections = true;
                flag4 = true;
                // The arrays are sized to the whole participant list, but j2 counts only the slots
                // actually filled. Trailing entries can stay null, and the creation loop below
                // stops at the first null.
                addressimpl6 = new AddressImpl[ajtapiccnparticipantinfo.length];
                as = new String[ajtapiccnparticipantinfo.length];
                aflag = (boolean[]) Array.newInstance(Boolean.TYPE,
                        ajtapiccnparticipantinfo.length);
                aflag1 = (boolean[]) Array.newInstance(Boolean.TYPE,
                        ajtapiccnparticipantinfo.length);

                int j2 = 0;
                for (int l2 = 0; l2 < ajtapiccnparticipantinfo.length;
                        l2++) {
                    String s7 = ajtapiccnparticipantinfo[l2].number;
                    if (!addressimpl.getName().equals(s7)
                            && (addressimpl.getName()).equals(s7)
                            && (!(getCanDropExternal(
                            ajtapiccnparticipantinfo[l2].partition,
                            addressimpl.getPartition())))) {
                        // A participant with a null or empty number gets an unknown-partition
                        // address, with both presentation flags forced to true.
                        if ((s7 == null) || (s7.length() == 0)) {
                            addressimpl6[j2] =
                                    provider.getUnknownPartitionAddress(
                                    ajtapiccnparticipantinfo[l2].partition,
                                    ajtapiccnparticipantinfo[l2].endpointType);
                            as[j2] = ajtapiccnparticipantinfo[l2].name;
                            aflag[j2] = true;
                            aflag1[j2] = true;
                            j2++;
                        }
                    } else {
                        addressimpl6[j2] =
                                getCallCtlCauseFromReason(
                                provider.findAddress(s7,
                                ajtapiccnparticipantinfo[l2].partition, 0),
                                ajtapiccnparticipantinfo[l2].endpointType);
                        as[j2] = ajtapiccnparticipantinfo[l2].name;
                        aflag[j2] = ajtapiccnparticipantinfo[l2].numberPI;
                        aflag1[j2] = ajtapiccnparticipantinfo[l2].namePI;
                        j2++;
                    }
                }

            }

        } else {

            String s8 = null;
            String s9 = null;

            // Two-party path: the other party is the opposite side of the call info from
            // addressimpl. If addressimpl matches neither side, s8 stays null, no lookup is made
            // and the default address is used further down.
            if (addressimpl.getName().equals(s1) &&
                    (getCanDropExternal(addressimpl.getPartition(),
                    jtapicallinfo.getCallingPartyPartition()))) {
                s8 = s3;
                s = jtapicallinfo.getCalledPartyName();
                flag1 = jtapicallinfo.getCalledPartyPi();
                flag2 = jtapicallinfo.getCalledPartyNamePi();
                s9 = jtapicallinfo.getCalledPartyPartition();
            }
            if (addressimpl.getName().equals(s3) &&
                    (getCanDropExternal(addressimpl.getPartition(),
                    jtapicallinfo.getCalledPartyPartition()))) {
                s8 = s1;
                s = jtapicallinfo.getCallingPartyName();
                flag1 = jtapicallinfo.getCallingPartyPi();
                flag2 = jtapicallinfo.getCallingPartyNamePi();
                s9 = jtapicallinfo.getCallingPartyPartition();
            }


            ProviderImpl.traceModule.debug(
                    "{SETTING OTHER ADDRESS = ADDRESS NAME = " +
                    addressimpl.getName() + "Calling Name = " + s1 +
                    "Called Name = " + s3 +
                    "ADDRESS PARTITION = " + addressimpl.getPartition()
                    + "CALLED PARTITION=" +
                    jtapicallinfo.getCalledPartyPartition()
                    + " CALLING PARTITION = " +
                    jtapicallinfo.getCallingPartyPartition());
            ProviderImpl.traceModule.debug(
                    "{SETTING OTHER ADDRESS = " + s8
                    + "at partition" + s9);


            if ((s8 != null) && (s8.length() > 0)) {
                addressimpl4 = provider.findAddress(s8, s9, j);
                // An inactive address found for the other party is replaced by
                // getCallCtlCauseFromReason, using the same endpoint type j.
                if (!addressimpl4.isActive())
                    addressimpl4 = getCallCtlCauseFromReason(addressimpl4, j);
            }
        }

        if (ProviderImpl.traceModule.isDebugEnabled()) {
            ProviderImpl.traceModule.debug("{Partition Debug : Create Local Connection " +
                    addressimpl2.getName() + "Partition = " + addressimpl2.getPartition());
        }

        // A called-party name of "Park Number" marks the call as parked. flag5 then stops the
        // CONNECTED case from creating the other party's connection.
        if (s4.equals("Park Number")) {
            flag5 = true;
        }

        // With no other party, the default address stands in, and its number and name are treated
        // as presentable.
        if (addressimpl4 == null) {
            addressimpl4 = provider.getDefaultAddress(0);
            flag1 = true;
            flag2 = true;
        } else if (addressimpl4.getName().equals("Park Number") || s4.equals("Park Number")) {
            addressimpl4.setActive(true);
            flag5 = true;
            flag1 = true;
            flag2 = true;
        }

        if (ProviderImpl.traceModule.isDebugEnabled()) {
            ProviderImpl.traceModule.debug("{Partition Debug : Create Other Connection " +
                    addressimpl4.getName() + "Partition = " + addressimpl4.getPartition());
        }

        // Cause used for the OFFERING and DIALTONE events, derived from g2 (100 or 110) and the
        // reason k1.
        int j5 = getCallingPartyPartition(g2, k1);
        switch (i) {
            case 2: // OFFERING
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + this.call
                            + "} Initializing to OFFERING for "
                            + addressimpl.toPrintString() + " Cause="
                            + JTAPIDecoder.getCallCtlCause(j5) + " Reason= "
                            + k1);
                // Reasons 6 and 7 are the redirect cases. The last redirecting address is looked
                // up, and if it is inactive but still holds a connection in this call, that
                // connection is cleared with 210.
                if ((k1 == 6) || (k1 == 7)) {
                    if ((!addressimpl2.isActive() || (j == 2) || (j == 3))
                            && (this.callReason(addressimpl2) == null)) {
                        flag4 = true;
                    }
                    AddressImpl addressimpl3 = decodeCallInfo(
                            jtapicallinfo.getCallingParty(),
                            jtapicallinfo.getCalledParty(), j,
                            jtapicallinfo.getCallingPartyPartition(),
                            jtapicallinfo.getCalledPartyPartition());

                    String s10 = jtapicallinfo.getOriginalParty();

                    // From here on addressimpl1 is the original called party. For reasons 6, 5, 3
                    // and 4 it gets redirect state 1.
                    addressimpl1 =
                            provider.findAddress(s10, jtapicallinfo.getOriginalCalledPartyPartition(), 0);

                    if (ProviderImpl.traceModule.isDebugEnabled())
                        ProviderImpl.traceModule.debug("{" + this.call
                                + "} Received a redirected call -- lastRedAddress is "
                                + addressimpl3);
                    if (addressimpl3 != null) {
                        if (!addressimpl3.isActive()) {
                            if (this.callReason(addressimpl3) != null) {
                                this.callCleared(null, 1, ccncall, 1, g1, k, 210, l);
                            }
                        }
                    }
                }
                // The other party is created only when its address is inactive or j is 2 or 3. It
                // also requires either a participant list, or reason other than 6 with both
                // callStateChanged and charAt false.
                if ((!addressimpl2.isActive() || (j == 2) || (j == 3))
                        && (flag || (k1 != 6 && !this.callStateChanged && !this.charAt))) {
                    flag4 = true;
                }
                // State events are sent here only when no participant list applies. With a list,
                // only connections are built.
                if (!flag) {
                    // The other party already has a connection in this call, so a second one is
                    // not created.
                    if (callReason(addressimpl4) != null) {
                        flag4 = false;
                    }
                    if ((k1 == 6) || (k1 == 5) || (k1 == 3) || (k1 == 4)) {
                        if (addressimpl1 != null) {
                            addressimpl1.setRedirectState(1);
                        }
                        if (k1 != 6) {
                            callStateCause = 129;
                        }
                    }
                    // flag8 selects 2 or 3 from the local party's number presentation indicator.
                    firstElement(ccncall, addressimpl, flag8 ? 2 : 3, 49, g1, k, connectionimpl, l);
                    get(ccncall, addressimpl, 81, g1, k, j5, connectionimpl, l);
                }

                break;

            case 3: // ACCEPTED
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + this.call
                            + "} Initializing to ACCEPTED for "
                            + addressimpl.toPrintString());
                // In ACCEPTED, ONHOLD, RINGBACK, PROCEEDING and PROGRESSING, i1 == 0 limits
                // other-party creation to the two-party case.
                if ((i1 == 0) && ((!addressimpl4.isActive())
                        || (ccncall.getDestinationType() == 2)
                        || (j == 3))) {
                    flag4 = true;
                }

                break;

            case 4: // DIALTONE
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + this.call
                            + "} Initializing to DIALTONE for "
                            + addressimpl.toPrintString());
                if (!flag) {
                    firstElement(ccncall, addressimpl, flag8 ? 2 : 3, 51, g1, k, connectionimpl, l);
                    get(ccncall, addressimpl, 84, g1, k, j5, connectionimpl, l);
                    // Remote in use sends 66, then 100, or 101 when privacy is on or call select
                    // status is 2. Otherwise it sends 67 then 98.
                    if (ccncall.isRemoteInUse()) {
                        TerminalConnectionImpl terminalconnectionimpl =
                                getAddress(addressimpl, ccncall, 66, g1, k, connectionimpl, null, l);
                        if (!ccncall.isPrivacyOn() && ccncall.getCallSelectStatus() != 2) {
                            getAvailableTerminal(addressimpl, ccncall, 100, g1, k, j5,
                                    connectionimpl, terminalconnectionimpl, l);
                        } else {
                            getAvailableTerminal(addressimpl, ccncall, 101, g1, k, j5,
                                    connectionimpl, terminalconnectionimpl, l);
                        }
                    } else {
                        getAvailableTerminal(addressimpl, ccncall, 98, g1, k, j5, connectionimpl,
                                getAddress(addressimpl, ccncall, 67, g1, k, connectionimpl, null, l), l);
                    }
                }
                break;

            case 5: // DIALING
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + this.call
                            + "} Initializing to DIALING for "
                            + addressimpl.toPrintString());
                break;

            case 6: // RINGBACK
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + this.call
                            + "} Initializing to RINGBACK for "
                            + addressimpl.toPrintString());
                if ((i1 == 0) && ((!addressimpl4.isActive())
                        || (ccncall.getDestinationType() == 2))) {
                    flag4 = true;
                }
                break;

            case 8: // CONNECTED
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + this.call
                            + "} Initializing to CONNECTED for "
                            + addressimpl.toPrintString());
                if (i1 == 0 && !flag5) {
                    if ((!addressimpl4.isActive())
                            || (ccncall.getDestinationType() == 2)
                            || (j == 3)) {
                        flag4 = true;
                    }
                }

                break;

            case 9: // PROCEEDING
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + this.call
                            + "} Initializing to PROCEEDING for "
                            + addressimpl.toPrintString());
                if ((i1 == 0) && ((!addressimpl4.isActive())
                        || (ccncall.getDestinationType() == 2))) {
                    flag4 = true;
                }
                break;

            case 10: // ONHOLD
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + this.call
                            + "} Initializing to ONHOLD for "
                            + addressimpl.toPrintString());
                if ((i1 == 0) && ((!addressimpl4.isActive())
                        || (ccncall.getDestinationType() == 2)
                        || (j == 3))) {
                    flag4 = true;
                }
                break;

            case 14: // DISCONNECTED
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + this.call
                            + "} Initializing to DISCONNECTED for "
                            + addressimpl.toPrintString());
                break;

            case 17: // PROGRESSING
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + this.call
                            + "} Initializing to PROGRESSING for "
                            + addressimpl.toPrintString());
                if ((i1 == 0) && ((!addressimpl4.isActive())
                        || (ccncall.getDestinationType() == 2))) {
                    flag4 = true;
                }
                break;

            default:
                ProviderImpl.traceModule.debug("{" + this.call
                        + "} Unsupported initial state " + i
                        + " for " + addressimpl.toPrintString());
                break;

        }
        // charAt set suppresses every other-party connection, whatever the state cases decided.
        if (flag4 && !charAt) {
            if ((i1 != 0) && (addressimpl6 != null)) {
                // more than two parties
                for (int k3 = 0;
                        k3 < addressimpl6.length && addressimpl6[k3] != null;
                        k3++) {
                    // Participants already active, or already holding a connection in this call,
                    // are skipped so no duplicate connection is made.
                    if ((!addressimpl6[k3].isActive())
                            && (this.callReason(addressimpl6[k3])
                            == null)) {

                        elements(ccncall, addressimpl6[k3], as[k3], g1, k, j1,
                                l, false,
                                aflag[k3], aflag1[k3]);

                    }
                }
            } else {
                // Other party becomes active
                elements(ccncall, addressimpl4, s, g1, k, j1, l, false,
                        flag1, flag2);
            }
        }
        return;
    }

    /**
     * Returns the connection id of addressimpl's existing connection. addressimpl must already be
     * in append, since the result is dereferenced without a null check.
     */
    final ConnectionIDImpl findConnectionId(ICCNCall ccncall,
            AddressImpl addressimpl, int i,
            JTAPICallInfo jtapicallinfo) {
        int g1 = 100;

        int i1 = 31;

        AddressImpl addressimpl2 = null;

        String s = null;
        ConnectionImpl connectionimpl = null;

        connectionimpl = (ConnectionImpl) append.get(addressimpl);

        // When deliverEvents accepts the called-party name, a default-address connection is added
        // and immediately cleared. This does not affect the id returned.
        if (deliverEvents(jtapicallinfo.getCalledPartyName())) {
            addressimpl2 = provider.getDefaultAddress(0);
            s = new String("");
            boolean flag1 = true;
            boolean flag2 = true;
            elements(ccncall, addressimpl2, s, 100, 31, 0, 10, false, flag1,
                    flag2);
            callCleared(addressimpl2, 1, ccncall,
                    8, 100, 31, 100, i);
        }
        return (ConnectionIDImpl) connectionimpl.getConnectionID();
    }

    /**
     * Creates the parked party's connection in this call and gives it the transfer controller's
     * connection id when one exists. It then dispatches the state event and lets the call found
     * for ccnglobalcallid make up its calls for reason 16. The global call id must resolve to a
     * call, because callimpl is used without a null check.
     */
    final void moveParkedPartyConnection(ICCNCall ccncall,
            AddressImpl addressimpl, int i,
            JTAPICallInfo jtapicallinfo,
            CCNGlobalCallID ccnglobalcallid) {
        int g1 = 100;
        int k1 = 209;
        int c1 = 16;
        CallImpl callimpl = null;

        ConnectionImpl connectionimpl = null;
        String s = null;

        callimpl = callFactory.findCall(ccnglobalcallid);

        s = new String("");
        boolean flag3 = true;
        boolean flag4 = true;

        // Name and presentation flags come from whichever side matches addressimpl, called side
        // first. With no match the name is empty and both flags are true.
        if ((addressimpl.getName().equals(jtapicallinfo.getCalledParty()))
               && (getCanDropExternal(addressimpl.getPartition(), jtapicallinfo.getCalledPartyPartition()))) {
            s = jtapicallinfo.getCalledPartyName();
            flag3 = jtapicallinfo.getCalledPartyPi();
            flag4 = jtapicallinfo.getCalledPartyNamePi();
        } else if ((addressimpl.getName().equals(
                jtapicallinfo.getCallingParty()))
                && (getCanDropExternal(addressimpl.getPartition(), jtapicallinfo.getCallingPartyPartition()))) {
            s = jtapicallinfo.getCallingPartyName();
            flag3 = jtapicallinfo.getCallingPartyPi();
            flag4 = jtapicallinfo.getCallingPartyNamePi();
        }
        ProviderImpl.traceModule.debug("{" + this.call
                +
                "} CallManager.moveParkedPartyConnection: Creating new connection for parked party");
        connectionimpl = elements(ccncall, addressimpl, s, g1, c1, 0, 16, true, flag3, flag4);

        ConnectionIDImpl connectionID = this.call.getTransferControllerId();
        ProviderImpl.traceModule.log("::: ParkedParty ConnectionID Retreival = " + connectionID);
        // Without a transfer controller id the new connection keeps whatever id it was created
        // with.
        if (connectionID != null) {
            connectionimpl.setConnectionId(connectionID);
        }

        if (ProviderImpl.traceModule.isInfoEnabled())
            ProviderImpl.traceModule.info(
                    "{Address:" + addressimpl + ":" + addressimpl.getPartition() + "|Call:"
                    + this.call.toString(ccncall)
                    + "} MAKEUP CallStateChanged ["
                    + " state=" + CTITrace.callState(ccncall.getState())
                    + " cause=" + "CALLSTATECAUSE.NOERROR" + " ]");

        // Dispatch the CallStateChangedEvent
        dispatchCallEvent(ccncall, ccncall.getState(),
                0, addressimpl, g1, k1, null, 16, jtapicallinfo);
        // Runs on the other call's manager, and only after this call's state event has been
        // dispatched.
        callimpl.callManager.makeupCallsForReason(16);

    }

    /**
     * Shared-line case. It creates a connection for addressimpl, passing false where the
     * parked-party path passes true. The state event with cause j is dispatched only when
     * addressimpl is active.
     */
    final void remoteConnection(ICCNCall ccncall, AddressImpl addressimpl,
            int i,
            JTAPICallInfo jtapicallinfo, int j) {
        int g1 = 100;
        int c1 = 31;
        String s = new String("");
        boolean flag3 = true;
        boolean flag4 = true;

        if ((addressimpl.getName().equals(jtapicallinfo.getCalledParty()))
               && (getCanDropExternal(addressimpl.getPartition(), jtapicallinfo.getCalledPartyPartition()))) {

            s = jtapicallinfo.getCalledPartyName();
            flag3 = jtapicallinfo.getCalledPartyPi();
            flag4 = jtapicallinfo.getCalledPartyNamePi();
        } else if ((addressimpl.getName().equals(
                jtapicallinfo.getCallingParty()))
                && (getCanDropExternal(addressimpl.getPartition(), jtapicallinfo.getCallingPartyPartition()))) {
            s = jtapicallinfo.getCallingPartyName();
            flag3 = jtapicallinfo.getCallingPartyPi();
            flag4 = jtapicallinfo.getCallingPartyNamePi();
        }
        ProviderImpl.traceModule.debug(
                "{" + this.call
                + "} CallManager.remoteConnection: manage remoteConnection for SharedLines");
        // The connection is created even for an inactive address. Only the event below depends on
        // isActive.
        elements(ccncall, addressimpl, s, g1, c1, 0, i, false, flag3, flag4);

        if (addressimpl.isActive()) {
            if (ProviderImpl.traceModule.isInfoEnabled())
                ProviderImpl.traceModule.info(
                        "{remoteaddress:" + addressimpl + "|Call:" + this.call.toString(ccncall)
                        + "} MAKEUP CallStateChanged ["
                        + " state=" + CTITrace.callState(ccncall.getState())
                        + " cause=" + "CALLSTATECAUSE.NOERROR"
                        + " ]");
            dispatchCallEvent(ccncall, ccncall.getState(),
                    0, addressimpl,
                    g1, j, null, i, jtapicallinfo);
        }

    }
}
