package com.cisco.services.CAPFClient.client.implementation;

import com.cisco.services.CAPFClient.client.CAPFClientMgr;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;

/**
 * Handshake completed listener for the SSL session between CAPF Server and Phone,
 * traces the completed handshake
 * 
 * 
 *
 */
public class CAPFHandshakeCompletedListener implements HandshakeCompletedListener
{

	/**
	 * This method will be invoked once the SSL handshake is completed
	 * 
	 * @param evt event with the information of HandshakeEvent 
	 * @see javax.net.ssl.HandshakeCompletedEvent
	 */	
	public final void handshakeCompleted(HandshakeCompletedEvent evt) 
	{
	    // This check skips building the trace string when debug tracing is off. In that case the
	    // event is ignored, and the listener takes no other action on a completed handshake.
	    if(CAPFClientMgr.out.capfDebugTraceEnabled())
		{
	    	CAPFClientMgr.out.capfDebugTrace(" CAPFHandshakeCompletedListener:handshakeCompleted : "+evt);
		}
	}
	
}
