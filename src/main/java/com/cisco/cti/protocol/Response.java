/*
 * Base for replies, adding a sequence number and an int result to Message. Each constructor sets
 * only what it is given and leaves the rest at 0.
 */
package com.cisco.cti.protocol;

public abstract class Response extends Message {
    public int sequenceNumber;
    public int result;
    protected Response(int messageType) {
        super(messageType);
    }
    protected Response(int messageType, int sequenceNumber) {
        super(messageType);
        this.sequenceNumber = sequenceNumber;
    }
    protected Response(int messageType, int sequenceNumber, int result) {
        super(messageType);
        this.sequenceNumber = sequenceNumber;
        this.result = result;
    }
}

// END CLASS DEFINITION Response
