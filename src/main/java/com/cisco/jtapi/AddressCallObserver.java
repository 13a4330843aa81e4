/*
 * Receives the CTI callbacks for one address and routes each to the object that tracks the
 * affected call, transfer, conference or barge. Call-level events are matched to a CallManager by
 * the call's global call id through the provider's CallFactory. Transfer, conference and barge
 * events are matched by their own ids through the TransferFactory, ConferenceFactory and
 * BargeFactory. A barge manager registered for a call receives that call's party-info and
 * conference updates in place of its CallManager. The class also keeps one LineObserverImpl per
 * opened line under a single events flag, and hands line state, forwarding and auto-accept changes
 * straight to the address.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNCallForwardInformation;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CCNParticipantInfo;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNCallInfo;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;
import java.util.Hashtable;

class AddressCallObserver {
	ProviderImpl provider;

	IntraProviderAddress address;

	/**
	 * Maps each opened ICCNLine to its LineObserverImpl; enableEvents and disableEvents lock on
	 * this table while walking it.
	 */
	Hashtable lineObservers;

	CallFactory callFactory;

	TransferFactory transferFactory;

	ConferenceFactory conferenceFactory;

	BargeFactory bargeFactory;

	/**
	 * One flag for the whole address: addLineObserver overwrites it with the value given for the
	 * newest line, and hasLineObservers reports false while it is false even if lines are open.
	 */
	boolean eventsEnabled;

	/**
	 * Lines opened with a call filter, each held at most once because the add and remove methods
	 * check membership first.
	 */
	VectorLight openedLinesWithCallFilter;

	/**
	 * The four factories are cached from the provider here and reused by every event handler
	 * below.
	 */
	AddressCallObserver(IntraProviderAddress address) {
		eventsEnabled = true;
		openedLinesWithCallFilter = new VectorLight();

		provider = (ProviderImpl) address.getProvider();
		this.address = address;
		lineObservers = new Hashtable();
		callFactory = provider.getCallFactory();
		transferFactory = provider.getTransferFactory();
		conferenceFactory = provider.getConferenceFactory();
		bargeFactory = provider.getBargeFactory();
	}

	final boolean hasLineObservers() {
		return (eventsEnabled && (!lineObservers.isEmpty()));
	}

	/**
	 * Any exception from creating the LineObserverImpl, storing it or marking the line active is
	 * wrapped in a LineOpenFailedException whose message is "caught " followed by the original
	 * exception's text, and raised through ExHandler.
	 */
	final void addLineObserver(ICCNLine line, boolean eventsEnabled) throws LineOpenFailedException {

		// Set before the observer is built, so the shared flag follows the last line added even if
		// opening that line fails.
		this.eventsEnabled = eventsEnabled;
		try {
			LineObserverImpl lineObserver = new LineObserverImpl(provider, this, line, eventsEnabled);

			lineObservers.put(line, lineObserver);
			address.setLineActive(line);
		} catch (Exception exception) {
			ExHandler.throwLineOpenFailedException(this,
					new LineOpenFailedException("caught " + exception));
		}
	}

	/**
	 * Closes the line only when it was registered; an unknown line is a no-op. Compare lineClosed,
	 * which drops the entry without calling closeLine.
	 */
	final void removeLineObserver(ICCNLine line) {
		LineObserverImpl lineObserver = (LineObserverImpl) lineObservers
				.remove(line);

		if (lineObserver != null)
			lineObserver.closeLine();
	}

	public final AddressImpl getAddress() {
		return address;
	}

	/**
	 * Sets the flag and then pushes the change to every line observer while holding the table's
	 * lock, so this walk and the one in disableEvents never run at the same time; disableEvents
	 * does the same with the opposite setting.
	 */
	public final void enableEvents() {
		synchronized (lineObservers) {
			eventsEnabled = true;

			if (!lineObservers.isEmpty()) {
				Enumeration lineObservers2 = lineObservers.elements();

				while (lineObservers2.hasMoreElements()) {
					((LineObserverImpl) lineObservers2.nextElement())
							.enableEvents();
				}
			}
		}
	}

	public final void disableEvents() {
		synchronized (lineObservers) {
			eventsEnabled = false;

			if (!lineObservers.isEmpty()) {
				Enumeration lineObservers2 = lineObservers.elements();

				while (lineObservers2.hasMoreElements()) {
					((LineObserverImpl) lineObservers2.nextElement())
							.disableEvents();
				}
			}
		}
	}

	/**
	 * Adding a line already present leaves the list unchanged, so getLineCallFilterEnabledSize
	 * counts distinct lines.
	 */
	public final void addOpenedLineWithCallFilterEnable(ICCNLine line) {
		if (!openedLinesWithCallFilter.contains(line)) {
			openedLinesWithCallFilter.addElement(line);
		}
	}

	public final void removeOpenedLineWithCallFilterEnable(ICCNLine line) {
		if (openedLinesWithCallFilter.contains(line)) {
			openedLinesWithCallFilter.removeElement(line);
		}
	}

	public final int getLineCallFilterEnabledSize() {
		return openedLinesWithCallFilter.size();
	}

	/**
	 * Resolves the CallManager for the call's global call id through callFactory.getCallManager2;
	 * the handlers below treat a null result as an unknown call and only log it.
	 */
	public final synchronized CallManager getCallManager(ICCNCall call) {
		CCNGlobalCallID globalCallId = call.getGlobalCallID();

		return callFactory.getCallManager2(globalCallId);
	}

	/**
	 * If the factory no longer has a call for this global call id, the event is dropped and any
	 * alias held for that id is removed instead; otherwise the state, possibly remapped, is
	 * reported to the call's CallManager with the call info wrapped in a JTAPICallInfo.
	 */
	public void callStateChanged(ICCNCall call, ICCNCallInfo callInfo,
			int state, int cause, String data) {
		CCNGlobalCallID globalCallId = call.getGlobalCallID();

		if (callFactory.findCall(globalCallId) == null) {
			callFactory.removeAlias(globalCallId);
		} else {
			// progress with a configured cause is reported as disconnected
			if (state == 17) {
				// Example: with configured causes {5, 9}, state 17 with cause 9 is reported as
				// state 14, while cause 7 leaves it at 17; a null array leaves every state as it
				// is.
				int causes[] = provider.getUseProgressAsDisconnectedCauses();

				if (causes != null) {
					for (int i = 0; i < causes.length; i++) {
						if (cause == causes[i]) {
							state = 14;
							break;
						}
					}
				}
			}
			CallManager callManager = getCallManager(call);
			callManager.reportCallEvent(call, state, cause, address,
					data, new JTAPICallInfo(callInfo, provider));
		}
	}

	/**
	 * Passes the call info's reason as the call type, then follows the same path as the overload
	 * that takes an explicit call type.
	 */
	public final void newCall(ICCNCall call, ICCNCallInfo callInfo, int cause,
			byte callData[], int dailedWordCount, int dailedWordLength) {
		newCall(call, callInfo, cause, callData, dailedWordCount,
				dailedWordLength, callInfo.getReason());
	}

	public final void newCall(ICCNCall call, ICCNCallInfo callInfo, int cause,
			byte callData[], int dailedWordCount, int dailedWordLength,
			int callType) {
		CallManager callManager = getCallManager(call);

		if (callManager == null) {
			ProviderImpl.traceModule
					.debug("AddressCallObserver.newCall(): CallManager not found");
		} else {
			callManager.handleCallState(call, address, new JTAPICallInfo(
					callInfo, provider), cause, callData, dailedWordCount,
					dailedWordLength, callType);
		}
	}

	/**
	 * When newCall is given, its called and calling address states, presentation indicators and
	 * called party info are first copied onto the CallManager's call, so the state handling below
	 * sees those values; the call type always comes from callInfo.getReason().
	 */
	public final void newCall(ICCNCall call, ICCNCallInfo callInfo, int cause,
			byte callData[], int dailedWordCount, int dailedWordLength,
			CallImpl newCall) {
		CallManager callManager = getCallManager(call);
		
		if (callManager == null) {			
			ProviderImpl.traceModule.debug("AddressCallObserver.newCall(): CallManager not found");			
		} else {
			if (newCall != null) {	
				callManager.call.setCalledAddressState(newCall.getCalledAddress(), newCall.calledAddressPI, newCall.calledDisplayNamePI);
				callManager.call.setCalledPartyInfo(new CiscoPartyInfoImpl(newCall.getCalledPartyInfo()));				
				callManager.call.setCallingAddressState(newCall.getCallingAddress(), newCall.callingAddressPI, newCall.callingDisplayNamePI);							
			}
			callManager.handleCallState(call, address, new JTAPICallInfo(
					callInfo, provider), cause, callData, dailedWordCount,
					dailedWordLength, callInfo.getReason());
		}
	}

	/**
	 * Converts the participant list one entry at a time in order; a null list is passed on as null
	 * and null entries stay null, and handleMakeupCallState then builds the call state from it.
	 */
	public final void existingCall(ICCNCall call, ICCNCallInfo callInfo,
			int cause, byte callData[], int dailedWordCount,
			int dailedWordLength, int callType, CCNParticipantInfo info[]) {
		CallManager callManager = getCallManager(call);

		if (callManager == null) {
			ProviderImpl.traceModule
					.debug("AddressCallObserver.existingCall(): CallManager not found");
		} else {
			JTAPICCNParticipantInfo infos[] = null;

			if (info != null) {
				infos = new JTAPICCNParticipantInfo[info.length];

				for (int idx = 0; idx < infos.length; idx++) {
					infos[idx] = convertParticipantInfo(info[idx]);
				}
			}
			callManager.handleMakeupCallState(call, address, new JTAPICallInfo(
					callInfo, provider), cause, callData, dailedWordCount,
					dailedWordLength, callType, infos);
		}
	}

	/**
	 * Reports the call's move to idle for this address, along with the close reason.
	 */
	public void callClosed(ICCNCall call, int reason) {
		CallManager callManager = getCallManager(call);

		if (callManager == null) {
			ProviderImpl.traceModule
					.debug("AddressCallObserver.callClosed(): CallManager not found");
		} else {
			callManager.fireIdleCallState(call, address, reason);
		}
	}

	public final void dtmfEvent(ICCNCall call, int digit) {
		CallManager callManager = getCallManager(call);

		if (callManager == null) {
			ProviderImpl.traceModule
					.debug("AddressCallObserver.dtmfEvent(): CallManager not found");
		} else {
			callManager.dispatchDtmf(address, call, digit);
		}
	}

	/**
	 * Several handlers from here on look the manager up with callFactory.findCallManager rather
	 * than getCallManager; each logs and drops the event when none is found.
	 */
	public final void toneChanged(ICCNCall call, int toneConstant,
			int toneDirection, int toneType) {
		CallManager callManager = callFactory.findCallManager(call
				.getGlobalCallID());

		if (callManager == null) {
			ProviderImpl.traceModule
					.debug("AddressCallObserver.toneChanged(): CallManager not found");
		} else {
			callManager.reportToneChanged(address, call, toneConstant,
					toneDirection, toneType);
		}
	}

	/**
	 * Needs no CallManager: the old and new ids go to the provider's GlobalCallChangeManager
	 * together with this address.
	 */
	public final void globalCallIDChanged(ICCNCall call, ICCNCallInfo callInfo,
			CCNGlobalCallID oldCallId, CCNGlobalCallID newCallId) {
		provider.getGlobalCallChangeManager().globalCallIDChanged(call, callInfo, oldCallId, newCallId,
						address);
	}

	/**
	 * If a barge manager is registered for this call's global call id, as target or initiator, it
	 * alone gets the change; otherwise the CallManager routes it for this address.
	 */
	public final void callPartyInfoChanged(ICCNCall call,
			ICCNCallInfo callInfo, boolean addressChanged,
			boolean extNameChanged, int cause) {
		CallManager callManager = callFactory.findCallManager(call
				.getGlobalCallID());
		if (callManager == null) {
			ProviderImpl.traceModule
					.debug("AddressCallObserver.existingCall(): CallManager not found");
		} else {
			BargeManager bargeManager = bargeFactory.getBargeManagerByCallId(call.getGlobalCallID());
			
			if (bargeManager != null) {
				bargeManager.callPartyInfoChanged(call,new JTAPICallInfo (callInfo, provider) ,addressChanged,extNameChanged,cause);
			}
			else {
				callManager.routeCallInfo(address, call, new JTAPICallInfo(
					callInfo, provider), addressChanged, extNameChanged, cause);
			}	
		}
	}

	/**
	 * Forwards the privacy details with this address to the CallManager's privacyChanged; the
	 * argument order there differs from this method's, with dnis ahead of callingDeviceId and ani
	 * after diversionDeviceId.
	 */
	public final void callPrivacyChangedEvent(ICCNCall call, String globalCallId,
			String callingDeviceId, String calledDeviceId, String ani, String dnis,
			String diversionDeviceId, int privacy, boolean callCenter, boolean huntGroup,
			boolean callingDeviceVoiceMail, boolean calledDeviceVoiceMail, String conversationId, String callId,
			int cause, int selectConsidered, String localConnectionInfo, String remoteConnectionInfo) {
		CallManager callManager = callFactory.findCallManager(call
				.getGlobalCallID());

		if (callManager == null) {
			ProviderImpl.traceModule
					.debug("AddressCallObserver.existingCall(): CallManager not found");
		} else {
			callManager.privacyChanged(address, call, dnis, callingDeviceId, diversionDeviceId,
					ani, privacy, callCenter, huntGroup, callingDeviceVoiceMail, calledDeviceVoiceMail,
					conversationId, callId, cause, selectConsidered, localConnectionInfo,
					remoteConnectionInfo);
		}
	}

	/**
	 * Same lookup and argument order as callPrivacyChangedEvent, but delivered to
	 * callSelectChanged.
	 */
	public final void callSelectChangedEvent(ICCNCall call, String globalCallId,
			String callingDeviceId, String calledDeviceId, String ani, String dnis,
			String diversionDeviceId, int privacy, boolean callCenter, boolean huntGroup,
			boolean callingDeviceVoiceMail, boolean calledDeviceVoiceMail, String conversationId, String callId,
			int cause, int selectConsidered, String localConnectionInfo, String remoteConnectionInfo) {
		CallManager callManager = callFactory.findCallManager(call
				.getGlobalCallID());

		if (callManager == null) {
			ProviderImpl.traceModule
					.debug("AddressCallObserver.existingCall(): CallManager not found");
		} else {
			callManager.callSelectChanged(address, call, dnis, callingDeviceId, diversionDeviceId,
					ani, privacy, callCenter, huntGroup, callingDeviceVoiceMail, calledDeviceVoiceMail,
					conversationId, callId, cause, selectConsidered, localConnectionInfo,
					remoteConnectionInfo);
		}
	}

	/**
	 * All participant records are converted first, and a barge manager registered for the call
	 * then takes the whole event. Otherwise, when status is 2, the call's own transfer manager, or
	 * else the one transferFactory gives for manageID, sees the event first, and the CallManager
	 * handles it in every non-barge case.
	 */
	public final void conferenceStateChanged(ICCNCall call, int manageID,
			CCNGlobalCallID conConferencedGC, int usCount,
			CCNParticipantInfo initiator, CCNParticipantInfo usInfo[],
			CCNParticipantInfo offHeldGC, int status) {
		CallManager callManager = getCallManager(call);
		if (callManager == null) {
			ProviderImpl.traceModule
					.debug("AddressCallObserver.existingCall(): CallManager not found");
		} else {
			JTAPICCNParticipantInfo usJtapiInfo[] = null;
			if (usInfo != null) {
				usJtapiInfo = new JTAPICCNParticipantInfo[usInfo.length];

				for (int idx = 0; idx < usJtapiInfo.length; idx++) {
					usJtapiInfo[idx] = convertParticipantInfo(usInfo[idx]);
				}
			}
			JTAPICCNParticipantInfo inJtapi = convertParticipantInfo(initiator);
			JTAPICCNParticipantInfo offJtapi = convertParticipantInfo(offHeldGC);
			BargeManager bargeManager = bargeFactory.getBargeManagerByCallId(call.getGlobalCallID());
			if (bargeManager != null) {
				bargeManager.conferenceStateChanged(call, address, manageID, conConferencedGC, usCount, inJtapi, usJtapiInfo, offJtapi,status);
			}
			else {
				// The TransferManager is notified before handleConferenceStateChange runs below;
				// for any other status only the CallManager sees the event.
				if (status == 2) {
					TransferManager transferManager = callManager.transferManager;
	
					if (transferManager == null) {
						transferManager = transferFactory.getOrCreateManager(manageID);
					}
					if (transferManager != null) {
						ProviderImpl.traceModule.debug("Call :" + call + 
								"AddressCallObserver.conferenceStateChanged()");
						transferManager.onConferenceStateChanged(call, address, manageID,
								conConferencedGC, usCount, inJtapi, usJtapiInfo, offJtapi, status);
					}
				}
				callManager.handleConferenceStateChange(call, address, manageID, conConferencedGC,
					 usCount,inJtapi,usJtapiInfo,offJtapi,status);
			}
		}
	}

	public final void transferStartedEvent(ICCNLine line, int transferID,
			String controllerNumber, String controllerName,
			CCNGlobalCallID finalCallId, CCNGlobalCallID otherCallId,
			int finalCallType, int consultCallType, boolean remoteInUse,
			String controllerPartition) {
				
		// the same call on both sides is a SIP barge, not a transfer
		if(finalCallId != null && finalCallId.equals(otherCallId)){
			ProviderImpl.traceModule
				.debug("Line :" + line 
					+"AddressCallObserver.transferStartedEvent():  Ignoring for SIP Barge scenario FinalCall="
				 + finalCallId + " OtherCall=" + otherCallId);
			return;
		}

		TransferManager manager = null;

		// With consultCallType 1, the transfer manager already on the call for otherCallId is
		// reused, so both legs share one manager. Otherwise, or when that call has none, one is
		// found or created by transfer id.
		if (consultCallType == 1) {
			CallImpl call = callFactory.findCall(otherCallId);

			if (call != null) {
				manager = call.callManager.transferManager;
			}
		}

		// Falls back to the factory for any other consult type, or when the call has no manager;
		// transferEndedEvent later looks the manager up with findManager on the same transferID.
		if (manager == null) {
			manager = transferFactory.getOrCreateManager(transferID);			
		}

		if (manager != null) {
			ProviderImpl.traceModule.debug("Line :" + line + 
								"AddressCallObserver.transferStartedEvent()");
			
			manager.transferStartedEvent(this, line, transferID,
					controllerNumber, controllerName, finalCallId,
					otherCallId, finalCallType, consultCallType, remoteInUse,
					controllerPartition);
		}
	}

	/**
	 * Looks the manager up without creating one, so an end event for a transfer that has no
	 * manager is only logged.
	 */
	public final void transferEndedEvent(ICCNLine line, int transferID,
			boolean success, boolean remoteInUse, ICCNCall calls[]) {
		TransferManager manager = transferFactory.findManager(transferID);

		if (manager != null) {
			ProviderImpl.traceModule.debug("Line :" + line + 
								"AddressCallObserver.transferEndedEvent()");
			manager.transferEndedEvent(address, line, transferID, success,
					remoteInUse, calls);
		} else {
			ProviderImpl.traceModule
					.debug("Line :" + line + 
								"AddressCallObserver.TransferEndedEvent(): TransferManager not found !!");
		}
	}

	/**
	 * Creates the ConferenceManager on first use of conferenceID, then passes it the start event
	 * together with this observer.
	 */
	public final void conferenceStartedEvent(ICCNLine line, int conferenceID,
			String callingDeviceName, String calledDeviceName,
			CCNGlobalCallID finalCallId, CCNGlobalCallID otherCallId[],
			boolean makeCallWillFollow, String remoteUserAppData) {
		ConferenceManager manager = conferenceFactory
				.getOrCreateManager(conferenceID);
		if (manager != null) {
			ProviderImpl.traceModule.debug("Line :" + line + 
								"AddressCallObserver.conferenceStartedEvent()");
			manager.conferenceStartedEvent(this, line, conferenceID,
					callingDeviceName, calledDeviceName, finalCallId,
					otherCallId, makeCallWillFollow, remoteUserAppData);
		}
	}

	public final void conferenceEndedEvent(ICCNLine line, int conferenceID,
			boolean remoteTerminated, boolean holdOrHookFlash,
			ICCNCall calls[]) {
		ConferenceManager manager = conferenceFactory
				.getManager(conferenceID);

		if (manager != null) {
			ProviderImpl.traceModule.debug("Line :" + line + 
								"AddressCallObserver.conferenceEndedEvent()");
			// The manager is removed from the factory only when conferenceEndedEvent returns true;
			// otherwise it stays registered under conferenceID.
			if (manager.conferenceEndedEvent(address, line, conferenceID,
					remoteTerminated, holdOrHookFlash, calls)) {
				conferenceFactory.removeManager(conferenceID);
			}
		} else {
			ProviderImpl.traceModule
					.debug("Line :" + line + 
								"AddressCallObserver.conferenceEndedEvent(): ConferenceManager Not found !!");
		}
	}

	/**
	 * getBargeManager creates and registers a manager on first use of bargeId, indexing it by
	 * primaryCallId as target and bargingCallId as initiator; that indexing is what lets
	 * callPartyInfoChanged and conferenceStateChanged divert those calls' events to it.
	 */
	public final void bargeStartedEvent(ICCNLine line, int bargeId, String source, String destination,	
			CCNGlobalCallID primaryCallId, CCNGlobalCallID bargingCallId, boolean makeCallWillFollow, String remoteUserAppData) {
		BargeManager bargeManager = bargeFactory.getBargeManager(bargeId, primaryCallId, bargingCallId);
		if (bargeManager != null) {
			ProviderImpl.traceModule.debug("Line :" + line + 
								"AddressCallObserver.bargeStartedEvent()");
			bargeManager.bargeStartedEvent(this, line, bargeId, source,destination,primaryCallId,
					bargingCallId,makeCallWillFollow,remoteUserAppData);
		}
	}

	/**
	 * Looks up by barge id only and never creates a manager; nothing is removed from the factory
	 * here.
	 */
	public final void bargeEndedEvent(ICCNLine line, int bargeId, boolean remoteTerminated, boolean holdOrHookFlash) {
		
		BargeManager manager = bargeFactory.getBargeManagerById(bargeId);
		if (manager != null) {
			ProviderImpl.traceModule.debug("Line :" + line + 
								"AddressCallObserver.bargeEndedEvent()");
			manager.bargeEndedEvent( line, bargeId, remoteTerminated, holdOrHookFlash);
		} else {
				ProviderImpl.traceModule.debug("Line :" + line + 
									"AddressCallObserver.bargeEndedEvent(): BargeManager not found !!");
		}
	}
	/**
	 * Uses the same factory lookup as bargeStartedEvent but calls the manager's
	 * cBargeStartedEvent; cBargeEndedEvent below mirrors bargeEndedEvent in the same way.
	 */
	public final void cBargeStartedEvent(ICCNLine line, int bargeId, String source, String destination,	
			CCNGlobalCallID primaryCallId, CCNGlobalCallID bargingCallId, boolean makeCallWillFollow, String remoteUserAppData) {
		BargeManager bargeManager = bargeFactory.getBargeManager(bargeId, primaryCallId, bargingCallId);
		if (bargeManager != null) {
			ProviderImpl.traceModule.debug("Line :" + line + 
								"AddressCallObserver.cBargeStartedEvent()");
			bargeManager.cBargeStartedEvent(this, line, bargeId, source,destination,primaryCallId,
					bargingCallId,makeCallWillFollow,remoteUserAppData);
		}
	}
	public final void cBargeEndedEvent(ICCNLine line, int bargeId, boolean remoteTerminated, boolean holdOrHookFlash) {
		
		BargeManager manager = bargeFactory.getBargeManagerById(bargeId);
		if (manager != null) {
			ProviderImpl.traceModule.debug("Line :" + line + 
								"AddressCallObserver.cBargeEndedEvent()");
			manager.cBargeEndedEvent( line, bargeId, remoteTerminated, holdOrHookFlash);
		} else {
			ProviderImpl.traceModule
				.debug("Line :" + line + 
						"AddressCallObserver.cBargeEndedEvent(): BargeManager not found !!");
		}
	}

	/**
	 * Forwards completion of a DTMF play request, with its call id and status, to the CallManager.
	 */
	public final void playDTMFComplete(ICCNCall call, int callID, int status) {
		CallManager callManager = getCallManager(call);

		if (callManager == null) {
			ProviderImpl.traceModule
					.debug("AddressCallObserver.playDTMFComplete(): CallManager not found");
		} else {
			callManager.playDTMFCompleted(call, callID, status);
		}
	}

	/**
	 * Copies the eight fields of a CCNParticipantInfo into a JTAPICCNParticipantInfo; a null input
	 * gives null, so conferenceStateChanged can pass an absent initiator or held party through
	 * unchanged.
	 */
	private JTAPICCNParticipantInfo convertParticipantInfo(
			CCNParticipantInfo info) {
		if (info != null) {
			return new JTAPICCNParticipantInfo(info.number,
					info.unModifiedNumber, info.name, info.numberPI,
					info.namePI, info.endpointType, info.state, info.partition);
		}
		return null;
	}

	public final void lineCallForwardChanged(CCNCallForwardInformation info[]) {
		address.lineCallForwardChanged(info);
	}

	/**
	 * Drops the observer entry without calling closeLine, then marks the line out of service on
	 * the address with the reason.
	 */
	public final void lineClosed(ICCNLine line, int reason) {
		lineObservers.remove(line);
		address.setLineOutOfService(line, reason);
	}

	/**
	 * lineInService reactivates the line on the address, while lineOutOfService below only updates
	 * the line's state with the reason.
	 */
	public final void lineInService(ICCNLine line) {
		address.activateLine(line);
	}

	public final void lineOutOfService(ICCNLine line, int reason) {
		address.updateLineState(line, reason);
	}

	/**
	 * Passes auto-accept status changes straight to the address.
	 */
	public final void AutoAcceptStatusChanged(ICCNLine line, int status) {
		address.AutoAcceptStatusChanged(line,status);
	}

}
