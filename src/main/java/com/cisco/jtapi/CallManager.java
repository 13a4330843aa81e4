/*
 * Keeps the JTAPI-side model of one call in step with the call-state notifications it is handed.
 * Connections are kept in internalConnections (keyed by address), external ones in
 * clearedConnections (keyed by connection), and terminal connections in terminalConnectionsByKey
 * (keyed by device name plus address name). Entry points such as dispatchCallEvent,
 * handleCallState and the transfer, conference, park and barge handlers create connections through
 * getOrCreateConnection. They move states through four update methods, each of which queues an
 * event in pendingEvents only when the state really changes, and callCleared fans one state out to
 * every external connection. flushEvents then hands the queued events to the call as one set, with
 * a meta code chosen from firstCallState, callStateChanged, suppressCallStateChanges and
 * callStateCause, and starts a new queue; postDispatch afterwards recomputes the
 * three-or-more-connections flag.
 */
package com.cisco.jtapi;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CTITrace;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.util.ArrayList;
import com.cisco.cti.util.Iterator;
import com.cisco.jtapi.extensions.CiscoAddress;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Hashtable;
import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.events.ConnEv;
import javax.telephony.events.TermConnEv;

/**
 * Manages the state of a call.
 */
final class CallManager {
    /**
     * Source of every address, terminal and default-address lookup in this class, and of the call
     * factory cached in the constructor.
     */
    ProviderImpl provider;
    /**
     * The call whose connections this manager builds and removes. postEvents delivers every event
     * set to it, and setCallState changes its state.
     */
    CallImpl call;
    /**
     * Maps each AddressImpl to its non-external ConnectionImpl in this call. getOrCreateConnection
     * adds entries and reuses them for active addresses. updateCallControlConnectionState removes
     * an entry on state 89 once the call has no connection left for the address. The makeup path
     * in callStateCause and changeConnToInternal move an entry here from clearedConnections.
     */
    Hashtable internalConnections = new Hashtable();
    /**
     * Keys are ConnectionImpl objects. findConnection looks for addresses among the values.
     */
    Hashtable clearedConnections = new Hashtable();
    /**
     * Terminal connections keyed by the ICCNCall's device name directly followed by the address
     * name, so device D1 with address 2001 gives key D12001. getOrCreateTerminalConnection fills
     * it, and an entry is removed when its call control state reaches 102. completeStateChange
     * checks whether it is empty when it picks between meta codes 131 and 132.
     */
    private Hashtable terminalConnectionsByKey = new Hashtable();
    /**
     * List of events to be sent out as a result of updating the state of a call.
     */
    EventVector pendingEvents = new EventVector();
    /**
     * Meta code flushEvents uses when neither callStateChanged nor suppressCallStateChanges is
     * set. It starts at 136. handleCallState, completeStateChange, callCleared's idle case and the
     * callStateCause method overwrite it. After a flush the values 130, 131, 132 and 136 fall back
     * to 129, so a single flush consumes them.
     */
    int callStateCause = 136;
    /**
     * Set only through setTransferManager and read through getCallingParty. While it is true,
     * flushEvents posts with 134, computeReason returns 212, snapshotCall uses 212, and the idle
     * case and the offering path of callStateCause skip their flag-dependent steps.
     */
    boolean callStateChanged = false;
    /**
     * The TransferManager for this call
     */
    TransferManager transferManager = null;
    /**
     * Three-or-more-connections flag, read through getCallingPartyDnInfo. callStateCause sets it
     * directly for more than two participants, handleParticipants sets it through setConferenced,
     * and postDispatch sets it above two connections and clears it below three. While it is set
     * and the other two flags are clear, the idle case decides clearing by map size. The connected
     * case also skips the called-party change, and findPeerAddress returns null.
     */
    boolean hasThreeOrMoreConnections = false;
    /**
     * Conference flag, set only through setConferenceState and read through useConferenceCause.
     * While it is true, flushEvents posts with 133, computeReason and snapshotCall use 207, and
     * callStateCause creates no other-party connection.
     */
    boolean suppressCallStateChanges = false;
    /**
     * The Conference Manager associated with this call
     */
    ConferenceManager conferenceManager = null;
    /**
     * True until the first flushEvents, which posts with meta code 128, clears it and sets
     * callStateCause to 129. handleCallState checks it after the state update to decide whether to
     * force 130.
     */
    boolean firstCallState = true;
    boolean decodeCallInfo = false;
    /**
     * Cached call factory from the provider
     */
    CallFactory callFactory;
    /**
     * Taken from the provider when the manager is created.
     */
    final boolean detailedTrace;
    /**
     * Last state handled by handleConferenceStateChange. The conference, transfer and status-2
     * branches act only when the new state differs from it. The branch for causes 15, 16 and 10
     * with status 1 overwrites it unconditionally.
     */
    int conferenceState;

    /**
     * Constructor
     */
    CallManager(ProviderImpl provider, CallImpl call) {
        this.provider = provider;
        this.call = call;
        // The factory is read once here. prepareAddress and moveParkedPartyConnection use it to
        // find calls by global call id.
        callFactory = provider.getCallFactory();
        detailedTrace = provider.isDetailedTrace();
    }

    /**
     * Returns the call object managed by this object.
     */
    final CallImpl getCallImpl() {
        return call;
    }

    /**
     * Dispatches a call event without an explicit reason.
     */
    final void reportCallEvent(ICCNCall jTapiCall, int iCallEvent, int iCause, AddressImpl address, String cause, JTAPICallInfo info) {
        // The same raw cause feeds two mappings: getJtapiCause gives the value dispatchCallEvent
        // receives as callControlState, and getCallCtrlEvCause gives jTapiCause. Passing -1 as the
        // reason makes dispatchCallEvent read the reason from info, so info must not be null here.
        int callControlState = JTAPIMapper.getJtapiCause(iCause);
        int jTapiCause = JTAPIMapper.getCallCtrlEvCause(iCause);
        dispatchCallEvent(jTapiCall, iCallEvent, iCause, address, callControlState, jTapiCause, cause, -1, info);
    }

    /**
     * Dispatches a call event with the given reason.
     */
    final void reportCallEventWithCause(ICCNCall jTapiCall, int iCallEvent, int iCause, AddressImpl address, String cause, int iReason, JTAPICallInfo info) {
        // Same two mappings as reportCallEvent. iReason is passed through unchanged, and a value
        // of -1 still means the reason is taken from info.
        int callControlState = JTAPIMapper.getJtapiCause(iCause);
        int jTapiCause = JTAPIMapper.getCallCtrlEvCause(iCause);
        dispatchCallEvent(jTapiCall, iCallEvent, iCause, address, callControlState, jTapiCause, cause, iReason, info);
    }

    /**
     * Handles a state change of the call. This may result in multiple events. This method is synchronized
     * so that each dispatch is atomic.
     */
    synchronized final void dispatchCallEvent(final ICCNCall jTapiCall, int iCallEvent, final int iCause, AddressImpl address, int callControlState, int jTapiCause, String cause, int iReason, JTAPICallInfo info) {
        boolean debugOn = ProviderImpl.traceModule.isDebugEnabled();
        if (debugOn && detailedTrace) {
        }
        // -1 marks that no reason was given, and info.getReason() then supplies it. The resulting
        // iReason reaches processEvent as its notificationId parameter.
        if (iReason == -1) {
            // use reason from the call info
            iReason = info.getReason();
        }
        // computeReason maps iReason and lets the conference and call-state-changed flags override
        // the result with 207 or 212. Parameters bind by position, so this reason arrives in
        // processEvent as call_ctl_state, while callControlState arrives there as call_ctl_cause.
        int reason = computeReason(jTapiCause, iReason);
        // The event is looked up only so the assertion can check that iCallEvent is a known id; it
        // is not passed on.
        Event event = EventList.eventIdToEvent(iCallEvent);
        Assert.postCondition(call.getCallID(), event != null, "event != null");
        processEvent(jTapiCall, iCallEvent, iCause, address, callControlState, reason, cause, iReason, info);
        // For every event except 1, the idle case, the call's party information is refreshed from
        // info after the state change. That step reads info directly, so info must be non-null for
        // these events.
        if (iCallEvent != 1) {
            getCallPtyInfoChg(jTapiCall, info, address);
        }
        // Delivers what processEvent queued. callCleared may already have flushed earlier events
        // itself, so one dispatch can produce several event sets, each with its own meta code.
        flushEvents();
        // Runs after the flush, so the three-or-more flag reflects the connections as they stand
        // after this event.
        postDispatch();
    }

    /**
     * This method returns party indicator for callinfochg call info structure
     */
    private final int getPartyIndicator(JTAPICallInfo callInfo, AddressImpl address) {
        AddressImpl calledAddr = (AddressImpl) call.getCalledAddress();
        AddressImpl callingAddr = (AddressImpl) call.getCallingAddress();
        // 1 is returned when there is no info or address, and also when address is neither the
        // call's called address nor its calling address. A match gives 2 when that side's
        // presentation indicator is true and 3 when it is false, and the called side is checked
        // first. For example, an address equal to the called address with getCalledPartyPi false
        // gives 3. The value becomes the connection's address PI in updateConnectionState.
        int partyIndicator = 1;
        if (callInfo == null || address == null) {
            return partyIndicator;
        }
        if (address.equals(calledAddr)) {
            partyIndicator = callInfo.getCalledPartyPi() ? 2 : 3;
        } else if (address.equals(callingAddr)) {
            partyIndicator = callInfo.getCallingPartyPi() ? 2 : 3;
        }
        return partyIndicator;
    }

    /**
     * Applies one call-state notification for one address. Each case moves the address's
     * connection through updateConnectionState and updateCallControlConnectionState, and usually
     * its terminal connection through the two terminal-connection updates. It may then call
     * callCleared to move every external connection with a case-specific state code, for example
     * 15 when the destination type is 3. All events go to pendingEvents and dispatchCallEvent
     * flushes them. address must not be null, since its name builds the terminal-connection key.
     */
    private final void processEvent(ICCNCall ccnCall, int origState, int origCause,
                                                                                 AddressImpl address, int call_ctl_cause, int call_ctl_state, String originatingParty,
                                                                                 int notificationId, JTAPICallInfo callInfo)
    {
        AddressImpl     calledAddress   = (AddressImpl) call.getCalledAddress();
        AddressImpl     callingAddress  = (AddressImpl) call.getCallingAddress();
        // null for addresses whose connection is external or not yet created. The connection
        // updates skip a null connection, and without one getOrCreateTerminalConnection cannot
        // create a new terminal connection either.
        ConnectionImpl  connection      = (ConnectionImpl) internalConnections.get(address);
        TerminalConnectionImpl tc       =
            (TerminalConnectionImpl) terminalConnectionsByKey.get(ccnCall.getDeviceName() + address.getName());
        // Computed once and passed as the newState of every updateConnectionState call in this
        // method, where it becomes the connection's address PI.
        int                 callType        = getPartyIndicator(callInfo, address);

        // Attaches ccnCall to the connection, and to the terminal connection when the call state
        // is above 2, before any state is moved.
        refreshConnectionInfo(connection, tc, ccnCall);
        switch (origState) {
        case 1: // idle
            {
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + call + "} CallManager.processCallStateChange:Handling STATE_IDLE for " +
                          address.toPrintString());

                // clearFlag decides whether the external connections are given state 1 below. It
                // starts true, and the branches that follow and the final override may clear it.
                boolean         clearFlag       = true;
                boolean         clearOriginDev  = false;

                // Cause 1 first moves the connection to 53 and 90. call_ctl_state is replaced by
                // call_ctl_cause for the rest of this case, so the later idle moves and any
                // callCleared here carry that value too.
                if (origCause == 1) {
                    call_ctl_state = call_ctl_cause;
                    updateConnectionState(ccnCall, address, callType, 53, call_ctl_cause,
                            origCause, connection, notificationId);

                    updateCallControlConnectionState(ccnCall, address, 90, call_ctl_cause,
                        origCause, call_ctl_state, connection, notificationId);
                }
                else if ((origCause != 200) &&
                    (notificationId != 5) &&
                    (notificationId != 13) &&
                    (notificationId != 3) &&
                    (notificationId != 7) &&
                    (notificationId != 6) &&
                    (notificationId != 21)) {
                    // Outside cause 200 and the listed notifications (5, 13, 3, 7, 6, 21), a
                    // transfer manager, when present, decides whether external connections may be
                    // dropped. Without one, notification 10 keeps them while more than one
                    // internal connection remains.
                    if(null != transferManager) {
                        clearFlag = transferManager.getCanDropExternal(call);
                    } else if (notificationId == 10 &&
                             internalConnections.size() > 1){
                        clearFlag = false;
                    } // else use the default
                } else { /** Redirect scenario */
                   // Redirect path, taken for cause 200 or one of the listed notifications.
                   // originatingParty carries the number of the redirect target. When the provider
                   // finds no address for it, the unknown-partition address of the forward
                   // partition is used.
                   AddressImpl forwdToAdd = provider.findAddress(originatingParty, callInfo.getfwdDestinationPartyPartition(), 0);

                    if (forwdToAdd == null) {
                        forwdToAdd=provider.getUnknownPartitionAddress(callInfo.getfwdDestinationPartyPartition(), 0);
                    }

                    clearFlag = false;
                   AddressImpl destAddr = null;
                    boolean connECExists = false;
                     // Scans the call's other addresses. A null or inactive one is remembered as
                     // destAddr, and the last such address seen wins. An active one that has a
                     // non-external connection in this call sets connECExists and stops the scan.
                     AddressImpl[] addrs = call.getAddresses();
                        if (addrs != null) {
                            for (int cnt = 0, len = addrs.length; cnt < len; cnt++) {
                                if (addrs[cnt] != address) {
                                    if (addrs[cnt] == null || !addrs[cnt].isActive()) {
                                        destAddr = addrs[cnt];
                                    } else {
                                        Connection[] conns = addrs[cnt].getConnections();
                                        for (int i = 0; i < conns.length; i++) {
                                            if(conns[i].getCall() == call) {
                                                if(!((ConnectionImpl)conns[i]).isExternal()) {
                                                    connECExists = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if (connECExists) break;
                                    }
                                }
                            }
                        }
                    // The redirect clears external connections only when no other address holds an
                    // internal connection, an inactive other address was seen, and the forward
                    // target is inactive too. Otherwise, when this address is itself the forward
                    // target in a matching partition, a waiter on redirectConnAddedSemaphore is
                    // interrupted.
                    if(!connECExists && destAddr != null && !destAddr.isActive() && !forwdToAdd.isActive()) {
                        ProviderImpl.traceModule.debug("###tempAddress = " + destAddr);
                        clearFlag=true;
                    } else if (address.getName().equals(originatingParty)) {
                        if(partitionsMatch(address.getPartition(),callInfo.getfwdDestinationPartyPartition())) {
                            if(call.redirectConnAddedSemaphore != null) {
                                call.redirectConnAddedSemaphore.interrupt();
                            }
                        }
                    }
                }
                // This check runs last and overrides every decision above, including the transfer
                // manager's answer. When the call has three or more connections, no state change has been
                // recorded and changes aren't suppressed, the call is cleared only if this is the
                // last connection in the map. For example, two entries keeps the call and one
                // entry clears it.
                if (!suppressCallStateChanges && ( !callStateChanged) && (getCallingPartyDnInfo()) ) {
                    if(internalConnections.size() > 1)  {
                        clearFlag = false;
                    } else {
                        clearFlag = true;
                    }
                }

                // Clearing also needs this address to still have a connection in the call that
                // hasSingleCall accepts. callCleared with a null address then applies state 1 to
                // every external connection.
                if (clearFlag) {
                    ConnectionImpl conn = (ConnectionImpl)call.getConnectionForAddress(address);
                    if (conn != null && conn.hasSingleCall()) {
                        callCleared((AddressImpl)null, 1, ccnCall, 1,
                            call_ctl_cause, origCause, call_ctl_state, notificationId);
                    }
                }

		// The terminal connection goes first, to 68 and then 102; once 102 is accepted its key
		// leaves terminalConnectionsByKey. Only after that does the connection move to 52 and 89,
		// where its map entry may be removed.
		if(tc != null) {
		    updateTerminalConnectionState(address, ccnCall, 68, call_ctl_cause, origCause,
			       connection, tc, notificationId);
		    updateCallControlTerminalConnectionState(address, ccnCall, 102, call_ctl_cause,
					 origCause, call_ctl_state, connection, tc,
					 notificationId);
		}

                updateConnectionState(ccnCall, address, callType, 52, call_ctl_cause,
                        origCause, connection, notificationId);

                updateCallControlConnectionState(ccnCall, address, 89, call_ctl_cause,
                    origCause, call_ctl_state, connection, notificationId);
		// Sets callStateCause to 132 when no terminal connection and no internal connection
		// remain, otherwise to 131, for the flush that dispatchCallEvent runs next.
		completeStateChange();

                if (clearOriginDev) {
                    callCleared((AddressImpl)null, 1, ccnCall, 3,
                                                    call_ctl_cause, origCause, call_ctl_state, notificationId);
                }

                break;
            }

        case 2: // offering
            {

                // The called-address refresh runs only while the call has no last redirected
                // address recorded.
                if (call.getLastRedirectedAddress() == null) {
                    refreshCalledAddress(callInfo);
                }

                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + call + "} CallManager.processCallStateChange:Handling STATE_OFFERING for " +
                    address.toPrintString());

                updateConnectionState(ccnCall, address, callType, 49, call_ctl_cause,
                    origCause, connection, notificationId);

                // For notification 6 the original party is looked up only for the lookup's own
                // effect; the returned address is not kept.
                if (notificationId == 6) {

                    String originalParty=callInfo.getOriginalParty();
                    String calledPartyPartition=callInfo.getCalledPartyPartition();

                    provider.findAddress(originalParty,calledPartyPartition,0);
                }

                updateCallControlConnectionState(ccnCall, address, 81, call_ctl_cause,
                    origCause, call_ctl_state, connection, notificationId);

                // The calling address's state follows the destination type: 1 sets state 1, 2 sets
                // state 2 only for an inactive address, and any other type sets 4.
                // getOrCreateConnection applies the same mapping to new type-4 addresses.
                if (callingAddress != null) {
                    switch (ccnCall.getDestinationType()) {
                        case 1:
                            callingAddress.setState(1);
                            break;
                        case 2:
                            if (!callingAddress.isActive())
                                callingAddress.setState(2);
                            break;
                        default:
                            callingAddress.setState(4);
                            break;
                    }

                    // With a calling address set, external connections follow: destination type 3
                    // moves them to 15, and type 2 or an inactive calling address moves them to 9.
                    // An active calling address with another type leaves them as they are.
                    if (ccnCall.getDestinationType() == 3) {
                        callCleared((AddressImpl)null, 1, ccnCall, 15,
                            call_ctl_cause, origCause, call_ctl_state, notificationId);
                    } else if (!callingAddress.isActive() || ccnCall.getDestinationType() == 2) {
                        callCleared((AddressImpl)null, 1, ccnCall, 9,
                            call_ctl_cause, origCause, call_ctl_state, notificationId);
                    }
               }
                // On a redirect (notification 3 or cause 200), only the external connection of an
                // inactive last redirected address is given state 1.
                if ((notificationId == 3) || (origCause == 200)) {
                    if (  (call.lastRedirectedAddress != null) && !((AddressImpl) call.lastRedirectedAddress).isActive())  {
                        callCleared((AddressImpl) call.lastRedirectedAddress, 1, ccnCall, 1,
                                        call_ctl_cause, origCause, call_ctl_state, notificationId);
                    }
                }
                break;
            }

        case 3: // accepted
            {
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + call + "} CallManager.processCallStateChange:Handling STATE_ACCEPTED for " +
                          address.toPrintString());

                // Accepted moves the connection to 50 and 83, and its terminal connection
                // according to remote use and privacy.
                updateConnectionState(ccnCall, address, callType, 50, call_ctl_cause,
                    origCause, connection,
                    notificationId);

                updateCallControlConnectionState(ccnCall, address, 83, call_ctl_cause,
                    origCause, call_ctl_state, connection,
                    notificationId);

                // With the remote side in use the terminal connection goes to 66 and then to 100,
                // or to 101 when privacy is on or the call select status is 2. Otherwise it goes
                // to 65 and 97. The dial tone, dialing, ringback, connected and proceeding cases
                // use the same remote-in-use split, with 67 and 98 in their local branch.
                if (ccnCall.isRemoteInUse()) {
                    updateTerminalConnectionState(address, ccnCall, 66, call_ctl_cause,
                        origCause, connection, tc, notificationId);
                         if (!ccnCall.isPrivacyOn() && (ccnCall.getCallSelectStatus() != 2)) {
                        updateCallControlTerminalConnectionState(address, ccnCall, 100,
                            call_ctl_cause, origCause, call_ctl_state, connection, tc,
                            notificationId);
                      } else {
                        updateCallControlTerminalConnectionState(address, ccnCall, 101,
                            call_ctl_cause, origCause, call_ctl_state, connection, tc, notificationId);
                                    }
                } else {
                    updateTerminalConnectionState(address, ccnCall, 65, call_ctl_cause,
                        origCause, connection, tc, notificationId);
                        updateCallControlTerminalConnectionState(address, ccnCall, 97,
                            call_ctl_cause, origCause, call_ctl_state, connection, tc, notificationId);
                }

                // External connections are always given a state here: 15 for destination type 3,
                // otherwise 6.
                if (ccnCall.getDestinationType() == 3) {
                    callCleared((AddressImpl)null, 1, ccnCall, 15,
                        call_ctl_cause, origCause, call_ctl_state, notificationId);
                } else {
                    callCleared((AddressImpl)null, 1, ccnCall, 6,
                        call_ctl_cause, origCause, call_ctl_state, notificationId);
                }

                break;
            }

        case 4: // dial tone
            {
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + call + "} CallManager.processCallStateChange:Handling STATE_DIALTONE for " +
                    address.toPrintString());

                // Dial tone moves the connection to 51 and 84, moves the terminal connection by
                // the remote-in-use split, and makes no callCleared call.
                updateConnectionState(ccnCall, address, callType, 51, call_ctl_cause,
                    origCause, connection,
                    notificationId);

                updateCallControlConnectionState(ccnCall, address, 84, call_ctl_cause,
                    origCause, call_ctl_state, connection,
                    notificationId);

                if (ccnCall.isRemoteInUse()) {
                    updateTerminalConnectionState(address, ccnCall, 66, call_ctl_cause,
                        origCause, connection, tc, notificationId);

                    if (!ccnCall.isPrivacyOn() && (ccnCall.getCallSelectStatus() != 2)) {
                        updateCallControlTerminalConnectionState(address, ccnCall, 100,
                            call_ctl_cause, origCause, call_ctl_state, connection, tc,
                            notificationId);
                    } else {
                        updateCallControlTerminalConnectionState(address, ccnCall, 101,
                            call_ctl_cause, origCause, call_ctl_state, connection, tc, notificationId);
                    }
                } else {
                    updateTerminalConnectionState(address, ccnCall, 67, call_ctl_cause,
                        origCause, connection, tc, notificationId);
                    updateCallControlTerminalConnectionState(address, ccnCall, 98,
                        call_ctl_cause, origCause, call_ctl_state, connection, tc, notificationId);
                }

                break;
            }

        case 5: // dialing
            {
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + call + "} CallManager.processCallStateChange:Handling STATE_DIALING for " +
                    address.toPrintString());

                // Dialing moves only the call control state, to 85; the core connection state is
                // left as it was, and no external connection is touched.
                updateCallControlConnectionState(ccnCall, address, 85, call_ctl_cause,
                    origCause, call_ctl_state, connection,
                    notificationId);

                if (ccnCall.isRemoteInUse()) {
                    updateTerminalConnectionState(address, ccnCall, 66, call_ctl_cause,
                        origCause, connection, tc, notificationId);

                    if (!ccnCall.isPrivacyOn() && (ccnCall.getCallSelectStatus() != 2)) {
                        updateCallControlTerminalConnectionState(address, ccnCall, 100,
                            call_ctl_cause, origCause, call_ctl_state, connection, tc,
                            notificationId);
                    } else {
                        updateCallControlTerminalConnectionState(address, ccnCall, 101,
                            call_ctl_cause, origCause, call_ctl_state, connection, tc, notificationId);
                    }
                } else {
                    updateTerminalConnectionState(address, ccnCall, 67, call_ctl_cause,
                        origCause, connection, tc, notificationId);
                    updateCallControlTerminalConnectionState(address, ccnCall, 98,
                        call_ctl_cause, origCause, call_ctl_state, connection, tc, notificationId);
                }
                break;
            }

        case 6: // ringback
            {
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + call + "} CallManager.processCallStateChange: Handling STATE_RINGBACK for " +
                    address.toPrintString() + " Cause: " + JTAPIDecoder.getCallCtlCause(call_ctl_cause));

                // Ringback moves the connection to 51 and 88. When there is no conference manager,
                // it then makes sure the called party has a connection.
                updateConnectionState(ccnCall, address, callType, 51, call_ctl_cause,
                    origCause, connection,
                    notificationId);

                updateCallControlConnectionState(ccnCall, address, 88, call_ctl_cause,
                    origCause, call_ctl_state, connection,
                    notificationId);

                if (ccnCall.isRemoteInUse()) {
                    updateTerminalConnectionState(address, ccnCall, 66, call_ctl_cause,
                        origCause, connection, tc, notificationId);
                    if (!ccnCall.isPrivacyOn() && (ccnCall.getCallSelectStatus() != 2)) {
                        updateCallControlTerminalConnectionState(address, ccnCall, 100,
                            call_ctl_cause, origCause, call_ctl_state, connection, tc,
                            notificationId);
                    } else {
                        updateCallControlTerminalConnectionState(address, ccnCall, 101,
                            call_ctl_cause, origCause, call_ctl_state, connection, tc, notificationId);
                    }
                } else {
                    updateTerminalConnectionState(address, ccnCall, 67, call_ctl_cause,
                        origCause, connection, tc, notificationId);
                    updateCallControlTerminalConnectionState(address, ccnCall, 98,
                        call_ctl_cause, origCause, call_ctl_state, connection, tc, notificationId);
                }

                if (conferenceManager == null) {
                    String  calledPartyIn   = callInfo.getCalledParty(); // calledparty
                    String  calledPartyName = callInfo.getCalledPartyName();
                          String  calledPartyPartition = callInfo.getCalledPartyPartition();

                    // When the call has no called address yet, lookupCalledAddress sets one on the
                    // call and returns it; with an empty called number it returns null.
                    if (calledAddress == null) {
                        calledAddress = lookupCalledAddress(calledPartyIn, ccnCall.getDestinationType(), calledPartyPartition, callInfo);
                      }

                    boolean                 calledPi = true;
                    boolean                         calledNamePi = true;

                    // A called number in the info gives dnAddress, found with the destination
                    // type, and that side's presentation indicators. Without a number, the
                    // destination type's default address is used and both indicators stay true.
                    AddressImpl     dnAddress       = null;

                    // Use cached calledParty if available
                    if (calledPartyIn != null && calledPartyIn.length() > 0) {
                        dnAddress = provider.findAddress(calledPartyIn, calledPartyPartition, ccnCall.getDestinationType());

                        // Set presentation indicator
                        calledPi      = callInfo.getCalledPartyPi();
                        calledNamePi  = callInfo.getCalledPartyNamePi();

                    } else {
                        dnAddress = provider.getDefaultAddress(ccnCall.getDestinationType());
                        if (calledAddress == null) {
                                        lookupCalledAddress(dnAddress.getName(), ccnCall.getDestinationType(), dnAddress.getPartition(), callInfo);
                         }
                    }

                    // Only an inactive called address gets an external connection here.
                    // resolveAddress is called for the state it may set on the address.
                    if ((dnAddress != null) && !dnAddress.isActive()) {
                        ConnectionImpl dnConnection = findConnection(dnAddress);

                        resolveAddress(dnAddress, ccnCall.getDestinationType());
                        ConnectionImpl yyy = null;
                        if (dnConnection == null) {
                          // When the call has exactly two connections and some external connection
                          // exists, the first one the table yields is treated as the redirecting
                          // party. If found, it becomes the last redirected address, and every
                          // external connection is given state 1. Both steps are skipped when the
                          // lowercased called name contains "barge " or "conference", so a name
                          // such as "Conference 1" keeps the external connections.
                          if((call.getConnections().length == 2) && !clearedConnections.isEmpty()) {
                              yyy = findClearedConnection();
                              if ( (calledPartyName.toLowerCase().indexOf("barge ") == -1) &&
                                    (calledPartyName.toLowerCase().indexOf("conference") == -1) ) {
                                  if(yyy != null)  {
                                      ProviderImpl.traceModule.debug("{" + call + "} CallStateRingBack:Setting LastRedirectedParty to " + yyy.getAddress());
                                      call.setLastRedirectedState(yyy.getAddress(), true, true);
                                  }
                                  callCleared((AddressImpl)null, 1, ccnCall, 1,
                                      call_ctl_cause, origCause, call_ctl_state, notificationId);
                              }
                          }
                          // The called party's external connection is created with feature cause
                          // 99 and the internal flag false. A waiter on connAddedSemaphore is then
                          // interrupted with call_ctl_cause.
                          getOrCreateConnection(ccnCall, dnAddress, calledPartyName, call_ctl_cause,
                              origCause, 0, 99, false,
                              calledPi, calledNamePi);

                          if(call.connAddedSemaphore != null) {
                              call.connAddedSemaphore.interrupt(call_ctl_cause);
                          }
                        }

                        // External connections move to state 3 whenever the called address is
                        // inactive, even when its connection already existed.
                        callCleared((AddressImpl)null, 1, ccnCall, 3,
                            call_ctl_cause, origCause, call_ctl_state, notificationId);
                    }
                }

                // When the calling and called addresses have the same name and matching
                // partitions, connAddedSemaphore is released with set rather than interrupted.
                // Both addresses must already be set on the call, since their names are read
                // directly.
                if ((call.getCallingAddress().getName().equals(call.getCalledAddress().getName()))) {
                        if(partitionsMatch(((CiscoAddress) call.getCalledAddress()).getPartition(),((CiscoAddress) call.getCallingAddress()).getPartition())) {
                            if(call.connAddedSemaphore != null)
                                call.connAddedSemaphore.set();
                        }
                }

                break;
            }

        case 8: // connected
            {
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + call + "} CallManager.processCallStateChange:Handling CONNECTED for " +
                          address.toPrintString());

                // Connected moves the connection to 51 and 88 like ringback, and then checks
                // whether the called party has changed.
                updateConnectionState(ccnCall, address, callType, 51, call_ctl_cause,
                    origCause, connection,
                    notificationId);

                updateCallControlConnectionState(ccnCall, address, 88, call_ctl_cause,
                    origCause, call_ctl_state, connection,
                    notificationId);

                if (ccnCall.isRemoteInUse()) {
                    updateTerminalConnectionState(address, ccnCall, 66, call_ctl_cause,
			       origCause, connection, tc, notificationId);
                     if (!ccnCall.isPrivacyOn() && (ccnCall.getCallSelectStatus() != 2)) {
                        updateCallControlTerminalConnectionState(address, ccnCall, 100,
                            call_ctl_cause, origCause, call_ctl_state, connection, tc,
                            notificationId);
                      } else {
                        updateCallControlTerminalConnectionState(address, ccnCall, 101,
                            call_ctl_cause, origCause, call_ctl_state, connection, tc, notificationId);
                    }
                } else {
                    updateTerminalConnectionState(address, ccnCall, 67, call_ctl_cause,
                        origCause, connection, tc, notificationId);
                    updateCallControlTerminalConnectionState(address, ccnCall, 98,
                        call_ctl_cause, origCause, call_ctl_state, connection, tc, notificationId);
                }

                String  calledPartyIn   = callInfo.getCalledParty(); // calledparty
                String  calledPartyName = callInfo.getCalledPartyName();
                boolean                 calledPi = callInfo.getCalledPartyPi();
                boolean                         calledNamePi = callInfo.getCalledPartyNamePi();
                String  calledPartyPartition = callInfo.getCalledPartyPartition();

                // look the called party up by the call's destination type unless it is this address
                boolean notCalledParty = true;
                // notCalledParty is false only when this address is the called party in a matching
                // partition. It picks endpoint 1 instead of the destination type for the lookup
                // below.
                if (address.getName().equals(callInfo.getCalledParty()) ) {
                      if(partitionsMatch(address.getPartition(),calledPartyPartition)) {
                        notCalledParty = false;
                    }
                }

                AddressImpl cpAddress = (AddressImpl)call.getCurrentCalledAddress();
                // Runs only when a called number is present, the three-or-more flag is clear, a
                // current called address exists, and the number or partition differs from it. For
                // example, a current called party 2001 in P1 against info 2001 in P2 enters the
                // block, while 2001 in P1 does not.
                if (calledPartyIn != null && calledPartyIn.length() > 0 && !getCallingPartyDnInfo()
                        && cpAddress != null && (!calledPartyIn.equals(cpAddress.getName())
                        || (calledPartyIn.equals(cpAddress.getName())
                        && !partitionsMatch(calledPartyPartition, cpAddress.getPartition())))) {
                    AddressImpl dnAddress = null;
                        if (notCalledParty) {
                        dnAddress = provider.findAddress(calledPartyIn, calledPartyPartition, ccnCall.getDestinationType());
                        }
                        else {
                        dnAddress = provider.findAddress(calledPartyIn, calledPartyPartition, 1);
                        }

                        // The new called party gets a connection when it is inactive or the
                        // destination type is 2 or 3, and only if neither clearedConnections nor
                        // the call already holds one for it.
                        if ((dnAddress != null) && (
                        !dnAddress.isActive()
                                || (ccnCall.getDestinationType() == 2)
                                || (ccnCall.getDestinationType() == 3 ))) {
                                    ConnectionImpl dnConnection = findConnection(dnAddress);
                            Connection dnCallConnection = call.getConnectionForAddress(dnAddress);

                          if( dnConnection == null && dnCallConnection == null) {
                                    resolveAddress(dnAddress, ccnCall.getDestinationType());
                                    getOrCreateConnection(ccnCall, dnAddress, calledPartyName, call_ctl_cause,
		                                    origCause, 0, 99, false,
		                                    calledPi, calledNamePi);
		            }
                        }

                        // The previous current called address, when inactive, has its external
                        // connection given state 1. Under notification 13 the call control cause
                        // passed is 210.
                        if(!cpAddress.isActive()) {
                                callCleared(cpAddress, 1, ccnCall,
                                    1, call_ctl_cause, origCause, notificationId == 13 ? 210 : call_ctl_state, notificationId);
                        }
                }
                // Progress is not reported at all while a conference is in progress.
                if ((!useConferenceCause())) {
                    // Destination type 3 reports 15 to every external connection; any other type
                    // reports 8.
                    if (ccnCall.getDestinationType() == 3) {
                        callCleared((AddressImpl)null, 1, ccnCall, 15,
                                    call_ctl_cause, origCause, call_ctl_state,
                                notificationId);
                    } else {
                        callCleared((AddressImpl)null, 1, ccnCall, 8,
                                    call_ctl_cause, origCause, call_ctl_state,
                            notificationId);
                    }
                }

                break;
            }

        case 9: // proceeding
            {
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + call + "} CallManager.processCallStateChange:Handling STATE_PROCEEDING for " +
                          address.toPrintString());

                // Proceeding fills a missing called address before moving any state, so the
                // requested address set on entering 88 and the call control event can carry it.
                if (calledAddress == null)  {
                    calledAddress = lookupCalledAddress(callInfo.getCalledParty(), ccnCall.getDestinationType(), callInfo.getCalledPartyPartition(), callInfo);
                }

                updateConnectionState(ccnCall, address, callType, 51, call_ctl_cause,
                    origCause, connection,
                    notificationId);

                updateCallControlConnectionState(ccnCall, address, 88, call_ctl_cause,
                    origCause, call_ctl_state, connection,
                    notificationId);

                if (ccnCall.isRemoteInUse()) {
                    updateTerminalConnectionState(address, ccnCall, 66, call_ctl_cause,
                        origCause, connection, tc, notificationId);
                   if (!ccnCall.isPrivacyOn() && (ccnCall.getCallSelectStatus() != 2)) {
                        updateCallControlTerminalConnectionState(address, ccnCall, 100,
                            call_ctl_cause, origCause, call_ctl_state, connection, tc,
                            notificationId);
                   } else {
                   updateCallControlTerminalConnectionState(address, ccnCall, 101,
                            call_ctl_cause, origCause, call_ctl_state, connection, tc, notificationId);

                    }
                } else {
                        updateTerminalConnectionState(address, ccnCall, 67, call_ctl_cause,
                        origCause, connection, tc, notificationId);
                        updateCallControlTerminalConnectionState(address, ccnCall, 98,
                            call_ctl_cause, origCause, call_ctl_state, connection, tc, notificationId);
                }

                // Same called-party step as ringback, with three differences. An empty number
                // falls back to getUnknownPartitionAddress. The last redirected address is set
                // even for barge or conference names. The state-2 clear at the end runs whenever
                // there is no conference manager, whether or not the called address was inactive.
                if (conferenceManager == null) {
                    String  calledPartyIn   = callInfo.getCalledParty(); // calledparty
                    String  calledPartyName = callInfo.getCalledPartyName();

                    if (calledAddress == null) {
                        calledAddress = lookupCalledAddress(calledPartyIn, ccnCall.getDestinationType(), callInfo.getCalledPartyPartition(), callInfo);
                    }

                    boolean                 calledPi = true;
                    boolean                         calledNamePi = true;
                    String calledPartyPartition=callInfo.getCalledPartyPartition();

                    AddressImpl     dnAddress       = null;

                    ProviderImpl.traceModule.debug("Partition Debug : " + callInfo.getCalledParty() + " in Partition :  " + calledPartyPartition);
                    // Use cached calledParty if available
                    if (calledPartyIn != null && calledPartyIn.length() > 0) {
                        dnAddress = provider.findAddress(calledPartyIn, calledPartyPartition, ccnCall.getDestinationType());

                        // Set presentation indicator
                        calledPi = callInfo.getCalledPartyPi();
                        calledNamePi = callInfo.getCalledPartyNamePi();

                    } else {
                        dnAddress = provider.getUnknownPartitionAddress(calledPartyPartition, ccnCall.getDestinationType());

                        if (calledAddress == null) {
                               lookupCalledAddress(dnAddress.getName(), ccnCall.getDestinationType(), dnAddress.getPartition(), callInfo);
                        }
                    }

                    if ((dnAddress != null) && !dnAddress.isActive()) {
                        ConnectionImpl dnConnection = findConnection(dnAddress);
                        resolveAddress(dnAddress, ccnCall.getDestinationType());
                        ConnectionImpl yyy = null;
                        if( dnConnection == null ) {
                          if((call.getConnections().length == 2) && !clearedConnections.isEmpty()) {
                              yyy = findClearedConnection();
                              if(yyy != null) {
                                  ProviderImpl.traceModule.debug("{" + call + "} CallStateProceeding:Setting LastRedirectedParty to " + yyy.getAddress());
                                  call.setLastRedirectedState(yyy.getAddress(), true, true);
                              }
                              if ( (calledPartyName.toLowerCase().indexOf("barge ") == -1) &&
                                (calledPartyName.toLowerCase().indexOf("conference") == -1) ) {
                                  callCleared((AddressImpl)null, 1, ccnCall, 1,
                                  call_ctl_cause, origCause, call_ctl_state, notificationId);
                              }
                          }
                          // Notification 6 is passed through to getOrCreateConnection; every other
                          // notification is passed as 99.
                          getOrCreateConnection(ccnCall, dnAddress, calledPartyName, call_ctl_cause,
                                   origCause, 0, notificationId == 6 ?
                                   notificationId : 99, false, calledPi, calledNamePi);

                        }
                    }

                    callCleared((AddressImpl)null, 1, ccnCall, 2,
                        call_ctl_cause, origCause, call_ctl_state, notificationId);
                }

                if ((call.getCallingAddress().getName().equals(call.getCalledAddress().getName()))) {
                        if(partitionsMatch(((CiscoAddress) call.getCalledAddress()).getPartition(),((CiscoAddress) call.getCallingAddress()).getPartition())) {
                            if(call.connAddedSemaphore != null)
                                call.connAddedSemaphore.set();
                        }
                }

                break;
            }

        case 10: // on hold
            {
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + call + "} CallManager.processCallStateChange:Handling STATE_ONHOLD for " +
                          address.toPrintString());
                // On hold reports progress before moving any state, and it recomputes the
                // three-or-more flag only after all updates.
                if (ccnCall.getDestinationType() == 3) {
                    callCleared((AddressImpl)null, 1, ccnCall, 15,
                       call_ctl_cause, origCause, call_ctl_state, notificationId);
                } else {
                    callCleared((AddressImpl)null, 1, ccnCall, 8,
                                call_ctl_cause, origCause, call_ctl_state, notificationId);
                }

                updateConnectionState(ccnCall, address, callType, 51, call_ctl_cause,
                    origCause, connection,
                    notificationId);

                updateCallControlConnectionState(ccnCall, address, 88, call_ctl_cause,
                    origCause, call_ctl_state, connection,
                    notificationId);

                // On hold does not look at isRemoteInUse. With privacy off and a select status
                // other than 2 the terminal connection goes to 67 and 99; otherwise it goes to 66
                // and 101.
                if (!ccnCall.isPrivacyOn() && (ccnCall.getCallSelectStatus() != 2)) {
                    updateTerminalConnectionState(address, ccnCall, 67, call_ctl_cause,
                         origCause, connection, tc, notificationId);
                    updateCallControlTerminalConnectionState(address, ccnCall, 99,
                         call_ctl_cause, origCause, call_ctl_state, connection, tc, notificationId);
                } else {
                    updateTerminalConnectionState(address, ccnCall, 66, call_ctl_cause,
                       origCause, connection, tc, notificationId);
                    updateCallControlTerminalConnectionState(address, ccnCall, 101,
                                   call_ctl_cause, origCause, call_ctl_state, connection, tc, notificationId);
                }


                // postDispatch runs here, and again after dispatchCallEvent flushes.
                postDispatch();
                break;
            }

        case 14: // disconnected
            if (ProviderImpl.traceModule.isDebugEnabled())
                ProviderImpl.traceModule.debug("{" + call + "} CallManager.processCallStateChange: Handling STATE_DISCONNECTED for " +
                      address.toPrintString() + " Cause: " + JTAPIDecoder.getCallCtlCause(call_ctl_cause));

            // A connection already at 88 under notification 2 ignores the disconnect entirely,
            // with no external clear. This case reads the connection's state directly, so the
            // address needs an internal connection.
            if (connection.getCallControlState() == 88 && notificationId == 2) {
                break;
            }
            // Causes 16 and 0 skip the 53 and 90 moves, but every other path through this case
            // still gives external connections state 1.
            if (origCause != 16 && origCause != 0) {
                updateConnectionState(ccnCall, address, callType, 53, call_ctl_cause,
                    origCause, connection, notificationId);
                updateCallControlConnectionState(ccnCall, address, 90, call_ctl_cause,
                    origCause, call_ctl_state, connection, notificationId);
            }
            callCleared((AddressImpl)null, 1, ccnCall, 1,
                call_ctl_cause, origCause, call_ctl_state, notificationId);
            break;

        case 15:
            {
                // State 15 moves all four objects at once (54, 91, 69, 103) and leaves external
                // connections alone.
                updateConnectionState(ccnCall, address, callType, 54, call_ctl_cause,
                    origCause, connection, notificationId);
                updateCallControlConnectionState(ccnCall, address, 91, call_ctl_cause,
                    origCause, call_ctl_state, connection, notificationId);
                updateTerminalConnectionState(address, ccnCall, 69, call_ctl_cause,
                    origCause, connection, tc, notificationId);
                updateCallControlTerminalConnectionState(address, ccnCall, 103,
                    call_ctl_cause, origCause, call_ctl_state, connection, tc, notificationId);
                break;
            }

        case 16:
            {
                // State 16 moves all four objects to 51, 88, 66 and 100, whatever the privacy or
                // remote-use setting.
                updateConnectionState(ccnCall, address, callType, 51, call_ctl_cause,
                    origCause, connection, notificationId);
                updateCallControlConnectionState(ccnCall, address, 88, call_ctl_cause,
                    origCause, call_ctl_state, connection, notificationId);
                updateTerminalConnectionState(address, ccnCall, 66, call_ctl_cause,
                    origCause, connection, tc, notificationId);
                updateCallControlTerminalConnectionState(address, ccnCall, 100,
                    call_ctl_cause, origCause, call_ctl_state, connection, tc, notificationId);
                break;
            }

                // Progressing passes the raw notification id to getOrCreateConnection. The redirect clear
                // is not filtered on the called name, and reason 17 is reported even during a
                // conference.
                case 17: // progressing
            {
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + call + "} CallManager.processCallStateChange: Handling STATE_PROGRESSING for " +
                          address.toPrintString() + " Cause: " + JTAPIDecoder.getCallCtlCause(call_ctl_cause));

                updateConnectionState(ccnCall, address, callType, 51, call_ctl_cause,
                    origCause, connection,
                    notificationId);

                updateCallControlConnectionState(ccnCall, address, 88, call_ctl_cause,
                    origCause, call_ctl_state, connection,
                    notificationId);
                // Progressing moves the terminal connection to 67 and 98 without the remote-in-use
                // check.
                updateTerminalConnectionState(address, ccnCall, 67, call_ctl_cause,
                    origCause, connection, tc, notificationId);
                updateCallControlTerminalConnectionState(address, ccnCall, 98,
                    call_ctl_cause, origCause, call_ctl_state, connection, tc, notificationId);

                if (conferenceManager == null) {
                    String  calledPartyIn   = callInfo.getCalledParty(); // calledparty
                    String  calledPartyName = callInfo.getCalledPartyName();
                    boolean                 calledPi = true;
                    boolean                         calledNamePi = true;
                    AddressImpl     dnAddress       = null;

                    // Use cached calledParty if available
                    if (calledPartyIn != null && calledPartyIn.length() > 0) {
                        dnAddress = provider.findAddress(calledPartyIn, callInfo.getCalledPartyPartition(), ccnCall.getDestinationType());

                        // Set presentation indicator
                        calledPi = callInfo.getCalledPartyPi();
                        calledNamePi = callInfo.getCalledPartyNamePi();

                    } else {
                        // Without a called number the destination type's default address is used,
                        // as in ringback.
                        dnAddress = provider.getDefaultAddress(ccnCall.getDestinationType());
                    }

                    if ((dnAddress != null) && !dnAddress.isActive()) {
                        ConnectionImpl dnConnection = findConnection(dnAddress);
                        resolveAddress(dnAddress, ccnCall.getDestinationType());
                        ConnectionImpl yyy = null;
                        if( dnConnection == null ) {
                          if((call.getConnections().length == 2) && !clearedConnections.isEmpty()) {
                              yyy = findClearedConnection();
                              if(yyy != null) {
                                  ProviderImpl.traceModule.debug("{" + call + "} CallStateProgressing:Setting LastRedirectedParty to " + yyy.getAddress());
                                  call.setLastRedirectedState(yyy.getAddress(), true, true);
                              }
                              callCleared((AddressImpl)null, 1, ccnCall, 1,
                              call_ctl_cause, origCause, call_ctl_state, notificationId);
                          }
                          getOrCreateConnection(ccnCall, dnAddress, calledPartyName, call_ctl_cause,
                              origCause, 0, notificationId, false,
                              calledPi, calledNamePi);
                        }
                    }
                }

                // State 17 is reported to every external connection whether or not a conference
                // manager exists.
                callCleared((AddressImpl)null, 1, ccnCall, 17,
                    call_ctl_cause, origCause, call_ctl_state, notificationId);

                if ((call.getCallingAddress().getName().equals(call.getCalledAddress().getName()))) {
                        if(partitionsMatch(((CiscoAddress) call.getCalledAddress()).getPartition(),((CiscoAddress) call.getCallingAddress()).getPartition())) {
                            if(call.connAddedSemaphore != null)
                                call.connAddedSemaphore.set();
                        }
                }

                break;
            }

        // States without a case, such as 7, 11, 12 or 13, queue nothing.
        default:
            break;
        }
    }

    
    /**
     * Fans a state change out to the connections in clearedConnections, either for the one address given
     * or for every connection's address when addrImpl is null. Nothing at all happens, not even
     * flushEvents, when clearedConnections is empty.
     */
    final void callCleared(
        AddressImpl addrImpl,
        int callHandle,
        ICCNCall ccnCall,
        int icause,
        int xcause,
        int terminatingCause,
        int originatingCause,
        int connCause)
    {
        if (!clearedConnections.isEmpty())
        {

            // Events already queued are flushed first, under the current meta code, so they are
            // not delivered in the same set as the external-connection events below.
            flushEvents();

            if (ProviderImpl.traceModule.isInfoEnabled())
            {
                ProviderImpl.traceModule.info(
                    "{ALL EXTERNAL ADDRESSES|Call:"
                        + call
                        + "} ExternalCallStateChanged [ state="
                        + CTITrace.callState(icause)
                        + " cause="
                        + xcause
                        + " processEvent="
                        + " reason ="
                        + connCause
                        + " ]");
            }

            //The state must map to a known event
            Event cm_event = EventList.eventIdToEvent(icause);
            
            Assert.postCondition(
                call.getCallID(),
                cm_event != null,
                "event != null");

            // Each case passes callHandle as updateConnectionState's newState, so it becomes the
            // connection's address PI; every caller in this class passes 1. xcause and
            // terminatingCause become the event and cause codes, originatingCause the call control
            // cause, and connCause the trigger.
            Enumeration enumeration = clearedConnections.keys();

            while (enumeration.hasMoreElements())
            {
                ConnectionImpl connImpl = null;
                AddressImpl address = null;

                // With a single address the loop body runs once: findConnection gives that
                // address's external connection or null, and the update methods ignore null.
                // Without one, each key in turn supplies the connection and its address.
                if (addrImpl != null)
                {
                    connImpl = findConnection(addrImpl);
                    address = addrImpl;
                }
                else
                {
                    connImpl = (ConnectionImpl) enumeration.nextElement();
                    address = (AddressImpl) connImpl.getAddress();
                }

                // A connection whose address is named ConferenceBridge is skipped and gets no
                // state.
                if (address.getName().equals("ConferenceBridge"))
                {
                    //A single given address is handled only once
                    if (addrImpl != null)
                    {
                        break;
                    }
                    continue;
                }

                if (ProviderImpl.traceModule.isInfoEnabled())
                {
                    ProviderImpl.traceModule.info(
                        "{Address:"
                            + address.toPrintString()
                            + " Call:"
                            + call
                            + "} ExternalCallStateChanged [ state="
                            + CTITrace.callState(icause)
                            + " ]");
                }
                
                // icause picks the pair of codes passed to updateConnectionState and
                // updateCallControlConnectionState. States not listed fall to default, where only the
                // steps after the switch run.
                switch (icause)
                {
                    
                    // Offering: address types 1 and 4 go to 49 and 81, and type 2 goes to 51 and
                    // 86. Other types are left as they are, though the flush and postDispatch
                    // below still run.
                    case 2 : // STATE_OFFERING
                    {
                        if (ProviderImpl.traceModule.isDebugEnabled())
                        {
                            ProviderImpl.traceModule.debug(
                                "{"
                                    + call
                                    + "} Handling External STATE_OFFERING for "
                                    + address.toPrintString());
                        }
                        if (address.getType() == 1
                            || address.getType() == 4)
                        {
                            updateConnectionState(
                                ccnCall,
                                address,
                                callHandle,
                                49,
                                xcause,
                                terminatingCause,
                                connImpl,
                                connCause);
                            updateCallControlConnectionState(
                                ccnCall,
                                address,
                                81,
                                xcause,
                                terminatingCause,
                                originatingCause,
                                connImpl,
                                connCause);
                        } else if (2
                            == address.getType())
                        {
                            updateConnectionState(
                                ccnCall,
                                address,
                                callHandle,
                                51,
                                xcause,
                                terminatingCause,
                                connImpl,
                                connCause);
                            updateCallControlConnectionState(
                                ccnCall,
                                address,
                                86,
                                xcause,
                                terminatingCause,
                                originatingCause,
                                connImpl,
                                connCause);
                        }

                    };
                    break;
                    
                    // Accepted: type 1 goes to 50 and 83. Type 2 goes to 51 and then through two
                    // call control moves, 86 and then 87, each of which can queue its own event.
                    case 3 : // STATE_ACCEPTED
                    {
                        if (ProviderImpl.traceModule.isDebugEnabled())
                        {
                            ProviderImpl.traceModule.debug(
                                "{"
                                    + call
                                    + "} Handling External STATE_ACCEPTED for "
                                    + address.toPrintString());
                        }
                        if (address.getType() == 1)
                        {
                            updateConnectionState(
                                ccnCall,
                                address,
                                callHandle,
                                50,
                                xcause,
                                terminatingCause,
                                connImpl,
                                connCause);
                            updateCallControlConnectionState(
                                ccnCall,
                                address,
                                83,
                                xcause,
                                terminatingCause,
                                originatingCause,
                                connImpl,
                                connCause);
                        } else if (
                            2 == address.getType())
                        {
                            updateConnectionState(
                                ccnCall,
                                address,
                                callHandle,
                                51,
                                xcause,
                                terminatingCause,
                                connImpl,
                                connCause);
                            updateCallControlConnectionState(
                                ccnCall,
                                address,
                                86,
                                xcause,
                                terminatingCause,
                                originatingCause,
                                connImpl,
                                connCause);
                            updateCallControlConnectionState(
                                ccnCall,
                                address,
                                87,
                                xcause,
                                terminatingCause,
                                originatingCause,
                                connImpl,
                                connCause);
                        }
                    };
                    break;
                    
                    // Proceeding, ringback and connected all map to 51 and 88 for every address
                    // type.
                    case 9 : // STATE_PROCEEDING
                    {
                        if (ProviderImpl.traceModule.isDebugEnabled())
                        {
                            ProviderImpl.traceModule.debug(
                                "{"
                                    + call
                                    + "} Handling External STATE_PROCEEDING for "
                                    + address.toPrintString());
                        }
                        updateConnectionState(
                            ccnCall,
                            address,
                            callHandle,
                            51,
                            xcause,
                            terminatingCause,
                            connImpl,
                            connCause);
                        updateCallControlConnectionState(
                            ccnCall,
                            address,
                            88,
                            xcause,
                            terminatingCause,
                            originatingCause,
                            connImpl,
                            connCause);
                    };
                    break;
                    
                    case 6 : // STATE_RINGBACK
                    {
                        if (ProviderImpl.traceModule.isDebugEnabled())
                        {
                            ProviderImpl.traceModule.debug(
                                "{"
                                    + call
                                    + "} Handling External STATE_RINGBACK for "
                                    + address.toPrintString());
                        }
                        updateConnectionState(
                            ccnCall,
                            address,
                            callHandle,
                            51,
                            xcause,
                            terminatingCause,
                            connImpl,
                            connCause);
                        updateCallControlConnectionState(
                            ccnCall,
                            address,
                            88,
                            xcause,
                            terminatingCause,
                            originatingCause,
                            connImpl,
                            connCause);
                    };
                    break;
                    
                    case 8 : // STATE_CONNECTED
                    {
                        if (ProviderImpl.traceModule.isDebugEnabled())
                        {
                            ProviderImpl.traceModule.debug(
                                "{"
                                    + call
                                    + "} Handling External STATE_CONNECTED for "
                                    + address.toPrintString());
                        }
                        updateConnectionState(
                            ccnCall,
                            address,
                            callHandle,
                            51,
                            xcause,
                            terminatingCause,
                            connImpl,
                            connCause);
                        updateCallControlConnectionState(
                            ccnCall,
                            address,
                            88,
                            xcause,
                            terminatingCause,
                            originatingCause,
                            connImpl,
                            connCause);
                    };
                    break;
                    
                    // Idle moves to 52 and 89. An accepted move to 89 removes the external
                    // connection from clearedConnections while this loop is still enumerating the
                    // keys.
                    case 1 : // STATE_IDLE
                    {
                        if (ProviderImpl.traceModule.isDebugEnabled())
                        {
                            ProviderImpl.traceModule.debug(
                                "{"
                                    + call
                                    + "} Handling External STATE_IDLE for "
                                    + address.toPrintString());
                        }
                        updateConnectionState(
                            ccnCall,
                            address,
                            callHandle,
                            52,
                            xcause,
                            terminatingCause,
                            connImpl,
                            connCause);
                        updateCallControlConnectionState(ccnCall, address, 89, xcause, terminatingCause,
                            originatingCause, connImpl, connCause);
                        // Records the idle outcome in the manager. A later handleCallState call
                        // may replace it with 130 when firstCallState is false.
                        callStateCause = 131;
                    };
                    break;
                    
                    // Waiting goes to 54 and 91. The cases below map disconnected to 53 and 90,
                    // queued to 49 and 82, and progressing to 51 and 86.
                    case 15 : // STATE_WAITING
                    {
                        if (ProviderImpl.traceModule.isDebugEnabled())
                        {
                            ProviderImpl.traceModule.debug(
                                "{"
                                    + call
                                    + "} Handling External STATE_WAITING for "
                                    + address.toPrintString());
                        }
                        updateConnectionState(ccnCall, address, callHandle, 54, xcause, terminatingCause,
                            connImpl, connCause);
                        updateCallControlConnectionState(ccnCall, address, 91, xcause,
                            terminatingCause, originatingCause, connImpl, connCause);
                    };
                    break;
                    
                    case 14 : // STATE_DISCONNECTED
                    {
                        if (ProviderImpl.traceModule.isDebugEnabled())
                        {
                            ProviderImpl.traceModule.debug(
                                "{"
                                    + call
                                    + "} Handling External STATE_DISCONNECTED for "
                                    + address.toPrintString() 
                                    + " Cause: " 
                                    + JTAPIDecoder.getCallCtlCause(xcause));
                        }
                        updateConnectionState(
                            ccnCall,
                            address,
                            callHandle,
                            53,
                            xcause,
                            terminatingCause,
                            connImpl,
                            connCause);
                        updateCallControlConnectionState(
                            ccnCall,
                            address,
                            90,
                            xcause,
                            terminatingCause,
                            originatingCause,
                            connImpl,
                            connCause);
                    };
                    break;
                    
                    case 20 : // STATE_QUEUED
                    {
                        if (ProviderImpl.traceModule.isDebugEnabled())
                        {
                            ProviderImpl.traceModule.debug(
                                "{"
                                    + call
                                    + "} Handling External STATE_QUEUED for "
                                    + address.toPrintString());
                        }
                        updateConnectionState(ccnCall, address, callHandle, 49, xcause, terminatingCause,
                            connImpl, connCause);
                        updateCallControlConnectionState(ccnCall, address, 82, xcause,
                            terminatingCause, originatingCause, connImpl, connCause);
                    };
                    break;
                    
                    case 17 : // STATE_PRORESSING
                    {
                        if (ProviderImpl.traceModule.isDebugEnabled())
                        {
                            ProviderImpl.traceModule.debug(
                                "{"
                                    + call
                                    + "} Handling External STATE_PRORESSING for "
                                    + address.toPrintString());
                        }
                        updateConnectionState(ccnCall, address, callHandle, 51, xcause, terminatingCause,
                            connImpl, connCause);
                        updateCallControlConnectionState(ccnCall, address, 86, xcause,
                            terminatingCause, originatingCause, connImpl, connCause);
                    };
                    break;
                    default :
                    {
                    };
                    break;
                } //switch (icause)
                
                // For xcause 110, flushEvents runs once after the loop instead of once per address.
                if (xcause != 110)
                {
                    flushEvents();
                }

                // postDispatch runs once for each handled connection.
                postDispatch();

                if (addrImpl != null)
                {
                    break;
                }

            } //while (enumeration.hasMoreElements())

            // Deferred flushEvents for xcause 110: one call covers every address handled above.
            if (xcause == 110)
            {
                flushEvents();
            }
            
        } //if (!clearedConnections.isEmpty())

    } //callCleared


    
    /**
     * Hashtable.contains tests the values, which are addresses. So this first checks that some
     * external connection belongs to address, then scans the keys for the connection whose address
     * is the same object. Returns null when address has no external connection; an address that is
     * equal but not the same object also yields null after the scan.
     */
    private final ConnectionImpl findConnection(AddressImpl address)
    {

        //If there is a Connection for the address
        if (clearedConnections.contains(address))
        { 
            Enumeration enumeration = clearedConnections.keys();
            
            while (enumeration.hasMoreElements())
            {
                //Get the associated Connection
                ConnectionImpl connection = (ConnectionImpl)
                 enumeration.nextElement();
                
                //If the addresses are the same, the Connection object is found
                if (address == connection.getAddress())
                {
                    return connection;
                }
            } //while
            
        } //if
        
        //The Connection object was not found
        return null;
        
    } //findConnection
    
    
    /**
     * Returns whichever external connection the key enumeration yields first, an order that is not
     * tied to insertion when there are several entries. Returns null when there are none.
     */
    private final ConnectionImpl findClearedConnection()
    {
        if (!clearedConnections.isEmpty())
        {
            Enumeration enumeration = clearedConnections.keys();
            if (enumeration.hasMoreElements())
            return ((ConnectionImpl) enumeration.nextElement());
        }
        return null;
    }

    
    /**
     * Builds the initial connections for a call first seen in the given state and flushes them.
     * max is handed to callStateCause as its endpointType, and offset is not passed on. The
     * participant list is null and makeup false, so the reuse and multi-party paths are skipped.
     * The method is synchronized like dispatchCallEvent.
     */
    final synchronized void handleCallState(ICCNCall ccnCall,
    										AddressImpl address,
                                            JTAPICallInfo callInfo,
                                            int state,
                                            byte digitsDialed[], 
                                            int offset,
                                            int max,
                                            int decodedCause)
    {
        //Map the origin of the call info
        int mediaCause = 
        	JTAPIMapper.mapMediaCause(callInfo.getOrigin());

        // mediaCause comes from the info's origin through mapMediaCause, and callStateCause uses
        // it as the cause code of every connection and event it creates.
        callStateCause(
        	ccnCall,
            address, 
            callInfo, 
            state, 
            digitsDialed,
            max, 
            mediaCause, 
            null,
            false,
            decodedCause);

        // Checked after the state update, so a false firstCallState overrides any cause set while
        // processing, just before flushEvents.
        if (!firstCallState)
        {
            callStateCause = 130;
        }
        
        flushEvents();
    }

    
    /**
     * Completes a drop that waits on dropCondition. Reason 0 releases the waiter with set; any
     * other reason interrupts it with that reason. Without a waiter only a trace line is written.
     */
    final void playDTMFCompleted(ICCNCall ccnCall, int callId, int reason)
    {
        if (ProviderImpl.traceModule.isDebugEnabled())
        {
            ProviderImpl.traceModule.debug(
                "{"
                    + call
                    + "} Handling playDTMFCompleted event");
        }

        if (call.dropCondition != null)
        {
            if (0 == reason)
            {
                call.dropCondition.set();
            }
            else
            {
                call.dropCondition.interrupt(reason);
            }
        }
        else
        {
            if (ProviderImpl.traceModule.isDebugEnabled())
            {
                ProviderImpl.traceModule.debug(
                    "{"
                        + call
                        + "} DTMFSemaphore not set - ignoring DTMFCompleteEvent");
            }
        }
    }

    
    /**
     * Rebuilds the call after a makeup notification. callStateCause runs first with makeup set,
     * the member list and the info's reason; it creates or reuses the connections without moving
     * their states. dispatchCallEvent then moves them to the given state, with 110 as both call
     * control values and 12 as the reason, and flushes.
     */
    final void handleMakeupCallState(ICCNCall ccnCall,
    								 AddressImpl address,
                                     JTAPICallInfo callInfo,
                                     int state, 
                                     byte digitsDialed[], 
                                     int offset,
                                     int max,
                                     int decodedCause,
                                     JTAPICCNParticipantInfo[] memberList)
    {

        //Map the origin of the call info
        int mediaCause =
        	JTAPIMapper.mapMediaCause(callInfo.getOrigin());

        callStateCause(
        	ccnCall,
            address, 
            callInfo, 
            state, 
            digitsDialed, 
            max,
	        mediaCause, 
	        memberList, 
	        true, 
	        callInfo.getReason());

        if (ProviderImpl.traceModule.isInfoEnabled())
        {
            ProviderImpl.traceModule.info(
                "{Address:"
                    + address.toPrintString()
                    + " Call:"
                    + call
                    + "} MAKEUP CallStateChanged [ state="
                    + CTITrace.callState(state)
                    + " cause="
                    + CTITrace.callStateCause(decodedCause)
                    + CTITrace.decodeCallInfo(callInfo.getCCNCallInfo())
                    + " ]");
        }
        // Unlike handleCallState this method is not synchronized; only this dispatch runs under
        // the manager's lock.
        dispatchCallEvent(
            ccnCall,
            state, 
            decodedCause, 
            address, 
            110, 
            110, 
            null, 
            12, 
            callInfo);
    }

    /**
     * Builds the local connection for address and, where the initial state calls for it, the
     * other party's connection(s). When makeup is set and address already has a connection, that
     * connection is rebound to ccnCall and the method returns before anything else is created.
     */
    final void callStateCause(ICCNCall ccnCall, AddressImpl address,
            JTAPICallInfo callInfo, int state, byte digitsDialed[],
            int endpointType, int mediaCause, JTAPICCNParticipantInfo participants[],
            boolean makeup, int featureCause) {

        AddressImpl otherAddress = null; // the other party
        String otherPartyName = new String("");
        boolean otherNumberPI = true;
        boolean otherNamePI = true;

        AddressImpl participantAddresses[] = null;
        String participantNames[] = null;
        boolean participantNumberPIs[] = null;
        boolean participantNamePIs[] = null;

        boolean realConnection = true; // set to true if this is a real
        // connection
        boolean createOtherConnection = false; // set to true if the other party's
        // connection is to be created
        boolean parkedCall = false; // parked call
        ConnectionImpl connection = null;

        // The call's current calling and called party information is refreshed from the info
        // before any connection is built.
        getCallPtyInfoChg(ccnCall, callInfo, address);
        // calledAddress starts as the call's called address and is replaced only in the
        // redirected-offering branch.
        AddressImpl calledAddress = (AddressImpl) this.call.getCalledAddress();

        int multiParty = 0; // 1 when there are more than two participants

        String callingParty = callInfo.getCallingParty();

        callInfo.getCallingPartyName();

        String calledParty = callInfo.getCalledParty();

        String calledPartyName = callInfo.getCalledPartyName();

        int origin = callInfo.getOrigin();

        int reason = callInfo.getReason();

        callInfo.getCallingPartyPartition();

        callInfo.getCalledPartyPartition();

        boolean eventOnCalling = true;

        // eventOnCalling stays true unless address is the called party in a matching partition. It
        // picks the endpoint type for the calling-address lookups: 0 if true, endpointType if false.
        if ((address.getName().equals(callInfo.getCalledParty()))
                && (partitionsMatch(address.getPartition(), callInfo.getCalledPartyPartition())))
            eventOnCalling = false;

        if (ProviderImpl.traceModule.isDebugEnabled())
            ProviderImpl.traceModule.debug("{Partition Debug isEventOnCalling "
                    + eventOnCalling + "checkPartition = " +
                    partitionsMatch(address.getPartition(), callInfo.getCalledPartyPartition()));

        // the calling party's address
        AddressImpl callingAddress;
        if (eventOnCalling)
            callingAddress = provider.findAddress(callingParty,
                    callInfo.getCallingPartyPartition(), 0);
        else
            callingAddress = provider.findAddress(callingParty,
                    callInfo.getCallingPartyPartition(), endpointType);

        if (callingAddress != null)
            ProviderImpl.traceModule.debug("{SETTING Calling Address "
                    + callingAddress.getName() +
                    "Partition = " + callingAddress.getPartition());

        // After this fallback callingAddress is never null, which the later getName and isActive
        // calls rely on.
        if (callingAddress == null) {
            if (ProviderImpl.traceModule.isDebugEnabled()) {
                ProviderImpl.traceModule
                        .debug(
                        "{"
                        + this.call
                        + "} CallManager.initializeCallState: Calling Address is null, replacing with Unknown external address");
            }
            if (eventOnCalling)
                callingAddress = provider.getDefaultAddress(0);
            else
                callingAddress = provider.getDefaultAddress(endpointType);
        }

        ProviderImpl.traceModule.debug("{SETTING Calling Address "
                + callingAddress.getName() +
                "Partition = " + callingAddress.getPartition());
        // Base value 100 without a participant list, 110 with one. It is passed through every
        // connection and event call below, and eventCauseCopy keeps a copy to derive callCtlCause.
        int eventCause = 100;
        if (!makeup)
            eventCause = 100;
        else {
            eventCause = 110;
            // Reuse path. The existing connection is moved onto the new ccnCall, dropped from
            // clearedConnections and registered again in internalConnections. Returning here means
            // no other-party connection and no state events are produced.
            connection = findConnection(address);
            if (connection != null) {
                connection.replaceCall(ccnCall);
                clearedConnections.remove(connection);
                internalConnections.put(address, connection);
                prepareAddress(ccnCall, address, origin);
                return;
            }
        }

        // eventCauseCopy keeps the 100 or 110 chosen above for the computeReason call made before
        // the state switch.
        int eventCauseCopy = eventCause;

        String partyName = new String("");
        boolean numberPI = true;
        boolean namePI = true;

        if (realConnection) // real connection.
        {
            if (address.getName().equals(callInfo.getCallingParty()))
            {
                if ((partitionsMatch(address.getPartition(),
                        callInfo.getCallingPartyPartition()))) {
                    numberPI = callInfo.getCallingPartyPi();
                    namePI = callInfo.getCallingPartyNamePi();
                    partyName = callInfo.getCallingPartyName();
                }
            }
            // The called-side check runs second, so when address matches both parties the
            // called party's name and presentation flags win.
            if (address.getName().equals(callInfo.getCalledParty()))
            {
                if ((partitionsMatch(address.getPartition(),
                        callInfo.getCalledPartyPartition()))) {
                    numberPI = callInfo.getCalledPartyPi();
                    namePI = callInfo.getCalledPartyNamePi();
                    partyName = callInfo.getCalledPartyName();
                }
            }
            // The local connection is created with internalConn true and origin as callFlags.
            // getOrCreateConnection returns null when isDeliverableEvent accepts partyName.
            connection = getOrCreateConnection(ccnCall, address, partyName,
                    eventCause, mediaCause, origin, featureCause, true,
                    numberPI, namePI);
        }
        if (ProviderImpl.traceModule.isDebugEnabled())
            ProviderImpl.traceModule.debug("{Partition Debug Create Local Connection "
                    + connection.getAddress().getName() +
                    "Partition = " + ((CiscoAddress) connection.getAddress()).getPartition());

        // A participant list is only used when makeup is set. Two entries or fewer yields a single
        // other party; more than two fills the per-participant arrays and marks the call as having
        // three or more connections.
        if (makeup && (participants != null)) {
            if (participants.length <= 2) {
                // With two or fewer participants, the first entry that is not this address becomes
                // the other party, and the loop stops. An entry differs when its name differs, or
                // when it has the same name in another partition. For example, participants
                // 1000/P1 and 2000/P1 seen from 1000/P1 give 2000/P1, looked up with that
                // participant's endpoint type.
                for (int k2 = 0; k2 < participants.length; k2++) {
                    String number = participants[k2].number;

                    if (!address.getName().equals(number)
                            || ((address.getName()).equals(number)
                            && (!(partitionsMatch(
                            participants[k2].partition,
                            address.getPartition()))))) {
                        otherAddress =
                                provider.findAddress(number,
                                participants[k2].partition,
                                participants[k2].endpointType);
                        otherPartyName = participants[k2].name;
                        otherNumberPI = participants[k2].numberPI;
                        otherNamePI = participants[k2].namePI;
                        break;
                    }
                }
            } else {
                // more than two parties
                multiParty = 1;
                hasThreeOrMoreConnections = true;
                createOtherConnection = true;
                participantAddresses = new AddressImpl[participants.length];
                participantNames = new String[participants.length];
                participantNumberPIs = (boolean[]) Array.newInstance(Boolean.TYPE,
                        participants.length);
                participantNamePIs = (boolean[]) Array.newInstance(Boolean.TYPE,
                        participants.length);

                int j2 = 0;
                // j2 counts only the participants that differ from this address, so the arrays may
                // end in null slots. The creation loop at the end stops at the first null.
                for (int l2 = 0; l2 < participants.length;
                        l2++) {
                    String number = participants[l2].number;
                    if (!address.getName().equals(number)
                            || ((address.getName()).equals(number)
                            && (!(partitionsMatch(
                            participants[l2].partition,
                            address.getPartition()))))) {
                        // An empty number gives the partition's unknown address with both
                        // indicators true. Any other number is looked up with endpoint 0 and then
                        // passed through resolveAddress with the participant's own endpoint type.
                        if ((number == null) || (number.length() == 0)) {
                            participantAddresses[j2] =
                                    provider.getUnknownPartitionAddress(
                                    participants[l2].partition,
                                    participants[l2].endpointType);
                            participantNames[j2] = participants[l2].name;
                            participantNumberPIs[j2] = true;
                            participantNamePIs[j2] = true;
                            j2++;
                        } else {
                        participantAddresses[j2] =
                                resolveAddress(
                                provider.findAddress(number,
                                participants[l2].partition, 0),
                                participants[l2].endpointType);
                        participantNames[j2] = participants[l2].name;
                        participantNumberPIs[j2] = participants[l2].numberPI;
                        participantNamePIs[j2] = participants[l2].namePI;
                        j2++;
                        }
                    }
                }

            }

        } else {

            String otherParty = null;
            String otherPartyPartition = null;

            // Two-party path: the other party is the opposite side of the call info from
            // address. If address matches neither side, otherParty stays null, no lookup is made
            // and the default address is used further down.
            if (address.getName().equals(callingParty) &&
                    (partitionsMatch(address.getPartition(),
                    callInfo.getCallingPartyPartition()))) {
                otherParty = calledParty;
                otherPartyName = callInfo.getCalledPartyName();
                otherNumberPI = callInfo.getCalledPartyPi();
                otherNamePI = callInfo.getCalledPartyNamePi();
                otherPartyPartition = callInfo.getCalledPartyPartition();
            }
            if (address.getName().equals(calledParty) &&
                    (partitionsMatch(address.getPartition(),
                    callInfo.getCalledPartyPartition()))) {
                otherParty = callingParty;
                otherPartyName = callInfo.getCallingPartyName();
                otherNumberPI = callInfo.getCallingPartyPi();
                otherNamePI = callInfo.getCallingPartyNamePi();
                otherPartyPartition = callInfo.getCallingPartyPartition();
            }


            ProviderImpl.traceModule.debug(
                    "{SETTING OTHER ADDRESS = ADDRESS NAME = " +
                    address.getName() + "Calling Name = " + callingParty +
                    "Called Name = " + calledParty +
                    "ADDRESS PARTITION = " + address.getPartition()
                    + "CALLED PARTITION=" +
                    callInfo.getCalledPartyPartition()
                    + " CALLING PARTITION = " +
                    callInfo.getCallingPartyPartition());
            ProviderImpl.traceModule.debug(
                    "{SETTING OTHER ADDRESS = " + otherParty
                    + "at partition" + otherPartyPartition);


            if ((otherParty != null) && (otherParty.length() > 0)) {
                otherAddress = provider.findAddress(otherParty, otherPartyPartition, endpointType);
                // An inactive address found for the other party is replaced by
                // resolveAddress, using the same endpointType.
                if (!otherAddress.isActive())
                    otherAddress = resolveAddress(otherAddress, endpointType);
            }
        }

        if (ProviderImpl.traceModule.isDebugEnabled()) {
            ProviderImpl.traceModule.debug("{Partition Debug : Create Local Connection " +
                    callingAddress.getName() + "Partition = " + callingAddress.getPartition());
        }

        // A called-party name of "Park Number" marks the call as parked. parkedCall then stops the
        // CONNECTED case from creating the other party's connection.
        if (calledPartyName.equals("Park Number")) {
            parkedCall = true;
        }

        // When no other party was found, the default address for endpoint 0 is used with true
        // indicators. A party named "Park Number", or a called name equal to it, is marked active
        // and flags the call as parked. Once active, that address fails the inactive checks in the
        // state cases.
        if (otherAddress == null) {
            otherAddress = provider.getDefaultAddress(0);
            otherNumberPI = true;
            otherNamePI = true;
        } else if (otherAddress.getName().equals("Park Number") || calledPartyName.equals("Park Number")) {
            otherAddress.setActive(true);
            parkedCall = true;
            otherNumberPI = true;
            otherNamePI = true;
        }

        if (ProviderImpl.traceModule.isDebugEnabled()) {
            ProviderImpl.traceModule.debug("{Partition Debug : Create Other Connection " +
                    otherAddress.getName() + "Partition = " + otherAddress.getPartition());
        }

        // Cause used for the OFFERING and DIALTONE events, derived from eventCauseCopy (100 or 110)
        // and the reason.
        int callCtlCause = computeReason(eventCauseCopy, reason);
        // Each case only decides whether the other party's connection is made, except offering and
        // dial tone, which also move the local connection outside makeup.
        switch (state) {
            case 2: // OFFERING
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + this.call
                            + "} Initializing to OFFERING for "
                            + address.toPrintString() + " Cause="
                            + JTAPIDecoder.getCallCtlCause(callCtlCause) + " Reason= "
                            + reason);
                // Reasons 6 and 7 handle a redirected offering. The other party is wanted when the
                // calling address is inactive or the endpoint type is 2 or 3, and the calling
                // address has no external connection yet.
                if ((reason == 6) || (reason == 7)) {
                    if ((!callingAddress.isActive() || (endpointType == 2) || (endpointType == 3))
                            && (this.findConnection(callingAddress) == null)) {
                        createOtherConnection = true;
                    }
                    // findPeerAddress gives the call's third address, taken here as the last
                    // redirecting party. It returns null while the three-or-more flag is set.
                    AddressImpl lastRedirectingAddress = findPeerAddress(
                            callInfo.getCallingParty(),
                            callInfo.getCalledParty(), endpointType,
                            callInfo.getCallingPartyPartition(),
                            callInfo.getCalledPartyPartition());

                    String originalParty = callInfo.getOriginalParty();

                    // From here on calledAddress is the original called party. For reasons 6, 5, 3
                    // and 4 it gets state 1.
                    calledAddress =
                            provider.findAddress(originalParty, callInfo.getOriginalCalledPartyPartition(), 0);

                    if (ProviderImpl.traceModule.isDebugEnabled())
                        ProviderImpl.traceModule.debug("{" + this.call
                                + "} Received a redirected call -- lastRedAddress is "
                                + lastRedirectingAddress);
                    // An inactive last redirecting party that still has an external connection
                    // causes every external connection to be given state 1 with call control cause
                    // 210.
                    if (lastRedirectingAddress != null) {
                        if (!lastRedirectingAddress.isActive()) {
                            if (this.findConnection(lastRedirectingAddress) != null) {
                                this.callCleared(null, 1, ccnCall, 1, eventCause, mediaCause, 210, featureCause);
                            }
                        }
                    }
                }
                // The other party is created only when callingAddress is inactive or endpointType
                // is 2 or 3. It also requires either a participant list, or reason other than 6
                // with both callStateChanged and suppressCallStateChanges false.
                if ((!callingAddress.isActive() || (endpointType == 2) || (endpointType == 3))
                        && (makeup || (reason != 6 && !this.callStateChanged && !this.suppressCallStateChanges))) {
                    createOtherConnection = true;
                }
                // Outside makeup, an existing external connection for the other party cancels its
                // creation, and the local connection gets its offering states here. In makeup mode
                // these moves come from the dispatch that follows.
                if (!makeup) {
                    if (findConnection(otherAddress) != null) {
                        createOtherConnection = false;
                    }
                    // Reasons 6, 5, 3 and 4 put the called address in state 1; for reason 6 that
                    // is the original called party. Reasons 5, 3 and 4 also set callStateCause to
                    // 129 for the next flush.
                    if ((reason == 6) || (reason == 5) || (reason == 3) || (reason == 4)) {
                        if (calledAddress != null) {
                            calledAddress.setState(1);
                        }
                        if (reason != 6) {
                            callStateCause = 129;
                        }
                    }
                    // numberPI selects 2 or 3 from the local party's number presentation indicator.
                    updateConnectionState(ccnCall, address, numberPI ? 2 : 3, 49, eventCause, mediaCause, connection, featureCause);
                    updateCallControlConnectionState(ccnCall, address, 81, eventCause, mediaCause, callCtlCause, connection, featureCause);
                }

                break;

            case 3: // ACCEPTED
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + this.call
                            + "} Initializing to ACCEPTED for "
                            + address.toPrintString());
                // In ACCEPTED, ONHOLD, RINGBACK, PROCEEDING and PROGRESSING, multiParty == 0 limits
                // other-party creation to the two-party case.
                if ((multiParty == 0) && ((!otherAddress.isActive())
                        || (ccnCall.getDestinationType() == 2)
                        || (endpointType == 3))) {
                    createOtherConnection = true;
                }

                break;

            case 4: // DIALTONE
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + this.call
                            + "} Initializing to DIALTONE for "
                            + address.toPrintString());
                // Dial tone outside makeup moves the local connection to 51 and 84. It passes a
                // null terminal connection, so updateTerminalConnectionState finds or creates one
                // for the device and address.
                if (!makeup) {
                    updateConnectionState(ccnCall, address, numberPI ? 2 : 3, 51, eventCause, mediaCause, connection, featureCause);
                    updateCallControlConnectionState(ccnCall, address, 84, eventCause, mediaCause, callCtlCause, connection, featureCause);
                    if (ccnCall.isRemoteInUse()) {
                        TerminalConnectionImpl terminalConnection =
                                updateTerminalConnectionState(address, ccnCall, 66, eventCause, mediaCause, connection, null, featureCause);
                        if (!ccnCall.isPrivacyOn() && ccnCall.getCallSelectStatus() != 2) {
                            updateCallControlTerminalConnectionState(address, ccnCall, 100, eventCause, mediaCause, callCtlCause,
                                    connection, terminalConnection, featureCause);
                        } else {
                            updateCallControlTerminalConnectionState(address, ccnCall, 101, eventCause, mediaCause, callCtlCause,
                                    connection, terminalConnection, featureCause);
                        }
                    } else {
                        // The local branch creates the terminal connection with 67 inside the
                        // argument list and hands the result straight to the 98 update.
                        updateCallControlTerminalConnectionState(address, ccnCall, 98, eventCause, mediaCause, callCtlCause, connection,
                                updateTerminalConnectionState(address, ccnCall, 67, eventCause, mediaCause, connection, null, featureCause), featureCause);
                    }
                }
                break;

            case 5: // DIALING
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + this.call
                            + "} Initializing to DIALING for "
                            + address.toPrintString());
                break;

            case 6: // RINGBACK
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + this.call
                            + "} Initializing to RINGBACK for "
                            + address.toPrintString());
                // Ringback, proceeding and progressing check only the destination type, not
                // endpointType 3.
                if ((multiParty == 0) && ((!otherAddress.isActive())
                        || (ccnCall.getDestinationType() == 2))) {
                    createOtherConnection = true;
                }
                break;

            case 8: // CONNECTED
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + this.call
                            + "} Initializing to CONNECTED for "
                            + address.toPrintString());
                // A parked call never gets the other party's connection in the connected state.
                if (multiParty == 0 && !parkedCall) {
                    if ((!otherAddress.isActive())
                            || (ccnCall.getDestinationType() == 2)
                            || (endpointType == 3)) {
                        createOtherConnection = true;
                    }
                }

                break;

            case 9: // PROCEEDING
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + this.call
                            + "} Initializing to PROCEEDING for "
                            + address.toPrintString());
                if ((multiParty == 0) && ((!otherAddress.isActive())
                        || (ccnCall.getDestinationType() == 2))) {
                    createOtherConnection = true;
                }
                break;

            case 10: // ONHOLD
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + this.call
                            + "} Initializing to ONHOLD for "
                            + address.toPrintString());
                if ((multiParty == 0) && ((!otherAddress.isActive())
                        || (ccnCall.getDestinationType() == 2)
                        || (endpointType == 3))) {
                    createOtherConnection = true;
                }
                break;

            case 14: // DISCONNECTED
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + this.call
                            + "} Initializing to DISCONNECTED for "
                            + address.toPrintString());
                break;

            case 17: // PROGRESSING
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + this.call
                            + "} Initializing to PROGRESSING for "
                            + address.toPrintString());
                if ((multiParty == 0) && ((!otherAddress.isActive())
                        || (ccnCall.getDestinationType() == 2))) {
                    createOtherConnection = true;
                }
                break;

            default:
                ProviderImpl.traceModule.debug("{" + this.call
                        + "} Unsupported initial state " + state
                        + " for " + address.toPrintString());
                break;

        }
        // suppressCallStateChanges set suppresses every other-party connection, whatever the state
        // cases decided.
        if (createOtherConnection && !suppressCallStateChanges) {
            // Multi-party creation skips active participants and those that already have an
            // external connection. The rest get connections with their own names and indicators.
            if ((multiParty != 0) && (participantAddresses != null)) {
                // more than two parties
                for (int k3 = 0;
                        k3 < participantAddresses.length && participantAddresses[k3] != null;
                        k3++) {
                    if ((!participantAddresses[k3].isActive())
                            && (this.findConnection(participantAddresses[k3])
                            == null)) {

                        getOrCreateConnection(ccnCall, participantAddresses[k3], participantNames[k3], eventCause, mediaCause, origin,
                                featureCause, false,
                                participantNumberPIs[k3], participantNamePIs[k3]);

                    }
                }
            } else {
                // Other party becomes active
                getOrCreateConnection(ccnCall, otherAddress, otherPartyName, eventCause, mediaCause, origin, featureCause, false,
                        otherNumberPI, otherNamePI);
            }
        }
        return;
    }

    /**
     * Returns the connection id of address's existing connection. address must already be
     * in internalConnections, since the result is dereferenced without a null check.
     */
    final ConnectionIDImpl findConnectionId(ICCNCall ccnCall,
            AddressImpl address, int reason,
            JTAPICallInfo callInfo) {
        int g1 = 100;

        int i1 = 31;

        AddressImpl defaultAddress = null;

        String partyName = null;
        ConnectionImpl connection = null;

        // The id returned is taken from the internal connection found here; the default-address
        // step below does not change it.
        connection = (ConnectionImpl) internalConnections.get(address);

        // When isDeliverableEvent accepts the called-party name, a default-address connection is added
        // and immediately cleared. This does not affect the id returned.
        if (isDeliverableEvent(callInfo.getCalledPartyName())) {
            // The default address for endpoint 0 gets a connection with feature cause 10. It is
            // then moved alone to state 8 through callCleared with that address.
            defaultAddress = provider.getDefaultAddress(0);
            partyName = new String("");
            boolean numberPI = true;
            boolean namePI = true;
            getOrCreateConnection(ccnCall, defaultAddress, partyName, 100, 31, 0, 10, false, numberPI,
                    namePI);
            callCleared(defaultAddress, 1, ccnCall,
                    8, 100, 31, 100, reason);
        }
        return (ConnectionIDImpl) connection.getConnectionID();
    }

    /**
     * Creates the parked party's connection in this call and gives it the transfer controller's
     * connection id when one exists. It then dispatches the state event and lets the call found
     * for oldGlobalCallID make up its calls for reason 16. The global call id must resolve to a
     * call, because oldCall is used without a null check.
     */
    final void moveParkedPartyConnection(ICCNCall ccnCall,
            AddressImpl address, int reason,
            JTAPICallInfo callInfo,
            CCNGlobalCallID oldGlobalCallID) {
        int eventCause = 100;
        int callCtlCause = 209;
        int causeCode = 16;
        CallImpl oldCall = null;

        ConnectionImpl connection = null;
        String partyName = null;

        // The old call is found by its global call id before anything is created here.
        oldCall = callFactory.findCall(oldGlobalCallID);

        partyName = new String("");
        boolean numberPI = true;
        boolean namePI = true;

        // Name and presentation flags come from whichever side matches address, called side
        // first. With no match the name is empty and both flags are true.
        if ((address.getName().equals(callInfo.getCalledParty()))
               && (partitionsMatch(address.getPartition(), callInfo.getCalledPartyPartition()))) {
            partyName = callInfo.getCalledPartyName();
            numberPI = callInfo.getCalledPartyPi();
            namePI = callInfo.getCalledPartyNamePi();
        } else if ((address.getName().equals(
                callInfo.getCallingParty()))
                && (partitionsMatch(address.getPartition(), callInfo.getCallingPartyPartition()))) {
            partyName = callInfo.getCallingPartyName();
            numberPI = callInfo.getCallingPartyPi();
            namePI = callInfo.getCallingPartyNamePi();
        }
        ProviderImpl.traceModule.debug("{" + this.call
                +
                "} CallManager.moveParkedPartyConnection: Creating new connection for parked party");
        // The parked party is created as an internal connection, with cause code 16 and feature
        // cause 16.
        connection = getOrCreateConnection(ccnCall, address, partyName, eventCause, causeCode, 0, 16, true, numberPI, namePI);

        // The transfer controller's connection id, when the call holds one, replaces the new
        // connection's id.
        ConnectionIDImpl connectionID = this.call.getTransferControllerId();
        ProviderImpl.traceModule.debug("::: ParkedParty ConnectionID Retreival = " + connectionID);
        if (connectionID != null) {
            connection.setConnectionId(connectionID);
        }

        if (ProviderImpl.traceModule.isInfoEnabled())
            ProviderImpl.traceModule.info(
                    "{Address:" + address + ":" + address.getPartition() + "|Call:"
                    + this.call.toString(ccnCall)
                    + "} MAKEUP CallStateChanged ["
                    + " state=" + CTITrace.callState(ccnCall.getState())
                    + " cause=" + "CALLSTATECAUSE.NOERROR" + " ]");

        // Dispatch the CallStateChangedEvent
        dispatchCallEvent(ccnCall, ccnCall.getState(),
                0, address, eventCause, callCtlCause, null, 16, callInfo);
        // The old call then reports idle for every active address with reason 16.
        // makeupCallsForReason maps reason 16 (0x10) to meta 209.
        oldCall.callManager.makeupCallsForReason(16);

    }

    /**
     * Shared-line case. It creates a connection for address, passing false where the
     * parked-party path passes true. The state event with callCtlCause is dispatched only when
     * address is active.
     */
    final void remoteConnection(ICCNCall ccnCall, AddressImpl address,
            int reason,
            JTAPICallInfo callInfo, int callCtlCause) {
        int eventCause = 100;
        int causeCode = 31;
        String partyName = new String("");
        boolean numberPI = true;
        boolean namePI = true;

        if ((address.getName().equals(callInfo.getCalledParty()))
               && (partitionsMatch(address.getPartition(), callInfo.getCalledPartyPartition()))) {

            partyName = callInfo.getCalledPartyName();
            numberPI = callInfo.getCalledPartyPi();
            namePI = callInfo.getCalledPartyNamePi();
        } else if ((address.getName().equals(
                callInfo.getCallingParty()))
                && (partitionsMatch(address.getPartition(), callInfo.getCallingPartyPartition()))) {
            partyName = callInfo.getCallingPartyName();
            numberPI = callInfo.getCallingPartyPi();
            namePI = callInfo.getCallingPartyNamePi();
        }
        ProviderImpl.traceModule.debug(
                "{" + this.call
                + "} CallManager.remoteConnection: manage remoteConnection for SharedLines");
        // The caller's reason is the feature cause, and the internal flag is false. Any state
        // change for the connection comes only from the dispatch below.
        getOrCreateConnection(ccnCall, address, partyName, eventCause, causeCode, 0, reason, false, numberPI, namePI);

        if (address.isActive()) {
            if (ProviderImpl.traceModule.isInfoEnabled())
                ProviderImpl.traceModule.info(
                        "{remoteaddress:" + address + "|Call:" + this.call.toString(ccnCall)
                        + "} MAKEUP CallStateChanged ["
                        + " state=" + CTITrace.callState(ccnCall.getState())
                        + " cause=" + "CALLSTATECAUSE.NOERROR"
                        + " ]");
            dispatchCallEvent(ccnCall, ccnCall.getState(),
                    0, address,
                    eventCause, callCtlCause, null, reason, callInfo);
        }

    }

  /**
   * Creates the connection of a barged party. The name and indicators come from the info's called
   * side, or else its calling side. For an active address the party is dispatched into the call
   * and its terminal connection is then flagged as removed.
   */
  final void handleCallIdChanged(ICCNCall ccnCall, AddressImpl address, int reason,
      JTAPICallInfo callInfo, int originalState)
  {

    int callState = 100;
    int causeCode = 31;
    int terminalCause = 0;

    String partyName = new String("");
    boolean callingPartyPi = true;
    boolean callingPartyNamePi = true;

    if (address.getName().equals(callInfo.getCalledParty())
        && (partitionsMatch(address.getPartition(), callInfo
            .getCalledPartyPartition())))
    {
      partyName = callInfo.getCalledPartyName();
      callingPartyPi = callInfo.getCalledPartyPi();
      callingPartyNamePi = callInfo.getCalledPartyNamePi();
    }
    else if (address.getName().equals(callInfo.getCallingParty())
        && (partitionsMatch(address.getPartition(), callInfo
            .getCallingPartyPartition())))
    {
      partyName = callInfo.getCallingPartyName();
      callingPartyPi = callInfo.getCallingPartyPi();
      callingPartyNamePi = callInfo.getCallingPartyNamePi();
    }

    ProviderImpl.traceModule.info("{" + call + " DeviceName="
        + ccnCall.getDeviceName()
        + "} CallManager.bargeConnection:Creating connection for barged party");

    // Created with the internal flag false and reason as the feature cause.
    getOrCreateConnection(ccnCall, address, partyName, callState, causeCode, 0, 
                     reason, false, callingPartyPi, callingPartyNamePi);

    // sync up with call state
    if (address.isActive())
    {
      if (ProviderImpl.traceModule.isDebugEnabled())
      {
        ProviderImpl.traceModule.debug("{Barged Address:" + address + "|Call:"
            + call.toString(ccnCall) + "} MAKEUP CallStateChanged [" + " state="
            + CTITrace.callState(ccnCall.getState()) + " cause=" + originalState + " ]");
      }

      // State 8 is used whatever the ICCNCall's own state is, with 100 as callControlState and
      // originalState as jTapiCause.
      dispatchCallEvent(ccnCall, 8,
          0, address, callState, originalState, null,
          reason, callInfo);

      /**
       *  The terminal connection of the barged party is looked up
       *  by device name and address name.
       */
      TerminalConnectionImpl terminalConnection = (TerminalConnectionImpl) terminalConnectionsByKey
          .get(ccnCall.getDeviceName() + address.getName());
      if (terminalConnection != null)
      {

        // When the barged party's terminal connection is found under the key, it is flagged with
        // setCallRemoved(true); otherwise only an info trace is written.
        terminalConnection.setCallRemoved(true);
      }
      else
      {
        ProviderImpl.traceModule.info("{" + call
            + "} CallManager.BargedCall: "
            + "Error TerminalConnection in final call is null");

      }
    }

  }
  
  
  /*
   * Transferred Consult Call.
   */
  
  final void transferCall(ICCNCall finalCall, AddressImpl address, int reason,
      JTAPICallInfo callInfo)
  {

    // An active address learns the new state through its own call observer, with cause code 31. An
    // inactive address goes through callCleared with a null address, which moves every external
    // connection of the call to the mapped state, not just this address's. genCause 212 is the
    // originating cause used there.
    int callState     = 100;
    int genCause      = 212;
    int causeCode     = 31;
    int terminalCause = 0;
    ConnectionIDImpl id = null;
    ConnectionImpl connection;
    String partyName = new String("");
    boolean callingPartyPi = true;
    boolean callingPartyNamePi = true;

    if (address.getName().equals(callInfo.getCalledParty())
        && (partitionsMatch(address.getPartition(), callInfo
            .getCalledPartyPartition())))
    {
      partyName = callInfo.getCalledPartyName();
      callingPartyPi = callInfo.getCalledPartyPi();
      callingPartyNamePi = callInfo.getCalledPartyNamePi();
    }
    else if (address.getName().equals(callInfo.getCallingParty())
        && (partitionsMatch(address.getPartition(), callInfo
            .getCallingPartyPartition())))
    {
      partyName = callInfo.getCallingPartyName();
      callingPartyPi = callInfo.getCallingPartyPi();
      callingPartyNamePi = callInfo.getCallingPartyNamePi();
    }

    ProviderImpl.traceModule.info("{"
            + call
        + "} CallManager.transferCall: "
        + "Creating new connection for transferred party");

    // The connection is created first so that a transferred connection ID, if transferManager has one,
    // can replace its own ID.
    connection = getOrCreateConnection(finalCall, address, partyName, callState, causeCode, 0, 
                          reason, true, callingPartyPi, callingPartyNamePi);

    if (transferManager != null)
    {
      id = transferManager.getTransferredConnID(address);
    }

    // id stays null when there is no transfer manager or when it holds no id for address. A route
    // address observer below then receives null.
    ProviderImpl.traceModule.trace(" TransferConnection::ConnectionID Retreival = "
            + id);

    // Without a transfer manager or a stored ID, the connection keeps the ID that getOrCreateConnection
    // assigned.
    if (id != null)
    {
      connection.setConnectionId(id);
    }

    // sync up with call state
    if (address.isActive())
    {
      if (ProviderImpl.traceModule.isDebugEnabled())
      {
        ProviderImpl.traceModule.debug("{Address:" + address + "|Call:"
            + call.toString(finalCall) + "} MAKEUP CallStateChanged ["
            + " state=" + CTITrace.callState(finalCall.getState()) + " cause="
            + "CALLSTATECAUSE.NOERROR" + " ]");
      }

      // Route addresses are told about the transferred connection first
      if (address instanceof RouteAddressImpl)
      {
          ((RouteAddressCallObserver) ((IntraProviderAddress)address).getCallObserver())
                  .callCleared(id, reason);
      }
    
      ((IntraProviderAddress)address).getCallObserver().callStateChanged(finalCall, callInfo
          .getCCNCallInfo(), finalCall.getState(), causeCode, null);

    }
    else
    {
      /**
       * This is in-active address
       */
      int jCallState = JTAPIMapper.mapCallState(finalCall.getState());

      // sync up with call state
      if (ProviderImpl.traceModule.isDebugEnabled())
      {
        ProviderImpl.traceModule.debug("{Address:" + address + "|Call:"
            + call.toString(finalCall) + "} MAKEUP ExternalCallStateChanged ["
            + " state=" + CTITrace.callState(jCallState) + " cause=" + callState
            + " ]");
      }

      /**
       *  This callCleared is called for the External Address to be torn down
       */
      callCleared(null, 1, finalCall, jCallState,
          callState, causeCode, genCause, reason);
    }
  }

  /*
   * Conference Call, Merge Case
   */ 
  
  final synchronized void conferenceCall(ICCNCall finalCall,
      AddressImpl address, String deviceName, int reason,
      JTAPICallInfo callInfo, boolean isCalledPartyPi,
      boolean isCalledPartyNamePi)
  {

    // genCause 207 is the originating cause passed to callCleared when the address is inactive.
    int callState     = 100;
    int genCause      = 207;
    int causeCode     = 31;
    int terminalCause = 0;
    ConnectionImpl connection = null;

    ConnectionIDImpl id = null;

    // Only an active address refreshes the call's party information first.
    if (address.isActive())
    {

      /*
       * Retrieve the CallPartyInformationChanged Event here
       */
      this.getCallPtyInfoChg(finalCall, callInfo, address);
    }

    ProviderImpl.traceModule.info("{" + call
        + "} CallManager.conferenceCall: "
        + "Creating new connection for conferenced party");
    // findConnection searches clearedConnections only. When it gives null, getOrCreateConnection
    // looks an active address up in internalConnections; otherwise it creates a connection,
    // internal only when the address is active.
    connection = findConnection(address);

    /*
     *  No Connection Object exists
     */
    if (connection == null)
    {
      boolean bcAddress = false;

      if (address.isActive())
        bcAddress = true;

      // deviceName is used as the connection's name, so a name that isDeliverableEvent accepts
      // leaves connection null.
      connection = getOrCreateConnection(finalCall, address, deviceName,
          callState, causeCode, 0, 
                            reason, bcAddress, isCalledPartyPi,
          isCalledPartyNamePi);

    }

    id = null;

    // A conference manager may hold an earlier connection id for this address, which then replaces
    // the connection's own id.
    if (conferenceManager != null)
      id = conferenceManager.getConferencedConnID(address);

    // connection is null here only when getOrCreateConnection declined the name; both branches
    // below check for that.
    if (id != null && connection != null)
    {
      if (ProviderImpl.traceModule.isInfoEnabled())
        ProviderImpl.traceModule.info("{" + call
            + "} Merged Consult Call Connection ID " + id.intValue()
            + " retrieved");

      connection.setConnectionId(id);
    }
    else if (connection != null && ProviderImpl.traceModule.isInfoEnabled())
    {
      ProviderImpl.traceModule.info("{" + call
          + "} Create new externalConnection in conference call with Connection ID "
          + connection.getConnectionID().intValue() + " retrieved");
    }

    /*
     *  Make sure address is active before generating event.
     */
    if (address.isActive())
    {

      // sync up with call state
      if (ProviderImpl.traceModule.isDebugEnabled())
      {
        ProviderImpl.traceModule.debug("{Address:" + address + "|Call:"
            + call.toString(finalCall) + "} MAKEUP CallStateChanged ["
            + " state=" + CTITrace.callState(finalCall.getState()) + " cause="
            + "CALLSTATECAUSE.NOERROR" + " ]");
      }

      // Route addresses are told about the conferenced connection first
      if (address instanceof RouteAddressImpl)
      {
          ((RouteAddressCallObserver) (((IntraProviderAddress)address).getCallObserver()))
                  .callCleared(id, reason);
      }
    
      ((IntraProviderAddress)address).getCallObserver().callStateChanged(finalCall, callInfo
          .getCCNCallInfo(), finalCall.getState(), causeCode, null);

    }
    else
    {
      /**
       * This is in-active address
       */
      int jCallState = JTAPIMapper.mapCallState(finalCall.getState());

      // sync up with call state
      if (ProviderImpl.traceModule.isDebugEnabled())
      {
        ProviderImpl.traceModule.debug("{Address:" + address + "|Call:"
            + call.toString(finalCall) + "} MAKEUP ExternalCallStateChanged ["
            + " state=" + CTITrace.callState(jCallState) + " cause=" + callState
            + " ]");
      }

      // An inactive address is reported through callCleared with a null address, so every external
      // connection of the call moves to the mapped state with originating cause 207.
      callCleared(null, 1, finalCall, jCallState,
          callState, causeCode, genCause, reason);
    }
  }

  /**
   * Reports a privacy change on this address's terminal connection. The terminal connection takes
   * finalCall, and a privacy-changed event is queued. Its call control state then moves to 101
   * when privacy is on, or to 100 when it is off. Without a terminal connection only the flush
   * runs.
   */
  final void privacyChanged(AddressImpl address, ICCNCall finalCall,
      String callingDeviceName, String callingPartyName,
      String calledDeviceName, String calledPartyName, int reason,
      boolean privacy, boolean callingPartyNamePrivacy,
      boolean privacyChangedByCalled, boolean calledNamePrivacyCCNCall,
      String destinationDeviceName, String destinationPartyName,
      int lastRedirectPartition, int origCalledPartition,
      String lastRedirectDnName, String origCalledDnName)
  {
    ConnectionImpl connection;
    TerminalConnectionImpl terminalConnection;

    CiscoTermConnPrivacyChangedEvImpl termConnPrivacyChanged;


    terminalConnection = (TerminalConnectionImpl) terminalConnectionsByKey.get(finalCall.getDeviceName() + address.getName());

    connection = (ConnectionImpl) (internalConnections.get(address));

    if (terminalConnection != null)
    {
      terminalConnection.addCall(finalCall);

      // The privacy event is queued ahead of any state event, so both go out in the same set with
      // the privacy event first.
      termConnPrivacyChanged = new CiscoTermConnPrivacyChangedEvImpl(
              terminalConnection,
              100,
              100,
              mapEventCause(reason));
      
      pendingEvents.addElement(termConnPrivacyChanged);

      if (finalCall.isPrivacyOn())
      {
        /*
         * Privacy On
         */
        updateCallControlTerminalConnectionState(address, finalCall, 
                          101, 
                          100,
                          0, JTAPIMapper.getCallCtrlEvCause(0), connection, 
                          terminalConnection, reason);
      }
      else
      {
        /*
         * Privacy Off
         */
        updateCallControlTerminalConnectionState(address, finalCall, 
                          100,
                          100,
                          0, JTAPIMapper.getCallCtrlEvCause(0), connection, 
                          terminalConnection, reason);
      }
    }

    flushEvents();
  }

  /**
   * Applies a call-select change to this address's terminal connection. In state 10, the on-hold
   * state in processEvent, status 2 gives 66 and 101, status 0 gives 67 and 99, and other statuses
   * change nothing. In other states only a remote-in-use call moves: to 101 for status 2,
   * otherwise to 100. The flush always runs.
   */
  final void callSelectChanged(AddressImpl address, ICCNCall finalCall,
      String callingDeviceName, String callingPartyName,
      String calledDeviceName, String calledPartyName, int reason,
      boolean privacy, boolean callingPartyNamePrivacy,
      boolean privacyChangedByCalled, boolean calledNamePrivacyCCNCall,
      String destinationDeviceName, String destinationPartyName,
      int lastRedirectPartition, int origCalledPartition,
      String lastRedirectDnName, String origCalledDnName)
  {
    ConnectionImpl connection;
    TerminalConnectionImpl terminalConnection;

    int termCause = 100;
    int subTermCause = 0;

    terminalConnection = (TerminalConnectionImpl) terminalConnectionsByKey.get(finalCall
        .getDeviceName()
        + address.getName());

    connection = (ConnectionImpl) (internalConnections.get(address));

    // subTermCause is computeReason(100, reason), so the conference or call-state-changed flag
    // turns it into 207 or 212.
    subTermCause = computeReason(termCause, reason);

    if (terminalConnection != null)
    {
      terminalConnection.addCall(finalCall);

      if (finalCall.getState() == 10)
      {
        if (finalCall.getCallSelectStatus() == 2)
        {
          updateTerminalConnectionState(address, finalCall, 
                                    66, 
                                    termCause, 0,
                                    connection, terminalConnection, reason);


          updateCallControlTerminalConnectionState(address, finalCall, 
                               101,
                               termCause, 0, 
                               subTermCause, connection, 
                               terminalConnection, reason);

        }
        else if (finalCall.getCallSelectStatus() == 0)
        {
          updateTerminalConnectionState(address, finalCall, 
                                    67, 
                                    termCause, 0,
                                    connection, terminalConnection, reason);

          updateCallControlTerminalConnectionState(address, finalCall, 
                               99, 
                               termCause, 0,
                               subTermCause, connection, 
                               terminalConnection, reason);
        }
      }
      else
      {
        if (finalCall.isRemoteInUse())
        {
          if (finalCall.getCallSelectStatus() == 2)
          {
            updateCallControlTerminalConnectionState(address, finalCall, 
                                 101,
                                 termCause, 0, 
                                 subTermCause, connection, 
                                 terminalConnection, reason);
          }
          else
          {
            updateCallControlTerminalConnectionState(address, finalCall, 
                                 100,
                                 termCause, 0, 
                                 subTermCause, connection, 
                                 terminalConnection, reason);
          }
        }
      }
    }

    flushEvents();
  }

  /**
   * Handles a call-info change for address. When neither party name is accepted by
   * isDeliverableEvent, it usually builds or clears the remote party's external connection, and
   * for reasons 10, 15 and 16 it goes to callPartyInfoChanged. updateCallInfo always runs. Only
   * reason 2, while the call is in state 4 or 5 or a transfer manager exists, leaves handled at 0
   * and reaches the transfer handling at the end.
   */
  final void routeCallInfo(AddressImpl address, ICCNCall finalCall,
      JTAPICallInfo callInfo, boolean eventStarted, boolean eventEnded,
      int eventMode)
  {

    String strCallingParty = callInfo.getCallingParty();
    String callingPartyName = callInfo.getCallingPartyName();
    String strCalledParty = callInfo.getCalledParty();
    String calledPartyName = callInfo.getCalledPartyName();
    int callCause = callInfo.getReason();

    // Set once the call info has been dealt with here
    int handled = 0;
    int origPartyControl = 100;

    /*
     * False when the address is the called party of the call
     */
    boolean CallCtlChange = true;

    if (address.getName().equals(callInfo.getCalledParty())
            && (partitionsMatch(address.getPartition(), 
	    callInfo.getCalledPartyPartition())))
    	{
    	  CallCtlChange = false;
    	}

    // Call info is processed here only when isDeliverableEvent rejects both party names. Otherwise the
    // event counts as handled and only updateCallInfo runs.
    if (!isDeliverableEvent(callingPartyName) && !isDeliverableEvent(calledPartyName))
    {
      if (callCause != 10 && callCause != 16 && callCause != 15)
      {
        if (finalCall.getState() != 5 && finalCall.getState() != 4
            && (callCause != 2 || (callCause == 2 && transferManager == null)))
        {
          // errorCause is the call control cause passed to most callCleared calls in this block.
          int errorCause = JTAPIDecoder.getCallCtlCauseFromReason(callCause);

          AddressImpl originatorAddr;
          AddressImpl destinationAddr;

          // When this address is not the called party, the calling number is looked up with
          // endpoint 1 and the called number with eventMode. When it is the called party, the two
          // are swapped.
          if (CallCtlChange)
          {
            originatorAddr = provider.findAddress(strCallingParty,
                    callInfo.getCallingPartyPartition(), 1);
            destinationAddr = provider.findAddress(strCalledParty,
                    callInfo.getCalledPartyPartition(), eventMode);
          }
          else
          {
            originatorAddr = provider.findAddress(strCallingParty,
                    callInfo.getCallingPartyPartition(), eventMode);
            destinationAddr = provider.findAddress(strCalledParty,
                    callInfo.getCalledPartyPartition(), 1);
          }

          /*
           * The party at the other end of the call, seen from the address
           */
          AddressImpl remoteAddr;
          String remotePartyName;
          boolean remotePartyPi;
          boolean remotePartyNamePi;

          // remoteAddr is the side opposite address, compared by identity. When address is not the
          // originator object, the originator is taken as the remote party.
          if (address == originatorAddr)
          {
            remoteAddr = destinationAddr;
            remotePartyName = calledPartyName;
            remotePartyPi = callInfo.getCalledPartyPi();
            remotePartyNamePi = callInfo.getCalledPartyNamePi();
          }
          else
          {
            remoteAddr = originatorAddr;
            remotePartyName = callingPartyName;
            remotePartyPi = callInfo.getCallingPartyPi();
            remotePartyNamePi = callInfo.getCallingPartyNamePi();
          }

          /*
           * Any further address of the call beside the two parties
           */
          AddressImpl[] callAddresses = call.getAddresses();
          AddressImpl otherAddr = null;

          // otherAddr ends as the last call address that is neither side.
          if (callAddresses != null)
          {
            for (int index = 0; index < callAddresses.length; index++)
            {
              if (callAddresses[index] != originatorAddr
                  && callAddresses[index] != destinationAddr)
              {
                otherAddr = callAddresses[index];
              }
            }
          }

          // Except for reasons 24 and 25: an inactive remote, or eventMode 2 or 3, with no
          // connection in the call gets one, with its state set to eventMode unless that is 0, and
          // then a 15 or 2 move. It then gets 15 or 3 even when its connection already existed.
          if (callCause != 24 && callCause != 25)
          {
            if (!remoteAddr.isActive() || eventMode == 2 || eventMode == 3)
            {
              if ((ConnectionImpl) call.getConnectionForAddress(remoteAddr) == null)
              {
                if (findConnection(remoteAddr) == null)
                {
                  // An eventMode of 0 leaves the remote address's state as it is.
                  if (eventMode != 0)
                  {
                    remoteAddr.setState(eventMode);
                  }
                  getOrCreateConnection(finalCall, remoteAddr, remotePartyName, 100, 31, 0,
                      callCause, false, remotePartyPi, remotePartyNamePi);
                }

                if (eventMode == 3)
                {
                  callCleared(remoteAddr, 1, finalCall, 15, 100, 31, errorCause, callCause);
                }
                else
                {
                  callCleared(remoteAddr, 1, finalCall, 2, 100, 31, errorCause, callCause);
                }
              }

              if (eventMode == 3)
              {
                callCleared(remoteAddr, 1, finalCall, 15, 100, 31, errorCause, callCause);
              }
              else
              {
                callCleared(remoteAddr, 1, finalCall, 3, 100, 31, 100, 12);
              }
            }
          }
          else if ((!remoteAddr.isActive() || eventMode == 2 || eventMode == 3)
              && (ConnectionImpl) call.getConnectionForAddress(remoteAddr) == null)
          {
            // Reasons 24 and 25 reach here only when the remote has no connection in the call. The
            // connection is created if needed and moved once, to 15 or to the call's mapped state.
            if (findConnection(remoteAddr) == null)
            {
              if (eventMode != 0)
              {
                remoteAddr.setState(eventMode);
              }
              getOrCreateConnection(finalCall, remoteAddr, remotePartyName, 100, 31, 0,
                  callCause, false, remotePartyPi, remotePartyNamePi);
            }

            if (eventMode == 3)
            {
              callCleared(remoteAddr, 1, finalCall, 15, 100, 31, errorCause, callCause);
            }
            else
            {
              callCleared(remoteAddr, 1, finalCall,
                  JTAPIMapper.mapCallState(finalCall.getState()), 100, 31,
                  errorCause, callCause);
            }
          }

          // Reason 2 with eventMode 2 and no transfer manager moves every external connection to
          // 8. Otherwise an inactive remote is moved to 2 and then 3.
          if (callCause == 2 && eventMode == 2 && transferManager == null)
          {
            callCleared(null, 1, finalCall, 8, 100, 31, errorCause, callCause);
          }
          else if (!remoteAddr.isActive())
          {
            callCleared(remoteAddr, 1, finalCall, 2, 100, 31, errorCause, callCause);
            callCleared(remoteAddr, 1, finalCall, 3, 100, 31, 100, 12);
          }

          // A third address that is inactive is given state 1.
          if (otherAddr != null && !otherAddr.isActive())
          {
            callCleared(otherAddr, 1, finalCall, 1, 100, 31, errorCause, callCause);
          }

          handled = 1;
        }
        else if (callCause != 2)
        {
          handled = 1;
        }
      }
      else
      {
        callPartyInfoChanged(finalCall, strCallingParty, callingPartyName,
            strCalledParty, calledPartyName, callCause, callInfo,
            CallCtlChange, eventMode);
        handled = 1;
      }
    }
    else
    {
      handled = 1;
    }

    // updateCallInfo runs on every path, including the early-handled ones, and any exception it
    // throws is swallowed. The calling and called partitions are passed both for the modified ids
    // and for the current ids.
    try
    {
      updateCallInfo(callInfo, callInfo.getCallingParty(),
          callInfo.getCallingPartyName(), callInfo.getCalledParty(),
          callInfo.getCalledPartyName(), callInfo.getModifiedCallingParty(),
          callInfo.getModifiedCalledParty(), address, eventMode,
          callInfo.getCallingPartyPartition(), callInfo.getCalledPartyPartition(),
          callInfo.getCallingPartyPartition(), callInfo.getCalledPartyPartition());
    }
    catch (Exception ex)
    {
      if (callInfo == null)
      {
        ProviderImpl.traceModule.info("Partition Debug : NULL CPIC Received ");
      }
    }

    if (handled != 0)
    {
      return;
    }

    // Transfer handling runs once per transfer. It skips the transfer controller's own address and
    // any transfer already marked through setCallPtyInfoChg.
    if (transferManager != null)
    {
      transferManager.getConsultCall();
      transferManager.getFinalCall();

      AddressImpl blindController = transferManager.getTransferControllerAddress();

      if (blindController != null && blindController.equals(address))
      {
        return;
      }

      if (transferManager.getCallPtyInfoChg())
      {
        return;
      }

      transferManager.setCallPtyInfoChg(true);

      // An inactive transfer controller causes every external connection to be given state 1, with
      // originating cause 212. Each inactive side of the transfer is then added through
      // transferCall with reason 2.
      if (blindController != null && !blindController.isActive())
      {
        callCleared(null, 1, finalCall, 1, 100, 31, 212, callCause);
      }

      AddressImpl destinationAddr;
      if (CallCtlChange)
      {
        destinationAddr = provider.findAddress(strCalledParty,
                callInfo.getCalledPartyPartition(), eventMode);
      }
      else
      {
        destinationAddr = provider.findAddress(strCalledParty,
                callInfo.getCalledPartyPartition(), 1);
      }

      if (!destinationAddr.isActive())
      {
        transferCall(finalCall, destinationAddr, 2, callInfo);
      }

      AddressImpl originatorAddr;
      if (CallCtlChange)
      {
        originatorAddr = provider.findAddress(strCallingParty,
                callInfo.getCallingPartyPartition(), 1);
      }
      else
      {
        originatorAddr = provider.findAddress(strCallingParty,
                callInfo.getCallingPartyPartition(), eventMode);
      }

      if (!originatorAddr.isActive())
      {
        transferCall(finalCall, originatorAddr, 2, callInfo);
      }

      return;
    }

    // Reached only for reason 2 in call state 4 or 5 when there is no transfer manager.
    if (ProviderImpl.traceModule.isInfoEnabled())
    {
      ProviderImpl.traceModule.info("{" + call
          + "} ERROR: Transfer manager is null");
    }
  }

	/**
	 * Applies a party change for park (cause 10), cause 15 and cause 16. Both parties are resolved
	 * with the same endpoint rule as routeCallInfo, using the default address for an empty number.
	 * The first call address that is neither party is taken as the peer. Other causes only flush.
	 */
	final void callPartyInfoChanged(ICCNCall ccnCall,String origNum, String origName, String termNum, String termName,
	                            int cause, JTAPICallInfo ini, boolean inverted, int endpointType) {
		AddressImpl peerAddress = null;
		String parkNumber = null;
		// A park with no called number is dropped before anything is built, and no flush runs.
		if ((cause == 10) && ((termNum == null) || (termNum.length() == 0))) {
			if (ProviderImpl.traceModule.isWarningEnabled())
				ProviderImpl.traceModule.warning(
					"{" + call + "} " +
					"ignoring CallPartyInfoChange event with null called party ");
			return;
		}
		String cname[] = new String[2];
		AddressImpl addresses[] = new AddressImpl[2];
		boolean numPIs[] = (boolean[]) Array.newInstance(Boolean.TYPE, 2);
		boolean nampPIs[] = (boolean[]) Array.newInstance(Boolean.TYPE, 2);
		if ((null != origNum) && (origNum.length() != 0)) {
			if (!inverted) {
				addresses[0] = provider.findAddress(origNum, ini.getCallingPartyPartition(), endpointType);
			} else {
				addresses[0] = provider.findAddress(origNum, ini.getCallingPartyPartition(), 1);
			}
			cname[0] = origName;
			numPIs[0] = ini.getCallingPartyPi();
			nampPIs[0] = ini.getCallingPartyNamePi();
		} else {
			if (!inverted) {
				addresses[0] = provider.getDefaultAddress(endpointType);
			} else {
				addresses[0] = provider.getDefaultAddress(1);
			}
			cname[0] = "";
			numPIs[0] = true;
			nampPIs[0] = true;
		}
		if ((null != termNum) && (termNum.length() != 0)) {
			if (inverted) {
				addresses[1] = provider.findAddress(termNum, ini.getCalledPartyPartition(),endpointType);
			} else {
				addresses[1] = provider.findAddress(termNum, ini.getCalledPartyPartition(),1);
			}
			cname[1] = termName;
			numPIs[1] = ini.getCalledPartyPi();
			nampPIs[1] = ini.getCalledPartyNamePi();
		} else {
			if (inverted) {
				addresses[1] = provider.getDefaultAddress(endpointType);
			} else {
				addresses[1] = provider.getDefaultAddress(1);
			}
			cname[1] = "";
			numPIs[1] = true;
			nampPIs[1] = true;
		}
		AddressImpl ac[] = call.getAddresses();
		for (int i = 0; i < ac.length; i++) {
			if ((ac[i] != addresses[0]) && (ac[i] != addresses[1])) {
				peerAddress = ac[i];
				break;
			}
		}
		// nameIndex is the endpoint type for the park lookups. A called name of "Park Number"
		// takes the called number, with endpointType when inverted and 1 otherwise. A calling name
		// of "Park Number" takes the calling number, with 1 when inverted and endpointType
		// otherwise. Example: called name "Park Number", number 3100, inverted false gives park
		// number 3100 looked up with 1.
		int nameIndex = 1;
		if (termName.equals("Park Number")) {
			if (termNum != null) {
				parkNumber = termNum;
			} else {
				parkNumber = "";
			}
			if (inverted) {
				nameIndex = endpointType;
			} else {
				nameIndex = 1;
			}
		} else if (origName.equals("Park Number")) {
			if (origNum != null) {
				parkNumber = origNum;
			} else {
				parkNumber = "";
			}
			if (inverted) {
				nameIndex = 1;
			} else {
				nameIndex = endpointType;
			}
		}
		switch (cause) {
			case 10:
				// A call that already has connections on the "Park Number" address is left
				// untouched, and the return also skips flushEvents.
				if (call.getConnectionsForAddress(
					provider.findAddress("Park Number", ini.getCalledPartyPartition(), nameIndex)).size() > 0)
					return;
				// An inactive peer causes every external connection to be given state 1 with cause
				// 209.
				if ((peerAddress != null) && (!peerAddress.isActive()))
					callCleared(null, 1, ccnCall, 1, 100, 31, 209, cause);
				// lookup kept for its side effects
				provider.findAddress("Park Number", ini.getCalledPartyPartition(), nameIndex);
				AddressImpl parknum = provider.findAddress(parkNumber, ini.getCalledPartyPartition(), nameIndex);
				// The park address is marked active before getOrCreateConnection, so that call
				// looks it up in internalConnections rather than through findConnection.
				parknum.setActive(true);
				// The park number gets a connection with feature cause 10, is moved alone to state
				// 20, and becomes the call's pending address, which cause 15 later clears.
				getOrCreateConnection(ccnCall, parknum, "",100, 31, 0, 10, false, true, true);
				callCleared(parknum, 1, ccnCall, 20, 100, 31, 209, cause);
				call.setPendingAddress(parknum);
				break;
			case 15:
				// Cause 15 first gives the pending park address state 1. Then each party that has
				// no connection in the call and is inactive gets one and moves to 2 and then 3.
				AddressImpl pending_address = call.getPendingAddress();
				if (pending_address != null)
					callCleared(pending_address, 1, ccnCall, 1, 100, 31, 209, cause);
				for (int i = 0; i < addresses.length; i++) {
					if (call.getConnectionsForAddress(addresses[i]).size() != 0)
						continue;
					if (addresses[i].isActive())
						continue;
					getOrCreateConnection(ccnCall, addresses[i], cname[i],100, 31, 0, 16, false, numPIs[i], nampPIs[i]);
					callCleared(addresses[i], 1, ccnCall, 2, 100, 31, 209, cause);
					callCleared(addresses[i], 1, ccnCall, 3, 100, 31, 100, cause);
				}
				break;
			case 16:
				// Cause 16 adds the missing inactive parties in state 8, then calls
				// setActive(false) on an inactive peer and gives it state 1.
				for (int i = 0; i < addresses.length; i++) {
					if (call.getConnectionsForAddress(addresses[i]).size() != 0)
						continue;
					if (addresses[i].isActive())
						continue;
					getOrCreateConnection(ccnCall, addresses[i], cname[i], 100, 31, 0, 16, false, numPIs[i], nampPIs[i]);
					callCleared(addresses[i], 1, ccnCall, 8, 100, 31, 209, cause);
				}
				if ((peerAddress != null) && (!peerAddress.isActive())) {
					peerAddress.setActive(false);
					callCleared(peerAddress, 1, ccnCall, 1, 100, 31, 209, cause);
				}
				break;
		}
		flushEvents();
	}

	/**
	 * Brings a conference's participant list into the call. Each listed participant and then
	 * participant are turned into addresses, with the default address for an empty number. Each
	 * inactive address with no connection in the call is added through conferenceCall with reason
	 * 9. An existing connection only gets its address PI updated.
	 */
	final void updateParticipants(ICCNCall ccnCall,
			AddressImpl address, JTAPICCNParticipantInfo participant,
		JTAPICCNParticipantInfo participants[],
			JTAPICCNParticipantInfo firstParticipant) 
	{
		AddressImpl addresses[] = null;
		String names[] = null;
		boolean numberPIs[] = null;
		boolean namePIs[] = null;
		// One call info built from ccnCall serves every conferenceCall below.
		JTAPICallInfo ini = createCallInfo(ccnCall);
		// lookup kept for its side effects
		provider.findAddress(firstParticipant.number,
				firstParticipant.partition, firstParticipant.endpointType);
		if (participants != null && participants.length > 0) {
			// The arrays hold one slot more than the list, for participant.
			addresses = new AddressImpl[participants.length + 1];
			names = new String[participants.length + 1];
			numberPIs = (boolean[] )Array.newInstance(Boolean.TYPE, participants.length + 1);
			namePIs = (boolean[] )Array.newInstance(Boolean.TYPE, participants.length + 1);
			int i = 0;
			for (int j = 0; j < participants.length; j++) {
				String number = participants[j].number;
				if (number != null && number.length() != 0) {
					// Listed numbers are looked up with endpoint 1 and then resolved with the
					// participant's endpoint type. participant itself is looked up with its own
					// endpoint type.
					addresses[i] =
					resolveAddress(provider.findAddress(number,
						participants[j].partition, 1),
						participants[j].endpointType);
					names[i] = participants[j].name;
					numberPIs[i] = participants[j].numberPI;
					namePIs[i++] = participants[j].namePI;
					continue;
				}
				addresses[i] = provider.getDefaultAddress(participants[j].endpointType);
				names[i] = "";
				numberPIs[i] = true;
				namePIs[i++] = true;
			}

			if (participant != null) {
				if (participant.number == null || participant.number.length() == 0) {
					addresses[i] = provider.getDefaultAddress(participant.endpointType);
					names[i] = "";
					numberPIs[i] = true;
					namePIs[i++] = true;
				} else {
					addresses[i] =
						resolveAddress(provider.findAddress(participant.number,
							participant.partition, participant.endpointType),
							participant.endpointType);
					names[i] = participant.name;
					numberPIs[i] = participant.numberPI;
					namePIs[i++] = participant.namePI;
				}
			}
		}

		if (addresses != null) {
			for (int k = 0; k < addresses.length; k++) {
				ConnectionImpl connection = (ConnectionImpl)call.getConnectionForAddress(addresses[k]);
				if (connection == null) {
					if (!addresses[k].isActive()) {
						conferenceCall(ccnCall, addresses[k], names[k], 9,
							ini, numberPIs[k], namePIs[k]);
					}
				} else {
					// An existing connection only gets its address PI: 2 when the number indicator
					// is true, 3 when it is false.
					connection.setAddressPI(!numberPIs[k] ? 3 : 2);
				}
			}
		}
		flushEvents();
	}

	/**
	 * Finishes a transfer from the participant list. An inactive transfer controller that still
	 * has connections in the call is given state 1. Then every participant address with no
	 * connection in the call is added through transferCall with reason 2. transferManager must be
	 * set, since its consult call is read first.
	 */
	final void completeTransfer(ICCNCall ccnCall, 
			AddressImpl address, JTAPICCNParticipantInfo participant,
			JTAPICCNParticipantInfo participants[],
		AddressImpl controllerAddress) {
		CallImpl consultCall = transferManager.getConsultCall();
		AddressImpl addresses[] = null;
		AddressImpl transfererAddress = controllerAddress;
		JTAPICallInfo ini = createCallInfo(ccnCall);
		if (participants != null && participants.length > 0) {
			addresses =	new AddressImpl[participants.length + 1];
			int j = 0;
			for (int k = 0; k < participants.length; k++) {
				String number = participants[k].number;
				if (number == null || number.length() == 0) {
					addresses[j++] =
						provider.getDefaultAddress(participants[k].endpointType);
				} else {
					addresses[j++] =
						resolveAddress(
							provider.findAddress(number, participants[k].partition, participants[k].endpointType),
							participants[k].endpointType);
				}
			}
			if (participant != null) {
				String number = participant.number;
				if (number == null || number.length() == 0) {
					addresses[j++] = provider.getDefaultAddress(participant.endpointType);
				} else {
					addresses[j++] =
					resolveAddress(
						provider.findAddress(number,participant.partition, participant.endpointType),
						participant.endpointType);
				}
			}
		}
		// The controller is moved with originating cause 212 and trigger 2, and only that address
		// is touched.
		if (transfererAddress != null && call.getConnectionsForAddress(transfererAddress).size() > 0     && !transfererAddress.isActive()) {
			callCleared(transfererAddress, 1, ccnCall, 1, 100, 31, 212, 2);
		}
		if (addresses != null) {
			for (int l = 0; l < addresses.length; l++) {
				if (call.getConnectionForAddress(addresses[l]) == null) {
					ICCNCall targetCall;
					// An active address uses its own ICCNCall from the consult call when there is
					// one; every other address uses ccnCall.
					if (addresses[l].isActive() && consultCall != null) {
						targetCall = consultCall.getCCNCallForAddress(addresses[l]);
					} else {
						targetCall = ccnCall;
					}
					transferCall(targetCall, addresses[l], 2, ini);
				}
			}
		}
		flushEvents();
	}

	/**
	 * Adds each participant address that is inactive and has no connection in the call, with the
	 * caller's cause as feature cause. Each one is then reported in state 8 with originating cause
	 * 209 and trigger 10, whatever cause was given.
	 */
	final void handleParticipants(ICCNCall ccnCall, AddressImpl address,
		JTAPICCNParticipantInfo participant, JTAPICCNParticipantInfo participants[],
	JTAPICCNParticipantInfo firstParticipant, int cause)
	{
		AddressImpl addresses[] = null;
		String names[] = null;
		boolean numberPIs[] = null;
		boolean namePIs[] = null;
		if (participants != null && participants.length > 0) {
			addresses =	new AddressImpl[participants.length + 1];
			names = new String[participants.length + 1];
			numberPIs = (boolean[] )Array.newInstance(Boolean.TYPE, participants.length + 1);
			namePIs = (boolean[] )Array.newInstance(Boolean.TYPE, participants.length + 1);

			int j = 0;
			for (int i = 0; i < participants.length; i++) {
				String number = participants[i].number;
				if (number == null || number.length() == 0) {
					names[j] = "";
					addresses[j] =
						provider.getDefaultAddress(participants[i].endpointType);
					numberPIs[j] = true;
					namePIs[j++] = true;
					continue;
				}
				addresses[j] =
					resolveAddress(
						provider.findAddress(number, participants[i].partition, participants[i].endpointType),
						participants[i].endpointType);

				names[j] = participants[i].name;
				numberPIs[j] = participants[i].numberPI;
				namePIs[j++] = participants[i].namePI;

			}

			if (participant != null) {
				String number = participant.number;
				if (number == null || number.length() == 0) {
					addresses[j] = provider.getDefaultAddress(participant.endpointType);
					names[j] = "";
					numberPIs[j] = true;
					namePIs[j++] = true;
				} else {
					addresses[j] =
						resolveAddress(provider.findAddress(number,
							participant.partition, participant.endpointType),
							participant.endpointType);
					names[j] = participant.name;
					numberPIs[j] = participant.numberPI;
					namePIs[j++] = participant.namePI;
				}
			}
		}
		if (addresses != null) {
			for (int k = 0; k < addresses.length; k++) {
				if (call.getConnectionsForAddress(addresses[k]).size() != 0)
					continue;
				if (addresses[k].isActive())
					continue;
				getOrCreateConnection(ccnCall, addresses[k], names[k], 100, 31, 0, cause, false, numberPIs[k], namePIs[k]);
				callCleared(addresses[k], 1, ccnCall, 8, 100, 31, 209, 10);
			}

		}
		// No flush here: connection events queued above stay in pendingEvents until a later
		// flushEvents. The flag is set even when participants is null or empty.
		setConferenced(true);
	}

	/**
	 * Routes a conference-state notification by cause and status. Cause 9 with status 1 updates
	 * participants, and cause 2 with status 1 completes a transfer. Causes 15, 16 or 10 with
	 * status 1 add participants. Status 2 with any cause but 2 and 20 clears the last participant.
	 * conferenceState stops repeats of the same state, except on the 15, 16 and 10 branch.
	 */
	final void handleConferenceStateChange(ICCNCall ccnCall,
			AddressImpl address, int state, CCNGlobalCallID globalCallId, int status,
		JTAPICCNParticipantInfo participant, JTAPICCNParticipantInfo participants[],
	JTAPICCNParticipantInfo firstParticipant, int cause)
	{
		if (cause == 9 && status == 1) {
			// lookups kept for their side effects
			provider.findAddress(participant.number, participant.partition, participant.endpointType);
			provider.findAddress(firstParticipant.number, firstParticipant.partition, firstParticipant.endpointType);
			// A missing conference manager is only traced; the participant update still runs.
			if (conferenceManager == null) {
				if (ProviderImpl.traceModule.isWarningEnabled())
					ProviderImpl.traceModule.warning("{" + call + "}" +
							"CallManager:ConferenceStateChangedEv: " +
							"is received for feature other than conference," +
							"ConferenceMgr is NULL !! "); 
			}
			if (conferenceState != state) {
				conferenceState = state;
				updateParticipants(ccnCall, address, participant,
						participants, firstParticipant);
			}
		} else if (cause == 2 && status == 1) {
			if (conferenceState != state) {
				conferenceState = state;
				// The transfer branch records the new state before checking the transfer manager,
				// so a repeat of the same state is ignored even when the first attempt returned
				// early.
				if (transferManager == null) {
					if (ProviderImpl.traceModule.isWarningEnabled())
						ProviderImpl.traceModule.warning("{" + call + "}" +
							"CallManager:ConferenceStateChangedEv: " +
							"ERROR: Transfer Manager is null");
					return;
				}
				completeTransfer(ccnCall, address, participant,
						participants, transferManager.getTransferControllerAddress()); 
				transferManager.setTransferEnded(true);
			}
		} else if ((cause == 15 || cause == 16 || cause == 10) && status == 1) {
			conferenceState = state;
			handleParticipants(ccnCall, address, participant,
				participants, firstParticipant, cause);
		} else if ((cause != 2 || status != 2) && cause != 20 && status == 2 && conferenceState != state) {
			// Example: cause 10 with status 2 gives call control cause 209; cause 9 gives 207 only
			// while the conference flag is set, and 100 otherwise.
			conferenceState = state;
			int callCtlCause = 100;
			if (cause == 9 & useConferenceCause()) {
				callCtlCause = 207;
			} else if (cause == 10) {
				callCtlCause = 209;
			}
			// A participant other than this address, by name or by the same name in another
			// partition, is given state 1 alone with terminating cause 0. If that participant's
			// address is active, the method returns instead.
			if (participant != null &&
					(!address.getName().equals(participant.number) ||
					 (address.getName().equals(participant.number) &&
							 !partitionsMatch(participant.partition,address.getPartition())))) {

				AddressImpl lastAddress = provider.findAddress(participant.number,
						participant.partition, participant.endpointType); 
			  if (lastAddress.isActive())
			  	return;
				callCleared(lastAddress, 1, ccnCall, 1, 100, 0, callCtlCause, cause); 
			}
		}
	}

	/**
	 * Same peer rule as callPartyInfoChanged, with the peer side looked up with endpoint 1.
	 * Returns null when getCallingPartyDnInfo() is true or no third address exists.
	 */
	final AddressImpl findPeerAddress(String connAddrsName, String peerAddrsName, int endpointType,
	                                  String partition, String peerPartition) {
		if(getCallingPartyDnInfo())
		{
			return null;
		}
		AddressImpl peerAddr = null;
		AddressImpl addresses[] = new AddressImpl[2];
		addresses[0] = provider.findAddress(connAddrsName, partition, endpointType);
		addresses[1] = provider.findAddress(peerAddrsName, peerPartition, 1);
		// The peer is the first call address that is the same object as neither looked-up address.
		AddressImpl ac[] = call.getAddresses();
		for (int k = 0; k < ac.length; k++)
			if (ac[k] != addresses[0] && ac[k] != addresses[1]) {
				peerAddr = ac[k];
				break;
			}
		return peerAddr;
	}

	/**
	 * Returns true for the names "Call Manager" and "Conference" and for any name starting with
	 * "Barge", compared case-sensitively; null and empty give false. Callers treat true as a name
	 * that gets no connection: getOrCreateConnection returns null for it, and routeCallInfo skips
	 * its party handling. Example: "Barge 2001" gives true, "barge" gives false.
	 */
	final boolean isDeliverableEvent(String dn)
  {
    if (dn != null && !dn.equals("") && 
        (dn.equals("Call Manager") || 
         dn.equals("Conference") || dn.startsWith("Barge"))) {
      return true;
    }
    return false;
  }

	/**
	 * Turns a detected digit into a media DTMF event for this address's terminal connection, but
	 * only when detection is enabled on it. The event is posted at once with meta code 129 through
	 * postEvents. It bypasses pendingEvents and the meta code rules of flushEvents.
	 */
	final synchronized void dispatchDtmf(AddressImpl address, ICCNCall ccnCall, int key) {
		TerminalImpl terminal = provider.getOrCreateTerminal(ccnCall.getDeviceName());
		if (terminal != null) {
			TerminalConnectionImpl terminalConnection = (TerminalConnectionImpl)terminalConnectionsByKey.get(ccnCall.getDeviceName() + address.getName());
			if (terminalConnection != null) {
				if (terminalConnection.isDtmfDetectionEnabled()){
					if (ProviderImpl.traceModule.isDebugEnabled())
						ProviderImpl.traceModule.debug("{" + call + "} "+
								"MediaTermConnDtmfEvImpl event."); 
					EventVector events = new EventVector();
					int dtmf_key;
					boolean dtmf_in_composite_mode;
					// digit index to DTMF character: 0-9, A-D, '*', '#'
					switch (key)
					{
						case 0:
							dtmf_key = 48;
							dtmf_in_composite_mode=true;
							break;

						case 1:
							dtmf_key = 49;
							dtmf_in_composite_mode=true;
							break;

						case 2:
							dtmf_key = 50;
							dtmf_in_composite_mode=true;
							break;

						case 3:
							dtmf_key = 51;
							dtmf_in_composite_mode=true;
							break;

						case 4:
							dtmf_key = 52;
							dtmf_in_composite_mode=true;
							break;

						case 5:
							dtmf_key = 53;
							dtmf_in_composite_mode=true;
							break;

						case 6:
							dtmf_key = 54;
							dtmf_in_composite_mode=true;
							break;

						case 7:
							dtmf_key = 55;
							dtmf_in_composite_mode=true;
							break;

						case 8:
							dtmf_key = 56;
							dtmf_in_composite_mode=true;
							break;

						case 9:
							dtmf_key = 57;
							dtmf_in_composite_mode=true;
							break;

						case 10:
							dtmf_key = 65;
							dtmf_in_composite_mode=true;
							break;

						case 11:
							dtmf_key = 66;
							dtmf_in_composite_mode=true;
							break;

						case 12:
							dtmf_key = 67;
							dtmf_in_composite_mode=true;
							break;

						case 13:
							dtmf_key = 68;
							dtmf_in_composite_mode=true;
							break;

						case 14:
							dtmf_key = 42;
							dtmf_in_composite_mode=true;
							break;

						case 15:
							dtmf_key = 35;
							dtmf_in_composite_mode=true;
							break;

						default:
							dtmf_key = 90;
							dtmf_in_composite_mode=false;
							if (ProviderImpl.traceModule.isDebugEnabled())
								ProviderImpl.traceModule.debug("{" + call + "} "+
										"MediaTermConnDtmfEvImpl " +
										"Unsupported digit = " + key); 
					}

					// Keys 0 to 15 produce an event; for example, key 14 gives 42, cast to the
					// char '*'. Any other key only traces.
					if (dtmf_in_composite_mode) {
						events.addElement(new MediaTermConnDtmfEvImpl(terminalConnection, 
								400, (char)dtmf_key, 12));
						postEvents(events, 129);
					}
			  } else { 
					if (ProviderImpl.traceModule.isDebugEnabled())
						ProviderImpl.traceModule.debug("{" + call + "} "+
								"skipping MediaTermConnDtmfEvImpl " +
								"event because dtmfDetection is disabled"); 
				}
			}
		}
	}

	/**
	 * Only j equal to 121 produces a tone-changed event. It carries phone_tone and whichCode and
	 * is posted at once with meta code 129, outside pendingEvents.
	 */
	final synchronized void reportToneChanged(AddressImpl address, ICCNCall ccnCall,
  int phone_tone, int j, int whichCode) {
		if (j == 121) {
			int callCtlToneId = 510;
			int j1 = 22;
			EventVector events = new EventVector();
			events.addElement(new CiscoToneChangedEvImpl("CiscoToneChangedEv",	call, 100,	callCtlToneId,	phone_tone, whichCode, j1));
			postEvents(events, 129);
		}
	}

	/**
	 * Reports the address idle through the normal dispatch path: state 1 with the special cause
	 * mapping and reason -1. The reason therefore comes from a call info freshly built from
	 * ccnCall.
	 */
	final void fireIdleCallState(ICCNCall ccnCall, AddressImpl address, int cause) {
		if (ProviderImpl.traceModule.isInfoEnabled())
			ProviderImpl.traceModule.info("{Address:" + address + "|Call:" + call.toString(ccnCall)	+ 
					"} MAKEUP CallStateChanged [ state=" + "STATE_IDLE" +
					" cause=" + "NOERROR" + " ]");
		JTAPICallInfo ini = createCallInfo(ccnCall);
		reportCallEventWithCause(ccnCall, 1, JTAPIMapper.mapSpecialCause(cause), address, null, -1, ini);
	}

	/**
	 * Returns this address's connection in the call, creating it when missing. Active addresses
	 * are looked up in internalConnections and inactive ones among the external connections. A
	 * name that isDeliverableEvent accepts returns null even when a connection exists. A new
	 * connection queues a created event and is filed in one map. An existing internal connection
	 * takes ccnCall, while an existing external one is returned untouched.
	 */
	final ConnectionImpl getOrCreateConnection(ICCNCall ccnCall,
     AddressImpl address, String name, int cause,
			int metaCode, int callFlags, int featureCause, boolean internalConn, boolean numberPI, boolean namePI){
		ConnectionImpl connection = null;
		if (address.isActive()){
			connection = (ConnectionImpl)internalConnections.get(address);
			// An entry whose connection points at a different address object is not reused.
			if (connection != null && connection.getAddress() != address)
				connection = null;
		} else {
			connection = findConnection(address);
		}

		if (isDeliverableEvent(name))
			return null;
		if (connection == null) {
			// Only new type-4 addresses take their state from the destination type here, using the
			// same mapping as the offering case.
			if (address.getType() == 4 && ccnCall != null) {
				switch (ccnCall.getDestinationType()) {
				case 1:
					address.setState(1);
					break;

				case 2:
					if (!address.isActive())
						address.setState(2);
					break;

				default:
					address.setState(4);
					break;
				}
			}
			// callFlags reaches prepareAddress as its cause, so 6 or 7 set the consulting terminal
			// connection.
			prepareAddress(ccnCall, address, callFlags);
			// The first connection of a call still in state 32 moves the call to 33. That queues
			// the active event before this connection's created event.
			if (call.state == 32)
				setCallState(call, 33, cause, metaCode, featureCause);
			// New connections start in state 48.
			connection = new ConnectionImpl(provider, call, address, ccnCall, 48, featureCause, internalConn, numberPI, namePI);
			if (ProviderImpl.traceModule.isDebugEnabled())
				ProviderImpl.traceModule.debug("{ CcnCall=" + ccnCall + " Connection=" + connection + ": creating new Connection for CCNCall }");
			pendingEvents.addElement(new ConnCreatedEvImpl(connection, cause, metaCode, mapEventCause(featureCause)));
			// Each new connection goes into exactly one map: clearedConnections keyed by
			// connection, or internalConnections keyed by address.
			if (connection.isExternal())
				clearedConnections.put(connection, address);
			else
				internalConnections.put(address, connection);
		} else if (!connection.isExternal()) {
			prepareAddress(ccnCall, address, callFlags);
			connection.addCall(ccnCall);
			if (ProviderImpl.traceModule.isDebugEnabled()) {
				ProviderImpl.traceModule.debug("{ Adding CCNCall " + ccnCall + " to Connection:" + connection + " }");
			}
		}
		return connection;
	}

	/**
	 * Returns the terminal connection for the ccnCall's device and this address. A new one is
	 * created only when the device resolves to a terminal and a connection is given; it starts in
	 * state 64, queues a created event and is stored under the device-plus-address key. An
	 * existing one takes ccnCall. Returns null when nothing could be found or created.
	 */
	final TerminalConnectionImpl getOrCreateTerminalConnection(
			ICCNCall ccnCall, int cause, int metaCode, AddressImpl address,
			Connection connection, int featureCause){
		TerminalConnectionImpl terminalConnection = (TerminalConnectionImpl)terminalConnectionsByKey.get(ccnCall.getDeviceName() + address.getName());
		if (terminalConnection == null) {
			TerminalImpl terminal = provider.getOrCreateTerminal(ccnCall.getDeviceName());
			if (terminal != null) {
				if (connection != null) {
					terminalConnection = new TerminalConnectionImpl(provider, connection, terminal, ccnCall, 64);
					pendingEvents.addElement(new TermConnCreatedEvImpl(terminalConnection, cause, metaCode,	mapEventCause(featureCause)));
					terminalConnectionsByKey.put(ccnCall.getDeviceName() + address.getName(),	terminalConnection);
				}
			} else if (ProviderImpl.traceModule.isWarningEnabled()) {
				ProviderImpl.traceModule.warning("{" + call + "} " + "CallManager.getTerminalConnection: did not find Terminal for this event.");
			}
		} else {
	  	terminalConnection.addCall(ccnCall);
		}
		return terminalConnection;
	}

    final TerminalConnectionImpl getTerminalConnection(TerminalImpl tm, AddressImpl am)
    { 
        TerminalConnectionImpl tc = null;
        if(terminalConnectionsByKey != null)
        {
            // The key is the terminal name directly followed by the address name;
            // updateCallControlTerminalConnectionState removes entries with a key built the same way.
            String key = tm.getName() + am.getName();
            tc = (TerminalConnectionImpl)terminalConnectionsByKey.get(key);
        }
        return tc;
    }

    /**
     * Reports every active address of the call idle after its call id changed. The connection
     * array is read once, so connections removed during the loop are still visited. Before each
     * idle dispatch, all external connections are given state 1 when any remain. meta is passed as
     * the dispatch's jTapiCause and reason as its reason, and the info is built once from sub.
     */
    final void handleThisCallIdChanged(ICCNCall sub, int reason, int meta)
    {
        Connection[] conns = call.getConnections();
        JTAPICallInfo info = null;

        if(conns != null)
        {
            for(int i = 0; i < conns.length; i++)
            {
                ConnectionImpl conn = (ConnectionImpl)conns[i];
                AddressImpl am = (AddressImpl)conn.getAddress();

                if(am.isActive())
                {
                    if(null == info)
                        info = createCallInfo(sub);

                    if(ProviderImpl.traceModule.isTraceEnabled())
                    {
                        ProviderImpl.traceModule.trace("{Address:" + am + "|Call:" +
                        call.toString(sub) + "} " +
                        "MAKEUP CallStateChanged [" + " state=" +
                        "STATE_IDLE" + " Reason=" + reason + " cause=" +
                        "JTAPIINTERNALCAUSE ]");
                    }
                    // The clearedConnections table being non-empty is the only condition for the cleared
                    // notification before each idle event.
                    if(!clearedConnections.isEmpty())
                    {
                        callCleared(null, 1, sub, 1, 100, 31, meta, reason);
                    }
                    dispatchCallEvent(sub, 1, 0x1f4, am, 100, meta, null, reason, info);
                }
            }
        }
        flushEvents();
    }

    /**
     * Reports each active address idle once per ICCNCall its connection carries, after giving any
     * external connections state 1.
     */
    final void makeupCallsForReason(int reason)
    {
        Connection[] conns = call.getConnections();
        JTAPICallInfo info = null;
        int meta = 0;
        // meta comes from the reason map, or 100 when the map has no entry, and reasons 2, 9 and
        // 16 then force 212, 207 and 209. Example: reason 2 gives 212 whatever the map says.
        meta = JTAPIDecoder.getCallCtlCauseFromReason(reason);
        if(-1 == meta)
            meta = 100;
        if(reason == 2) meta = 212;
        if(reason == 0x09) meta = 207;
        if(reason == 0x10) meta = 209;

        if(conns != null)
        {
            for(int i = 0; i < conns.length; i++)
            {
                ConnectionImpl conn = (ConnectionImpl)conns[i];
                AddressImpl am = (AddressImpl)conn.getAddress();
                ICCNCall[] subCalls = conn.getCalls();

                for(int j = 0; j < subCalls.length; j++)
                {
                    ICCNCall sub = subCalls[j];

                    if(am.isActive())
                    {
                        if(null == info)
                            info = createCallInfo(sub);

                        if(ProviderImpl.traceModule.isTraceEnabled())
                        {
                            ProviderImpl.traceModule.trace("{Address:" + am + "|Call:" +
                            call.toString(sub) + "} " +
                            "MAKEUP CallStateChanged [" + " state=" +
                            "STATE_IDLE" + " cause=" +
                            "JTAPIINTERNALCAUSE ]");
                        }
                        if(!clearedConnections.isEmpty())
                        {
                            callCleared(null, 1, sub, 1, 100, 31, meta, reason);
                        }
                        // Unlike handleThisCallIdChanged, the derived meta reaches only callCleared; this
                        // report carries the reason alone.
                        reportCallEventWithCause(sub, 1, 0x1f4, am, null, reason, info);
                    }
                }
            }
        }
        flushEvents();
    }

    /**
     * Reports one connection gone. An active address goes through the idle dispatch with reason
     * 12. Otherwise every external connection is given state 1 with no ICCNCall. In both cases the
     * queued events are then flushed.
     */
    final void removeConnection(ConnectionImpl conn)
    {
        ICCNCall sub = conn.currentCall;
        AddressImpl am = conn.address;

        // With no current call nothing is reported and flushEvents is not called.
        if(sub != null)
        {
            if(conn.address.isActive())
            {
                if(ProviderImpl.traceModule.isTraceEnabled())
                {
                    ProviderImpl.traceModule.trace(
                    " MAKEUP CallStateChanged [ state=STATE_IDLE cause=INTERNALCAUSE ]");
                }
                reportCallEventWithCause(sub, 1, 0x1f4, am, null, 12,
                createCallInfo(sub));
            }
            else
            {
                if(ProviderImpl.traceModule.isTraceEnabled())
                {
                    ProviderImpl.traceModule.trace(
                    " MAKEUP ExternalCallStateChanged [ state=STATE_IDLE cause=NONSELECTEDUSERCLEARING ]");
                }
                callCleared(null, 1, null, 1, 100, 31, 100, 12);
            }
            flushEvents();
        }
    }

    /**
     * Builds a new JTAPICallInfo over sub's raw call info on every call.
     */
    final JTAPICallInfo createCallInfo(ICCNCall sub)
    {
        return new JTAPICallInfo(sub.getCallInfo(), provider);
    }

    /**
     * Changes the call's state only when the state differs. For 33 it queues a consult-call active
     * event when the call has a consulting terminal connection, otherwise a plain active event;
     * both are built with 106 and meta. For 34 it queues an invalid event and interrupts every
     * waiting semaphore with reason.
     */
    final void setCallState(CallImpl call, int state, int reason, int meta, int trigger)
    {
        CallEvImpl ev = null;

        if(call != null && call.getState() != state)
        {
            call.setState(state);
            switch(state)
            {
            case 32:
                call.setState(32);
                break;

            case 34:
                ev = new CallInvalidEvImpl(call, reason, 
                meta, mapEventCause(trigger));
                clearWaitingSemaphores(reason);
                break;

            case 33:
                TerminalConnection termconn = call.getConsultingTerminalConnectionInternal();

                if(termconn != null)
                    ev = new CiscoConsultCallActiveEvImpl(call, termconn, 106, meta, mapEventCause(trigger));
                else
                    ev = new CallActiveEvImpl(call, 106, meta, mapEventCause(trigger));
                break;
            }
            pendingEvents.addElement(ev);
        }
    }

    /**
     * Sets the connection's address PI to newState, and queues the state event from getCalledParty
     * when transitionState accepts the new state. Returns conn, which may be null.
     */
    final Connection updateConnectionState(ICCNCall subCall, AddressImpl am,
                    int newState, int state, int eventCause ,int causeCode, ConnectionImpl conn, int trigger)
    {
        if(conn != null)
        {
          // The address PI is updated even when transitionState refuses the change; only the event
          // depends on the transition.
          conn.setAddressPI(newState);
          if(conn.transitionState(state))
          {
             pendingEvents.addElement(getCalledParty(conn, eventCause, causeCode, trigger));
          }
        }

        return conn;
    }

    /**
     * Moves the connection's call control state and, when the move is accepted, queues the
     * matching event and may invalidate the call. A null connection or a refused move does
     * nothing.
     */
    final void updateCallControlConnectionState(ICCNCall call, Address am, int state,
                    int eventCause, int causeCode, int callCtlCause, ConnectionImpl conn, int trigger)
    {
        boolean raiseEvent = true;

        // transitionCallControlState gets callCtlCause and the ICCNCall along with the state, and
        // everything below depends on it accepting the move.
        if(conn != null && conn.transitionCallControlState(state, callCtlCause, call))
        {
            switch(state)
            {
            // Entering 88 records the call's called address name as the connection's requested
            // address, which the dialing event later reads.
            case 88: 
                if(this.call.getCalledAddress() != null)
                    conn.setRequestedAddress(this.call.getCalledAddress().getName());
                break;

            // In state 89 an event is raised unless the control state is 80; either the
            // clearedConnections table or the internalConnections table loses its entry, and if
            // neither rule applies the event is suppressed.
            case 89: 
                if(conn.getCallControlState() == 80)
                    raiseEvent = false;
                if(conn.isExternal())
                {
                    clearedConnections.remove(conn);
                }
                else if(this.call.getConnectionForAddress((AddressImpl)am) == null)
                {
                    internalConnections.remove(am);
                }
                else
                {
                    raiseEvent = false;
                }
                break;
            }

            if(raiseEvent)
                pendingEvents.addElement(getCalledPartyDnInfo(conn, eventCause, causeCode, callCtlCause, trigger));

            // Once the last connection is gone the call moves to state 34, which builds the
            // invalid event and releases waiting semaphores; eventCause and causeCode are passed on
            // as reason and meta.
            if(this.call.getConnections() == null)
                setCallState(this.call, 34, eventCause, causeCode, trigger);
        }
    }

    /**
     * Moves the terminal connection's state with setHoldState, and queues the matching event when
     * that reports a change. A null termconn is first found or created for the device and address.
     */
    final TerminalConnectionImpl updateTerminalConnectionState(AddressImpl am, ICCNCall call,
                    int state, int eventCause, int causeCode, ConnectionImpl conn, TerminalConnectionImpl termconn, int trigger)
    {
        if(termconn == null)
        {
            // The endpoint lookup receives causeCode before eventCause here, the reverse of
            // updateCallControlTerminalConnectionState.
            termconn = getOrCreateTerminalConnection(call, causeCode, eventCause, am, conn, trigger);
        }

        if(termconn != null && termconn.setHoldState(state, call))
            pendingEvents.addElement(getCalledPartyName(termconn, eventCause, causeCode, trigger));

        return termconn;
    }

    /**
     * Moves the terminal connection's call control state and queues the matching event when
     * setCallControlState reports a change. A terminal connection that lands in 102 leaves the key
     * table first.
     */
    final TerminalConnectionImpl updateCallControlTerminalConnectionState(AddressImpl am, ICCNCall call, int state, int eventCause, int causeCode, int callCtlCause, ConnectionImpl conn, TerminalConnectionImpl termconn, int trigger)
    {
        if(termconn == null)
        {
            termconn = getOrCreateTerminalConnection(call, eventCause, causeCode, am, conn, trigger);
        }
        if(termconn != null)
        {
            // callCtlCause 212 and 207 are the values makeupCallsForReason forces for reasons 2 and
            // 9, so those causes survive; any other callCtlCause on a 99 to 98 move becomes 214.
            if(termconn.getCallControlState() == 99 && state == 98 && callCtlCause != 212 && callCtlCause != 207)
                callCtlCause = 214;
            if(termconn.setCallControlState(state, call))
            {
                 // the terminal connection is no longer tracked once it reaches state 102
                 if(termconn.getCallControlState() == 102){
                     String key = call.getDeviceName()+am.getName();
                     terminalConnectionsByKey.remove(key);
                 } 
                 pendingEvents.addElement(getCalledPartyNamePi(termconn, eventCause, causeCode, callCtlCause, trigger));
            }
         }
        return termconn;
    }

    /**
     * Returns the provider's terminal named pid. Lookup exceptions are swallowed, and a null or
     * failed lookup yields a new TerminalImpl built with false as its third argument.
     */
    final Terminal getCCNCallInfo(String pid)
    {
        Terminal tm = null;

        try
        {
            tm = provider.lookupTerminal(pid);
        }
        catch(Exception e) { }

        if(tm == null)
            tm = new TerminalImpl(provider, pid, false);
        return tm;
    }

    /**
     * 17 maps to 203; every other state goes through getCallControlState, where 17 would give 17.
     */
    static final int toJtapiCause(int callState)
    {
        switch(callState)
        {
        default:
            return getCallControlState(callState);
        case 17: 
            return 203;
        }
    }

    /**
     * Fixed lookup table in which any value not listed gives 100. Examples: 53 gives 101, and 125
     * gives 108.
     */
    static final int getCallControlState(int callState)
    {
        switch(callState)
        {
        case 0:
            return 100;
        case 1:
            return 103;
        case 2:
            return 109;
        case 3:
            return 103;
        case 6:
            return 104;
        case 7:
        case 16:
            return 100;
        case 17:
            return 17;
        case 18:
            return 18;
        case 19:
            return 100;
        case 20:
            return 18;
        case 21:
            return 100;
        case 22:
        case 25:
            return 103;
        case 26:
            return 100;
        case 27:
        case 28:
            return 103;
        case 29:
            return 109;
        case 30:
        case 31:
            return 100;
        case 34:
            return 108;
        case 38:
        case 41:
            return 109;
        case 42:
            return 108;
        case 43:
            return 100;
        case 44:
        case 47:
        case 49:
        case 50:
            return 107;
        case 53:
            return 101;
        case 54:
        case 57:
        case 58:
        case 63:
        case 65:
        case 66:
        case 69:
        case 70:
        case 79:
        case 81:
        case 82:
        case 83:
        case 84:
        case 85:
        case 86:
        case 88:
        case 90:
        case 91:
        case 95:
        case 96:
        case 97:
        case 98:
        case 99:
            return 100;
        case 100:
            return 101;
        case 101:
            return 100;
        case 102:
        case 111:
            return 101;
        case 122:
        case 123:
            return 102;
        case 125:
            return 108;
        case 126:
        case 127:
            return 100;
        default:
            return 100;
        }
    }

    /**
     * Overwrites the meta code of every event the iterator yields; a null iterator does nothing.
     * snapshotCall uses this to stamp all snapshot events with receivedSnapshotCouple.
     */
    final void getCallCtlCause(Iterator eventIterator, int meta)
    {
        if(eventIterator != null)
        {
            while(eventIterator.hasMoreElements())
            {
                EvImpl ev = (EvImpl)eventIterator.nextElement();
                ev.setMetaCode(meta);
            }
        }
    }

    /**
     * For reason 2, an IntraProviderAddress is replaced by the same name found in the unknown
     * partition, and any other address is set to state 2. For reason 1, only an
     * ExtraProviderAddress is set to state 1. Other reasons return am unchanged. Callers pass
     * destination or endpoint types as reason.
     */
    private final AddressImpl resolveAddress(AddressImpl am, int reason)
    {
        AddressImpl rs = am; 
        switch(reason)
        {
        case 2: 
            if(am instanceof IntraProviderAddress)
                rs = provider.findAddressInUnknownPartition(am.getName(), reason);
            else
                am.setState(2);
            break;

        case 1: 
            if(am instanceof ExtraProviderAddress)
                am.setState(1);
            break;
        }
        return rs;
    }

    /**
     * With a non-empty number, finds the called address with endpoint 0 and resolves it by
     * destinationType. It stores the result as the call's called address with both indicators true
     * and rebuilds the called-party info. An empty or null number returns null and changes
     * nothing.
     */
    private final AddressImpl lookupCalledAddress(String calledId, int destinationType, String calledpartition, JTAPICallInfo info)
    {
        AddressImpl rs = null;        
        if(calledId != null && calledId.length() > 0)
        {
            rs = provider.findAddress(calledId, calledpartition, 0);
            rs = resolveAddress(rs, destinationType);
            call.setCalledAddressState(rs, true, true);
            getCallSelectStatus(info);
            if(ProviderImpl.traceModule.isDebugEnabled())
                ProviderImpl.traceModule.debug(
                    "{" + call + "} " +
                    "CallManager.processCallStateChange: CalledAddress was null, setting it to " +
                    call.getCalledAddress());
        }
        return rs;
    }

    /**
     * Refreshes the call's current calling and called parties, their display names and party info,
     * and the modified calling and called addresses, then the last redirected address.
     * Current-party lookups use the info's own partitions and endpointType. am is reused when it
     * is that party in a matching partition.
     */
    private final void updateCallInfo(JTAPICallInfo info,
                    String ciid, String cidisplayName, String cdid, String cddisplayName, String mciid, 
                    String mcdid, AddressImpl am, int endpointType, String mcipartition, String mcdpartition,
                    String cipartition, String cdpartition)
    {
      AddressImpl newAddress = null;
      // The given address is reused only when its name matches and partitionsMatch accepts the
      // two partitions; otherwise the calling party is looked up, or the default address is used
      // when the id is empty.
      if(am.getName().equals(ciid) && partitionsMatch(am.getPartition(), info.getCallingPartyPartition()))
      {
        newAddress = am;
        call.setCurrentCallingState(newAddress, info.getCallingPartyPi(), info.getCallingPartyNamePi());
        if(ProviderImpl.traceModule.isDebugEnabled())
          ProviderImpl.traceModule.debug("PS-DEBUG 5: Set Current CALLING Address " +newAddress.getName() +":"+ newAddress.getPartition());
      }
      if(newAddress == null)
      {
        if(ciid != null && ciid.length() > 0)
        {
          newAddress = provider.findAddress(ciid, info.getCallingPartyPartition(), endpointType);
          call.setCurrentCallingState(newAddress, info.getCallingPartyPi(), info.getCallingPartyNamePi());
          call.setCurrentCallingDisplayName(cidisplayName);
          newAddress.setDisplayName(cidisplayName);

          if(ProviderImpl.traceModule.isDebugEnabled())
            ProviderImpl.traceModule.debug("Partition Debug : Set Current CALLING Address " +newAddress.getName()+":"+newAddress.getPartition());
        }
        else 
        {
          newAddress = provider.getDefaultAddress(0);
          call.setCurrentCallingState(newAddress, true, true);
          call.setCurrentCallingDisplayName(cidisplayName);
          if(ProviderImpl.traceModule.isDebugEnabled())
            ProviderImpl.traceModule.debug("Partition Debug : Set Current CALLING Address " +newAddress.getName()+":"+newAddress.getPartition());
        }
      } 

        // The unicode name and locale are copied from the info whichever address was chosen above.
        call.setCurrentCallingPartyUnicodeDisplayName(info.getCurrentCallingPartyUnicodeDisplayName());
        call.setCurrentCallingPartyUnicodeDisplayNamelocale(info.getCurrentCallingPartyUnicodeDisplayNamelocale());

        CiscoUrlInfoImpl currentCallingUrl = null;
        // A SIP URL is attached only when the raw info has calling-party DN info with an
        // unmodified URL. The party info is built from the values the call now holds.
        if( info.getCCNCallInfo() !=null && info.getCCNCallInfo().getCallingPartyDnInfo() != null && info.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl != null)
        {
           currentCallingUrl = new CiscoUrlInfoImpl(info.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.host, info.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.user, info.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.port, info.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.transPortType, info.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.urlType);
        }
        call.setCurrentCallingPartyInfo(new CiscoPartyInfoImpl(currentCallingUrl, call.getCurrentCallingAddress(), call.getCurrentCallingPartyDisplayName(), call.getCurrentCallingPartyUnicodeDisplayName(), call.getCurrentCallingPartyUnicodeDisplayNamelocale(), call.getCurrentCallingAddressPI(), call.getCurrentCallingDisplayNamePI()));
    
        ProviderImpl.traceModule.debug("{" + call + "} " +
                    "CallManager.updateCurrentCallInfo: " +
                    "Setting currentCallingParty to " +
                    newAddress.getName()+":"+newAddress.getPartition() +
                    " NumberPI=" + info.getCallingPartyPi() + " NamePI=" +
                    info.getCallingPartyNamePi() );

        // update the called Party information
        newAddress = null;
        if(am.getName().equals(cdid) && partitionsMatch(am.getPartition(), info.getCalledPartyPartition()))
        {
          newAddress = am;
          call.setCurrentCalledState(newAddress, info.getCalledPartyPi(), info.getCalledPartyNamePi());
          if(ProviderImpl.traceModule.isDebugEnabled())
            ProviderImpl.traceModule.debug("Partition Debug : Set Current Called Address "+ newAddress.getName() + ":" + newAddress.getPartition());
        }
        if(newAddress == null)
        {
          if(cdid != null && cdid.length() > 0)
          {
            newAddress = provider.findAddress(cdid, info.getCalledPartyPartition(), endpointType);
            call.setCurrentCalledState(newAddress, info.getCalledPartyPi(), info.getCalledPartyNamePi());
            call.setCurrentCalledDisplayName(cddisplayName);
            newAddress.setDisplayName(cddisplayName);
            if(ProviderImpl.traceModule.isDebugEnabled())
              ProviderImpl.traceModule.debug("Partition Debug : Set Current Called Address "+ newAddress.getName() + ":" + newAddress.getPartition());
          } 
          else 
          {
            newAddress = provider.getDefaultAddress(0);
            call.setCurrentCalledState(newAddress, true, true);
            call.setCurrentCalledDisplayName(cddisplayName);
            if(ProviderImpl.traceModule.isDebugEnabled())
              ProviderImpl.traceModule.debug("Partition Debug : Set Current Called Address "+ newAddress.getName() + ":" + newAddress.getPartition());
          }
        } 

        call.setCurrentCalledPartyUnicodeDisplayName(info.getCurrentCalledPartyUnicodeDisplayName());
        call.setCurrentCalledPartyUnicodeDisplayNamelocale(info.getCurrentCalledPartyUnicodeDisplayNamelocale());

        CiscoUrlInfoImpl currentCalledUrl = null;
        if( info.getCCNCallInfo() !=null && info.getCCNCallInfo().getCalledPartyDnInfo() != null && info.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl != null)
        {
            currentCalledUrl = new CiscoUrlInfoImpl(info.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.host, info.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.user, info.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.port, info.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.transPortType, info.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.urlType);
        }
        call.setCurrentCalledPartyInfo(new CiscoPartyInfoImpl(currentCalledUrl, call.getCurrentCalledAddress(), call.getCurrentCalledPartyDisplayName(), call.getCurrentCalledPartyUnicodeDisplayName(), call.getCurrentCalledPartyUnicodeDisplayNamelocale(), call.getCurrentCalledAddressPI(), call.getCurrentCalledDisplayNamePI()));

        ProviderImpl.traceModule.debug("{" + call + "} " +
                "CallManager.updateCurrentCallInfo: " +
                "Setting currentCalledParty to " + newAddress.getName()+":"+newAddress.getPartition() +
                " NumberPI=" + info.getCalledPartyPi() + " NamePI=" +
                info.getCalledPartyNamePi() ); 

        // update the modifiedCallingId information
        if(mciid != null && mciid.length() > 0)
        {
            // Modified ids are looked up with 0 rather than endpointType, and an empty id always
            // resets the modified address to the default address.
            newAddress = provider.findAddress(mciid, mcipartition, 0);
            if(!newAddress.equals(call.getModifiedCallingAddress()))
                ProviderImpl.traceModule.debug("{" + call + "} " +
                "CallManager.updateCurrentCallInfo:updating modifiedCallingParty to " + mciid + ":" + newAddress.getPartition());
            call.setModifiedCallingAddress((Address)newAddress);
        } 
        else 
        {
            newAddress = provider.getDefaultAddress(0);
            call.setModifiedCallingAddress((Address)newAddress);
            ProviderImpl.traceModule.debug("{" + call + "} " +
            "CallManager.updateCurrentCallInfo:modifiedCallingParty not available. Setting it to Unknown");
        }

        // now set the ModifiedCalledId
        if(mcdid != null && mcdid.length() > 0)
        {
            newAddress = provider.findAddress(mcdid, mcdpartition, 0);
            if(!newAddress.equals(call.getModifiedCalledAddress()))
                ProviderImpl.traceModule.debug("{" + call + "} " +
                "CallManager.updateCurrentCallInfo:updating modifiedCalledParty to " + mcdid);
            call.setModifiedCalledAddress((Address)newAddress);
        } 
        else 
        {
            newAddress = provider.getDefaultAddress(0);
            call.setModifiedCalledAddress((Address)newAddress);
            ProviderImpl.traceModule.debug("{" + call + "} " +
            "CallManager.updateCurrentCallInfo:modifiedCalledParty not available. Setting it to Unknown");
        }

        refreshCalledAddress(info);
    }

  /**
   * Refreshes the call's party data from callInfo and returns callInfo. It covers the current
   * calling and called addresses with their names and party info, the calling address and terminal
   * if still unset, the modified addresses, the called address if still unset, and the last
   * redirected address. Current-party lookups use the call's destination type, and addressImpl is
   * reused when it is that party in a matching partition.
   */
  private final JTAPICallInfo getCallPtyInfoChg(ICCNCall ccnCall, JTAPICallInfo callInfo, AddressImpl addressImpl)
  {
    AddressImpl newCallingParty = null;
    AddressImpl newCalledParty = null;
    AddressImpl newModifiedCallingParty = null;
    AddressImpl newModifiedCalledParty = null;
    boolean callingPartyPi = false;
    boolean callingPartyNamePi = false;
    

    String callingParty = callInfo.getCallingParty();
    String callingPartyDisplayName = callInfo.getCallingPartyName();
    callingPartyPi = callInfo.getCallingPartyPi();
    callingPartyNamePi = callInfo.getCallingPartyNamePi();
    

    String calledParty = callInfo.getCalledParty();
    String calledPartyDisplayName = callInfo.getCalledPartyName();
    callInfo.getCalledPartyPi();
    callInfo.getCalledPartyNamePi();
    if (ProviderImpl.traceModule.isTraceEnabled()) {
      ProviderImpl.traceModule.trace("Partition Debug : Set Current CALLING Address " + callInfo.getCalledPartyName());
    }
    ///////// Update the current calling and called address states ////////////

    ///////////////////// UPDATE CURRENT CALLING ADDRESS ////////////////////////
    // Try to update the calling party with the new addressInfo, if it matches the current line address
    boolean foundAddr = false;
    if ((addressImpl.getName().equals(callingParty)) && partitionsMatch(addressImpl.getPartition(), callInfo.getCallingPartyPartition())
      )
    {
      newCallingParty = addressImpl;
      foundAddr = true;
      call.setCurrentCallingState(newCallingParty, callInfo.getCallingPartyPi(), callInfo.getCallingPartyNamePi());
      if (ProviderImpl.traceModule.isTraceEnabled()) {
        ProviderImpl.traceModule.trace("Partition Debug : Set Current CALLING Address " + newCallingParty.getName() + ":" + newCallingParty.getPartition());
      }
    }
    if (!foundAddr)
    {
      // If the addressInfo does not match this address, look up the calling party as any Address
      // (internal external); without a calling party number, use the unknown default address
      if ((callingParty != null) && (callingParty.length() > 0)) {

        newCallingParty = provider.findAddress(callingParty, callInfo.getCallingPartyPartition(), ccnCall.getDestinationType());
        call.setCurrentCallingState(newCallingParty, callInfo.getCallingPartyPi(), callInfo.getCallingPartyNamePi());
        newCallingParty.setDisplayName(callingPartyDisplayName);
        if (ProviderImpl.traceModule.isTraceEnabled()) {
          ProviderImpl.traceModule.trace("Partition Debug : Set Current CALLING Address " + newCallingParty.getName() + ":" + newCallingParty.getPartition());
        }

      }
      else
      {

        newCallingParty = provider.getDefaultAddress(0);
        call.setCurrentCallingState(newCallingParty, true, true);
        if (ProviderImpl.traceModule.isTraceEnabled()) {
          ProviderImpl.traceModule.trace("Partition Debug : Set Current CALLING Address " + newCallingParty.getName() + ":" + newCallingParty.getPartition());
        }
      }
    }
    call.setCurrentCallingDisplayName(callingPartyDisplayName);
    call.setCurrentCallingPartyUnicodeDisplayName(callInfo.getCurrentCallingPartyUnicodeDisplayName());
    call.setCurrentCallingPartyUnicodeDisplayNamelocale(callInfo.getCurrentCallingPartyUnicodeDisplayNamelocale());

    CiscoUrlInfoImpl cisUrlInfo = null;
    if ((callInfo.getCCNCallInfo() != null) && (callInfo.getCCNCallInfo().getCallingPartyDnInfo() != null) && (callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl != null))
    {
      cisUrlInfo = new CiscoUrlInfoImpl(callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.host, callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.user, callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.port, callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.transPortType, callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.urlType);
    }
    CiscoPartyInfoImpl callPartyInfo = new CiscoPartyInfoImpl(cisUrlInfo, call.getCurrentCallingAddress(), call.getCurrentCallingPartyDisplayName(), call.getCurrentCallingPartyUnicodeDisplayName(), call.getCurrentCallingPartyUnicodeDisplayNamelocale(), call.getCurrentCallingAddressPI(), call.getCurrentCallingDisplayNamePI());

    call.setCurrentCallingPartyInfo(callPartyInfo);
    ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(call).append("} CallManager.updateCallInfo: Setting currentCallingParty to ").append(newCallingParty.getName()).append(":").append(newCallingParty.getPartition()).toString());

    ///////////////////// UPDATE CURRENT CALLED ADDRESS ////////////////////////
    // Try to update the called party with the new addressInfo, if it matches the current line address

    foundAddr = false;
    if (ProviderImpl.traceModule.isTraceEnabled()) {
      ProviderImpl.traceModule.trace("Partition Debug : CalledPartition" + callInfo.getCalledPartyPartition());
    }

    if ((addressImpl.getName().equals(calledParty)) && partitionsMatch(addressImpl.getPartition(), callInfo.getCalledPartyPartition())
      )
    {
      newCalledParty = addressImpl;
      foundAddr = true;
      call.setCurrentCalledState(newCalledParty, callInfo.getCalledPartyPi(), callInfo.getCalledPartyNamePi());
      if (ProviderImpl.traceModule.isTraceEnabled()) {
        ProviderImpl.traceModule.trace("Partition Debug : Set Current Called Address " + newCalledParty.getName() + ":" + newCalledParty.getPartition());
      }
    }
    if (!foundAddr)
    {
      // If the addressInfo does not match this address, look up the called party as any Address
      // (internal external); without a called party number, use the unknown default address
      if ((calledParty != null) && (calledParty.length() > 0)) {

        newCalledParty = provider.findAddress(calledParty, callInfo.getCalledPartyPartition(), ccnCall.getDestinationType());
        call.setCurrentCalledState(newCalledParty, callInfo.getCalledPartyPi(), callInfo.getCalledPartyNamePi());
        newCalledParty.setDisplayName(calledPartyDisplayName);
        if (ProviderImpl.traceModule.isTraceEnabled()) {
          ProviderImpl.traceModule.trace("Partition Debug : Set Current Called Address " + newCalledParty.getName() + ":" + newCalledParty.getPartition());
        }
      }
      else
      {
        newCalledParty = provider.getDefaultAddress(0);
        call.setCurrentCalledState(newCalledParty, true, true);
        if (ProviderImpl.traceModule.isTraceEnabled()) {
          ProviderImpl.traceModule.trace("Partition Debug : Set Current Called Address " + newCalledParty.getName() + ":" + newCalledParty.getPartition());
        }
      }
    }


    call.setCurrentCalledDisplayName(calledPartyDisplayName);
    call.setCurrentCalledPartyUnicodeDisplayName(callInfo.getCurrentCalledPartyUnicodeDisplayName());
    call.setCurrentCalledPartyUnicodeDisplayNamelocale(callInfo.getCurrentCalledPartyUnicodeDisplayNamelocale());

    cisUrlInfo = null;
    if ((callInfo.getCCNCallInfo() != null) && (callInfo.getCCNCallInfo().getCalledPartyDnInfo() != null) && (callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl != null))
    {
      cisUrlInfo = new CiscoUrlInfoImpl(callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.host, callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.user, callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.port, callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.transPortType, callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.urlType);
    }
    CiscoPartyInfoImpl calledPartyInfo = new CiscoPartyInfoImpl(cisUrlInfo, call.getCurrentCalledAddress(), call.getCurrentCalledPartyDisplayName(), call.getCurrentCalledPartyUnicodeDisplayName(), call.getCurrentCalledPartyUnicodeDisplayNamelocale(), call.getCurrentCalledAddressPI(), call.getCurrentCalledDisplayNamePI());

    call.setCurrentCalledPartyInfo(calledPartyInfo);
    ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(call).append("} CallManager.updateCallInfo: Setting currentCalledParty to ").append(newCalledParty.getName()).append(":").append(newCalledParty.getPartition()).toString());

 
    ///////////////// UPDATE CALLING ADDRESS, TERMINAL ///////////////////////////
    //////////////////////////////////////////////////////////////////////////////

    String callingPartyDn = callInfo.getCallingPartyDeviceName();
    String callingName = callInfo.getCallingPartyName();
    Address callingAddress = null;

    // The calling address is set once per call. A calling name of "Conference" takes the call's
    // called address, and any other name is looked up with endpoint 0. The default address
    // replaces a missing address or one whose name starts with 'b', and both indicators are then
    // true.
    if (call.getCallingAddress() == null) 
    {
      if (callingName.equals("Conference")) {
        callingAddress = call.getCalledAddress();
        callingPartyPi = true;
        callingPartyNamePi = true;
      } else {
        callingAddress = this.provider.findAddress(callingParty, callInfo.getCallingPartyPartition(), 0);
      }

      if ((callingAddress == null) || (callingAddress.getName().charAt(0) == 'b'))
      {
        // A missing address or an internal CM number is replaced with the unknown address
        if (ProviderImpl.traceModule.isTraceEnabled()) {
          ProviderImpl.traceModule.trace("{" + this.call + "} Calling Address is null or internal CM number, replacing with Unknown external address");
        }
        callingAddress = this.provider.getDefaultAddress(0);
        callingPartyPi = true;
        callingPartyNamePi = true;
      }

      call.setCallingAddressState(callingAddress, callingPartyPi, callingPartyNamePi);
      if (ProviderImpl.traceModule.isTraceEnabled()) {
        ProviderImpl.traceModule.trace("{" + this.call + "} CallingAddress was null, setting it to " + call.getCallingAddress() + " in partition " + ((CiscoAddress)call.getCallingAddress()).getPartition());
      }
    }

    // set up the calling terminal if necessary
    if ((call.getCallingTerminal() == null) && (callingPartyDn != null) && (callingPartyDn.length() > 0) && (!callingPartyDn.equals("UNKNOWN-DEVICE")))
    {

      // The calling terminal is set only once, and never for an empty device name or
      // "UNKNOWN-DEVICE".
      call.setCallingTerminal(getCCNCallInfo(callingPartyDn));
    }
    String modifiedCallingParty = callInfo.getModifiedCallingParty();
    // Modified numbers are looked up with endpoint 0 in the calling or called partition. An empty
    // one resets the call's modified address to the default address.
    if ((modifiedCallingParty != null) && (modifiedCallingParty.length() > 0)) {
      newModifiedCallingParty = provider.findAddress(modifiedCallingParty, callInfo.getCallingPartyPartition(), 0);
      if (!newModifiedCallingParty.equals(call.getModifiedCallingAddress())) {
        ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(call).append("} CallManager.UpdateCallInfo:updating modifiedCallingParty to ").append(modifiedCallingParty).toString());
      }
      call.setModifiedCallingAddress((Address)newModifiedCallingParty);
    }
    else {
      newModifiedCallingParty = provider.getDefaultAddress(0);
      call.setModifiedCallingAddress((Address)newModifiedCallingParty);
      ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(call).append("} CallManager.UpdateCallInfo:modifiedCallingParty not available. Setting it to Unknown").toString());
    }

    String modifiedCalledParty = callInfo.getModifiedCalledParty();
    if ((modifiedCalledParty != null) && (modifiedCalledParty.length() > 0)) {
      newModifiedCalledParty = provider.findAddress(modifiedCalledParty, callInfo.getCalledPartyPartition(), 0);
      if (!newModifiedCalledParty.equals(call.getModifiedCalledAddress())) {
        ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(call).append("} CallManager.UpdateCallInfo:updating modifiedCalledParty to ").append(modifiedCalledParty).toString());
      }
      call.setModifiedCalledAddress((Address)newModifiedCalledParty);
    }
    else {
      newModifiedCalledParty = provider.getDefaultAddress(0);
      call.setModifiedCalledAddress((Address)newModifiedCalledParty);
      ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(call).append("} CallManager.UpdateCallInfo:modifiedCalledParty not available. Setting it to Unknown").toString());
    }

    String originalParty = callInfo.getOriginalParty();
    boolean originalCalledPartyPi = callInfo.getOriginalCalledPartyPi();
    boolean originalCalledPartyNamePi = callInfo.getOriginalCalledPartyNamePi();

    // Without an original called number, the called number and its indicators are used. Example:
    // an empty original with called number 2001 uses 2001.
    if ((originalParty == null) || (originalParty.length() == 0))
    {
      originalParty = callInfo.getCalledParty();
      originalCalledPartyPi = callInfo.getCalledPartyPi();
      originalCalledPartyNamePi = callInfo.getCalledPartyNamePi();
    }
    calledPartyDisplayName = callInfo.getCalledPartyName();
    
    AddressImpl origCalledAddress = null;

    // The called address is set once per call. When the chosen number is empty or starts with 'b'
    // and a called display name exists, that display name is looked up instead, with true
    // indicators. An empty result leaves null as the called address.
    if (call.getCalledAddress() == null)
    {
      if (((originalParty == null) || (originalParty.length() == 0) || (originalParty.charAt(0) == 'b')) && 
        (calledPartyDisplayName != null) && (calledPartyDisplayName.length() != 0))
      {
        originalParty = calledPartyDisplayName;
        originalCalledPartyPi = true;
        originalCalledPartyNamePi = true;
      }

      if ((originalParty != null) && (originalParty.length() != 0))
      {
        origCalledAddress = provider.findAddress(originalParty, callInfo.getCalledPartyPartition(), 0);
      }

      call.setCalledAddressState(origCalledAddress, originalCalledPartyPi, originalCalledPartyNamePi);
      getCallSelectStatus(callInfo);
      
      if (ProviderImpl.traceModule.isTraceEnabled()) {
        ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(call).append("} CalledAddress was null, setting it to ").append(call.getCalledAddress()).toString());
      }
    }
    refreshCalledAddress(callInfo);

    return callInfo;
  }
  
  
   /**
    * Builds the call's called-party info from the original called party fields of the raw info,
    * with a SIP URL only when one is present. A null info or raw info changes nothing.
    */
   private final void getCallSelectStatus(JTAPICallInfo info)
    {
      CiscoUrlInfoImpl unModifiedOriginalUrlInfo = null;
      if ((info != null) && (info.getCCNCallInfo() != null) && (info.getCCNCallInfo().getOriginalCalledPartyDnInfo() != null) && (info.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl != null))
      {
        unModifiedOriginalUrlInfo = new CiscoUrlInfoImpl(info.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl.host, info.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl.user, info.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl.port, info.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl.transPortType, info.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl.urlType);
      }
      if ((info != null) && (info.getCCNCallInfo() != null)) {
        CiscoPartyInfoImpl calledPartyInfo = new CiscoPartyInfoImpl(unModifiedOriginalUrlInfo, call.getCalledAddress(), info.getCCNCallInfo().getOriginalPartyName(), info.getCCNCallInfo().getUnicodeUnModifiedOriginalCalledPartyDisplayName(), info.getCCNCallInfo().getOriginalCalledPartyLocale(), info.getCCNCallInfo().getOriginalCalledPartyPi(), info.getCCNCallInfo().getOriginalCalledPartyNamePi());

        call.setCalledPartyInfo(calledPartyInfo);
      }
    }

    /**
     * Keeps the call's last redirected address current. An empty last redirected number returns
     * the address already on the call. A number is looked up with endpoint 1 and stored with its
     * indicators, and gets redirecting-party info when a SIP URL is present. With neither, null is
     * returned after a trace.
     */
    private final AddressImpl refreshCalledAddress(JTAPICallInfo callInfo)
    {
      AddressImpl lastRedirectedPartyAddress = null;
      String lastRedirectedParty = callInfo.getLastRedirectedParty();
      boolean lastRedirectedPartyPI = callInfo.getLastRedirectingPartyPi();
      boolean lastRedirectedPartyNamePI = callInfo.getLastRedirectingPartyNamePi();

      if (((lastRedirectedParty == null) || (lastRedirectedParty.length() == 0)) && (call.getLastRedirectedAddress() != null))
      {
        lastRedirectedPartyAddress = (AddressImpl)this.call.getLastRedirectedAddress();
      }
      else if ((lastRedirectedParty != null) && (lastRedirectedParty.length() > 0))
      {
        ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(this.call).append("} CallManager.updateLastRedirectedAddress:Setting LastRedirectedParty to ").append(lastRedirectedParty).toString());

        lastRedirectedPartyAddress = this.provider.findAddress(lastRedirectedParty, callInfo.getLastRedirectedPartyPartition(), 1);

        call.setLastRedirectedState(lastRedirectedPartyAddress, lastRedirectedPartyPI, lastRedirectedPartyNamePI);

        ///////////////////////////////////////////////////////////////////////////////////////
        if ((callInfo != null) && (callInfo.getCCNCallInfo() != null) && (callInfo.getCCNCallInfo().getlastRedirectingPartyDnInfo() != null) && (callInfo.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl != null))
        {
          CiscoUrlInfoImpl lasRedirecUnModifiedUrlInfo = new CiscoUrlInfoImpl(callInfo.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl.host, callInfo.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl.user, callInfo.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl.port, callInfo.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl.transPortType, callInfo.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl.urlType);

          CiscoPartyInfoImpl redirectingPartyInfo = new CiscoPartyInfoImpl(lasRedirecUnModifiedUrlInfo, call.getLastRedirectedAddress(), callInfo.getCCNCallInfo().getLastRedirectedPartyName(), callInfo.getCCNCallInfo().getUnicodeUnModifiedLastRedirectedPartyDisplayName(), callInfo.getCCNCallInfo().getLastRedirectingPartyLocale(), callInfo.getCCNCallInfo().getLastRedirectingPartyPi(), callInfo.getCCNCallInfo().getLastRedirectingPartyNamePi());

          call.setLastRedirectingPartyInfo(redirectingPartyInfo);
        }
      }
      else {
        ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(this.call).append("} CallManager.updateLastRedirectedAddress:LastRedirectedParty not available.").toString());
      }
      return lastRedirectedPartyAddress;
    }

  /**
   * Builds the events that describe the call as it stands. It adds one active event, then for each
   * connection its created, state and call control events, then for each terminal connection the
   * same three. States without an event add nothing, and when getConnections returns null the list
   * stays empty.
   */
  final ArrayList snapshotCall(int snapshotCouple,int remainedSnapshotCouple,int receivedSnapshotCouple,int deviceSnapshotCouple,int connectionSnapshotCouple)
  {
    // Create a new ArrayList which will contain the snapshot events of the call
    ArrayList epi = new ArrayList();

    Connection[] connection = this.call.getConnections();

    // deviceSnapshotCouple, which is passed to the call control event builders, becomes 207 while
    // the conference flag is set and 212 while callStateChanged is set.
    if (useConferenceCause())
      deviceSnapshotCouple = 207;
    else if (getCallingParty()) {
      deviceSnapshotCouple = 212;
    }

    if (connection != null) {
      int j = 0;

      epi.addElement(new CallActiveEvImpl(this.call, snapshotCouple, remainedSnapshotCouple, mapEventCause(connectionSnapshotCouple)));

      for (int i = 0; i < connection.length; i++) {
        if (ProviderImpl.traceModule.isTraceEnabled()) ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(this.call).append("} CallManager.snapshotCall: ").append(connection.length).append(" connections.").toString());

        // Add connection state events
        epi.addElement(new ConnCreatedEvImpl((ConnectionImpl)connection[i], snapshotCouple, remainedSnapshotCouple, mapEventCause(connectionSnapshotCouple)));

        // A state with no event of its own (an IDLE connection that a transfer or conference is
        // still moving into the call) adds nothing.
        addEvent(epi, getCalledParty((ConnectionImpl)connection[i], snapshotCouple, remainedSnapshotCouple, connectionSnapshotCouple));

        addEvent(epi, getCalledPartyDnInfo((ConnectionImpl)connection[i], snapshotCouple, remainedSnapshotCouple, deviceSnapshotCouple, connectionSnapshotCouple)
          );

        TerminalConnection[] termConn = connection[i].getTerminalConnections();

        if (termConn != null) {
          for (j = 0; j < termConn.length; j++)
          {
            epi.addElement(new TermConnCreatedEvImpl((TerminalConnectionImpl)termConn[j], snapshotCouple, remainedSnapshotCouple, mapEventCause(connectionSnapshotCouple)));

            addEvent(epi, getCalledPartyName((TerminalConnectionImpl)termConn[j], snapshotCouple, remainedSnapshotCouple, connectionSnapshotCouple));

            addEvent(epi, getCalledPartyNamePi((TerminalConnectionImpl)termConn[j], snapshotCouple, remainedSnapshotCouple, deviceSnapshotCouple, connectionSnapshotCouple)
              );
          }
        }

      }

    }

    // Every event in the list then gets receivedSnapshotCouple as its meta code.
    getCallCtlCause(epi.head(), receivedSnapshotCouple);

    return epi;
  }

  /**
   * Adds a snapshot event; the state getters give null for a state that has none.
   */
  private static void addEvent(ArrayList events, Object event)
  {
    if (event != null)
      events.addElement(event);
  }

  /**
   * Maps a connection state to its snapshot event. Arguments bind by position, so the caller's
   * connectionSnapshotCouple arrives as remainedSnapshotCouple and is the value passed to
   * mapEventCause.
   */
  final ConnEvImpl getCalledParty(ConnectionImpl addr, int snapShotCouple, int receivedSnapshotCouple, int remainedSnapshotCouple)
  {
    switch (addr.getState()) {
    case Connection.INPROGRESS:
      return new ConnInProgressEvImpl(addr, snapShotCouple, receivedSnapshotCouple, mapEventCause(remainedSnapshotCouple));
    case Connection.ALERTING:
      return new ConnAlertingEvImpl(addr, snapShotCouple, receivedSnapshotCouple, mapEventCause(remainedSnapshotCouple));
    case Connection.CONNECTED:
      return new ConnConnectedEvImpl(addr, snapShotCouple, receivedSnapshotCouple, mapEventCause(remainedSnapshotCouple));
    case Connection.DISCONNECTED:
      return new ConnDisconnectedEvImpl(addr, snapShotCouple, receivedSnapshotCouple, mapEventCause(remainedSnapshotCouple));
    case Connection.FAILED:
      return new ConnFailedEvImpl(addr, snapShotCouple, receivedSnapshotCouple, mapEventCause(remainedSnapshotCouple));
    case Connection.UNKNOWN:
      return new ConnUnknownEvImpl(addr, snapShotCouple, receivedSnapshotCouple, mapEventCause(remainedSnapshotCouple));
    }
    return null;
  }

	/**
     * Creates the call control connection event matching the
     * connection's call control state.
     */
    final ConnEv getCalledPartyDnInfo(ConnectionImpl c, int metaCode, int cause, int tgid, int callingTerminal) {
        Address callingAddress = call.getCallingAddress();
        Address calledAddress = call.getCalledAddress();
        Terminal term = call.getCallingTerminal();
        Address lastRedirected = call.getLastRedirectedAddress();
        // Any state outside 81 to 91 gives null. Dialing (85) carries the connection's requested
        // address as its digits, and queued (82) passes an extra 0.
        switch (c.getCallControlState()) {
            case 81:
                return new CallCtlConnOfferedEvImpl(c, metaCode, cause, callingAddress, term, calledAddress, lastRedirected, tgid, mapEventCause(callingTerminal));
            case 82:
                return new CallCtlConnQueuedEvImpl(c, metaCode, cause, callingAddress, term, calledAddress, lastRedirected, 0, tgid, mapEventCause(callingTerminal));
            case 83:
                return new CallCtlConnAlertingEvImpl(c, metaCode, cause, callingAddress, term, calledAddress, lastRedirected, tgid, mapEventCause(callingTerminal));
            case 84:
                return new CallCtlConnInitiatedEvImpl(c, metaCode, cause, callingAddress, term, calledAddress, lastRedirected, tgid, mapEventCause(callingTerminal));
            case 85:
                {
                    String dialedDigits = c.getRequestedAddress();
                    return new CallCtlConnDialingEvImpl(c, metaCode, cause, callingAddress, term, calledAddress, lastRedirected,
                        dialedDigits, tgid, mapEventCause(callingTerminal));
                }
            case 86:
                return new CallCtlConnNetworkReachedEvImpl(c, metaCode, cause, callingAddress, term, calledAddress, lastRedirected, tgid, mapEventCause(callingTerminal));
            case 87:
                return new CallCtlConnNetworkAlertingEvImpl(c, metaCode, cause, callingAddress, term, calledAddress, lastRedirected, tgid, mapEventCause(callingTerminal));
            case 88:
                return new CallCtlConnEstablishedEvImpl(c, metaCode, cause, callingAddress, term, calledAddress, lastRedirected, tgid, mapEventCause(callingTerminal));
            case 89:
                return new CallCtlConnDisconnectedEvImpl(c, metaCode, cause, callingAddress, term, calledAddress, lastRedirected, tgid, mapEventCause(callingTerminal));
            case 90:
                return new CallCtlConnFailedEvImpl(c, metaCode, cause, callingAddress, term, calledAddress, lastRedirected, tgid, mapEventCause(callingTerminal));
            case 91:
                return new CallCtlConnUnknownEvImpl(c, metaCode, cause, callingAddress, term, calledAddress, lastRedirected, tgid, mapEventCause(callingTerminal));
        }
        return null;
    }

    /**
     * Creates the terminal connection event matching the terminal
     * connection's state.
     */
    final TermConnEv getCalledPartyName(TerminalConnectionImpl term,
					int metaCode, int cause, int callingTerminal) {
	// Any state other than the five listed gives null; snapshotCall's addEvent drops such nulls.
	switch (term.getState()) {
	case TerminalConnection.RINGING:
	    return new TermConnRingingEvImpl(term, metaCode, cause,
					     mapEventCause(callingTerminal));
	case TerminalConnection.PASSIVE:
	    return new TermConnPassiveEvImpl(term, metaCode, cause,
					     mapEventCause(callingTerminal));
	case TerminalConnection.ACTIVE:
	    return new TermConnActiveEvImpl(term, metaCode, cause, 
					    mapEventCause(callingTerminal));
	case TerminalConnection.DROPPED:
	    return new TermConnDroppedEvImpl(term, metaCode, cause,
					     mapEventCause(callingTerminal));
	case TerminalConnection.UNKNOWN:
	    return new TermConnUnknownEvImpl(term, metaCode, cause,
					     mapEventCause(callingTerminal));
	}
	return null;
    }

    /**
     * Creates the call control terminal connection event matching the
     * terminal connection's call control state.
     */
    final TermConnEv getCalledPartyNamePi(TerminalConnectionImpl term,
					  int metaCode, int cause, int tgid, int callingTerminal) {
	Address callingAddress = call.getCallingAddress();
	Address calledAddress = call.getCalledAddress();
	Terminal terminal = call.getCallingTerminal();
	Address lastRedirected = call.getLastRedirectedAddress();
	// Any call control state outside 97 to 103 gives null.
	switch (term.getCallControlState()) {
	case 97:
	    return new CallCtlTermConnRingingEvImpl(term, metaCode, cause, callingAddress, terminal, calledAddress, lastRedirected, tgid, mapEventCause(callingTerminal));
	case 98:
	    return new CallCtlTermConnTalkingEvImpl(term, metaCode, cause, callingAddress, terminal, calledAddress, lastRedirected, tgid, mapEventCause(callingTerminal));	
	case 99:
	    return new CallCtlTermConnHeldEvImpl(term, metaCode, cause, callingAddress, terminal, calledAddress, lastRedirected, tgid, mapEventCause(callingTerminal));	
	case 100:
	    return new CallCtlTermConnBridgedEvImpl(term, metaCode, cause, callingAddress, terminal, calledAddress, lastRedirected, tgid, mapEventCause(callingTerminal));	
	case 101:
	    return new CallCtlTermConnInUseEvImpl(term, metaCode, cause, callingAddress, terminal, calledAddress, lastRedirected, tgid, mapEventCause(callingTerminal));	
	case 102:
	    return new CallCtlTermConnDroppedEvImpl(term, metaCode, cause, callingAddress, terminal, calledAddress, lastRedirected, tgid, mapEventCause(callingTerminal));	
	case 103:
	    return new CallCtlTermConnUnknownEvImpl(term, metaCode, cause, callingAddress, terminal, calledAddress, lastRedirected, tgid, mapEventCause(callingTerminal));	
	}
	return null;
    }

    /**
     * Delivers the events to the call with the given meta code.
     */
    final void postEvents(EventVector events, int metaCode) {
	// Locks the vector while it stamps every event with metaCode, marks the first one as the start
	// of a new meta event, and hands all of them to the call as one event set. An empty vector
	// delivers nothing.
	synchronized(events) {
	    if (!events.isEmpty()) {
		if (ProviderImpl.traceModule.isDebugEnabled()) {
		    ProviderImpl.traceModule.debug(call + 
				     "CallManager.deliverEvents: deliver " +
				     events.size() + " events with METACODE " +
				     metaCode);
		}
		events.setMetaCode(metaCode);
		((EvImpl)events.firstElement()).markNewMetaEvent();
		call.deliverEvents(new JtapiCallEventSet(events.elements()));
	    }
	}
    }

    /**
     * Delivers the collected call state events and starts a new collection.
     */
    final void flushEvents() {
	// The current queue is locked, and the finally block installs a new one even if delivery
	// throws, so a failed delivery is not retried by the next flush. Example: with callStateCause
	// 131 the set goes out as 131 and the field returns to 129; a stored 129 stays as it is.
	synchronized(pendingEvents) {
	    try {
		// Precedence is the first delivery (128), then the call-state-changed flag (134), then the
		// conference flag (133), and only then the stored cause.
		if (firstCallState) {
		    postEvents(pendingEvents, 128);
		    firstCallState = false;
		    callStateCause = 129;
		}
		else {
		    if (callStateChanged) {
			postEvents(pendingEvents, 134);
		    }
		    else {

			if (suppressCallStateChanges) {
			    postEvents(pendingEvents, 133);
			}
			else {
			    postEvents(pendingEvents, callStateCause);
			    if (callStateCause == 130 ||
				callStateCause == 136 ||
				callStateCause == 131 ||
				callStateCause == 132) {
				callStateCause = 129;
			    }
			}
		    }
		}
	    } finally {
		pendingEvents = new EventVector();
	    }
	}
    }

    /**
     * Returns the flag that is set together with the conference manager.
     */
    final boolean useConferenceCause() {
	return suppressCallStateChanges;
    }

    /**
     * Returns callStateChanged, the flag set together with the transfer manager.
     */
    final boolean getCallingParty() {
	boolean tmp = callStateChanged;
	return tmp;
    }

    /**
     * Sets the call-state-changed flag together with the transfer manager.
     */
    final void setTransferManager(boolean b, TransferManager t) {
	callStateChanged = b;
	transferManager = t;
    }

    /**
     * Sets the conference flag together with the conference manager.
     */
    final void setConferenceState(boolean b, ConferenceManager c) {
	suppressCallStateChanges = b;
	conferenceManager = c;
    }

    /**
     * Sets whether the call has three or more connections.
     */
    final void setConferenced(boolean b) {
	hasThreeOrMoreConnections = b;
    }

    /**
     * Updates the three-or-more-connections flag from the call's
     * current connections.
     */
    final void postDispatch() {
	// The flag changes with a gap: it is set above two connections and cleared only below three. A
	// call going from 3 to 2 connections therefore clears it, and one going from 2 to 3 sets it.
	if (getCallingPartyDnInfo()) {
	    // now, if the connections go away, set this flag back to false
	    if (this.call!=null) {
		if (this.call.getConnections()==null || this.call.getConnections().length < 3) {
		    setConferenced(false);
		}
	    }
	}
	else {
	    if (this.call.getConnections() != null && this.call.getConnections().length > 2) {
		setConferenced(true);
	    }
	}
    }

    /**
     * Returns whether the call has three or more connections.
     */
    final boolean getCallingPartyDnInfo() {
	return hasThreeOrMoreConnections;
    }

    /**
     * Picks the idle meta code: 132 when no terminal connection and no internal connection is
     * tracked, otherwise 131. flushEvents resets either one to 129 after posting.
     */
    final void completeStateChange() {
	if (terminalConnectionsByKey.size() < 1 && internalConnections.size() < 1) {
	    callStateCause = 132;
	}
	else {
	    callStateCause = 131;
	}
    }

    /**
     * Passes the call to the given connection and terminal connection.
     */
    final void refreshConnectionInfo(ConnectionImpl conn, TerminalConnectionImpl termConn, ICCNCall call) {
	if (conn != null) {
	    conn.addCall(call);
	}
	// the terminal connection only takes calls in a state above 2
	if (termConn != null && call.getState() > 2) {
	    termConn.addCall(call);
	}
    }

    /**
     * Maps the reason to a call control cause and overrides it when the
     * conference or call-state-changed flag is set.
     */
    final int computeReason(int oldReason, int cause) {
	// first, get the cause from the map
	int newReason = JTAPIDecoder.getCallCtlCauseFromReason(cause);
	// -1 means the reason has no mapping, and oldReason is then kept before the flag checks.
	if (newReason != -1) {
	    // A mapped reason 9 replaces oldReason only while the conference flag is set, and
	    // reason 2 only while the call-state-changed flag is set. For example, cause 9 with both
	    // flags clear returns oldReason unchanged.
	    if (cause != 9 || useConferenceCause()) {
		if (cause != 2 || getCallingParty()) {
		    oldReason = newReason;
		}
	    }
	}
	// The flags override any mapped value, and the conference flag wins over the
	// call-state-changed flag. With both flags set the result is 207.
	if (useConferenceCause()) {
	    oldReason = 207;
	}
	else {
	    if (getCallingParty()) {
		oldReason = 212;
	    }
	}

	return oldReason;
    }

    /**
     * Returns the internal connection for the address, or null.
     */
    public final ConnectionImpl getInternalConnection(AddressImpl addr) {
	return (ConnectionImpl)internalConnections.get(addr);
    }
    
    /**
     * Interrupts the semaphores of the call, its connections and their
     * terminal connections with the given cause.
     */
    public final void clearWaitingSemaphores(final int cause)
    {
    	// Interrupts every waiter that could still block on this call: the call's
    	// connection-added, redirect and terminal-connection-added semaphores, then each
    	// connection's alerting condition and each of its terminal connections' answer, held and
    	// talking semaphores. Each interrupt has its own try block, so a failure on one leaves the
    	// rest to run. setCallState calls this when the call becomes invalid.
    	if (call != null && call.connAddedSemaphore != null) 
    	{
		if (ProviderImpl.traceModule.isDebugEnabled()) {
		    ProviderImpl.traceModule.debug(call + "CallManager.clearWaitingSemaphores: interrupting semaphores with cause = " + cause);
		}
        try
		{
		    call.connAddedSemaphore.interrupt(cause);
		}
		catch (final Exception e) {
		    if (e instanceof NullPointerException) {
			if (ProviderImpl.traceModule.isErrorEnabled()) {
			    ProviderImpl.traceModule.error("[" + call + "]Null pointer exception when interrupting connsAddedSemaphore in " +
							   "clearWaitingSemaphores()");
			} else if (ProviderImpl.traceModule.isErrorEnabled()) {
			    ProviderImpl.traceModule.error("[" + call + "]Exception when interrupting connsAddedSemaphore in " +
							   "clearWaitingSemaphores()");
			}
		    }
		}
    	}
		if ((call != null) && (call.redirectConnAddedSemaphore != null))
		{
			if (ProviderImpl.traceModule.isDebugEnabled()) 
			{
		    	ProviderImpl.traceModule.debug(call + "CallManager.clearWaitingSemaphores: interrupting semaphores with cause = " + cause);
			}
			try
		    {
		    	call.redirectConnAddedSemaphore.interrupt(cause);
		    }
		    catch (final Exception e) 
		    {
		    	if (e instanceof NullPointerException)
				{
					if (ProviderImpl.traceModule.isErrorEnabled()) 
					{
				    	ProviderImpl.traceModule.error("[" + call + "]CallManager.clearWaitingSemaphores: Null pointer exception when interrupting redirectConnAddedSemaphore ");
					}
					else if (ProviderImpl.traceModule.isErrorEnabled()) 
			    	{
			    		ProviderImpl.traceModule.error("[" + call + "]CallManager.clearWaitingSemaphores: Exception when interrupting redirectConnAddedSemaphore ");
					}
		    	}
		    }
		}
		if (call != null && call.termConnAddedSemaphore != null) 
		{
		    if (ProviderImpl.traceModule.isDebugEnabled()) 
			{
				ProviderImpl.traceModule.debug(call + "CallManager.clearWaitingSemaphores: interrupting semaphores with cause = " + cause);
		    }
		    try
		    {
		    	call.termConnAddedSemaphore.interrupt(cause);
		    }
			catch (final Exception e) 
			{
		    	if (e instanceof NullPointerException) 
				{
					if (ProviderImpl.traceModule.isErrorEnabled()) 
					{
					    ProviderImpl.traceModule.error("[" + call + "]Null pointer exception when interrupting termConnAddedSemaphore in "+ "clearWaitingSemaphores()");
					} else if (ProviderImpl.traceModule.isErrorEnabled()) {
						ProviderImpl.traceModule.error("[" + call + "]Exception when interrupting termConnAddedSemaphore in " + "clearWaitingSemaphores()");
			    	}
		    	}
		    }
		}
		// The connection array is read once, and null entries are skipped.
		Connection conn[] = null;
		if (call != null) {
		   conn = call.getConnections();
		}
		if (conn != null)
		{
		    for (int i = 0;i < conn.length;i++) 
			{
				final ConnectionImpl connection = (ConnectionImpl) conn[i];
				if (connection == null) {
					continue;
				}
				try
				{
					if (connection.alertingCondition != null) 
					{
					    try
					    {
					    	connection.alertingCondition.interrupt(cause);
					    }
					    catch (final Exception e) {
					    	if (e instanceof NullPointerException) 
							{
								if (ProviderImpl.traceModule.isErrorEnabled()) {
								    ProviderImpl.traceModule.error
									("[" + call + "]Null pointer exception when interrupting connAlertingSemaphore in "+
									 "clearWaitingSemaphores()");
								} else if (ProviderImpl.traceModule.isErrorEnabled()) {
									ProviderImpl.traceModule.error
									    ("[" + call + "]Exception when interrupting connAlertingSemaphore in " +
									     "clearWaitingSemaphores()");
						    	}
					    	}
					    }
					}
					TerminalConnection tcs[] = null;
					try
					{
						tcs = connection.getTerminalConnections();	   
					} catch (final Exception e) {
					    // Disregard it...
					}
					if (tcs != null)
					{
				    	for (int j = 0;j < tcs.length;j++)
						{
							final TerminalConnectionImpl tc = (TerminalConnectionImpl) tcs[j];
						
							if (tc == null) {
								continue;
							}
							try
							{
								if (tc.answerSemaphore != null) 
								{
								    try {
							        	tc.answerSemaphore.interrupt(cause);
								    } catch (final Exception e) {
										if (ProviderImpl.traceModule.isErrorEnabled()) {
										    ProviderImpl.traceModule.error("[" + call + "]Exception when interrupting tcActiveSemaphore in " +"clearWaitingSemaphores()");
										}
								    }
								}
								if (tc.heldSemaphore != null) {
								    try {
									tc.heldSemaphore.interrupt(cause);
								    } catch (final Exception e) {
										if (ProviderImpl.traceModule.isErrorEnabled()) {
										    ProviderImpl.traceModule.error
											("[" + call + "]Exception when interrupting tcHeldSemaphore in " + "clearWaitingSemaphores()");
										}
								    }
								}
								if (tc.talkingSemaphore != null) {
								    try {
							        	tc.talkingSemaphore.interrupt(cause);
								    } catch (final Exception e) {
										if (ProviderImpl.traceModule.isErrorEnabled()) {
										    ProviderImpl.traceModule.error
											("[" + call + "]Exception when interrupting tcTalkingSemaphore in " + "clearWaitingSemaphores()");
										}
								    }
								}
							} catch (final Exception e) {
							    // Disregard it
							}
				    	}
					}
				} catch (final Exception e) {
				    if (ProviderImpl.traceModule.isErrorEnabled()) {
						ProviderImpl.traceModule.error("[" + call + "]Exception when interrupting semaphores on connection in " + "clearWaitingSemaphores()");
				    }
				}
			}
		}
    }

    /**
     * For cause 7 or 6, sets the terminal's connection on the parent call
     * as the consulting terminal connection of this call.
     */
    final void prepareAddress(ICCNCall ic, AddressImpl addr, int cause)
    {
		 TerminalConnection tc=null;
        // Nothing happens unless ic has a parent call that the factory can find. The terminal
        // connection is then the device terminal's connection in that parent call, and it becomes
        // the consulting terminal connection only for causes 6 and 7.
        TerminalImpl terminal = provider.getOrCreateTerminal(ic.getDeviceName());
		ICCNCall conflicted = ic.getParentCall();
		if (conflicted==null) { return; }
		CallImpl c = callFactory.findCall(conflicted.getGlobalCallID());
		if (c==null) { return; }
		tc = terminal.getConnectionForCall(c);
		
		if (cause == 7 || cause == 6) {
			call.setConsultingTerminalConnection(tc);
		}
	}

    /**
     * Queues a CiscoCallChangedEv for the address's connection in this
     * call and its terminal connection after a global call ID change.
     */
    final void processGcidChange(ICCNCall ic, CallImpl origCall, AddressImpl addr, int cause, JTAPICallInfo info) {
	TerminalConnection term = null;
	ProviderImpl.traceModule.debug("{" + call + "} CallManager.processCreateConnsForGCIDChange: sending CiscoCallChangedEv");
	// An unmapped reason gives call control cause 100.
	int convertedCause = JTAPIDecoder.getCallCtlCauseFromReason(cause);
	if (convertedCause == -1) {
	    convertedCause = 100;
	}
	Connection [] connections = call.getConnections();
	if (connections != null) {
	    if (ProviderImpl.traceModule.isDebugEnabled()) {
		ProviderImpl.traceModule.debug("No of Connections in call = " + connections.length);
	    }
	}

	Connection c = null;
	// The connection is the address's connection in this call, and the terminal connection is the
	// one on the line's terminal that belongs to it. Either may stay null, and the event is still
	// queued and flushed.
	Connection [] gcidConnection = addr.getConnections();
	if (gcidConnection != null) {
	    for (int i = 0; i < gcidConnection.length; i++) {
		    if (gcidConnection[i] != null && gcidConnection[i].getCall() == this.call) {
			    c = gcidConnection[i];
			    break;
		    }
	    }
	}
	if (ProviderImpl.traceModule.isDebugEnabled()) {
	    ProviderImpl.traceModule.debug("GCIDChangeConnection = " + c);
	}

	TerminalConnection gcidTermConn[]=null;

	if (c !=null) {
	    gcidTermConn = addr.getTerminal(ic.getLine()).getTerminalConnections();
	}

	if (gcidTermConn!= null) {
		    for (int i=0; i < gcidTermConn.length; i++) {
			    if (gcidTermConn[i] != null && gcidTermConn[i].getConnection() == c) {
				    term = gcidTermConn[i];
				    break;
			    }
		    }
	    }

	    if (ProviderImpl.traceModule.isDebugEnabled()) {
		    ProviderImpl.traceModule.debug("gcidChangeTermConn = " + term);
	    }

	    pendingEvents.addElement(new CiscoCallChangedEvImpl(this.call, origCall, c,  term, convertedCause, mapEventCause(cause)));
	    flushEvents();
    }

    /**
     * Makes addr's connection internal. An external retryConn takes ic, leaves clearedConnections
     * and is filed under addr in internalConnections, with no event. Otherwise, and only for cause
     * 23, an internal connection is found or created under addr's display name and moved to 51 and
     * 88 with trigger 23, since mapEventCause(23) is 23. Any other cause does nothing.
     */
    final void changeConnToInternal(ICCNCall ic, CallImpl origCall, AddressImpl addr, ConnectionImpl retryConn, int cause, JTAPICallInfo info)
	{
		ProviderImpl.traceModule.debug("{" + call + "} CallManager.changeConntoInternal for " + addr.getName() + "partition" + addr.getPartition() + "reason = " + CTITrace.callReason(cause));
		int convertedCause = JTAPIDecoder.getCallCtlCauseFromReason(cause);
		if (convertedCause == -1) {
	    	convertedCause = 100;
		}
		int connCause = 100;
		int prev = 100;
		
		if (retryConn != null && retryConn.isExternal()) {
			ProviderImpl.traceModule.debug("Converting external connection to internal for address = " + addr.getName() + 
			":" + addr.getPartition() + ":" + addr.toPrintString());
			retryConn.replaceCall(ic);
			clearedConnections.remove(retryConn);
			internalConnections.put(addr, retryConn);
			ProviderImpl.traceModule.debug("Converted external to internal = " + retryConn.getConnectionID());
		}
		else if (23 == cause) 
		{ 
			if (ProviderImpl.traceModule.isDebugEnabled())
			{
					ProviderImpl.traceModule.debug("Creating connection for " + cause + "address=" + addr.getName() + ":" + addr.toPrintString());
			}
			// Create a connection for the address and report it as established
			ConnectionImpl originalRetryConn = retryConn;
			int callingFunction = mapEventCause(cause);
			retryConn = this.getOrCreateConnection(ic, addr, addr.displayName, connCause, prev, 0, cause, true, true, true);
			updateConnectionState(ic, addr, 2, 51, connCause, prev, retryConn, callingFunction);	    
			updateCallControlConnectionState(ic, addr, 88, connCause, prev, convertedCause, retryConn, callingFunction);
		}
    }

    /**
     * Maps a call reason to the calling terminal code passed to the events.
     */
    private final int mapEventCause(int callIDInfo) {
	// Most listed reasons map to themselves, but 1 maps to 12, 7 to 2 and 15 to 16. Anything
	// unlisted, such as 0, 8 or 99, gives the default 12.
	int metadata = 12;
	switch (callIDInfo) 
		{
		case 1:
	    	metadata = 12;
	    	break;
			
	    case 2:
	    	metadata = 2;
	    	break;
			
		case 3:
			metadata = 3;
			break;
			
		case 4:
			metadata = 4;
			break;
			
		case 5:
			metadata = 5;
			break;
			
		case 6:
			metadata = 6;
			break;
			
		case 7:    
			metadata = 2;
			break;
			
		case 9:
			metadata = 9;
			break;

		case 10:
			metadata = 10;
			break;	
		
		case 11:
			metadata = 11;
			break;

		case 15:
			metadata = 16;
			break;

		case 16:
			metadata = 16;
			break;

		case 20:
			metadata = 20;
			break;

		case 21:
			metadata = 21;
			break;

		case 22:
			metadata = 22;
			break;

		case 23:
			metadata = 23;
			break;

		case 24:
			metadata = 24;
			break;

		case 25:
			metadata = 25;
			break;

		case 26:
			metadata = 26;
			break;

		default:
			break;
	}
	return metadata;
    }
    
    /**
	Tests whether the two names are equal, treating null and empty names alike.
	*/
    static boolean partitionsMatch ( String sourceName , String destName )
    {
		// treat null and empty string identically
		if ( sourceName != null && sourceName.length() == 0 )
			sourceName = null;
		if ( destName != null && destName.length() == 0 )
			destName = null;
		// The comparison is exact and case-sensitive: "P1" matches "P1" but not "p1", and null
		// matches an empty name.
		if ( sourceName != null && destName != null && sourceName.equals(destName) )
			return true;
		else if ( sourceName == null && destName == null )
			return true;
		else
			return false;
    }   

}
