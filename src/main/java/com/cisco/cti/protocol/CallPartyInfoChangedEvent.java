/*
 * Carries a call event with type code 108 that reports details for four parties of a call:
 * calling, called, original called and last redirecting. For each party it holds a number, a name,
 * an unmodified number, two Pi flags, a UnicodeString name with an int locale, and a PartyDNInfo.
 * It also holds two change flags, a far-end endpoint type, a reason and two more booleans. One
 * constructor leaves every field at its default. The other passes the type code and four call ids
 * to CallEvent and copies every other argument into its field.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class CallPartyInfoChangedEvent extends CallEvent
{
    /**
     * Only the calling and called parties have a changed flag; the original called and last
     * redirecting parties carry values but no matching flag.
     */
    public boolean callingPartyChanged;
    public String callingParty;
    public String callingPartyName;
    public boolean calledPartyChanged;
    public String calledParty;
    public String calledPartyName;
    public String originalCalledParty;
    public String originalCalledPartyName;
    public String lastRedirectingParty;
    public String lastRedirectingPartyName;
    public int farEndPointType;
    public int reason;
    public boolean bRemoteInUse;
    public boolean bPrivacy;
    /**
     * Each unModified field is set from its own constructor argument, separate from the matching
     * party number above, so the two numbers can differ.
     */
    public String unModifiedCallingParty;
    public String unModifiedCalledParty;
    public String unModifiedOriginalCalledParty;
    public String unModifiedLastRedirectingParty;
    /**
     * There are two flags per party, one for the number and one for the name, in the order
     * calling, called, original called, last redirecting.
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
     * Each UnicodeString name pairs with the int locale four fields below, in the same party
     * order.
     */
    public UnicodeString unicodeCallingPartyName;
    public UnicodeString unicodeCalledPartyName;
    public UnicodeString unicodeOriginalCalledPartyName;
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
	 * Sets only the type code 108 and leaves every field of this class at its Java default: null
	 * for strings and objects, 0 for ints, false for booleans.
	 */
	public CallPartyInfoChangedEvent()
	{
		super(108);
	}

    /**
     * Copies each argument into the field of the same name without any check, so null strings,
     * UnicodeString or PartyDNInfo values are stored as given, and objects are held by reference
     * rather than copied.
     */
    public CallPartyInfoChangedEvent(
		int callManagerId,
		int callId,
		int callLegCallManagerId,
		int callLegId,
		boolean callingPartyChanged,
		String callingParty,
		String callingPartyName,
		boolean calledPartyChanged,
		String calledParty,
		String calledPartyName,
		String originalCalledParty,
		String originalCalledPartyName,
		String lastRedirectingParty,
		String lastRedirectingPartyName,
		int farEndPointType,
		int reason,
		boolean bRemoteInUse,
		boolean bPrivacy,
		String unModifiedCallingParty,
		String unModifiedCalledParty,
		String unModifiedOriginalCalledParty,
		String unModifiedLastRedirectingParty,
		boolean callingPartyPi,
		boolean callingPartyNamePi,
		boolean calledPartyPi,
		boolean calledPartyNamePi,
		boolean originalCalledPartyPi,
		boolean originalCalledPartyNamePi,
		boolean lastRedirectingPartyPi,
		boolean lastRedirectingPartyNamePi,
		UnicodeString unicodeCallingPartyName,
		UnicodeString unicodeCalledPartyName,
		UnicodeString unicodeOriginalCalledPartyName,
		UnicodeString unicodelastRedirectingPartyName,
		int unicodeCallingPartyLocale,
		int unicodeCalledPartyLocale,
		int unicodeOriginalCalledPartyLocale,
		int unicodeLastRedirectingPartyLocale,
		PartyDNInfo callingPartyDNInfo,
		PartyDNInfo calledPartyDNInfo,
		PartyDNInfo originalCalledPartyDNInfo,
		PartyDNInfo lastRedirectingPartyDNInfo
		)
			
    {
        // The first four arguments go straight to CallEvent together with the type code 108, the
        // same code the no-arg constructor uses.
        super(108, callManagerId, callId, callLegCallManagerId, callLegId);
        this.callingPartyChanged = callingPartyChanged;
        this.callingParty = callingParty;
        this.callingPartyName = callingPartyName;
        this.calledPartyChanged = calledPartyChanged;
        this.calledParty = calledParty;
        this.calledPartyName = calledPartyName;
        this.originalCalledParty = originalCalledParty;
        this.originalCalledPartyName = originalCalledPartyName;
        this.lastRedirectingParty = lastRedirectingParty;
        this.lastRedirectingPartyName = lastRedirectingPartyName;
        this.farEndPointType = farEndPointType;
        this.reason = reason;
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
		// The called locale is assigned before the calling one; each assignment is independent, so
		// the order has no effect.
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
     * Returns the array built once for the class, so every instance and every call gets the same
     * array object, and a change to its elements would show up for all later callers.
     */
    final Field[] getSerializableFields()
    {
        return calculateSerializableFields;
    }

    /**
     * Initialized once when the class is initialized, so the field lookup in
     * calculateSerializableFields runs per class rather than per event; passing this class literal
     * ties the list to this subclass.
     */
    private static final Field[] calculateSerializableFields = calculateSerializableFields(CallPartyInfoChangedEvent.class);
}
