/*
 * Callbacks driven by the receive thread for one session: sessionStarted first, handleMessage for
 * each message read, then sessionEnded on exit.
 */
package com.cisco.services.CAPFClient.client.implementation;

import com.cisco.services.CAPFClient.protocol.CAPFMessage;
import com.cisco.services.CAPFClient.protocol.UnknownMessageException;

public abstract class MessageHandler
{
	abstract void sessionStarted(Object obj); 

	abstract void handleMessage(Object obj,
		CAPFMessage msg) throws UnknownMessageException; 

	abstract void sessionEnded(Object obj); 

}
