package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/** CallSetupConferenceResponse structure definition.
 */
public final class CallSetupConferenceResponse extends Response {
    // Constructors

    /**
     * Constructs an empty CallSetupConferenceResponse
     */
    public CallSetupConferenceResponse() {
      // Response takes the code first; both constructors pass 81. The empty form leaves both
      // consult IDs at 0.
      super (81);
    }

    /**
     * Constructs a CallSetupConferenceResponse
     * @param invokeIdArg
     * @param consultCallManagerIDArg
     * @param consultCallIDArg
     * */
    public CallSetupConferenceResponse(int invokeIdArg, int consultCallManagerIDArg, int consultCallIDArg) {
        // Stores the pair as given, with no check that either ID is nonzero.
        super(81, invokeIdArg);
        this.consultCallManagerID = consultCallManagerIDArg;
        this.consultCallID = consultCallIDArg;
    }
    // Public Fields

    public int consultCallManagerID;
    public int consultCallID;
    // Serializable Fields
    private static final Field[] calculateSerializableFields = calculateSerializableFields(CallSetupConferenceResponse.class);
    // ProtocolElement API
    final Field[] getSerializableFields() { return calculateSerializableFields; }
}
