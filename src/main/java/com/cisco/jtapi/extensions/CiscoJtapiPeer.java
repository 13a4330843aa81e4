package com.cisco.jtapi.extensions;

import com.cisco.services.tracing.TraceModule;

import javax.telephony.JtapiPeer;

/**
 * CiscoJtapiPeer represents an entry point for
 *		 a Jtapi Application to instantiate a Provider.  
 *	Each Call Center (CallManager cluster) has 
 *	a corresponding Provider created by the JtapiPeer.
 *
 */

public interface CiscoJtapiPeer extends TraceModule, JtapiPeer, CiscoObjectContainer
{
	
	/**
	 * Returns the properties object through which an application can change settings at run time.
	 */
	public CiscoJtapiProperties getJtapiProperties();
	
}
