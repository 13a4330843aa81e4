/*
 * Static lookups from numbers to text: a table of error constant names built by reflection when
 * the class loads, two arrays indexed by cause offset, and switches for the redirect options. An
 * unknown number never fails; each method falls back to a name with the number appended, so traces
 * stay readable whatever value is passed in.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiException;

import java.lang.reflect.Field;
import java.util.Hashtable;

/**
 * Turns error codes, causes, reasons and redirect options into text for
 * exceptions and traces.
 */
final class JTAPIDecoder
{
  /**
   * Error code (Integer) to the name of its CiscoJtapiException constant.
   */
  private static final Hashtable errorNames = new Hashtable();

  static
  {
    // getFields lists the interface's public fields, and getInt(null) reads each static value. If
    // two constants share a code, the one listed last wins, and getFields has no fixed order.
    Field[] fields = CiscoJtapiException.class.getFields();
    for (int i = 0; i < fields.length; i++)
    {
      try
      {
        // Keys are boxed Integers, so each lookup boxes the code the same way.
        errorNames.put(new Integer(fields[i].getInt(null)), fields[i].getName());
      }
      catch (IllegalAccessException e)
      {
        // interface fields are public
      }
    }
  }

  // Causes 100 to 110 of javax.telephony.events.Ev and 202 to 214 of
  // javax.telephony.callcontrol.CallControlEvent.
  private static final String[] evCauses = {
    "CAUSE_NORMAL", "CAUSE_UNKNOWN", "CAUSE_CALL_CANCELLED", "CAUSE_DEST_NOT_OBTAINABLE",
    "CAUSE_INCOMPATIBLE_DESTINATION", "CAUSE_LOCKOUT", "CAUSE_NEW_CALL",
    "CAUSE_RESOURCES_NOT_AVAILABLE", "CAUSE_NETWORK_CONGESTION", "CAUSE_NETWORK_NOT_OBTAINABLE",
    "CAUSE_SNAPSHOT" };

  private static final String[] callCtlCauses = {
    "CAUSE_ALTERNATE", "CAUSE_BUSY", "CAUSE_CALL_BACK", "CAUSE_CALL_NOT_ANSWERED",
    "CAUSE_CALL_PICKUP", "CAUSE_CONFERENCE", "CAUSE_DO_NOT_DISTURB", "CAUSE_PARK",
    "CAUSE_REDIRECTED", "CAUSE_REORDER_TONE", "CAUSE_TRANSFER", "CAUSE_TRUNKS_BUSY",
    "CAUSE_UNHOLD" };

  private JTAPIDecoder()
  {
  }

  /**
   * The name of a CiscoJtapiException code, e.g. "TIMEOUT".
   */
  static final String getErrorName(int code)
  {
    String name = (String) errorNames.get(new Integer(code));
    // Example: an unknown 255 gives "UNKNOWN_ERROR_ff"; a negative code gives eight hex digits,
    // because toHexString prints the two's complement.
    return (name != null) ? name : "UNKNOWN_ERROR_" + Integer.toHexString(code);
  }

  /**
   * The words of the code's name, e.g. "transferfailed destination busy".
   */
  static final String getErrorDescription(int code)
  {
    String name = (String) errorNames.get(new Integer(code));
    if (name == null)
      return "Unknown error code 0x" + Integer.toHexString(code);
    // Example: a constant named "A_B_C" gives "a b c".
    return name.replace('_', ' ').toLowerCase();
  }

  /**
   * The call control cause for a call reason from the server, or -1 when the
   * reason has none. Reasons 5, 6, 7 and 13 are redirects, 2 transfer, 9
   * conference and 0x10 park.
   */
  static final int getCallCtlCauseFromReason(int reason)
  {
    // The results are causes that getCallCtlCause can name. E.g. reason 2 gives 212, which is
    // callCtlCauses[10], "CAUSE_TRANSFER"; 5 gives 210, "CAUSE_REDIRECTED"; 9 gives 207,
    // "CAUSE_CONFERENCE"; 0x10 gives 209, "CAUSE_PARK".
    switch (reason)
    {
      case 2:
        return 212;

      case 5:
      case 6:
      case 7:
      case 13:
        return 210;

      case 9:
        return 207;

      case 0x10:
        return 209;
    }

    return -1;
  }

  /**
   * The name of an event or call control cause.
   */
  static final String getCallCtlCause(int cause)
  {
    // The range checks keep the index inside the arrays. E.g. 100 gives "CAUSE_NORMAL", 110
    // "CAUSE_SNAPSHOT", 214 "CAUSE_UNHOLD", while 201 gives "CAUSE_201" and the -1 of
    // getCallCtlCauseFromReason gives "CAUSE_-1".
    if (cause >= 100 && cause < 100 + evCauses.length)
      return evCauses[cause - 100];
    if (cause >= 202 && cause < 202 + callCtlCauses.length)
      return callCtlCauses[cause - 202];
    return "CAUSE_" + cause;
  }

  // Names of the redirect options, as ICCNCall.Redirect takes them (REDIRECTPARAMS).

  static final String getRedirectCondition(boolean condition)
  {
    return condition ? "REDIRECT_DROP_ON_FAILURE" : "REDIRECT_NORMAL";
  }

  static final String getRedirectCallingSearchSpace(int searchSpace)
  {
    switch (searchSpace)
    {
      case 0:
        return "DEFAULT_SEARCH_SPACE";
      case 1:
        return "CALLINGADDRESS_SEARCH_SPACE";
      case 2:
        return "ADDRESS_SEARCH_SPACE";
    }
    // An unlisted value keeps its number, e.g. 3 gives "SEARCH_SPACE_3"; the other option methods
    // follow the same pattern.
    return "SEARCH_SPACE_" + searchSpace;
  }

  static final String getRedirectCalledAddressOption(int option)
  {
    switch (option)
    {
      case 0:
        return "CALLED_ADDRESS_UNCHANGED";
      case 1:
        return "CALLED_ADDRESS_SET_TO_REDIRECT_DESTINATION";
      case 2:
        return "CALLED_ADDRESS_OPTION_SET_PREFERREDCALLEDPARTY";
    }
    return "CALLED_ADDRESS_OPTION_" + option;
  }

  static final String getRedirectReason(int reason)
  {
    switch (reason)
    {
      case 0:
        return "REASON_REDIRECT";
      case 1:
        return "REASON_BLINDTRANSFER";
    }
    return "REASON_" + reason;
  }

  static final String getModifiedCallingPartyOption(int option)
  {
    switch (option)
    {
      case 0:
        return "REDIRECT_WITHOUT_MODIFIED_CALLING_PARTY";
      case 1:
        return "REDIRECT_WITH_MODIFIED_CALLING_PARTY";
    }
    return "MODIFIED_CALLING_PARTY_OPTION_" + option;
  }
}
