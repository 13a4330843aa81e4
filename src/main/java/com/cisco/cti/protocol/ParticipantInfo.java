package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Participant Information
 */
public final class ParticipantInfo extends ProtocolElement {
    /** Number of participant of a call*/
    public String participantNumber;

    /** Unmodified number of participant of a call*/
    public String unModifiedParticipantNumber;

    /** name of participant */
    public String  participantName;

    /** presentation indicator for number*/
    public boolean numberPI;

    /** presentation indicator for name*/
    public boolean namePI;

    /** Type of CallManager endpoint of participant*/
    public int endpointType;

    /** Call state for participant a particular call 
        as contained in the CallManager*/
    public int state;

    /** unmodified unicode display name of the participant */
    public UnicodeString unModifiedPaticipantUnicodeDisplayName;

    /** Participant Locale */
    public int participantLocale;

    /** PartyDNInfo*/
    public PartyDNInfo participantDNInfo;

    /**
     * Returns the metadata describing the serializable field of this
     * class.
     * @return meta data describing serializable members
     */
    final Field[] getSerializableFields() {
        // This is the one array computed at class initialization and shared by all instances, so
        // it must not be modified. With no explicit constructor, every field starts null, zero or
        // false.
        return calculateSerializableFields;
    }

    
    /** The set of serializable fields */
    private static final Field[] calculateSerializableFields = 
        calculateSerializableFields(ParticipantInfo.class);
}
