package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/** DNInfo structure definition.
 */
public final class DNInfo extends ProtocolElement {
    // Constructors

    /**
     * Constructs an empty DNInfo
     */
    public DNInfo() {}

    /**
     * Constructs a DNInfo of the specified type
     * @param nameArg
     * @param permanentLineIDArg
     * @param partitionArg
     */
    public DNInfo(String nameArg, int permanentLineIDArg, String partitionArg) {
        // Strings are stored as given and may be null. The empty constructor leaves name and
        // partition null and permanentLineID at 0.
        this.name = nameArg;
        this.permanentLineID = permanentLineIDArg;
        this.partition = partitionArg;
    }
    // Public Fields

    public String name;
    public int permanentLineID;
    public String partition;
    // Serializable Fields
    private static final Field [] calculateSerializableFields = calculateSerializableFields(DNInfo.class);
    // ProtocolElement API
    final Field [] getSerializableFields() { return calculateSerializableFields; }
}
