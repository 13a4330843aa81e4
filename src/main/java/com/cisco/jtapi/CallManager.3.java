package com.cisco.jtapi;

import com.cisco.cti.client.CTITrace;
import com.cisco.cti.client.ICCNCall;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Tracks the connections of one call and turns external call-state changes into per-address
 * events. The callCleared table holds ConnectionImpl objects as keys and is searched for addresses
 * among its values.
 */
final class CallManager
{

    ProviderImpl provider;
    CallImpl call;

    Hashtable append = new Hashtable();
    /**
     * Keys are ConnectionImpl objects. callReason looks for addresses among the values.
     */
    Hashtable callCleared = new Hashtable();
    
    private Hashtable callReason = new Hashtable(); 

    EventVector callState = new EventVector();

    /**
     * Starts at 136. It is set to 131 after an idle state, and to 130 by handleCallState when
     * contains is false.
     */
    int callStateCause = 136;

    boolean contains = true;

    
    private final void append()
    {
        getCalledPartyPi();
    }

    
    /**
     * Fans a state change out to the connections in callCleared, either for the one address given
     * or for every connection's address when addrImpl is null. Nothing at all happens, not even
     * append, when callCleared is empty.
     */
    final void callCleared(
        AddressImpl addrImpl,
        int callHandle,
        ICCNCall ccnCall,
        int icause,
        int xcause,
        int terminatingCause,
        int originatingCause,
        int connCause)
    {
        if (!callCleared.isEmpty())
        {

            append();

            if (ProviderImpl.traceModule.isInfoEnabled())
            {
                ProviderImpl.traceModule.info(
                    "{ALL EXTERNAL ADDRESSES|Call:"
                        + call
                        + "} ExternalCallStateChanged [ state="
                        + CTITrace.callState(icause)
                        + " cause="
                        + xcause
                        + " processEvent="
                        + " reason ="
                        + connCause
                        + " ]");
            }

            //The state must map to a known event
            Event cm_event = EventList.eventIdToEvent(icause);
            
            // Checks that icause maps to an event before any address is touched.
            Assert.postCondition(
                call.getCallID(),
                cm_event != null,
                "event != null");

            Enumeration enumeration = callCleared.keys();

            while (enumeration.hasMoreElements())
            {
                ConnectionImpl connImpl = null;
                AddressImpl address = null;

                // With a given address, only that address is handled, in a single pass. connImpl
                // stays null if the address has no connection here.
                if (addrImpl != null)
                {
                    connImpl = callReason(addrImpl);
                    address = addrImpl;
                }
                else
                {
                    connImpl = (ConnectionImpl) enumeration.nextElement();
                    address = (AddressImpl) connImpl.getAddress();
                }

                // Conference bridge addresses get no events. In the all-addresses pass the next
                // connection is taken instead.
                if (address.getName().equals("ConferenceBridge"))
                {
                    //A single given address is handled only once
                    if (addrImpl != null)
                    {
                        break;
                    }
                    continue;
                }

                if (ProviderImpl.traceModule.isInfoEnabled())
                {
                    ProviderImpl.traceModule.info(
                        "{Address:"
                            + address.toPrintString()
                            + " Call:"
                            + call
                            + "} ExternalCallStateChanged [ state="
                            + CTITrace.callState(icause)
                            + " ]");
                }
                
                // icause picks the pair of codes passed to associate and notifyAddress. States not
                // listed fall to default, where only the steps after the switch run.
                switch (icause)
                {
                    
                    case 2 : // STATE_OFFERING
                    {
                        if (ProviderImpl.traceModule.isDebugEnabled())
                        {
                            ProviderImpl.traceModule.debug(
                                "{"
                                    + call
                                    + "} Handling External STATE_OFFERING for "
                                    + address.toPrintString());
                        }
                        // Only address types 1, 4 and 2 get offering events. Any other type gets
                        // none.
                        if (address.getType() == 1
                            || address.getType() == 4)
                        {
                            associate(
                                ccnCall,
                                address,
                                callHandle,
                                49,
                                xcause,
                                terminatingCause,
                                connImpl,
                                connCause);
                            notifyAddress(
                                ccnCall,
                                address,
                                81,
                                xcause,
                                terminatingCause,
                                originatingCause,
                                connImpl,
                                connCause);
                        } else if (2
                            == address.getType())
                        {
                            associate(
                                ccnCall,
                                address,
                                callHandle,
                                51,
                                xcause,
                                terminatingCause,
                                connImpl,
                                connCause);
                            notifyAddress(
                                ccnCall,
                                address,
                                86,
                                xcause,
                                terminatingCause,
                                originatingCause,
                                connImpl,
                                connCause);
                        }

                    };
                    break;
                    
                    case 3 : // STATE_ACCEPTED
                    {
                        if (ProviderImpl.traceModule.isDebugEnabled())
                        {
                            ProviderImpl.traceModule.debug(
                                "{"
                                    + call
                                    + "} Handling External STATE_ACCEPTED for "
                                    + address.toPrintString());
                        }
                        // Type 4 gets nothing here, unlike in the offering case.
                        if (address.getType() == 1)
                        {
                            associate(
                                ccnCall,
                                address,
                                callHandle,
                                50,
                                xcause,
                                terminatingCause,
                                connImpl,
                                connCause);
                            notifyAddress(
                                ccnCall,
                                address,
                                83,
                                xcause,
                                terminatingCause,
                                originatingCause,
                                connImpl,
                                connCause);
                        } else if (
                            2 == address.getType())
                        {
                            associate(
                                ccnCall,
                                address,
                                callHandle,
                                51,
                                xcause,
                                terminatingCause,
                                connImpl,
                                connCause);
                            notifyAddress(
                                ccnCall,
                                address,
                                86,
                                xcause,
                                terminatingCause,
                                originatingCause,
                                connImpl,
                                connCause);
                            // Type 2 gets a second notification, and the order 86 then 87 is kept.
                            notifyAddress(
                                ccnCall,
                                address,
                                87,
                                xcause,
                                terminatingCause,
                                originatingCause,
                                connImpl,
                                connCause);
                        }
                    };
                    break;
                    
                    case 9 : // STATE_PROCEEDING
                    {
                        if (ProviderImpl.traceModule.isDebugEnabled())
                        {
                            ProviderImpl.traceModule.debug(
                                "{"
                                    + call
                                    + "} Handling External STATE_PROCEEDING for "
                                    + address.toPrintString());
                        }
                        // Proceeding, ringback and connected all use the same pair, 51 and 88.
                        associate(
                            ccnCall,
                            address,
                            callHandle,
                            51,
                            xcause,
                            terminatingCause,
                            connImpl,
                            connCause);
                        notifyAddress(
                            ccnCall,
                            address,
                            88,
                            xcause,
                            terminatingCause,
                            originatingCause,
                            connImpl,
                            connCause);
                    };
                    break;
                    
                    case 6 : // STATE_RINGBACK
                    {
                        if (ProviderImpl.traceModule.isDebugEnabled())
                        {
                            ProviderImpl.traceModule.debug(
                                "{"
                                    + call
                                    + "} Handling External STATE_RINGBACK for "
                                    + address.toPrintString());
                        }
                        associate(
                            ccnCall,
                            address,
                            callHandle,
                            51,
                            xcause,
                            terminatingCause,
                            connImpl,
                            connCause);
                        notifyAddress(
                            ccnCall,
                            address,
                            88,
                            xcause,
                            terminatingCause,
                            originatingCause,
                            connImpl,
                            connCause);
                    };
                    break;
                    
                    case 8 : // STATE_CONNECTED
                    {
                        if (ProviderImpl.traceModule.isDebugEnabled())
                        {
                            ProviderImpl.traceModule.debug(
                                "{"
                                    + call
                                    + "} Handling External STATE_CONNECTED for "
                                    + address.toPrintString());
                        }
                        associate(
                            ccnCall,
                            address,
                            callHandle,
                            51,
                            xcause,
                            terminatingCause,
                            connImpl,
                            connCause);
                        notifyAddress(
                            ccnCall,
                            address,
                            88,
                            xcause,
                            terminatingCause,
                            originatingCause,
                            connImpl,
                            connCause);
                    };
                    break;
                    
                    case 1 : // STATE_IDLE
                    {
                        if (ProviderImpl.traceModule.isDebugEnabled())
                        {
                            ProviderImpl.traceModule.debug(
                                "{"
                                    + call
                                    + "} Handling External STATE_IDLE for "
                                    + address.toPrintString());
                        }
                        associate(
                            ccnCall,
                            address,
                            callHandle,
                            52,
                            xcause,
                            terminatingCause,
                            connImpl,
                            connCause);
                        notifyAddress(ccnCall, address, 89, xcause, terminatingCause,
                            originatingCause, connImpl, connCause);
                        // Records the idle outcome in the manager. A later handleCallState call
                        // may replace it with 130 when contains is false.
                        callStateCause = 131;
                    };
                    break;
                    
                    case 15 : // STATE_WAITING
                    {
                        if (ProviderImpl.traceModule.isDebugEnabled())
                        {
                            ProviderImpl.traceModule.debug(
                                "{"
                                    + call
                                    + "} Handling External STATE_WAITING for "
                                    + address.toPrintString());
                        }
                        associate(ccnCall, address, callHandle, 54, xcause, terminatingCause,
                            connImpl, connCause);
                        notifyAddress(ccnCall, address, 91, xcause,
                            terminatingCause, originatingCause, connImpl, connCause);
                    };
                    break;
                    
                    case 14 : // STATE_DISCONNECTED
                    {
                        if (ProviderImpl.traceModule.isDebugEnabled())
                        {
                            ProviderImpl.traceModule.debug(
                                "{"
                                    + call
                                    + "} Handling External STATE_DISCONNECTED for "
                                    + address.toPrintString() 
                                    + " Cause: " 
                                    + JTAPIDecoder.getCallCtlCause(xcause));
                        }
                        associate(
                            ccnCall,
                            address,
                            callHandle,
                            53,
                            xcause,
                            terminatingCause,
                            connImpl,
                            connCause);
                        notifyAddress(
                            ccnCall,
                            address,
                            90,
                            xcause,
                            terminatingCause,
                            originatingCause,
                            connImpl,
                            connCause);
                    };
                    break;
                    
                    case 20 : // STATE_QUEUED
                    {
                        if (ProviderImpl.traceModule.isDebugEnabled())
                        {
                            ProviderImpl.traceModule.debug(
                                "{"
                                    + call
                                    + "} Handling External STATE_QUEUED for "
                                    + address.toPrintString());
                        }
                        associate(ccnCall, address, callHandle, 49, xcause, terminatingCause,
                            connImpl, connCause);
                        notifyAddress(ccnCall, address, 82, xcause,
                            terminatingCause, originatingCause, connImpl, connCause);
                    };
                    break;
                    
                    case 17 : // STATE_PRORESSING
                    {
                        if (ProviderImpl.traceModule.isDebugEnabled())
                        {
                            ProviderImpl.traceModule.debug(
                                "{"
                                    + call
                                    + "} Handling External STATE_PRORESSING for "
                                    + address.toPrintString());
                        }
                        associate(ccnCall, address, callHandle, 51, xcause, terminatingCause,
                            connImpl, connCause);
                        notifyAddress(ccnCall, address, 86, xcause,
                            terminatingCause, originatingCause, connImpl, connCause);
                    };
                    break;
                    default :
                    {
                    };
                    break;
                } //switch (icause)
                
                // For xcause 110, append runs once after the loop instead of once per address.
                if (xcause != 110)
                {
                    append();
                }

                getCallingPartyDeviceName();

                if (addrImpl != null)
                {
                    // This break is required. When an address is given, the enumeration is never
                    // advanced, so without it the loop would not end.
                    break;
                }

            } //while (enumeration.hasMoreElements())

            // Deferred append for xcause 110: one call covers every address handled above.
            if (xcause == 110)
            {
                append();
            }
            
        } //if (!callCleared.isEmpty())

    } //callCleared


    
    /**
     * Returns the connection whose address is this same object (identity, not equals), or null.
     * Hashtable.contains tests values, not keys, so the keys are scanned only when some value
     * equals the address.
     */
    private final ConnectionImpl callReason(AddressImpl address)
    {

        //If there is a Connection for the address
        if (callCleared.contains(address))
        { 
            Enumeration enumeration = callCleared.keys();
            
            while (enumeration.hasMoreElements())
            {
                //Get the associated Connection
                ConnectionImpl connection = (ConnectionImpl)
                 enumeration.nextElement();
                
                //If the addresses are the same, the Connection object is found
                if (address == connection.getAddress())
                {
                    return connection;
                }
            } //while
            
        } //if
        
        //The Connection object was not found
        return null;
        
    } //callReason
    
    
    /**
     * Returns whichever connection the Hashtable enumerates first, or null when empty. That order
     * does not follow insertion.
     */
    private final ConnectionImpl callState()
    {
        if (!callCleared.isEmpty())
        {
            Enumeration enumeration = callCleared.keys();
            if (enumeration.hasMoreElements())
            return ((ConnectionImpl) enumeration.nextElement());
        }
        return null;
    }

    
    /**
     * Synchronized on this manager, so calls to it for the same call run one at a time. It passes
     * no member list and false, and uses decodedCause as the cause.
     */
    final synchronized void handleCallState(ICCNCall ccnCall,
    										AddressImpl address,
                                            JTAPICallInfo callInfo,
                                            int state,
                                            byte digitsDialed[], 
                                            int offset,
                                            int max,
                                            int decodedCause)
    {
        //Map the origin of the call info
        int mediaCause = 
        	JTAPIMapper.mapMediaCause(callInfo.getOrigin());

        callStateCause(
        	ccnCall,
            address, 
            callInfo, 
            state, 
            digitsDialed,
            max, 
            mediaCause, 
            null,
            false,
            decodedCause);

        // Checked after the state update, so a false contains overrides any cause set while
        // processing, just before append.
        if (!contains)
        {
            callStateCause = 130;
        }
        
        append();
    }

    
    /**
     * Completes or interrupts a pending drop wait when one exists. A reason of 0 sets it; any
     * other reason interrupts it with that reason. Without a pending wait, the event is only
     * traced.
     */
    final void playDTMFCompleted(ICCNCall ccnCall, int callId, int reason)
    {
        if (ProviderImpl.traceModule.isDebugEnabled())
        {
            ProviderImpl.traceModule.debug(
                "{"
                    + call
                    + "} Handling playDTMFCompleted event");
        }

        if (call.dropCondition != null)
        {
            if (0 == reason)
            {
                call.dropCondition.set();
            }
            else
            {
                call.dropCondition.interrupt(reason);
            }
        }
        else
        {
            if (ProviderImpl.traceModule.isDebugEnabled())
            {
                ProviderImpl.traceModule.debug(
                    "{"
                        + call
                        + "} DTMFSemaphore not set - ignoring DTMFCompleteEvent");
            }
        }
    }

    
    /**
     * Works like handleCallState but passes memberList and true, and hands callInfo's reason to
     * the update instead of decodedCause. decodedCause is used only for the trace and the
     * dispatch. This method is not synchronized.
     */
    final void handleMakeupCallState(ICCNCall ccnCall,
    								 AddressImpl address,
                                     JTAPICallInfo callInfo,
                                     int state, 
                                     byte digitsDialed[], 
                                     int offset,
                                     int max,
                                     int decodedCause,
                                     JTAPICCNParticipantInfo[] memberList)
    {

        //Map the origin of the call info
        int mediaCause =
        	JTAPIMapper.mapMediaCause(callInfo.getOrigin());

        callStateCause(
        	ccnCall,
            address, 
            callInfo, 
            state, 
            digitsDialed, 
            max,
	        mediaCause, 
	        memberList, 
	        true, 
	        callInfo.getReason());

        if (ProviderImpl.traceModule.isInfoEnabled())
        {
            ProviderImpl.traceModule.info(
                "{Address:"
                    + address.toPrintString()
                    + " Call:"
                    + call
                    + "} MAKEUP CallStateChanged [ state="
                    + CTITrace.callState(state)
                    + " cause="
                    + CTITrace.callStateCause(decodedCause)
                    + CTITrace.decodeCallInfo(callInfo.getCCNCallInfo())
                    + " ]");
        }
        // Dispatches only after the state update above, using decodedCause with the fixed codes
        // 110, 110 and 12 and no connection.
        dispatchCallEvent(
            ccnCall,
            state, 
            decodedCause, 
            address, 
            110, 
            110, 
            null, 
            12, 
            callInfo);
    }

} //CallManager
