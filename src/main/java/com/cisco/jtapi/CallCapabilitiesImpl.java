package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.capabilities.CallControlCallCapabilities;
import javax.telephony.capabilities.CallCapabilities;

final class CallCapabilitiesImpl extends Capabilities 
    implements CallCapabilities, CallControlCallCapabilities {

    // Data used to decide the value of capabilities
    CallImpl call = null;
    /**
     * Terminal and address stay null unless the three-argument constructor is used; canConnect
     * passes them on as they are.
     */
    Terminal terminal = null;
    Address address = null;

    CallCapabilitiesImpl() {
        super(true);
    }

    CallCapabilitiesImpl(CallImpl c) {
        this();
        call = c;
    }

    CallCapabilitiesImpl(CallImpl c, Terminal t, Address a) {
        this(c);
        terminal = t;
        address = a;
    }

    /**
     * Determines if this call can be connected.
     *
     * @return <code>true</code> if there is no call, otherwise whether the
     *         call matches the terminal and address.
     */
    public final boolean canConnect() {
        // Without a call every answer is permissive, except canConference and
        // canSetConferenceEnable, which return false.
        if (call != null) {
            return
                call.
                matchesTerminalAddress(terminal, address);
        } else {
            return true;
        }
    }

    /**
     * Determines if dropping this call is allowed.
     *
     * @return <code>true</code> if there is no call, otherwise whether the
     *         call has an active connection.
     */
    public final boolean canDrop() {
        if (call != null) {
            return call.hasActiveConnection();
        } else {
            return true;
        }
    }

    /**
     * This method always returns <code>true</code>.
     */

    public final boolean canOffHook() { 
        return true;
    } 

    /**
     * This method always returns <code>true</code>.
     */
  
    public final boolean canSetConferenceController() { 
        return true;
    }
 
    /**
     * This method always returns <code>true</code>.
     */

    public final boolean canSetTransferController() { 
      return true;
    }

    /**
     * This method always returns <code>false</code>.
     */  

    public final boolean canSetTransferEnable() {  
        return false;
    }
    /**
     * Determines if it is permissible to set the conference enable flag 
     * for this call.
     *
     * @return <code>true</code> if the call accepts setting the conference
     *         enable flag. Returns <code>false</code> otherwise or if there
     *         is no call.
     */
    public final boolean canSetConferenceEnable() {
        if (call != null) {
            try {
                // The call's check is run only for its exceptions. Any exception at all, not only
                // a state error, yields false.
                call.canSetConferenceEnable();
                return true;
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Determines if this call can be transferred.
     *
     * @return the result of <code>canTransfer(Call)</code> for this call.
     */
    public final boolean canTransfer() {
        // try transfer with call as the dest
        return canTransfer(call);
    }

    /**
     * Determines if this call can be transferred to the given call.
     * 
     * @param c The <code>Call</code> that is the destination for 
     *          the transfer operation.
     *
     * @return <code>true</code> if there is no call, otherwise whether the
     *         call is active.
    */
    public final boolean canTransfer(Call c) {
        if (call != null) {
            // Both transfer checks depend only on whether this call is active.
            return call.isActive();
        } else {
            return true;
        }
    }

    /**
     * Determines if this call can be transferred to the given address.
     *
     * @param address address String name for the call 
     *                transfer destination.
     *
     * @return <code>true</code> if there is no call, otherwise whether the
     *         call is active.
     */
    public final boolean canTransfer(String address) {
        if (call != null) {
            return call.isActive();
        } else {
            return true;
        }
    }

    /**
     * Determines if this call can be conferenced.
     *
     * @return <code>false</code> if there is no call, otherwise whether the
     *         call is not delivering events.
     */
    public final boolean canConference() {
        if (call != null) {
            // A conference is allowed only while the call isn't delivering events.
            return call.isNotDeliveringEvents();
        } else {
            return false;
        }
    }

    /**
     * This method always returns <code>false</code>.
     */
    public final boolean canAddParty() {
        return false;
    }

    /**
     * Determines whether it is valid to start a consultation call.
     *
     * @return <code>true</code> if there is no call, otherwise whether the
     *         call is idle.
     */
    public final boolean canConsult() {
        // should be in the idle state
        if (call != null) {
            // All three consult checks require an idle call.
            return call.isIdleCall();
        } else {
            return true;
        }
    }

    /**
     * Determines whether it is valid to start a consultation call from the 
     * given origination <code>TerminalConnection</code> to a destination.
     *
     * @param orig The originating <code>TerminalConnection</code>.
     * @param dest The destination address string.
     *
     * @return <code>true</code> if there is no call, otherwise whether the
     *         call is idle.
     */
    public final boolean canConsult(TerminalConnection orig, String dest) {
        // should be in the idle state
        if (call != null) {
            return call.isIdleCall();
        } else {
            return true;
        }
    }

    /**
     * Determines whether it is valid to start a consultation call from the 
     * given originator <code>TerminalConnection</code>.
     *
     * @param orig The originating <code>TerminalConnection</code>.
     *
     * @return <code>true</code> if there is no call, otherwise whether the
     *         call is idle.
     */
    public final boolean canConsult(TerminalConnection orig) {
        // should be in the idle state
        if (call != null) {
            return call.isIdleCall();
        } else {
            return true;
        }
    }
}
