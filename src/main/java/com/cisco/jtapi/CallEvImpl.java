/*
 * Abstract base for call events in which every constructor ends in the CallObservable overload.
 * That overload builds the trace-aware message, hands it and the causes to EvImpl, and keeps the
 * call when it is a CallImpl. The Connection and TerminalConnection overloads first walk up to
 * their Call, and the overloads without a cause supply 136. The calling, called and
 * last-redirected fields are not set here, so they stay null unless other code assigns them.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoCallEv;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;

abstract class CallEvImpl extends EvImpl implements CiscoCallEv {

    /**
     * Stays null when the event was built from a CallObservable that is not a CallImpl.
     */
    CallImpl call;
    Address callingAddress;
    Terminal callingTerminal;
    Address calledAddress;
    Address lastRedirectedAddress;
    int ciscoCause;

    /**
     * The Call must also implement CallObservable, or this cast throws ClassCastException.
     */
    CallEvImpl(String msg, Call call, int mc, int ciscoCause, int cause, int ciscoReason) {
        this(msg, (CallObservable) call, mc, ciscoCause, cause, ciscoReason);
    }

    CallEvImpl(String msg, CallObservable call, int mc, int ciscoCause, int cause, int ciscoReason) {
        // With debug tracing on, the message gets a prefix: for a CallImpl it is "(" + provider ID
        // + ") " + call ID + " " + msg, for example "(<provider ID>) <call ID> CallInvalidEv", and
        // any other observable contributes its toString() instead. With tracing off, msg passes
        // unchanged. EvImpl receives mc, cause, ciscoReason, ciscoCause, which is a different
        // order from this constructor's parameters.
        super(ProviderImpl.traceModule.isDebugEnabled() ?
                (((call instanceof CallImpl) ?
                ("(" + ((ProviderImpl) ((CallImpl) call).getProvider()).getProviderID() +
                ") " + ((CallImpl) call).getCallID().toString()) : call.toString())
                + " " + msg) : msg, mc, cause, ciscoReason, ciscoCause);
        this.ciscoCause = ciscoCause;
        // The instanceof check keeps non-CallImpl observables from causing a ClassCastException;
        // in that case getCall returns null.
        if (call instanceof CallImpl) {
            this.call = (CallImpl) call;
        }
    }

    /**
     * This overload has no cause parameter, so it inserts 136 as the cause and continues through
     * the Call overload.
     */
    public CallEvImpl(String msg, Call call, int mc, int ciscoCause, int ciscoReason) {
        this(msg, call, mc, ciscoCause, 136, ciscoReason);
    }

    /**
     * Resolves the connection's Call before delegating, so con must be non-null.
     */
    public CallEvImpl(String msg, Connection con, int mc, int ciscoCause, int cause, int ciscoReason) {
        this(msg, con.getCall(), mc, ciscoCause, cause, ciscoReason);
    }

    CallEvImpl(String msg, Connection con, int mc, int ciscoCause, int ciscoReason) {
        this(msg, con, mc, ciscoCause, 136, ciscoReason);
    }

    /**
     * Walks from the terminal connection to its Connection and then to its Call; both tc and its
     * connection must be non-null.
     */
    public CallEvImpl(String msg, TerminalConnection tc, int mc, int ciscoCause, int cause, int ciscoReason) {
        this(msg, tc.getConnection().getCall(), mc, ciscoCause, cause, ciscoReason);
    }

    CallEvImpl(String msg, TerminalConnection tc, int mc, int ciscoCause, int ciscoReason) {
        this(msg, tc, mc, ciscoCause, 136, ciscoReason);
    }

    public final Call getCall() {
        return call;
    }

    public final Address getCallingAddress() {
        return callingAddress;
    }

    public final Terminal getCallingTerminal() {
        return callingTerminal;
    }

    public final Address getCalledAddress() {
        return calledAddress;
    }

    public final Address getLastRedirectedAddress() {
        return lastRedirectedAddress;
    }

    public int getCiscoCause() {
        return ciscoCause;
    }

    /**
     * ciscoFeatureReason is not declared in this class, so the value comes from the superclass.
     */
    public int getCiscoFeatureReason() {
        return ciscoFeatureReason;
    }

}
