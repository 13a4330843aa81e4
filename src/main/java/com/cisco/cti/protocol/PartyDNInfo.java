package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * PartyDNInfo structure
 */
public final class PartyDNInfo extends ProtocolElement {
    
    /** SIPUrl*/
    public SIPUrl sipUrl;
    /** unmodified SIPUrl*/
    public SIPUrl unModifiedsipUrl;
    /** partition*/
    public String partition;
    
    /**
     * Returns the metadata describing the serializable field of this
     * class.
     * @return meta data describing serializable members
     */
    final Field[] getSerializableFields() {
        // This is the shared array built once at class initialization, and the same instance is
        // returned on every call.
        return calculateSerializableFields;
    }

    
    /** The set of serializable fields */
    private static final Field[] calculateSerializableFields = 
        calculateSerializableFields(PartyDNInfo.class);
}
