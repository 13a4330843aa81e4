/*
 * Base of the connection events: it builds the event label, passes everything else to CallEvImpl
 * and keeps the connection for getConnection.
 */
package com.cisco.jtapi;

import javax.telephony.Connection;
import javax.telephony.events.ConnEv;

abstract class ConnEvImpl extends CallEvImpl                  
	implements ConnEv
{
	Connection connection;                                        

	ConnEvImpl(	String cname,
				Connection connection,
				int eventCause,
				int status,
				int cti_call_cause_id) {
		// With verbose tracing on, the label gains the address name and partition, e.g.
		// "ConnFailedEv 1001:P1"; this needs a non-null connection whose address is an
		// AddressImpl.
		super(	
			ProviderImpl.traceModule.isVerboseEnabled() ? 
			  new StringBuffer().append(cname).append(" ").append(connection.getAddress().getName()).append(":").append(((AddressImpl)connection.getAddress()).getPartition()).toString() 
			 : cname ,
			 connection,
			 eventCause,
			 status,
			 cti_call_cause_id);   
			this.connection = connection;
	}

	public ConnEvImpl(	String cname,
						Connection connection,
						int eventCause,
						int status,
						int cti_call_cause_metaCode,
						int cti_call_cause_id)
	{

		this( cname, connection, eventCause, status, cti_call_cause_id );

		// metaCode is set only after the other constructor has run, so it replaces whatever
		// CallEvImpl left there.
		this.metaCode = cti_call_cause_metaCode;
	}

	public final Connection getConnection()  {
		return  connection;

	}
}
