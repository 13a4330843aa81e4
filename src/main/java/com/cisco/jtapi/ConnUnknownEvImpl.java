/*
 * Unknown-state connection event: the constructor hands the label "ConnUnknownEv", connection,
 * cause, status and CTI cause id to ConnEvImpl; getID always returns 110.
 */
package com.cisco.jtapi;

import javax.telephony.Connection;
import javax.telephony.events.ConnUnknownEv;

final class ConnUnknownEvImpl extends ConnEvImpl
	implements ConnUnknownEv
{

	ConnUnknownEvImpl( Connection connection,
					   int eventCause,
					   int status,
					   int cti_call_cause_id){
		super(  "ConnUnknownEv", connection,eventCause, status,
				cti_call_cause_id);
	}

	public final int getID(){
		return 110;

	}

}
