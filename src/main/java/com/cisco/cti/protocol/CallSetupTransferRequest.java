package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/** CallSetupTransferRequest structure definition.
 */
public final class CallSetupTransferRequest extends CallRequest {
    // Constructors

    /**
     * Constructs an empty CallSetupTransferRequest
     * */
    public CallSetupTransferRequest() {
        // Same layout as the conference request, but with code 82, passed second after a 0 invoke
        // ID. The empty form leaves bNeverConnectMediaForConsultCall false.
        super (0, 82);
    }

    /**
     * Constructs a CallSetupTransferRequest of the specified type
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
     * @param bNeverConnectMediaForConsultCallArg
     * */
    public CallSetupTransferRequest(int invokeIdArg, int sequenceNumberArg, int errorCodeArg, int flagsArg, int globalCallIDArg,
      int newCallManagerIDArg, int newGlobalCallIDArg, String callingAddressArg, String destAddressArg, byte [] userDataArg,
      boolean bNeverConnectMediaForConsultCallArg) {
      // Keep 82 in step with the empty constructor. userData keeps the caller's array reference,
      // not a copy.
      super(invokeIdArg, 82, sequenceNumberArg, errorCodeArg, flagsArg, globalCallIDArg);
      this.newCallManagerID = newCallManagerIDArg;
      this.newGlobalCallID = newGlobalCallIDArg;
      this.callingAddress = callingAddressArg;
      this.destAddress = destAddressArg;
      this.userData = userDataArg;
      // This flag is the only field the conference request does not have.
      this.bNeverConnectMediaForConsultCall = bNeverConnectMediaForConsultCallArg;
    }
    // Public Fields
    public int newCallManagerID;
    public int newGlobalCallID;
    public String callingAddress;
    public String destAddress;
    public byte [] userData;
    public boolean bNeverConnectMediaForConsultCall;
    // Serializable Fields
    private static final Field[] calculateSerializableFields = calculateSerializableFields(CallSetupTransferRequest.class);
    // ProtocolElement API
    final Field[] getSerializableFields() { return calculateSerializableFields; }
}
