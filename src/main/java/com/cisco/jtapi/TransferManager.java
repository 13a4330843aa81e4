/*
 * Coordinates one call transfer that spans a consult call and a final call. It turns start, end
 * and conference-state notifications into a single transfer start event and a single transfer end
 * event for the observers of both calls. transferStartedEvent, or onConferenceStateChanged before
 * it, finds the two calls and the controller's address, terminal and terminal connections,
 * registers this manager on both calls, and sizes two counters: txStartEndCount, which
 * transferEndedEvent counts down, and partyAddedEventCount, which status 1 conference changes
 * count down. transferEndedEvent, onConferenceStateChanged and setTransferEnded each send the end
 * event and release the manager as soon as transferEnded is true and both counters are zero. The
 * observer list and the consult call's connection ids are saved at start and then used or cleared
 * at end.
 */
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
 * Each instance serves one transaction id, and releaseTransfer removes it from its factory under
 * that id.
 */
public final class TransferManager
{

    /**
     * Only fields are set here; no call or address is resolved until a start or conference-state
     * notification arrives.
     */
    TransferManager(ProviderImpl providerImpl, int transferId, TransferFactory factory)
    {
        callPtyInfoChanged = false;
        // -1 is the not-yet-counted marker that transferStartedEvent tests; any value of zero or
        // more means a status 2 conference change has already done the counting.
        partyAddedEventCount = -1;
        transferEnded = false;
        transferStarted = false;
        transferController = null;
        callNoLongerObservable = false;
        transferFailed = false;
        provider = providerImpl;
        transactionId = transferId;
        transferFactory = factory;
        callFactory = providerImpl.getCallFactory();
        txStartEndCount = 0;
    }

    /**
     * Runs only once, because sendTransferStartEvent sets transferStarted. It resolves both calls
     * and the controller, makes up a final call when none exists, sizes the counters, registers
     * this manager on both calls and then sends the start event.
     */
    public final void transferStartedEvent(AddressCallObserver observer, ICCNLine line, int transferId, String controllerNumber, String controllerName, CCNGlobalCallID finalCallId, CCNGlobalCallID consultCallId, int finalCallType, int consultCallType, boolean remoteInUse, String controllerPartition)
    {
        if(transferStarted)
            return;
        // the two call ids arrive in the opposite order when the consult call is the conference
        if(swapNeeded(finalCallType, consultCallType))
        {
            // The swap happens only when finalCallType is 0 and consultCallType is 1.
            CCNGlobalCallID swappedId = finalCallId;
            finalCallId = consultCallId;
            consultCallId = swappedId;
        }
        // Either lookup may give null; a missing final call is made up from the consult call
        // further down.
        consultCall = callFactory.findCall(consultCallId);
        finalCall = callFactory.findCall(finalCallId);
        AddressImpl commonAddress = null;
        VectorLight consultAddresses = new VectorLight();
        VectorLight finalAddresses = new VectorLight();
        // The empty defaults let the search loop below find nothing when a call is missing, rather
        // than failing on a null list.
        if(consultCall != null)
            consultAddresses = consultCall.getNonPassiveAddresses();
        if(finalCall != null)
            finalAddresses = finalCall.getNonPassiveAddresses();
        // the controller is the address present on both calls
        Enumeration consultAddressEnum = consultAddresses.elements();
        // The first consult-call address also found on the final call wins, in the consult call's
        // order; for example, consult {A, B} and final {B, C} give B.
        do
        {
            if(!consultAddressEnum.hasMoreElements())
                break;
            Address address = (Address)consultAddressEnum.nextElement();
            if(finalAddresses.contains(address))
            {
                commonAddress = (AddressImpl)address;
                break;
            }
        } while(true);
        // With no shared address, the controller is looked up from the reported number and
        // partition.
        if(commonAddress == null)
            transferControllerAddress = provider.findAddress(controllerNumber, controllerPartition, 1);
        else
            transferControllerAddress = commonAddress;
        if(finalCall != null)
        {
            // The device comes from the device name of the controller's CCN call on the final
            // call; if that call is not found, the field keeps its earlier value.
            ICCNCall controllerCall = finalCall.getCCNCallForAddress(transferControllerAddress);
            if(controllerCall != null)
                transferControllerDevice = provider.getOrCreateTerminal(controllerCall.getDeviceName());
            ConnectionImpl controllerConnection = (ConnectionImpl)finalCall.getConnectionForAddress(transferControllerAddress);
            if(controllerConnection != null)
                transferControllerTerminalConnections = controllerConnection.getTerminalConnections();
            // This needs finalCall and the terminal connections set just above, because it prefers
            // the final call's own controller and falls back to that array.
            resolveTransferController();
        } else
        {
            // The made-up final call created below does not refill these fields, so
            // isTransferControllerObserved then gives false.
            transferControllerDevice = null;
            transferControllerTerminalConnections = null;
        }
        // finalCallPartyAddedCount counts party-added events expected from the final call's side.
        int finalCallPartyAddedCount = 0;
        if(finalCall == null)
        {
            // no final call yet: create it from the consult call's CCN call under the final call id
            AddressImpl observerAddress = observer.getAddress();
            ICCNCall consultCCNCall = consultCall.getCCNCallForAddress(observerAddress);
            if(consultCCNCall != null)
            {
                consultCCNCall.setGlobalCallID(finalCallId);
                observer.newCall(consultCCNCall, consultCCNCall.getCallInfo(), consultCCNCall.getState(), consultCCNCall.getUserData(), 0, 0, 2);
                finalCall = callFactory.findCall(finalCallId);
                // The temporary flag lets sendTransferEndEvent make up calls for reason 12 on this
                // call if the transfer fails.
                if(finalCall != null)
                    finalCall.setTempFeatureCallObject(true);
                if(ProviderImpl.traceModule.isVerboseEnabled())
                    ProviderImpl.traceModule.verbose((new StringBuffer()).append("{TransferStartedEvent:received at:C:").append(observerAddress).append("|Call:").append(finalCall.toString(consultCCNCall)).append("} MAKEUP NewCall [").append(" state=").append(CTITrace.callState(consultCCNCall.getState())).append(" cause=").append("CALLSTATECAUSE.NOERROR").append(" ]").toString());
                consultCCNCall.setGlobalCallID(consultCallId);
            } else
            if(ProviderImpl.traceModule.isInfoEnabled())
                ProviderImpl.traceModule.info("Error : FinalCall is null, consult CCNCall is also null");
        } else
        {
            // For each active address other than the controller, every one of its connections on
            // the final call with isExternal() false adds the address's line call
            // filter size to both counters. Two such connections count the size twice.
            AddressImpl addresses[] = finalCall.getAddresses();
            for(int i = 0; addresses != null && i < addresses.length; i++)
                if(addresses[i] != transferControllerAddress && addresses[i].isActive())
                {
                    IntraProviderAddress intraAddress = (IntraProviderAddress)addresses[i];
                    Connection connections[] = addresses[i].getConnections();
                    for(int j = 0; connections != null && j < connections.length; j++)
                        if(connections[j].getCall() == finalCall && !((ConnectionImpl)connections[j]).isExternal())
                        {
                            txStartEndCount += intraAddress.getLineCallFilterSize();
                            finalCallPartyAddedCount += intraAddress.getLineCallFilterSize();
                        }

                }

        }
        // A count already set by onConferenceStateChanged (status == 2) is kept, not overwritten.
        if(partyAddedEventCount < 0)
            partyAddedEventCount = finalCallPartyAddedCount;
        // Consult-side counts go straight into partyAddedEventCount after the final-side value has
        // been taken. Example: final call with active address A of filter size 2, consult call
        // with active address B of filter size 1, no earlier count: the count goes from -1 to 2,
        // then to 3, and txStartEndCount is 3.
        if(consultCall != null)
        {
            AddressImpl consultCallAddresses[] = consultCall.getAddresses();
            for(int i = 0; consultCallAddresses != null && i < consultCallAddresses.length; i++)
                if(consultCallAddresses[i] != transferControllerAddress && consultCallAddresses[i].isActive())
                {
                    IntraProviderAddress intraAddress = (IntraProviderAddress)consultCallAddresses[i];
                    Connection connections[] = consultCallAddresses[i].getConnections();
                    for(int j = 0; connections != null && j < connections.length; j++)
                        if(connections[j].getCall() == consultCall && !((ConnectionImpl)connections[j]).isExternal())
                        {
                            txStartEndCount += intraAddress.getLineCallFilterSize();
                            partyAddedEventCount += intraAddress.getLineCallFilterSize();
                        }

                }

            if(ProviderImpl.traceModule.isInfoEnabled())
                ProviderImpl.traceModule.info((new StringBuffer()).append(this).append("Number of ConferenceStateChange for partyAdded=").append(partyAddedEventCount).toString());
        }
        // The controller adds its own filter size only to txStartEndCount, never to the
        // party-added count; in the example above, a controller of filter size 1 makes it 4.
        if(transferControllerAddress.isActive())
        {
            IntraProviderAddress controllerAddress = (IntraProviderAddress)transferControllerAddress;
            txStartEndCount += controllerAddress.getLineCallFilterSize();
        }
        if(ProviderImpl.traceModule.isInfoEnabled())
            ProviderImpl.traceModule.info((new StringBuffer()).append(this).append(" txStartEndCount for TransferManager=  ").append(txStartEndCount).toString());
        // When either call type is 1 and party-added events are expected, the end waits for those
        // events and for one transferEndedEvent if the controller is active. Otherwise no
        // party-added event is awaited and transferEnded is set now, so the end fires after
        // txStartEndCount transferEndedEvent calls.
        if(isFinalCallConferenceCall(finalCallType, consultCallType) && partyAddedEventCount > 0)
        {
            if(transferControllerAddress.isActive())
                txStartEndCount = 1;
            else
                txStartEndCount = 0;
        } else
        {
            partyAddedEventCount = 0;
            transferEnded = true;
        }
        // Both the call manager and the call hold this manager; releaseTransfer clears both for
        // each call.
        if(consultCall != null)
        {
            consultCall.callManager.setTransferManager(true, this);
            consultCall.setTransferManager(this);
        }
        if(finalCall != null)
        {
            finalCall.callManager.setTransferManager(true, this);
            finalCall.setTransferManager(this);
        }
        sendTransferStartEvent();
    }

    /**
     * Setting transferStarted first makes any later transferStartedEvent return at once and makes
     * onConferenceStateChanged skip its pre-start handling. The event goes through the consult
     * call, or through the final call when there is no consult call.
     */
    public final void sendTransferStartEvent()
    {
        transferStarted = true;
        releaseAnswerThreads();
        EventVector events = new EventVector();
        // A fresh list on each call; sendTransferEndEvent later delivers to this same list and
        // trims it.
        observers = new VectorLight();
        if(ProviderImpl.traceModule.isDebugEnabled())
            ProviderImpl.traceModule.debug(toString());
        if(ProviderImpl.traceModule.isInfoEnabled())
            ProviderImpl.traceModule.info((new StringBuffer()).append("[").append(consultCall).append("]CiscoTransferStartEv event.").append("TransferController=").append(transferController).toString());
        if(finalCall != null)
            events.addElement(new CiscoTransferStartEvImpl(finalCall, 100, 129, consultCall, transferControllerTerminalConnections, transferControllerAddress, transferController));
        else
            events.addElement(new CiscoTransferStartEvImpl(100, 129, consultCall, transferControllerTerminalConnections, transferControllerAddress, transferController));
        ((EvImpl)events.firstElement()).markNewMetaEvent();
        if(consultCall != null)
            observers.addConditionally(consultCall.proxyMap.keys());
        if(finalCall != null)
            observers.addConditionally(finalCall.proxyMap.keys());
        // The consult call's connection ids are saved before the event is delivered.
        setConnectionIDs();
        if(consultCall != null)
            consultCall.deliverEvents(new JtapiCallEventSet(events.elements()), observers);
        else
        if(finalCall != null)
            finalCall.deliverEvents(new JtapiCallEventSet(events.elements()), observers);
    }

    /**
     * Each report lowers txStartEndCount, clears the controller's listed calls and then checks the
     * end condition.
     */
    public final void transferEndedEvent(AddressImpl address, ICCNLine line, int transferId, boolean success, boolean remoteInUse, 
            ICCNCall calls[])
    {
        // Failure sticks: once any report fails, the end event sent from here reports failure even
        // if later reports succeed.
        transferFailed = transferFailed || !success;
        // Floored at zero, so reports beyond the expected number leave it at zero.
        if(txStartEndCount > 0)
            txStartEndCount--;
        clearControllerCalls(address, calls);
        // Example: on the conference path with txStartEndCount 1 and partyAddedEventCount 2, the
        // end waits for this report, two status 1 conference changes and setTransferEnded(true).
        if(transferEnded && partyAddedEventCount == 0 && txStartEndCount == 0)
        {
            sendTransferEndEvent(!transferFailed);
            releaseTransfer();
            ProviderImpl.traceModule.debug((new StringBuffer()).append("TransferManager.transferEndedEvent: TransferManger is deleted: TransactioID =").append(transferId).append("  TransferStatus = ").append(transferFailed ? "TransferFailed" : "TransferSuccessful").toString());
        } else
        {
            ProviderImpl.traceModule.debug((new StringBuffer()).append("TransferManager.transferEndedEvent:  TransactioID=").append(transferId).append(" transferEnded=").append(transferEnded).append(" txStartEndCount=").append(txStartEndCount).append(" numOfConfStChgEvForPtyAdd=").append(partyAddedEventCount).toString());
        }
    }

    /**
     * Acts only when the reporting address is the controller. Each listed CCN call whose call
     * object is known is run through reportCallEventWithCause with the call info held by that call's
     * manager. Null entries and unknown calls are skipped.
     */
    private final void clearControllerCalls(AddressImpl address, ICCNCall calls[])
    {
        // The controller is compared with equals here, while the counting loops compare addresses
        // by reference.
        if(address.equals(transferControllerAddress) && calls != null)
        {
            for(int i = 0; i < calls.length; i++)
                if(calls[i] != null)
                {
                    // Each CCN call is matched to its call object by its own global call id.
                    CallImpl call = callFactory.findCall(calls[i].getGlobalCallID());
                    if(call != null)
                    {
                        JTAPICallInfo callInfo = call.callManager.createCallInfo(calls[i]);
                        call.callManager.reportCallEventWithCause(calls[i], 1, 100, address, null, 2, callInfo);
                        ProviderImpl.traceModule.debug((new StringBuffer()).append("TransferManager.processCallStateIdle: Clearing CCNCall ").append(calls[i]).toString());
                    }
                }

        }
    }

    /**
     * Unregisters from both calls' managers and the calls, then drops this manager from the
     * factory; the fields of this object keep their values.
     */
    final void releaseTransfer()
    {
        if(consultCall != null)
        {
            consultCall.callManager.setTransferManager(false, (TransferManager)null);
            consultCall.setTransferManager((TransferManager)null);
        }
        if(finalCall != null)
        {
            finalCall.callManager.setTransferManager(false, (TransferManager)null);
            finalCall.setTransferManager((TransferManager)null);
        }
        transferFactory.removeManager(transactionId);
    }

    /**
     * Before the start event: status == 2 takes the final call from the event, takes the controller
     * from the participant, registers on the final call and sets the party-added count. Any other
     * status either defers the start, with txStartEndCount at 1, or sends it now, with txStartEndCount
     * at 0. In every case status == 1 then consumes one party-added event and the end condition is
     * checked, with success always true.
     */
    final void onConferenceStateChanged(ICCNCall call, AddressImpl address, int transferId, CCNGlobalCallID callId, int status, JTAPICCNParticipantInfo participant, JTAPICCNParticipantInfo participants[], JTAPICCNParticipantInfo otherParticipant, int reason)
    {
        ProviderImpl.traceModule.debug("TransferManager.ConferenceStateChangedEv: Processing the event");
        if(!transferStarted)
            if(status == 2)
            {
                // The final call comes from the reporting CCN call's global id; if it is unknown,
                // the method returns before the status 1 count and the end check.
                finalCall = callFactory.findCall(call.getGlobalCallID());
                if(finalCall == null)
                {
                    ProviderImpl.traceModule.debug("TransferManager.ConferenceStateChangedEv: FinalCall is null, possible Error !!");
                    return;
                }
                // The participant's number and partition set the controller address, replacing any
                // earlier one.
                transferControllerAddress = provider.findAddress(participant.number, participant.partition, 1);
                ICCNCall controllerCall = finalCall.getCCNCallForAddress(transferControllerAddress);
                if(controllerCall != null)
                    transferControllerDevice = provider.getOrCreateTerminal(controllerCall.getDeviceName());
                else
                    ProviderImpl.traceModule.debug("TransferManager: Controller CCNCall in FinalCall is null, possible Error !!");
                ConnectionImpl controllerConnection = (ConnectionImpl)finalCall.getConnectionForAddress(transferControllerAddress);
                if(controllerConnection != null)
                    transferControllerTerminalConnections = controllerConnection.getTerminalConnections();
                else
                    ProviderImpl.traceModule.debug("TransferManager: Controller Connnection in FinalCall is null, possible Error !!");
                finalCall.callManager.setTransferManager(true, this);
                finalCall.setTransferManager(this);
                int finalCallPartyAddedCount = 0;
                AddressImpl addresses[] = finalCall.getAddresses();
                // Here each active non-controller address adds its filter size once, whatever its
                // connections are. Example: sizes 1 and 2 give 3.
                for(int i = 0; addresses != null && i < addresses.length; i++)
                    if(addresses[i] != null && addresses[i] != transferControllerAddress && addresses[i].isActive())
                        finalCallPartyAddedCount += ((IntraProviderAddress)addresses[i]).getLineCallFilterSize();

                partyAddedEventCount = finalCallPartyAddedCount;
            } else
            {
                AddressImpl participantAddress = provider.findAddress(participant.number, participant.partition, 1);
                // && binds tighter than ||, so an active participant address or an active
                // controller address is enough to leave the start event to transferStartedEvent,
                // with one transferEndedEvent expected.
                if(participantAddress != null && participantAddress.isActive() || transferControllerAddress != null && transferControllerAddress.isActive())
                    txStartEndCount = 1;
                else
                {
                    ProviderImpl.traceModule.debug((new StringBuffer()).append("TransferManager.ConferenceStateChangedEv: Sending TransferStartedEv  TransactioID=").append(transactionId).append(" transferEnded=").append(transferEnded).append(" txStartEndCount=").append(txStartEndCount).append(" numOfConfStChgEvForPtyAdd=").append(partyAddedEventCount).toString());
                    // After this, transferStarted is true, so transferStartedEvent returns early
                    // and none of its counting runs; the counter is then forced to 0.
                    sendTransferStartEvent();
                    txStartEndCount = 0;
                }
            }
        // Each status 1 change uses up one expected party-added event, whether it arrives before
        // or after the start.
        if(status == 1)
            partyAddedEventCount--;
        if(transferEnded && partyAddedEventCount == 0 && txStartEndCount == 0)
        {
            sendTransferEndEvent(true);
            releaseTransfer();
            ProviderImpl.traceModule.debug((new StringBuffer()).append("TransferManager.ConferenceStateChangedEv: TransferManger is deleted: TransactionID=").append(transactionId).toString());
        } else
        {
            ProviderImpl.traceModule.debug((new StringBuffer()).append("TransferManager.ConferenceStateChangedEv:  TransactioID=").append(transactionId).append(" transferEnded=").append(transferEnded).append(" txStartEndCount=").append(txStartEndCount).append(" numOfConfStChgEvForPtyAdd=").append(partyAddedEventCount).toString());
        }
    }

    /**
     * Setting false only records the flag; setting true also fires the end when both counters are
     * zero. The end event sent here always reports success.
     */
    public final void setTransferEnded(boolean ended)
    {
        transferEnded = ended;
        ProviderImpl.traceModule.debug((new StringBuffer()).append("TransferManager.SetTransferEnded:  TransactioID=").append(transactionId).append(" transferEnded=").append(transferEnded).append(" txStartEndCount=").append(txStartEndCount).append(" numOfConfStChgEvForPtyAdd=").append(partyAddedEventCount).toString());
        if(transferEnded && partyAddedEventCount == 0 && txStartEndCount == 0)
        {
            sendTransferEndEvent(true);
            releaseTransfer();
            ProviderImpl.traceModule.debug((new StringBuffer()).append("TransferManager.SetTransferEnded: TransferManger is deleted: TransactioID=").append(transactionId).toString());
        }
    }

    /**
     * True once the controller's terminal has been found from its CCN call's device name.
     */
    public final boolean isTransferControllerObserved()
    {
        return transferControllerDevice != null;
    }

    public final boolean getIsCallNoLongerObservable()
    {
        return callNoLongerObservable;
    }

    public final void setIsCallNoLongerObservable(boolean noLongerObservable)
    {
        callNoLongerObservable = noLongerObservable;
    }

    /**
     * Makes up calls for a failed temporary final call, delivers the end event, signals both
     * calls' transfer conditions, and sends observation ended to the observers no longer on the
     * final call.
     */
    public final void sendTransferEndEvent(boolean success)
    {
        if(ProviderImpl.traceModule.isInfoEnabled())
            ProviderImpl.traceModule.info((new StringBuffer()).append("[ FinalCall=").append(finalCall).append("]CiscoTransferEndEv event.").append("success=").append(success).toString());
        // Only a final call made up in transferStartedEvent and a failed transfer lead to calls
        // being made up for reason 12, before the event is built.
        if(finalCall != null && finalCall.getTempFeatureCallObject() && !success)
        {
            if(ProviderImpl.traceModule.isDebugEnabled())
                ProviderImpl.traceModule.debug("TransferManager:sendTransferEndEvent  Clearing the finalCall as no GCIDChangedEv is  received");
            finalCall.callManager.makeupCallsForReason(12);
        }
        EventVector events = new EventVector();
        // The event is always built, but it is delivered only when a final call exists and the
        // start event left observers to receive it.
        events.addElement(new CiscoTransferEndEvImpl(finalCall, 100, 129, consultCall, transferControllerTerminalConnections, transferControllerAddress, transferController, success));
        ((EvImpl)events.firstElement()).markNewMetaEvent();
        // After this, getTransferredConnID gives null for every address.
        transferredConnIds = null;
        if(finalCall != null && observers != null && !observers.isEmpty())
        {
            if(ProviderImpl.traceModule.isInfoEnabled())
                ProviderImpl.traceModule.info((new StringBuffer()).append("Sending transfer end event to ").append(observers.size()).append(" observers.").append(" TransferController=").append(transferController).toString());
            finalCall.deliverEvents(new JtapiCallEventSet(events.elements()), observers);
        }
        // The transfer condition is set on each call that has one, whether or not the event was
        // delivered.
        if(finalCall != null && finalCall.transferCondition != null)
            finalCall.transferCondition.set();
        if(consultCall != null && consultCall.transferCondition != null)
            consultCall.transferCondition.set();
        if(observers != null && !observers.isEmpty())
        {
            // observers still attached to the final call keep observing; the rest get observation ended
            ProxyMap proxyMap = finalCall.proxyMap;
            VectorLight removed = new VectorLight();
            // Matches are collected first and removed in a second pass, so the list is not changed
            // while it is being enumerated.
            for(Enumeration observerEnum = observers.elements(); observerEnum.hasMoreElements();)
            {
                ObserverProxy proxy = (ObserverProxy)observerEnum.nextElement();
                if(proxyMap.containsProxy(proxy))
                {
                    if(ProviderImpl.traceModule.isDebugEnabled())
                        ProviderImpl.traceModule.debug((new StringBuffer()).append("TransferManager.sendTransferEndEvent(): Removing ").append(proxy).toString());
                    removed.addElement(proxy);
                }
            }

            Enumeration removedEnum = removed.elements();
            while(removedEnum.hasMoreElements()) 
                observers.removeElement(removedEnum.nextElement());
            // Observation ended is sent only if some observer is not on the final call's proxy
            // map.
            if(!observers.isEmpty())
                finalCall.sendObservationEnded(observers);
        }
    }

    /**
     * Maps each consult-call address to the id of its connection on that call; addresses without a
     * connection are skipped, and a repeated address keeps the last id.
     */
    public final void setConnectionIDs()
    {
        if(consultCall != null)
        {
            AddressImpl addresses[] = consultCall.getAddresses();
            for(int i = 0; addresses != null && i < addresses.length; i++)
            {
                ConnectionImpl connection = (ConnectionImpl)consultCall.getConnectionForAddress(addresses[i]);
                if(connection != null)
                    transferredConnIds.put(addresses[i], (ConnectionIDImpl)connection.getConnectionID());
            }

        }
    }

    /**
     * Gives null for a null address, an empty or cleared map, or an address with no saved id.
     */
    public final ConnectionIDImpl getTransferredConnID(AddressImpl address)
    {
        if(transferredConnIds != null && !transferredConnIds.isEmpty() && address != null)
            return (ConnectionIDImpl)transferredConnIds.get(address);
        else
            return null;
    }

    public final void setConsultCall(CallImpl call)
    {
        consultCall = call;
    }

    public final CallImpl getConsultCall()
    {
        return consultCall;
    }

    public final void setFinalCall(CallImpl call)
    {
        finalCall = call;
    }

    public final CallImpl getFinalCall()
    {
        return finalCall;
    }

    /**
     * Only the terminal connection array changes; transferController keeps its resolved value.
     */
    public final void setTransferController(TerminalConnection terminalConnections[])
    {
        transferControllerTerminalConnections = terminalConnections;
    }

    public final AddressImpl getTransferControllerAddress()
    {
        return transferControllerAddress;
    }

    public final boolean isOutboundHold()
    {
        return outboundHold;
    }

    /**
     * For each connection of the consult call, releases the answer thread of at most one terminal
     * connection, the first with an answer semaphore; the break leaves only the inner loop.
     */
    private final void releaseAnswerThreads()
    {
        if(consultCall != null)
        {
            Connection connections[] = consultCall.getConnections();
            if(connections != null)
            {
                for(int i = 0; i < connections.length; i++)
                {
                    TerminalConnection terminalConnections[] = connections[i].getTerminalConnections();
                    if(terminalConnections == null)
                        continue;
                    for(int j = 0; j < terminalConnections.length; j++)
                    {
                        if(((TerminalConnectionImpl)terminalConnections[j]).answerSemaphore != null)
                        {
                            ProviderImpl.traceModule.info("TransferManager.java: Releasing thread for answer request");
                            ((TerminalConnectionImpl)terminalConnections[j]).releaseAnswerThread();
                            break;
                        }
                    }

                }

            }
        }
    }

    /**
     * This text is the prefix of several trace lines; each controller terminal connection is
     * printed followed by a space.
     */
    public final String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("TransferManager:");
        sb.append(" ConsultCall= ");
        if(consultCall != null)
            sb.append(consultCall.toString());
        else
            sb.append("null");
        sb.append(" FinalCall= ");
        if(finalCall != null)
            sb.append(finalCall.toString());
        else
            sb.append("null");
        sb.append(" TransferController= ");
        if(transferControllerTerminalConnections != null)
        {
            for(int i = 0; i < transferControllerTerminalConnections.length; i++)
            {
                sb.append(transferControllerTerminalConnections[i]);
                sb.append(" ");
            }

        } else
        {
            sb.append("null");
        }
        sb.append(" TransferControllerAddress= ");
        if(transferControllerAddress != null)
            sb.append(transferControllerAddress);
        else
            sb.append("null");
        return sb.toString();
    }

    public final int getTransactionID()
    {
        return transactionId;
    }

    public final boolean getCallPtyInfoChg()
    {
        return callPtyInfoChanged;
    }

    public final void setCallPtyInfoChg(boolean changed)
    {
        callPtyInfoChanged = changed;
    }

    /**
     * Any call other than a set final call gives true. Otherwise it gives false if the final or
     * consult call has an internal non-controller address. Example: asked for the final call while
     * the consult call has active internal address B, it gives false; with no final call, only the
     * consult call is checked.
     */
    public final boolean getCanDropExternal(CallImpl call)
    {
        if(finalCall != null && !finalCall.equals(call))
            return true;
        if(finalCall != null)
        {
            boolean finalCallHasInternal = isInternalAddressesPresent(finalCall, transferControllerAddress);
            if(finalCallHasInternal)
                return false;
        }
        if(consultCall != null)
        {
            boolean consultCallHasInternal = isInternalAddressesPresent(consultCall, transferControllerAddress);
            if(consultCallHasInternal)
                return false;
        }
        return true;
    }

    /**
     * Internal here means a connection with isExternal() false and an active address
     * that is not the controller. The controller is compared by reference. A null call gives
     * false.
     */
    public final boolean isInternalAddressesPresent(CallImpl call, AddressImpl controller)
    {
        if(ProviderImpl.traceModule.isDebugEnabled())
            ProviderImpl.traceModule.debug((new StringBuffer()).append("TransferManager:isInternalAddressesPresent  Call=").append(call).append(" Controller=").append(controller).toString());
        if(call != null)
        {
            Connection connections[] = call.getConnections();
            boolean found = false;
            // Stops at the first match.
            for(int i = 0; connections != null && i < connections.length; i++)
            {
                AddressImpl address = (AddressImpl)connections[i].getAddress();
                if(!((ConnectionImpl)connections[i]).isExternal() && address != null && address.isActive() && address != controller)
                {
                    found = true;
                    break;
                }
            }

            return found;
        } else
        {
            return false;
        }
    }

    public final boolean swapNeeded(int finalCallType, int consultCallType)
    {
        return finalCallType == 0 && consultCallType == 1;
    }

    /**
     * True when either type is 1, so the swapped pair (0, 1) also counts.
     */
    public final boolean isFinalCallConferenceCall(int finalCallType, int consultCallType)
    {
        return finalCallType == 1 || consultCallType == 1;
    }

    public final boolean isTransferStarted()
    {
        return transferStarted;
    }

    /**
     * The final call's own controller wins; otherwise the first terminal connection in state 67 is
     * used, and failing that, index 0.
     */
    private void resolveTransferController()
    {
        if(transferControllerTerminalConnections == null)
            transferController = null;
        if(finalCall != null)
            transferController = finalCall.getTransferController();
        // fall back to a terminal connection in state 67, else the first one
        if(transferController == null && transferControllerTerminalConnections != null)
        {
            for(int i = 0; i < transferControllerTerminalConnections.length; i++)
                if(transferControllerTerminalConnections[i] != null && transferControllerTerminalConnections[i].getState() == 67)
                {
                    transferController = transferControllerTerminalConnections[i];
                    return;
                }

            transferController = transferControllerTerminalConnections[0];
        }
    }

    ProviderImpl provider;
    CallFactory callFactory;
    TransferFactory transferFactory;
    /**
     * On the conference path this is reset to 1 if the controller is active, else to 0; otherwise
     * it is the sum of filter sizes counted at start.
     */
    int txStartEndCount;
    int transactionId;
    boolean callPtyInfoChanged;
    /**
     * Counts down once per status 1 conference change, and the end needs it at zero.
     */
    int partyAddedEventCount;
    /**
     * Set at start on the non-conference path; on the conference path only setTransferEnded sets
     * it.
     */
    boolean transferEnded;
    boolean transferStarted;
    CallImpl consultCall;
    CallImpl finalCall;
    TerminalConnection transferControllerTerminalConnections[];
    TerminalConnection transferController;
    AddressImpl transferControllerAddress;
    /**
     * Null until sendTransferStartEvent runs, so without a start event the end event reaches no
     * observers.
     */
    VectorLight observers;
    boolean outboundHold;
    TerminalImpl transferControllerDevice;
    /**
     * Keyed by the consult call's addresses; sendTransferEndEvent sets it to null.
     */
    Hashtable transferredConnIds = new Hashtable();
    boolean callNoLongerObservable;
    /**
     * Once true, it stays true for the life of this manager.
     */
    boolean transferFailed;
}
