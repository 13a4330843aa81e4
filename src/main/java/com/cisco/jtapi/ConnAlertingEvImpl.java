/*
 * Alerting connection event: the constructor passes the label "ConnAlertingEv" and its arguments
 * unchanged to ConnEvImpl, and getID always returns 104.
 */
package com.cisco.jtapi;

import javax.telephony.Connection;
import javax.telephony.events.ConnAlertingEv;

final class ConnAlertingEvImpl extends ConnEvImpl implements ConnAlertingEv {

	ConnAlertingEvImpl(	Connection connection,
						int eventCause,
						int status,
						int cti_call_cause_id) {
		super("ConnAlertingEv", connection, eventCause, status, cti_call_cause_id);

	}

	public final int getID() {
		return 104;
	}
}
