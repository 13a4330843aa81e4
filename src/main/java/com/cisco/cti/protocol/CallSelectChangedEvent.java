/*
 * Holds one CallSelect change event: party numbers and names in plain, unmodified and
 * UnicodeString form, a Pi flag for each party number and name, locales and PartyDNInfo, plus
 * reason, privacy, remote-in-use and select status. Both constructors pass the constant 200 to
 * CallEvent. The full constructor also passes the invoke ID, sequence number, error code and flags
 * up before copying each remaining argument into its public field. The static array built by
 * calculateSerializableFields is computed once, when the class is initialised, and
 * getSerializableFields returns that same array on every call.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/** CallSelect event definition.
 */
public final class CallSelectChangedEvent extends CallEvent {
    // Constructors

    /**
     * Constructs an empty CallSelectChangedEvent
     */
    public CallSelectChangedEvent() {
        // Only the value 200 reaches CallEvent here; every field declared in this class keeps its
        // Java default (null, 0 or false) until someone assigns it, which is possible because all
        // of them are public.
        super(200);
    }

    /**
     * Constructs a CallSelectChangedEvent
     * @param invokeIdArg
     * @param sequenceNumberArg
     * @param errorCodeArg
     * @param flagsArg
     * @param callingPartyArg
     * @param callingPartyNameArg
     * @param calledPartyArg
     * @param calledPartyNameArg
     * @param reasonArg
     * @param bPrivacyArg
     * @param bRemoteInUseArg
     * @param callSelectStatusArg
     * @param unModifiedCallingPartyArg
     * @param unModifiedCalledPartyArg
     * @param callingPartyPiArg
     * @param callingPartyNamePiArg
     * @param calledPartyPiArg
     * @param calledPartyNamePiArg
     * @param unicodeCallingPartyNameArg
     * @param unicodeCalledPartyNameArg
     * @param unicodeCallingPartyLocaleArg
     * @param unicodeCalledPartyLocaleArg
     * @param callingPartyDNInfoArg
     * @param calledPartyDNInfoArg
     * */
    public CallSelectChangedEvent(int invokeIdArg, int sequenceNumberArg, int errorCodeArg, int flagsArg,
                                  String callingPartyArg, String callingPartyNameArg, String calledPartyArg, String calledPartyNameArg,
                                  int reasonArg, boolean bPrivacyArg, boolean bRemoteInUseArg, int callSelectStatusArg,
                                  String unModifiedCallingPartyArg, String unModifiedCalledPartyArg,
                                  boolean callingPartyPiArg, boolean callingPartyNamePiArg, boolean calledPartyPiArg,
                                  boolean calledPartyNamePiArg, UnicodeString unicodeCallingPartyNameArg,
                                  UnicodeString unicodeCalledPartyNameArg, int unicodeCallingPartyLocaleArg,
                                  int unicodeCalledPartyLocaleArg, PartyDNInfo callingPartyDNInfoArg,
                                  PartyDNInfo calledPartyDNInfoArg) {
        // Uses the same 200 as the empty constructor, so both ways of building the event give
        // CallEvent the same value; the four header arguments go up unchanged.
        super(200, invokeIdArg, sequenceNumberArg, errorCodeArg, flagsArg);
        // Each argument is stored exactly as given, with no null check or validation, so a null
        // party string stays null in the event.
        this.callingParty = callingPartyArg;
        this.callingPartyName = callingPartyNameArg;
        this.calledParty = calledPartyArg;
        this.calledPartyName = calledPartyNameArg;
        this.reason = reasonArg;
        this.bPrivacy = bPrivacyArg;
        this.bRemoteInUse = bRemoteInUseArg;
        this.callSelectStatus = callSelectStatusArg;
        // The unmodified numbers are separate arguments, not derived from callingParty or
        // calledParty, so the two forms may differ and nothing here keeps them in step.
        this.unModifiedCallingParty = unModifiedCallingPartyArg;
        this.unModifiedCalledParty = unModifiedCalledPartyArg;
        this.callingPartyPi = callingPartyPiArg;
        this.callingPartyNamePi = callingPartyNamePiArg;
        this.calledPartyPi = calledPartyPiArg;
        this.calledPartyNamePi = calledPartyNamePiArg;
        // The UnicodeString names are set independently of callingPartyName and calledPartyName; a
        // caller who wants both forms filled must pass both.
        this.unicodeCallingPartyName = unicodeCallingPartyNameArg;
        this.unicodeCalledPartyName = unicodeCalledPartyNameArg;
        this.unicodeCallingPartyLocale = unicodeCallingPartyLocaleArg;
        this.unicodeCalledPartyLocale = unicodeCalledPartyLocaleArg;
        this.callingPartyDNInfo = callingPartyDNInfoArg;
        this.calledPartyDNInfo = calledPartyDNInfoArg;
    }
    // Public Fields

    public String callingParty;
    public String callingPartyName;
    public String calledParty;
    public String calledPartyName;
    public int reason;
    public boolean bPrivacy;
    public boolean bRemoteInUse;
    public int callSelectStatus;
    public String unModifiedCallingParty;
    public String unModifiedCalledParty;
    /**
     * The four Pi flags are independent booleans, one for each party number and name, and all are
     * false in an event made by the empty constructor.
     */
    public boolean callingPartyPi;
    public boolean callingPartyNamePi;
    public boolean calledPartyPi;
    public boolean calledPartyNamePi;
    public UnicodeString unicodeCallingPartyName;
    public UnicodeString unicodeCalledPartyName;
    public int unicodeCallingPartyLocale;
    public int unicodeCalledPartyLocale;
    /**
     * Plain reference assignment, so the PartyDNInfo objects are shared with whoever built the
     * event, and later changes to them show through here.
     */
    public PartyDNInfo callingPartyDNInfo;
    public PartyDNInfo calledPartyDNInfo;
    // Serializable fields
    private static final Field[] calculateSerializableFields = calculateSerializableFields(CallSelectChangedEvent.class);
    // ProtocolElement API
    final Field[] getSerializableFields() { return calculateSerializableFields; }
}
