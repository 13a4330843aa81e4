/*
 * Line event with message id 0x31 that describes one call already present on a line: its IDs and
 * state, the calling, called, original called and last redirecting parties in several forms, its
 * participants, its media details and its parent call. The long constructor only assigns arguments
 * to fields, and the no-argument one leaves every field at its Java default (0, false or null). As
 * in the other messages, the serializable field list is computed once from the class and returned
 * by getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ExistingCallEvent extends LineEvent {
	public ExistingCallEvent() {
		super(0x31);
	}

	public ExistingCallEvent(	
			int sequence,
			int CallManagerID,
			boolean LineHandleSpecified,
			String DeviceName,
			int CallCallManagerID,
			int CallLegID,
			int GlobalCallManagerID,
			int CallID,
			String CallingParty,
			String CalledParty,
			String OriginalCalledParty,
			String LastRedirectingParty,
			int State,
			int Origin,
			byte[] userData,
			int AuxiliaryData,
			int FarEndpointCallManagerID,
			int FarEndpointType,
			int Reason,
			int Cause,
			ParticipantInfo[] ParticipantsInfo,
			String CallingPartyName,
			String CalledPartyName,
			String OriginalCalledPartyName,
			String LastRedirectingPartyName,
			String CallingPartyDeviceName,
			ParticipantInfo ControllerParticipant,
			String mediaDeviceName,
			int MediaResourceID,
			boolean MediaTransmitActive,
			boolean MediaReceiveActive,
			boolean bRemoteInUse,							
			int ParentCallManagerID,
			int ParentCallID,
			boolean bPrivacy,
			int CallSelectStatus,
			String unModifiedCallingParty,
			String unModifiedCallingPartyName,
			String unModifiedCalledParty,
			String unModifiedCalledPartyName,
			String unModifiedOriginalCalledParty,
			String unModifiedOriginalCalledPartyName,
			String unModifiedLastRedirectingParty,
			String unModifiedLastRedirectingPartyName,
			boolean callingPartyPi,
			boolean callingPartyNamePi,
			boolean calledPartyPi,
			boolean calledPartyNamePi,
			boolean originalCalledPartyPi,
			boolean originalCalledPartyNamePi,
			boolean lastRedirectingPartyPi,
			boolean lastRedirectingPartyNamePi,
			UnicodeString unicodeCallingPartyName,
			UnicodeString unicodeCalledPartyName,
			UnicodeString unicodeOriginalCalledPartyName,
			UnicodeString unicodeLastRedirectingPartyName,
			int unicodeCallingPartyLocale,
			int unicodeCalledPartyLocale,
			int unicodeOriginalCalledPartyLocale,
			int unicodeLastRedirectingPartyLocale,
			PartyDNInfo callingPartyDNInfo,
			PartyDNInfo calledPartyDNInfo,
			PartyDNInfo originalCalledPartyDNInfo,
			PartyDNInfo lastRedirectingPartyDNInfo) {
		
		// The sequence and CallManagerID go to LineEvent, while callCallManagerID and
		// globalCallManagerID are stored separately below, so they need not match this
		// CallManagerID.
		super(0x31, sequence, CallManagerID);
		
		// Every argument after CallManagerID is assigned straight to a field, with no null checks,
		// copies or validation.
		lineHandleSpecified       = LineHandleSpecified;
		deviceName	              = DeviceName;
		callCallManagerID         = CallCallManagerID;
		callLegID                 = CallLegID;
		globalCallManagerID       = GlobalCallManagerID;
		callID                    = CallID;
		callingParty              = CallingParty;
		calledParty               = CalledParty;
		originalCalledParty       = OriginalCalledParty;
		lastRedirectingParty      = LastRedirectingParty;
		state                     = State;
		origin                    = Origin;
		// userData and participantsInfo keep the caller's arrays by reference, so changing those
		// arrays afterwards changes this event.
		this.userData             = userData;
		auxiliaryData             = AuxiliaryData;
		farEndpointCallManagerID  = FarEndpointCallManagerID;
		farEndpointType           = FarEndpointType;
		reason                    = Reason;
		cause                     = Cause;
		participantsInfo          = ParticipantsInfo;
		callingPartyName          = CallingPartyName;
		calledPartyName           = CalledPartyName;
		originalCalledPartyName   = OriginalCalledPartyName;
		lastRedirectingPartyName  = LastRedirectingPartyName;
		callingPartyDeviceName    = CallingPartyDeviceName;
		controllerParticipant     = ControllerParticipant;
		this.mediaDeviceName	  = mediaDeviceName;
		mediaResourceId	          = MediaResourceID;
		mediaTransmitActive	      = MediaTransmitActive;
		mediaReceiveActive	      = MediaReceiveActive;
		this.bRemoteInUse	      = bRemoteInUse;
		parentCallManagerID	      = ParentCallManagerID;
		parentCallID	          = ParentCallID;
		this.bPrivacy	          = bPrivacy;
		callSelectStatus	      = CallSelectStatus;
		this.unModifiedCallingParty	  = unModifiedCallingParty;
		this.unModifiedCalledParty	  = unModifiedCalledParty;
		this.unModifiedOriginalCalledParty		=	unModifiedOriginalCalledParty;
		this.unModifiedLastRedirectingParty		=	unModifiedLastRedirectingParty;
		this.callingPartyPi		     = callingPartyPi;
		this.callingPartyNamePi		 = callingPartyNamePi; 
		this.calledPartyPi		     = calledPartyPi;
		this.calledPartyNamePi		 = calledPartyNamePi;
		this.originalCalledPartyPi	 = originalCalledPartyPi;
		this.originalCalledPartyNamePi	= originalCalledPartyNamePi;
		this.lastRedirectingPartyPi		=  lastRedirectingPartyPi;
		this.lastRedirectingPartyNamePi	=	lastRedirectingPartyNamePi;
		this.unicodeCallingPartyName		= unicodeCallingPartyName;
		this.unicodeCalledPartyName		= unicodeCalledPartyName;
		this.unicodeOriginalCalledPartyName	=	unicodeOriginalCalledPartyName;
		// The field is spelled unicodelastRedirectingPartyName, with a lowercase l, unlike its
		// parameter.
		unicodelastRedirectingPartyName		= unicodeLastRedirectingPartyName;
		this.unicodeCalledPartyLocale	=	unicodeCalledPartyLocale;
		this.unicodeCallingPartyLocale	=	unicodeCallingPartyLocale;
		this.unicodeOriginalCalledPartyLocale	= unicodeOriginalCalledPartyLocale;
		this.unicodeLastRedirectingPartyLocale	=  unicodeLastRedirectingPartyLocale;
		this.callingPartyDNInfo	=	callingPartyDNInfo;
		this.calledPartyDNInfo	=	calledPartyDNInfo;
		this.originalCalledPartyDNInfo	=	originalCalledPartyDNInfo;
		this.lastRedirectingPartyDNInfo	=	lastRedirectingPartyDNInfo;
	}

	/**
	 * Returns the class-wide array itself and not a copy, so callers must not modify it.
	 */
	final Field[] getSerializableFields() {
		return serializableFields;
	}

	public boolean 		  lineHandleSpecified;
	public String         deviceName;
	/**
	 * These are call-level IDs, kept apart from the CallManagerID held by LineEvent.
	 */
	public int            callCallManagerID;
	public int            callLegID;
	public int            globalCallManagerID;
	public int            callID;
	/**
	 * Each of the four parties (calling, called, original called, last redirecting) appears below
	 * as a number, a name, an unModified number, Pi flags for number and name, a UnicodeString
	 * name with an int locale, and a PartyDNInfo.
	 */
	public String         callingParty;
	public String         calledParty;
	public String         originalCalledParty;
	public String         lastRedirectingParty;
	/**
	 * state, origin, reason, cause and farEndpointType are raw ints from the constructor, and this
	 * class maps none of them to constants.
	 */
	public int            state;
	public int            origin;
	public byte[]         userData;
	public int            auxiliaryData;
	public int            farEndpointCallManagerID;
	public int            farEndpointType;
	public int            reason;
	public int            cause;
	/**
	 * May be null or empty; nothing here checks its length or contents.
	 */
	public ParticipantInfo  []participantsInfo;
	public String         callingPartyName;
	public String         calledPartyName;
	public String         originalCalledPartyName;
	public String         lastRedirectingPartyName;
	public String         callingPartyDeviceName;
	public ParticipantInfo  controllerParticipant;
	
	public String  mediaDeviceName;
	public int     mediaResourceId;
	
	public boolean mediaTransmitActive;
	public boolean mediaReceiveActive;
	public boolean bRemoteInUse;	
	
	/**
	 * parentCallManagerID and parentCallID are stored as a pair like the call-level IDs above;
	 * zero is what the no-argument constructor leaves.
	 */
	public int     parentCallManagerID;
	public int     parentCallID;	
	public boolean bPrivacy;
	
	/**
	 * callSelectStatus is a raw int like state and is stored without range checks.
	 */
	public int callSelectStatus;		
	public String      unModifiedCallingParty;
	public String      unModifiedCalledParty;
	public String      unModifiedOriginalCalledParty;
	public String      unModifiedLastRedirectingParty;
	
	/**
	 * The Pi flags come in number and name pairs for each party, eight in all, in the same party
	 * order as the strings above.
	 */
	public boolean callingPartyPi;
	public boolean   callingPartyNamePi;
	public boolean    calledPartyPi;
	public boolean    calledPartyNamePi; 
	public boolean   originalCalledPartyPi;
	public boolean  originalCalledPartyNamePi;
	public boolean   lastRedirectingPartyPi;
	public boolean lastRedirectingPartyNamePi;	
	/**
	 * The Unicode names pair by party with the four int locales that follow; a null name and a
	 * zero locale are what the no-argument constructor leaves.
	 */
	public  UnicodeString unicodeCallingPartyName;
	public  UnicodeString unicodeCalledPartyName;
	public  UnicodeString unicodeOriginalCalledPartyName;
	public  UnicodeString unicodelastRedirectingPartyName;
	
	public int   unicodeCallingPartyLocale;
	public int   unicodeCalledPartyLocale;
	public int   unicodeOriginalCalledPartyLocale;
	public int  unicodeLastRedirectingPartyLocale;
	/**
	 * One PartyDNInfo per party, stored by reference, so a shared instance changed elsewhere
	 * changes this event too.
	 */
	public     PartyDNInfo    callingPartyDNInfo;
	public     PartyDNInfo     calledPartyDNInfo;
	public     PartyDNInfo     originalCalledPartyDNInfo;
	public     PartyDNInfo   lastRedirectingPartyDNInfo;
	
	/**
	 * Though declared last, this is set during class initialization, before any constructor can
	 * run, so every instance returns the same array.
	 */
	private static final Field[] serializableFields = calculateSerializableFields(ExistingCallEvent.class);
}
