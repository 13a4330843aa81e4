/*
 * Receives events for the line, for each call on it, and for the start and end of transfers,
 * conferences and barges. Call callbacks pass the ICCNCall and usually its ICCNCallInfo, while
 * line callbacks pass the ICCNLine. As in ICCNDeviceEvents, filter getters follow the callbacks
 * and choose which events the line asks for.
 */
package com.cisco.cti.client;

/**
 * This is an interface to line listener. The line and its calls call it for the
 * events of the line, and the line reads the filter getters when it builds the
 * line event filter.
 */
public interface ICCNLineEvents {

	/* Line: */
	public void		LineOutOfService(ICCNLine line, int reason);
	/**
	 * LineInService carries no reason, unlike the out-of-service and closed callbacks.
	 */
	public void		LineInService(ICCNLine line);
	public void		LineClosed(ICCNLine line, int reason);
	public void		AutoAcceptStatusChanged(ICCNLine line, int autoAcceptStatus);
	public void		LineCallForwardChanged(ICCNLine line, CCNCallForwardInformation[] info);
	public void		ExistingCallCompletedEvent(ICCNLine line);

	/* Calls: */
	public void		NewCall(ICCNCall call, ICCNCallInfo callInfo, int state, byte[] userData,
						int auxiliary, int farEndpointCallManagerID, int farEndpointType,
						String mediaDeviceName, int mediaResourceID);
	/**
	 * ExistingCall repeats the fields of NewCall and adds a cause, the participant list, and flags
	 * for whether transmit and receive media are active.
	 */
	public void		ExistingCall(ICCNCall call, ICCNCallInfo callInfo, int state, byte[] userData,
						int auxiliary, int farEndpointCallManagerID, int farEndpointType, int cause,
						CCNParticipantInfo[] participantsInfo, String mediaDeviceName,
						int mediaResourceID, boolean mediaTransmitActive, boolean mediaReceiveActive);
	/**
	 * state can be rendered with CTITrace.callState, so 6 reads as RINGBACK. fwdAddress and the
	 * media fields arrive with each change.
	 */
	public void		CallStateChanged(ICCNCall call, ICCNCallInfo callInfo, int state, int cause,
						String fwdAddress, String mediaDeviceName, int mediaResourceID);
	/**
	 * CallClosed passes both ids alongside the call, so a listener can remove map entries keyed by
	 * either CCNCallID or CCNGlobalCallID.
	 */
	public void		CallClosed(ICCNCall call, CCNCallID callID, CCNGlobalCallID globalCallID, int reason);
	public void		DTMF(ICCNCall call, int digit);
	public void		Ring(ICCNCall call);
	/**
	 * The three ints can be printed with CTITrace.tone, featureID and whichCodeRequired, which
	 * only turn them into decimal text.
	 */
	public void		ToneChanged(ICCNCall call, int tone, int featureID, int codeRequired);
	public void		PlayDTMFComplete(ICCNCall call, int playID, int result);
	/**
	 * Supplies both the old and the new global id, so a listener can re-key anything stored under
	 * the old one.
	 */
	public void		GlobalCallIDChanged(ICCNCall call, ICCNCallInfo callInfo,
						CCNGlobalCallID oldGlobalCallID, CCNGlobalCallID newGlobalCallID);
	public void		CallPartyInfoChanged(ICCNCall call, ICCNCallInfo callInfo,
						boolean callingPartyChanged, boolean calledPartyChanged, int farEndpointType);
	/**
	 * Gives the changed party, the other participants and the controller separately, plus the
	 * calls that went idle.
	 */
	public void		ConferenceStateChanged(ICCNCall call, int conferenceID,
						CCNGlobalCallID globalCallID, int modifyStatus, CCNParticipantInfo changedParty,
						CCNParticipantInfo[] otherParticipants, CCNParticipantInfo controller,
						int reason, ICCNCall[] idleCalls);
	/**
	 * The privacy and call-select events take the same eighteen parameters: a flat copy of the
	 * party details rather than an ICCNCallInfo.
	 */
	public void		CallPrivacyChangedEvent(ICCNCall call, String callingParty,
						String callingPartyName, String calledParty, String calledPartyName,
						String originalCalledPartyName, String redirectingPartyName,
						int lastRedirectReason, boolean callingPartyPi, boolean callingPartyNamePi,
						boolean calledPartyPi, boolean calledPartyNamePi,
						String callingPartyUnicodeName, String calledPartyUnicodeName,
						int callingPartyLocale, int calledPartyLocale,
						String partition, String otherPartition);
	public void		CallSelectChangedEvent(ICCNCall call, String callingParty,
						String callingPartyName, String calledParty, String calledPartyName,
						String originalCalledPartyName, String redirectingPartyName,
						int lastRedirectReason, boolean callingPartyPi, boolean callingPartyNamePi,
						boolean calledPartyPi, boolean calledPartyNamePi,
						String callingPartyUnicodeName, String calledPartyUnicodeName,
						int callingPartyLocale, int calledPartyLocale,
						String partition, String otherPartition);

	/* Transfer, conference, barge: */
	public void		LineTransferStartedEvent(ICCNLine line, int transactionID,
						String displayTransactionInfo, String otherDisplayTransactionInfo,
						CCNGlobalCallID globalCallID, CCNGlobalCallID otherGlobalCallID,
						int survivingCallType, int otherCallType, boolean bRemoteInUse,
						String unicodeControllerName, int unicodeControllerNameLocale,
						String controllerPartition);
	/**
	 * Transfer, conference, barge and C-barge each have a started and an ended event that share an
	 * int transactionID, by which a listener can pair them. Ended events report bSuccess, and
	 * transfer and conference endings also list the calls that went idle.
	 */
	public void		LineTransferEndedEvent(ICCNLine line, int transactionID, boolean bSuccess,
						boolean bRemoteInUse, ICCNCall[] idleCalls);
	/**
	 * Conference start takes an array of other global ids, where transfer start takes a single
	 * one.
	 */
	public void		LineConferenceStartedEvent(ICCNLine line, int transactionID,
						String displayTransactionInfo, String otherDisplayTransactionInfo,
						CCNGlobalCallID globalCallID, CCNGlobalCallID[] otherGlobalCallIDs,
						boolean bRemoteInUse, String unicodeControllerName,
						int unicodeControllerNameLocale, String controllerPartition);
	public void		LineConferenceEndedEvent(ICCNLine line, int transactionID, boolean bSuccess,
						boolean bRemoteInUse, ICCNCall[] idleCalls);
	public void		LineBargeStartedEvent(ICCNLine line, int transactionID, String controllerName,
						String controllerNumber, CCNGlobalCallID globalCallID,
						CCNGlobalCallID otherGlobalCallID, boolean bRemoteInUse,
						String unicodeControllerName, int unicodeControllerNameLocale,
						String controllerPartition);
	public void		LineBargeEndedEvent(ICCNLine line, int transactionID, boolean bSuccess,
						boolean bRemoteInUse);
	public void		LineCBargeStartedEvent(ICCNLine line, int transactionID, String controllerName,
						String controllerNumber, CCNGlobalCallID globalCallID,
						CCNGlobalCallID otherGlobalCallID, boolean bRemoteInUse,
						String unicodeControllerName, int unicodeControllerNameLocale,
						String controllerPartition);
	public void		LineCBargeEndedEvent(ICCNLine line, int transactionID, boolean bSuccess,
						boolean bRemoteInUse);

	/* Event filter: */
	public boolean	getCallStateChangedEnabled();
	public boolean	getDTMFEnabled();
	public boolean	getRingEnabled();
	/**
	 * getToneChangedEnabled alone returns an int rather than a boolean, so it can carry more than
	 * an on-off choice.
	 */
	public int		getToneChangedEnabled();
	public boolean	getGlobalCallIDChangedEnabled();
	public boolean	getCallPartyInfoChangedEnabled();
	public boolean	getExistingCallEventEnabled();
	public boolean	getNewCallEventEnabled();
	public boolean	getLineForwardAllStatusEnabled();
	public boolean	getTransferStartedEventEnabled();
	public boolean	getTransferEndedEventEnabled();
	/**
	 * Transfer and conference each have a failed-event getter, but this interface has no failed
	 * callback; only the ended callbacks carry bSuccess.
	 */
	public boolean	getTransferFailedEventEnabled();
	public boolean	getConferenceStartedEventEnabled();
	public boolean	getConferenceEndedEventEnabled();
	public boolean	getConferenceFailedEventEnabled();
	public boolean	getBargeStartedEventEnabled();
	public boolean	getBargeEndedEventEnabled();
	public boolean	getCBargeStartedEventEnabled();
	public boolean	getCBargeEndedEnabled();
	public boolean	getCallSelectChangedEventEnabled();
	public boolean	getPrivacyChangedEventEnabled();
	public boolean	getExistingCallCompletedEnabled();
}
