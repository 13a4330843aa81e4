/*
 * Listens for line and call events on one line and, for three of them, reports call activity to
 * the owning ProviderImpl through ProviderCallParked. CallStateChanged and ExistingCall each build
 * an integer call ID from the call's leg ID and call manager ID, then pass it on with party
 * numbers, state, reason and partitions. CallClosed passes the same kind of ID, the call's line
 * name as called party, and fixed values in the other positions. The other handlers at most write
 * a trace line, and only while the provider's trace module is enabled. The get...Enabled methods
 * report which events are wanted: the call state, party info, existing call and new call getters
 * follow callEventsEnabled, forward-all status is always true, and the rest return false or 0.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNCallForwardInformation;
import com.cisco.cti.client.CCNCallID;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CCNParticipantInfo;
import com.cisco.cti.client.CTITrace;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNCallInfo;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.ICCNLineEvents;
import com.cisco.cti.client.ICCNLineInfo;

/**
 * Package-private and final; each instance is bound to one provider at construction and uses that
 * provider both for reports and for trace prefixes.
 */
final class ParkDnObserverImpl implements ICCNLineEvents {
		/**
		 * Caches the provider's ID for trace prefixes. The line field starts null, so any trace
		 * that prints the field shows "null" until something assigns it.
		 */
		ParkDnObserverImpl(ProviderImpl prov) {
			provider = prov;
			line = null;
			providerId = prov.getProviderID();
		}

		/**
		 * Receives the ProviderCallParked reports. The line-state traces print this object
		 * directly through string concatenation, where the call traces print providerId instead.
		 */
		ProviderImpl provider;
		/**
		 * Printed in most traces. Handlers that take their own ICCNLine parameter named line see
		 * that parameter instead, unless they write this.line.
		 */
		ICCNLine line;
	
		// Enables the call state, party info, existing call and new call events.
		boolean callEventsEnabled = false;
	
		/**
		 * Read once in the constructor so each call trace can open with "(id)" without calling
		 * back into the provider.
		 */
		String providerId;	
			
		// Indicates that the ICCNLine transitioned from in-service to out-of-service.
		public final void LineOutOfService(/* in */ int iCause)
		{
			// Each handler builds its trace text only behind this check, so with tracing off an
			// event costs one call to isEnabled and nothing else.
			if(ProviderImpl.traceModule.isEnabled())
				ProviderImpl.traceModule.trace(provider + "{Line:" + line +"} LineOutOfServiceEvent");
		}

		// Variant of LineOutOfService that reports the line.
		public final void LineOutOfService(/* in */ICCNLine iLine, /* in */ int iCause)
		{
			// Prints the line delivered with the event, not the field used by the one-argument
			// form; iCause is not traced.
			if(ProviderImpl.traceModule.isEnabled())
				ProviderImpl.traceModule.trace(provider + "{Line:" + iLine +"} LineOutOfServiceEvent");
		}

		// Indicates that the ICCNLine transitioned from out-of-service to in-service.
		public final void LineInService()
		{
		
			if(ProviderImpl.traceModule.isEnabled())
				ProviderImpl.traceModule.trace(provider + "{Line:" + line +"} LineInServiceEvent");
		}

		// Indicates that the auto-accept status on the specified line changed.
		public final void AutoAcceptStatusChanged(/* in */ ICCNLine iLine, 
														 /* in */int iStatus)
		{
			// Only traced. The new status value in iStatus is neither stored nor printed.
			if(ProviderImpl.traceModule.isEnabled())
				ProviderImpl.traceModule.trace(provider + "{Line:" + iLine +"} AutoAcceptStatusChanged");
		}

		// Variant of LineInService that reports the line.
		public final void LineInService(/* in */ ICCNLine iLine)
		{
			// Prints the event's line parameter rather than the field, as the other two-argument
			// line-state variants do.
			if(ProviderImpl.traceModule.isEnabled())
				ProviderImpl.traceModule.trace(provider + "{Line:" + iLine +"} LineInServiceEvent");
		}

		// Indicates that the ICCNLine has closed.
		public final void LineClosed(/* in */ int iCause)
		{
			if(ProviderImpl.traceModule.isEnabled())
				ProviderImpl.traceModule.trace(provider + "{Line:" + line +"} LineClosedEv");
		}

		// Variant of LineClosed that reports the line.
		public final void LineClosed(/* in */ICCNLine iLine, /* in */ int iCause)
		{
			// Same as the one-argument form except that the line printed is the one passed in.
			if(ProviderImpl.traceModule.isEnabled())
				ProviderImpl.traceModule.trace(provider + "{Line:" + iLine +"} LineClosedEv");
		}

		// Indicates that attributes of the ICCNLine changed; ignored here.
		public final void LineInfoChanged(/* in */ ICCNLineInfo iLineInfo)
		{
		}

		// Indicates a tone change for the ICCNCall; ignored here.
		public final void ToneChanged(/* in */ ICCNCall iCall,
											 /* in */ int iTone, 
											 /* in */ int iDirection,
											 /* in */ int iChange)
		{
		}

		// Indicates that a new state has been entered for the ICCNCall.
		public final void CallStateChanged(/* in */ ICCNCall iCall, 
										  		  /* in */ ICCNCallInfo iCallInfo,
 										  		  /* in */ int iState, 
										  		  /* in */ int iCause,
										  		  /* in */ String pFwdDestinationName, 
										  		  /* in */ String pFwdDestinationPartyName,
										  		  /* in */ int SessionID)
		{
		
			// Derived before the trace so that the trace and the provider report carry the same
			// value. It is the intValue of a UniqueID built from the call's leg ID and call
			// manager ID.
			int ParkCallID = new UniqueID(iCall.getCallID().callLegID, iCall.getCallID().callManagerID).intValue();			

			// While tracing is on, this reads the forwarding destination DN info from iCallInfo
			// and calls getPartition on it, so that info must be non-null then; with tracing off
			// it is never touched.
			if(ProviderImpl.traceModule.isEnabled())
				ProviderImpl.traceModule.trace(
					new StringBuffer()
					.append("(").append(providerId).append(")")
					.append("{Line:").append(line).append("|").append(iCall).append("} CallStateChanged [")
					.append(" state=").append(CTITrace.callState(iState))
					.append(" cause=").append(CTITrace.callStateCause(iCause))
				  	.append(" destType=").append(CTITrace.destinationType(iCall.getDestinationType()))
				  	.append(" destCM=").append(iCall.getDestinationCallManagerID())
					.append(" fwdDestination=").append(pFwdDestinationName)
					.append(" fwdDestinationPartition=").append(iCallInfo.getfwdDestinationPartyDnInfo().getPartition())
					.append(" CallID=").append(ParkCallID)
					.append(CTITrace.decodeCallInfo(iCallInfo))
				  	.append(" ]")
				  	.toString()
				);

			// Runs on every state change, whether or not tracing is on. The first slot gets the
			// last redirected party and its partition; ExistingCall fills the same slots with the
			// original party and the original called partition. Calling and called parties, state,
			// reason and the derived ID follow in the same order in both.
			provider.ProviderCallParked (		
				iCallInfo.getLastRedirectedParty(),
				iCallInfo.getCallingParty(),
				iCallInfo.getCalledParty(),
				iState, iCallInfo.getReason(), ParkCallID,
				iCallInfo.getlastRedirectingPartyDnInfo().getPartition(),
				iCallInfo.getCallingPartyDnInfo().getPartition(),
				iCallInfo.getCalledPartyDnInfo().getPartition()
			);
		}

		// Indicates that a new call has arrived at the ICCNLine.
		public final void NewCall(/* in */ ICCNCall iCall, 
										 /* in */ ICCNCallInfo iCallInfo,
 										 /* in */ int iState,
										 /* in */ byte pHygieneInfo[], 
										 /* in */ int SessionID,
										 /* in */ int iDestCallManID, 
										 /* in */ int iDestCallManType,
										 /* in */ String pMetaInitiator, 
										 /* in */ int iMetaCallType)
		{

			// Only traces. NewCall neither derives a call ID nor calls the provider, so in this
			// class a call reaches ProviderCallParked only through a state change, an
			// existing-call report or closing.
			if(ProviderImpl.traceModule.isEnabled())
				ProviderImpl.traceModule.trace(
					new StringBuffer()
					.append("(").append(providerId).append(")")
					.append("{Line:").append(line).append("|").append(iCall).append("} NewCall [")
					.append(" state=").append(CTITrace.callState(iState))
					.append(" auxData=").append(SessionID)
					.append(" destCM=").append(iDestCallManID)
					.append(" destType=").append(CTITrace.destinationType(iDestCallManType))
					.append(CTITrace.decodeCallInfo(iCallInfo))
					.append(" ]")
				  	.toString()
				);
			}

		// Indicates that an existing (already established) call has been reported
		// to the application after the application has opened the line.
		public final void ExistingCall(/* in */ ICCNCall iCall, 
											  /* in */ ICCNCallInfo iCallInfo,
 											  /* in */ int iState, 
											  /* in */ byte pHygieneInfo[], 
											  /* in */ int SessionID,
											  /* in */ int iDestCallManID, 
											  /* in */ int iDestCallManType,
											  /* in */ int iCause, 
											  /* in */ CCNParticipantInfo pConfParties[],
											  /* in */ String pMetaInitiator, 
											  /* in */ int iMetaCallType, 
											  /* in */ boolean bUIVisible, 
											  /* in */ boolean bGenerateEvBlock)
		{				
				// Same derivation as in CallStateChanged, done before the trace so that one value
				// serves both the trace and the report.
				int ParkCallID = new UniqueID(iCall.getCallID().callLegID, iCall.getCallID().callManagerID).intValue();

				if(ProviderImpl.traceModule.isEnabled())
					ProviderImpl.traceModule.trace(
						new StringBuffer()
						.append("(").append(providerId).append(")")
						.append("{Line:").append(line).append("|").append(iCall).append("} ExistingCall [")
						.append(" state=").append(CTITrace.callState(iState))
						.append(" auxData=").append(SessionID)
						.append(" destCM=").append(iDestCallManID)
						.append(" destType=").append(CTITrace.destinationType(iDestCallManType))
						.append(" cause=").append(iCause)
						.append(" confParties=").append(CTITrace.participantInfoToString(pConfParties))
						.append(" CallID=").append(ParkCallID)
						.append(CTITrace.decodeCallInfo(iCallInfo))
						.append(" ]")
						.toString()
					);

				// Existing calls put the original party and the original called partition where
				// CallStateChanged puts the last redirected party and its partition. The first
				// party slot therefore holds a different party depending on which event delivered
				// the call.
				provider.ProviderCallParked (
					iCallInfo.getOriginalParty(), 
					iCallInfo.getCallingParty(),
					iCallInfo.getCalledParty(),
					iState, iCallInfo.getReason(), ParkCallID, 
					iCallInfo.getOriginalCalledPartyDnInfo().getPartition(),
					iCallInfo.getCallingPartyDnInfo().getPartition(),
					iCallInfo.getCalledPartyDnInfo().getPartition()
				);

		}

		/**
		 * Ignores the completion notice. Here the parameter line shadows the field.
		 */
		public final void ExistingCallCompletedEvent(ICCNLine line) {
		}

		// Indicates that the ICCNCall has been closed.
		public final void CallClosed(/* in */ ICCNCall iCall, 
											/* in */ CCNCallID pCallID,
 											/* in */ CCNGlobalCallID pGlobalCallID, 
											/* in */ int SessionID)
		{
			// First of two traces for a close: this one is written before the ID is derived, and
			// the second, below, repeats the prefix with the derived ID and the call's line name.
			if( ProviderImpl.traceModule.isEnabled()) 				
					ProviderImpl.traceModule.trace(
						new StringBuffer()
						.append("(").append(providerId).append(")")
						.append("{Line:").append(line).append("|").append(iCall).append("} CallClosed []")
						.toString()
					);

			// Same leg ID and call manager ID derivation as in the other reporting handlers, so a
			// close carries an ID comparable to the earlier reports for that call.
			int ParkCallID = new UniqueID(iCall.getCallID().callLegID, iCall.getCallID().callManagerID).intValue();
			
			if(ProviderImpl.traceModule.isEnabled()) 
			ProviderImpl.traceModule.trace(
				new StringBuffer()
				.append("(").append(providerId).append(")")
				.append("{Line:").append(line).append("|").append(iCall).append("} CallClosed [")
				.append(" CallID=").append(ParkCallID)
				.append(" Park DN=").append(iCall.getLineName())
				.append(" ]")
				.toString()
			);

			// Reports the close with null first and calling parties and null partitions, the
			// call's line name in the called-party slot, and the fixed values 1 and 99 in the
			// state and reason positions.
			provider.ProviderCallParked (
				null,
				null,
				iCall.getLineName(),
				1, 99, ParkCallID, null, null, null
			);
		}

		// Indicates that a DTMF character was detected.
		public final void DTMF(/* in */ ICCNCall iCall, /* in */ int iDigit)
		{
			// Only traces the digit; nothing is collected.
			if(ProviderImpl.traceModule.isEnabled())
				ProviderImpl.traceModule.trace(
					new StringBuffer()
					.append("(").append(providerId).append(")")
				 	.append("{Line:").append(line).append("|").append(iCall).append("} DTMF [")
					.append("digit=").append(iDigit)
				 	.append("]")
				 	.toString()
				);
		}

		// Indicates that the ICCNCall(s) should be ringing.
		public final void Ring(/* in */ ICCNCall iCall)
		{
				// Only traced; no ringing state is kept.
				if(ProviderImpl.traceModule.isEnabled())
					ProviderImpl.traceModule.trace(
						new StringBuffer()
						.append("(").append(providerId).append(")")
						.append("{Line:").append(line).append("|").append(iCall).append("} Ring")
					 	.toString()
					);
		}

		// Indicates that the global call ID of the ICCNCall has changed.
		public final void GlobalCallIDChanged(/* in */ ICCNCall iCall,
												     /* in */ ICCNCallInfo iCallInfo, 
												     /* in */ CCNGlobalCallID pOldGlobalCallID,
												     /* in */ CCNGlobalCallID pNewGlobalCallID)
		{
			// While tracing, both global call ID arguments are dereferenced for callID, so both
			// must be non-null then.
			if(ProviderImpl.traceModule.isEnabled())
				ProviderImpl.traceModule.trace(
					new StringBuffer()
					.append("(").append(providerId).append(")")
				 	.append("{Line:").append(line).append("|").append(iCall).append("} GlobalCallIDChanged [")
					.append(" old=").append(pOldGlobalCallID.callID)
				 	.append(" new=").append(pNewGlobalCallID.callID)
					.append(CTITrace.decodeCallInfo(iCallInfo))
				  	.append(" ]")
				  	.toString()
				);
		}

		// Indicates that playing DTMF digits has completed.
		public final void PlayDTMFComplete(ICCNCall iCall, int SessionId, int Cause)
		{
			// SessionId is printed as the completion ID, and Cause in hexadecimal through
			// Integer.toHexString.
			if(ProviderImpl.traceModule.isEnabled())
				ProviderImpl.traceModule.trace(
					new StringBuffer()
					.append("(").append(providerId).append(")")
				 	.append("{Line:").append(line).append("|").append(iCall).append("} PlayDTMFComplete [")
					.append(" completionID=").append(SessionId)
				 	.append(" result=").append(Integer.toHexString(Cause))
					.append(" ]")
				  	.toString()
				);

		}

		// Indicates that the party information of the call has changed.  The boolean
		// flags tell whether the calling and called party changed.
		public final void CallPartyInfoChanged(ICCNCall iCall, ICCNCallInfo iCallInfo,
															boolean bCallingPartyChanged,
															boolean bCalledPartyChanged,
															int FarEndPointType)
		{
			// Only traced; the changed flags and far-end type are printed but do not drive any
			// update.
			if(ProviderImpl.traceModule.isEnabled())
				ProviderImpl.traceModule.trace(
					new StringBuffer()
					.append("(").append(providerId).append(")")
				 	.append("{Line:").append(line).append("|").append(iCall).append("} CallPartyInfoChanged [")
					.append("callingPartyChanged= ").append(bCallingPartyChanged)
					.append("calledPartyChanged= ").append(bCalledPartyChanged)
					.append("farEndPointType=").append(FarEndPointType)
				 	.append(CTITrace.decodeCallInfo(iCallInfo))
					.append(" ]")
				  	.toString()
				);
		}

	
		// Indicates that the ICCNCall has changes in calling party number, calling party
		// name, called party number and called party name.
		public final void CallPrivacyChangedEvent(ICCNCall iCall, String
											 callingNumber, String callingPartyName,
											 String calledNumber, String  calledPartyName,
											 String originalCalledNumber, String originalCalledPartyName,
											 int monitorReason, boolean originalBlocked, boolean callingBlocked,
										     boolean calledBlocked, boolean actualCalledBlocked,
										      String redirectingPartyName,  String lastRedirectPartyName,
										      int callType, int SessionId, String callingPartyPartition,
										     String calledPartyPartition)
		{		

			// Traces the calling and called numbers, names and partitions together with the
			// reason; the event causes no other action.
			if(ProviderImpl.traceModule.isEnabled())
				ProviderImpl.traceModule.trace(
					new StringBuffer()
					.append("(").append(providerId).append(")")
				 	.append("{Line:").append(line).append("|").append(iCall).append("} CallPrivacyChangedEvent [")
					.append("calling= ").append(callingNumber)
					.append("callingPartyName= ").append(callingPartyName)
					.append("callingPartyPartition=").append(callingPartyPartition)
					.append("called= ").append(calledNumber)
					.append("calledPartyName= ").append(calledPartyName) 
					.append("calledPartyPartition=").append(calledPartyPartition)
					.append("reason=").append(monitorReason)
					.append(" ]")
				  	.toString()
				);

		}	
	
		/**
		 * Traces the same kind of data as CallPrivacyChangedEvent and also asks iCall for its
		 * current select status while building the trace.
		 */
		public final void CallSelectChangedEvent( ICCNCall iCall, String
											 callingNumber, String callingPartyName,
											 String calledNumber, String  calledPartyName,
											 String originalCalledNumber, String originalCalledPartyName,
											 int monitorReason, boolean originalBlocked, boolean callingBlocked,
										     boolean calledBlocked, boolean actualCalledBlocked,
										      String redirectingPartyName,  String lastRedirectPartyName,
										      int callType, int SessionId, String callingPartition,
											  String calledPartition)
		{
			if(ProviderImpl.traceModule.isEnabled())
				ProviderImpl.traceModule.trace(
					new StringBuffer()
					.append("(").append(providerId).append(")")
				 	.append("{Line:").append(line).append("|").append(iCall).append("} CallSelectChangedEvent [")
					.append("calling= ").append(callingNumber)
					.append("callingPartyName= ").append(callingPartyName)
					.append("calling Partition= ").append(callingPartition)
					.append("called= ").append(calledNumber)
					.append("calledPartyName= ").append(calledPartyName) 
					.append("calledPartition= ").append(calledPartition)
					.append("reason=").append(monitorReason)
					.append("CallSelectStatus=").append(iCall.getCallSelectStatus())
					.append(" ]")
				  	.toString()
				);
		}



		// Indicates that a conference involving an ICCNCall has changed state.
		public final void ConferenceStateChanged(/* in */ ICCNCall iCall, 
														/* in */ int iConferenceID,
									 					/* in */ CCNGlobalCallID pNewGlobalCallID, 
														/* in */ int iModify,
											 			/* in */ CCNParticipantInfo pChangedParty,
											 			/* in */ CCNParticipantInfo pConfParties[],
											 			/* in */ CCNParticipantInfo pController,
											 			/* in */ int Reason,
											 			/* in */ ICCNCall pInvalidCalls[])
		{
			// The changed party and the controller may be null and print as null through the
			// ternaries. pNewGlobalCallID has no such check, so it must be non-null while tracing.
			if(ProviderImpl.traceModule.isEnabled())
				ProviderImpl.traceModule.trace(
					new StringBuffer()
					.append("(").append(providerId).append(")")
					.append("{Line:").append(line).append("|").append(iCall).append("} ConferenceStateChanged [")
				 	.append(" id=").append(iConferenceID)
				 	.append(" new=").append(pNewGlobalCallID.callID)
					.append(" modifyStatus=").append(iModify)
					.append(" changedParty=").append( (pChangedParty != null) ? pChangedParty.number : null)
					.append(" confParties=").append(CTITrace.participantInfoToString(pConfParties))
					.append(" controller=").append( (pController != null) ? pController.number : null)
					.append(" reason=").append(Reason)
				 	.append(" ]")
				  	.toString()
				);
		}

		// Indicates a line call forwarding change.
		// The informations will have all the forwarding informations for the line
		public final void LineCallForwardChanged(/*in*/ CCNCallForwardInformation[] informations)
		{				
			// This form prints the line field. The overload below prints its own line parameter,
			// which shadows the field there.
			if(ProviderImpl.traceModule.isEnabled())
				ProviderImpl.traceModule.trace(
					new StringBuffer()
					.append("(").append(providerId).append(")")
					.append("{Line:").append(line).append("} LineCallForwardChanged [")
				 	.append(" forwardArray= ").append(CTITrace.callForwardInfoToString(informations))
				 	.append("]")
				  	.toString()
				);
		}

		// Indicates a line call forwarding change.
		// The informations will have all the forwarding informations for the line
		public final void LineCallForwardChanged(/*in*/ ICCNLine line, /*in*/ CCNCallForwardInformation[] informations )
		{				
			// Here line names the parameter, so the trace shows the line delivered with the event.
			if(ProviderImpl.traceModule.isEnabled())
				ProviderImpl.traceModule.trace(
					new StringBuffer()
					.append("(").append(providerId).append(")")
					.append("{Line:").append(line).append("} LineCallForwardChanged [")
				 	.append(" forwardArray= ").append(CTITrace.callForwardInfoToString(informations))
				 	.append("]")
				  	.toString()
				);
		}

		// Indicates a Transfer Started event was received for the ICCNLine.
		public final void LineTransferStartedEvent(/* in */ ICCNLine line, 
																/* in */ int TransactionID,
																/* in */ String controllerNumber,
																/* in */ String controllerName,
																/* in */ CCNGlobalCallID consultCallingPartyGCID,
																/* in */ CCNGlobalCallID transfereeGCID,
																/* in */ int consultCallType,
																/* in */ int transfereeCallType,
																/* in */ boolean bExternalTransfer,
																/* in */ String controllerCSSName,
																/* in */ int controllerBldID,
																/* in */ String strControllerPartition)
		{
			// this.line selects the field, because the parameter line shadows it. The trace
			// therefore shows this observer's line, not the one passed in, and the transfer,
			// conference, barge and C-barge handlers below all do the same.
			if(ProviderImpl.traceModule.isEnabled())
				ProviderImpl.traceModule.trace(
					new StringBuffer()
					.append("(").append(providerId).append(")")
					.append("{Line:").append(this.line).append("} LineTransferStartedEvent [")
					.append(" transactionID= ").append(TransactionID)
					.append(" ControllerNumber= ").append(controllerNumber) 
					.append(" ControllerName= ").append(controllerName)
					.append(" ControllerPartition= ").append(strControllerPartition)
					.append(" SurvivingGCID= ").append(consultCallingPartyGCID)
					.append(" OtherCallGCID= ").append(transfereeGCID)
					.append(" SurvivingCallType= ").append(consultCallType)
					.append(" OtherCallType= ").append(transfereeCallType)
					.append("]")
				  	.toString()
				);
		}

		// Indicated that a Transfer Ended event was received for the ICCNLine.
		public final void LineTransferEndedEvent(/* in */ ICCNLine line, 
															  /* in */ int TransactionID,
															  /* in */ boolean bSuccess,
															  /* in */ boolean external,
															  /* in */ ICCNCall pInvalidCalls[])
		{
		
			// Only the transaction ID and the success flag are traced; the invalid-calls array is
			// not read.
			if( ProviderImpl.traceModule.isEnabled()) 
				ProviderImpl.traceModule.trace(
					new StringBuffer()
					.append("(").append(providerId).append(")")
					.append("{Line:").append(this.line).append("} LineTransferEndedEvent [")
					.append(" transactionID= ").append(TransactionID)
					.append(" success= ").append(bSuccess)
					.append("]")
				  	.toString()
				);

		}

		// Indicates a Conference Started event was received for the ICCNLine.
		public final void LineConferenceStartedEvent(/* in */ ICCNLine line, /*in*/int TransactionID,
																  /* in */ String controllerNumber,
																  /* in */ String controllerName,
																 /* in */ CCNGlobalCallID survivingCallGCID,
																  /* in */ CCNGlobalCallID pConsultCallGlobalID[],
																  /*in*/ boolean external,
																 /* in */ String controllerCSSName,
																 /* in */ int controllerBldID,
																 /* in */ String strControllerPartition)
		{
			// The braces keep the per-ID loop under the same tracing check as the summary line.
			if( ProviderImpl.traceModule.isEnabled()) {
				ProviderImpl.traceModule.trace(
					new StringBuffer()
					.append("(").append(providerId).append(")")
					.append("{Line:").append(this.line).append("} LineConferenceStartedEvent [")
					.append(" transactionID= ").append(TransactionID)
					.append(" ControllerNumber= ").append(controllerNumber) 
					.append(" ControllerName= ").append(controllerName)
					.append(" ControllerPartition= ").append(strControllerPartition)
					.append(" SurvivingGCID= ").append(survivingCallGCID)
					.append(" Number of OtherCallGCIDs= ").append(pConsultCallGlobalID.length)
					.append("]")
				  	.toString()
				);
				// Writes one trace line per consult global call ID, indexed from 0. An empty array
				// leaves only the summary showing a count of 0. The array must be non-null while
				// tracing, because its length is read both here and in the summary.
				for (int gidIndex = 0; gidIndex < pConsultCallGlobalID.length; gidIndex++) 
					ProviderImpl.traceModule.trace(
						new StringBuffer()					
						.append(" OtherCallGCID[").append(gidIndex).append("]= ").append(pConsultCallGlobalID[gidIndex])
					 	.toString()
					);
			}
		}

		// Indicates a Conference Ended event was received for the ICCNLine.
		public final void LineConferenceEndedEvent(/* in */ ICCNLine line, 
															 /* in */ int TransactionID,
																/* in */ boolean bSuccess,
															 /* in */ boolean external,
															 /* in */ ICCNCall pInvalidCalls[])
		{
			// Only traced, like the transfer ending.
			if(ProviderImpl.traceModule.isEnabled())
				ProviderImpl.traceModule.trace(
					new StringBuffer()
					.append("(").append(providerId).append(")")
				 	.append("{Line:").append(this.line).append("} LineConferenceEndedEvent [")
				 	.append(" transactionID= ").append(TransactionID)
				 	.append(" success= ").append(bSuccess)
					.append("]")
				  	.toString()
				);
		}

		// Indicates a Barge Started Event was received for the ICCNLine.
		public final void LineBargeStartedEvent(/* in */ ICCNLine line, 
															  /* in */ int TransactionID,
															 /* in */ String controllerName,
															 /* in */ String controllerNumber,
															 /* in */ CCNGlobalCallID survivingCallGCID,
															 /* in */ CCNGlobalCallID ongoingCallGCID,
															 /* in */ boolean bRemoteInUse,
															 /* in */ String controllerCSSName,
															 /* in */ int controllerBldID, 
															 /* in */ String strControllerPartition)
		{
			// Controller CSS name and BLD ID are received but left out of the trace.
			if(ProviderImpl.traceModule.isEnabled()) 
				ProviderImpl.traceModule.trace(
					new StringBuffer()
					.append("(").append(providerId).append(")")
					.append("{Line:").append(this.line).append("} LineBargeStartedEvent [")
					.append(" transactionID= ").append(TransactionID)
					.append("ControllerNumber= ").append(controllerNumber)
					.append("ControllerName= ").append(controllerName)
					.append("ControllerPartition= ").append(strControllerPartition)
					.append(" transactionID= ").append(TransactionID)
					.append(" SurvivingGCID= ").append(survivingCallGCID)
					.append(" OtherCallGCID= ").append(ongoingCallGCID)
					.append("bRemoteInUse= ").append(bRemoteInUse)
				  	.append("]").toString()
				);
		}
		
		// Indicated that a Barge Ended event was received for the ICCNLine.
		public final void LineBargeEndedEvent(/* in */ ICCNLine line, 
															/* in */ int TransactionID,
														   /* in */ boolean bSuccess,
													 	   /* in */ boolean bRemoteInUse) 
		{
			// Only the transaction ID, remote-in-use flag and success flag are traced.
			if( ProviderImpl.traceModule.isEnabled()) 
				ProviderImpl.traceModule.trace(
					new StringBuffer()
					.append("(").append(providerId).append(")")
					.append("{Line:").append(this.line).append("} LineBargeEndedEvent [")
					.append(" transactionID= ").append(TransactionID)
					.append(" bRemoteInUse= ").append(bRemoteInUse)
					.append(" success= ").append(bSuccess)
				 	.append("]").toString()
				);
		}
	
		// Indicates an CBarge Started event was received for the ICCNLine.
		public final void LineCBargeStartedEvent(/* in */ ICCNLine line, 
															  /* in */ int TransactionID,
															  /* in */ String controllerName,
															  /* in */ String controllerNumber,
															  /* in */ CCNGlobalCallID survivingCallGCID,
															  /* in */ CCNGlobalCallID ongoingCallGCID,
															  /* in */boolean bRemoteInUse,
															  /* in */ String controllerCSSName,
															  /* in */ int controllerBldID,
															  /* in */ String strControllerPartition)
		{
			// Mirrors LineBargeStartedEvent for the C-barge variant.
			if( ProviderImpl.traceModule.isEnabled()) 
				ProviderImpl.traceModule.trace(
					new StringBuffer()
					.append("(").append(providerId).append(")")
					.append("{Line:").append(this.line).append("} LineCBargeStartedEvent [")
					.append(" TransactionID= ").append(TransactionID)
					.append(" ControllerNumber= ").append(controllerNumber)
					.append(" ControllerName= ").append(controllerName)
					.append(" ControllerPartition=").append(strControllerPartition)
					.append(" transactionID= ").append(TransactionID)
					.append(" SurvivingGCID= ").append(survivingCallGCID)
					.append(" OtherCallGCID= ").append(ongoingCallGCID)
					.append("bRemoteInUse= ").append(bRemoteInUse)
				 	.append("]")
					.toString()
				);
		}

		// Indicates a CBarge Ended event was received for the ICCNLine.
		public final void LineCBargeEndedEvent(/* in */ ICCNLine line, 
															/* in */ int TransactionID,
															/* in */ boolean bSuccess,
														    /* in */ boolean bRemoteInUse)
		{
			if( ProviderImpl.traceModule.isEnabled())
				ProviderImpl.traceModule.trace(
					new StringBuffer()
					.append("(").append(providerId).append(")")
					.append("{Line:").append(this.line).append("} LineCBargeEndedEvent [")
					.append(" transactionID= ").append(TransactionID)
					.append(" bRemoteInUse= ").append(bRemoteInUse)
					.append(" success= ").append(bSuccess)
					.append("]")
				 	.toString()
                 );
		}

		/**
		 * Fixed false: global call ID changes are reported as not wanted, whatever
		 * callEventsEnabled holds.
		 */
		public final boolean getGlobalCallIDChangedEnabled() {
			return false;
		}

		/**
		 * Fixed false, like the global call ID flag above.
		 */
		public final boolean getDTMFEnabled() {
			return false;
		}

		/**
		 * Tied to callEventsEnabled, like the party info, existing call and new call getters
		 * below. CallStateChanged and ExistingCall are two of the three handlers here that call
		 * ProviderCallParked.
		 */
		public final boolean getCallStateChangedEnabled() {
			return callEventsEnabled;
		}

        /**
         * Unlike the other getters, this one returns an int, here 0.
         */
        public final int getToneChangedEnabled() {
			return 0;
		}                                               
		public final boolean getCallPartyInfoChangedEnabled() {
			return callEventsEnabled;
		}

		public final boolean getExistingCallEventEnabled() {
			return callEventsEnabled;
		}

		public final boolean getNewCallEventEnabled() {
			return callEventsEnabled;
		}

		/**
		 * The only getter fixed at true; both LineCallForwardChanged overloads trace the
		 * forwarding array they receive.
		 */
		public final boolean getLineForwardAllStatusEnabled() {
			return true;
		}

		/**
		 * Fixed false. LineInfoChanged is an empty handler in any case.
		 */
		public final boolean getLineInfoChangedEnabled() {
			return false;
		}

		/**
		 * Fixed false, independent of callEventsEnabled.
		 */
		public final boolean  getRingEnabled() {
			return false;
		}

		/**
		 * From here down, the transfer, conference, barge, C-barge, call select, privacy and
		 * existing-call-completed getters all return false, independent of callEventsEnabled.
		 */
		public final boolean getTransferStartedEventEnabled() {
			return false;
		}

		public final boolean getTransferEndedEventEnabled() {
			return false;
		}

		public final boolean getTransferFailedEventEnabled() {
			return false;
		}

		public final boolean getConferenceStartedEventEnabled() {
			return false;
		}

		public final boolean getConferenceEndedEventEnabled() {
			return false;
		}

		public final boolean getConferenceFailedEventEnabled() {
			return false;
		}

		public final boolean getBargeStartedEventEnabled() {
			return false;
		}

		public final boolean getBargeEndedEventEnabled() {
			return false;
		}

		public final boolean getCBargeStartedEventEnabled() {
			return false;
		}

		public final boolean getCBargeEndedEnabled() {
			return false;
		}

		public final boolean getCallSelectChangedEventEnabled() {
			return false;
		}

		public final boolean getPrivacyChangedEventEnabled() {
			return false;
		}

		public final boolean getExistingCallCompletedEnabled() {
			return false;
		}

}
