/*
 * Builds the provider event named ProvObservationEndedEv for the given provider and always reports
 * event ID 112.
 */
package com.cisco.jtapi;

import javax.telephony.events.ProvObservationEndedEv;

final class ProvObservationEndedEvImpl extends ProvEvImpl implements ProvObservationEndedEv {
    ProvObservationEndedEvImpl(ProviderImpl p) {
        super("ProvObservationEndedEv", p);
    }

    public final int getID() {
        return 112;
    }
}
