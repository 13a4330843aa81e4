package com.cisco.services.CAPFClient.client;

import com.cisco.services.CAPFClient.CAPFClient;

/**
 * Interface fields are implicitly static and final, so every user shares one trace module "out";
 * the reconnect timeout equals the event timeout of 90000 ms.
 */
public interface CAPFClientMgr extends CAPFClient
{
	/**
	 * Default CAPF Server Port
	 */
	public static final int CAPF_SERVER_PORT = 3804;
	
	/**
	 * Controls the timeout set for CAPF events,
	 * 90 seconds in milliseconds
	 */
	public final long EVENT_TIMEOUT = 90*1000;

	/**
	 * Timeout value for Reconnect Timer
	 */
	public final long RECONNECT_TIMEOUT = EVENT_TIMEOUT;
	
	/**
	 * Applicatin Trace Module
	 */
	public CAPFTraceModule out = new CAPFTraceModule("CAPF");
	
	
	/**Default Protocol Version
	 * @return CAPF Protocol byte version
	 */
	public byte getCAPFProtocolVersion() ;
}
