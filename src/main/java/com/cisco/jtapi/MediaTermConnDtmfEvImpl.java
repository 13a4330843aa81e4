/*
 * Event for one DTMF digit on a terminal connection: the digit is appended to the event name
 * passed up the MediaTermConnEvImpl chain and returned by getDtmfDigit, and getID always gives
 * 401.
 */
package com.cisco.jtapi;

import javax.telephony.TerminalConnection;
import javax.telephony.media.events.MediaTermConnDtmfEv;

final class MediaTermConnDtmfEvImpl extends MediaTermConnEvImpl implements MediaTermConnDtmfEv {

    MediaTermConnDtmfEvImpl(TerminalConnection terminalconnection , int mediacause ,
                            char c, int i) {
        super("MediaTermConnDtmfEv " + c, terminalconnection, mediacause, i);
        dtmfDigit = c;
    }

    public final int getID() {
        return 401;
    }

    public final char getDtmfDigit() {
        return dtmfDigit;
    }

    char dtmfDigit;
}
