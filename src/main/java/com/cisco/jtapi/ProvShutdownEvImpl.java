/*
 * Builds the ProvShutdownEv provider event for the given provider and always reports event ID 114.
 */
package com.cisco.jtapi;

import javax.telephony.events.ProvShutdownEv;

final class ProvShutdownEvImpl extends ProvEvImpl implements ProvShutdownEv {
    ProvShutdownEvImpl(ProviderImpl p) {
        super("ProvShutdownEv", p);
    }

    public final int getID() {
        return 114;
    }
}
