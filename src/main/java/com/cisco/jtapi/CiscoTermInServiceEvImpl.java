/*
 * Terminal event for a terminal entering service, carrying the locale and supported-encoding
 * integers supplied by its creator.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermInServiceEv;

final class CiscoTermInServiceEvImpl extends TermEvImpl implements
        CiscoTermInServiceEv {
    private int locale;

    private int supportedEncoding;

    CiscoTermInServiceEvImpl(TerminalImpl terminal, int locale,
            int supportedEncoding) {
        // The meta code is fixed at 100, unlike the out-of-service event, which takes it from the
        // caller.
        super("CiscoTermInServiceEv", terminal, 100);
        this.locale = locale;
        this.supportedEncoding = supportedEncoding;
    }

    public final int getID() {
        return 0x40001003;
    }

    public final int getSupportedEncoding() {
        return supportedEncoding;
    }

    public final int getLocale() {
        return locale;
    }
}
