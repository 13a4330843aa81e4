/*
 * Declares the forwarding type and destination that take part in ProtocolElement serialization;
 * with no constructor, both start at 0 and null.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/** CtiCallForwardInformation structure definition.
 */
public final class CtiCallForwardInformation extends ProtocolElement {
    // Public Fields
    public int CfwdType;
    /**
     * Field names start with capitals, and a reflected Field will carry them exactly as spelled.
     */
    public String CallFwdDestination;
    // Serializable Fields
    private static final Field [] calculateSerializableFields = calculateSerializableFields(CtiCallForwardInformation.class);
    // ProtocolElement API
    final Field [] getSerializableFields() { return calculateSerializableFields;}
}
