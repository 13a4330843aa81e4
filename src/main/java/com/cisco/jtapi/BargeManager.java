/*
 * Tracks barge and cbarge start and end events for one pair of global call ids, and routes global
 * call id changes to the managers of the affected calls. The start handlers look up the current
 * and final CallImpl objects through the provider's CallFactory and raise a counter that both
 * kinds of event share. The end handlers lower that counter and, when it reaches zero, ask the
 * owning BargeFactory to drop this manager. globalCallIDChanged hands each change to the managers
 * of the calls it is given and passes along eventCause, which a plain barge start switches from
 * 100 to 509.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNLine;

/**
 * A <CODE> BargeManager </CODE> keeps track of the events for barge and cbarge.
 * It counts the started and ended barges and removes itself from its
 * BargeFactory once the last one has ended.
 */
public final class BargeManager {

    // -- generic info of this manager
    
    // thisCallId, finalCallId are values assigned by CCM
    CCNGlobalCallID thisCallId, finalCallId;
    // thisCall, finalCall are JTAPI specific call objects
    CallImpl finalCall, thisCall;
        
    /**
     * Taken from the provider at construction; every start event uses it to turn global call ids
     * into CallImpl objects.
     */
    CallFactory callFactory;
    /**
     * Owner of this manager; an end event that brings the counter to zero removes the manager from
     * it.
     */
    BargeFactory bargeFactory;
    // -- object identifier
    int managerId;
    // -- count for the number of barge-start-end events.
    int bargeStartEndCount;
    // -- cause passed on with call id changes; becomes 509 once a barge has started.
    int eventCause = 100;
    /* -- displayName matching calling/called part depending upon the 
    address that registered on either side */
    String displayName;

    /**
     * Stores the ids that identify this manager in its factory; the call fields stay null until a
     * start event looks them up.
     */
    BargeManager(ProviderImpl provider, int id, BargeFactory bargeFactory,
                    CCNGlobalCallID thisCallId,
                    CCNGlobalCallID finalCallId) { 
    
        this.bargeFactory = bargeFactory;
        this.callFactory  = provider.getCallFactory();
        this.managerId=id;
        this.thisCallId = thisCallId;
        this.finalCallId= finalCallId;
    }

    // the event handler sets up the state information for the eventual delivery of events.
   public final void bargeStartedEvent(AddressCallObserver addressCallObserver,
                                       ICCNLine line,int callId,
                                       String xferringParty,
                                       String xferredParty, 
                                       CCNGlobalCallID thisCallId,
                                       CCNGlobalCallID finalCallId,
                                       boolean preConsultCall,
                                       String terminalDisplayName) {
        // The lookups use this event's ids, which shadow the fields set at construction, while
        // removal later still uses the constructor's ids.
        finalCall = callFactory.findCall(finalCallId);
        thisCall = callFactory.findCall(thisCallId);
        this.displayName = terminalDisplayName;
        // Only a plain barge sets this; cBargeStartedEvent leaves the cause as it is, so after a
        // cbarge alone, call id changes still go out with 100.
        eventCause = 509;
        // Barge and cbarge share this counter, so a cbarge end can balance a barge start. Example:
        // two starts give 2; the first end brings it to 1 and nothing is removed; the second
        // brings it to 0 and the manager is removed.
        bargeStartEndCount++;
        ProviderImpl.traceModule.trace("BargeManager:BargeStartedEvent(): bargeStartEndCount=" + bargeStartEndCount);
    }
   
   public final void bargeEndedEvent(ICCNLine line,int callId, 
                                     boolean preConsultCall,
                                     boolean isConfCall) {
       bargeStartEndCount--;
       // Removal happens only on an exact zero, so an end with no earlier start leaves the count
       // at -1 and the manager stays in the factory.
       if (bargeStartEndCount == 0) {
           // then there is no further event with the same Call-Id expected
           bargeFactory.removeBargeManager(callId, 
                                           this.thisCallId,
                                           this.finalCallId);
           ProviderImpl.traceModule.trace("BargeManager:BargeEndedEvent(): removing the BargeManager from BargeFactory");
       }
       ProviderImpl.traceModule.trace("BargeManager:BargeEndedEvent(): bargeStartEndCount=" + bargeStartEndCount);
   }
    
   public final void cBargeStartedEvent(AddressCallObserver addressCallObserver,
                                                   ICCNLine line, int callId,
                                                   String xferringParty,
    		                                       String xferredParty, 
                                                   CCNGlobalCallID thisCallId,
                                                   CCNGlobalCallID finalCallId,
                                                   boolean preConsultCall,
                                                   String terminalDisplayname) {                                         
        // Same lookups as bargeStartedEvent, again using this event's ids rather than the stored
        // ones.
        finalCall = callFactory.findCall(finalCallId);
        thisCall  = callFactory.findCall(thisCallId);
        this.displayName = terminalDisplayname;
        // Raises the same counter as a barge start, without touching eventCause.
        bargeStartEndCount++;
        ProviderImpl.traceModule.trace("BargeManager:CBargeStartedEvent(): bargeStartEndCount=" + bargeStartEndCount);
    } 
   
   public final void cBargeEndedEvent(ICCNLine line,
                                      int callId, 
                                      boolean preConsultCall,
                                      boolean isConfCall) { 
       // Mirrors bargeEndedEvent: for the count, cbarge ends and barge ends are interchangeable.
       bargeStartEndCount--;
       if (bargeStartEndCount == 0) {
           // then there is no further event with the same Call-Id expected
           bargeFactory.removeBargeManager(callId,
                                           this.thisCallId,
                                           this.finalCallId);
           ProviderImpl.traceModule.trace("BargeManager:CargeEndedEvent(): removing the BargeManager from BargeFactory");
       }
       ProviderImpl.traceModule.trace("BargeManager:CBargeEndedEvent(): bargeStartEndCount=" + bargeStartEndCount);
   } 

   // this causes the real work to be performed ...
   public final void globalCallIDChanged(ICCNCall ccnCurrentCall,
                                         JTAPICallInfo callInfo, 
                                         AddressImpl ccnAddr,
                                         CallImpl finalCall, 
                                         CallImpl thisCall) {
       // The finalCall and thisCall parameters shadow the fields, so the caller decides which
       // calls are updated; without a final call nothing is forwarded.
       if (finalCall == null) {
           ProviderImpl.traceModule.trace("BargeManager:GlobalCallIDChanged(): finalCall is null, possible error !!");
           return;
       }
       ProviderImpl.traceModule.trace("BargeManager:GlobalCallIDChanged(): Address=" + ccnAddr.toPrintString() + " FinalCall=" + finalCall + " ThisCall=" + thisCall + " Reason=" + callInfo.getReason());
       // With both calls present, the final call's manager takes the change for the address and
       // the current call's manager takes its own id change; with only a final call, the change is
       // handled as a remote connection on that call.
       if (thisCall != null) {
           finalCall.callManager.handleCallIdChanged(ccnCurrentCall, ccnAddr, 
                                                     callInfo.getReason(),
                                                     callInfo, eventCause);
           thisCall.callManager.handleThisCallIdChanged(ccnCurrentCall, 
                                                        callInfo.getReason(),
                                                        eventCause);
       } else {
           finalCall.callManager.remoteConnection(ccnCurrentCall, ccnAddr,
                                                          callInfo.getReason(),
                                                          callInfo, eventCause);
        }
   } 

   // empty implementation (unused)
   public final void conferenceStateChanged(ICCNCall originalCCNCall, 
                                            AddressImpl ccnAddr,
                                            int eventId,  
                                            CCNGlobalCallID newGlobalCallID, 
                                            int reason, 
                                            JTAPICCNParticipantInfo ccnPartInfo,
                                            JTAPICCNParticipantInfo[] ccnParts, 
                                            JTAPICCNParticipantInfo ccnConfPartInfo, 
                                            int eventCause) { } 
   /**
    * Like conferenceStateChanged, the body is empty, so these notifications leave the counter, the
    * calls and the cause untouched.
    */
   public final void callPartyInfoChanged(ICCNCall ccnCurrentCall,
                                          JTAPICallInfo callInfo, 
                                          boolean isCurrentCallRemoteOwner,
                                          boolean isCurrentCallRemoteControlled,
                                          int eventCause) { } 
   
} // -- end-of-class
