package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Party Information
 */
public final class PartyInfo extends ProtocolElement {
    /** Reason why this device disconnected from the call (applicable only
        when partyStatus is CCM_FALSE */
    public int cause;

    /** used in cases where the device in the call belongs to a remote callManager */
    public int callManagerID;

    /** Unique CallManager identifier for the call the party is currently on
        Identifies this call for any signalling actions done on the call
     */
    public int callLegID;

    /** type of CallManager endpoint */
    public int deviceType;

    /** set to true if this party is on hold */
    public boolean isHolding;

    /** RouteElement Partition */
    public String partition;

    /** RouteElement Pattern */
    public String pattern;

    /** DN for this party */
    public String partyDN;

    /** Display name for this party */
    public String partyDNDisplayName;

    /** Voicemail information for this party */
    public String partyVoiceMailbox;

    /** Unicode display name for this party */
    public UnicodeString unicodeDisplayName;

    /**
     * No-args constructor for this class.
     */
    public PartyInfo() {
    }

    /**
     * Create a PartyInfo with the given values.
     * @param cause
     * @param callManagerID
     * @param callLegID
     * @param deviceType
     * @param isHolding
     * @param partition
     * @param pattern
     * @param partyDN
     * @param partyDNDisplayName
     * @param partyVoiceMailbox
     * @param unicodeDisplayName
     */
    public PartyInfo(int cause, int callManagerID, int callLegID,
    	    	     int deviceType, boolean isHolding,
    	    	     String partition, String pattern,
    	    	     String partyDN, String partyDNDisplayName,
    	    	     String partyVoiceMailbox, UnicodeString unicodeDisplayName) {
    	// Values are stored as given with no checks. cause only has meaning as described on its
    	// field. The no-args constructor leaves every field null, zero or false.
    	this.cause = cause;
    	this.callManagerID = callManagerID;
    	this.callLegID = callLegID;
    	this.deviceType = deviceType;
    	this.isHolding = isHolding;
    	this.partition = partition;
    	this.pattern = pattern;
    	this.partyDN = partyDN;
    	this.partyDNDisplayName = partyDNDisplayName;
    	this.partyVoiceMailbox = partyVoiceMailbox;
    	this.unicodeDisplayName = unicodeDisplayName ;
    }


    /**
     * Returns the metadata describing the serializable field of this
     * class.
     * @return meta data describing serializable members
     */
    final Field[] getSerializableFields() {
        // This is the shared array built once at class initialization. Changing its elements
        // affects every PartyInfo.
        return calculateSerializableFields;
    }
    /** The set of serializable fields */
    private static final Field[] calculateSerializableFields = 
        calculateSerializableFields(PartyInfo.class);
}
