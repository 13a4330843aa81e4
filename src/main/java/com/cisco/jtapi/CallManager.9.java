package com.cisco.jtapi;
import com.cisco.cti.client.CTITrace;
import com.cisco.cti.client.ICCNCall;
import java.util.Hashtable;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.events.ConnEv;
import javax.telephony.events.TermConnEv;

final class CallManager
{
    CallImpl call;
    ProviderImpl provider;
    Hashtable internalConnections = new Hashtable<>();
    Hashtable callCleared = new Hashtable<>();
    private Hashtable callReason = new Hashtable<>();
    EventVector callState = new EventVector();
    /**
     * Stays in effect until the first delivery replaces it with 129.
     */
    int callStateCause = 136;
    boolean callStateChanged = false;
    TransferManager transferManager = null;
    boolean hasThreeOrMoreConnections = false;
    boolean callingAddressPending = false;
    ConferenceManager conferenceManager = null;
    /**
     * Cleared by the first delivery, which always uses meta code 128.
     */
    boolean firstCallState = true;
    CallFactory callFactory;
    int elementCount;

	/**
     * Creates the call control connection event matching the
     * connection's call control state.
     */
    final ConnEv getCalledPartyDnInfo(ConnectionImpl c, int metaCode, int cause, int tgid, int callingTerminal) {
        Address callingAddress = call.getCallingAddress();
        Address calledAddress = call.getCalledAddress();
        Terminal term = call.getCallingTerminal();
        Address lastRedirected = call.getLastRedirectedAddress();
        switch (c.getCallControlState()) {
            case 81:
                // The calling terminal code passed to every event here comes from the reason
                // mapping below.
                return new CallCtlConnOfferedEvImpl(c, metaCode, cause, callingAddress, term, calledAddress, lastRedirected, tgid, getCallingTerminal(callingTerminal));
            case 82:
                // Only the queued event takes the extra 0 argument.
                return new CallCtlConnQueuedEvImpl(c, metaCode, cause, callingAddress, term, calledAddress, lastRedirected, 0, tgid, getCallingTerminal(callingTerminal));
            case 83:
                return new CallCtlConnAlertingEvImpl(c, metaCode, cause, callingAddress, term, calledAddress, lastRedirected, tgid, getCallingTerminal(callingTerminal));
            case 84:
                return new CallCtlConnInitiatedEvImpl(c, metaCode, cause, callingAddress, term, calledAddress, lastRedirected, tgid, getCallingTerminal(callingTerminal));
            case 85:
                {
                    // Only the dialing event carries the connection's requested address as its
                    // dialed digits.
                    String dialedDigits = c.getRequestedAddress();
                    return new CallCtlConnDialingEvImpl(c, metaCode, cause, callingAddress, term, calledAddress, lastRedirected,
                        dialedDigits, tgid, getCallingTerminal(callingTerminal));
                }
            case 86:
                return new CallCtlConnNetworkReachedEvImpl(c, metaCode, cause, callingAddress, term, calledAddress, lastRedirected, tgid, getCallingTerminal(callingTerminal));
            case 87:
                return new CallCtlConnNetworkAlertingEvImpl(c, metaCode, cause, callingAddress, term, calledAddress, lastRedirected, tgid, getCallingTerminal(callingTerminal));
            case 88:
                return new CallCtlConnEstablishedEvImpl(c, metaCode, cause, callingAddress, term, calledAddress, lastRedirected, tgid, getCallingTerminal(callingTerminal));
            case 89:
                return new CallCtlConnDisconnectedEvImpl(c, metaCode, cause, callingAddress, term, calledAddress, lastRedirected, tgid, getCallingTerminal(callingTerminal));
            case 90:
                return new CallCtlConnFailedEvImpl(c, metaCode, cause, callingAddress, term, calledAddress, lastRedirected, tgid, getCallingTerminal(callingTerminal));
            case 91:
                return new CallCtlConnUnknownEvImpl(c, metaCode, cause, callingAddress, term, calledAddress, lastRedirected, tgid, getCallingTerminal(callingTerminal));
        }
        // States not listed, including a null result, are left for the caller to handle.
        return null;
    }

    /**
     * Creates the terminal connection event matching the terminal
     * connection's state.
     */
    final TermConnEv getCalledPartyName(TerminalConnectionImpl term,
					int metaCode, int cause, int callingTerminal) {
	switch (term.getState()) {
	case TerminalConnection.RINGING:
	    return new TermConnRingingEvImpl(term, metaCode, cause,
					     getCallingTerminal(callingTerminal));
	case TerminalConnection.PASSIVE:
	    return new TermConnPassiveEvImpl(term, metaCode, cause,
					     getCallingTerminal(callingTerminal));
	case TerminalConnection.ACTIVE:
	    return new TermConnActiveEvImpl(term, metaCode, cause, 
					    getCallingTerminal(callingTerminal));
	case TerminalConnection.DROPPED:
	    return new TermConnDroppedEvImpl(term, metaCode, cause,
					     getCallingTerminal(callingTerminal));
	case TerminalConnection.UNKNOWN:
	    return new TermConnUnknownEvImpl(term, metaCode, cause,
					     getCallingTerminal(callingTerminal));
	}
	// Any other state yields null, so callers must check before delivering.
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
	switch (term.getCallControlState()) {
	case 97:
	    return new CallCtlTermConnRingingEvImpl(term, metaCode, cause, callingAddress, terminal, calledAddress, lastRedirected, tgid, getCallingTerminal(callingTerminal));
	case 98:
	    return new CallCtlTermConnTalkingEvImpl(term, metaCode, cause, callingAddress, terminal, calledAddress, lastRedirected, tgid, getCallingTerminal(callingTerminal));	
	case 99:
	    return new CallCtlTermConnHeldEvImpl(term, metaCode, cause, callingAddress, terminal, calledAddress, lastRedirected, tgid, getCallingTerminal(callingTerminal));	
	case 100:
	    return new CallCtlTermConnBridgedEvImpl(term, metaCode, cause, callingAddress, terminal, calledAddress, lastRedirected, tgid, getCallingTerminal(callingTerminal));	
	case 101:
	    return new CallCtlTermConnInUseEvImpl(term, metaCode, cause, callingAddress, terminal, calledAddress, lastRedirected, tgid, getCallingTerminal(callingTerminal));	
	case 102:
	    return new CallCtlTermConnDroppedEvImpl(term, metaCode, cause, callingAddress, terminal, calledAddress, lastRedirected, tgid, getCallingTerminal(callingTerminal));	
	case 103:
	    return new CallCtlTermConnUnknownEvImpl(term, metaCode, cause, callingAddress, terminal, calledAddress, lastRedirected, tgid, getCallingTerminal(callingTerminal));	
	}
	// Call control states outside the listed ones yield null.
	return null;
    }

    /**
     * Delivers the events to the call with the given meta code.
     */
    final void getCalledPartyPartition(EventVector events, int metaCode) {
	synchronized(events) {
	    if (!events.isEmpty()) {
		if (ProviderImpl.traceModule.isDebugEnabled()) {
		    ProviderImpl.traceModule.debug(call + 
				     "CallManager.deliverEvents: deliver " +
				     events.size() + " events with METACODE " +
				     metaCode);
		}
		// The meta code is applied to the whole vector, and the first element is marked before the
		// set is wrapped. An empty vector delivers nothing.
		events.setMetaCode(metaCode);
		((EvImpl)events.firstElement()).markFirstEvent();
		call.deliverEvents(new JtapiCallEventSet(events.elements()));
	    }
	}
    }

    /**
     * Delivers the collected call state events and starts a new collection.
     */
    final void getCalledPartyPi() {
	synchronized(callState) {
	    try {
		// Precedence is the first delivery (128), then the call-state-changed flag (134), then the
		// calling-address flag (133), and only then the stored cause.
		if (firstCallState) {
		    getCalledPartyPartition(callState, 128);
		    firstCallState = false;
		    // The initial cause of 136 is overwritten here, so the stored cause takes effect from
		    // the second delivery onwards.
		    callStateCause = 129;
		}
		else {
		    if (callStateChanged) {
			getCalledPartyPartition(callState, 134);
		    }
		    else {

			if (callingAddressPending) {
			    getCalledPartyPartition(callState, 133);
			}
			else {
			    getCalledPartyPartition(callState, callStateCause);
			    // These causes are used for one delivery only and then fall back to 129. Any other
			    // stored cause stays in effect for later deliveries.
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
		// The vector is replaced in finally, so a failed delivery still starts a fresh collection
		// and the old events are never delivered twice. Callers that arrive later lock the new
		// vector, not the one held here.
		callState = new EventVector();
	    }
	}
    }

    /**
     * Returns the flag that is set together with the conference manager.
     */
    final boolean getCallingAddress() {
	return callingAddressPending;
    }

    final boolean getCallingParty() {
	boolean tmp = callStateChanged;
	return tmp;
    }

    /**
     * Sets the call-state-changed flag together with the transfer manager.
     */
    final void setCallStateChangedWithTransfer(boolean b, TransferManager t) {
	// Both values are set together, and the flag takes part in choosing meta code and cause.
	callStateChanged = b;
	transferManager = t;
    }

    /**
     * Sets the calling-address flag together with the conference manager.
     */
    final void setCallingAddressWithConference(boolean b, ConferenceManager c) {
	// The flag forces cause 207 and meta code 133 while set.
	callingAddressPending = b;
	conferenceManager = c;
    }

    /**
     * Sets whether the call has three or more connections.
     */
    final void setThreeOrMoreConnections(boolean b) {
	hasThreeOrMoreConnections = b;
    }

    /**
     * Updates the three-or-more-connections flag from the call's
     * current connections.
     */
    final void getCallingPartyDeviceName() {
	// The flag only moves one way per call. It is set once more than 2 connections exist and
	// cleared once fewer than 3 (or none) remain. For example, 3 connections set it and a drop to
	// 2 clears it.
	if (getCallingPartyDnInfo()) {
	    // now, if the connections go away, set this flag back to false
	    if (this.call!=null) {
		if (this.call.getConnections()==null || this.call.getConnections().length < 3) {
		    setThreeOrMoreConnections(false);
		}
	    }
	}
	else {
	    if (this.call.getConnections() != null && this.call.getConnections().length > 2) {
		setThreeOrMoreConnections(true);
	    }
	}
    }

    /**
     * Returns whether the call has three or more connections.
     */
    final boolean getCallingPartyDnInfo() {
	return hasThreeOrMoreConnections;
    }

    final void getCallingPartyName() {
	// 132 is used when both the reason map and the internal connections are empty, otherwise 131.
	// Either value is replaced by 129 after the next delivery.
	if (callReason.size() < 1 && internalConnections.size() < 1) {
	    callStateCause = 132;
	}
	else {
	    callStateCause = 131;
	}
    }

    /**
     * Passes the call to the given connection and terminal connection.
     */
    final void getCallingPartyNamePi(ConnectionImpl conn, TerminalConnectionImpl termConn, ICCNCall call) {
	// The connection receives the call whatever its state. The parameter hides the call field.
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
     * calling-address or call-state-changed flag is set.
     */
    final int getCallingPartyPartition(int oldReason, int cause) {
	// first, get the cause from the map
	int newReason = JTAPIDecoder.getCallCtlCauseFromReason(cause);
	if (newReason != -1) {
	    // A mapped reason 9 replaces oldReason only while the calling-address flag is set, and
	    // reason 2 only while the call-state-changed flag is set. For example, cause 9 with both
	    // flags clear returns oldReason unchanged.
	    if (cause != 9 || getCallingAddress()) {
		if (cause != 2 || getCallingParty()) {
		    oldReason = newReason;
		}
	    }
	}
	// The flags override any mapped value, and the calling-address flag wins over the
	// call-state-changed flag. With both flags set the result is 207.
	if (getCallingAddress()) {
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
    	// Each semaphore is interrupted in its own try block, so a failure on one still lets the
    	// rest be released. A null call skips everything except the connection walk, which then
    	// finds no connections.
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
				// This outer catch keeps one failing connection from stopping the walk over the
				// others.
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
					// Failure to read the terminal connections is treated the same as having none,
					// so the loop goes on to the next connection.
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
    final void getCallingPartyPi(ICCNCall ic, AddressImpl addr, int cause)
    {
		 TerminalConnection tc=null;
        TerminalImpl terminal = provider.getOrCreateTerminal(ic.getDeviceName());
		ICCNCall conflicted = ic.getParentCall();
		// Without a parent call, or when the parent is not found by its global call ID, nothing
		// changes.
		if (conflicted==null) { return; }
		CallImpl c = callFactory.findCall(conflicted.getGlobalCallID());
		if (c==null) { return; }
		tc = terminal.getConnectionForCall(c);
		
		// For any other cause the terminal connection is looked up but not used.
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
	int convertedCause = JTAPIDecoder.getCallCtlCauseFromReason(cause);
	// Reasons with no mapping are reported with cause 100.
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
	// The first connection of the address that belongs to this call is taken. When there is none,
	// the event is still queued with a null connection and terminal connection.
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
	    // Only terminal connections on the terminal for the call's line are searched. The match is
	    // the one whose connection is the one found above.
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

	    callState.addElement(new CiscoCallChangedEvImpl(this.call, origCall, c,  term, convertedCause, getCallingTerminal(cause)));
	    append();
    }

    final void changeConnToInternal(ICCNCall ic, CallImpl origCall, AddressImpl addr, ConnectionImpl retryConn, int cause, JTAPICallInfo info)
	{
		ProviderImpl.traceModule.debug("{" + call + "} CallManager.changeConntoInternal for " + addr.getName() + "partition" + addr.getPartition() + "reason = " + CTITrace.callReason(cause));
		int convertedCause = JTAPIDecoder.getCallCtlCauseFromReason(cause);
		if (convertedCause == -1) {
	    	convertedCause = 100;
		}
		int connCause = 100;
		int prev = 100;
		
		// An active connection is reused: it takes the new call, is no longer counted as cleared
		// and becomes the internal connection for the address.
		if (retryConn != null && retryConn.isActive()) {
			ProviderImpl.traceModule.debug("Converting external connection to internal for address = " + addr.getName() + 
			":" + addr.getPartition() + ":" + addr.toPrintString());
			retryConn.replaceCall(ic);
			callCleared.remove(retryConn);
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
			ConnectionImpl retryConn1 = retryConn;
			// Computed from the cause before the connection is created, and passed to both the
			// update and the notification.
			int callingFunction = getCallingTerminal(cause);
			retryConn = this.createConnection(ic, addr, addr.alertingCondition, connCause, prev, 0, cause, true, true, true);
			updateConnection(ic, addr, 2, 51, connCause, prev, retryConn, callingFunction);	    
			// Sent after the update, with call control state 88, the state that produces an
			// established connection event.
			notifyConnectionEvent(ic, addr, 88, connCause, prev, convertedCause, retryConn, callingFunction);
		}
    }

    /**
     * Maps a call reason to the calling terminal code passed to the events.
     */
    private final int getCallingTerminal(int callIDInfo) {
	// Unlisted reasons default to 12, and reason 1 also maps to 12. Reason 7 maps to 2 and 15 maps
	// to 16; every other listed reason maps to itself. For example, 8 gives 12, 23 gives 23 and 15
	// gives 16.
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
    private boolean getCanDropExternal ( String sourceName , String destName )
    {
		// treat null and empty string identically
		if ( sourceName != null && sourceName.length() == 0 )
			sourceName = null;
		if ( destName != null && destName.length() == 0 )
			destName = null;
		if ( sourceName != null && destName != null && sourceName.equals(destName) )
			return true;
		else if ( sourceName == null && destName == null )
			return true;
		else
			return false;
    }   
}
