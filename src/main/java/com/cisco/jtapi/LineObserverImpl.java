/*
 * Receives event callbacks from the CTI client library for one opened line, writes a trace line
 * for each when tracing is on, and passes most of them on to the owning AddressCallObserver, often
 * with fewer arguments. The constructor opens the line with this object as its listener, and
 * closeLine closes it. A single enabled flag is set at construction and changed by enableEvents
 * and disableEvents. It answers most of the get...Enabled queries of ICCNLineEvents, and
 * ChangeEventFilter is called after each change. The address observer's set of call-filter-enabled
 * lines is kept in step with the flag and with the line's open, close and service events.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNCallForwardInformation;
import com.cisco.cti.client.CCNCallID;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CCNParticipantInfo;
import com.cisco.cti.client.CTITrace;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNCallInfo;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.ICCNLineEvents;
import com.cisco.cti.client.ICCNLineInfo;
import com.cisco.cti.client.OutOfServiceException;

// This class performs two functions: it implements the ICCNLine observer
// class(i.e., receives events on a line) and forwards events to the 
// owning address.  This class maintains some additional state info about 
// whether an app has enabled events on the line.
//
final class LineObserverImpl implements ICCNLineEvents
{
    /**
     * Used as the prefix of several trace messages and as the source of providerId.
     */
    ProviderImpl provider;
    /**
     * Read once from the provider at construction and used as the "(id)" prefix of call and line
     * trace messages.
     */
    String providerId;
    /**
     * Receives every forwarded event and owns the set of lines with the call filter enabled, which
     * this class adds to and removes from.
     */
    AddressCallObserver addressObserver;
    /**
     * Answers most of the get...Enabled queries below, and decides whether LineInService puts the
     * line back into the call-filter-enabled set.
     */
    boolean enabled = false;
    /**
     * The line this object is registered on; handlers use this field rather than their line
     * argument in most traces and forwards, and closeLine sets it to null.
     */
    ICCNLine line;

    /**
     * Takes the initial value of enabled from the caller, so an observer can be created with
     * events already on or off.
     */
    LineObserverImpl(
            ProviderImpl provider,
            AddressCallObserver addressObserver,
            ICCNLine line,
            boolean enabled) 
        throws LineOpenFailedException
    {
        // The fields are assigned before Open because Open registers this object as the line's
        // listener, and every handler reads provider, providerId, addressObserver or line.
        this.provider = provider;
        this.addressObserver = addressObserver;
        this.line = line;
        this.enabled = enabled;
        this.providerId = provider.getProviderID();

        try
        {
            // Registers this object as the receiver of the line's ICCNLineEvents callbacks.
            line.Open(this);
        }
        catch(Exception ex)
        {
            // Any exception from Open, checked or not, is wrapped in a LineOpenFailedException
            // whose message is "caught " plus the original exception text, and handed to ExHandler
            // along with this observer.
            ExHandler.throwLineOpenFailedException(
                    this, 
                    new LineOpenFailedException(
                        "caught " + ex));
        }
    }

    /**
     * Closes the line, then takes it out of the address observer's call-filter-enabled set, traces
     * the new set size and drops the reference. Exceptions from Close are caught, so a failing
     * Close still reaches the removal below.
     */
    final void closeLine()
    {
        try
        {
            line.Close();
        }
        catch(Exception ex)
        {
            // Out-of-service failures are not traced
            //
            if(!(ex instanceof OutOfServiceException))
                ProviderImpl.traceModule.error(
                    "Caught exception while closing line " + ex);
        }
	// Runs whether or not Close threw, so the set never keeps a line this observer has tried to
	// close.
	addressObserver.removeOpenedLineWithCallFilterEnable(line);
	// The set size is read only when tracing is on, so the debug call costs nothing otherwise.
	if(ProviderImpl.traceModule.isEnabled())
	    ProviderImpl.traceModule.debug(provider + "{Line:" 
		    + line + "} close () Removed Line into Vector size = " 
		    + addressObserver.getLineCallFilterEnabledSize());

        // Has to come after the removal and the trace above, which both still use the line
        // reference.
        line = null;
    }

    // Implementation of ICCNLineEvents 
    //
    public final void LineOutOfService(ICCNLine line, int cause)
    {
        // Traces with the line field, not the line argument of the callback.
        if(ProviderImpl.traceModule.isEnabled())
            ProviderImpl.traceModule.info(provider + "{Line:" + this.line + "} LineOutOfServiceEvent");
	// Note : removing the line from the lineCallFilterEnabledVector here.
	addressObserver.removeOpenedLineWithCallFilterEnable(this.line);
	// Reports the set size right after the removal, so a maintainer can check the line left the
	// set.
	if(ProviderImpl.traceModule.isEnabled())
	    ProviderImpl.traceModule.debug(provider + "{Line:" 
		    + this.line + "} open() Added Line into Vector size = " 
		    + addressObserver.getLineCallFilterEnabledSize());
        // The library's reason is translated before forwarding; for example cause 257 becomes
        // 1007, and an unlisted cause such as 9 becomes 101.
        addressObserver.lineOutOfService(this.line, lineOutOfServiceCause(cause));
    }

    /**
     * Restores the line's place in the call-filter-enabled set after an out-of-service event
     * removed it, but only when enabled is true.
     */
    public final void LineInService(ICCNLine line)
    {
        if(ProviderImpl.traceModule.isEnabled())
            ProviderImpl.traceModule.info(provider + "{Line:" + this.line + "} LineInServiceEvent");
	// Note : adding the line to the lineCallFilterEnabledVector if the
	// lineObserver is enabled.
	if(enabled) {
	    // A disabled observer's line is not added, so the set only ever gains enabled lines from
	    // this callback.
	    addressObserver.addOpenedLineWithCallFilterEnable(this.line);
	    if(ProviderImpl.traceModule.isEnabled())
		ProviderImpl.traceModule.debug(provider + "{Line:" 
		    + this.line + "} open() Added Line into Vector size = " 
		    + addressObserver.getLineCallFilterEnabledSize());
	}
        // The in-service event is forwarded whether or not the observer is enabled.
        addressObserver.lineInService(this.line);
    }

    /**
     * Unlike most handlers here, both the trace and the forward use the callback's line argument
     * instead of the field.
     */
    public final void AutoAcceptStatusChanged( ICCNLine line, int autoAcceptStatus)
    {
        if(ProviderImpl.traceModule.isEnabled())
            ProviderImpl.traceModule.info(provider + "{Line:" + line + "} AutoAcceptStatusChanged");
        // The status is passed through as the raw int from the library.
        addressObserver.AutoAcceptStatusChanged(line,autoAcceptStatus);
    }
    
    // The line is removed from the call-filter-enabled set before
    // the close event is forwarded.
    //
    public final void LineClosed(ICCNLine line, int cause)
    {
        // Traces with the line field; the cause argument is only used in the forward below.
        if(ProviderImpl.traceModule.isEnabled())
            ProviderImpl.traceModule.info(provider + "{Line:" + this.line + "} LineClosedEv");
	// Note : removing the line from the lineCallFilterEnabledVector here. 
	// If the line is opened again it is added back from the
	// LineInService callback.
	addressObserver.removeOpenedLineWithCallFilterEnable(this.line);
        // The cause is translated first; for example cause 3 becomes 1006 and cause 2 becomes
        // 1005.
        addressObserver.lineClosed(this.line, lineClosedCause(cause));
    }
  
    // Maps a CTI line-closed reason to the JTAPI cause code
    private int lineClosedCause(int cause)
    {
        // Inputs 0 to 3 map to fixed codes. Input 0 and every unlisted input both give 101, so the
        // receiver cannot tell an unknown reason from reason 0.
        switch(cause) 
        {
            // Same code as the default branch.
            case 0: return 101;
            case 1: return 1001;
            case 2: return 1005;
            case 3: return 1006;
            default: return 101;
        }
    }

    // Maps a CTI out-of-service reason to the JTAPI cause code
    private int lineOutOfServiceCause(int cause)
    {
        // Uses a different table from lineClosedCause: input 2 gives 1002 here but 1005 there, and
        // input 5 gives 1005 here. Input 257 is the only value above 5 with its own code.
        switch(cause) 
        {
            // Same code as the default branch.
            case 0: return 101;
            case 1: return 1001;
            case 2: return 1002;
            case 3: return 1003;
            case 4: return 1004;
            case 5: return 1005;
            // Listed apart from the small values 0 to 5.
            case 257: return 1007;
            default: return 101;
        }
    }

    /**
     * Nothing is done with line-info changes; getLineInfoChangedEnabled also returns false for
     * this observer.
     */
    public final void LineInfoChanged(ICCNLineInfo lineInfo) 
    {
    }
    
    /**
     * The tone, cause and destination type are decoded into readable names only for the trace; the
     * forward passes the raw ints.
     */
    public final void ToneChanged(ICCNCall call, int whichTone, int cause, int destType) 
    {
        // The trace string is built only when tracing is on, so the CTITrace decoding costs
        // nothing otherwise.
        if(ProviderImpl.traceModule.isEnabled())
        {
            ProviderImpl.traceModule.info(
                "(" + providerId + ")" +
                "{Line:" + line + "|" + call +
                "} ToneChanged [" +
                " tone=" + CTITrace.tone(whichTone) + 
                " cause=" + CTITrace.featureID(cause) + 
                " destType=" + CTITrace.whichCodeRequired(destType) + 
                " ]");
        }
        // Forwards all four values unchanged.
        addressObserver.toneChanged(call, whichTone, cause, destType);
    }

    /**
     * Only call, callInfo, state, cause and fwdDestination reach the address observer;
     * fwdDestinationPartition and appData stop here.
     */
    public final void CallStateChanged(
            ICCNCall call, 
            ICCNCallInfo callInfo, 
            int state, 
            int cause,
            String fwdDestination, 
            String fwdDestinationPartition, 
            int appData) 
    {
        // The trace asks the call for its destination type and destination call manager, and asks
        // callInfo for the forward-destination partition. These calls run only while tracing is
        // on.
        if(ProviderImpl.traceModule.isEnabled())
        {
            ProviderImpl.traceModule.info(
                "(" + providerId + ")" +
                "{Line:" + line + "|" + call +
                "} CallStateChanged [" +
                " state=" + CTITrace.callState(state) + 
                " cause=" + CTITrace.callStateCause(cause) + 
                " destType=" + CTITrace.destinationType(call.getDestinationType()) + 
                " destCM=" + call.getDestinationCallManagerID() + 
                " fwdDestination=" + fwdDestination + 
                " fwdPartition=" + 
                callInfo.getfwdDestinationPartyDnInfo().getPartition() + 
                CTITrace.decodeCallInfo(callInfo) + 
                " ]");
        }
        // Forwards the raw state and cause ints; the CTITrace names above are only for the trace.
        addressObserver.callStateChanged(call, callInfo, state, cause, fwdDestination); 
    }

    /**
     * appData, lineName and guiDeviceID are used for nothing but the trace, or not at all; the
     * other arguments are forwarded.
     */
    public final void NewCall(
            ICCNCall call, 
            ICCNCallInfo callInfo, 
            int state, 
            byte[] trunkInfo, 
            int appData, 
            int destCallManagerID, 
            int destinationType, 
            String lineName, 
            int guiDeviceID) 
    {
        // Also traces the call's parent call, which the forward does not carry.
        if(ProviderImpl.traceModule.isEnabled())
        {
            ProviderImpl.traceModule.info(
                    "(" + providerId + ")" +
                    "{Line:" + line + "|" + call +
                    "} NewCall [" +
                    " state=" + CTITrace.callState(state) + 
                    " auxData=" + appData + 
                    " destCM=" + destCallManagerID + 
                    " destType=" + CTITrace.destinationType(destinationType) + 
                    CTITrace.decodeCallInfo(callInfo) + 
                    " parentCall=" + call.getParentCall() + 
                    " ]");
        }
        // Passes the trunk info bytes as received, with the destination call manager and
        // destination type.
        addressObserver.newCall(
                call, 
                callInfo, 
                state, 
                trunkInfo, 
                destCallManagerID, 
                destinationType);
    }

    /**
     * Like NewCall, but also carries a cause and the conference parties. lineName, guiDeviceID,
     * bOnHold, bRemoteInUse and appData are not forwarded.
     */
    public final void ExistingCall(
            ICCNCall call, 
            ICCNCallInfo callInfo, 
            int state, 
            byte[] trunkInfo, 
            int appData, 
            int destCallManagerID, 
            int destinationType, 
            int cause, 
            CCNParticipantInfo[] conferenceParties, 
            String lineName, 
            int guiDeviceID, 
            boolean bOnHold, 
            boolean bRemoteInUse) 
    {
        // The conference parties array goes through CTITrace.participantInfoToString for the trace
        // only.
        if(ProviderImpl.traceModule.isEnabled())
        {
            ProviderImpl.traceModule.info(
                    "(" + providerId + ")" +
                    "{Line:" + line + "|" + call +
                    "} ExistingCall [" +
                    " state=" + CTITrace.callState(state) + 
                    " auxData=" + appData + 
                    " destCM=" + destCallManagerID + 
                    " destType=" + CTITrace.destinationType(destinationType) + 
                    " cause=" + cause +
                    " confParties=" + 
                    CTITrace.participantInfoToString(conferenceParties) +
                    CTITrace.decodeCallInfo(callInfo) + 
                    " ]");
        }
        // The cause is forwarded as received, not mapped the way line causes are.
        addressObserver.existingCall(
                call, 
                callInfo, 
                state, 
                trunkInfo, 
                destCallManagerID, 
                destinationType, 
                cause, 
                conferenceParties);
    }

    /**
     * Only the call and its final state are forwarded; callID and globalCallID are dropped, and
     * the trace does not show them either.
     */
    public final void CallClosed(
            ICCNCall call, 
            CCNCallID callID, 
            CCNGlobalCallID globalCallID, 
            int state) 
    {
        // The trace has an empty bracket because none of the ids are printed.
        if(ProviderImpl.traceModule.isEnabled())
        {
            ProviderImpl.traceModule.info(
                    "(" + providerId + ")" +
                    "{Line:" + line + "|" + call + 
                    "} CallClosed []");
        }
        // Forwards the state as received.
        addressObserver.callClosed(call, state);
    }

    /**
     * The digit arrives as an int and is traced and forwarded as that number, not as a character.
     */
    public final void DTMF(ICCNCall call, int digit)
    {
        // Traced before forwarding, as in the other call handlers.
        if(ProviderImpl.traceModule.isEnabled())
        {
            ProviderImpl.traceModule.info(
                    "(" + providerId + ")" +
                    "{Line:" + line + "|" + call + "} DTMF [digit=" + digit + "]");
        }
        // Forwards the digit unchanged.
        addressObserver.dtmfEvent(call, digit);
    }

    /**
     * Only traced, never forwarded; getRingEnabled returns false for this observer.
     */
    public final void Ring(ICCNCall call) 
    {
        // The trace shows the line field and the call.
        if(ProviderImpl.traceModule.isEnabled())
        {
            ProviderImpl.traceModule.info("(" + providerId + ")" +
                    "{Line:" + line + "|" + call + "} Ring");
        }
    }

    /**
     * Forwards both global call ids with the call info, so the receiver can match the old id to
     * the new one.
     */
    public final void GlobalCallIDChanged(
            ICCNCall call, 
            ICCNCallInfo callInfo, 
            CCNGlobalCallID oldGlobalCallID, 
            CCNGlobalCallID newGlobalCallID) 
    {
        // The trace reads the callID member of both id objects.
        if(ProviderImpl.traceModule.isEnabled())
        {
            ProviderImpl.traceModule.info("(" + providerId + ")" +
                    "{Line:" + line + "|" + call + 
                    "} GlobalCallIDChanged [" +
                    " old=" + oldGlobalCallID.callID +
                    " new=" + newGlobalCallID.callID +
                    CTITrace.decodeCallInfo(callInfo) + 
                    " ]");
        }
        // All four arguments are forwarded in the order received.
        addressObserver.globalCallIDChanged( 
                call, 
                callInfo, 
                oldGlobalCallID, 
                newGlobalCallID);
    }

    /**
     * The play id is forwarded with the result, which lets the receiver match a completion to the
     * request that started it.
     */
    public final void PlayDTMFComplete(ICCNCall call, int playID, int result) 
    {
        // The result is printed in hexadecimal in the trace but forwarded as the plain int.
        if(ProviderImpl.traceModule.isEnabled())
        {
            ProviderImpl.traceModule.info(
                    "(" + providerId + ")" +
                    "{Line:" + line + "|" + call + "} PlayDTMFComplete [" + 
                    " completionID=" + playID + 
                    " result=" + Integer.toHexString(result) + " ]");
        }
        // Forwards all three values unchanged.
        addressObserver.playDTMFComplete(call, playID, result);
    }

    /**
     * The two flags say which side of the call changed, and both are forwarded with the updated
     * call info.
     */
    public final void CallPartyInfoChanged(
            ICCNCall call, 
            ICCNCallInfo callInfo, 
            boolean bCallingPartyChanged, 
            boolean bCalledPartyChanged, 
            int farendPinId) 
    {
        // The trace pieces are joined without spaces between some fields; that affects only the
        // trace text.
        if(ProviderImpl.traceModule.isEnabled())
        {
            ProviderImpl.traceModule.info(
                    "(" + providerId + ")" +
                    "{Line:" + line + "|" + call + "} CallPartyInfoChanged [" +
                    "callingPartyChanged= " + bCallingPartyChanged +
                    "calledPartyChanged= " + bCalledPartyChanged +
                    "farEndPointType= " + farendPinId +
                    CTITrace.decodeCallInfo(callInfo) + " ]");
        }
        // All five arguments are forwarded in the order received.
        addressObserver.callPartyInfoChanged(
                call, 
                callInfo, 
                bCallingPartyChanged, 
                bCalledPartyChanged, 
                farendPinId);
    }

    /**
     * All eighteen arguments are forwarded in the order received, so any change to the receiver's
     * parameter order must be matched here.
     */
    public final void CallPrivacyChangedEvent( 
            ICCNCall call,
            String callingPartyNumber,
            String callingPartyName,
            String calledPartyNumber,
            String calledPartyName,
            String callingPartyNumberPartition,
            String calledPartyNumberPartition,
            int  privacyChangeReason,
            boolean callingPartyPrivacyIndicator,
            boolean callingPartyNamePrivacyIndicator,
            boolean calledPartyPrivacyIndicator,
            boolean calledPartyNamePrivacyIndicator,
            String unicodeCallingPartyName,
            String unicodeCalledPartyName,
            int callingLocale,
            int calledLocale,
            String callingPartition,
            String calledPartition)
    {
        // The trace also asks the call for its current privacy state, which the forward does not
        // carry.
        if(ProviderImpl.traceModule.isEnabled())
        {
            ProviderImpl.traceModule.info(
                    "(" + providerId + ")" +
                    "{Line:" + line + "|" + call + "} CallPrivacyChangedEvent [" +
                    "calling= " + callingPartyNumber +
                    "callingPartyName= " + callingPartyName +
                    "callingPartition= " + callingPartition +
                    "called= " + calledPartyNumber +
                    "calledPartyName= " + calledPartyName +
                    "calledPartition= " + calledPartition +
                    "reason=" + privacyChangeReason +
                    "Privacy=" + call.isPrivacyOn() +
                    " CallingPi=" + callingPartyPrivacyIndicator + 
                    " CallingNamePi=" + callingPartyNamePrivacyIndicator + 
                    " CalledPi=" + calledPartyPrivacyIndicator +
                    " CalledNamePi=" + calledPartyNamePrivacyIndicator +
                    " UnicodeCalling=" + unicodeCallingPartyName +
                    " UnicodeCalled=" + unicodeCalledPartyName +
                    " CallingLocale=" + callingLocale + 
                    " CalledLocale=" + calledLocale + 
                    " ]");    
        }            
        
        // The two kinds of partition arguments, the ...NumberPartition pair and the plain
        // ...Partition pair, are both passed, in their separate places.
        addressObserver.callPrivacyChangedEvent(call,
                callingPartyNumber,
                callingPartyName,
                calledPartyNumber,
                calledPartyName,
                callingPartyNumberPartition,
                calledPartyNumberPartition,
                privacyChangeReason,
                callingPartyPrivacyIndicator,
                callingPartyNamePrivacyIndicator,
                calledPartyPrivacyIndicator,
                calledPartyNamePrivacyIndicator,
                unicodeCallingPartyName,
                unicodeCalledPartyName,
                callingLocale,
                calledLocale,
                callingPartition,
                calledPartition); 
    }

    /**
     * Same shape as CallPrivacyChangedEvent, with a call-select reason in place of the privacy
     * reason; all eighteen arguments are forwarded in order.
     */
    public final void CallSelectChangedEvent( 
            ICCNCall call,
            String callingPartyNumber,
            String callingPartyName,
            String calledPartyNumber,
            String calledPartyName,
            String callingPartyNumberPartition,
            String calledPartyNumberPartition,
            int  csChangeReason,
            boolean callingPartyPrivacyIndicator,
            boolean callingPartyNamePrivacyIndicator,
            boolean calledPartyPrivacyIndicator,
            boolean calledPartyNamePrivacyIndicator,
            String unicodeCallingPartyName,
            String unicodeCalledPartyName,
            int    callingLocale,
            int    calledLocale,
            String  callingPartition,
            String  calledPartition)
    {
        // The trace also asks the call for its current call-select status.
        if(ProviderImpl.traceModule.isEnabled())
        {
            ProviderImpl.traceModule.info(
                    "(" + providerId + ")" +
                    "{Line:" + line + "|" + call + "} CallSelectChangedEvent [" +
                    "calling= " + callingPartyNumber +
                    "callingPartyName= " + callingPartyName +
                    "callingPartyPartition= " + callingPartition +
                    "called= " + calledPartyNumber +
                    "calledPartyName= " + calledPartyName +
                    "calledPartition = " + calledPartition +
                    "reason=" + csChangeReason +
                    "CallSelectStatus=" + call.getCallSelectStatus() + 
                    " CallingPi=" + callingPartyPrivacyIndicator + 
                    " CallingNamePi=" + callingPartyNamePrivacyIndicator + 
                    " CalledPi=" + calledPartyPrivacyIndicator +
                    " CalledNamePi=" + calledPartyNamePrivacyIndicator +
                    " UnicodeCalling=" + unicodeCallingPartyName +
                    " UnicodeCalled=" + unicodeCalledPartyName +    
                    " CallingLocale=" + callingLocale + 
                    " CalledLocale=" + calledLocale + 
                    " ]");    
        }            
        
        // Forwards everything unchanged.
        addressObserver.callSelectChangedEvent(call,
                callingPartyNumber,
                callingPartyName,
                calledPartyNumber,
                calledPartyName,
                callingPartyNumberPartition,
                calledPartyNumberPartition,
                csChangeReason,
                callingPartyPrivacyIndicator,
                callingPartyNamePrivacyIndicator,
                calledPartyPrivacyIndicator,
                calledPartyNamePrivacyIndicator,
                unicodeCallingPartyName,
                unicodeCalledPartyName,
                callingLocale,
                calledLocale,
                callingPartition,
                calledPartition);
    }

    /**
     * idleCalls is used only for the trace; the other eight arguments are forwarded.
     */
    public final void ConferenceStateChanged( 
            ICCNCall call,
            int conferenceID,
            CCNGlobalCallID newGlobalCallID,
            int statusMask,
            CCNParticipantInfo affectedParty, 
            CCNParticipantInfo[] conferenceParties, 
            CCNParticipantInfo conferenceController, 
            int conferenceReason,
            ICCNCall[] idleCalls)
    {
        // The idle-call text and the conference details are built only when tracing is on.
        if(ProviderImpl.traceModule.isEnabled())
        {
            // Starts empty, so a null or empty idleCalls array shows as nothing after
            // "IdleCalls=".
            String idle = new String();
            // Skips the loop for a null array.
            if(idleCalls != null)
            {
                for(int i = 0; i < idleCalls.length; i++)
                    idle = idle + " " + idleCalls[i];
            }
            // affectedParty and conferenceController may be null, and their numbers are traced
            // only when present.
            ProviderImpl.traceModule.info(
                    "(" + providerId + ")" +
                    "{Line:" + line + "|" + call + "} ConferenceStateChanged [" +
                    " id=" + conferenceID +
                    " new=" + newGlobalCallID.callID +
                    " modifyStatus=" + statusMask + 
                    " changedParty=" + ((affectedParty != null) ? affectedParty.number : null) + 
                    " confParties=" + 
                    CTITrace.participantInfoToString(conferenceParties) + 
                    " controller=" + ((conferenceController != null) ? conferenceController.number : null) + 
                    " reason=" + conferenceReason +
                    " RemoteInUse=" + call.isRemoteInUse() +
                    " Privacy=" + call.isPrivacyOn() + 
                    " IdleCalls=" + idle +
                    " ]");
        }
        // Forwards the conference details; which party changed and why reach the receiver as
        // received.
        addressObserver.conferenceStateChanged(
                call, 
                conferenceID, 
                newGlobalCallID, 
                statusMask,
                affectedParty,
                conferenceParties,
                conferenceController,
                conferenceReason);
    }            

    /**
     * Only the forward array reaches the address observer; the line argument is dropped, since
     * this observer serves one line.
     */
    public final void LineCallForwardChanged(ICCNLine line, CCNCallForwardInformation[] cfInfoArray)
    {
        // The forward array is converted to text by CTITrace only for the trace.
        if(ProviderImpl.traceModule.isEnabled())
        {
            ProviderImpl.traceModule.info(
                    "(" + providerId + ")" +
                            "{Line:" + this.line + "} LineCallForwardChanged [" +
                            " forwardArray= " + CTITrace.callForwardInfoToString(cfInfoArray) + "]");
        }
        // The array is passed as received.
        addressObserver.lineCallForwardChanged(cfInfoArray);
    }

    /**
     * unicodeCtrlName and locale are traced but not forwarded; the callback's line argument, not
     * the field, is forwarded.
     */
    public final void LineTransferStartedEvent(ICCNLine line,
            int transactionId,
            String controllerDn,
            String controllerName,
            CCNGlobalCallID survivingGCID, 
            CCNGlobalCallID otherCallGCID,
            int survivingCallDestType,
            int otherCallDestType,
            boolean bRemoteInUse,
            String unicodeCtrlName,
            int locale,
            String controllerPartition)
    {
        // The trace shows the line field, while the forward below uses the line argument.
        if(ProviderImpl.traceModule.isEnabled())
        {
            ProviderImpl.traceModule.info(
                    "(" + providerId + ")" +
                            "{Line:" + this.line + "} LineTransferStartedEvent [" +
                            " transactionID= " + transactionId  +
                            " ControllerNumber= " + controllerDn +
                            " ControllerName= " + controllerName +
                            " Controller Partition = " + controllerPartition +   
                            " SurvivingGCID= " + survivingGCID + 
                            " OtherCallGCID= " + otherCallGCID + 
                            " SurvivingCallType=" + survivingCallDestType + 
                            " OtherCallType=" + otherCallDestType + 
                            " bRemoteInUse= " + bRemoteInUse + 
                            " UnicodeCtrlName= " + unicodeCtrlName + 
                            " locale= " + locale + "]");
        }

        // controllerPartition is passed last, after bRemoteInUse, which differs from its place in
        // this callback's parameter list.
        addressObserver.transferStartedEvent(line, transactionId, controllerDn,
                controllerName, survivingGCID, otherCallGCID, 
                survivingCallDestType, otherCallDestType, bRemoteInUse, controllerPartition);
    }

    /**
     * Forwards all arguments except none; idleCalls is both traced and passed on, unlike in
     * ConferenceStateChanged.
     */
    public final void LineTransferEndedEvent(ICCNLine line,
            int transactionId,
            boolean bSuccess,
            boolean bRemoteInUse,           
            ICCNCall[] idleCalls)
    {
        // The idle-call text is built only when tracing is on.
        if(ProviderImpl.traceModule.isEnabled())
        {
            // Starts empty, so a null idleCalls array gives an empty list in the trace.
            String idle = new String();
            if(idleCalls != null)
            {
                for(int i = 0; i < idleCalls.length; i++)
                    idle = idle + " " + idleCalls[i];
            }
            // The trace shows the line field, while the forward below uses the line argument.
            ProviderImpl.traceModule.info(
                    "(" + providerId + ")" +
                            "{Line:" + this.line + "} LineTransferEndedEvent [" +
                            " transactionID= " + transactionId  +
                            " success= " + bSuccess + 
                            " bRemoteInUse= " + bRemoteInUse + 
                            " IdleCalls=" + idle + "]" );
        }

        // Forwards the transaction id, so the receiver can pair this end with its transfer-started
        // event.
        addressObserver.transferEndedEvent(line, transactionId, bSuccess, bRemoteInUse, idleCalls);
    }

    /**
     * Takes an array of other-call ids instead of the single id of the transfer and barge events;
     * unicodeCtrlName and locale are traced only.
     */
    public final void LineConferenceStartedEvent(ICCNLine line,
            int transactionId,
            String controllerDn,
            String controllerName,
            CCNGlobalCallID survivingGCID, 
            CCNGlobalCallID[] otherCallGCID,
            boolean bRemoteInUse,
            String unicodeCtrlName,
            int locale,
            String controllerPartition)
    {
        // The array length and each element are traced only when tracing is on.
        if(ProviderImpl.traceModule.isEnabled())
        {
            // Stays 0 for a null array, so the count in the trace is 0 rather than a failure.
            int length = 0;
            if(otherCallGCID != null)
                length = otherCallGCID.length;
            ProviderImpl.traceModule.info(
                    "(" + providerId + ")" +
                            "{Line:" + this.line + "} LineConferenceStartedEvent [" +
                            " transactionID= " + transactionId  +
                            " ControllerNumber= " + controllerDn +
                            " ControllerName= " + controllerName +
                            " Controller Partition " + controllerPartition + 
                            " SurvivingGCID= " + survivingGCID +
                            " Number of OtherCallGCIDs= " + length + 
                            " bRemoteInUse= " + bRemoteInUse + 
                            "UnicodeCtrlName= " + unicodeCtrlName +
                            "locale= " + locale +  "]");     
            // The loop condition checks for null on every pass, so a null array gives no element
            // lines.
            for(int i = 0; ((otherCallGCID != null) && (i < otherCallGCID.length)); i++)
            {
                // One trace line per other-call id, after the summary line above.
                ProviderImpl.traceModule.info(" OtherCallGCID[" + i + "]= " + otherCallGCID[i]);
            }
        }

        // The array is forwarded as received, including null.
        addressObserver.conferenceStartedEvent(line, transactionId, controllerDn,
                controllerName, survivingGCID, otherCallGCID, bRemoteInUse, controllerPartition);
    }

    /**
     * Mirrors LineTransferEndedEvent for conferences, forwarding idleCalls as well.
     */
    public final void LineConferenceEndedEvent(ICCNLine line,
   	    int transactionId,
            boolean bSuccess,
            boolean bRemoteInUse,
            ICCNCall[] idleCalls)
    {
        // The idle-call text is built only when tracing is on.
        if(ProviderImpl.traceModule.isEnabled())
        {
            // Starts empty, so a null idleCalls array gives an empty list in the trace.
            String idle = new String();
            if(idleCalls != null)
            {
                for(int i = 0; i < idleCalls.length; i++)
                    idle = idle + " " + idleCalls[i];
            }
            // The trace shows the line field, while the forward below uses the line argument.
            ProviderImpl.traceModule.info(
                "(" + providerId + ")" +
                "{Line:" + this.line + "} LineConferenceEndedEvent [" +
                " transactionID= " + transactionId  +
                " success= " + bSuccess + 
                " bRemoteInUse= " + bRemoteInUse +
                " IdleCalls=" + idle + "]" );
        }
        
        // Forwards the transaction id so the receiver can pair this end with its
        // conference-started event.
        addressObserver.conferenceEndedEvent(line, transactionId, bSuccess, bRemoteInUse, idleCalls);
    }

    /**
     * Same argument shape as LineTransferStartedEvent, minus the two destination types;
     * unicodeCtrlName and locale are traced only.
     */
    public final void LineBargeStartedEvent(ICCNLine line,
            int transactionId,
            String controllerDn,
            String controllerName,
            CCNGlobalCallID survivingGCID, 
            CCNGlobalCallID otherCallGCID,
            boolean bRemoteInUse,
            String unicodeCtrlName,
            int locale,
            String controllerPartition)
    {
        // The trace string is built only when tracing is on.
        if(ProviderImpl.traceModule.isEnabled())
        {
            ProviderImpl.traceModule.info(
                    "(" + providerId + ")" +
                            "{Line:" + this.line + "} LineBargeStartedEvent [" +
                            " transactionID= " + transactionId  +
                            "ControllerNumber= " + controllerName +
                            "ControllerName= " + controllerDn +
                            "Controller Partition " + controllerPartition + 
                            " transactionID= " + transactionId  +
                            " SurvivingGCID= " + survivingGCID + 
                            " OtherCallGCID= " + otherCallGCID + 
                            "bRemoteInUse= " + bRemoteInUse + 
                            "UnicodeCtrlName= " + unicodeCtrlName +
                            "locale= " + locale +  "]");	   
        }

        // controllerPartition again comes after bRemoteInUse in the forward.
        addressObserver.bargeStartedEvent(line, transactionId, controllerDn,
                controllerName, survivingGCID, otherCallGCID, bRemoteInUse, controllerPartition);
    }

    /**
     * The callback's line argument is forwarded along with the transaction id and outcome.
     */
    public final void LineBargeEndedEvent(ICCNLine line, int transactionId, boolean bSuccess, boolean bRemoteInUse)
    {
        // The trace shows the line field.
        if(ProviderImpl.traceModule.isEnabled())
        {
            ProviderImpl.traceModule.info(
                    "(" + providerId + ")" +
                            "{Line:" + this.line + "} LineBargeEndedEvent [" +
                            " transactionID= " + transactionId  +
                            " success= " + bSuccess +
                            "bRemoteInUse= " + bRemoteInUse + "]" );
        }
        
        // Forwards all four values unchanged.
        addressObserver.bargeEndedEvent(line, transactionId, bSuccess, bRemoteInUse);
    }

    /**
     * Same shape and forwarding as LineBargeStartedEvent, but sent to the address observer's
     * cBarge handler.
     */
    public final void LineCBargeStartedEvent(ICCNLine line,
            int transactionId,
            String controllerDn,
            String controllerName,
            CCNGlobalCallID survivingGCID, 
            CCNGlobalCallID otherCallGCID,
            boolean bRemoteInUse,
            String unicodeCtrlName,
            int locale,
            String controllerPartition)
    {
        // The trace string is built only when tracing is on.
        if(ProviderImpl.traceModule.isEnabled())
        {
            ProviderImpl.traceModule.info(
                    "(" + providerId + ")" +
                            "{Line:" + this.line + "} LineCBargeStartedEvent [" +
                            " TransactionID= " + transactionId  +
                            "ControllerNumber= " + controllerName +
                            "ControllerName= " + controllerDn + 
                            " Controller Partition " + controllerPartition + 
                            " transactionID= " + transactionId  +
                            " SurvivingGCID= " + survivingGCID + 
                            " OtherCallGCID= " + otherCallGCID + 
                            "bRemoteInUse= " + bRemoteInUse + 
                            "UnicodeCtrlName= " + unicodeCtrlName +
                            "locale= " + locale + "]");
        }

        // controllerPartition again comes after bRemoteInUse in the forward.
        addressObserver.cBargeStartedEvent(line, transactionId, controllerDn,
                controllerName, survivingGCID, otherCallGCID, bRemoteInUse, controllerPartition);
    }

    /**
     * Same shape and forwarding as LineBargeEndedEvent, sent to the cBarge handler.
     */
    public final void LineCBargeEndedEvent(ICCNLine line, int transactionId, boolean bSuccess, boolean bRemoteInUse)
    {
        // The trace shows the line field.
        if(ProviderImpl.traceModule.isEnabled())
        {
            ProviderImpl.traceModule.info(
                    "(" + providerId + ")" +
                            "{Line:" + this.line + "} LineCBargeEndedEvent [" +
                            " transactionID= " + transactionId  +
                            " success= " + bSuccess +
                            "bRemoteInUse= " + bRemoteInUse + "]" );
        }
        
        // Forwards all four values unchanged.
        addressObserver.cBargeEndedEvent(line, transactionId, bSuccess, bRemoteInUse);
    }

    /**
     * Only traced, never forwarded; getExistingCallCompletedEnabled returns false for this
     * observer.
     */
    public final void ExistingCallCompletedEvent(ICCNLine line)
    {
        // This trace uses the callback's line argument, not the field.
        if(ProviderImpl.traceModule.isEnabled())
        {
            ProviderImpl.traceModule.info(
                "(" + providerId + ")" +
                "{Line:" + line + 
                "} ExistingCallCompletedEvent []");
        }
    }

    /**
     * enabled is set before ChangeEventFilter runs, so the flag already reads true when the filter
     * change is made.
     */
    final void enableEvents()
    {
        enabled = true;

        // A CCNException from the filter change is traced and swallowed, so the set update below
        // still happens; other exceptions are not caught here.
        try
        {
            line.ChangeEventFilter();
        }
        catch(CCNException c)
        {
            ProviderImpl.traceModule.error("Caught exception from ICCNLine.ChangeEventFilter: " + c);
        }
	
	// A line in state 1 is added to the call-filter-enabled set.
	if(line.getState() == 1) {
	    // Put in the call-filter-enabled set only in state 1; in any other state the line is left
	    // out until LineInService runs with enabled now true.
	    addressObserver.addOpenedLineWithCallFilterEnable(this.line);
	    ProviderImpl.traceModule.debug(provider + "{Line:" + this.line 
		+ "} enableEvents Added Line into Vector size = " 
		+ addressObserver.getLineCallFilterEnabledSize());
	}
    }

    /**
     * The flag is cleared before ChangeEventFilter, mirroring enableEvents.
     */
    final void disableEvents()
    {
        enabled = false;

        // A CCNException is traced and swallowed, so the removal below still runs.
        try
        {
            line.ChangeEventFilter();
        }
        catch(CCNException c)
        {
            ProviderImpl.traceModule.error("Caught exception from ICCNLine.ChangeEventFilter: " + c);
        }
	
	// The line is removed from the call-filter-enabled set.
	addressObserver.removeOpenedLineWithCallFilterEnable(this.line);
	// The set size is read only when tracing is on.
	if(ProviderImpl.traceModule.isEnabled()) {
	    ProviderImpl.traceModule.debug(provider + "{Line:" + this.line 
		    + "} disableEvents Removed Line into Vector size = " 
		    + addressObserver.getLineCallFilterEnabledSize());
	}
    }

    /**
     * This and the getters below that return enabled all switch on and off together through
     * enableEvents and disableEvents.
     */
    public final boolean getGlobalCallIDChangedEnabled()
    {
        return enabled;
    }

    public final boolean getDTMFEnabled()
    {
        return enabled;
    }

    /**
     * The only query here that returns an int: 1 when enabled, 0 when not.
     */
    public final int getToneChangedEnabled()
    {
        return (enabled ? 1 : 0);
    }

    public final boolean getCallStateChangedEnabled()
    {
        return enabled;
    }

    public final boolean getCallPartyInfoChangedEnabled()
    {
        return enabled;
    }

    /**
     * Returns true whatever the enabled flag holds.
     */
    public final boolean getLineForwardAllStatusEnabled()
    {
        return true;
    }

    /**
     * Fixed at false, matching the empty LineInfoChanged handler.
     */
    public final boolean getLineInfoChangedEnabled()
    {
        return (false);
    }

    public final boolean getExistingCallEventEnabled()
    {
        return enabled;
    }

    /**
     * Fixed at false, matching Ring, which only traces.
     */
    public final boolean getRingEnabled()
    {
        return (false);
    }

    public final boolean getNewCallEventEnabled()
    {
        return enabled;
    }

    public final boolean getTransferStartedEventEnabled()
    {
        return enabled;
    }

    public final boolean getTransferEndedEventEnabled()
    {
        return enabled;
    }

    /**
     * Answers with the same flag, although this class has no transfer-failed handler.
     */
    public final boolean getTransferFailedEventEnabled()
    {
        return enabled;
    }

    public final boolean getConferenceStartedEventEnabled()
    {
        return enabled;
    }

    public final boolean getConferenceEndedEventEnabled()
    {
        return enabled;
    }

    /**
     * Answers with the same flag, although this class has no conference-failed handler.
     */
    public final boolean getConferenceFailedEventEnabled()
    {
        return enabled;
    }

    public final boolean getBargeStartedEventEnabled()
    {
        return enabled;
    }

    public final boolean getBargeEndedEventEnabled()
    {
        return enabled;
    }

    public final boolean getCBargeStartedEventEnabled()
    {
        return enabled;
    }

    public final boolean getCBargeEndedEnabled()
    {
        return enabled;
    }

    /**
     * Fixed at false, matching ExistingCallCompletedEvent, which only traces.
     */
    public final boolean getExistingCallCompletedEnabled()
    {
        return false;
    }

    public final boolean getCallSelectChangedEventEnabled()
    {
        return enabled;
    }

    public final boolean getPrivacyChangedEventEnabled()
    {
        return enabled;
    }
}
