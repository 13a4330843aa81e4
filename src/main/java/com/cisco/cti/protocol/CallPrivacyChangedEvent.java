/*
 * Carries a call event with type code 178 reporting calling and called party details together with
 * a reason and two booleans. For both parties it holds a number, a name, an unmodified number, two
 * Pi flags, a UnicodeString name with its int locale, and a PartyDNInfo. The full constructor
 * sends the type code and four call ids to CallEvent and copies every other argument into its
 * field. The field list used for serialization is computed once per class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallPrivacyChangedEvent extends CallEvent
{
    public String callingParty;
    public String callingPartyName;
    public String calledParty;
    public String calledPartyName;
    public int reason;
    /**
     * bPrivacy comes before bRemoteInUse here, the reverse of CallPartyInfoChangedEvent, and the
     * constructor takes them in this order, so argument order cannot be copied between the two
     * classes.
     */
    public boolean bPrivacy;
    public boolean bRemoteInUse;
    public String unModifiedCallingParty;
    public String unModifiedCalledParty;
    public boolean callingPartyPi;
    public boolean callingPartyNamePi;
    public boolean calledPartyPi;
    public boolean calledPartyNamePi;
    public UnicodeString unicodeCallingPartyName;
    public UnicodeString unicodeCalledPartyName;
    public int unicodeCallingPartyLocale;
    public int unicodeCalledPartyLocale;
    public PartyDNInfo callingPartyDNInfo;
    public PartyDNInfo calledPartyDNInfo;
    
    /**
     * Sets type code 178 and leaves every field at its Java default.
     */
    public CallPrivacyChangedEvent()
	{
		super(178);
	}

    public CallPrivacyChangedEvent(
		int callManagerId,
		int callId,
		int callLegCallManagerId,
		int callLegId,
		String callingParty,
		String callingPartyName,
		String calledParty,
		String calledPartyName,
		int reason,
		boolean bPrivacy,
		boolean bRemoteInUse,
		String unModifiedCallingParty,
		String unModifiedCalledParty,
		boolean callingPartyPi,
		boolean callingPartyNamePi,
		boolean calledPartyPi,
		boolean calledPartyNamePi,
		UnicodeString unicodeCallingPartyName,
		UnicodeString unicodeCalledPartyName,
		int unicodeCallingPartyLocale,
		int unicodeCalledPartyLocale,
		PartyDNInfo callingPartyDNInfo,
		PartyDNInfo calledPartyDNInfo
		)
			
    {
        super(178, callManagerId, callId, callLegCallManagerId, callLegId);
        this.callingParty = callingParty;
        this.callingPartyName = callingPartyName;
        this.calledParty = calledParty;
        this.calledPartyName = calledPartyName;
        this.reason = reason;
        this.bPrivacy = bPrivacy;
        this.bRemoteInUse = bRemoteInUse;
        this.unModifiedCallingParty = unModifiedCallingParty;
        this.unModifiedCalledParty = unModifiedCalledParty;
        this.callingPartyPi = callingPartyPi;
		this.callingPartyNamePi = callingPartyNamePi;
		this.calledPartyPi = calledPartyPi;
		this.calledPartyNamePi = calledPartyNamePi;
		this.unicodeCallingPartyName = unicodeCallingPartyName;
		this.unicodeCalledPartyName = unicodeCalledPartyName;
		// The locale assignments run called-first; they are independent, so the order does not
		// matter.
		this.unicodeCalledPartyLocale = unicodeCalledPartyLocale;
		this.unicodeCallingPartyLocale = unicodeCallingPartyLocale;
		this.callingPartyDNInfo = callingPartyDNInfo;
		this.calledPartyDNInfo = calledPartyDNInfo;
    }

    final Field[] getSerializableFields()
    {
        return calculateSerializableFields;
    }

    private static final Field[] calculateSerializableFields = calculateSerializableFields(CallPrivacyChangedEvent.class);
}
