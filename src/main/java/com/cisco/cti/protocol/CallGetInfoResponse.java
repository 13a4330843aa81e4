/*
 * Response carrying data about one call: device and line strings, the original, calling, called
 * and last redirecting parties with their names, three int values, user data bytes, flags,
 * unmodified party strings, Unicode names with locales, and PartyDNInfo objects. The full
 * constructor copies each argument into the public field of the same name. The no-argument
 * constructor passes only 73 and leaves every field at its Java default. The serializable field
 * list is built once per class by reflection and returned on each call.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallGetInfoResponse extends Response
{

    public CallGetInfoResponse()
    {
        super(73);
    }

    /**
     * Each of the forty arguments after sequenceNumber is stored unchanged, with no null or range
     * checks, so null strings and objects stay null.
     */
    public CallGetInfoResponse(int sequenceNumber, String deviceName, String lineDir, String originalParty, String originalPartyName, String callingParty, String callingPartyName, String calledParty, String calledPartyName, 
            int reason, int origin, int activeTone, byte userData[], String lastRedirectingParty, String lastRedirectingPartyName, boolean bRemoteInUse, 
            boolean bPrivacy, String unModifiedCallingParty, String unModifiedCalledParty, String unModifiedOriginalCalledParty, String unModifiedLastRedirectingParty, boolean callingPartyPi, 
            boolean callingPartyNamePi, boolean calledPartyPi, boolean calledPartyNamePi, boolean originalCalledPartyPi, boolean originalCalledPartyNamePi, 
            boolean lastRedirectingPartyPi, boolean lastRedirectingPartyNamePi, UnicodeString unicodeCallingPartyName, UnicodeString unicodeCalledPartyName, 
            UnicodeString unicodeOriginalCalledPartyName, UnicodeString unicodelastRedirectingPartyName, int unicodeCallingPartyLocale, int unicodeCalledPartyLocale, int unicodeOriginalCalledPartyLocale, 
            int unicodeLastRedirectingPartyLocale, PartyDNInfo callingPartyDNInfo, PartyDNInfo calledPartyDNInfo, PartyDNInfo originalCalledPartyDNInfo, 
            PartyDNInfo lastRedirectingPartyDNInfo)
    {
        super(73, sequenceNumber);
        this.deviceName = deviceName;
        this.lineDir = lineDir;
        this.originalParty = originalParty;
        this.originalPartyName = originalPartyName;
        this.callingParty = callingParty;
        this.callingPartyName = callingPartyName;
        this.calledParty = calledParty;
        this.calledPartyName = calledPartyName;
        this.reason = reason;
        this.origin = origin;
        this.activeTone = activeTone;
        // Stores the caller's array reference rather than a copy, so later writes to that array
        // show through this response.
        this.userData = userData;
        this.lastRedirectingParty = lastRedirectingParty;
        this.lastRedirectingPartyName = lastRedirectingPartyName;
        this.bRemoteInUse = bRemoteInUse;
        this.bPrivacy = bPrivacy;
        this.unModifiedCallingParty = unModifiedCallingParty;
        this.unModifiedCalledParty = unModifiedCalledParty;
        this.unModifiedOriginalCalledParty = unModifiedOriginalCalledParty;
        this.unModifiedLastRedirectingParty = unModifiedLastRedirectingParty;
        this.callingPartyPi = callingPartyPi;
        this.callingPartyNamePi = callingPartyNamePi;
        this.calledPartyPi = calledPartyPi;
        this.calledPartyNamePi = calledPartyNamePi;
        this.originalCalledPartyPi = originalCalledPartyPi;
        this.originalCalledPartyNamePi = originalCalledPartyNamePi;
        this.lastRedirectingPartyPi = lastRedirectingPartyPi;
        this.lastRedirectingPartyNamePi = lastRedirectingPartyNamePi;
        this.unicodeCallingPartyName = unicodeCallingPartyName;
        this.unicodeCalledPartyName = unicodeCalledPartyName;
        this.unicodeOriginalCalledPartyName = unicodeOriginalCalledPartyName;
        this.unicodelastRedirectingPartyName = unicodelastRedirectingPartyName;
        // These locale assignments run in called-then-calling order, unlike the parameter list,
        // but each value still lands in its same-named field, so reordering them changes nothing.
        this.unicodeCalledPartyLocale = unicodeCalledPartyLocale;
        this.unicodeCallingPartyLocale = unicodeCallingPartyLocale;
        this.unicodeOriginalCalledPartyLocale = unicodeOriginalCalledPartyLocale;
        this.unicodeLastRedirectingPartyLocale = unicodeLastRedirectingPartyLocale;
        this.callingPartyDNInfo = callingPartyDNInfo;
        this.calledPartyDNInfo = calledPartyDNInfo;
        this.originalCalledPartyDNInfo = originalCalledPartyDNInfo;
        this.lastRedirectingPartyDNInfo = lastRedirectingPartyDNInfo;
    }

    final Field[] getSerializableFields()
    {
        return calculateSerializableFields;
    }

    public String deviceName;
    public String lineDir;
    public String originalParty;
    public String originalPartyName;
    public String callingParty;
    public String callingPartyName;
    public String calledParty;
    public String calledPartyName;
    public int reason;
    public int origin;
    public int activeTone;
    /**
     * The constructor enforces no length limit on these bytes. The field is null when the object
     * is built with the no-argument constructor.
     */
    public byte userData[];
    public String lastRedirectingParty;
    public String lastRedirectingPartyName;
    public boolean bRemoteInUse;
    public boolean bPrivacy;
    /**
     * Kept apart from the plain party strings above. This class fills both sets from separate
     * arguments and does not derive one from the other.
     */
    public String unModifiedCallingParty;
    public String unModifiedCalledParty;
    public String unModifiedOriginalCalledParty;
    public String unModifiedLastRedirectingParty;
    /**
     * Eight flags, one each for the number and the name of the calling, called, original called
     * and last redirecting parties.
     */
    public boolean callingPartyPi;
    public boolean callingPartyNamePi;
    public boolean calledPartyPi;
    public boolean calledPartyNamePi;
    public boolean originalCalledPartyPi;
    public boolean originalCalledPartyNamePi;
    public boolean lastRedirectingPartyPi;
    public boolean lastRedirectingPartyNamePi;
    /**
     * Each Unicode name pairs with an int locale field below for the same party, and each is set
     * from its own constructor argument.
     */
    public UnicodeString unicodeCallingPartyName;
    public UnicodeString unicodeCalledPartyName;
    public UnicodeString unicodeOriginalCalledPartyName;
    public UnicodeString unicodelastRedirectingPartyName;
    public int unicodeCallingPartyLocale;
    public int unicodeCalledPartyLocale;
    public int unicodeOriginalCalledPartyLocale;
    public int unicodeLastRedirectingPartyLocale;
    /**
     * One PartyDNInfo for each of the four party groups above.
     */
    public PartyDNInfo callingPartyDNInfo;
    public PartyDNInfo calledPartyDNInfo;
    public PartyDNInfo originalCalledPartyDNInfo;
    public PartyDNInfo lastRedirectingPartyDNInfo;

    private static final Field calculateSerializableFields[] = calculateSerializableFields(CallGetInfoResponse.class);

}
