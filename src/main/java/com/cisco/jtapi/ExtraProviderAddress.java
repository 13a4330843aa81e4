/*
 * Address for a party outside the provider's domain, kept by ProviderImpl in its table of extra
 * addresses keyed by number and partition. Its only changing data is the inherited state field,
 * which here holds the address type. Every observer, terminal and feature method either returns
 * null, does nothing or raises an exception, so callers must check for null rather than expect
 * empty arrays.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.ICCNLine;
import com.cisco.jtapi.extensions.CiscoAddressCallInfo;

import javax.telephony.AddressObserver;
import javax.telephony.CallObserver;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.Terminal;
import javax.telephony.callcontrol.CallControlForwarding;
import javax.telephony.capabilities.AddressCapabilities;

/**
 * An address outside the provider's domain: the far party of a call. It has
 * no terminals and cannot be observed or controlled; it only keeps its
 * type, which the call managers set from the destination type.
 */
class ExtraProviderAddress extends AddressImpl {

    ExtraProviderAddress(String name, String partition, ProviderImpl provider) {
        super(name, partition, provider);
    }

    public final int getType() {
        // Returns the state field, which for this class holds the type set through setState, not a
        // call state.
        return state;
    }

    final void setState(int s) {
        // ProviderImpl.getExtraAddress calls this once, when it builds the address, with the
        // endpoint type if it is 1 or 2 and 4 otherwise.
        state = s;
    }

    final boolean isActive() {
        // Reads the inherited active flag; nothing in this class sets it.
        return active;
    }

    /**
     * Nothing is released when the last connection goes; the address stays in the provider's table
     * and is reused for the next call to the same party.
     */
    final void onConnectionsEmpty() { }

    public final Terminal[] getInServiceAddrTerminals() {
        // Null, not an empty array, as the address has no terminals; getTerminals and getTerminal
        // behave the same way.
        return null;
    }

    public final Terminal[] getTerminals() {
        return null;
    }

    public final Terminal getTerminal(ICCNLine line) {
        return null;
    }

    public final void addObserver(AddressObserver observer) {
        // Observing fails through ExHandler with a platform exception; the removal methods are
        // silent no-ops, so cleanup code never fails on them.
        ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Address is not in the Provider's domain."));
    }

    public final AddressObserver[] getObservers() {
        return null;
    }

    public final void removeObserver(AddressObserver observer) { }

    public final void addCallObserver(CallObserver observer) {
        ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Address is not in the Provider's domain."));
    }

    public final CallObserver[] getCallObservers() {
        return null;
    }

    public final void removeCallObserver(CallObserver observer) { }

    public final AddressCapabilities getCapabilities() {
        // A new capabilities object on each call, marked not observable.
        return new IntraProviderAddress$AddrCaps(false);
    }

    public final CiscoAddressCallInfo getAddressCallInfo(Terminal terminal) {
        return null;
    }

    // The address is not in the provider's domain, so none of the
    // call-control features apply to it.

    public final void clearCallConnections() throws PrivilegeViolationException {
        // Refused as a privilege violation with code 0 through ExHandler, while the feature
        // methods below throw MethodNotSupportedException directly.
        ExHandler.throwPrivilegeViolationException(this, new PrivilegeViolationExceptionImpl(0, "Address is not in the Provider's domain."));
    }

    public final void setRingerStatus(int volume) throws MethodNotSupportedException {
        throw new MethodNotSupportedExceptionImpl();
    }

    public final void setForwarding(CallControlForwarding[] forwarding) throws MethodNotSupportedException {
        throw new MethodNotSupportedExceptionImpl();
    }

    public final CallControlForwarding[] getForwarding() throws MethodNotSupportedException {
        throw new MethodNotSupportedExceptionImpl();
    }

    public final void cancelForwarding() throws MethodNotSupportedException {
        throw new MethodNotSupportedExceptionImpl();
    }

    public final boolean getDoNotDisturb() throws MethodNotSupportedException {
        throw new MethodNotSupportedExceptionImpl();
    }

    public final void setDoNotDisturb(boolean status) throws MethodNotSupportedException {
        throw new MethodNotSupportedExceptionImpl();
    }

    public final boolean getMessageWaiting() throws MethodNotSupportedException {
        throw new MethodNotSupportedExceptionImpl();
    }

    public final void setMessageWaiting(boolean status) throws MethodNotSupportedException {
        throw new MethodNotSupportedExceptionImpl();
    }

    public final void setAutoAcceptStatus(int status, Terminal terminal) throws MethodNotSupportedException {
        throw new MethodNotSupportedExceptionImpl();
    }

    public final int getAutoAcceptStatus(Terminal terminal) throws MethodNotSupportedException {
        throw new MethodNotSupportedExceptionImpl();
    }
}
