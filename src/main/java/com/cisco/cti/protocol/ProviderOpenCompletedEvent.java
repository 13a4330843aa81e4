/*
 * Event under code 126 that carries no invoke id. It reports how the provider open ended, the
 * server's version text, whether park DNs are monitored and the traffic class for the socket.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Code 126, sent once the provider open has finished. A reason other than 0 is the error code of
 * a failed open.
 */
public final class ProviderOpenCompletedEvent extends ProviderEvent {
    public int reason;
    public String failureDescription;
    /** Version of the server. */
    public String providerInfoString;
    public boolean bMonitorCallParkDNs;
    /** Traffic class for the provider's socket. */
    public int precedenceValue;

    final Field[] getSerializableFields() { return calculateSerializableFields; }
    private static final Field[] calculateSerializableFields = calculateSerializableFields(ProviderOpenCompletedEvent.class);

    public ProviderOpenCompletedEvent(int reason, String failureDescription, String providerInfoString, boolean bMonitorCallParkDNs, int precedenceValue) {
	// ProviderEvent takes only the code; unlike requests and responses, no invoke id is passed.
	super(126);
	this.reason = reason;
	this.failureDescription = failureDescription;
	this.providerInfoString = providerInfoString;
	this.bMonitorCallParkDNs = bMonitorCallParkDNs;
	this.precedenceValue = precedenceValue;
    }
    /**
     * Every field stays at its default (reason 0, strings null, flag false) until it is set.
     */
    public ProviderOpenCompletedEvent() { super(126); }
}
