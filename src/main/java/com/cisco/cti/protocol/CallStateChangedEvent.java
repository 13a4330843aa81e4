/*
 * Holds one call state change event: the new state and cause, optional far-endpoint data, the
 * forwarding destination, and the calling, called, original and last redirecting parties in plain,
 * unmodified and UnicodeString form, each with Pi flags, locales and PartyDNInfo. Both
 * constructors pass the constant 85 to CallEvent. The full constructor sends the invoke ID,
 * sequence number, error code and flags up first, then copies all 49 remaining arguments into
 * public fields. The static array built by calculateSerializableFields from this class is computed
 * once at class initialisation and returned on each call to getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/** CallStateChangedEvent structure definition.
 */
public final class CallStateChangedEvent extends CallEvent {
    // Constructors

    /**
     * Constructs an empty CallStateChangedEvent
     */
    public CallStateChangedEvent() {
      // The empty form sets only the value 85 on CallEvent; every field below stays null, 0 or
      // false until assigned, so a reader must not assume party strings or PartyDNInfo objects are
      // present.
      super (85);
    }

    /**
     * Constructs CallStateChangedEvent of the specified type
     * @param invokeIDArg
     * @param sequenceNumberArg
     * @param errorCodeArg
     * @param flagsArg
     * @param stateArg
     * @param causeArg
     * @param farEndpointSpecifiedArg
     * @param farEndpointCallManagerIDArg
     * @param farEndpointTypeArg
     * @param fwdDestinationAddressArg
     * @param reasonArg
     * @param callingPartyArg
     * @param callingPartyNameArg
     * @param calledPartyArg
     * @param calledPartyNameArg
     * @param originalPartyArg
     * @param originalPartyNameArg
     * @param lastRedirectingPartyArg
     * @param lastRedirectingPartyNameArg
     * @param callingPartyDeviceNameArg
     * @param mediaDeviceNameArg
     * @param mediaResourceIdArg
     * @param bRemoteInUseArg
     * @param bPrivacyArg
     * @param callSelectStatusArg
     * @param unModifiedCallingPartyArg
     * @param unModifiedCalledPartyArg
     * @param unModifiedOriginalCalledPartyArg
     * @param unModifiedLastRedirectingPartyArg
     * @param callingPartyPiArg
     * @param callingPartyNamePiArg
     * @param calledPartyPiArg
     * @param calledPartyNamePiArg
     * @param originalCalledPartyPiArg
     * @param originalCalledPartyNamePiArg
     * @param lastRedirectingPartyPiArg
     * @param lastRedirectingNamePiArg
     * @param unicodeCallingPartyNameArg
     * @param unicodeCalledPartyNameArg
     * @param unicodeOriginalCalledPartyNameArg
     * @param unicodeLastRedirectingPartyNameArg
     * @param unicodeCallingPartyLocaleArg
     * @param unicodeCalledPartyLocaleArg
     * @param unicodeOriginalCalledPartyLocaleArg
     * @param unicodeLastRedirectingPartyLocaleArg
     * @param callingPartyDNInfoArg
     * @param calledPartyDNInfoArg
     * @param originalCalledPartyDNInfoArg
     * @param lastRedirectingPartyDNInfoArg
     * @param fwdDestinationPartyDNInfoArg
     * */
    public CallStateChangedEvent(int invokeIDArg, int sequenceNumberArg, int errorCodeArg, int flagsArg, int stateArg,
      int causeArg, boolean farEndpointSpecifiedArg,  int farEndpointCallManagerIDArg, int farEndpointTypeArg,
      String fwdDestinationAddressArg, int reasonArg, String callingPartyArg, String callingPartyNameArg, String calledPartyArg,
      String calledPartyNameArg, String originalPartyArg, String originalPartyNameArg, String lastRedirectingPartyArg,
      String lastRedirectingPartyNameArg, String callingPartyDeviceNameArg, String mediaDeviceNameArg, int mediaResourceIdArg,
      boolean bRemoteInUseArg, boolean bPrivacyArg, int callSelectStatusArg, String unModifiedCallingPartyArg,
      String unModifiedCalledPartyArg, String unModifiedOriginalCalledPartyArg, String unModifiedLastRedirectingPartyArg,
      boolean callingPartyPiArg, boolean callingPartyNamePiArg, boolean calledPartyPiArg, boolean calledPartyNamePiArg,
      boolean originalCalledPartyPiArg, boolean originalCalledPartyNamePiArg, boolean lastRedirectingPartyPiArg,
      boolean lastRedirectingNamePiArg, UnicodeString unicodeCallingPartyNameArg, UnicodeString unicodeCalledPartyNameArg,
      UnicodeString unicodeOriginalCalledPartyNameArg, UnicodeString unicodeLastRedirectingPartyNameArg,
      int unicodeCallingPartyLocaleArg, int unicodeCalledPartyLocaleArg, int unicodeOriginalCalledPartyLocaleArg,
      int unicodeLastRedirectingPartyLocaleArg, PartyDNInfo callingPartyDNInfoArg, PartyDNInfo calledPartyDNInfoArg,
      PartyDNInfo originalCalledPartyDNInfoArg, PartyDNInfo lastRedirectingPartyDNInfoArg,
      PartyDNInfo fwdDestinationPartyDNInfoArg) {
      // Uses the same 85 as the empty constructor, so events built either way give CallEvent the
      // same value.
      super(85, invokeIDArg, sequenceNumberArg, errorCodeArg, flagsArg);
      // From here on, each argument lands in its field unchecked and uncopied; strings,
      // UnicodeString and PartyDNInfo objects are shared references.
      this.state = stateArg;
      this.cause = causeArg;
      // farEndpointSpecified is stored alongside farEndpointCallManagerID and farEndpointType, but
      // the constructor does not tie them together; both ints are kept whatever the flag says.
      this.farEndpointSpecified = farEndpointSpecifiedArg;
      this.farEndpointCallManagerID = farEndpointCallManagerIDArg;
      this.farEndpointType = farEndpointTypeArg;
      // fwdDestinationAddress and fwdDestinationPartyDNInfo are separate arguments, so the address
      // string and its DN info are not derived from each other.
      this.fwdDestinationAddress = fwdDestinationAddressArg;
      this.reason = reasonArg;
      this.callingParty = callingPartyArg;
      this.callingPartyName = callingPartyNameArg;
      this.calledParty = calledPartyArg;
      this.calledPartyName = calledPartyNameArg;
      // originalPartyArg and originalPartyNameArg fill originalParty and originalPartyName, while
      // the matching Pi, unmodified, Unicode and DN info fields use the originalCalledParty
      // spelling; a search for one name will not find the other.
      this.originalParty = originalPartyArg;
      this.originalPartyName = originalPartyNameArg;
      this.lastRedirectingParty = lastRedirectingPartyArg;
      this.lastRedirectingPartyName = lastRedirectingPartyNameArg;
      // callingPartyDeviceName, mediaDeviceName and mediaResourceId are per-event values that sit
      // beside, not inside, the party data.
      this.callingPartyDeviceName = callingPartyDeviceNameArg;
      this.mediaDeviceName = mediaDeviceNameArg;
      this.mediaResourceId = mediaResourceIdArg;
      this.bRemoteInUse = bRemoteInUseArg;
      this.bPrivacy = bPrivacyArg;
      this.callSelectStatus = callSelectStatusArg;
      this.unModifiedCallingParty = unModifiedCallingPartyArg;
      this.unModifiedCalledParty = unModifiedCalledPartyArg;
      this.unModifiedOriginalCalledParty = unModifiedOriginalCalledPartyArg;
      this.unModifiedLastRedirectingParty = unModifiedLastRedirectingPartyArg;
      this.callingPartyPi = callingPartyPiArg;
      this.callingPartyNamePi = callingPartyNamePiArg;
      this.calledPartyPi = calledPartyPiArg;
      this.calledPartyNamePi = calledPartyNamePiArg;
      this.originalCalledPartyPi = originalCalledPartyPiArg;
      this.originalCalledPartyNamePi = originalCalledPartyNamePiArg;
      this.lastRedirectingPartyPi = lastRedirectingPartyPiArg;
      // The argument lastRedirectingNamePiArg is stored in lastRedirectingPartyNamePi, so the
      // parameter and field names differ here.
      this.lastRedirectingPartyNamePi = lastRedirectingNamePiArg;
      this.unicodeCallingPartyName = unicodeCallingPartyNameArg;
      this.unicodeCalledPartyName = unicodeCalledPartyNameArg;
      this.unicodeOriginalCalledPartyName = unicodeOriginalCalledPartyNameArg;
      // The target field is spelled unicodelastRedirectingPartyName, with a lowercase l, unlike
      // the matching locale, Pi and DN info fields.
      this.unicodelastRedirectingPartyName = unicodeLastRedirectingPartyNameArg;
      // Called is assigned before calling here, the reverse of the field order; the order has no
      // effect because each assignment is independent.
      this.unicodeCalledPartyLocale = unicodeCalledPartyLocaleArg;
      this.unicodeCallingPartyLocale = unicodeCallingPartyLocaleArg;
      this.unicodeOriginalCalledPartyLocale = unicodeOriginalCalledPartyLocaleArg;
      this.unicodeLastRedirectingPartyLocale = unicodeLastRedirectingPartyLocaleArg;
      // These five PartyDNInfo references are independent, and any of them may be null when the
      // caller passes null.
      this.callingPartyDNInfo = callingPartyDNInfoArg;
      this.calledPartyDNInfo = calledPartyDNInfoArg;
      this.originalCalledPartyDNInfo = originalCalledPartyDNInfoArg;
      this.lastRedirectingPartyDNInfo = lastRedirectingPartyDNInfoArg;
      this.fwdDestinationPartyDNInfo = fwdDestinationPartyDNInfoArg;
    }
    // Public Fields

    public int state;
    public int cause;
    /**
     * Defaults to false in an empty event, in which case the two far-endpoint ints below are 0.
     */
    public boolean farEndpointSpecified;
    public int farEndpointCallManagerID;
    public int farEndpointType;
    /**
     * Stays null when no forwarding destination is passed; the constructor does not replace null
     * with an empty string.
     */
    public String fwdDestinationAddress;
    public int reason;
    public String callingParty;
    public String callingPartyName;
    public String calledParty;
    public String calledPartyName;
    /**
     * The unmodified and Unicode variants of this party are declared further down under the
     * originalCalledParty spelling.
     */
    public String originalParty;
    public String originalPartyName;
    public String lastRedirectingParty;
    public String lastRedirectingPartyName;
    public String callingPartyDeviceName;
    public String mediaDeviceName;
    /**
     * Like every int here, this reads 0 in an event built by the empty constructor, so 0 cannot be
     * told apart from an unset value.
     */
    public int mediaResourceId;
    public boolean bRemoteInUse;
    public boolean bPrivacy;
    public int callSelectStatus;
    public String unModifiedCallingParty;
    public String unModifiedCalledParty;
    public String unModifiedOriginalCalledParty;
    public String unModifiedLastRedirectingParty;
    public boolean callingPartyPi;
    public boolean callingPartyNamePi;
    public boolean calledPartyPi;
    public boolean calledPartyNamePi;
    /**
     * Eight Pi booleans in all, one for the number and one for the name of each of the four
     * parties.
     */
    public boolean originalCalledPartyPi;
    public boolean originalCalledPartyNamePi;
    public boolean lastRedirectingPartyPi;
    public boolean lastRedirectingPartyNamePi;
    public UnicodeString unicodeCallingPartyName;
    public UnicodeString unicodeCalledPartyName;
    public UnicodeString unicodeOriginalCalledPartyName;
    /**
     * Any code that reads or sets this field by name, directly or through a reflected Field, must
     * use this exact spelling.
     */
    public UnicodeString unicodelastRedirectingPartyName;
    public int unicodeCallingPartyLocale;
    public int unicodeCalledPartyLocale;
    public int unicodeOriginalCalledPartyLocale;
    public int unicodeLastRedirectingPartyLocale;
    public PartyDNInfo callingPartyDNInfo;
    public PartyDNInfo calledPartyDNInfo;
    public PartyDNInfo originalCalledPartyDNInfo;
    public PartyDNInfo lastRedirectingPartyDNInfo;
    /**
     * The only PartyDNInfo field without a Unicode name or locale counterpart; it pairs with
     * fwdDestinationAddress.
     */
    public PartyDNInfo fwdDestinationPartyDNInfo;
    // Serializable Fields
    private static final Field[] calculateSerializableFields = calculateSerializableFields(CallStateChangedEvent.class);
    // ProtocolElement API
    final Field[] getSerializableFields() { return calculateSerializableFields; }
}
