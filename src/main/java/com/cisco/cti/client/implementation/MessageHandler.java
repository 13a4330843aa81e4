package com.cisco.cti.client.implementation;

import com.cisco.cti.protocol.Message;

/**
 * interface for protocol message handler.
 */
abstract class MessageHandler
{
    /**
     * message handler method called when the session has been successfully started.
     */
    abstract void sessionStarted(Object sourceSession);
    /**
     * message handler method called for all incoming messages.
     */
    abstract void handleMessage(Object sourceSession, Message message);
    /**
     * message handler method called when the session has been terminated.
     */
    abstract void sessionEnded(Object sourceSession);
}
