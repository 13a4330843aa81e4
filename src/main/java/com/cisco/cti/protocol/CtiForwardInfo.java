package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/** CtiForwardInfo structure definition.
 */
public final class CtiForwardInfo extends ProtocolElement {
    // Constructors

    /**
     * Constructs a CtiForwardInfo
     * @param fwdTypeArg
     * @param fwdDestinationArg
     */
    public CtiForwardInfo(int fwdTypeArg, String fwdDestinationArg) {
        // fwdDestination may be null; it is stored as given. The empty constructor leaves fwdType
        // at 0 and fwdDestination null.
        this.fwdType = fwdTypeArg;
        this.fwdDestination = fwdDestinationArg;
    }

    /**
     * Constructs an empty CtiForwardInfo
     */
    public CtiForwardInfo() {}
    // Public Fields

    public int fwdType;
    public String fwdDestination;
    // Serializable Fields
    private static final Field [] calculateSerializableFields = calculateSerializableFields(CtiForwardInfo.class);
    // ProtocolElement API
    final Field [] getSerializableFields() { return calculateSerializableFields; }
}
