package com.cisco.services.CAPFClient.client;

import com.cisco.services.CAPFClient.client.implementation.TraceModuleImpl;

/**
 * Application Level Trace Module
 * 
 * Uses <com.cisco.services.tracing.TraceModule>
 * 
 * Can set application Level trace settings
 * 
 *
 */
public final class CAPFTraceModule extends TraceModuleImpl
{

	/**
	 * @param moduleName Application Trace Module name
	 */
	public CAPFTraceModule (String moduleName)
	{
		// All setup happens in the TraceModuleImpl constructor, including registration with the
		// trace manager and creation of the error, debug and detailed traces.
		super (moduleName);
	}

}
