package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CTITraceModule;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;

/**
 * Only traces completed handshakes; it never alters or rejects the session.
 */
public class JTAPITLSHandshakeCompletedListener implements HandshakeCompletedListener {

	private CTITraceModule traceModule = null;
	
	/**
	 * Constructor 
	 */
	public JTAPITLSHandshakeCompletedListener(CTITraceModule module) {
		super();
		// module must not be null, since handshakeCompleted dereferences it on every handshake.
		traceModule = module;
	}
	
	/**
	 * Called when a handshake has completed on the secure socket connection between the JTAPI application and the JTAPI servlet. 
	 */
	public final void handshakeCompleted(HandshakeCompletedEvent event) {
		if (traceModule.protocolDebugTraceEnabled())
			traceModule.protocolDebugTrace(" JTAPITLSHandshakeCompletedListener:handshakeCompleted : " + event);
	}

	
}
