package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/** CallSetupTransferResponse structure definition.
 */
public final class CallSetupTransferResponse extends Response {
    // Constructors

    /**
     * Constructs an empty CallSetupTransferResponse
     */
    public CallSetupTransferResponse() {
      // Response takes the code first; both constructors pass 83. The empty form leaves both
      // consult IDs at 0.
      super (83);
    }

    /**
     * Constructs a CallSetupTransferResponse of the specified type
     * @param invokeIdArg
     * @param consultCallManagerIDArg
     * @param consultCallIDArg
     */
    public CallSetupTransferResponse(int invokeIdArg, int consultCallManagerIDArg, int consultCallIDArg) {
        // Stores the pair as given, with no check that either ID is nonzero.
        super(83, invokeIdArg);
        this.consultCallManagerID = consultCallManagerIDArg;
        this.consultCallID = consultCallIDArg;
    }
    // Public Fields

    public int consultCallManagerID;
    public int consultCallID;
    // Serializable Fields
    private static final Field[] calculateSerializableFields = calculateSerializableFields(CallSetupTransferResponse.class);
    // ProtocolElement API
    final Field[] getSerializableFields() { return calculateSerializableFields; }
}
