/*
 * Checked exception for a failed de-registration, carrying an optional message, so callers must
 * catch or declare it.
 */
package com.cisco.jtapi.extensions;

/**
 * CiscoUnregistrationException signals that a de-registration failed.
 */
public class CiscoUnregistrationException extends Exception
{
    public CiscoUnregistrationException() {}

    public CiscoUnregistrationException(String  info ) {
        super(info);
    }
}
