/*
 * Carries a call event reporting a call's new global identity, newGlobalCallManagerID and
 * newGlobalCallID, with a reason value and a full snapshot of the calling, called, original called
 * and last redirecting parties. The constructor hands the constant 88 and the four call
 * identifiers to CallEvent. It then copies each other argument into the field of the same name
 * with no checks, so null references pass straight through. The reflected field list is computed
 * once at class load and shared by every instance.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GlobalCallHandleChangedEvent extends CallEvent {
    public int newGlobalCallManagerID;
    public int newGlobalCallID;
    public int reason;
    /**
     * Each of the four parties has a matching set: number, name, unmodified number, two boolean
     * flags, a UnicodeString name, an int locale and a PartyDNInfo. Adding or dropping a party
     * means changing every set, the constructor parameters and the assignments together.
     */
    public String callingParty;
    public String callingPartyName;
    public String calledParty;
    public String calledPartyName;
    /**
     * The original called party's number and name use the prefix originalParty, while its other
     * fields use originalCalledParty; the constructor follows the same split.
     */
    public String originalParty;
    public String originalPartyName;
    public String lastRedirectingParty;
    public String lastRedirectingPartyName;
    public boolean bRemoteInUse;
    public boolean bPrivacy;
    public String unModifiedCallingParty;
    public String unModifiedCalledParty;
    public String unModifiedOriginalCalledParty;
    public String unModifiedLastRedirectingParty;
    public boolean callingPartyPi;
    public boolean callingPartyNamePi;
    public boolean calledPartyPi;
    public boolean calledPartyNamePi;
    public boolean originalCalledPartyPi;
    public boolean originalCalledPartyNamePi;
    public boolean lastRedirectingPartyPi;
    public boolean lastRedirectingPartyNamePi;
    public UnicodeString unicodeCallingPartyName;
    public UnicodeString unicodeCalledPartyName;
    public UnicodeString unicodeOriginalCalledPartyName;
    /**
     * Spelled with a lower-case l after unicode, unlike unicodeLastRedirectingPartyLocale; any
     * code that names this field must match that spelling exactly.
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

    static Class cachedClass;
    final Field[] getSerializableFields() { return calculateSerializableFields; }
    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.GlobalCallHandleChangedEvent")) : cachedClass);

    static final Class classForName(String s) { try { return Class.forName(s); } catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
    /**
     * Long runs of same-typed parameters, such as eight Strings and then eight booleans, let
     * swapped arguments compile without error, so callers must follow the declared order exactly.
     */
    public GlobalCallHandleChangedEvent(int invokeId, int crossRefId, int callManagerId, int callId, int newGlobalCallManagerID, int newGlobalCallID, int reason, String callingParty, String callingPartyName, String calledParty, String calledPartyName, String originalParty, String originalPartyName, String lastRedirectingParty, String lastRedirectingPartyName, boolean bRemoteInUse, boolean bPrivacy, String unModifiedCallingParty, String unModifiedCalledParty, String unModifiedOriginalCalledParty, String unModifiedLastRedirectingParty, boolean callingPartyPi, boolean callingPartyNamePi, boolean calledPartyPi, boolean calledPartyNamePi, boolean originalCalledPartyPi, boolean originalCalledPartyNamePi, boolean lastRedirectingPartyPi, boolean lastRedirectingPartyNamePi, UnicodeString unicodeCallingPartyName, UnicodeString unicodeCalledPartyName, UnicodeString unicodeOriginalCalledPartyName, UnicodeString unicodelastRedirectingPartyName, int unicodeCallingPartyLocale, int unicodeCalledPartyLocale, int unicodeOriginalCalledPartyLocale, int unicodeLastRedirectingPartyLocale, PartyDNInfo callingPartyDNInfo, PartyDNInfo calledPartyDNInfo, PartyDNInfo originalCalledPartyDNInfo, PartyDNInfo lastRedirectingPartyDNInfo) {
	// invokeId, crossRefId, callManagerId and callId go only to CallEvent; no field here stores
	// them.
	super(88, invokeId, crossRefId, callManagerId, callId);
	this.newGlobalCallManagerID = newGlobalCallManagerID;
	this.newGlobalCallID = newGlobalCallID;
	this.reason = reason;
	this.callingParty = callingParty;
	this.callingPartyName = callingPartyName;
	this.calledParty = calledParty;
	this.calledPartyName = calledPartyName;
	this.originalParty = originalParty;
	this.originalPartyName = originalPartyName;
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
	// The called locale is assigned before the calling one, but each goes to its own field, so the
	// order has no effect.
	this.unicodeCalledPartyLocale = unicodeCalledPartyLocale;
	this.unicodeCallingPartyLocale = unicodeCallingPartyLocale;
	this.unicodeOriginalCalledPartyLocale = unicodeOriginalCalledPartyLocale;
	this.unicodeLastRedirectingPartyLocale = unicodeLastRedirectingPartyLocale;
	this.callingPartyDNInfo = callingPartyDNInfo;
	this.calledPartyDNInfo = calledPartyDNInfo;
	this.originalCalledPartyDNInfo = originalCalledPartyDNInfo;
	this.lastRedirectingPartyDNInfo = lastRedirectingPartyDNInfo;
    }
    /**
     * Passes only 88, so every field stays at its Java default: 0, false or null.
     */
    public GlobalCallHandleChangedEvent() { super(88); }
}
