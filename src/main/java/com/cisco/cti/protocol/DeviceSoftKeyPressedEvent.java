/*
 * Carries a soft-key-pressed notification for one device: the key pressed, plus the call's IDs,
 * state and party details at that moment. Both constructors pass message ID 132 to DeviceEvent,
 * and the full form also passes the manager and device IDs. The full constructor copies each
 * argument into its field with no checks, so nulls and any int values are stored exactly as given.
 * Serialization reads a field list that is computed once in the static initializer and returned by
 * getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/*
 * Indicates that a soft key was pressed on this device.
 *
 */
public final class DeviceSoftKeyPressedEvent extends DeviceEvent {

    /**
     * Which soft key was pressed; the remaining ints identify the call and its state when the key
     * was pressed.
     */
    public int softKeyID;
    public int globalCallManagerID;
    public int callID;
    public int callCallManagerID;
    public int callLegID;
    public int callState;
    /**
     * Plain-text party numbers and names; the unModified group holds a second copy of each number,
     * supplied separately by the caller.
     */
    public String callingParty;
    public String callingPartyName;
    public String calledParty;
    public String calledPartyName;
    public String originalParty;
    public String originalPartyName;
    public String lastRedirectingParty;
    public String lastRedirectingPartyName;
    public String unModifiedCallingParty;
    public String unModifiedCalledParty;
    public String unModifiedOriginalCalledParty;
    public String unModifiedLastRedirectingParty;
    /**
     * One flag per number and per name above, eight in all, in the same party order as the
     * strings.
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
     * Unicode names for the four parties, each matched by the locale int in the same position
     * below.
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
     * Directory-number details for the same four parties, in the same order.
     */
    public PartyDNInfo callingPartyDNInfo;
    public PartyDNInfo calledPartyDNInfo;
    public PartyDNInfo originalCalledPartyDNInfo;
    public PartyDNInfo lastRedirectingPartyDNInfo;

	/**
	 * Every field keeps its default of zero, false or null, ready to be filled in after creation.
	 */
	public DeviceSoftKeyPressedEvent() {
		super(132);
	}

	/**
	 * The 40 arguments are the manager and device IDs followed by the 38 fields in their
	 * declaration order, so a caller who follows the field list can pass them by position.
	 */
	public DeviceSoftKeyPressedEvent(int call_managerID, int deviceID,
									 int sk_ID, int gcm_ID, int call_ID, int c_call_managerID,
									 int call_l_ID, int call_state, String calling_party,
                                     String caller_name, String called_party,
                                     String c_party_name, String original_party, String o_party_name,
                                     String redirect_party, String redir_party_name,
                                     String u_caller_party, String u_called_party,
                                     String u_o_party, String u_redir_party,
                                     boolean calling_party_pi, boolean calling_party_name_pi,
                                     boolean called_party_pi, boolean called_party_name_pi,
                                     boolean o_party_pi, boolean o_party_name_pi,
                                     boolean redir_party_pi, boolean redir_party_name_pi,
                                     UnicodeString calling_party_unicode, UnicodeString called_party_unicode,
                                     UnicodeString orig_called_party_unicode, UnicodeString redir_party_unicode,
                                     int calling_party_locale,int called_party_locale,
                                     int orig_called_party_locale,int redir_party_locale,PartyDNInfo calling_party_dn_info,
                                     PartyDNInfo called_party_dn_info,PartyDNInfo o_called_party_dn_info,PartyDNInfo redir_party_dn_info) {
		// This uses the same message ID, 132, as the no-argument form, so both forms build the
		// same kind of message.
		super(132, call_managerID, deviceID);
        softKeyID = sk_ID;
        globalCallManagerID = gcm_ID;
        callID = call_ID;
        callCallManagerID = c_call_managerID;
        callLegID = call_l_ID;
        callState = call_state;

        callingParty = calling_party;
        callingPartyName = caller_name;
        calledParty = called_party;
        calledPartyName = c_party_name;
        originalParty = original_party;
        originalPartyName = o_party_name;
        lastRedirectingParty = redirect_party;
        lastRedirectingPartyName = redir_party_name;

        unModifiedCallingParty = u_caller_party;
        unModifiedCalledParty = u_called_party;
        unModifiedOriginalCalledParty = u_o_party;
        unModifiedLastRedirectingParty = u_redir_party;

        callingPartyPi = calling_party_pi;
        callingPartyNamePi = calling_party_name_pi;
        calledPartyPi = called_party_pi;
        calledPartyNamePi = called_party_name_pi;
        originalCalledPartyPi = o_party_pi;
        originalCalledPartyNamePi = o_party_name_pi;
        lastRedirectingPartyPi = redir_party_pi;
        lastRedirectingPartyNamePi = redir_party_name_pi;

        unicodeCallingPartyName = calling_party_unicode;
        unicodeCalledPartyName = called_party_unicode;
        unicodeOriginalCalledPartyName = orig_called_party_unicode ;
        unicodelastRedirectingPartyName = redir_party_unicode;
        // Called-party locale is set before calling-party here, but each value still goes to its
        // own field, so the order of these lines has no effect.
        unicodeCalledPartyLocale = called_party_locale;
        unicodeCallingPartyLocale = calling_party_locale;
        unicodeOriginalCalledPartyLocale = orig_called_party_locale;
        unicodeLastRedirectingPartyLocale = redir_party_locale;

        // The caller's references are stored as they are; nothing here checks them for null.
        callingPartyDNInfo = calling_party_dn_info;
        calledPartyDNInfo = called_party_dn_info;
        originalCalledPartyDNInfo = o_called_party_dn_info;
        lastRedirectingPartyDNInfo = redir_party_dn_info;

	}

	/*
	 * Return the representative class array for use with serialization.
	 */
	final Field[] getSerializableFields() {
		// Every instance gets this one static array, computed once by the initializer below.
		return calculateSerializableFields;
	}

	/*
	 * Resolve the named class, rethrowing a missing class as NoClassDefFoundError.
	 */
  static final Class loadClass(String s) {
	  try {
		  // A class missing at startup surfaces as an error when this class initializes, not later
		  // when the array is used.
		  return Class.forName(s);
	  } catch (ClassNotFoundException classnotfoundexception) {
		  // Only the message text is kept; the original ClassNotFoundException is not attached as
		  // a cause.
		  throw new NoClassDefFoundError(classnotfoundexception.getMessage());
	  }
	}  private static final Field[] calculateSerializableFields = calculateSerializableFields(DeviceSoftKeyPressedEvent.class$com$cisco$cti$protocol$DeviceSoftKeyPressedEvent == null ? (DeviceSoftKeyPressedEvent.class$com$cisco$cti$protocol$DeviceSoftKeyPressedEvent = loadClass("com.cisco.cti.protocol.DeviceSoftKeyPressedEvent")) : DeviceSoftKeyPressedEvent.class$com$cisco$cti$protocol$DeviceSoftKeyPressedEvent);
  /*SyntheticField*/ static Class class$com$cisco$cti$protocol$DeviceSoftKeyPressedEvent;

}
