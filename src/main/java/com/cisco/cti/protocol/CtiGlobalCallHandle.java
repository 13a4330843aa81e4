/*
 * Pairs a call manager ID with a call ID for ProtocolElement serialization; without constructors,
 * both start at 0.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/** CtiGlobalCallHandle structure definition.
 */
public final class CtiGlobalCallHandle extends ProtocolElement {
    // Public Fields
    public int callManagerID;
    /**
     * Named callID here, whereas CtiCallHandle uses callLegID, so the two handles are not
     * interchangeable by field name.
     */
    public int callID;
    // Serializable Fields
    private static final Field [] calculateSerializableFields = calculateSerializableFields(CtiGlobalCallHandle.class);
    // ProtocolElement API
    final Field [] getSerializableFields() { return calculateSerializableFields; }
}
