/*
 * Answers core and call-control connection capability queries; each can* method runs the same
 * check on the address and connection fields, which the constructors set once.
 */
package com.cisco.jtapi;

import javax.telephony.callcontrol.capabilities.CallControlConnectionCapabilities;
import javax.telephony.capabilities.ConnectionCapabilities;

/** 
	ConnectionCapabilities implementation. Only addresses of this provider
	have the capabilities; with a connection present, the connection
	decides, otherwise the capability is assumed.
*/ 

final class ConnectionCapabilitiesImpl
	implements ConnectionCapabilities, CallControlConnectionCapabilities
{
	ConnectionImpl connection;
	AddressImpl address;


		/**
		 * Leaves address and connection null; null fails the instanceof test, so every can* method
		 * on such an object returns false.
		 */
		ConnectionCapabilitiesImpl(){
	}

	/*
	   Creates Connection Capabilities Object corresponding to a connection
	 */
	ConnectionCapabilitiesImpl(ConnectionImpl con){
		connection = con;   
		// The address is taken from the connection once, here; a null con throws
		// NullPointerException on this line.
		address = (AddressImpl)con.getAddress();

	}

	public final boolean canDisconnect()      {
		boolean retValue = false;
		// Any address that is not an IntraProviderAddress, null included, falls through with
		// retValue still false.
		if (address instanceof IntraProviderAddress) {    
			if ( connection != null ) {
				retValue = connection.canDisconnect();
			}else {
				// Reached only when address is set but connection is null, which neither shown
				// constructor produces, since the address always comes from the connection.
				retValue = true;
			}
		}
		return retValue;
	}


	public final boolean canRedirect()      {
		boolean retValue = false;

		if (address instanceof IntraProviderAddress) {    
			if ( connection != null ) {
				retValue = connection.canAnswer();
			}else {
				retValue = true;
			}
		}

		return retValue;
	}

	public final boolean canAddToAddress()  {  

		boolean retValue = false;

		if (address instanceof IntraProviderAddress) {    
			if ( connection != null ) {
				retValue = connection.canAddToAddress();
			}else {
				retValue = true;
			}
		}

		return retValue;
	}

	public final boolean canAccept()        {    

		boolean retValue = false;

		if (address instanceof IntraProviderAddress) {    
			if ( connection != null ) {
				retValue = connection.canAccept();
			}else {
				retValue = true;
			}
		}

		return retValue;
	}

	public final boolean canReject()        {      

		boolean retValue = false;

		if (address instanceof IntraProviderAddress) {    
			if ( connection != null ) {
				retValue = connection.canAccept();
			}else {
				retValue = true;
			}
		}

		return retValue;
	}


	public final boolean canPark()          {     

		boolean retValue = false;

		if (address instanceof IntraProviderAddress) {    
			if ( connection != null ) {
				retValue = connection.canPark();
			}else {
				retValue = true;
			}
		}

		return retValue;
	}
}
