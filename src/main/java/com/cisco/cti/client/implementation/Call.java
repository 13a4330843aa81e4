/*
 * Represents one call on a device's line for a CTI client and turns the ICCNCall actions into
 * protocol requests. Each action builds a request that holds a new sequence number, the line's
 * call manager and line IDs and this call's own call manager and call IDs. It sends the request
 * through the provider and hands the returned sequence number, together with the expected response
 * class, to awaitResponse. Incoming protocol events reach handleEvent, which updates the cached
 * state, privacy, remote-in-use, select status, global handle and CallInfo, then forwards a
 * matching callback to the listener taken from the line. Close, a CallClosedEvent and a
 * state-changed event with state 1 all end in detachHandle. detachHandle swaps the live handle for
 * the shared EMPTY_HANDLE under the object's lock, keeps the old one in previousHandle and tells
 * the owning line.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNCallID;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CCNParticipantInfo;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNCallInfo;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.ICCNLineEvents;
import com.cisco.cti.protocol.CallAcceptRequest;
import com.cisco.cti.protocol.CallAcceptResponse;
import com.cisco.cti.protocol.CallAnswerRequest;
import com.cisco.cti.protocol.CallAnswerResponse;
import com.cisco.cti.protocol.CallBlindConferenceRequest;
import com.cisco.cti.protocol.CallBlindConferenceResponse;
import com.cisco.cti.protocol.CallCloseRequest;
import com.cisco.cti.protocol.CallClosedEvent;
import com.cisco.cti.protocol.CallCompleteConferenceRequest;
import com.cisco.cti.protocol.CallCompleteConferenceResponse;
import com.cisco.cti.protocol.CallCompleteTransferRequest;
import com.cisco.cti.protocol.CallCompleteTransferResponse;
import com.cisco.cti.protocol.CallConferenceStateChangedEvent;
import com.cisco.cti.protocol.CallDialRequest;
import com.cisco.cti.protocol.CallDialResponse;
import com.cisco.cti.protocol.CallDirectTransferRequest;
import com.cisco.cti.protocol.CallDirectTransferResponse;
import com.cisco.cti.protocol.CallDisconnectRequest;
import com.cisco.cti.protocol.CallDisconnectResponse;
import com.cisco.cti.protocol.CallEvent;
import com.cisco.cti.protocol.CallGetInfoRequest;
import com.cisco.cti.protocol.CallGetInfoResponse;
import com.cisco.cti.protocol.CallHoldRequest;
import com.cisco.cti.protocol.CallHoldResponse;
import com.cisco.cti.protocol.CallJoinRequest;
import com.cisco.cti.protocol.CallJoinResponse;
import com.cisco.cti.protocol.CallParkRequest;
import com.cisco.cti.protocol.CallParkResponse;
import com.cisco.cti.protocol.CallPartyInfoChangedEvent;
import com.cisco.cti.protocol.CallPlayDTMFCompleteEvent;
import com.cisco.cti.protocol.CallPlayDtmfRequest;
import com.cisco.cti.protocol.CallPlayDtmfResponse;
import com.cisco.cti.protocol.CallPlayToneRequest;
import com.cisco.cti.protocol.CallPlayToneResponse;
import com.cisco.cti.protocol.CallPrivacyChangedEvent;
import com.cisco.cti.protocol.CallRedirectRequest;
import com.cisco.cti.protocol.CallRedirectResponse;
import com.cisco.cti.protocol.CallRetrieveRequest;
import com.cisco.cti.protocol.CallRetrieveResponse;
import com.cisco.cti.protocol.CallSelectChangedEvent;
import com.cisco.cti.protocol.CallSetupConferenceRequest;
import com.cisco.cti.protocol.CallSetupConferenceResponse;
import com.cisco.cti.protocol.CallSetupTransferRequest;
import com.cisco.cti.protocol.CallSetupTransferResponse;
import com.cisco.cti.protocol.CallStateChangedEvent;
import com.cisco.cti.protocol.ClientCallHandle;
import com.cisco.cti.protocol.DtmfEvent;
import com.cisco.cti.protocol.GlobalCallHandleChangedEvent;
import com.cisco.cti.protocol.ParticipantInfo;
import com.cisco.cti.protocol.Request;
import com.cisco.cti.protocol.RingEvent;
import com.cisco.cti.protocol.ToneChangedEvent;
import com.cisco.cti.util.ThrowableHandler;

/**
 * Implements ICCNCall for a single call leg. The constructor is package-private, so instances are
 * created inside this package, from objects that already hold the provider, device and line.
 */
final class Call implements ICCNCall
{
	//-------------------------------------------------------------------------------------------
	// Object state
	//-------------------------------------------------------------------------------------------

	// provider reference and the listener references taken from the Line
	private final Provider provider;
	/**
	 * Read once from the line at construction and never reassigned. Giving the line a different
	 * listener object later does not change which object this call notifies.
	 */
	private final ICCNLineEvents lineEvents;
	/**
	 * The same line object as the line field, seen through its CallOwner role. detachHandle calls
	 * callClosed on it exactly once per detach.
	 */
	private final CallOwner owner;

	/**
	 * Copied from the device at construction, so getDeviceName does not go back to the device.
	 */
	private final String deviceName;

	// The external name of the Line this Call belongs to
	private final String lineName;

	// The call handle - which is set to EMPTY_HANDLE when Call closes
	static final CallHandle EMPTY_HANDLE = new CallHandle();
	/**
	 * Live identity of the call, put into every request. It is compared by reference with
	 * EMPTY_HANDLE to tell a closed call from an open one, so it must only ever be replaced by
	 * that exact shared instance, never by a copy.
	 */
	private CallHandle handle;

	// The call handle as it was before the call closed
	private  CallHandle previousHandle;	

	// Initialized on construction and replaced when the global call ID changes
	private GlobalCallHandle globalHandle;
    
	// We need references to the owning device and line objects.
	private Device device;
	/**
	 * Supplies the line handle for every request, is returned by getLine, and is used to look up
	 * idle calls named in conference events.
	 */
	private Line line;

	// Origin and user data of the call, refreshed by getInfo
	private int origin;
	/**
	 * Holds the value given at construction until getInfo overwrites it with the response's user
	 * data. getUserData returns this array reference as it is.
	 */
	private byte[] userData;

	
	/**
	 * Last state from the constructor or from a CallStateChangedEvent. A state-changed event with
	 * state 11 leaves it untouched.
	 */
	private int state;
 	/**
 	 * Replaced only by a state-changed event whose farEndpointType is nonzero.
 	 * destinationCallManagerID keeps Java's default of 0 until such an event arrives.
 	 */
 	private int destinationType = 0;
    private int destinationCallManagerID;
	/**
	 * Overwritten by getInfo, by setPrivacyOn, and by every event type except closed, DTMF, ring,
	 * tone and play-DTMF-complete.
	 */
	private boolean privacyOn;
	/**
	 * Refreshed from the same sources as privacyOn except setPrivacyOn, and also shown as " RIU"
	 * by toString.
	 */
	private boolean remoteInUse = false;
	
	/**
	 * Stored from the constructor and only handed back by getParentCall.
	 */
	private ICCNCall parentCall;
	/**
	 * Set by the constructor, by state-changed events (including state 11) and by select-changed
	 * events.
	 */
	private int callSelectStatus = 0;
	
	/**
	 * Stays null until getInfo, setCallInfo, a state-changed event, a global-handle event or a
	 * party-info event sets it. Privacy and select events call updateCallInfo on it, so one of
	 * those must have run first for this call.
	 */
	private CallInfo callInfo= null;
	
//-------------------------------------------------------------------------------------------
	/** To string
	 */

	public final String toString()
	{
		// Builds a compact label. After a close, handle is EMPTY_HANDLE, so CID shows that
		// handle's callID. With both flags set the text reads like "Call:[GCID=<global
		// handle>,CID=<call id> RIU PRV]"; with neither flag set, the two suffixes are left out.
		return new StringBuffer().append( "Call:" ).append( "[" ).append( "GCID=" ).append( this.globalHandle ).append( "," ).append( "CID=" ).append( this.handle.callID ).append((this.remoteInUse?" RIU":"")).append((this.privacyOn?" PRV":"")).append( "]" ).toString();
	}
	
	

	//-------------------------------------------------------------------------------------------
	// Object lifecycle
	//-------------------------------------------------------------------------------------------

	// Create a Call object to represent the passed in call.
	Call(
		Provider provider,
		Device device,
		Line line,
		CallHandle handle,
		GlobalCallHandle globalHandle,
		int state,
		int origin,
		byte[] userData,
		boolean remoteInUse,
		ICCNCall parentCall,
		int destinationType,
		int callSelectStatus
		 )
	{
		// Store references to objects we'll need to access
		// repeatedly
		this.provider = provider;
	
		
		// The device and line are dereferenced here, so neither may be null. Their names are read
		// only once, at this point.
		this.device = device;
		this.deviceName = device.getName();
		
		this.line = line;
		this.lineName = this.line.getName();
		this.handle = handle;
		this.globalHandle = globalHandle;
		// The listener and the owner both come from the same line, so every callback and the close
		// notice go to that line's side.
		this.lineEvents = line.getListener();
		this.owner = line;

		// Starting values come straight from the caller. destinationCallManagerID is not a
		// parameter and starts at 0.
		this.state = state;
		this.origin = origin;
		this.userData = userData;
		this.remoteInUse = remoteInUse;
		this.parentCall = parentCall;
		this.destinationType = destinationType;
		this.callSelectStatus = callSelectStatus;
	}

	//-------------------------------------------------------------------------------------------
	// Request/response convenience methods
	//-------------------------------------------------------------------------------------------

	private final int sendRequest( Request request )
		throws CCNException
	{
		// Returns the sequence number the provider assigned to the sent request. Every action
		// passes it straight to awaitResponse to pair the request with its reply.
		return provider.sendRequest( request );
	}

	private final void sendRequestAsync( Request request )
		throws CCNException
	{
		// Sends without pairing a response. Only Close uses this, so closing does not wait for a
		// reply.
		provider.sendRequestAsync( request );
		return;
	}

	private final Object awaitResponse( int sequenceNumber, Class expectedResponseClass )
		throws CCNException
	{
		// The provider receives the sequence number and the class the reply is expected to have.
		// Callers cast the returned object to that same class.
		return provider.awaitResponse( sequenceNumber, expectedResponseClass );
	}

	//-------------------------------------------------------------------------------------------
	// Accessor methods
	//-------------------------------------------------------------------------------------------
	final CallHandle getHandle()
	{
		// Package-private access to the raw handle. After a close it is EMPTY_HANDLE, not the
		// handle the call was opened with.
		return handle;
	}
		
	public final String getLineName()
	{
		return lineName;
	}

	public final String getDeviceName()
	{
		return deviceName;
	}

	//-------------------------------------------------------------------------------------------
	// Actions
	//-------------------------------------------------------------------------------------------
/**
	 * Dials the specified digits on this ICCNCall.
	 * @param number The dial string.
	 * @throws CCNException If operation fails.
	 * @see com.cisco.cti.client.ICCNCall		 
	 */
	public final void Dial( String number )
		throws CCNException
	{
		// Sends the line handle, this call's handle and the dial string, in that order, with a
		// fresh sequence number. The response class is loaded through loadClass on first use and
		// cached in the static field, and the response is cast but not read. Every synchronous
		// action below follows this same pattern.
		CallDialResponse response = (CallDialResponse) awaitResponse(sendRequest( new CallDialRequest(  this.provider.nextSequenceNumber(),  this.line.getHandle().callManagerId , this.line.getHandle().lineId,         this.handle.callManagerID, this.handle.callID 
							, number
           ) ), 
  dialResponseClass == null ? (dialResponseClass = loadClass("com.cisco.cti.protocol.CallDialResponse")) : dialResponseClass );
		return;
	}
	
	/** Play Tone to Call
	* 
	* 
	* @param tone 
	* @throws CCNException If operation fails.
	* @see com.cisco.cti.client.ICCNCall		 
	*/

	public final void PlayTone( int tone )
		throws CCNException
	{
		 // Same request pattern as Dial, carrying the tone value as given. No range check is made
		 // here.
		 CallPlayToneResponse response = (CallPlayToneResponse) awaitResponse(sendRequest( new CallPlayToneRequest(  this.provider.nextSequenceNumber(),  this.line.getHandle().callManagerId , this.line.getHandle().lineId,         this.handle.callManagerID, this.handle.callID , tone 
           ) ), 
  playToneResponseClass == null ? (playToneResponseClass = loadClass("com.cisco.cti.protocol.CallPlayToneResponse")) : playToneResponseClass );
		return;	}

    /**
     * Checks and translates the whole digit string before anything is sent, so one bad character
     * means no request goes out at all.
     */
    public final void PlayDTMF( String  dtmfDigits, int duration, int interval )
		throws CCNException
	{
		//if the string is null or empty then throw exception
		if (dtmfDigits == null || dtmfDigits.length() <= 0  )
			{
				// Null and empty strings are both rejected with error code 0, before a sequence
				// number is taken.
				throw new CCNException( 0, "Invalid dtmfDigits String" );
			}
		// dtmfDigits can be 0-9, *, #, A,B,C,D
		//Translate to internal number
		int[] translation  = new int[dtmfDigits.length()];
		for (int i=0;i < translation.length;i++)
			{
				// Digits map to their own value, upper-case A to D to 10 to 13, '*' to 14 and '#'
				// to 15. For example, "1*#" becomes {1, 14, 15}.
				switch ( dtmfDigits.charAt(i) )
					{
						case '0' : translation[i] = 0; break;
						case '1' : translation[i] = 1; break;							
						case '2' : translation[i] = 2; break;							
						case '3' : translation[i] = 3; break;							
						case '4' : translation[i] = 4; break;							
						case '5' : translation[i] = 5; break;							
						case '6' : translation[i] = 6; break;							
						case '7' : translation[i] = 7; break;							
						case '8' : translation[i] = 8; break;							
						case '9' : translation[i] = 9; break;							
						case 'A' : translation[i] = 0xA; break;							
						case 'B' : translation[i] = 0xB; break;							
						case 'C' : translation[i] = 0xC; break;							
						case 'D' : translation[i] = 0xD; break;
						case '*' : translation[i] = 14; break;							
						case '#' : translation[i] = 15; break;							
						// Any other character, including lower-case 'a' or a space, aborts with
						// code 0 and a message that names the character.
						default : throw new CCNException( 0, "Invalid digit: " + dtmfDigits.charAt(i) );
					}
			}
		// The request carries the translated codes and the duration.
		CallPlayDtmfResponse response = (CallPlayDtmfResponse) awaitResponse(sendRequest( new CallPlayDtmfRequest (  this.provider.nextSequenceNumber(),  this.line.getHandle().callManagerId , this.line.getHandle().lineId,         this.handle.callManagerID, this.handle.callID 
							, translation , duration
           ) ), 
  playDtmfResponseClass == null ? (playDtmfResponseClass = loadClass("com.cisco.cti.protocol.CallPlayDtmfResponse")) : playDtmfResponseClass);
		return;
	}


	/** Accepts a incoming call.	 * @see com.cisco.cti.client.ICCNCall	
	 * @param userText Text sent to the caller as feedback
	 * @param serviceIndicator Bitmask that sets the required display behaviours
	 * @throws CCNException If operation fails 	 */
	public final void Accept( String userText, int serviceIndicator )
		throws CCNException
	{
		// Same pattern as Dial. userText and serviceIndicator go into the request unchanged.
		CallAcceptResponse response = (CallAcceptResponse) awaitResponse(sendRequest( new CallAcceptRequest( this.provider.nextSequenceNumber(),  this.line.getHandle().callManagerId , this.line.getHandle().lineId,         this.handle.callManagerID, this.handle.callID         , userText            , serviceIndicator
           ) ) , 
  acceptResponseClass == null ? (acceptResponseClass = loadClass("com.cisco.cti.protocol.CallAcceptResponse")) : acceptResponseClass);
return;
	}
	
	/** Answers a incoming call.	 * @see com.cisco.cti.client.ICCNCall	
	 * @param swapUserData true if userData and userDisplayType give the RTP address and port of
	 * this call, which then go to the server first
	 * @param userData RTP address of the call's media
	 * @param userDisplayType RTP port of the call's media
	 * @param userText Text sent to the caller as feedback
	 * @param serviceIndicator Bitmask that sets the required display behaviours
	 * @throws CCNException If operation fails 	 */
	public final void Answer (boolean swapUserData, byte[] userData, int userDisplayType, String userText, int serviceIndicator )
		throws CCNException
	{
		// Only in this branch do userData and userDisplayType reach the device, keyed by the
		// current call ID, and this happens before the answer request is sent. Otherwise only
		// userText and serviceIndicator are used.
		if ( swapUserData == true )
			{
				device.SetRTPParams(getCallID(), userData, userDisplayType);
			}
		CallAnswerResponse response = (CallAnswerResponse) awaitResponse(sendRequest( new CallAnswerRequest(     this.provider.nextSequenceNumber(),  this.line.getHandle().callManagerId , this.line.getHandle().lineId,         this.handle.callManagerID, this.handle.callID         , userText            , serviceIndicator
           ) ), 
  answerResponseClass == null ? (answerResponseClass = loadClass("com.cisco.cti.protocol.CallAnswerResponse")) : answerResponseClass);
		return;
	}
	
	/** Disconnect Call
	 * @throws CCNException If operation fails. 
	 */

	public final void Disconnect()
		throws CCNException
	{
		// Same pattern as Dial, with no extra arguments. The handle stays in place, and only close
		// paths detach it.
		CallDisconnectResponse response = (CallDisconnectResponse) awaitResponse(sendRequest( new CallDisconnectRequest(   this.provider.nextSequenceNumber(),  this.line.getHandle().callManagerId , this.line.getHandle().lineId,         this.handle.callManagerID, this.handle.callID 
           ) ), 
  disconnectResponseClass == null ? (disconnectResponseClass = loadClass("com.cisco.cti.protocol.CallDisconnectResponse")) : disconnectResponseClass);
		return;
	}
	
	
	/** Sets the cached information on the call
	 * @param callInfo the call information
	 */
	public final void setCallInfo(CallInfo callInfo)
	{
		// Replaces the cached info. Later privacy and select events update whichever object was
		// last set here or built by an event.
		this.callInfo = callInfo;
	}
	/** Get the cached information on the call
	* @return ICCNCall info object
	 */

	public final ICCNCallInfo getCallInfo()
	{
	// Returns the cached object without contacting the provider, so it is null until something has
	// set it.
	return this.callInfo;
	}

	/** Get Information on the call
	* @return CCNCallInfo object
	 * @throws CCNException If operation fails. 
	 */

	public final ICCNCallInfo getInfo()
		throws CCNException
	{
		// Fetches fresh information synchronously, then copies privacy, remote-in-use, origin and
		// user data into this call before building a new CallInfo.
		CallGetInfoResponse response = (CallGetInfoResponse) awaitResponse(sendRequest( new CallGetInfoRequest(    this.provider.nextSequenceNumber(),  this.line.getHandle().callManagerId , this.line.getHandle().lineId,         this.handle.callManagerID, this.handle.callID 
           ) ), 
  getInfoResponseClass == null ? (getInfoResponseClass = loadClass("com.cisco.cti.protocol.CallGetInfoResponse")) : getInfoResponseClass);
		// These overwrite whatever events had set, so right after getInfo the fields match the
		// response.
		this.privacyOn = response.bPrivacy;
		this.remoteInUse = response.bRemoteInUse;
		this.origin = response.origin;
		this.userData = response.userData;
		// The new CallInfo replaces the cache, so getCallInfo returns this same object until the
		// next event or setter replaces it.
		this.callInfo = new CallInfo(response, this);
		return this.callInfo;
	}

	/** Put call on hold
	 * @throws CCNException If operation fails. 
	 */

	public final void Hold()
		throws CCNException
	{
		// Same pattern as Dial. The hold state is not changed locally; state comes only from
		// events.
		CallHoldResponse response = (CallHoldResponse) awaitResponse(sendRequest( new CallHoldRequest(     this.provider.nextSequenceNumber(),  this.line.getHandle().callManagerId , this.line.getHandle().lineId,        this.handle.callManagerID, this.handle.callID 
           )),
 holdResponseClass == null ? (holdResponseClass = loadClass("com.cisco.cti.protocol.CallHoldResponse")) : holdResponseClass);
		return;
	}
	/** Retrieve call on hold
	 * @throws CCNException If operation fails.  */

	public final void Retrieve(boolean swapUserData, byte[] userData, int userDisplayType)
		throws CCNException
	{
		// Same rule as in Answer: the device gets the media parameters for this call ID before the
		// retrieve request is sent.
		if ( swapUserData == true )
			{
				device.SetRTPParams(getCallID(), userData, userDisplayType);
			}
		CallRetrieveResponse response = (CallRetrieveResponse) awaitResponse(sendRequest( new CallRetrieveRequest(  this.provider.nextSequenceNumber(),  this.line.getHandle().callManagerId , this.line.getHandle().lineId,        this.handle.callManagerID, this.handle.callID 
           ) ), 
		retrieveResponseClass == null ? (retrieveResponseClass = loadClass("com.cisco.cti.protocol.CallRetrieveResponse")) : retrieveResponseClass);					
		return;
	}

	/** Sets up a conference with the specified destination.
	 * @param destName The Destination name		 
	 */
	public final void SetupConference(CCNGlobalCallID ConsultationGlobalCallID, String destName, 
									  String FirstName, byte[] userData, 
									  boolean swapUserData, byte[] pUserData, int userDisplayType)
		throws CCNException
	{
		// The consultation call ID is dereferenced, so it must not be null. With swapUserData,
		// pUserData and userDisplayType are the RTP address and port of the consult call, which
		// go to the server once the call exists; userData is put into the request as given.
		CallSetupConferenceResponse response = (CallSetupConferenceResponse) awaitResponse(sendRequest( new CallSetupConferenceRequest(  this.provider.nextSequenceNumber(),  this.line.getHandle().callManagerId , this.line.getHandle().lineId,        this.handle.callManagerID, this.handle.callID, ConsultationGlobalCallID.callManagerID, ConsultationGlobalCallID.callID, destName, FirstName, userData
           ) ), 
		setupConferenceResponseClass == null ? (setupConferenceResponseClass = loadClass("com.cisco.cti.protocol.CallSetupConferenceResponse")) : setupConferenceResponseClass);
		// The device entry is keyed by the consult call ID found in the response, so it can only
		// be made after the reply arrives. If the request throws, no media parameters are set.
		if ( swapUserData == true )
			{
				device.SetRTPParams(new CCNCallID(response.consultCallManagerID, response.consultCallID), pUserData, userDisplayType);
			}
		return;
	}
	
	/** Completes the conference. 
	 * @param otherCall The  other call that makes up the conference set.

	 */

	public final void CompleteConference(ICCNCall otherCall)
		throws CCNException
	{
		// otherCall must be a non-null instance of this class, because of the cast and the direct
		// field read. If it has already closed, its handle is EMPTY_HANDLE and that is what gets
		// sent.
		CallHandle otherCallHandle = ((Call)otherCall).handle;
		CallCompleteConferenceResponse response = (CallCompleteConferenceResponse) awaitResponse(sendRequest( new CallCompleteConferenceRequest(     this.provider.nextSequenceNumber(),  this.line.getHandle().callManagerId , this.line.getHandle().lineId,        this.handle.callManagerID, this.handle.callID    ,otherCallHandle.callManagerID,otherCallHandle.callID  
           ) ), 
		completeConferenceResponseClass == null ? (completeConferenceResponseClass = loadClass("com.cisco.cti.protocol.CallCompleteConferenceResponse")) : completeConferenceResponseClass);

		return;
	}
	
	/** Setup Transfer
	 * @param destName The Destination name
	 * @param bridgeOnAnswer passed on with the transfer request
	 * @throws CCNException If operation fails. 
	 */

	public final void SetupTransfer(CCNGlobalCallID ConsultationGlobalCallID,  String destName,  String FirstName, byte[] userData, boolean bridgeOnAnswer, boolean swapUserData, byte[] pUserData, int userDisplayType)
		throws CCNException
	{
		// Like SetupConference, but bridgeOnAnswer is also put into the request, after userData.
		CallSetupTransferResponse response = (CallSetupTransferResponse) awaitResponse(sendRequest( new CallSetupTransferRequest(   this.provider.nextSequenceNumber(),  this.line.getHandle().callManagerId , this.line.getHandle().lineId,    this.handle.callManagerID, this.handle.callID,    ConsultationGlobalCallID.callManagerID, ConsultationGlobalCallID.callID,  destName,  FirstName, userData, bridgeOnAnswer 
           ) ), 
		  setupTransferResponseClass == null ? (setupTransferResponseClass = loadClass("com.cisco.cti.protocol.CallSetupTransferResponse")) : setupTransferResponseClass);
		// as in SetupConference: the RTP address and port of the consult call
		if ( swapUserData == true )
			{
				device.SetRTPParams(new CCNCallID(response.consultCallManagerID, response.consultCallID), pUserData, userDisplayType);
			}
		return;
	}


	/** Completes the transfer. 
	 * @param otherCall The  other call that makes up the transfer set.

	 */

	public final void CompleteTransfer(ICCNCall otherCall)
		throws CCNException
	{
		// Same casting rule as CompleteConference: otherCall must be a non-null Call of this
		// class.
		CallHandle otherCallHandle = ((Call)otherCall).handle;
		CallCompleteTransferResponse response = (CallCompleteTransferResponse) awaitResponse(sendRequest( new CallCompleteTransferRequest( this.provider.nextSequenceNumber(),   this.line.getHandle().callManagerId , this.line.getHandle().lineId,   this.handle.callManagerID, this.handle.callID,    otherCallHandle.callManagerID,otherCallHandle.callID  
           ) ), 
		completeTransferResponseClass == null ? (completeTransferResponseClass = loadClass("com.cisco.cti.protocol.CallCompleteTransferResponse")) : completeTransferResponseClass);
		return;
	}

	/** Direct Transfer
	 * @param otherCall The other call to Xfer.
	 * @throws CCNException If operation fails. 
	 */
	public final void DirectTransfer(ICCNCall otherCall)
		throws CCNException
	{
		// Unlike CompleteTransfer, a null other call is rejected with a CCNException carrying this
		// error code, before any request is built.
		if ( otherCall == null)
			{
				throw new CCNException(-1914896379,"Invalid request,  otherCalls handle is null");
			}
		CallHandle otherCallHandle = ((Call)otherCall).handle;

    	// The other call's current handle is wrapped in the protocol's ClientCallHandle type.
    	ClientCallHandle otherCallClientHandle = new ClientCallHandle(otherCallHandle.callManagerID,otherCallHandle.callID);
		
		CallDirectTransferResponse response = (CallDirectTransferResponse) awaitResponse(sendRequest( new CallDirectTransferRequest(  this.provider.nextSequenceNumber(),  this.line.getHandle().callManagerId , this.line.getHandle().lineId,   this.handle.callManagerID, this.handle.callID   , otherCallClientHandle 
           ) ) , 
		directTransferResponseClass == null ? (directTransferResponseClass = loadClass("com.cisco.cti.protocol.CallDirectTransferResponse")) : directTransferResponseClass);
		return;
	}

	/** Direct Join
	 * @param otherCalls The others call to Join.
	 * @throws CCNException If operation fails. 
	 */
	public final void Join(ICCNCall[] otherCalls)
		throws CCNException
	{
		ClientCallHandle[] otherCallClientHandles;
		
		// A null array is rejected with the same error code as DirectTransfer. An empty array
		// sends a join with zero handles.
		if ( otherCalls == null )
			{
				throw new CCNException(-1914896379,"Invalid request,  otherCalls parameter is null");
			}
		else
			{
				// One protocol handle per element, in the caller's order.
				otherCallClientHandles = new ClientCallHandle[otherCalls.length];
				for(int i = 0; i < otherCalls.length; i++)
					{	
						// The elements are read through getCallID, so any ICCNCall works here, but
						// a null element throws while the handles are being built.
						otherCallClientHandles[i] = new ClientCallHandle(otherCalls[i].getCallID().callManagerID,otherCalls[i].getCallID().callLegID);
					}
			}

		CallJoinResponse response = (CallJoinResponse) awaitResponse(sendRequest( new CallJoinRequest(  this.provider.nextSequenceNumber(),  this.line.getHandle().callManagerId , this.line.getHandle().lineId,   this.handle.callManagerID, this.handle.callID   , otherCallClientHandles 
           ) ), 
		joinResponseClass == null ? (joinResponseClass = loadClass("com.cisco.cti.protocol.CallJoinResponse")) : joinResponseClass);
		return;
	}



/** Blind Conference Request 
	 * @param otherGlobalCallID The global call ID of the other call.
	 * @param destName The Destination name
	 * @param FirstName The first name
	 * @param destUserData userdata to send with the conference request
	 * @throws CCNException If operation fails. 
	 */

	public final void BlindConference(CCNGlobalCallID  otherGlobalCallID , String destName, String FirstName, byte[] destUserData)
		throws CCNException
	{
		
		
		// otherGlobalCallID is dereferenced, so it must not be null. The destination name, first
		// name and user data go into the request unchanged.
		CallBlindConferenceResponse response = (CallBlindConferenceResponse) awaitResponse(sendRequest( new CallBlindConferenceRequest(    this.provider.nextSequenceNumber(),  this.line.getHandle().callManagerId , this.line.getHandle().lineId,    this.handle.callManagerID, this.handle.callID,     otherGlobalCallID.callManagerID, otherGlobalCallID.callID,   destName, FirstName,destUserData 
           ) ),
blindConferenceResponseClass == null ? (blindConferenceResponseClass = loadClass("com.cisco.cti.protocol.CallBlindConferenceResponse")) : blindConferenceResponseClass );
		return;
	}
	
	/** BlindTransfer is no longer supported; Redirect is to be used instead.
	 * @param otherCallID
	 * @param destName
	 * @param FirstName
	 * @param destUserData
	 * @throws CCNException always
	 */
	public final void BlindTransfer(CCNGlobalCallID otherCallID, String destName,  String FirstName, byte[] destUserData)
		throws CCNException
	{
		// No request is sent. Every call ends here with error code 0.
		throw new CCNException( 0, "BlindTransfer method is deprecated - Please use redirect" );
	}


	/** Redirect Request 	 * 
	 * @param destination The destination to redirect to
	 * @param bypassFwd true if you want to bypass forwarding
	 * @param userDisplayType Application display type
	 * @param userText Application user text
	 * @param serviceIndicator Application service indicator
	 * @throws CCNException If operation fails. 
	 */

	public final void Redirect ( String destination, boolean bypassFwd, int type, int had, int userDisplayType, String userText, String userBrowserData, int serviceIndicator, String diversionNumber , String diversionName)
		throws CCNException
	{

		// All ten caller arguments are passed in declaration order after this call's handle. No
		// checks are made here.
		CallRedirectResponse response = (CallRedirectResponse) awaitResponse(sendRequest( new CallRedirectRequest(  this.provider.nextSequenceNumber(),  this.line.getHandle().callManagerId , this.line.getHandle().lineId ,     this.handle.callManagerID, this.handle.callID  , destination
                    , bypassFwd, type, had, userDisplayType, userText, userBrowserData, serviceIndicator, diversionNumber, diversionName
                ) ) ,
                 redirectResponseClass == null ? (redirectResponseClass = loadClass("com.cisco.cti.protocol.CallRedirectResponse")) : redirectResponseClass );
		return;
	}

	/**  Park a call 	 * 
	 * @return where the call was parked
	 * @throws CCNException If operation fails. 
	 */

	public final String Park(  )
		throws CCNException
	{

		// The request is built with 0 and null as its last two arguments, after this call's
		// handle.
		CallParkResponse response = (CallParkResponse) awaitResponse(sendRequest( new CallParkRequest( 
		  this.provider.nextSequenceNumber(),  this.line.getHandle().callManagerId , this.line.getHandle().lineId ,     this.handle.callManagerID, this.handle.callID   ,0 ,        null      
                )          )
 ,                 parkResponseClass == null ? (parkResponseClass = loadClass("com.cisco.cti.protocol.CallParkResponse")) : parkResponseClass );
		// The caller gets the response's ParkedAt text as it is.
		return response.ParkedAt;
	}


	//-------------------------------------------------------------------------------------------
	// Call close methods
	//-------------------------------------------------------------------------------------------

	/** Detach handle methods.
	 */
	private final void detachHandle()
	{
		// Only a call that still has a live handle needs to be detached
		if ( handle != EMPTY_HANDLE )
		{

			// The first check avoids taking the lock once the call is closed. The second check,
			// under the lock, lets exactly one thread swap the handle. Because of that,
			// owner.callClosed runs once even when Close, a CallClosedEvent and a state-1 event
			// overlap, and it runs after the lock is released.
			synchronized ( this )
			{
				// Get out if handle has already been closed
				if ( handle == EMPTY_HANDLE )
				{
					return;
				}

				// Save the handle
				this.previousHandle = handle;

				// previousHandle is written first, so notifyClosed can still report the call ID
				// the call had before the swap.
				this.handle = EMPTY_HANDLE;

			}

			// Tell the owner that this call is closed
			owner.callClosed( this );

		}
	}

	
	/** Close Call %%This kicks off a request to close a call.
	 * Once the request has been sent the handle will be discarded and any further requests will fail.
	 * @throws CCNException If operation fails. 
	 */
	public final void Close()
		throws CCNException
	{
		// Nothing to do if handle is 'empty'
		if ( handle == EMPTY_HANDLE )
		{
			// A call that is already detached sends nothing and returns quietly, so calling Close
			// twice is harmless.
			return;
		}

		// Generate a close call request
		// Finally detach the handle
		try
		{
			// The request reads this.handle before detachHandle clears it. No response is awaited.
			sendRequestAsync( new CallCloseRequest( this.provider.nextSequenceNumber(),  this.line.getHandle().callManagerId , this.line.getHandle().lineId,       this.handle.callManagerID, this.handle.callID 
           ) );
        }
        catch ( Throwable t )
        {
			// Any failure while sending is handed to ThrowableHandler.check, together with this
			// call's label and the provider's debug trace setting. What happens next is decided
			// there.
			ThrowableHandler.check( this.toString(), t, this.provider.traceModule.ctiImplDebug );
        }
        finally
        {
        	// The detach runs in finally, so the handle is cleared and the owner is told even when
        	// sending the close request failed.
        	detachHandle();
        }

        return;
    }

	//-------------------------------------------------------------------------------------------
	// Access to referenced objects
	//-------------------------------------------------------------------------------------------
	public final ICCNLine getLine()
	{
		// Returns the line given at construction, typed as ICCNLine.
		return line;
	}

	//-------------------------------------------------------------------------------------------
	// Accessor methods
	//-------------------------------------------------------------------------------------------
	public final CCNCallID getCallID()
	{
		// Converted from the current handle on each call. After a close this is the ID of
		// EMPTY_HANDLE, while listeners received the old ID through previousHandle.
		return this.handle.toCCNCallID();
	}

	public final CCNGlobalCallID getGlobalCallID()
	{
		// Converted from the current global handle, which a close does not change.
		return this.globalHandle.toCCNGlobalCallID();
	}


	public final void setGlobalCallID(CCNGlobalCallID callID)
	{
		// Replaces the global handle directly. Unlike a GlobalCallHandleChangedEvent, this neither
		// notifies the listener nor rebuilds callInfo.
		this.globalHandle = GlobalCallHandle.fromCCNGlobalCallID(callID);		
	}
	
	public final int getState()
	{
		// Last stored state. State 11 never reaches this field.
		return state;
	}

	public final int getOrigin()
	{
		return this.origin;
	}

	public final byte[] getUserData()
	{
		return this.userData;
	}

	public final int getDestinationType()
	{
		// Set only by a state-changed event with a nonzero far endpoint type, or by the
		// constructor.
		return this.destinationType;
	}
	
	public final int getDestinationCallManagerID()
	{
		// 0 until the first state-changed event with a nonzero far endpoint type.
		return this.destinationCallManagerID;
	}
	
	public final boolean isPrivacyOn()
	{
		return this.privacyOn;
	}

	public final void setPrivacyOn(boolean newValue)
	{
		// Changes only the local flag. No request is sent and callInfo is not touched.
		this.privacyOn = newValue;
	}


	public final boolean isRemoteInUse()
	{
		return this.remoteInUse;
	}
	
	public final int getCallSelectStatus()
	{
		return this.callSelectStatus;
	}
	
	public final ICCNCall getParentCall()
	{
		return this.parentCall;
	}

	
	//-------------------------------------------------------------------------------------------
	// Event/response receipt methods
	//-------------------------------------------------------------------------------------------

	// Handles an event for this call
	final void handleEvent( CallEvent event )
	{

		// Process event - and forward to line listener
		if ( event instanceof CallStateChangedEvent )
		{
			// handleEvent tries each event type in order and ignores any event that matches none
			// of them. A state change first copies the remote-in-use, privacy and select-status
			// values, even when it carries state 11.
			final CallStateChangedEvent changedEvent = (CallStateChangedEvent) event;

			this.remoteInUse = changedEvent.bRemoteInUse;
			this.privacyOn = changedEvent.bPrivacy;
			this.callSelectStatus = changedEvent.callSelectStatus;
			// state 11 is not stored and not forwarded
			if ( changedEvent.state != 11 )
			{
				// State 11 skips everything from here down, so no CallInfo is built and the
				// listener hears nothing for it.
				this.state = changedEvent.state;
				
				// a far endpoint type of 0 leaves the destination unchanged
				if ( changedEvent.farEndpointType != 0 )
				{
					// The far endpoint's type and its call manager ID are updated together, so
					// they always come from the same event.
					this.destinationType = changedEvent.farEndpointType;
					this.destinationCallManagerID = changedEvent.farEndpointCallManagerID;
				}
				

				// A fresh CallInfo is built from this event and becomes the cache before the
				// listener sees it.
				this.callInfo = new CallInfo(changedEvent,this);
				
				// The listener is told first, and only then does a state of 1 detach the handle.
				this.notifyStateChanged( this.callInfo, changedEvent.state, changedEvent.cause, changedEvent.fwdDestinationAddress,changedEvent.mediaDeviceName,changedEvent.mediaResourceId);
			}
		}
		else 	if ( event instanceof CallClosedEvent )
		{
			// The handle is detached before the listener hears of the close, so previousHandle is
			// already set when notifyClosed reads it.
			final CallClosedEvent closedEvent = (CallClosedEvent) event;

			// Now remove the handle (only here will it be saved)
			detachHandle();

			notifyClosed( closedEvent.reason);

		}
		else 	if ( event instanceof DtmfEvent )
		{
			final DtmfEvent dtmfEvent = (DtmfEvent) event;
			// Only the digit is passed on; the call itself is the other argument.
			notifyDtmf( dtmfEvent.digit );
		}
		else 	if ( event instanceof RingEvent )
		{
			final RingEvent ringEvent = (RingEvent) event;
			// The ring event's contents are not read, and the listener only learns which call
			// rang.
			notifyRing();
		}
		else 	if ( event instanceof ToneChangedEvent )
		{
			final ToneChangedEvent toneEvent = (ToneChangedEvent) event;
			// Tone, feature ID and code-required flag are forwarded unchanged.
			notifyToneChanged( toneEvent.tone,toneEvent.featureID,toneEvent.codeRequired);
		}
		else 	if ( event instanceof GlobalCallHandleChangedEvent )
		{
			final GlobalCallHandleChangedEvent globalCallHandleChangedEvent = (GlobalCallHandleChangedEvent) event;
			// The old handle is saved before being replaced, so the listener receives both. For
			// example, a move from handle A to handle B reports old A and new B.
			final GlobalCallHandle oldGlobalHandle = globalHandle;
			this.privacyOn = globalCallHandleChangedEvent.bPrivacy;
			this.remoteInUse = globalCallHandleChangedEvent.bRemoteInUse;
			globalHandle = new GlobalCallHandle(globalCallHandleChangedEvent.newGlobalCallManagerID, globalCallHandleChangedEvent.newGlobalCallID);
			this.callInfo = new CallInfo(globalCallHandleChangedEvent,this);
			// callInfo is rebuilt from this event before the notice, so the listener gets the
			// post-change info.
			notifyGlobalCallHandleChanged(this.callInfo, oldGlobalHandle.toCCNGlobalCallID(), globalHandle.toCCNGlobalCallID() );
		}
		else 	if ( event instanceof CallPartyInfoChangedEvent )
		{
			final CallPartyInfoChangedEvent partyInfoChangedEvent = (CallPartyInfoChangedEvent) event;
			// Party-info events refresh the flags, build a new CallInfo, and pass it to the
			// listener together with the calling-changed, called-changed and far-endpoint-type
			// values.
			this.privacyOn = partyInfoChangedEvent.bPrivacy;
			this.remoteInUse = partyInfoChangedEvent.bRemoteInUse;

			this.callInfo = new CallInfo(partyInfoChangedEvent,this);
			this.notifyPartyInfoChanged(this.callInfo ,partyInfoChangedEvent.callingPartyChanged, partyInfoChangedEvent.calledPartyChanged, partyInfoChangedEvent.farEndPointType );

		}

		else 	if ( event instanceof CallPlayDTMFCompleteEvent )
		{
			final CallPlayDTMFCompleteEvent playDTMFCompleteEvent = (CallPlayDTMFCompleteEvent) event;

			// The event's sequence number is passed in, but notifyPlayDtmfComplete reports 0 in
			// its place.
			notifyPlayDtmfComplete( playDTMFCompleteEvent.sequenceNumber,  playDTMFCompleteEvent.result );
		}

		else 	if ( event instanceof CallConferenceStateChangedEvent )
		{
			final CallConferenceStateChangedEvent conferenceStateChangedEvent = (CallConferenceStateChangedEvent) event;
			// Both stay null when the event's arrays are null, so listeners may receive null
			// rather than an empty array.
			CCNParticipantInfo[] otherParcipants = null;
			ICCNCall[] idleCalls = null;

			// The global ID comes from the event itself, and this call's own globalHandle is not
			// changed by a conference event.
			CCNGlobalCallID globalCallID = new CCNGlobalCallID(conferenceStateChangedEvent.globalCallManagerID, conferenceStateChangedEvent.globalCallID);
			this.privacyOn = conferenceStateChangedEvent.bPrivacy;
			this.remoteInUse = conferenceStateChangedEvent.bRemoteInUse;

			if (conferenceStateChangedEvent.otherParticipantsInfo != null)
				{
					otherParcipants = new CCNParticipantInfo[conferenceStateChangedEvent.otherParticipantsInfo.length];
					for( int x = 0 ; x < otherParcipants.length ; x++ )
						{
							// Converted element by element in order. A null element becomes a null
							// entry.
							otherParcipants[x] = toParticipantInfo(conferenceStateChangedEvent.otherParticipantsInfo[x]);
						}
				}
			
			if ( conferenceStateChangedEvent.idleCalls != null )
				{
					idleCalls = new ICCNCall[conferenceStateChangedEvent.idleCalls.length];
					for ( int i = 0 ; i < conferenceStateChangedEvent.idleCalls.length ; i++ )
						{
							// Each idle call is resolved through this call's line by call manager
							// ID and call leg ID.
							idleCalls[i] = this.line.getLineCall(conferenceStateChangedEvent.idleCalls[i].callManagerID, conferenceStateChangedEvent.idleCalls[i].callLegID);
						}
				}
			// The changed and controller participants also go through toParticipantInfo, so null
			// inputs arrive as null.
			notifyConferenceStateChanged(conferenceStateChangedEvent.conferenceStateChangedID, globalCallID, conferenceStateChangedEvent.modifyStatus, toParticipantInfo(conferenceStateChangedEvent.changedParticipantInfo), otherParcipants, toParticipantInfo(conferenceStateChangedEvent.controllerParticipantInfo), conferenceStateChangedEvent.reason,idleCalls );
		}

		else    if ( event instanceof CallPrivacyChangedEvent )
			{
				final CallPrivacyChangedEvent privacyChangedEvent = (CallPrivacyChangedEvent) event;
				// Privacy events do not rebuild callInfo but update the cached one in place, which
				// requires it to be set already.
				this.privacyOn = privacyChangedEvent.bPrivacy;
				this.remoteInUse = privacyChangedEvent.bRemoteInUse;

				// updates the call information in use
				this.callInfo.updateCallInfo( privacyChangedEvent );

				// The event's unicode name objects and DN info objects are dereferenced here, so
				// each must be present.
				notifyPrivacyChanged( privacyChangedEvent.callingParty,
									  privacyChangedEvent.callingPartyName,
									  privacyChangedEvent.calledParty,
									  privacyChangedEvent.calledPartyName,
									  privacyChangedEvent.unModifiedCallingParty,
      							      privacyChangedEvent.unModifiedCalledParty,
                                      privacyChangedEvent.reason,
                                      privacyChangedEvent.callingPartyPi,
                                      privacyChangedEvent.callingPartyNamePi,
                                      privacyChangedEvent.calledPartyPi,
                                      privacyChangedEvent.calledPartyNamePi,
                                      privacyChangedEvent.unicodeCallingPartyName.unicodedisplayName,
                                      privacyChangedEvent.unicodeCalledPartyName.unicodedisplayName,
                                      privacyChangedEvent.unicodeCallingPartyLocale,
                                      privacyChangedEvent.unicodeCalledPartyLocale,								
                                      privacyChangedEvent.callingPartyDNInfo.partition,
									  privacyChangedEvent.calledPartyDNInfo.partition);
			}

		else    if ( event instanceof CallSelectChangedEvent )
			{
				final CallSelectChangedEvent selectChangedEvent = (CallSelectChangedEvent) event;
				// Like privacy events, but the select status is also stored, and the cached
				// callInfo is updated in place.
				this.privacyOn = selectChangedEvent.bPrivacy;
				this.remoteInUse = selectChangedEvent.bRemoteInUse;
				this.callSelectStatus = selectChangedEvent.callSelectStatus;
				// updates new selected call information in used
				this.callInfo.updateCallInfo( selectChangedEvent );

				// Same dereferences as the privacy path: the unicode name objects and DN info
				// objects must be non-null.
				notifySelectChanged( selectChangedEvent.callingParty,
									  selectChangedEvent.callingPartyName,
									  selectChangedEvent.calledParty,
									  selectChangedEvent.calledPartyName,
									  selectChangedEvent.unModifiedCallingParty,
      							      selectChangedEvent.unModifiedCalledParty,
                                      selectChangedEvent.reason,
                                      selectChangedEvent.callingPartyPi,
                                      selectChangedEvent.callingPartyNamePi,
                                      selectChangedEvent.calledPartyPi,
                                      selectChangedEvent.calledPartyNamePi,
                                      selectChangedEvent.unicodeCallingPartyName.unicodedisplayName,
                                      selectChangedEvent.unicodeCalledPartyName.unicodedisplayName,
                                      selectChangedEvent.unicodeCallingPartyLocale,
                                      selectChangedEvent.unicodeCalledPartyLocale,								
                                      selectChangedEvent.callingPartyDNInfo.partition,
									  selectChangedEvent.calledPartyDNInfo.partition
				);
			}

	}

	private CCNParticipantInfo toParticipantInfo( ParticipantInfo info)
	{
		// A null participant maps to null. Otherwise the nested unicode display-name object must
		// be present, because its field is read.
		if ( info != null)
		{
			return new CCNParticipantInfo(info.participantNumber,
		                                  info.unModifiedParticipantNumber,
		                                  info.participantName,
		                                  info.endpointType,
		                                  info.state,
		                                  info.numberPI,
										  info.namePI,
		                                  info.unModifiedPaticipantUnicodeDisplayName.unicodedisplayName,
		                                  info.participantLocale);
		}
		else
		{
			return null;
		}
	}

	//  Notifies the listener that the state of this call has changed.
	private final void notifyStateChanged( CallInfo callInfo, int state, int cause, String fwdAddress, String mediaDeviceName, int mediaResourceId)
	{
		// Listeners see the call while it still holds its live handle. Once state 1 is handled,
		// getCallID returns the empty handle's ID.
		this.lineEvents.CallStateChanged( this, callInfo, state, cause, fwdAddress, mediaDeviceName, mediaResourceId);

		// Final state: the call is closed
		if ( state == 1 )
		{
			// Now remove the handle
			detachHandle();
		}
	}

	//  Notifies the listener that this call has closed.
	private final void notifyClosed( int reason )
	{
		// previousHandle is read here, so detachHandle must have run before this point, as
		// handleEvent ensures. The global ID is the current one, which a close leaves unchanged.
		this.lineEvents.CallClosed( this, previousHandle.toCCNCallID(), globalHandle.toCCNGlobalCallID(),  reason );
        return;
	}

	//  Notifies the listener of a DTMF digit.
	private final void notifyDtmf( int digit )
	{
		// Forwards the raw digit code unchanged.
		this.lineEvents.DTMF( this, digit );
        return;
    }

	//  Notifies the listener that this call is ringing.
	private final void notifyRing()
	{
		this.lineEvents.Ring( this );
        return;
	}

	//  Notifies the listener that the tone of this call has changed.
	private final void notifyToneChanged( int tone,int featureID,int codeRequired )
	{
		// Forwards all three values in the order they were received.
		this.lineEvents.ToneChanged( this ,  tone,  featureID, codeRequired);
        return;
	}


	private final void notifyPartyInfoChanged( CallInfo callInfo, boolean callingPartyChanged, boolean calledPartyChanged, int farEndPointType)
	{
		// Finally standard event notification of address change to line
        this.lineEvents.CallPartyInfoChanged( this, callInfo, callingPartyChanged,  calledPartyChanged,  farEndPointType);

        return;
    }


	private final void notifyPlayDtmfComplete(int sequenceNumber, int result)
	{
		// the sequence number is always reported as 0
		this.lineEvents.PlayDTMFComplete( this, 0,  result);

        return;
    }

	private final void notifyGlobalCallHandleChanged( CallInfo callInfo, CCNGlobalCallID oldGlobalCallID,  CCNGlobalCallID newGlobalCallID)
	{
		// Finally standard event notification of address change to line
        this.lineEvents.GlobalCallIDChanged( this, callInfo,  oldGlobalCallID, newGlobalCallID);

        return;
    }

	private final void notifyConferenceStateChanged( int conferenceStateChangedID, CCNGlobalCallID globalCallID, int modifyStatus, CCNParticipantInfo participantInfo, CCNParticipantInfo[] otherParticipantsInfo, CCNParticipantInfo controllerParticipantInfo, int reason, ICCNCall[] idleCalls)
	{
        // Passes everything through in the order received, with this call first.
        this.lineEvents.ConferenceStateChanged( this, conferenceStateChangedID,  globalCallID, modifyStatus, participantInfo, otherParticipantsInfo, controllerParticipantInfo, reason, idleCalls );

        return;
    }


 // The listener gets the calling party partition before the called party partition
 private final void notifyPrivacyChanged( String callingParty,
                                          String callingPartyName,
                                          String calledParty,
                                          String calledPartyName,
                                          String originalCalledPartyName,
                                          String redirectingPartyName,
                                          int lastRedirectReason,
                                          boolean callingPartyPresentationIndicator,
                                          boolean callingPartyNamePresentationIndicator,
                                          boolean calledPartyPresentationIndicator,
                                          boolean
                                          calledPartyNamePresentationIndicator,

                                          String callingPartyUnicodeDisplayName,
                                          String calledPartyUnicodeDisplayName,
                                          int callingPartyUnicodeDisplayLocale,
                                          int calledPartyUnicodeDisplayLocale,
                                          String callingPartyExternalPartition,
                                          String calledPartyExternalPartition)
 {
        // Forwards all seventeen values to the listener by position, with this call as the first
        // argument.
        this.lineEvents.CallPrivacyChangedEvent( this, callingParty,
                                                 callingPartyName,
                                                  calledParty,
                                                  calledPartyName,
                                                  originalCalledPartyName,
                                                  redirectingPartyName,
                                                  lastRedirectReason,
                                                  callingPartyPresentationIndicator,
                                                  callingPartyNamePresentationIndicator,
                                                  calledPartyPresentationIndicator,
                                                  calledPartyNamePresentationIndicator,
                                                  callingPartyUnicodeDisplayName,
                                                  calledPartyUnicodeDisplayName,
                                                  callingPartyUnicodeDisplayLocale,
                                                  calledPartyUnicodeDisplayLocale,
                                                  callingPartyExternalPartition,
                                                  calledPartyExternalPartition );

        return;
    }


 private final void notifySelectChanged( String callingParty,
                                          String callingPartyName,
                                          String calledParty,
                                          String calledPartyName,
                                          String originalCalledPartyName,
                                          String redirectingPartyName,
                                          int lastRedirectReason,
                                          boolean callingPartyPresentationIndicator,
                                          boolean callingPartyNamePresentationIndicator,
                                          boolean calledPartyPresentationIndicator,
                                          boolean
                                          calledPartyNamePresentationIndicator,
                                          String callingPartyUnicodeDisplayName,
                                          String calledPartyUnicodeDisplayName,
                                          int callingPartyUnicodeDisplayLocale,
                                          int calledPartyUnicodeDisplayLocale,
                                          String callingPartyExternalPartition,
                                          String calledPartyExternalPartition)
 {
        // Same positional forwarding as the privacy path: seventeen values after this call.
        this.lineEvents.CallSelectChangedEvent( this, callingParty,
                                                 callingPartyName,
                                                  calledParty,
                                                  calledPartyName,
                                                  originalCalledPartyName,
                                                  redirectingPartyName,
                                                  lastRedirectReason,
                                                  callingPartyPresentationIndicator,
                                                  callingPartyNamePresentationIndicator,
                                                  calledPartyPresentationIndicator,
                                                  calledPartyNamePresentationIndicator,
                                                  callingPartyUnicodeDisplayName,
                                                  calledPartyUnicodeDisplayName,
                                                  callingPartyUnicodeDisplayLocale,
                                                  calledPartyUnicodeDisplayLocale,
                                                  callingPartyExternalPartition,
                                                  calledPartyExternalPartition );
        return;
    }


     /**
      * Looks a class up by name. A missing class becomes a NoClassDefFoundError carrying the same
      * message, so it reaches the action's caller as an Error instead of a CCNException.
      */
     private static final Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
	

	/**
	 * Each static field stays null until its action first runs. The check and store are not
	 * synchronized, so two threads may both load the class, and each then stores the result of
	 * Class.forName for the same name. Used by Dial.
	 */
	static Class dialResponseClass;   
	/**
	 * Filled on first PlayTone.
	 */
	static Class playToneResponseClass;   
	/**
	 * Filled on first PlayDTMF that passes digit checking.
	 */
	static Class playDtmfResponseClass;   
	/**
	 * Filled on first Accept.
	 */
	static Class acceptResponseClass;     
	/**
	 * Filled on first Answer, after any device update.
	 */
	static Class answerResponseClass;     
	/**
	 * Filled on first Disconnect.
	 */
	static Class disconnectResponseClass; 
	/**
	 * Filled on first getInfo.
	 */
	static Class getInfoResponseClass;    
	/**
	 * Filled on first Hold.
	 */
	static Class holdResponseClass;       
	/**
	 * Filled on first Retrieve.
	 */
	static Class retrieveResponseClass;   
	/**
	 * Filled on first SetupConference.
	 */
	static Class setupConferenceResponseClass;   
	/**
	 * Filled on first CompleteConference.
	 */
	static Class completeConferenceResponseClass;
	/**
	 * Filled on first SetupTransfer.
	 */
	static Class setupTransferResponseClass;     
	/**
	 * Filled on first CompleteTransfer.
	 */
	static Class completeTransferResponseClass;  
	/**
	 * Filled on first DirectTransfer with a non-null call.
	 */
	static Class directTransferResponseClass; 
	/**
	 * Filled on first Join with a non-null array.
	 */
	static Class joinResponseClass; 
	/**
	 * Filled on first BlindConference.
	 */
	static Class blindConferenceResponseClass ; 
	/**
	 * Filled on first Redirect.
	 */
	static Class redirectResponseClass;       
	/**
	 * Filled on first Park.
	 */
	static Class parkResponseClass;           
 


}
