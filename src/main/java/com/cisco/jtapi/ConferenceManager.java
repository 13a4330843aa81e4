package com.cisco.jtapi;

import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CTITrace;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.TerminalConnection;

/**
 * Gathers the start and end reports of one conference across its consult calls and final call, and
 * delivers one CiscoConferenceStartEv and one CiscoConferenceEndEv to the merged observers of
 * those calls.
 */
final class ConferenceManager {

	ProviderImpl provider;

	CallFactory callFactory;

	// Number of conference end events still expected before the end event is delivered
	int confStartEndCount;

	int mode;

	AddressImpl conferenceControllerAddress; // address of the conference controller

	VectorLight observers; // Observers interested in the Conference Events

	TerminalImpl terminal = null; // Actual terminal of the conferenceControllerAddress

	CallImpl[] consultCalls;

	CallImpl finalCall;

	TerminalConnection[] heldConferenceControllers;

	TerminalConnection talkingConferenceController;

	// Connection IDs of the consult calls' connections.
	// Keep (Address, ConnID) as hashtable
	Hashtable connectionIds = new Hashtable();

	CallImpl[] failedCalls;

	// Set if any conference ended event reports a failure
	boolean conferenceFailed;

	int pendingCount = 0;

	ConnectionIDImpl callConnectionId = null;

	ConnectionIDImpl controlConnectionId = null;

	/**
	 * confStartEndCount starts at 0, so the first conferenceStartedEvent performs the setup.
	 */
	ConferenceManager(ProviderImpl providerImpl, int protocolMode) {
		provider = providerImpl;
		mode = protocolMode;
		callFactory = provider.getCallFactory();
		confStartEndCount = 0;
	}

	/**
	 * Initializes consultCalls, finalCall, conferenceControllerAddress and
	 * terminal, making up the finalCall if it is not reported. Calculates
	 * confStartEndCount as the sum of actives on the devices of the calls.
	 */
	public final void conferenceStartedEvent(AddressCallObserver aco, ICCNLine iccnLine, int cause,
			String addressName, String deviceName, CCNGlobalCallID ccnGlobalCallId, CCNGlobalCallID[] ccnGlobalCallIds, boolean confFlag, String partition) {
		int j = 0;

		// Only a started event arriving while the count is below 1 does the setup; later started
		// events for the same conference are ignored.
		if (confStartEndCount < 1) {
			if (ccnGlobalCallIds != null) {
				consultCalls = new CallImpl[ccnGlobalCallIds.length];
				for (int k = 0; k < ccnGlobalCallIds.length; k++) {
					consultCalls[k] = callFactory.findCall(ccnGlobalCallIds[k]);
				}
			}
			// findCall can return null when the final call is not known yet; that case is
			// handled below by making the call up.
			finalCall = callFactory.findCall(ccnGlobalCallId);

			/*
			 * The conference controller address is an address shared by the
			 * final call and one of the consult calls.
			 */
			VectorLight consultVector = new VectorLight();
			VectorLight finalCallVector = new VectorLight();
			AddressImpl conferenceAddress = null;
			Enumeration e = null;

			if (finalCall != null) {
				finalCallVector = finalCall.getNonPassiveAddresses();
			}

			for (int k = 0; consultCalls != null && k < consultCalls.length; k++) {
				if (consultCalls[k] != null){
					consultVector.add(consultCalls[k].getNonPassiveAddresses());
				}
			}

			e = consultVector.elements();

			// The first consult address also present on the final call becomes the controller; if
			// none is shared, the name and partition lookup below is used.
			while (e.hasMoreElements()) {
				Address a = (Address) e.nextElement();
				if (finalCallVector.contains(a)) {
					conferenceAddress = (AddressImpl) a;
					break;
				}
			}

			// Otherwise look the address up by name and partition
			if (conferenceAddress == null) {
				conferenceControllerAddress = provider.findAddress(addressName, partition, 1);
			} else {
				conferenceControllerAddress = conferenceAddress;
			}

			// If finalCall == null, make up the final call from the CCNCall
			// of a consult call on the observer's address.
			if (finalCall == null) {
				AddressImpl aco_addr = aco.getAddress();
				ICCNCall iccncall = null;
				// j is left at the index of the consult call whose CCNCall was found, and is used
				// below to restore that call's global call ID.
				for (j = 0; consultCalls != null && j < consultCalls.length; j++) {
					if (consultCalls[j] != null){
						iccncall = consultCalls[j].getCCNCallForAddress(aco_addr);
					}

					if (iccncall != null) {
						break;
					}
				}

				if (iccncall == null) {
					if (ProviderImpl.traceModule.isInfoEnabled()) {
						ProviderImpl.traceModule.info(
							"{ConferenceStartedEvent:received at:" + 'C' + ":"
								+ aco_addr
								+ " ERROR !!  CCNCall for consult call in" + " NULL"
								+ "}");
					}

					// Nothing has been registered or delivered here and confStartEndCount is
					// unchanged, so a later started event can redo the setup.
					return;
				}

				// Temporarily give the CCNCall the global call ID of the final call
				iccncall.setGlobalCallID(ccnGlobalCallId);

				// This NewCall will create the finalCall
				aco.newCall(	iccncall,
								iccncall.getCallInfo(),
								iccncall.getState(),
								iccncall.getUserData(),
								0,
								0,
								9);

				//aco.newCall can create different call depending on whether it is
				// consult or normal call.
				//to be sure, always get this finalCall from the callFactory

				finalCall = callFactory.findCall(ccnGlobalCallId);
				if (finalCall != null) {
					// Marks the call as made up, so deliverEndEvent clears it if the conference
					// fails.
					finalCall.setTempFeatureCallObject(true);
				}

				if (ProviderImpl.traceModule.isDebugEnabled()) {
					ProviderImpl.traceModule.debug(
						"{ConferenceStartedEvent:received at:" + 'C' + ":"
							+ aco_addr + " consultCallIndex=" + j + " |"
							+ "Call:" + finalCall + "}" + " MAKEUP NewCall ["
							+ " state="
							+ CTITrace.callState(iccncall.getState()) + " cause="
							+ "CALLSTATECAUSE.NOERROR" + " ]");
				}

				// Give the CCNCall back the global call ID of its consult call
				iccncall.setGlobalCallID(ccnGlobalCallIds[j]);

				if (finalCall == null) {
					return;
				}

			} else {
				AddressImpl[] addrs = finalCall.getAddresses();
				IntraProviderAddress addr;
				for (int k = 0; addrs != null && k < addrs.length; k++) {
					// The controller address is skipped here because it is counted once, after the
					// loops. Only connections of this call whose isExternal is false
					// add to the count.
					if (	(addrs[k] != conferenceControllerAddress)
						&& addrs[k].isActive()) {

						// find actives on all devices other than
						// conferenceControllerAddress
						addr = (IntraProviderAddress) addrs[k];
						Connection[] conns = addrs[k].getConnections();
						for (int l = 0; conns != null && l < conns.length;
							l++) {
							if (conns[l].getCall() == finalCall) {
								if (!((ConnectionImpl) conns[l])
									.isExternal())
								{
									// Each matching connection adds the address's whole active
									// count. With an active count of 2 and two matching
									// connections, the address adds 4.
									confStartEndCount += addr.getLineCallFilterSize();
								}
							}
						}

					}
				}
			}

			for (j = 0; consultCalls != null && j < consultCalls.length; j++) {
				if (consultCalls[j] != null) {
					AddressImpl[] consultCallAddr = consultCalls[j].getAddresses();

					for (int l = 0;
						consultCallAddr != null && l < consultCallAddr.length;
						l++)
					{

						if (	(consultCallAddr[l] != conferenceControllerAddress)
							&& consultCallAddr[l].isActive())
						{

							// find actives on all devices other than
							// conferenceControllerAddress
							IntraProviderAddress addr =
								(IntraProviderAddress) consultCallAddr[l];
							Connection[] conns = consultCallAddr[l].getConnections();
							for(int m = 0; conns != null && m < conns.length;
								m++)
							{
								if ( conns[m].getCall() == consultCalls[j] ){
									if(!((ConnectionImpl) conns[m]).isExternal()){
										confStartEndCount += addr.getLineCallFilterSize();
									}
								}
							}

						}
					}
				}
			}

			//calculate the actives on the conferenceControllerAddress.
			if (conferenceControllerAddress.isActive()) {
				IntraProviderAddress consultCallAddr =
					(IntraProviderAddress) conferenceControllerAddress;
				confStartEndCount += consultCallAddr.getLineCallFilterSize();
			}

			if (ProviderImpl.traceModule.isVerboseEnabled()) {
				ProviderImpl.traceModule.verbose(
					this + " confStartEndCount for " + "ConferenceManager"
						+ " = " + confStartEndCount);
			}

			/* Find the terminal of the conference controller from its ccncall */
			ICCNCall ccncall = finalCall.getCCNCallForAddress(conferenceControllerAddress);
			if (ccncall != null) {
				terminal =
					provider.lookupTerminal(ccncall.getDeviceName());

			}

			/* Now register this with all the consultCalls and the finalCall */
			for (int k = 0; consultCalls != null && k < consultCalls.length;
				k++)
			{
				if (consultCalls[k] != null) {
					// The calls point at this manager before the start event goes out.
					consultCalls[k].callManager.setConferenceState(true, this);
					consultCalls[k].setConferenceManager(this);
				}
			}

			finalCall.callManager.setConferenceState(true, this);
			finalCall.setConferenceManager(this);

			deliverStartEvent();

		}

	}

	/**
	 * Records a failure, decrements confStartEndCount, processes any failed
	 * calls and delivers the end event when confStartEndCount reaches 0.
	 */
	public final boolean conferenceEndedEvent(AddressImpl devAddr, ICCNLine iccnLine, int cause, boolean requestFailed, boolean endNormally, ICCNCall[] calls) {
		// The count is decremented on every ended event, including events that arrive after it
		// reached 0, so it can go negative.
		confStartEndCount--;

		// conferenceFailed is never reset, so once set it stays set for the rest of this
		// conference.
		conferenceFailed = conferenceFailed || !requestFailed;

		processFailedCalls(devAddr, calls);

		// The test is "below 1" rather than "equal to 0", so a count that started at 0 still
		// delivers on the first ended event.
		if (confStartEndCount < 1) {
			/* All expected end events received, send the confEnded event */
			deliverEndEvent(!conferenceFailed);

			if (finalCall != null) {
				Connection[] conns = finalCall.getConnections();
				// More than two connections on the final call marks it as conferenced.
				if (conns != null && conns.length > 2) {
					finalCall.callManager.setConferenced(true);
				}
			}

			if (consultCalls != null) {
				for (int k = 0; k < consultCalls.length; k++) {
					if (consultCalls[k] != null) {
						consultCalls[k].callManager.setConferenceState(
							false, (ConferenceManager) null);
						consultCalls[k].setConferenceManager( (ConferenceManager) null);
					}
				}
			}

			if (finalCall != null) {
				finalCall.callManager.setConferenceState(
					false, (ConferenceManager) null);
				finalCall.setConferenceManager( (ConferenceManager) null);
			}

			if (ProviderImpl.traceModule.isInfoEnabled()) {
				ProviderImpl.traceModule.info(
					"{ConferenceEndedEvent:received at: " + devAddr
						+ "  ConferenceStatus = "
						+ ((conferenceFailed) ? "ConferenceFailed" : "ConferneceSuccessful"));
			}

			return true; // event is delivered
		} else {
			if (ProviderImpl.traceModule.isInfoEnabled()) {
				ProviderImpl.traceModule.info(
					"{ConferenceEndedEvent:received at:" + devAddr
						+ " Ingoring this event as confStartEndCount = "
						+ confStartEndCount + " }");
			}
		}

		return false; // event is not delivered
	}

	/**
	 * Fills failedCalls with every consult call not in state 34, minus the calls that the
	 * controller's device reports in calls; each reported call is driven through reportCallEventWithCause.
	 * failedCalls is null, not empty, when none remain.
	 */
	private final void processFailedCalls(AddressImpl devAddr, ICCNCall[] calls) {

		VectorLight failedCallsVec = new VectorLight();
		for (int i = 0; consultCalls != null && i < consultCalls.length; i++) {
			// consult calls that are not yet invalid count as failed
			if (consultCalls[i] != null && consultCalls[i].getState() != 34){
				failedCallsVec.addElement(consultCalls[i]);
			}
		}

		// Only an ended event from the controller's own device can take calls off the failed list.
		if (devAddr.equals(conferenceControllerAddress) && calls != null) {

			for (int k = 0; k < calls.length; k++) {
				if (calls[k] != null) {
					CallImpl c = callFactory.findCall(calls[k].getGlobalCallID());
					if (c != null) {
						failedCallsVec.removeElement(c);
						JTAPICallInfo info = c.callManager.createCallInfo(calls[k]);
						c.callManager.reportCallEventWithCause(
							calls[k], 1,
								100,
								devAddr,
								null,
								9,
								info);
						ProviderImpl.traceModule.info(
							"ConfereceManager.processCallStateIdle:"
								+ " Clearing CCNCall " + calls[k]);

					}
				}
			}
		}

		if (failedCallsVec.size() > 0) {
			failedCalls = new CallImpl[failedCallsVec.size()];
			failedCallsVec.copyInto(failedCalls);
		} else {
			if (ProviderImpl.traceModule.isInfoEnabled()) {
				ProviderImpl.traceModule.info(
					"{ConferenceManager"
						+ ":ProcessCallStateIdle: There is no failed Calls}");
			}
			failedCalls = null;
		}
	}

	/**
	 * Replaces observers and records connection IDs before delivery. The last terminal connection
	 * in state 98, across all calls, becomes the talking controller; those in state 99 are
	 * collected as held.
	 */
	private final void deliverStartEvent() {

		observers = new VectorLight();

		setConnectionIDs();

		VectorLight tempHeld = new VectorLight();

		for (int i = 0; consultCalls != null && i < consultCalls.length; i++) {
			if (consultCalls[i] != null) {
				consultCalls[i].getConnections();
				if ( conferenceControllerAddress != null && consultCalls[i].getConnectionForAddress(conferenceControllerAddress) != null && conferenceControllerAddress.isActive()) {
					TerminalConnection[] termConnsConf = consultCalls[i].getConnectionForAddress(conferenceControllerAddress).getTerminalConnections();
					for(int k=0; termConnsConf!= null && k<termConnsConf.length; k++) {
						if (termConnsConf[k] != null) {
							if ( ((TerminalConnectionImpl)termConnsConf[k]).getCallControlState() == 98) {
								talkingConferenceController = termConnsConf[k];
							}else if( ((TerminalConnectionImpl)termConnsConf[k]).getCallControlState() == 99 ) {
								tempHeld.addElement(termConnsConf[k]);
							}
						}
					}
				}
			}
		}

		if (finalCall != null) {
			finalCall.getConnections();
			if ( conferenceControllerAddress != null && finalCall.getConnectionForAddress(conferenceControllerAddress) != null && conferenceControllerAddress.isActive()) {

				TerminalConnection[] termConnsConf = finalCall.getConnectionForAddress(conferenceControllerAddress).getTerminalConnections();
				for(int k=0; termConnsConf!= null && k<termConnsConf.length; k++) {
					if (termConnsConf[k] != null) {
						if ( ((TerminalConnectionImpl)termConnsConf[k]).getCallControlState() == 98) {
							talkingConferenceController = termConnsConf[k];
						}else if( ((TerminalConnectionImpl)termConnsConf[k]).getCallControlState() == 99 ) {
							tempHeld.addElement(termConnsConf[k]);
						}
					}
				}
			}

		}

		// heldConferenceControllers stays null when no controller connection is held.
		if (tempHeld.size() > 0) {
			heldConferenceControllers = new TerminalConnection[tempHeld.size()];
			tempHeld.copyInto(heldConferenceControllers);
		}

		if (ProviderImpl.traceModule.isInfoEnabled()) {
			ProviderImpl.traceModule.info(toString());
		}
		EventVector confStartEventVector = new EventVector();
		if ( finalCall != null) {

			if (ProviderImpl.traceModule.isInfoEnabled()) {
				ProviderImpl.traceModule.info(
					"[" + finalCall + "]" + "CiscoConferenceStartEv event."
						);
			}
			confStartEventVector.addElement(
				new CiscoConferenceStartEvImpl(
					finalCall,
					100,
					129,
					consultCalls,
					heldConferenceControllers,
					talkingConferenceController,
					conferenceControllerAddress));
		} else {
			if (ProviderImpl.traceModule.isInfoEnabled()) {

				for (int i = 0; consultCalls != null && i < consultCalls.length; i++) {
					ProviderImpl.traceModule.info(
						"[ ConsultCall[" + i + "] = "
							+ consultCalls[i] + "]"
							);
				}
				ProviderImpl.traceModule.info("CiscoConferenceStartEv event.");
			}

			// Without a final call, the start event is built without one.
			confStartEventVector.addElement(
				new CiscoConferenceStartEvImpl(
					100,
					129,
					consultCalls,
					heldConferenceControllers,
					talkingConferenceController,
					conferenceControllerAddress));
		}

		((EvImpl) confStartEventVector.firstElement()).markNewMetaEvent();
		for (int i = 0; consultCalls != null && i < consultCalls.length; i++) {
			if (consultCalls[i] != null) {
				observers.addConditionally(consultCalls[i].proxyMap.keys());
			}
		}

		if (finalCall != null) {
			observers.addConditionally(finalCall.proxyMap.keys());
		}

		boolean firstTime = false;

		// Deliver through the first consult call present, else through the final call
		for (int i = 0; consultCalls != null && i < consultCalls.length; i++) {
			if (consultCalls[i] != null) {
				consultCalls[i].deliverEvents(
					new JtapiCallEventSet(confStartEventVector.elements()), observers);
				firstTime = true;
				break;
			}
		}

		if (firstTime == false && finalCall != null) {
			finalCall.deliverEvents(new JtapiCallEventSet(confStartEventVector.elements()), observers);
		}

	}

	/**
	 * On failure, a made-up final call is cleared. connectionIds is then nulled, so
	 * getConferencedConnID returns null from here on.
	 */
	private final void deliverEndEvent( boolean success) {

		if (ProviderImpl.traceModule.isInfoEnabled()) {
			ProviderImpl.traceModule.info(
				"[ FinalCall=" + finalCall + " ]"
					+ "CiscoConferenceEndEv event." + "Success=" + success);
		}

		if (finalCall != null && finalCall.getTempFeatureCallObject() == true && success == false) {
			if (ProviderImpl.traceModule.isInfoEnabled()) {
				ProviderImpl.traceModule.info("ConferenceManager:SendConferenceEndEvent"
					+"  Clearing the finalCall as no GCIDChangedEv is "
					+ " received");
			}

			// the made up finalCall was never reported, clear the call
			finalCall.callManager.makeupCallsForReason(12);
		}

		connectionIds = null;

		EventVector confEndEventVector = new EventVector();


		confEndEventVector.addElement(
			new CiscoConferenceEndEvImpl(
				finalCall,
				100,
				129,
				consultCalls,
				heldConferenceControllers,
				talkingConferenceController,
				conferenceControllerAddress,
				success, failedCalls));
		((EvImpl) confEndEventVector.firstElement()).markNewMetaEvent();

		// observers is null until a start event has been delivered; without observers, no end
		// event is sent.
		if (observers != null && !observers.isEmpty()) {
			if (ProviderImpl.traceModule.isVerboseEnabled()) {
				ProviderImpl.traceModule.verbose("Sending conference end event to " + observers.size() + " observers.");
			}
			finalCall.deliverEvents(new JtapiCallEventSet(confEndEventVector.elements()), observers);
		}

		// conferenceCondition is released only after the end event has been handed to deliverEvents.
		if (finalCall != null && finalCall.conferenceCondition != null) {
			finalCall.conferenceCondition.set();
		}

		if (consultCalls != null) {
			for (int i = 0; i < consultCalls.length; i++) {
				if (consultCalls[i] != null) {
					consultCalls[i].conferenceConsulting = false;

					consultCalls[i].setConferenceManager(
						(ConferenceManager) null);
				}
			}
		}
		finalCall.setConferenceManager( (ConferenceManager) null);
	}

	/**
	 * Maps every address of each consult call to its connection ID. An address shared by two calls
	 * keeps the later call's ID. Hashtable rejects null keys and values.
	 */
	public final void setConnectionIDs() {
		if (consultCalls != null) {
			for (int i = 0; consultCalls != null && i < consultCalls.length; i++) {
				if (consultCalls[i] != null) {
					AddressImpl[] consultAddrStr = consultCalls[i].getAddresses();
					for (int j = 0; consultAddrStr != null && j < consultAddrStr.length; j++) {
						ConnectionImpl cImpl = 
							(ConnectionImpl) consultCalls[i].getConnectionForAddress(consultAddrStr[j]);

						if (cImpl != null) {
							connectionIds.put(consultAddrStr[j], (ConnectionIDImpl) cImpl.getConnectionID());
						}
					}
				}
			}
		}
	}

	/**
	 * Returns null for an unknown address, and after the end event has been delivered.
	 */
	public final ConnectionIDImpl getConferencedConnID(AddressImpl addr) {
		if (connectionIds != null && !connectionIds.isEmpty()) {
			return (ConnectionIDImpl) connectionIds.get(addr);
		} else {
			return null;
		}
	}

	public final String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("ConferenceManager:");
		buff.append(" ConsultCalls=");
		if ( consultCalls != null) {

			for (int i = 0; i < consultCalls.length; i++) {
				if (consultCalls[i] != null) {
					buff.append(consultCalls[i].toString());
				}
			}
		}else {
			buff.append("null");
		}
		buff.append(" FinalCall=");
		if (finalCall != null) {
			buff.append(finalCall.toString());
		}else {
			buff.append("null");
		}
		buff.append(" HeldConferenceControllers=");
		if ( heldConferenceControllers != null) {
			for (int i = 0; i < heldConferenceControllers.length; i++) {
				if (heldConferenceControllers[i] != null) {
					buff.append(" #" + i);
					buff.append(heldConferenceControllers[i]);
				}
			}
		}else {
			buff.append("null");
		}
		buff.append(" TalkingConferenceController=");
		if ( talkingConferenceController != null) {
			buff.append(talkingConferenceController);
		}else {
			buff.append("null");
		}

		buff.append(" ConferenceControllerAddress=");
		if ( conferenceControllerAddress != null) {
			buff.append(conferenceControllerAddress);
		}else {
			buff.append("null");
		}

		return buff.toString();
	}

}
