/*
 * Plain value holder describing one party on a call: URL info, address, display name and its
 * Unicode form, a locale number, and two restriction flags. It can be built field by field, or by
 * copying any other implementation of the same interface through its getters. After construction
 * nothing in the class changes the fields; the getters return them as they are.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoPartyInfo;
import com.cisco.jtapi.extensions.CiscoUrlInfo;

import javax.telephony.Address;

public class CiscoPartyInfoImpl implements CiscoPartyInfo {
    //Instance Variables

    CiscoUrlInfo urlInfo;
    Address address;
    String displayName;
    String unicodeDisplayName;
    int locale;
    boolean addressRestricted;
    boolean displayNameRestricted;

    public CiscoPartyInfoImpl(CiscoUrlInfo urlInfoNew,
            Address addressNew, String displayNameNew,
            String unicodeDisplayNameNew, int localeNew,
            boolean addressRestrictedNew,
            boolean displayNameRestrictedNew) {

        urlInfo = urlInfoNew;
        address = addressNew;
        displayName = displayNameNew;
        unicodeDisplayName = unicodeDisplayNameNew;
        locale = localeNew;
        addressRestricted = addressRestrictedNew;
        displayNameRestricted = displayNameRestrictedNew;
    } //CiscoPartyInfoImpl

    /**
     * Reads each value through the source's interface getters. When copy is null the body is
     * skipped and the object keeps Java defaults: null URL info, address and names, locale 0 and
     * both flags false. References are taken exactly as the getters return them, and this
     * constructor makes no copies of its own.
     */
    public CiscoPartyInfoImpl(CiscoPartyInfo copy) {
        if (copy != null) {
            urlInfo = copy.getUrlInfo();
            address = copy.getAddress();
            displayName = copy.getDisplayName();
            unicodeDisplayName = copy.getUnicodeDisplayName();
            locale = copy.getlocale();
            addressRestricted = copy.getAddressPI();
            displayNameRestricted = copy.getDisplayNamePI();
        }
    } //CiscoPartyInfoImpl

    public final CiscoUrlInfo getUrlInfo() {
        return urlInfo;
    }

    public final Address getAddress() {
        return address;
    }

    public final int getlocale() {
        return locale;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getUnicodeDisplayName() {
        return unicodeDisplayName;
    }

    /**
     * The two PI getters return the restriction flags: this one returns addressRestricted, and
     * getDisplayNamePI returns displayNameRestricted.
     */
    public final boolean getAddressPI() {
        return addressRestricted;
    }

    public final boolean getDisplayNamePI() {
        return displayNameRestricted;
    }

} // CiscoPartyInfoImpl
