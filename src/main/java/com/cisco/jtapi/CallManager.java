package com.cisco.jtapi;
import com.cisco.cti.client.ICCNCall;
import java.util.Hashtable;

/**
 * Manages the state of a call.
 */
final class CallManager {
    ProviderImpl provider;
    CallImpl call;
    Hashtable addressTable = new Hashtable();
    Hashtable callCleared = new Hashtable();
    private Hashtable callReason = new Hashtable();
    /**
     * List of events to be sent out as a result of updating the state of a call.
     */
    EventVector callState = new EventVector();
    int callStateCause = 136;
    boolean callStateChanged = false;
    /**
     * The TransferManager for this call
     */
    TransferManager transferManager = null;
    boolean hasThreeOrMoreConnections = false;
    boolean flagSet = false;
    /**
     * The Conference Manager associated with this call
     */
    ConferenceManager conferenceManager = null;
    boolean enabled = true;
    boolean decodeCallInfo = false;
    /**
     * Cached call factory from the provider
     */
    CallFactory callFactory;
    /**
     * Taken from the provider when the manager is created.
     */
    final boolean detailedTrace;
    int elements;

    /**
     * Constructor
     */
    CallManager(ProviderImpl provider, CallImpl call) {
        this.provider = provider;
        this.call = call;
        callFactory = provider.getCallFactory();
        // Read once here; later changes on the provider do not reach this manager.
        detailedTrace = provider.isDetailedTrace();
    }

    /**
     * Returns the call object managed by this object.
     */
    final CallImpl getCallImpl() {
        return call;
    }

    /**
     * Dispatches a call event without an explicit reason.
     */
    final void reportCallEvent(ICCNCall jTapiCall, int iCallEvent, int iCause, AddressImpl address, String cause, JTAPICallInfo info) {
        int callControlState = getCallControlState(iCause);
        int jTapiCause = toJtapiCause(iCause);
        // Passing -1 as the reason defers to the reason carried in info.
        dispatchCallEvent(jTapiCall, iCallEvent, iCause, address, callControlState, jTapiCause, cause, -1, info);
    }

    /**
     * Dispatches a call event with the given reason.
     */
    final void reportCallEventWithCause(ICCNCall jTapiCall, int iCallEvent, int iCause, AddressImpl address, String cause, int iReason, JTAPICallInfo info) {
        int callControlState = getCallControlState(iCause);
        int jTapiCause = toJtapiCause(iCause);
        dispatchCallEvent(jTapiCall, iCallEvent, iCause, address, callControlState, jTapiCause, cause, iReason, info);
    }

    /**
     * Handles a state change of the call. This may result in multiple events. This method is synchronized
     * so that each dispatch is atomic.
     */
    synchronized final void dispatchCallEvent(final ICCNCall jTapiCall, int iCallEvent, final int iCause, AddressImpl address, int callControlState, int jTapiCause, String cause, int iReason, JTAPICallInfo info) {
        boolean debugOn = ProviderImpl.traceModule.isDebugEnabled();
        if (debugOn && detailedTrace) {
        }
        // -1 is the value reportCallEvent passes; it makes the reason come from info, so info must
        // be non-null on that path.
        if (iReason == -1) {
            // use reason from the call info
            iReason = info.getReason();
        }
        int reason = computeReason(jTapiCause, iReason);
        Event event = EventList.eventIdToEvent(iCallEvent);
        // Fails when iCallEvent maps to no known event.
        Assert.postCondition(call.getCallID(), event != null, "event != null");
        processEvent(jTapiCall, iCallEvent, iCause, address, callControlState, reason, cause, iReason, info);
        // Party info change is handled for every event except id 1.
        if (iCallEvent != 1) {
            getCallPtyInfoChg(jTapiCall, info, address);
        }
        // Runs after processEvent and the party-info step so the events they added are completed
        // before postDispatch.
        completeDispatch();
        postDispatch();
    }

    /**
     * This method returns party indicator for callinfochg call info structure
     */
    private final int getPartyIndicator(JTAPICallInfo callInfo, AddressImpl address) {
        AddressImpl calledAddr = (AddressImpl) call.getCalledAddress();
        AddressImpl callingAddr = (AddressImpl) call.getCallingAddress();
        // Stays 1 when callInfo or address is null, or when address matches neither end of the
        // call.
        int partyIndicator = 1;
        if (callInfo == null || address == null) {
            return partyIndicator;
        }
        if (address.equals(calledAddr)) {
            // The called party is checked first, so if address equals both ends, the called
            // party's flag decides.
            partyIndicator = callInfo.getCalledPartyPi() ? 2 : 3;
        } else if (address.equals(callingAddr)) {
            partyIndicator = callInfo.getCallingPartyPi() ? 2 : 3;
        }
        return partyIndicator;
    }

}
