package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/** CtiCallHandle structure definition.
 */
public final class CtiCallHandle extends ProtocolElement {
    // Constructors

    /**
     * Constructs an empty CtiCallHandle
     */
    public CtiCallHandle() {}

    /**
     * Constructs a CtiCallHandle
     * @param callManagerIDArg
     * @param callLegIDArg
     */
    public CtiCallHandle(int callManagerIDArg, int callLegIDArg) {
        // Values are stored as given. The empty constructor leaves both IDs at 0.
        this.callManagerID = callManagerIDArg;
        this.callLegID = callLegIDArg;
    }
    // Public Fields

    public int callManagerID;
    /**
     * Unlike ClientCallHandle, this pair is a ProtocolElement and goes through the shared
     * reflected field list.
     */
    public int callLegID;
    // Serializable Fields
    private static final Field [] calculateSerializableFields = calculateSerializableFields(CtiCallHandle.class);
    // ProtocolElement API
    final Field [] getSerializableFields() { return calculateSerializableFields; }
}
