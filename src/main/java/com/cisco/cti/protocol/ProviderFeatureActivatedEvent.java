/*
 * Event with code 133 that carries the featureID, the device, the dialed digits, and party info
 * for the called, calling and redirecting sides. The full constructor stores every argument as
 * given, with no null checks, so any of the reference fields may be null.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Code 133, sent when a feature registered with ProviderRegisterFeatureActivationRequest is used.
 */
public final class ProviderFeatureActivatedEvent extends ProviderEvent {
    public int featureID;
    public String deviceName;
    public String dialedDigits;
    public PartyInfo calledPartyInfo;
    public PartyInfo callingPartyInfo;
    public RedirectPartyInfo redirectPartyInfo;

    final Field[] getSerializableFields() { return calculateSerializableFields; }
    private static final Field[] calculateSerializableFields = calculateSerializableFields(ProviderFeatureActivatedEvent.class);

    public ProviderFeatureActivatedEvent(int featureID, String deviceName, String dialedDigits, PartyInfo calledPartyInfo, PartyInfo callingPartyInfo, RedirectPartyInfo redirectPartyInfo) {
	super(133);
	this.featureID = featureID;
	this.deviceName = deviceName;
	this.dialedDigits = dialedDigits;
	this.calledPartyInfo = calledPartyInfo;
	this.callingPartyInfo = callingPartyInfo;
	this.redirectPartyInfo = redirectPartyInfo;
    }
    /**
     * Leaves featureID 0 and every reference field null until they are assigned.
     */
    public ProviderFeatureActivatedEvent() { super(133); }
}
