/*
 * Base for client requests, storing a sequence number alongside the message type handed to
 * Message.
 */
package com.cisco.cti.protocol;

public abstract class Request extends Message {
    public int sequenceNumber;
    protected Request(int sequenceNumber, int messageType) {
        super(messageType);
        this.sequenceNumber = sequenceNumber;
    }
}

// END CLASS DEFINITION Request
