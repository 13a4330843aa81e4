/*
 * Models one party's leg of a telephony call on an address as a JTAPI connection, backed by one or
 * more ICCNCall objects. It keeps two numeric state machines, a basic state and a finer
 * call-control state, which event handling moves forward through transitionState and
 * transitionCallControlState. User requests such as disconnect, accept, reject, redirect,
 * addToAddress and park check their preconditions against those states and send the work to the
 * request controller's call or to currentCall. They turn CCNException result codes into JTAPI
 * exceptions, and some block on a Condition until a later transition sets it or the provider
 * timeout passes. The connection registers with its call and address when built, and detaches from
 * both when a call-control disconnect leaves it with a single call.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.util.Condition;
import com.cisco.cti.util.CountedCondition;
import com.cisco.cti.util.Iterator;
import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoConnection;
import com.cisco.jtapi.extensions.CiscoConnectionID;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.CallControlConnection;
import javax.telephony.capabilities.ConnectionCapabilities;

final class ConnectionImpl extends ObjectContainerImpl
implements CiscoConnection
    , CallControlConnection
{
    /**
     * Supplies the post-condition timeout, request tracing and, in redirect, the capability check
     * for changing the calling party.
     */
    ProviderImpl provider;
    /**
     * Call this connection belongs to; the constructor adds this connection to it, and a
     * successful call-control disconnect removes it again.
     */
    CallImpl ownerCall;
    AddressImpl address;
    /**
     * Call that requests go to by default; addCall and removeCall keep it pointing at a call that
     * is not in use remotely whenever one exists.
     */
    ICCNCall currentCall;
    /**
     * Every ICCNCall backing this connection; hasSingleCall and countActiveCalls read its size and
     * contents, and getCalls hands out copies.
     */
    VectorLight calls = new VectorLight();
    /**
     * Guarded by synchronizing on the vector itself in every method here that reads or changes it.
     */
    VectorLight terminalConnections = new VectorLight();
    /**
     * Basic connection state; transitionState accepts the values 48 to 54 and refuses changes that
     * are not allowed from the current value.
     */
    int state;
    /**
     * Call-control state; stateName gives names for 80 to 91, for example 81 OFFERED, 83 ALERTING,
     * 88 ESTABLISHED, 89 DISCONNECTED.
     */
    int callControlState;
    String requestedAddress;
    /**
     * Created by disconnect and reject before they send their request and set by transitionState
     * when the state reaches 52, which releases the waiting request; always cleared in their
     * finally blocks.
     */
    Condition postCondition;
    /**
     * Created by accept; transitionCallControlState sets it on ALERTING and interrupts it on
     * DISCONNECTED, so a waiting accept returns either way.
     */
    Condition alertingCondition;
    int reason;
    /**
     * Built from the call ID for an internal connection or from a fresh ExternalConnID otherwise;
     * replaceCall rebuilds it and carries over the attached object.
     */
    ConnectionIDImpl connectionId;
    boolean externalConnection = false;
    /**
     * Read once from the provider at construction and used as the bound for every wait in this
     * class.
     */
    private long timeoutMillis;
    /**
     * Terminal connection whose current call takes disconnect, park and redirect requests in place
     * of currentCall; disconnect and park clear it after using it.
     */
    TerminalConnection requestController = null;
    boolean addressPI;
    boolean equalsFlag;
    /**
     * Hash of the call ID, recorded only for internal connections; the OFFERED transition compares
     * it to tell a newly offered call apart from a repeat.
     */
    int callIdHash;
    
    /**
     * Registers with the call and the address before choosing the connection ID, so both already
     * list this connection while the ID is being built.
     */
    ConnectionImpl(ProviderImpl provider, CallImpl call, AddressImpl address, ICCNCall ccnCall, int state, int reason, boolean internalConn, boolean addressPI, boolean equalsFlag)
    {
        this.provider = provider;
        timeoutMillis = provider.getJtapiPostConditionTimeoutMillis();
        ownerCall = call;
        this.address = address;
        currentCall = ccnCall;
        this.state = 48;
        // Call control always starts at IDLE (80), whatever basic state is passed in.
        callControlState = 80;
        this.reason = reason;
        this.state = state;
        this.addressPI = addressPI;
        this.equalsFlag = equalsFlag;
        ownerCall.addConnection(this);
        address.addConnection(this);
        // A connection is internal only when the address is active and the caller asked for an
        // internal one; otherwise it gets a generated ID and callIdHash stays 0.
        if(address.isActive() && internalConn)
        {
            ProviderImpl.traceModule.trace((new StringBuffer("[")).append(this).append("]creating internal connection for ").append(address.getName()).append(":").append(address.getPartition()).toString());
            connectionId = new ConnectionIDImpl(ccnCall.getCallID(), this);
            callIdHash = ccnCall.getCallID().hashCode();
        } else
        {
            ProviderImpl.traceModule.trace((new StringBuffer("[")).append(this).append("]creating external connection for ").append(address.getName()).append(":").append(address.getPartition()).toString());
            connectionId = new ConnectionIDImpl(new ExternalConnID(), this);
            externalConnection = true;
        }
        // The constructor's call becomes both the first element of calls and the current call.
        calls.addElement(ccnCall);
    }

    /**
     * Ignores duplicate calls. The added call becomes current only if it is not in use remotely;
     * otherwise the previous current call stays.
     */
    final void addCall(ICCNCall call)
    {
        if(!calls.contains(call))
            calls.addElement(call);
        if(!call.isRemoteInUse())
            currentCall = call;
    }

    /**
     * When the removed call was current, the first remaining call that is not in use remotely
     * takes over, and if every remaining call is remote the first one is used. For example, with
     * calls [A remote, B local] and current C removed, B becomes current.
     */
    final void removeCall(ICCNCall ccnCall)
    {
        calls.removeElement(ccnCall);
        if(currentCall == ccnCall)
        {
            currentCall = null;
            for(Iterator e = calls.elements(); e.hasMoreElements();)
            {
                ICCNCall tempCall = (ICCNCall)e.nextElement();
                if(!tempCall.isRemoteInUse())
                {
                    currentCall = tempCall;
                    break;
                }
            }

            if(currentCall == null)
                currentCall = (ICCNCall)calls.firstElement();
        }
    }

    /**
     * Only 3 clears the flag and 2 sets it; any other value leaves it as it was.
     */
    final void setAddressPI(int value)
    {
        if(value == 3)
            addressPI = false;
        else
        if(value == 2)
            addressPI = true;
    }

    final boolean isExternal()
    {
        return externalConnection;
    }

    /**
     * Collapses the connection onto one call. The list is cleared, the ID is rebuilt from the new
     * call ID with the application object from the old ID reattached, and the connection counts as
     * internal from then on.
     */
    final void replaceCall(ICCNCall ccnCall)
    {
        currentCall = ccnCall;
        calls.removeAllElements();
        calls.addElement(ccnCall);
        Object attachedObject = connectionId.getObject();
        connectionId = new ConnectionIDImpl(ccnCall.getCallID(), this);
        connectionId.setObject(attachedObject);
        externalConnection = false;
    }

    public final CiscoConnectionID getConnectionID()
    {
        return connectionId;
    }

    /**
     * Accepts null; the back-link to this leg is set only on a non-null ID.
     */
    final void setConnectionId(ConnectionIDImpl connId)
    {
        connectionId = connId;
        if(connectionId != null)
            connectionId.setCallLegID(this);
    }

    /**
     * Returns a snapshot array, so callers can iterate while calls changes underneath.
     */
    final ICCNCall[] getCalls()
    {
        ICCNCall results[] = new ICCNCall[calls.size()];
        calls.copyInto(results);
        return results;
    }

    final ICCNCall getCurrentCall()
    {
        return currentCall;
    }

    final void addTerminalConnection(TerminalConnection terminalConn)
    {
        synchronized(terminalConnections)
        {
            terminalConnections.addElement(terminalConn);
        }
    }

    /**
     * Removing a terminal connection that is not present does nothing.
     */
    final void removeTerminalConnection(TerminalConnection terminalConn)
    {
        synchronized(terminalConnections)
        {
            if(terminalConnections.contains(terminalConn))
                terminalConnections.removeElement(terminalConn);
        }
    }

    final void setRequestedAddress(String requestedAddr)
    {
        requestedAddress = requestedAddr;
    }

    final String getRequestedAddress()
    {
        return requestedAddress;
    }

    // Applies a connection state change if it is a valid transition from the current state.
    final boolean transitionState(int newState)
    {
        switch(newState)
        {
        // An external connection may enter 49 only from 48 or 54, while an internal one may also
        // come back to it from 50 or 51.
        case 49:
            if(isExternal())
            {
                if(state != 48 && state != 54)
                    break;
                state = newState;
                return true;
            }
            if(state != 48 && state != 54 && state != 50 && state != 51)
                break;
            state = newState;
            return true;

        case 50:
            // Refused while call control is QUEUED (82), even from an allowed basic state.
            if(state != 49 && state != 48 && state != 54 || callControlState == 82)
                break;
            state = newState;
            return true;

        case 51:
            if(state != 50 && state != 49 && state != 48 && state != 54 || callControlState == 82)
                break;
            state = newState;
            return true;

        case 52:
            // Entered from any state except 52 itself, but only when hasSingleCall holds; an
            // internal connection with several calls keeps its state until only one call remains.
            // Setting postCondition wakes a disconnect or reject that is waiting.
            if(hasSingleCall() && (state == 51 || state == 50 || state == 49 || state == 48 || state == 54 || state == 53))
            {
                state = newState;
                if(postCondition != null)
                    postCondition.set();
                return true;
            }
            break;

        case 53:
            if(state != 51 && state != 50 && state != 49 && state != 48 && state != 54)
                break;
            state = newState;
            return true;

        case 54:
            // Allowed from any state except 54 itself.
            if(state != 54)
            {
                state = newState;
                return true;
            }
            break;

        default:
            break;
        }
        // A false result means the state was left unchanged.
        return false;
    }

    // Applies a call control state change; on disconnect the connection is detached from its address and call.
    final boolean transitionCallControlState(int newState, int hResult, ICCNCall ccnCall)
    {
        // Set only by a successful DISCONNECTED transition; the finally block then detaches the
        // connection from its address and call after the return value has been computed and the
        // call list updated.
        boolean removeFlag = false;
        try
        {
            switch(newState)
            {
            case 81:
                // OFFERED normally comes only from IDLE or UNKNOWN. An internal connection that is
                // already OFFERED, ALERTING or ESTABLISHED may enter it again when the call ID
                // hash differs. For example, in ALERTING with hash h1, a call with hash h2 stores
                // h2 and returns true, while a repeat with h1 returns false.
                if(callControlState != 80 && callControlState != 91)
                {
                    if(!isExternal() && callIdHash != ccnCall.getCallID().hashCode() && (callControlState == 83 || callControlState == 88 || callControlState == 81))
                    {
                        callIdHash = ccnCall.getCallID().hashCode();
                        callControlState = newState;
                        return true;
                    }
                    return false;
                }
                callControlState = newState;
                return true;

            case 82:
            case 84:
                // QUEUED and INITIATED are entered only from IDLE or UNKNOWN.
                if(callControlState != 80 && callControlState != 91)
                    return false;
                callControlState = newState;
                return true;

            case 83:
                if(callControlState != 81 && callControlState != 80 && callControlState != 91)
                    return false;
                callControlState = newState;
                // Releases an accept that is waiting for the connection to start alerting.
                if(alertingCondition != null)
                    alertingCondition.set();
                return true;

            case 85:
                // DIALING follows only INITIATED, IDLE or UNKNOWN.
                if(callControlState != 84 && callControlState != 80 && callControlState != 91)
                    return false;
                callControlState = newState;
                return true;

            case 86:
                // NETWORK_REACHED follows only IDLE, OFFERED or UNKNOWN.
                if(callControlState != 80 && callControlState != 81 && callControlState != 91)
                    return false;
                callControlState = newState;
                return true;

            case 87:
                // NETWORK_ALERTING follows only IDLE, NETWORK_REACHED, OFFERED or UNKNOWN.
                if(callControlState != 80 && callControlState != 86 && callControlState != 81 && callControlState != 91)
                    return false;
                callControlState = newState;
                return true;

            case 88:
                // ESTABLISHED is reachable from most states, but not from QUEUED, ESTABLISHED,
                // DISCONNECTED or FAILED.
                if(callControlState != 87 && callControlState != 86 && callControlState != 80 && callControlState != 83 && callControlState != 81 && callControlState != 85 && callControlState != 84 && callControlState != 91)
                    return false;
                callControlState = newState;
                return true;

            case 89:
                // hasSingleCall is checked while the call is still listed. With two calls on an
                // internal connection, the first DISCONNECTED only drops that call and returns
                // false, and the next one detaches the connection. A connection still at IDLE
                // keeps its call-control state, but it is detached all the same.
                if(hasSingleCall())
                {
                    if(callControlState != 80)
                        callControlState = newState;
                    if(alertingCondition != null)
                        try
                        {
                            // The interrupt lets a waiting accept return at once instead of
                            // running until its timeout.
                            alertingCondition.interrupt();
                        }
                        catch(Exception e)
                        {
                            if(ProviderImpl.traceModule.isEnabled())
                                ProviderImpl.traceModule.trace((new StringBuffer("[")).append(this).append("]Exception when interrupting connAlertingSemaphore in connection").toString());
                        }
                    removeCall(ccnCall);
                    removeFlag = true;
                    return true;
                } else
                {
                    removeCall(ccnCall);
                    return false;
                }

            case 90:
                // FAILED is accepted from any state except DISCONNECTED or FAILED, and the owning
                // call is told with the result code.
                if(callControlState != 89 && callControlState != 90)
                {
                    callControlState = newState;
                    ownerCall.connectionFailed(this, hResult);
                    return true;
                }
                return false;

            case 91:
                // UNKNOWN is accepted from any state except itself.
                if(callControlState == 91)
                    return false;
                callControlState = newState;
                return true;

            default:
                return false;
            }
        }
        finally
        {
            if(removeFlag)
            {
                address.removeConnection(this);
                ownerCall.removeConnection(this);
            }
        }
    }

    /**
     * An empty or one-call list counts as single, and an external connection always counts as
     * single whatever the list holds.
     */
    final boolean hasSingleCall()
    {
        if(calls.size() <= 1)
            return true;
        if(isExternal())
            return true;
        return false;
    }

    /**
     * Counts only the calls that are not in use remotely.
     */
    final int countActiveCalls()
    {
        int num = 0;
        for(Iterator it = calls.elements(); it.hasMoreElements();)
        {
            ICCNCall call = (ICCNCall)it.nextElement();
            if(!call.isRemoteInUse())
                num++;
        }

        return num;
    }

    /**
     * Decides whether disconnect should wait on postCondition. The answer is true when no terminal
     * connection exists. Otherwise the active call count must equal the first terminal
     * connection's CCN call count. With more than one active call, no request controller may be
     * set, because disconnecting through it ends only one call and the state could not reach 52.
     * Example: 2 active calls, terminal count 2, no controller gives true; with a controller set
     * it gives false.
     */
    final boolean isCallCountMatched()
    {
        synchronized(terminalConnections)
        {
            if(terminalConnections.isEmpty())
                return true;
            int numOfCall = countActiveCalls();
            TerminalConnectionImpl tc = (TerminalConnectionImpl)terminalConnections.firstElement();
            if(tc == null || numOfCall != tc.getNumOfCCNCalls())
                return false;
            return numOfCall <= 1 || requestController == null;
        }
    }

    /**
     * Only a non-null call that is not in use remotely and whose getState is not 1 may be
     * disconnected.
     */
    final boolean isCallDisconnectable(ICCNCall call)
    {
        if(call != null && !call.isRemoteInUse())
        {
            if(call.getState() == 1)
                return false;
            return true;
        }
        return false;
    }

    /**
     * Needs a current call that is not in use remotely on an internal connection; the basic states
     * 48 and 52 are refused.
     */
    final boolean canDisconnect()
    {
        if(currentCall == null || currentCall.isRemoteInUse() || isExternal())
        {
            if(ProviderImpl.traceModule.isEnabled())
                provider.traceRequest((new StringBuffer("[ CanDisconnect() returning false, CCNCall in not active, CCNCall= ]")).append(currentCall).toString());
            return false;
        }
        switch(state)
        {
        case 50: // '2'
        case 51: // '3'
        case 53: // '5'
        case 54: // '6'
        case 49: // '1'
            return true;

        case 52: // '4'
        default:
            return false;
        }
    }

    /**
     * Shared precondition of accept and reject: call control OFFERED on an internal connection.
     */
    final boolean canAccept()
    {
        if(callControlState == 81 && !isExternal())
            return true;
        else
            return false;
    }

    /**
     * Checks in order that the terminal connection belongs to this connection, that the basic
     * state is one of 49, 50 or 51, and that the terminal connection state is neither 66 nor 68.
     * Only then does it store the controller for later disconnect, park and redirect requests.
     */
    public final void setRequestController(TerminalConnection terminalConnection)
        throws InvalidArgumentException, InvalidStateException
    {
        if(ProviderImpl.traceModule.isEnabled())
            provider.traceRequest((new StringBuffer("[")).append(this).append("]Request: setRequestController (").append(terminalConnection).append(")").toString());
        if(terminalConnection == null || terminalConnection.getConnection() != this)
            ExHandler.throwInvalidArgumentException(this, new InvalidArgumentExceptionImpl("The TerminalConnection provided is not associated with this Connection."));
        if(state == 53 || state == 52 || state == 48 || state == 54)
            ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, 1, state, "Connection state in inValid"));
        if(terminalConnection.getState() == 66)
            ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(terminalConnection, 5, terminalConnection.getState(), "TerminalConnection state is PASSIVE."));
        if(terminalConnection.getState() == 68)
            ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(terminalConnection, 5, terminalConnection.getState(), "TerminalConnection state is DROPPED."));
        requestController = terminalConnection;
    }

    public final TerminalConnection getRequestController()
    {
        return requestController;
    }

    /**
     * Null when no controller is set; the controller is assumed to be a TerminalConnectionImpl.
     */
    final ICCNCall getRequestControllerCall()
    {
        ICCNCall currCall = null;
        if(requestController != null)
            currCall = ((TerminalConnectionImpl)requestController).getCurrentCall();
        return currCall;
    }

    /**
     * Applies the redirect rules to the controller's call when there is one, otherwise to the
     * current call.
     */
    final boolean canAnswer()
    {
        ICCNCall currCall = getRequestControllerCall();
        if(currCall != null)
            return canRedirect(currCall);
        else
            return canRedirect(currentCall);
    }

    /**
     * Redirect needs call control OFFERED, ALERTING or ESTABLISHED, plus a given call that is not
     * in use remotely on an internal connection.
     */
    final boolean canRedirect(ICCNCall currCall)
    {
        if(callControlState != 81 && callControlState != 83 && callControlState != 88)
            return false;
        if(currCall == null || currCall.isRemoteInUse() || isExternal())
            return false;
        return true;
    }

    /**
     * Extra digits may be dialed only in DIALING or INITIATED.
     */
    final boolean canAddToAddress()
    {
        if(callControlState != 85 && callControlState != 84)
            return false;
        return true;
    }

    public final int getState()
    {
        return state;
    }

    public final Call getCall()
    {
        return ownerCall;
    }

    public final Address getAddress()
    {
        return address;
    }

    public final boolean getAddressPI()
    {
        return addressPI;
    }

    /**
     * Returns null rather than an empty array when no terminal connection is attached.
     */
    public final TerminalConnection[] getTerminalConnections()
    {
        TerminalConnection results[] = null;
        synchronized(terminalConnections)
        {
            if(!terminalConnections.isEmpty())
            {
                results = new TerminalConnection[terminalConnections.size()];
                terminalConnections.copyInto(results);
            }
        }
        return results;
    }

    /**
     * Removal is delegated to the owning call's manager.
     */
    final void clearConnection()
    {
        ownerCall.callManager.removeConnection(this);
    }

    private boolean isIdleOrDisconnected()
    {
        return getCallControlState() == 80 || getCallControlState() == 89;
    }

    /**
     * The provider and address checks run first. A connection already IDLE or DISCONNECTED is
     * cleared and the method returns without error.
     */
    public final void disconnect()
        throws PrivilegeViolationException, ResourceUnavailableException, MethodNotSupportedException, InvalidStateException
    {
        if(ProviderImpl.traceModule.isEnabled())
            provider.traceRequest((new StringBuffer("[")).append(this).append("]Request: disconnect()").toString());
        provider.assertValidState();
        assertValidAddress();
        if(isIdleOrDisconnected())
        {
            clearConnection();
            return;
        }
        boolean satisfied = false;
        if(canDisconnect())
        {
            try
            {
                // The condition is created before the request, so a transition to 52 that arrives
                // while Disconnect is still running is not missed. With no condition, the method
                // returns without waiting.
                if(isCallCountMatched())
                    postCondition = new Condition();
                try
                {
                    ICCNCall requestControllerCall = getRequestControllerCall();
                    if(requestControllerCall != null)
                    {
                        // Through a controller, only the controller's call is dropped and the
                        // controller is then forgotten; satisfied stays false on this path, so
                        // errors are reported.
                        requestControllerCall.Disconnect();
                        requestController = null;
                    } else
                    {
                        ICCNCall ccnCalls[] = new ICCNCall[calls.size()];
                        calls.copyInto(ccnCalls);
                        // Without a controller, every disconnectable call is dropped in turn,
                        // working on a copy because transitions may change calls meanwhile.
                        for(int i = 0; i < ccnCalls.length; i++)
                            if(isCallDisconnectable(ccnCalls[i]))
                            {
                                ccnCalls[i].Disconnect();
                                satisfied = true;
                            }

                    }
                }
                catch(Exception e)
                {
                    // Errors are ignored once at least one call leg was disconnected.
                    if(!satisfied)
                    {
                        if(e instanceof CCNException)
                        {
                            int hr = ((CCNException)e).getHResult();
                            switch(hr)
                            {
                            case -1932787708: 
                                // The connection is cleared before the error is reported.
                                clearConnection();
                                ExHandler.throwResourceUnavailableException(this, new ResourceUnavailableExceptionImpl(1, (new StringBuffer("Illegal handle - clearing connection. (0x")).append(Integer.toHexString(hr)).append(")").toString()));

                            case -1932787703: 
                                clearConnection();
                                ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, 2, getState(), "Connection state not valid to be disconnected. ", hr));
                                break;

                            default:
                                break;
                            }
                            ExHandler.throwPlatformException(this, new PlatformExceptionImpl((new StringBuffer("CCNException not handled: ")).append(e).toString(), hr));
                        } else
                        {
                            ExHandler.throwPlatformException(this, new PlatformExceptionImpl((new StringBuffer("Exception other than CCNException: ")).append(e).toString()));
                        }
                    }
                }
                if(postCondition != null)
                {
                    // Waits up to timeoutMillis for transitionState to reach 52; if the condition
                    // is still unset afterwards, a platform exception is reported.
                    postCondition.waitTrue(timeoutMillis);
                    if(!postCondition.test())
                        ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Could not meet post conditions of disconnect()"));
                }
            }
            finally
            {
                // Clearing the field means a late transition cannot set a condition that no
                // request is waiting on.
                postCondition = null;
            }
        } else
            ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, 2, state, "Did not meet pre-conditions."));
    }

    /**
     * Like disconnect, but it skips the provider and address assertions, returns quietly for an
     * address outside the provider's domain, drops every call not in use remotely without the
     * getState check, and throws errors directly. Unlike disconnect, a failure on any call is
     * reported.
     */
    public final void tryDisconnect()
        throws PrivilegeViolationException, ResourceUnavailableException, MethodNotSupportedException, InvalidStateException
    {
        if(ProviderImpl.traceModule.isEnabled())
            provider.traceRequest((new StringBuffer("[")).append(this).append("]Request: disconnect()").toString());
        if(isIdleOrDisconnected())
        {
            clearConnection();
            return;
        }
        if(address instanceof ExtraProviderAddress)
            return;
        if(canDisconnect())
        {
            try
            {
                if(isCallCountMatched())
                    postCondition = new Condition();
                try
                {
                    ICCNCall requestControllerCall = getRequestControllerCall();
                    if(requestControllerCall != null)
                    {
                        requestControllerCall.Disconnect();
                        requestController = null;
                    } else
                    {
                        ICCNCall ccnCalls[] = new ICCNCall[calls.size()];
                        calls.copyInto(ccnCalls);
                        for(int i = 0; i < ccnCalls.length; i++)
                            if(!ccnCalls[i].isRemoteInUse())
                                ccnCalls[i].Disconnect();

                    }
                }
                catch(Exception e)
                {
                    if(!(e instanceof CCNException))
                        throw new PlatformExceptionImpl((new StringBuffer("Exception other than CCNException: ")).append(e).toString());
                    int hr = ((CCNException)e).getHResult();
                    switch(hr)
                    {
                    // Unlike disconnect, this code path throws without clearing the connection.
                    case -1932787703: 
                        throw new InvalidStateExceptionImpl(this, 2, getState(), "Connection state not valid to be disconnected. ", hr);

                    case -1932787708: 
                        clearConnection();
                        throw new ResourceUnavailableException(1, (new StringBuffer("Illegal handle - clearing connection. (0x")).append(Integer.toHexString(hr)).append(")").toString());

                    default:
                        throw new PlatformExceptionImpl((new StringBuffer("CCNException not handled: ")).append(e).toString(), hr);
                    }
                }
                if(postCondition != null)
                {
                    postCondition.waitTrue(timeoutMillis);
                    if(!postCondition.test())
                        throw new PlatformExceptionImpl("Could not meet post conditions of disconnect()");
                }
            }
            finally
            {
                postCondition = null;
            }
            return;
        } else
        {
            throw new InvalidStateExceptionImpl(this, 2, state, "Did not meet pre-conditions.");
        }
    }

    public final ConnectionCapabilities getCapabilities()
    {
        return new ConnectionCapabilitiesImpl(this);
    }

    /**
     * Both arguments are ignored; the result is the same as getCapabilities.
     */
    public final ConnectionCapabilities getConnectionCapabilities(Terminal terminal, Address address1)
    {
        return getCapabilities();
    }

    public final int getCallControlState()
    {
        return callControlState;
    }

    /**
     * Sends Accept to the current call; if there is no current call, nothing is sent and the
     * method returns normally.
     */
    public final void accept()
        throws InvalidStateException, MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException
    {
        if(ProviderImpl.traceModule.isEnabled())
            provider.traceRequest((new StringBuffer("[")).append(this).append("]Request: accept()").toString());
        provider.assertValidState();
        assertValidAddress();
        if(canAccept())
        {
            try
            {
                // Created before Accept so that an ALERTING transition during the call still sets
                // it.
                alertingCondition = new Condition();
                if(currentCall != null)
                {
                    try
                    {
                        currentCall.Accept("", 0);
                    }
                    catch(Exception e)
                    {
                        if(e instanceof CCNException)
                        {
                            int hr = ((CCNException)e).getHResult();
                            switch(hr)
                            {
                            case -1932787703: 
                            case -1932787702: 
                                ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, 2, getCallControlState(), "Connection state not valid to be accepted. ", hr));
                                break;

                            default:
                                break;
                            }
                            ExHandler.throwPlatformException(this, new PlatformExceptionImpl((new StringBuffer("CCNException not handled:  ")).append(e).toString(), hr));
                        } else
                        {
                            ExHandler.throwPlatformException(this, new PlatformExceptionImpl((new StringBuffer("Exception other than CCNException: ")).append(e).toString()));
                        }
                    }
                    alertingCondition.waitTrue(timeoutMillis);
                    // An error is raised only when the wait ended unset because of an interrupt
                    // with a cause other than INITIAL_CAUSE. A plain timeout, or an interrupt from
                    // the DISCONNECTED transition with the initial cause, lets accept return
                    // normally.
                    if(!alertingCondition.test() && alertingCondition.interrupted())
                    {
                        if(ProviderImpl.traceModule.isEnabled())
                            ProviderImpl.traceModule.trace((new StringBuffer("[")).append(this).append("] connAlertingSemaphore is interrupted in accept() ").toString());
                        if(alertingCondition.getCause() != CountedCondition.INITIAL_CAUSE)
                            ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Could not meet post conditions of accept()"));
                    }
                }
            }
            finally
            {
                alertingCondition = null;
            }
        } else
        {
            ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, 2, callControlState, "Did not meet pre-conditions."));
        }
    }

    /**
     * Shares accept's OFFERED precondition but drops the current call, then waits on
     * postCondition, which transitionState sets on reaching 52.
     */
    public final void reject()
        throws InvalidStateException, MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException
    {
        if(ProviderImpl.traceModule.isEnabled())
            provider.traceRequest((new StringBuffer("[")).append(this).append("]Request: reject()").toString());
        provider.assertValidState();
        assertValidAddress();
        if(canAccept())
            try
            {
                postCondition = new Condition();
                try
                {
                    currentCall.Disconnect();
                }
                catch(Exception e)
                {
                    if(e instanceof CCNException)
                    {
                        int hr = ((CCNException)e).getHResult();
                        switch(hr)
                        {
                        case -1932787708: 
                            clearConnection();
                            ExHandler.throwResourceUnavailableException(this, new ResourceUnavailableExceptionImpl(1, (new StringBuffer("Illegal handle - clearing connection. (0x")).append(Integer.toHexString(hr)).append(")").toString()));

                        case -1932787703: 
                            ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, 2, getState(), "Connection state not valid to be rejected. ", hr));
                            break;

                        default:
                            break;
                        }
                        ExHandler.throwPlatformException(this, new PlatformExceptionImpl((new StringBuffer("CCNException not handled: ")).append(e).toString(), hr));
                    } else
                    {
                        ExHandler.throwPlatformException(this, new PlatformExceptionImpl((new StringBuffer("Exception other than CCNException: ")).append(e).toString()));
                    }
                }
                postCondition.waitTrue(timeoutMillis);
                // As in accept, only an interrupted wait with a non-initial cause is reported; a
                // plain timeout returns normally.
                if(!postCondition.test() && postCondition.interrupted())
                {
                    if(ProviderImpl.traceModule.isEnabled())
                        ProviderImpl.traceModule.trace((new StringBuffer("[")).append(this).append("] connAlertingSemaphore is interrupted in accept() ").toString());
                    if(postCondition.getCause() != CountedCondition.INITIAL_CAUSE)
                        ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Could not meet post conditions of accept()"));
                }
            }
            finally
            {
                postCondition = null;
            }
        else
            ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, 2, state, "Did not meet pre-conditions."));
    }

    public final Connection redirect(String dest)
        throws InvalidStateException, InvalidPartyException, MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException
    {
        // Defaults: condition false, calling search space 0, called address option 0, reason 0,
        // and the destination also passed as the c3 string.
        return redirect(dest, false, 0, 0, 0, dest);
    }

    public final Connection redirect(String dest, int condition)
        throws InvalidStateException, InvalidPartyException, MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException
    {
        // Only the value 1 maps to true; any other int means false.
        if(condition == 1)
            return redirect(dest, true, 0, 0, 0, dest);
        else
            return redirect(dest, false, 0, 0, 0, dest);
    }

    public final Connection redirect(String dest, int condition, int callingSearchSpace)
        throws InvalidStateException, InvalidPartyException, MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException
    {
        // Calling search space values outside 0 to 2 fall back to 0, so 5 becomes 0.
        if(callingSearchSpace < 0 || callingSearchSpace > 2)
            callingSearchSpace = 0;
        if(condition == 1)
            return redirect(dest, true, callingSearchSpace, 0, 0, dest);
        else
            return redirect(dest, false, callingSearchSpace, 0, 0, dest);
    }

    public final Connection redirect(String dest, int condition, int callingSearchSpace, int calledAddressOption)
        throws InvalidStateException, InvalidPartyException, MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException
    {
        if(callingSearchSpace < 0 || callingSearchSpace > 2)
            callingSearchSpace = 0;
        if(condition == 1)
            return redirect(dest, true, callingSearchSpace, calledAddressOption, 0, dest);
        else
            return redirect(dest, false, callingSearchSpace, calledAddressOption, 0, dest);
    }

    public final Connection redirect(String dest, int condition, int callingSearchSpace, String c3)
        throws InvalidStateException, InvalidPartyException, MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException
    {
        if(callingSearchSpace < 0 || callingSearchSpace > 2)
            callingSearchSpace = 0;
        // Supplying c3 forces called address option 2.
        if(condition == 1)
            return redirect(dest, true, callingSearchSpace, 2, 0, c3);
        else
            return redirect(dest, false, callingSearchSpace, 2, 0, c3);
    }

    public final Connection redirect(String dest, boolean condition, int callingSearchSpace)
        throws InvalidStateException, InvalidPartyException, MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException
    {
        if(callingSearchSpace < 0 || callingSearchSpace > 2)
            callingSearchSpace = 0;
        return redirect(dest, condition, callingSearchSpace, 0, 0, dest);
    }

    public final Connection redirect(String dest, boolean condition, int callingSearchSpace, int calledAddressOption, int reason, String c3)
        throws InvalidStateException, InvalidPartyException, MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException
    {
        // Adds a null c4 and modifyingCalledParty 0.
        return redirect(dest, condition, callingSearchSpace, calledAddressOption, reason, c3, null, 0);
    }

    public final Connection redirect(String dest, int condition, int callingSearchSpace, int calledAddressOption, String GeneratedBy, String GeneratingAddress, String ReferAddress)
        throws InvalidStateException, InvalidPartyException, MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException
    {
    	if(callingSearchSpace < 0 || callingSearchSpace > 2)
            callingSearchSpace = 0;
        boolean cond;
        if(condition == 1)
            cond = true;
        else
            cond = false;
        // GeneratedBy travels in the c3 position with reason 0, and c4 is null.
        return redirect(dest, cond, callingSearchSpace, calledAddressOption, 0, GeneratedBy, null, 0,GeneratingAddress,ReferAddress);
    }
    public final Connection redirect(String dest, boolean condition, int callingSearchSpace, int calledAddressOption, int reason, String c3, String c4,int modifyingCalledParty)
            throws InvalidStateException, InvalidPartyException, MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException
        {
    	// Generating and refer addresses default to null.
    	return redirect(dest, condition, callingSearchSpace, calledAddressOption, reason, c3, c4, modifyingCalledParty, null, null); 
        }
    
    
    public final Connection redirect(String dest, boolean condition, int callingSearchSpace, int calledAddressOption, int reason, String c3, String c4,int modifyingCalledParty,
                                     String GeneratingAddress, String ReferAddress)
        throws InvalidStateException, InvalidPartyException, MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException
    { 
        // Called address option values outside 0 to 2 become 0.
        if(calledAddressOption != 0 && calledAddressOption != 1 && calledAddressOption != 2)
            calledAddressOption = 0;
        if(ProviderImpl.traceModule.isEnabled())
            provider.traceRequest((new StringBuffer("[")).append(this).append("]Request: redirect(").append(dest).append(", ").append(JTAPIDecoder.getRedirectCondition(condition)).append(", ").append(JTAPIDecoder.getRedirectCallingSearchSpace(callingSearchSpace)).append(", ").append(JTAPIDecoder.getRedirectCalledAddressOption(calledAddressOption)).append(",").append(JTAPIDecoder.getRedirectReason(reason)).append(",").append(c3).append(",").append(c4).append(",").append(JTAPIDecoder.getModifiedCallingPartyOption(modifyingCalledParty)).append(")").toString());
        provider.assertValidState();
        assertValidAddress();
        if(dest == null || dest.length() == 0)
            ExHandler.throwInvalidPartyException(this, new InvalidPartyExceptionImpl(1, "Destination must be a valid telephone number."));
        ICCNCall call;
        CountedCondition copyConnsAddedSemaphore = null;
        try
        {
            // The request controller's call takes priority over currentCall.
            call = getRequestControllerCall();
            if(call == null)
                call = currentCall;
            if(canRedirect(call))
            {
                // Decides whether a new connection should appear on the call. If so, a counting
                // semaphore is placed on the owning call before the request, so the
                // connection-added path can count it.
                boolean addEnabled = isRedirectAllowed(dest, callingSearchSpace);
                if(addEnabled)
                {
                    copyConnsAddedSemaphore = new CountedCondition();
                    ownerCall.redirectConnAddedSemaphore = copyConnsAddedSemaphore;
                }

                try
                {
                    // modifyingCalledParty 0 is always allowed, 1 only when the provider
                    // capabilities permit it, and any other value is refused.
                    if(modifyingCalledParty != 0 && (modifyingCalledParty != 1 || !((ProviderCapabilitiesImpl)provider.getProviderCapabilities()).canModifyCallingParty()))
                    {
                        ExHandler.throwPrivilegeViolationException(this, new PrivilegeViolationExceptionImpl(0, "Redirect Failure : User cannot to change CGPN"));
                    } else
                    {
                        call.Redirect(dest, condition, callingSearchSpace, calledAddressOption, reason, c3, c4, modifyingCalledParty, GeneratingAddress, ReferAddress);
                    }
                }
                catch(Exception e)
                {
                    if(e instanceof CCNException)
                    {
                        int hr = ((CCNException)e).getHResult();
                        switch(hr)
                        {
                        case -1932787707: 
                        case -1932787706: 
                            ExHandler.throwInvalidPartyException(this, new InvalidPartyExceptionImpl(0, "Illegal calling party. ", hr));

                        case -1932787705: 
                            ExHandler.throwResourceUnavailableException(this, new ResourceUnavailableExceptionImpl(1, "Originator is unable to initiate call. ", hr));

                        case -1932787703: 
                            ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, 2, getState(), "Call state not valid. ", hr));

                        case -1932787660: 
                            ExHandler.throwInvalidPartyException(this, new InvalidPartyExceptionImpl(1, "Request failed because of an invalid destination. ", hr));

                        case -1932787649: 
                            ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Request failed because destination was busy.", hr));

                        case -1932787513: 
                            ExHandler.throwPrivilegeViolationException(this, new PrivilegeViolationExceptionImpl(0, "illegal parameter usage"));

                        case -1932787506: 
                            ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Request failed because of invalid cmcCode", hr));

                        case -1932787509: 
                            ExHandler.throwPlatformException(this, new PlatformExceptionImpl(" Request failed because cmcCode is required", hr));

                        case -1932787508: 
                            ExHandler.throwPlatformException(this, new PlatformExceptionImpl(" Request failed because facCode and cmcCode are required", hr));

                        case -1932787507: 
                            ExHandler.throwPlatformException(this, new PlatformExceptionImpl(" Request failed because of invalid facCode ", hr));

                        case -1932787510: 
                            ExHandler.throwPlatformException(this, new PlatformExceptionImpl(" Request failed because facCode is required ", hr));
                            break;

                        default:
                            break;
                        }
                        ExHandler.throwPlatformException(this, new PlatformExceptionImpl((new StringBuffer("CCNException not handled: ")).append(e).toString(), hr));
                    } else
                    {
                        ExHandler.throwPlatformException(this, new PlatformExceptionImpl((new StringBuffer("Exception other than CCNException: ")).append(e).toString()));
                    }
                }

                // When no new connection is expected, the result is this connection if the
                // destination equals this address's name, and null otherwise.
                if(!addEnabled)
                {
                    if(dest != null && dest.equals(address.getName())) return (Connection)this;
                    return null;
                }

                // Wait for the redirected connection to be added to the call.
                if(copyConnsAddedSemaphore != null)
                {
                    // Waits up to timeoutMillis for one added connection. An interrupt with the
                    // initial cause yields null, while any other interrupt is reported as a
                    // timeout.
                    copyConnsAddedSemaphore.waitForCount(1, timeoutMillis);
                    if(copyConnsAddedSemaphore.test() < 1 && copyConnsAddedSemaphore.interrupted())
                    {
                        if(ProviderImpl.traceModule.isEnabled())
                            ProviderImpl.traceModule.trace((new StringBuffer("[")).append(this).append("] copyConnsAddedSemaphore interrupted in redirect").toString());
                        int cause = copyConnsAddedSemaphore.getCause();
                        if(cause == CountedCondition.INITIAL_CAUSE)
                            return null;
                        ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Timeout - Could not meet post conditions of request"));
                    }
                }

                // The last element of the call's connection array is returned as the redirect
                // result.
                Connection copyConns[] = ownerCall.getConnections();
                if(copyConns != null && copyConns.length >= 1)
                    return copyConns[copyConns.length - 1];
                ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Could not meet post conditions of request"));
            } else
            {
                ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, 2, state, "Did not meet pre-conditions."));
            }
        }
        finally
        {
            // Clears the call's semaphore only if it is still the one this request installed, so a
            // semaphore from a later redirect is left in place.
            if(copyConnsAddedSemaphore == ownerCall.redirectConnAddedSemaphore) { 
                ownerCall.redirectConnAddedSemaphore = null;
            } 
        }
        return null;
    }

    /**
     * Picks a reference address: the first address on the call, other than this one, that is
     * inactive, or else the call's calling address. Lookup exceptions are traced and leave
     * destAddr or the inactive address unset. Example: redirecting to this connection's own name
     * and partition gives false, so redirect returns this connection without waiting.
     */
    private final boolean isRedirectAllowed(String dest, int callingSearchSpace) { 
        AddressImpl destAddr = null;
        AddressImpl inactiveConnAddr = null;
        
        try { 
            destAddr = provider.getIntraAddressByName(dest);            
            AddressImpl curCallConnAddr[] = ownerCall.getAddresses();
            if( curCallConnAddr != null ) {
                for( int i = 0, len = curCallConnAddr.length; i < len; i++ ) { 
                    if( curCallConnAddr[i] != address && !curCallConnAddr[i].isActive() ) { 
                        inactiveConnAddr = curCallConnAddr[i];
                        break;
                    } 
                } 
            } 
        } catch (Exception e) { 
            ProviderImpl.traceModule.trace((new StringBuffer("[")).append(this).append("] Exception e = ").append(provider.logApplicationException(e)).toString());
        } 

        AddressImpl firstConnCallingAddr = 
            ( inactiveConnAddr != null ) ? inactiveConnAddr : (AddressImpl)ownerCall.getCallingAddress();
        
        // No new connection is expected when neither the reference address nor the destination is
        // active.
        if( !firstConnCallingAddr.isActive() && ( destAddr == null || !destAddr.isActive() ) ) 
            return false;
        
        if( destAddr != null && destAddr.getName().equals(address.getName()) 
            && equalOrBothNull(destAddr.getPartition(), address.getPartition()) && callingSearchSpace == 2 ) 
            return false;
        if( destAddr != null && destAddr.getName().equals(address.getName()) 
            && equalOrBothNull(destAddr.getPartition(), address.getPartition()) ) 
            return false;

        return true;
    } 

    /**
     * Dials extra digits on the current call and returns without waiting for any post-condition.
     */
    public final void addToAddress(String dest)
        throws InvalidStateException, MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException
    {
        if(ProviderImpl.traceModule.isEnabled())
            provider.traceRequest((new StringBuffer("[")).append(this).append("]Request: addToAddress (").append(dest).append(")").toString());
        provider.assertValidState();
        assertValidAddress();
        if(dest == null || dest.length() == 0)
        {
        	ProviderImpl.traceModule.trace("CallImpl.addToAddress() caught PlatformExceptionImpl: At least one digit must be specified.");
            ExHandler.throwPlatformException(this, new PlatformExceptionImpl("At least one digit must be specified."));
        }
        if(canAddToAddress())
        {
            try
            {
                // Restarts the timer of the call's connection-added semaphore, if one is set,
                // before dialing.
                if(ownerCall.connAddedSemaphore != null)
                    ownerCall.connAddedSemaphore.resetTimer();
                
                currentCall.Dial(dest);
            }
            catch(Exception e)
            {
                if(e instanceof CCNException)
                {
                    int hr = ((CCNException)e).getHResult();
                    switch(hr)
                    {
                    case -1932787706: 
                        ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Illegal calling party", hr));

                    case -1932787705: 
                        ExHandler.throwResourceUnavailableException(this, new ResourceUnavailableExceptionImpl(1, "Originator is unable to initiate call. ", hr));

                    case -1932787703: 
                        ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, 2, getState(), "Call state not valid. ", hr));
                        break;

                    default:
                        break;
                    }
                    ExHandler.throwPlatformException(this, new PlatformExceptionImpl((new StringBuffer("CCNException not handled: ")).append(e).toString(), hr));
                } else
                {
                    ExHandler.throwPlatformException(this, new PlatformExceptionImpl((new StringBuffer("Exception other than CCNException: ")).append(e).toString()));
                }
            }
        } else
        {
            // The message reports the call-control state, which canAddToAddress checks, while the
            // exception records the basic state.
            ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, 1, state, (new StringBuffer("Did not meet pre-conditions (state=")).append(callControlState).append(").").toString()));
        }
    }

    public final String park()
        throws InvalidStateException, ResourceUnavailableException, PrivilegeViolationException
    {
        if(ProviderImpl.traceModule.isEnabled())
            provider.traceRequest((new StringBuffer("[")).append(this).append("]Request: park").toString());
        provider.assertValidState();
        // An inactive address is rejected before assertValidAddress runs.
        if(!address.isActive())
            ExHandler.throwPrivilegeViolationException(this, new PrivilegeViolationExceptionImpl(-1932787707));
        assertValidAddress();
        String result = null;
        try
        {
            if(canPark())
            {
                try
                {
                    ICCNCall requestControllerCall = getRequestControllerCall();
                    if(requestControllerCall != null)
                    {
                        // Parking through a controller uses its call and then forgets the
                        // controller.
                        result = requestControllerCall.Park();
                        requestController = null;
                    } else
                    {
                        result = currentCall.Park();
                    }
                }
                catch(Exception e)
                {
                    if(e instanceof CCNException)
                    {
                        int hr = ((CCNException)e).getHResult();
                        switch(hr)
                        {
                        case -1932787707: 
                        case -1932787703: 
                            ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, 2, getState(), "Call state not valid."));
                            break;

                        default:
                            break;
                        }
                        ExHandler.throwPlatformException(this, new PlatformExceptionImpl((new StringBuffer("CCNExcepiton not handled:")).append(e).toString(), hr));
                    } else
                    {
                        ExHandler.throwPlatformException(this, new PlatformExceptionImpl((new StringBuffer("Exception other than CCNException:")).append(e).toString()));
                    }
                }
                // A null park result counts as a failed post-condition.
                if(null != result)
                    return result;
                ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Could not meet post conditions of park()"));
            } else
            {
                ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, 2, state, "Did not meet pre-conditions."));
            }
            return null;
        }
        catch(Throwable tw)
        {
            throw tw;
        }
    }

    /**
     * Park needs an internal connection in ESTABLISHED and basic state 51, and the controller's
     * call, or else the current call, must not be in use remotely.
     */
    final boolean canPark()
    {
        if(isExternal())
            return false;
        ICCNCall requestControllerCall = getRequestControllerCall();
        if(requestControllerCall != null)
        {
            if(requestControllerCall.isRemoteInUse())
                return false;
        } else
        if(currentCall != null && currentCall.isRemoteInUse())
            return false;
        return 88 == callControlState && 51 == state;
    }

    public final Connection park(String dest)
        throws InvalidStateException, MethodNotSupportedException, PrivilegeViolationException, InvalidPartyException, ResourceUnavailableException
    {
    	throw new MethodNotSupportedExceptionImpl("Unimplemented");
    }

    /**
     * Produces address, call and call-control state name; the trace messages in this class use it
     * as their prefix.
     */
    public final String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append('[');
        buffer.append(address.toPrintString());
        buffer.append('/');
        buffer.append(ownerCall);
        buffer.append("]->");
        buffer.append(stateName());
        return buffer.toString();
    }

    final String stateName()
    {
        return stateName(getCallControlState());
    }

    /**
     * Values outside the named set yield "Illegal:" followed by the number, so 92 gives
     * "Illegal:92".
     */
    static final String stateName(int state)
    {
        switch(state)
        {
        case 86: // 'V'
            return "NETWORK_REACHED";

        case 80: // 'P'
            return "IDLE";

        case 89: // 'Y'
            return "DISCONNECTED";

        case 82: // 'R'
            return "QUEUED";

        case 83: // 'S'
            return "ALERTING";

        case 90: // 'Z'
            return "FAILED";

        case 84: // 'T'
            return "INITIATED";

        case 88: // 'X'
            return "ESTABLISHED";

        case 81: // 'Q'
            return "OFFERED";

        case 87: // 'W'
            return "NETWORK_ALERTING";

        case 91: // '['
            return "UNKNOWN";

        case 85: // 'U'
            return "DIALING";
        }
        return (new StringBuffer("Illegal:")).append(state).toString();
    }

    public final int getReason()
    {
        return reason;
    }

    /**
     * Addresses outside the provider's domain are refused, intra-provider addresses must pass
     * their in-service check, and other address types pass unchecked.
     */
    public final void assertValidAddress()
        throws PrivilegeViolationException, InvalidStateException
    {
        if(address instanceof ExtraProviderAddress)
            ExHandler.throwPrivilegeViolationException(this, new PrivilegeViolationExceptionImpl(0, "Connection address is not in the Provider's domain."));
        else
        if(address instanceof IntraProviderAddress)
            ((IntraProviderAddress)address).checkInService();
    }

    /**
     * Null-tolerant string equality: ("A","A") and (null,null) give true, while (null,"A") gives
     * false.
     */
    private boolean equalOrBothNull(String str1, String str2) { 
        if( str1 != null && str2 != null && str1.equals(str2) )
            return true;
        if( str1 == null && str2 == null ) 
            return true;
        return false;
    } 

}
