package com.cisco.jtapi;

import com.cisco.cti.client.CCNCallID;
import com.cisco.jtapi.extensions.CiscoConnection;
import com.cisco.jtapi.extensions.CiscoConnectionID;

/**
	This class presents the JTAPI ConnectionID and allows the user
	to retrieve the connection to which a connection ID refers.
 */
class ConnectionIDImpl extends UniqueID
implements CiscoConnectionID  {

	Object callIdentifier;

	ConnectionImpl callLegID;

	ConnectionIDImpl(CCNCallID id, ConnectionImpl call) {
		super(id.callLegID, id.callManagerID);
		callIdentifier = id;
		callLegID = call;
	}

	ConnectionIDImpl(ExternalConnID conID, ConnectionImpl callLC) {
		// External IDs pass 0 for both UniqueID parts, so equals depends on callIdentifier alone.
		super(0, 0);
		callIdentifier = conID;
		callLegID = callLC;
	}

	public final CiscoConnection getConnection(){
		return callLegID;
	}

	/**
	 * getConnection returns whatever was set here last.
	 */
	final void setCallLegID(ConnectionImpl c){
		callLegID=c;
	}

	/**
	 * Compares callIdentifier only; callLegID plays no part in equality.
	 */
	public final boolean equals(  Object obj) {

		if ( obj != null && obj instanceof ConnectionIDImpl) {
			ConnectionIDImpl temp = (ConnectionIDImpl)obj;
			return callIdentifier.equals(temp.callIdentifier);
		}
		return false;
	}

}
