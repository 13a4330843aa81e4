/*
 * Holds one call's party data, built from whichever server message reported it. Each of the six
 * constructors takes one message type and copies what it carries through the shared setFlags,
 * setParties, setUnModified, setUnicode, setPi and setDnInfo helpers; fields a message lacks keep
 * Java defaults (0, false, null). After construction, the two updateCallInfo overloads overwrite
 * only the flags and the calling and called side, and keep the original and last-redirecting data
 * from the earlier message. The Call passed in is returned by getCall and, in most constructors,
 * supplies the device name. The getters expose the stored values through ICCNCallInfo.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNPartyDnInfo;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNCallInfo;
import com.cisco.cti.protocol.CallGetInfoResponse;
import com.cisco.cti.protocol.CallPartyInfoChangedEvent;
import com.cisco.cti.protocol.CallPrivacyChangedEvent;
import com.cisco.cti.protocol.CallSelectChangedEvent;
import com.cisco.cti.protocol.CallStateChangedEvent;
import com.cisco.cti.protocol.ExistingCallEvent;
import com.cisco.cti.protocol.GlobalCallHandleChangedEvent;
import com.cisco.cti.protocol.NewCallEvent;
import com.cisco.cti.protocol.PartyDNInfo;
import com.cisco.cti.protocol.SIPUrl;
import com.cisco.cti.protocol.UnicodeString;

/**
 * The information of a call, taken from the message that last reported its
 * parties. Values a message does not carry keep their defaults, except the
 * device name, which is then the call's own.
 */
final class CallInfo implements ICCNCallInfo
{
	/**
	 * Set by every constructor and never reassigned. Several constructors call getDeviceName on
	 * it, so it must be non-null there or construction throws NullPointerException.
	 */
	private final Call call;
	/**
	 * Where this comes from depends on the constructor: always the message for a get-info
	 * response, always the call for state, handle and party changes, and the message unless null
	 * for new and existing calls.
	 */
	private String deviceName;
	/**
	 * Only the state-changed, new-call and existing-call constructors fill this; every other path
	 * leaves it null.
	 */
	private String callingPartyDeviceName;
	/**
	 * Set by every constructor; neither updateCallInfo overload touches it, so it keeps the value
	 * from construction.
	 */
	private int reason;
	/**
	 * Only the get-info response, new-call and existing-call constructors fill origin, so it is 0
	 * otherwise. activeTone is filled only by the get-info response.
	 */
	private int origin;
	private int activeTone;
	/**
	 * Set by the state-changed and existing-call constructors and by the select-change update; it
	 * is 0 after any other constructor.
	 */
	private int callSelectStatus;
	private boolean remoteInUse;
	private boolean privacyOn;

	/**
	 * Numbers and names for the four parties. The updateCallInfo overloads replace only the
	 * calling and called entries.
	 */
	private String callingParty;
	private String calledParty;
	private String originalParty;
	private String lastRedirectedParty;
	private String callingPartyName;
	private String calledPartyName;
	private String originalPartyName;
	private String lastRedirectedPartyName;

	/**
	 * Per party, this holds the unmodified numbers, the Unicode names as plain strings (null when
	 * the message had none) and the locale ints.
	 */
	private String unModifiedCallingParty;
	private String unModifiedCalledParty;
	private String unModifiedOriginalCalledParty;
	private String unModifiedLastRedirectedParty;
	private String unicodeCallingPartyName;
	private String unicodeCalledPartyName;
	private String unicodeOriginalCalledPartyName;
	private String unicodeLastRedirectedPartyName;
	private int callingPartyLocale;
	private int calledPartyLocale;
	private int originalCalledPartyLocale;
	private int lastRedirectingPartyLocale;

	/**
	 * Eight Pi flags, a number flag and a name flag for each of the four parties, copied unchanged
	 * from the message.
	 */
	private boolean callingPartyPi;
	private boolean callingPartyNamePi;
	private boolean calledPartyPi;
	private boolean calledPartyNamePi;
	private boolean originalCalledPartyPi;
	private boolean originalCalledPartyNamePi;
	private boolean lastRedirectingPartyPi;
	private boolean lastRedirectingPartyNamePi;

	/**
	 * New CCNPartyDnInfo objects built by toDnInfo from the message's PartyDNInfo; each is null
	 * where the message had none.
	 */
	private CCNPartyDnInfo callingPartyDnInfo;
	private CCNPartyDnInfo calledPartyDnInfo;
	private CCNPartyDnInfo originalCalledPartyDnInfo;
	private CCNPartyDnInfo lastRedirectingPartyDnInfo;
	/**
	 * Only the state-changed constructor fills this; every other path leaves it null.
	 */
	private CCNPartyDnInfo fwdDestinationPartyDnInfo;

	/**
	 * Built from the answer to a get-info query. It is the only path that fills activeTone, and it
	 * takes deviceName from the message even when that is null, with no fallback to the call. The
	 * call is never dereferenced here, so a null call only makes getCall return null.
	 * callSelectStatus and callingPartyDeviceName stay at their defaults.
	 */
	CallInfo(CallGetInfoResponse m, Call call)
	{
		this.call = call;
		this.deviceName = m.deviceName;
		this.reason = m.reason;
		this.origin = m.origin;
		this.activeTone = m.activeTone;
		setFlags(m.bRemoteInUse, m.bPrivacy);
		// Each helper writes its own separate set of fields, so the order of these calls does not
		// change the result.
		setParties(m.callingParty, m.callingPartyName, m.calledParty, m.calledPartyName,
			m.originalParty, m.originalPartyName, m.lastRedirectingParty, m.lastRedirectingPartyName);
		setUnModified(m.unModifiedCallingParty, m.unModifiedCalledParty,
			m.unModifiedOriginalCalledParty, m.unModifiedLastRedirectingParty);
		setUnicode(m.unicodeCallingPartyName, m.unicodeCalledPartyName,
			m.unicodeOriginalCalledPartyName, m.unicodelastRedirectingPartyName,
			m.unicodeCallingPartyLocale, m.unicodeCalledPartyLocale,
			m.unicodeOriginalCalledPartyLocale, m.unicodeLastRedirectingPartyLocale);
		setPi(m.callingPartyPi, m.callingPartyNamePi, m.calledPartyPi, m.calledPartyNamePi,
			m.originalCalledPartyPi, m.originalCalledPartyNamePi,
			m.lastRedirectingPartyPi, m.lastRedirectingPartyNamePi);
		setDnInfo(m.callingPartyDNInfo, m.calledPartyDNInfo,
			m.originalCalledPartyDNInfo, m.lastRedirectingPartyDNInfo);
	}

	/**
	 * Built from a state change. The device name always comes from the call. This constructor adds
	 * the calling party device name and the select status, and it is the only one that sets the
	 * forward destination. origin and activeTone stay 0.
	 */
	CallInfo(CallStateChangedEvent m, Call call)
	{
		this.call = call;
		this.deviceName = call.getDeviceName();
		this.callingPartyDeviceName = m.callingPartyDeviceName;
		this.reason = m.reason;
		this.callSelectStatus = m.callSelectStatus;
		setFlags(m.bRemoteInUse, m.bPrivacy);
		setParties(m.callingParty, m.callingPartyName, m.calledParty, m.calledPartyName,
			m.originalParty, m.originalPartyName, m.lastRedirectingParty, m.lastRedirectingPartyName);
		setUnModified(m.unModifiedCallingParty, m.unModifiedCalledParty,
			m.unModifiedOriginalCalledParty, m.unModifiedLastRedirectingParty);
		setUnicode(m.unicodeCallingPartyName, m.unicodeCalledPartyName,
			m.unicodeOriginalCalledPartyName, m.unicodelastRedirectingPartyName,
			m.unicodeCallingPartyLocale, m.unicodeCalledPartyLocale,
			m.unicodeOriginalCalledPartyLocale, m.unicodeLastRedirectingPartyLocale);
		setPi(m.callingPartyPi, m.callingPartyNamePi, m.calledPartyPi, m.calledPartyNamePi,
			m.originalCalledPartyPi, m.originalCalledPartyNamePi,
			m.lastRedirectingPartyPi, m.lastRedirectingPartyNamePi);
		setDnInfo(m.callingPartyDNInfo, m.calledPartyDNInfo,
			m.originalCalledPartyDNInfo, m.lastRedirectingPartyDNInfo);
		// This is set on its own line because setDnInfo covers only the four regular parties.
		this.fwdDestinationPartyDnInfo = toDnInfo(m.fwdDestinationPartyDNInfo);
	}

	/**
	 * Built from a global call handle change. It takes the same party data as the other
	 * constructors but no origin, select status or calling party device name. The device name
	 * comes from the call.
	 */
	CallInfo(GlobalCallHandleChangedEvent m, Call call)
	{
		this.call = call;
		this.deviceName = call.getDeviceName();
		this.reason = m.reason;
		setFlags(m.bRemoteInUse, m.bPrivacy);
		setParties(m.callingParty, m.callingPartyName, m.calledParty, m.calledPartyName,
			m.originalParty, m.originalPartyName, m.lastRedirectingParty, m.lastRedirectingPartyName);
		setUnModified(m.unModifiedCallingParty, m.unModifiedCalledParty,
			m.unModifiedOriginalCalledParty, m.unModifiedLastRedirectingParty);
		setUnicode(m.unicodeCallingPartyName, m.unicodeCalledPartyName,
			m.unicodeOriginalCalledPartyName, m.unicodelastRedirectingPartyName,
			m.unicodeCallingPartyLocale, m.unicodeCalledPartyLocale,
			m.unicodeOriginalCalledPartyLocale, m.unicodeLastRedirectingPartyLocale);
		setPi(m.callingPartyPi, m.callingPartyNamePi, m.calledPartyPi, m.calledPartyNamePi,
			m.originalCalledPartyPi, m.originalCalledPartyNamePi,
			m.lastRedirectingPartyPi, m.lastRedirectingPartyNamePi);
		setDnInfo(m.callingPartyDNInfo, m.calledPartyDNInfo,
			m.originalCalledPartyDNInfo, m.lastRedirectingPartyDNInfo);
	}

	/**
	 * Built from a party info change. The message's originalCalledParty and
	 * originalCalledPartyName fill the original party number and name here.
	 */
	CallInfo(CallPartyInfoChangedEvent m, Call call)
	{
		this.call = call;
		this.deviceName = call.getDeviceName();
		this.reason = m.reason;
		setFlags(m.bRemoteInUse, m.bPrivacy);
		setParties(m.callingParty, m.callingPartyName, m.calledParty, m.calledPartyName,
			m.originalCalledParty, m.originalCalledPartyName, m.lastRedirectingParty, m.lastRedirectingPartyName);
		setUnModified(m.unModifiedCallingParty, m.unModifiedCalledParty,
			m.unModifiedOriginalCalledParty, m.unModifiedLastRedirectingParty);
		setUnicode(m.unicodeCallingPartyName, m.unicodeCalledPartyName,
			m.unicodeOriginalCalledPartyName, m.unicodelastRedirectingPartyName,
			m.unicodeCallingPartyLocale, m.unicodeCalledPartyLocale,
			m.unicodeOriginalCalledPartyLocale, m.unicodeLastRedirectingPartyLocale);
		setPi(m.callingPartyPi, m.callingPartyNamePi, m.calledPartyPi, m.calledPartyNamePi,
			m.originalCalledPartyPi, m.originalCalledPartyNamePi,
			m.lastRedirectingPartyPi, m.lastRedirectingPartyNamePi);
		setDnInfo(m.callingPartyDNInfo, m.calledPartyDNInfo,
			m.originalCalledPartyDNInfo, m.lastRedirectingPartyDNInfo);
	}

	/**
	 * Built from a new call. The message's device name is preferred, and the call is asked only
	 * when that name is null. For example, a message naming "A" keeps "A", while a null name takes
	 * call.getDeviceName(). The original number comes from m.originalCalledParty but its name from
	 * m.originalPartyName.
	 */
	CallInfo(NewCallEvent m, Call call)
	{
		this.call = call;
		this.deviceName = m.deviceName != null ? m.deviceName : call.getDeviceName();
		this.callingPartyDeviceName = m.callingPartyDeviceName;
		this.reason = m.reason;
		this.origin = m.origin;
		setFlags(m.bRemoteInUse, m.bPrivacy);
		setParties(m.callingParty, m.callingPartyName, m.calledParty, m.calledPartyName,
			m.originalCalledParty, m.originalPartyName, m.lastRedirectingParty, m.lastRedirectingPartyName);
		setUnModified(m.unModifiedCallingParty, m.unModifiedCalledParty,
			m.unModifiedOriginalCalledParty, m.unModifiedLastRedirectingParty);
		setUnicode(m.unicodeCallingPartyName, m.unicodeCalledPartyName,
			m.unicodeOriginalCalledPartyName, m.unicodelastRedirectingPartyName,
			m.unicodeCallingPartyLocale, m.unicodeCalledPartyLocale,
			m.unicodeOriginalCalledPartyLocale, m.unicodeLastRedirectingPartyLocale);
		setPi(m.callingPartyPi, m.callingPartyNamePi, m.calledPartyPi, m.calledPartyNamePi,
			m.originalCalledPartyPi, m.originalCalledPartyNamePi,
			m.lastRedirectingPartyPi, m.lastRedirectingPartyNamePi);
		setDnInfo(m.callingPartyDNInfo, m.calledPartyDNInfo,
			m.originalCalledPartyDNInfo, m.lastRedirectingPartyDNInfo);
	}

	/**
	 * Built from an existing call. It works like the new-call constructor and adds the select
	 * status; both the original number and the original name come from the message's
	 * originalCalled fields.
	 */
	CallInfo(ExistingCallEvent m, Call call)
	{
		this.call = call;
		this.deviceName = m.deviceName != null ? m.deviceName : call.getDeviceName();
		this.callingPartyDeviceName = m.callingPartyDeviceName;
		this.reason = m.reason;
		this.origin = m.origin;
		this.callSelectStatus = m.callSelectStatus;
		setFlags(m.bRemoteInUse, m.bPrivacy);
		setParties(m.callingParty, m.callingPartyName, m.calledParty, m.calledPartyName,
			m.originalCalledParty, m.originalCalledPartyName, m.lastRedirectingParty, m.lastRedirectingPartyName);
		setUnModified(m.unModifiedCallingParty, m.unModifiedCalledParty,
			m.unModifiedOriginalCalledParty, m.unModifiedLastRedirectingParty);
		setUnicode(m.unicodeCallingPartyName, m.unicodeCalledPartyName,
			m.unicodeOriginalCalledPartyName, m.unicodelastRedirectingPartyName,
			m.unicodeCallingPartyLocale, m.unicodeCalledPartyLocale,
			m.unicodeOriginalCalledPartyLocale, m.unicodeLastRedirectingPartyLocale);
		setPi(m.callingPartyPi, m.callingPartyNamePi, m.calledPartyPi, m.calledPartyNamePi,
			m.originalCalledPartyPi, m.originalCalledPartyNamePi,
			m.lastRedirectingPartyPi, m.lastRedirectingPartyNamePi);
		setDnInfo(m.callingPartyDNInfo, m.calledPartyDNInfo,
			m.originalCalledPartyDNInfo, m.lastRedirectingPartyDNInfo);
	}

	/**
	 * Takes the calling and called parties and the flags from a privacy change.
	 */
	final void updateCallInfo(CallPrivacyChangedEvent m)
	{
		// Changes this object in place, so anyone already holding it sees the new values. reason,
		// origin, callSelectStatus and everything about the original and last-redirecting parties
		// stay from the earlier message.
		setFlags(m.bRemoteInUse, m.bPrivacy);
		updateCallingAndCalled(m.callingParty, m.callingPartyName, m.calledParty, m.calledPartyName,
			m.unModifiedCallingParty, m.unModifiedCalledParty,
			m.callingPartyPi, m.callingPartyNamePi, m.calledPartyPi, m.calledPartyNamePi,
			m.unicodeCallingPartyName, m.unicodeCalledPartyName,
			m.unicodeCallingPartyLocale, m.unicodeCalledPartyLocale,
			m.callingPartyDNInfo, m.calledPartyDNInfo);
	}

	/**
	 * Takes the calling and called parties, the flags and the select status from
	 * a select change.
	 */
	final void updateCallInfo(CallSelectChangedEvent m)
	{
		// Unlike the privacy update, this one also replaces callSelectStatus. reason, origin and
		// the original and last-redirecting data are kept.
		setFlags(m.bRemoteInUse, m.bPrivacy);
		this.callSelectStatus = m.callSelectStatus;
		updateCallingAndCalled(m.callingParty, m.callingPartyName, m.calledParty, m.calledPartyName,
			m.unModifiedCallingParty, m.unModifiedCalledParty,
			m.callingPartyPi, m.callingPartyNamePi, m.calledPartyPi, m.calledPartyNamePi,
			m.unicodeCallingPartyName, m.unicodeCalledPartyName,
			m.unicodeCallingPartyLocale, m.unicodeCalledPartyLocale,
			m.callingPartyDNInfo, m.calledPartyDNInfo);
	}

	/*----------*/
	/* Helpers: */
	/*----------*/
	private final void setFlags(boolean remoteInUse, boolean privacyOn)
	{
		// Every constructor and both updates pass through here, so the two flags always come from
		// the latest message applied.
		this.remoteInUse = remoteInUse;
		this.privacyOn = privacyOn;
	}

	/**
	 * All eight parameters are Strings taken by position (number then name for calling, called,
	 * original, last redirected), so swapping two arguments still compiles and silently mixes
	 * parties.
	 */
	private final void setParties(String callingParty, String callingPartyName,
		String calledParty, String calledPartyName, String originalParty, String originalPartyName,
		String lastRedirectedParty, String lastRedirectedPartyName)
	{
		this.callingParty = callingParty;
		this.callingPartyName = callingPartyName;
		this.calledParty = calledParty;
		this.calledPartyName = calledPartyName;
		this.originalParty = originalParty;
		this.originalPartyName = originalPartyName;
		this.lastRedirectedParty = lastRedirectedParty;
		this.lastRedirectedPartyName = lastRedirectedPartyName;
	}

	/**
	 * Stores the four unmodified numbers in the order calling, called, original called, last
	 * redirected, the same order setParties uses.
	 */
	private final void setUnModified(String callingParty, String calledParty,
		String originalCalledParty, String lastRedirectedParty)
	{
		this.unModifiedCallingParty = callingParty;
		this.unModifiedCalledParty = calledParty;
		this.unModifiedOriginalCalledParty = originalCalledParty;
		this.unModifiedLastRedirectedParty = lastRedirectedParty;
	}

	/**
	 * Names pass through toString, so a null UnicodeString stores null. Locales are copied as
	 * plain ints with no check.
	 */
	private final void setUnicode(UnicodeString callingPartyName, UnicodeString calledPartyName,
		UnicodeString originalCalledPartyName, UnicodeString lastRedirectedPartyName,
		int callingPartyLocale, int calledPartyLocale,
		int originalCalledPartyLocale, int lastRedirectingPartyLocale)
	{
		this.unicodeCallingPartyName = toString(callingPartyName);
		this.unicodeCalledPartyName = toString(calledPartyName);
		this.unicodeOriginalCalledPartyName = toString(originalCalledPartyName);
		this.unicodeLastRedirectedPartyName = toString(lastRedirectedPartyName);
		this.callingPartyLocale = callingPartyLocale;
		this.calledPartyLocale = calledPartyLocale;
		this.originalCalledPartyLocale = originalCalledPartyLocale;
		this.lastRedirectingPartyLocale = lastRedirectingPartyLocale;
	}

	/**
	 * Eight booleans in pairs, the number flag before the name flag, in party order calling,
	 * called, original called, last redirecting; a swapped argument compiles without warning.
	 */
	private final void setPi(boolean callingPartyPi, boolean callingPartyNamePi,
		boolean calledPartyPi, boolean calledPartyNamePi,
		boolean originalCalledPartyPi, boolean originalCalledPartyNamePi,
		boolean lastRedirectingPartyPi, boolean lastRedirectingPartyNamePi)
	{
		this.callingPartyPi = callingPartyPi;
		this.callingPartyNamePi = callingPartyNamePi;
		this.calledPartyPi = calledPartyPi;
		this.calledPartyNamePi = calledPartyNamePi;
		this.originalCalledPartyPi = originalCalledPartyPi;
		this.originalCalledPartyNamePi = originalCalledPartyNamePi;
		this.lastRedirectingPartyPi = lastRedirectingPartyPi;
		this.lastRedirectingPartyNamePi = lastRedirectingPartyNamePi;
	}

	/**
	 * Each PartyDNInfo is converted on its own, so one missing party leaves only that field null.
	 */
	private final void setDnInfo(PartyDNInfo callingParty, PartyDNInfo calledParty,
		PartyDNInfo originalCalledParty, PartyDNInfo lastRedirectingParty)
	{
		this.callingPartyDnInfo = toDnInfo(callingParty);
		this.calledPartyDnInfo = toDnInfo(calledParty);
		this.originalCalledPartyDnInfo = toDnInfo(originalCalledParty);
		this.lastRedirectingPartyDnInfo = toDnInfo(lastRedirectingParty);
	}

	/**
	 * Partial counterpart of the set helpers. It uses the same conversions but writes only the
	 * calling and called values, so every kind of original and last-redirecting field survives an
	 * update.
	 */
	private final void updateCallingAndCalled(String callingParty, String callingPartyName,
		String calledParty, String calledPartyName,
		String unModifiedCallingParty, String unModifiedCalledParty,
		boolean callingPartyPi, boolean callingPartyNamePi,
		boolean calledPartyPi, boolean calledPartyNamePi,
		UnicodeString unicodeCallingPartyName, UnicodeString unicodeCalledPartyName,
		int callingPartyLocale, int calledPartyLocale,
		PartyDNInfo callingPartyDnInfo, PartyDNInfo calledPartyDnInfo)
	{
		this.callingParty = callingParty;
		this.callingPartyName = callingPartyName;
		this.calledParty = calledParty;
		this.calledPartyName = calledPartyName;
		this.unModifiedCallingParty = unModifiedCallingParty;
		this.unModifiedCalledParty = unModifiedCalledParty;
		this.callingPartyPi = callingPartyPi;
		this.callingPartyNamePi = callingPartyNamePi;
		this.calledPartyPi = calledPartyPi;
		this.calledPartyNamePi = calledPartyNamePi;
		this.unicodeCallingPartyName = toString(unicodeCallingPartyName);
		this.unicodeCalledPartyName = toString(unicodeCalledPartyName);
		this.callingPartyLocale = callingPartyLocale;
		this.calledPartyLocale = calledPartyLocale;
		this.callingPartyDnInfo = toDnInfo(callingPartyDnInfo);
		this.calledPartyDnInfo = toDnInfo(calledPartyDnInfo);
	}

	/**
	 * Returns the UnicodeString's unicodedisplayName, or null when the UnicodeString itself is
	 * null. All Unicode name fields are filled through here.
	 */
	private static final String toString(UnicodeString s)
	{
		return s != null ? s.unicodedisplayName : null;
	}

	/**
	 * Builds a new CCNPartyDnInfo from only the unmodified SIP URL (user, host, port,
	 * transportTye, urlType in that order) and the partition, dropping any other PartyDNInfo
	 * content. For example, an input with a null unModifiedsipUrl and partition p yields a
	 * CCNPartyDnInfo with a null SipUrl and partition p, and a null input yields null.
	 */
	private static final CCNPartyDnInfo toDnInfo(PartyDNInfo info)
	{
		if (info == null)
			return null;
		SIPUrl url = info.unModifiedsipUrl;
		return new CCNPartyDnInfo(url == null ? null
			: new CCNPartyDnInfo.SipUrl(url.user, url.host, url.port, url.transportTye, url.urlType),
			info.partition);
	}

	/*----------*/
	/* Getters: */
	/*----------*/
	public final ICCNCall getCall() { return call; }
	/**
	 * Getters return the stored fields as they are, with nothing recomputed, so each one shows the
	 * constructor's value or the latest updateCallInfo.
	 */
	public final String getDeviceName() { return deviceName; }
	public final String getCallingPartyDeviceName() { return callingPartyDeviceName; }
	public final int getReason() { return reason; }
	public final int getOrigin() { return origin; }
	public final int getActiveTone() { return activeTone; }
	public final int getCallSelectStatus() { return callSelectStatus; }
	public final boolean isRemoteInUse() { return remoteInUse; }
	public final boolean isPrivacyOn() { return privacyOn; }

	public final String getCallingParty() { return callingParty; }
	public final String getCalledParty() { return calledParty; }
	public final String getOriginalParty() { return originalParty; }
	public final String getLastRedirectedParty() { return lastRedirectedParty; }
	public final String getCallingPartyName() { return callingPartyName; }
	public final String getCalledPartyName() { return calledPartyName; }
	public final String getOriginalPartyName() { return originalPartyName; }
	public final String getLastRedirectedPartyName() { return lastRedirectedPartyName; }

	public final String getUnModifiedCallingParty() { return unModifiedCallingParty; }
	public final String getUnModifiedCalledParty() { return unModifiedCalledParty; }
	public final String getUnModifiedOriginalCalledParty() { return unModifiedOriginalCalledParty; }
	public final String getUnModifiedLastRedirectedParty() { return unModifiedLastRedirectedParty; }
	/**
	 * These return the Unicode names stored from the message's unicode...PartyName fields by
	 * setUnicode or updateCallingAndCalled.
	 */
	public final String getUnicodeUnModifiedCallingPartyDisplayName() { return unicodeCallingPartyName; }
	public final String getUnicodeUnModifiedCalledPartyDisplayName() { return unicodeCalledPartyName; }
	public final String getUnicodeUnModifiedOriginalCalledPartyDisplayName() { return unicodeOriginalCalledPartyName; }
	public final String getUnicodeUnModifiedLastRedirectedPartyDisplayName() { return unicodeLastRedirectedPartyName; }
	public final int getCallingPartyLocale() { return callingPartyLocale; }
	public final int getCalledPartyLocale() { return calledPartyLocale; }
	public final int getOriginalCalledPartyLocale() { return originalCalledPartyLocale; }
	public final int getLastRedirectingPartyLocale() { return lastRedirectingPartyLocale; }

	public final boolean getCallingPartyPi() { return callingPartyPi; }
	public final boolean getCallingPartyNamePi() { return callingPartyNamePi; }
	public final boolean getCalledPartyPi() { return calledPartyPi; }
	public final boolean getCalledPartyNamePi() { return calledPartyNamePi; }
	public final boolean getOriginalCalledPartyPi() { return originalCalledPartyPi; }
	public final boolean getOriginalCalledPartyNamePi() { return originalCalledPartyNamePi; }
	public final boolean getLastRedirectingPartyPi() { return lastRedirectingPartyPi; }
	public final boolean getLastRedirectingPartyNamePi() { return lastRedirectingPartyNamePi; }

	/**
	 * These return the CCNPartyDnInfo objects built by toDnInfo, or null where the message had
	 * none. getfwdDestinationPartyDnInfo can be non-null only after the state-changed constructor.
	 */
	public final CCNPartyDnInfo getCallingPartyDnInfo() { return callingPartyDnInfo; }
	public final CCNPartyDnInfo getCalledPartyDnInfo() { return calledPartyDnInfo; }
	public final CCNPartyDnInfo getOriginalCalledPartyDnInfo() { return originalCalledPartyDnInfo; }
	public final CCNPartyDnInfo getlastRedirectingPartyDnInfo() { return lastRedirectingPartyDnInfo; }
	public final CCNPartyDnInfo getfwdDestinationPartyDnInfo() { return fwdDestinationPartyDnInfo; }
}
