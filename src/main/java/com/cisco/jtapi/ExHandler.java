/*
 * Static helpers that write a debug trace line naming the source object and the exception message,
 * then rethrow the same exception instance they were given. Each parameter uses the package's
 * implementation type while the throws clause names the public JTAPI or Cisco extension type, so
 * callers declare only the public type. No method here returns normally.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoRegistrationException;
import com.cisco.jtapi.extensions.CiscoUnregistrationException;

import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.ResourceUnavailableException;

final class ExHandler {
    /**
     * The trace string is concatenated before debug() is called, so it is built even when debug
     * output is off. toThrow is used only through its string form, giving for example
     * "[X]PlatformExceptionImpl caught: msg".
     */
    final static void throwPlatformException(Object toThrow, PlatformExceptionImpl ex) throws PlatformException {
        ProviderImpl.traceModule.debug("[" + toThrow + "]PlatformExceptionImpl caught: " + ex.getMessage());
        throw ex;
    }

    final static void throwInvalidArgumentException(Object toThrow, InvalidArgumentExceptionImpl ex) throws InvalidArgumentException {
        ProviderImpl.traceModule.debug("[" + toThrow + "]InvalidArgumentExceptionImpl caught: " + ex.getMessage());
        throw ex;
    }

    final static void throwInvalidStateException(Object toThrow, InvalidStateExceptionImpl ex) throws InvalidStateException {
        ProviderImpl.traceModule.debug("[" + toThrow + "]InvalidStateExceptionImpl caught: " + ex.getMessage());
        throw ex;
    }

    final static void throwResourceUnavailableException(Object toThrow, ResourceUnavailableExceptionImpl ex) throws ResourceUnavailableException {
        ProviderImpl.traceModule.debug("[" + toThrow + "]ResourceUnavailableExceptionImpl caught: " + ex.getMessage());
        throw ex;
    }

    final static void throwInvalidPartyException(Object toThrow, InvalidPartyExceptionImpl ex) throws InvalidPartyException {
        ProviderImpl.traceModule.debug("[" + toThrow + "]InvalidPartyExceptionImpl caught: " + ex.getMessage());
        throw ex;
    }

    final static void throwPrivilegeViolationException(Object toThrow, PrivilegeViolationExceptionImpl ex) throws PrivilegeViolationException {
        ProviderImpl.traceModule.debug("[" + toThrow + "]PrivilegeViolationExceptionImpl caught: " + ex.getMessage());
        throw ex;
    }

    /**
     * Unlike the other helpers, this one uses the same LineOpenFailedException class for both the
     * parameter and the throws clause.
     */
    final static void throwLineOpenFailedException(Object toThrow, LineOpenFailedException ex) throws LineOpenFailedException {
        ProviderImpl.traceModule.debug("[" + toThrow + "]LineOpenFailedException caught: " + ex.getMessage());
        throw ex;
    }

    /**
     * The compiler treats calls to these void methods as possibly returning, so a caller that must
     * return a value still needs a return or throw after the call.
     */
    final static void throwProviderUnavailableException(Object toThrow, ProviderUnavailableExceptionImpl ex) throws ProviderUnavailableException {
        ProviderImpl.traceModule.debug("[" + toThrow + "]ProviderUnavailableExceptionImpl caught: " + ex.getMessage());
        throw ex;
    }

    /**
     * The two registration helpers use the same trace-then-rethrow pattern for the Cisco extension
     * exception types.
     */
    final static void throwCiscoRegistrationException(Object toThrow, CiscoRegistrationExceptionImpl ex) throws CiscoRegistrationException {
        ProviderImpl.traceModule.debug("[" + toThrow + "]CiscoRegistrationExceptionImpl caught: " + ex.getMessage());
        throw ex;
    }

    final static void throwCiscoUnregistrationException(Object toThrow, CiscoUnregistrationExceptionImpl ex) throws CiscoUnregistrationException {
        ProviderImpl.traceModule.debug("[" + toThrow + "]CiscoUnregistrationExceptionImpl caught: " + ex.getMessage());
        throw ex;
    }
}
