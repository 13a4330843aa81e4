/*
 * Disconnected connection event: the constructor hands the label "ConnDisconnectedEv", connection,
 * cause, status and CTI cause id to ConnEvImpl; getID always returns 107.
 */
package com.cisco.jtapi;

import javax.telephony.Connection;
import javax.telephony.events.ConnDisconnectedEv;

final class ConnDisconnectedEvImpl extends ConnEvImpl implements
	ConnDisconnectedEv{

	ConnDisconnectedEvImpl(	Connection connection,
							int eventCause,
   							int status,
							int cti_call_cause_id)
	{
		super("ConnDisconnectedEv", connection, eventCause, status, 
			  cti_call_cause_id);
	}

	public final int getID() {
		return 107;
	}
}
