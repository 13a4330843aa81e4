/*
 * Builds the ProvOutOfServiceEv provider event for the given provider and always reports event ID
 * 113.
 */
package com.cisco.jtapi;

import javax.telephony.events.ProvOutOfServiceEv;

final class ProvOutOfServiceEvImpl extends ProvEvImpl implements ProvOutOfServiceEv {
    ProvOutOfServiceEvImpl(ProviderImpl p) {
        // When tracing is on, the name is prefixed with the provider ID in parentheses (for ID 7:
        // "(7) ProvOutOfServiceEv"); otherwise the bare name is used.
        super((ProviderImpl.traceModule.isTraceEnabled() ? ("(" + p.getProviderID() + ") " + "ProvOutOfServiceEv")
                : "ProvOutOfServiceEv"), p);
    }

    public final int getID() {
        return 113;
    }
}
