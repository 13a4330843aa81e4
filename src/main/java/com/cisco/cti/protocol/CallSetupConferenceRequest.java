package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/** CallSetupConferenceRequest structure definition.
 */
public final class CallSetupConferenceRequest extends CallRequest {
    // Constructors

    /**
     * Constructs an empty CallSetupConferenceRequest
     * */
    public CallSetupConferenceRequest() {
        // CallRequest takes the invoke ID first and the code, 80, second. The empty form passes 0
        // as invoke ID and leaves every field at its default.
        super (0, 80);
    }

    /**
     * Constructs a CallSetupConferenceRequest of the specified type
     * @param invokeIdArg
     * @param sequenceNumberArg
     * @param errorCodeArg
     * @param flagsArg
     * @param globalCallIDArg
     * @param newCallManagerIDArg
     * @param newGlobalCallIDArg
     * @param callingAddressArg
     * @param destAddressArg
     * @param userDataArg
     * */
    public CallSetupConferenceRequest(int invokeIdArg, int sequenceNumberArg, int errorCodeArg, int flagsArg, int globalCallIDArg,
      int newCallManagerIDArg, int newGlobalCallIDArg, String callingAddressArg, String destAddressArg, byte [] userDataArg) {
      // Keep 80 in step with the empty constructor. userData keeps the caller's array reference,
      // not a copy, so later writes to that array show up here.
      super(invokeIdArg, 80, sequenceNumberArg, errorCodeArg, flagsArg, globalCallIDArg);
      this.newCallManagerID = newCallManagerIDArg;
      this.newGlobalCallID = newGlobalCallIDArg;
      this.callingAddress = callingAddressArg;
      this.destAddress = destAddressArg;
      this.userData = userDataArg;
    }
    // Public Fields
    public int newCallManagerID;
    public int newGlobalCallID;
    public String callingAddress;
    public String destAddress;
    public byte [] userData;
    // Serializable Fields
    private static final Field[] calculateSerializableFields = calculateSerializableFields(CallSetupConferenceRequest.class);
    // ProtocolElement API
    final Field[] getSerializableFields() { return calculateSerializableFields; }
}
