/*
 * Terminal event for a terminal going out of service. The caller's meta code is forwarded to
 * TermEvImpl unchanged, and getID returns a fixed constant.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermOutOfServiceEv;

final class CiscoTermOutOfServiceEvImpl extends TermEvImpl implements
        CiscoTermOutOfServiceEv {
    CiscoTermOutOfServiceEvImpl(TerminalImpl terminal, int metaCode) {
        super("CiscoTermOutOfServiceEv", terminal, metaCode);
    }

    public final int getID() {
        return 0x40001004;
    }
}
