/*
 * In-progress connection event: the constructor hands the label "ConnInProgressEv", connection,
 * cause, status and CTI cause id to ConnEvImpl; getID always returns 109.
 */
package com.cisco.jtapi;

import javax.telephony.Connection;
import javax.telephony.events.ConnInProgressEv;

final class ConnInProgressEvImpl extends ConnEvImpl implements
	ConnInProgressEv{

	ConnInProgressEvImpl(	Connection connection,
						int eventCause, 
						int status,
						int cti_call_cause_id)
	{
		super( "ConnInProgressEv", connection, eventCause, status,
			   cti_call_cause_id);
	}


	public final int getID() {
		return 109;

	}

}
