package com.cisco.jtapi;
import com.cisco.cti.client.ICCNCall;
import com.cisco.jtapi.extensions.CiscoAddress;
import java.util.Hashtable;
import javax.telephony.Connection;

/**
 * Per-call bookkeeping used to turn call state changes into connection and terminal connection
 * updates for one CallImpl.
 */
final class CallManager {
    ProviderImpl provider;
    CallImpl call;
    final boolean presetFlag;
    /**
     * Keyed by AddressImpl; its size is used as the live connection count when deciding whether to
     * clear on idle.
     */
    Hashtable connectionsByAddress = new Hashtable<>();
    Hashtable clearedConnections = new Hashtable<>();
    /**
     * Keyed by device name followed by address name.
     */
    private Hashtable terminalConnectionsByKey = new Hashtable<>();
    EventVector callEvents = new EventVector();
    /**
     * Read on idle together with suppressCallStateChanges to decide the final clear.
     */
    boolean callStateChanged = false;
    TransferManager transferManager = null;
    boolean suppressCallStateChanges = false;
    ConferenceManager conferenceManager = null;
    int count;

    /**
     * Applies one state change reported for one address of this call; origState picks the branch
     * and any state not listed falls through to default and changes nothing. Most branches update
     * the connection, the call-control connection and the terminal connection in that order, then
     * report progress to callCleared with a branch-specific reason code.
     */
    private final void dispatchCallEvent(ICCNCall ccnCall, int origState, int origCause,
                                                                                 AddressImpl address, int call_ctl_cause, int call_ctl_state, String originatingParty,
                                                                                 int notificationId, JTAPICallInfo callInfo)
    {
        AddressImpl     calledAddress   = (AddressImpl) call.getCalledAddress();
        AddressImpl     callingAddress  = (AddressImpl) call.getCallingAddress();
        ConnectionImpl  connection      = (ConnectionImpl) connectionsByAddress.get(address);
        // The key is the device name joined directly to the address name, with no separator; it
        // must match how entries are put into terminalConnectionsByKey.
        TerminalConnectionImpl tc       =
            (TerminalConnectionImpl) terminalConnectionsByKey.get(ccnCall.getDeviceName() + address.getName());
        // Computed once and shared by every connection update in the chosen branch.
        int                 callType        = getCallType(callInfo, address);

        // Runs before the switch so every branch works with refreshed connection information.
        refreshConnectionInfo(connection, tc, ccnCall);
        switch (origState) {
        case 1: // idle
            {
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + call + "} CallManager.processCallStateChange:Handling STATE_IDLE for " +
                          address.toPrintString());

                boolean         clearFlag       = true;
                boolean         clearOriginDev  = false;

                if (origCause == 1) {
                    // For cause 1 the call-control state is replaced by the cause value. Every
                    // later update and callCleared in this branch receives that replaced value,
                    // not the reported state.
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
                    // A transfer in progress decides for itself whether the connection can be
                    // dropped. Without one, notification 10 keeps the call while more than one
                    // connection remains.
                    if(null != transferManager) {
                        clearFlag = transferManager.getCanDropExternal(call);
                    } else if (notificationId == 10 &&
                             connectionsByAddress.size() > 1){
                        clearFlag = false;
                    } // else use the default
                } else { /** Redirect scenario */
                   // Falls back to the provider's unknown-partition address when the forwarded-to
                   // party has no address of its own.
                   AddressImpl forwdToAdd = provider.findAddress(originatingParty, callInfo.getfwdDestinationPartyPartition(), 0);

                    if (forwdToAdd == null) {
                        forwdToAdd=provider.getUnknownPartitionAddress(callInfo.getfwdDestinationPartyPartition(), 0);
                    }

                    clearFlag = false;
                   AddressImpl destAddr = null;
                    boolean connECExists = false;
                     // Scans the call's other addresses, compared by identity. A null or inactive
                     // address is remembered as destAddr, and the last such address wins. An
                     // active address with a connection on this call that cannot modify the
                     // calling party stops the whole scan.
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
                                                if(!((ConnectionImpl)conns[i]).canModifyCallingParty2()) {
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
                    // Clears only when no such connection was found, an inactive other address
                    // exists, and the forwarded-to address is inactive as well. Otherwise the call
                    // is kept for the redirect.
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
                // manager's answer. When the calling party is known, no state change has been
                // recorded and changes aren't suppressed, the call is cleared only if this is the
                // last connection in the map. For example, two entries keeps the call and one
                // entry clears it.
                if (!suppressCallStateChanges && ( !callStateChanged) && (isCallingPartyKnown()) ) {
                    if(connectionsByAddress.size() > 1)  {
                        clearFlag = false;
                    } else {
                        clearFlag = true;
                    }
                }

                // Clearing needs both a connection for this address and hasSingleCall; if either
                // test fails, the flag has no effect.
                if (clearFlag) {
                    ConnectionImpl conn = (ConnectionImpl)call.getConnectionForAddress(address);
                    if (conn != null && conn.hasSingleCall()) {
                        callCleared((AddressImpl)null, 1, ccnCall, 1,
                            call_ctl_cause, origCause, call_ctl_state, notificationId);
                    }
                }

		// Only this branch checks tc for null; the other branches pass it through as found. The
		// terminal connection is moved before the connection so completeStateChange sees both in
		// their final states.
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
		completeStateChange();

                if (clearOriginDev) {
                    callCleared((AddressImpl)null, 1, ccnCall, 3,
                                                    call_ctl_cause, origCause, call_ctl_state, notificationId);
                }

                break;
            }

        case 2: // offering
            {

                // The called address is refreshed only while no redirect has been recorded, so a
                // recorded redirect target is left in place.
                if (call.getLastRedirectedAddress() == null) {
                    refreshCalledAddress(callInfo);
                }

                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("{" + call + "} CallManager.processCallStateChange:Handling STATE_OFFERING for " +
                    address.toPrintString());

                updateConnectionState(ccnCall, address, callType, 49, call_ctl_cause,
                    origCause, connection, notificationId);

                // The result is discarded; findAddress is called only for its effect inside the
                // provider.
                if (notificationId == 6) {

                    String originalParty=callInfo.getOriginalParty();
                    String calledPartyPartition=callInfo.getCalledPartyPartition();

                    provider.findAddress(originalParty,calledPartyPartition,0);
                }

                updateCallControlConnectionState(ccnCall, address, 81, call_ctl_cause,
                    origCause, call_ctl_state, connection, notificationId);

                if (callingAddress != null) {
                    // The destination type sets the calling address state. For type 2 the state is
                    // set only if the address is inactive, so an active address keeps its current
                    // state.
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

                    // Type 3 reports reason 15. An inactive calling address or type 2 reports
                    // reason 9. An active calling address with type 1 reports nothing.
                    if (ccnCall.getDestinationType() == 3) {
                        callCleared((AddressImpl)null, 1, ccnCall, 15,
                            call_ctl_cause, origCause, call_ctl_state, notificationId);
                    } else if (!callingAddress.isActive() || ccnCall.getDestinationType() == 2) {
                        callCleared((AddressImpl)null, 1, ccnCall, 9,
                            call_ctl_cause, origCause, call_ctl_state, notificationId);
                    }
               }
                // On notification 3 or cause 200, a previously redirected address that is no
                // longer active is cleared as well.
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

                updateConnectionState(ccnCall, address, callType, 50, call_ctl_cause,
                    origCause, connection,
                    notificationId);

                updateCallControlConnectionState(ccnCall, address, 83, call_ctl_cause,
                    origCause, call_ctl_state, connection,
                    notificationId);

                // A remote-in-use line takes the shared-line states. Privacy on, or call select
                // status 2, gives the alternative call-control terminal state. The same choice is
                // repeated in the dial tone, dialing, ringback, connected and proceeding branches.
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

                // Destination type 3 always reports reason 15 in place of the branch's own reason;
                // on hold and connected follow the same rule.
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

                // Dialing moves only the call-control connection state; the core connection state
                // is left as it was.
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

                // The far-end connection is added only while no conference is in progress.
                if (conferenceManager == null) {
                    String  calledPartyIn   = callInfo.getCalledParty(); // calledparty
                    String  calledPartyName = callInfo.getCalledPartyName();
                          String  calledPartyPartition = callInfo.getCalledPartyPartition();

                    if (calledAddress == null) {
                        calledAddress = lookupCalledAddress(calledPartyIn, ccnCall.getDestinationType(), calledPartyPartition, callInfo);
                      }

                    boolean                 calledPi = true;
                    boolean                         calledNamePi = true;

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
                                        // The result is not assigned, so calledAddress is still
                                        // null after this lookup.
                                        lookupCalledAddress(dnAddress.getName(), ccnCall.getDestinationType(), dnAddress.getPartition(), callInfo);
                         }
                    }

                    // A connection is created only for an inactive called address that has no
                    // connection yet; active addresses are left alone.
                    if ((dnAddress != null) && !dnAddress.isActive()) {
                        ConnectionImpl dnConnection = findConnection(dnAddress);

                        applyDestinationType(dnAddress, ccnCall.getDestinationType());
                        ConnectionImpl yyy = null;
                        if (dnConnection == null) {
                          // With exactly two connections and at least one already cleared, the new
                          // far end is treated as a redirect. The cleared connection's address is
                          // recorded as the last redirected party, and the call is cleared with
                          // reason 1. In this branch both steps are skipped when the called name
                          // contains "barge " or "conference"; the proceeding branch records the
                          // redirect regardless of the name.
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
                          addConnection(ccnCall, dnAddress, calledPartyName, call_ctl_cause,
                              origCause, 0, 99, false,
                              calledPi, calledNamePi);

                          // Interrupts waiters on connAddedSemaphore with the cause only after the
                          // connection has been added.
                          if(call.connAddedSemaphore != null) {
                              call.connAddedSemaphore.interrupt(call_ctl_cause);
                          }
                        }

                        // Reason 3 is reported for any inactive called address, even when a
                        // connection for it already existed.
                        callCleared((AddressImpl)null, 1, ccnCall, 3,
                            call_ctl_cause, origCause, call_ctl_state, notificationId);
                    }
                }

                // When the calling and called addresses have the same name and matching
                // partitions, waiters are released with set(). The add path above uses
                // interrupt(cause) instead.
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
                if (address.getName().equals(callInfo.getCalledParty()) ) {
                      if(partitionsMatch(address.getPartition(),calledPartyPartition)) {
                        notCalledParty = false;
                    }
                }

                AddressImpl cpAddress = (AddressImpl)call.getCurrentCalledAddress();
                if (calledPartyIn != null && calledPartyIn.length() > 0 && !isCallingPartyKnown()
                        && cpAddress != null && !calledPartyIn.equals(cpAddress.getName())
                        && calledPartyIn.equals(cpAddress.getName())
                        && !partitionsMatch(calledPartyPartition, cpAddress.getPartition())) {
                    AddressImpl dnAddress = null;
                        if (notCalledParty) {
                        dnAddress = provider.findAddress(calledPartyIn, calledPartyPartition, ccnCall.getDestinationType());
                        }
                        else {
                        dnAddress = provider.findAddress(calledPartyIn, calledPartyPartition, 1);
                        }

                        if ((dnAddress != null) && (
                        !dnAddress.isActive()
                                || (ccnCall.getDestinationType() == 2)
                                || (ccnCall.getDestinationType() == 3 ))) {
                                    ConnectionImpl dnConnection = findConnection(dnAddress);
                            Connection connection1 = call.getConnectionForAddress(dnAddress);

                          if( dnConnection == null && connection1 == null) {
                                    applyDestinationType(dnAddress, ccnCall.getDestinationType());
                                    addConnection(ccnCall, dnAddress, calledPartyName, call_ctl_cause,
		                                    origCause, 0, 99, false,
		                                    calledPi, calledNamePi);
		            }
                        }

                        if(!cpAddress.isActive()) {
                                callCleared(cpAddress, 1, ccnCall,
                                    1, call_ctl_cause, origCause, notificationId == 13 ? 210 : call_ctl_state, notificationId);
                        }
                }
                // Progress is not reported at all while clearing is suppressed.
                if ((!isClearSuppressed())) {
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

                // The called address is looked up before the state updates so the updates run
                // against a known called party.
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
                        // Unlike ringback and progressing, an empty called party falls back to the
                        // unknown-partition address for the called partition, not the default
                        // address.
                        dnAddress = provider.getUnknownPartitionAddress(calledPartyPartition, ccnCall.getDestinationType());

                        if (calledAddress == null) {
                               lookupCalledAddress(dnAddress.getName(), ccnCall.getDestinationType(), dnAddress.getPartition(), callInfo);
                        }
                    }

                    if ((dnAddress != null) && !dnAddress.isActive()) {
                        ConnectionImpl dnConnection = findConnection(dnAddress);
                        applyDestinationType(dnAddress, ccnCall.getDestinationType());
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
                          // Notification 6 is passed through to addConnection; every other
                          // notification is passed as 99.
                          addConnection(ccnCall, dnAddress, calledPartyName, call_ctl_cause,
                                   origCause, 0, notificationId == 6 ?
                                   notificationId : 99, false, calledPi, calledNamePi);

                        }
                    }

                    // Reason 2 is reported whenever no conference is in progress, whether or not a
                    // connection was added.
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
                // On hold reports progress before moving any state, and it empties the connection
                // map only after all updates.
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

                // Here the privacy test picks the states the other way round from the
                // remote-in-use branches. With privacy off and select status not 2, states 67 and
                // 99 are used.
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


                clearConnectionMap();
                break;
            }

        case 14: // disconnected
            if (ProviderImpl.traceModule.isDebugEnabled())
                ProviderImpl.traceModule.debug("{" + call + "} CallManager.processCallStateChange: Handling STATE_DISCONNECTED for " +
                      address.toPrintString() + " Cause: " + JTAPIDecoder.getCallCtlCause(call_ctl_cause));

            // A connection already at call-control state 88 and reported with notification 2 is
            // left untouched, and nothing is cleared.
            if (connection.getCallControlState() == 88 && notificationId == 2) {
                break;
            }
            // Causes 16 and 0 skip the state updates but still reach callCleared below.
            if (origCause != 16 && origCause != 0) {
                updateConnectionState(ccnCall, address, callType, 53, call_ctl_cause,
                    origCause, connection, notificationId);
                updateCallControlConnectionState(ccnCall, address, 90, call_ctl_cause,
                    origCause, call_ctl_state, connection, notificationId);
            }
            callCleared((AddressImpl)null, 1, ccnCall, 1,
                call_ctl_cause, origCause, call_ctl_state, notificationId);
            break;

        // States 15 and 16 log nothing and update all four states unconditionally, passing tc even
        // when it was not found.
        case 15:
            {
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

                // Progressing passes the raw notification id to addConnection. The redirect clear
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
                        dnAddress = provider.getDefaultAddress(ccnCall.getDestinationType());
                    }

                    if ((dnAddress != null) && !dnAddress.isActive()) {
                        ConnectionImpl dnConnection = findConnection(dnAddress);
                        applyDestinationType(dnAddress, ccnCall.getDestinationType());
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
                          addConnection(ccnCall, dnAddress, calledPartyName, call_ctl_cause,
                              origCause, 0, notificationId, false,
                              calledPi, calledNamePi);
                        }
                    }
                }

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

        default:
            break;
        }
    }

}
