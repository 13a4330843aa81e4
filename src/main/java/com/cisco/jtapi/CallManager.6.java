package com.cisco.jtapi;

import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.ICCNCall;

import java.lang.reflect.Array;
import java.util.Hashtable;
import javax.telephony.Connection;

/**
 * Keeps one call's connection and terminal connection bookkeeping; events are queued in
 * pendingEvents and go out on flushPendingEvents.
 */
final class CallManager {
	ProviderImpl provider;
	CallImpl call;
	Hashtable addressConnections = new Hashtable();
	Hashtable connectionAddresses = new Hashtable();
	private Hashtable terminalConnectionsByKey = new Hashtable();
	EventVector pendingEvents = new EventVector();
	boolean callStateChanged = false;
	TransferManager transferManager = null;
  boolean charAtEnabled = false;
	ConferenceManager conferenceManager = null;
  boolean containsEnabled = true;
  boolean decodeCallInfoEnabled = false;
	CallFactory callFactory;
	int conferenceState;

	final void callPartyInfoChanged(ICCNCall ccnCall,String origNum, String origName, String termNum, String termName,
	                            int cause, JTAPICallInfo ini, boolean inverted, int endpointType) {
		AddressImpl peerAddress = null;
		String parkNumber = null;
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
			// The inverted flag swaps which party is looked up with endpointType: not inverted
			// gives the calling party endpointType and the called party 1; inverted gives the
			// reverse.
			if (!inverted) {
				addresses[0] = provider.findAddress(origNum, ini.getCallingPartyPartition(), endpointType);
			} else {
				addresses[0] = provider.findAddress(origNum, ini.getCallingPartyPartition(), 1);
			}
			cname[0] = origName;
			numPIs[0] = ini.getCallingPartyPi();
			nampPIs[0] = ini.getCallingPartyNamePi();
		} else {
			// A missing number uses the default address, an empty name and both PI flags set true.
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
		// The peer is the first call address that is neither party; it stays null if every address
		// is one of them.
		AddressImpl ac[] = call.getAddresses();
		for (int i = 0; i < ac.length; i++) {
			if ((ac[i] != addresses[0]) && (ac[i] != addresses[1])) {
				peerAddress = ac[i];
				break;
			}
		}
		int nameIndex = 1;
		// termName must be non-null here, and origName too unless termName is "Park Number"; both
		// are dereferenced. nameIndex follows whichever side used endpointType in the lookups
		// above: the called side only when inverted, the calling side only when not.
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
				// untouched, and the return also skips flushPendingEvents.
				if (call.getConnectionsForAddress(
					provider.findAddress("Park Number", ini.getCalledPartyPartition(), nameIndex)).size() > 0)
					return;
				if ((peerAddress != null) && (!peerAddress.isActive()))
					changeConnectionState(null, 1, ccnCall, 1, 100, 31, 209, cause);
				// lookup kept for its side effects
				provider.findAddress("Park Number", ini.getCalledPartyPartition(), nameIndex);
				AddressImpl parknum = provider.findAddress(parkNumber, ini.getCalledPartyPartition(), nameIndex);
				// The park address is marked active before getOrCreateConnection, so that call
				// looks it up in addressConnections rather than through findConnection.
				parknum.setActive(true);
				getOrCreateConnection(ccnCall, parknum, "",100, 31, 0, 10, false, true, true);
				changeConnectionState(parknum, 1, ccnCall, 20, 100, 31, 209, cause);
				// Recorded so a later cause 15 event can move this park connection to state 1
				// before the parties are added.
				call.setPendingAddress(parknum);
				break;
			case 15:
				AddressImpl pending_address = call.getPendingAddress();
				if (pending_address != null)
					changeConnectionState(pending_address, 1, ccnCall, 1, 100, 31, 209, cause);
				for (int i = 0; i < addresses.length; i++) {
					if (call.getConnectionsForAddress(addresses[i]).size() != 0)
						continue;
					if (addresses[i].isActive())
						continue;
					getOrCreateConnection(ccnCall, addresses[i], cname[i],100, 31, 0, 16, false, numPIs[i], nampPIs[i]);
					// The two state changes go in this order, 2 then 3, for each newly created
					// party.
					changeConnectionState(addresses[i], 1, ccnCall, 2, 100, 31, 209, cause);
					changeConnectionState(addresses[i], 1, ccnCall, 3, 100, 31, 100, cause);
				}
				break;
			case 16:
				for (int i = 0; i < addresses.length; i++) {
					if (call.getConnectionsForAddress(addresses[i]).size() != 0)
						continue;
					if (addresses[i].isActive())
						continue;
					getOrCreateConnection(ccnCall, addresses[i], cname[i], 100, 31, 0, 16, false, numPIs[i], nampPIs[i]);
					changeConnectionState(addresses[i], 1, ccnCall, 8, 100, 31, 209, cause);
				}
				if ((peerAddress != null) && (!peerAddress.isActive())) {
					peerAddress.setActive(false);
					changeConnectionState(peerAddress, 1, ccnCall, 1, 100, 31, 209, cause);
				}
				break;
		}
		flushPendingEvents();
	}

	final void updateParticipants(ICCNCall ccnCall,
			AddressImpl address, JTAPICCNParticipantInfo participant,
		JTAPICCNParticipantInfo participants[],
			JTAPICCNParticipantInfo firstParticipant) 
	{
		AddressImpl addresses[] = null;
		String names[] = null;
		boolean numberPIs[] = null;
		boolean namePIs[] = null;
		JTAPICallInfo ini = createCallInfo(ccnCall);
		// lookup kept for its side effects
		provider.findAddress(firstParticipant.number,
				firstParticipant.partition, firstParticipant.endpointType);
		if (participants != null && participants.length > 0) {
			// One slot more than participants, for the optional participant.
			addresses = new AddressImpl[participants.length + 1];
			names = new String[participants.length + 1];
			numberPIs = (boolean[] )Array.newInstance(Boolean.TYPE, participants.length + 1);
			namePIs = (boolean[] )Array.newInstance(Boolean.TYPE, participants.length + 1);
			int i = 0;
			for (int j = 0; j < participants.length; j++) {
				String s = participants[j].number;
				if (s != null && s.length() != 0) {
					// Numbered participants are looked up with endpoint 1 and then resolved with
					// their own endpoint type.
					addresses[i] =
					resolveAddress(provider.findAddress(s,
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
					// Active addresses without a connection on this call are not conferenced in.
					if (!addresses[k].isActive()) {
						conferenceCall(ccnCall, addresses[k], names[k], 9,
							ini, numberPIs[k], namePIs[k]);
					}
				} else {
					// An existing connection only has its address PI updated: number PI false
					// gives 3, true gives 2.
					connection.setAddressPI(!numberPIs[k] ? 3 : 2);
				}
			}
		}
		flushPendingEvents();
	}

	final void completeTransfer(ICCNCall ccnCall, 
			AddressImpl address, JTAPICCNParticipantInfo participant,
			JTAPICCNParticipantInfo participants[],
		AddressImpl controllerAddress) {
		// transferManager must be non-null; it is dereferenced before anything else.
		CallImpl consultCall = transferManager.getConsultCall();
		AddressImpl addresses[] = null;
		AddressImpl transfererAddress = controllerAddress;
		JTAPICallInfo ini = createCallInfo(ccnCall);
		if (participants != null && participants.length > 0) {
			addresses =	new AddressImpl[participants.length + 1];
			int j = 0;
			for (int k = 0; k < participants.length; k++) {
				String s1 = participants[k].number;
				if (s1 == null || s1.length() == 0) {
					addresses[j++] =
						provider.getDefaultAddress(participants[k].endpointType);
				} else {
					addresses[j++] =
						resolveAddress(
							provider.findAddress(s1, participants[k].partition, participants[k].endpointType),
							participants[k].endpointType);
				}
			}
			if (participant != null) {
				String s = participant.number;
				if (s == null || s.length() == 0) {
					addresses[j++] = provider.getDefaultAddress(participant.endpointType);
				} else {
					addresses[j++] =
					resolveAddress(
						provider.findAddress(s,participant.partition, participant.endpointType),
						participant.endpointType);
				}
			}
		}
		// The transferer is dropped with cause 212 only if it still has connections on this call
		// and is not active.
		if (transfererAddress != null && call.getConnectionsForAddress(transfererAddress).size() > 0     && !transfererAddress.isActive()) {
			changeConnectionState(transfererAddress, 1, ccnCall, 1, 100, 31, 212, 2);
		}
		if (addresses != null) {
			for (int l = 0; l < addresses.length; l++) {
				if (call.getConnectionForAddress(addresses[l]) == null) {
					ICCNCall targetCall;
					// An active address is moved using its own CCN call from the consult call;
					// otherwise this call's CCN call is used.
					if (addresses[l].isActive() && consultCall != null) {
						targetCall = consultCall.getCCNCallForAddress(addresses[l]);
					} else {
						targetCall = ccnCall;
					}
					transferCall(targetCall, addresses[l], 2, ini);
				}
			}
		}
		flushPendingEvents();
	}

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
				String s = participants[i].number;
				if (s == null || s.length() == 0) {
					names[j] = "";
					addresses[j] =
						provider.getDefaultAddress(participants[i].endpointType);
					numberPIs[j] = true;
					namePIs[j++] = true;
					continue;
				}
				addresses[j] =
					resolveAddress(
						provider.findAddress(s, participants[i].partition, participants[i].endpointType),
						participants[i].endpointType);

				names[j] = participants[i].name;
				numberPIs[j] = participants[i].numberPI;
				namePIs[j++] = participants[i].namePI;

			}

			if (participant != null) {
				String s1 = participant.number;
				if (s1 == null || s1.length() == 0) {
					addresses[j] = provider.getDefaultAddress(participant.endpointType);
					names[j] = "";
					numberPIs[j] = true;
					namePIs[j++] = true;
				} else {
					addresses[j] =
						resolveAddress(provider.findAddress(s1,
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
				// The new connection always moves to state 8 with 209 and 10, whatever cause was
				// passed in.
				changeConnectionState(addresses[k], 1, ccnCall, 8, 100, 31, 209, 10);
			}

		}
		// No flush here: connection events queued above stay in pendingEvents until a later
		// flushPendingEvents. The flag is set even when participants is null or empty.
		setThreeOrMoreConnections(true);
	}

	final void handleConferenceStateChange(ICCNCall ccnCall,
			AddressImpl address, int state, CCNGlobalCallID globalCallId, int status,
		JTAPICCNParticipantInfo participant, JTAPICCNParticipantInfo participants[],
	JTAPICCNParticipantInfo firstParticipant, int cause)
	{
		if (cause == 9 && status == 1) {
			// lookups kept for their side effects
			provider.findAddress(participant.number, participant.partition, participant.endpointType);
			provider.findAddress(firstParticipant.number, firstParticipant.partition, firstParticipant.endpointType);
			// A missing conference manager is only logged; processing continues.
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
			// conferenceState is updated before the transferManager check, so a repeated event
			// with the same state will not retry the transfer.
			if (conferenceState != state) {
				conferenceState = state;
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
			conferenceState = state;
			int l = 100;
			if (cause == 9 & useConferenceCause()) {
				l = 207;
			} else if (cause == 10) {
				l = 209;
			}
			// The participant is dropped only if it is a different address from this one: another
			// name, or the same name in another partition. Active addresses are left alone.
			if (participant != null &&
					(!address.getName().equals(participant.number) ||
					 (address.getName().equals(participant.number) &&
							 !partitionsMatch(participant.partition,address.getPartition())))) {

				AddressImpl lastAddress = provider.findAddress(participant.number,
						participant.partition, participant.endpointType); 
			  if (lastAddress.isActive())
			  	return;
				changeConnectionState(lastAddress, 1, ccnCall, 1, 100, 0, l, cause); 
			}
		}
	}

	/**
	 * Same peer rule as callPartyInfoChanged, with the peer side looked up with endpoint 1.
	 * Returns null when skipPeerLookup() is true or no third address exists.
	 */
	final AddressImpl findPeerAddress(String connAddrsName, String peerAddrsName, int endpointType,
	                                  String partition, String peerPartition) {
		if(skipPeerLookup())
		{
			return null;
		}
		AddressImpl peerAddr = null;
		AddressImpl addresses[] = new AddressImpl[2];
		addresses[0] = provider.findAddress(connAddrsName, partition, endpointType);
		addresses[1] = provider.findAddress(peerAddrsName, peerPartition, 1);
		AddressImpl ac[] = call.getAddresses();
		for (int k = 0; k < ac.length; k++)
			if (ac[k] != addresses[0] && ac[k] != addresses[1]) {
				peerAddr = ac[k];
				break;
			}
		return peerAddr;
	}

	/**
	 * True for "Call Manager", "Conference" or any name starting with "Barge"; false for null or
	 * empty.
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

	final synchronized void dispatchDtmf(AddressImpl address, ICCNCall ccnCall, int key) {
		TerminalImpl terminal = provider.getOrCreateTerminal(ccnCall.getDeviceName());
		if (terminal != null) {
			// Nothing is posted when the terminal, the terminal connection, or DTMF detection is
			// missing.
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

					// Example: key 12 posts 'C' (67) and key 15 posts '#' (35). Keys outside 0 to
					// 15 fall to 90 with the flag cleared, so nothing is posted.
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

	final synchronized void reportToneChanged(AddressImpl address, ICCNCall ccnCall,
  int phone_tone, int j, int k) {
		// Only j equal to 121 posts an event; other values are ignored.
		if (j == 121) {
			int callCtlToneId = 510;
			int j1 = 22;
			EventVector events = new EventVector();
			events.addElement(new CiscoToneChangedEvImpl("CiscoToneChangedEv",	call, 100,	callCtlToneId,	phone_tone, k, j1));
			postEvents(events, 129);
		}
	}

	final void fireIdleCallState(ICCNCall ccnCall, AddressImpl address, int cause) {
		// The log text always reads STATE_IDLE and NOERROR, whatever cause is passed.
		if (ProviderImpl.traceModule.isInfoEnabled())
			ProviderImpl.traceModule.info("{Address:" + address + "|Call:" + call.toString(ccnCall)	+ 
					"} MAKEUP CallStateChanged [ state=" + "STATE_IDLE" +
					" cause=" + "NOERROR" + " ]");
		JTAPICallInfo ini = createCallInfo(ccnCall);
		reportCallEventWithCause(ccnCall, 1, JTAPIMapper.mapSpecialCause(cause), address, null, -1, ini);
	}

	final ConnectionImpl getOrCreateConnection(ICCNCall ccnCall,
     AddressImpl address, String name, int cause,
			int metaCode, int callFlags, int featureCause, boolean flag, boolean numberPI, boolean namePI){
		ConnectionImpl connection = null;
		if (address.isActive()){
			connection = (ConnectionImpl)addressConnections.get(address);
			// An entry keyed by an active address counts only if the connection still points at
			// that same address object.
			if (connection != null && connection.getAddress() != address)
				connection = null;
		} else {
			connection = findConnection(address);
		}

		// Names accepted by isDeliverableEvent never get a connection; null is returned even when
		// an existing one was found above.
		if (isDeliverableEvent(name))
			return null;
		if (connection == null) {
			// Only type 4 addresses with a CCN call take their state from the destination type: 1
			// gives 1, 2 gives 2 unless already active, anything else gives 4.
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
			prepareAddress(ccnCall, address, callFlags);
			// The first connection moves a call in state 32 to state 33 before the connection is
			// built.
			if (call.state == 32)
				setCallState(call, 33, cause, metaCode, featureCause);
			connection = new ConnectionImpl(provider, call, address, ccnCall, 48, featureCause, flag, numberPI, namePI);
			if (ProviderImpl.traceModule.isDebugEnabled())
				ProviderImpl.traceModule.debug("{ CcnCall=" + ccnCall + " Connection=" + connection + ": creating new Connection for CCNCall }");
			pendingEvents.addElement(new ConnCreatedEvImpl(connection, cause, metaCode, mapEventCause(featureCause)));
			// Each new connection goes into exactly one map: connectionAddresses keyed by
			// connection, or addressConnections keyed by address.
			if (connection.canModifyCallingParty2())
				connectionAddresses.put(connection, address);
			else
				addressConnections.put(address, connection);
		} else if (!connection.canModifyCallingParty2()) {
			prepareAddress(ccnCall, address, callFlags);
			connection.addCall(ccnCall);
			if (ProviderImpl.traceModule.isDebugEnabled()) {
				ProviderImpl.traceModule.debug("{ Adding CCNCall " + ccnCall + " to Connection:" + connection + " }");
			}
		}
		return connection;
	}

	final TerminalConnectionImpl getOrCreateTerminalConnection(
			ICCNCall ccnCall, int cause, int metaCode, AddressImpl address,
			Connection connection, int featureCause){
		// The key is device name followed by address name; dispatchDtmf builds the same key, so
		// the two must stay in step.
		TerminalConnectionImpl terminalConnection = (TerminalConnectionImpl)terminalConnectionsByKey.get(ccnCall.getDeviceName() + address.getName());
		if (terminalConnection == null) {
			TerminalImpl terminal = provider.getOrCreateTerminal(ccnCall.getDeviceName());
			if (terminal != null) {
				// With a terminal but no connection, nothing is created and null is returned
				// without a warning.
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
}
