/*
 * Reports a message ID with no known type, keeping that ID and the bytes and offset where it
 * appeared.
 */
package com.cisco.cti.protocol;

public class UnknownMessageException extends DeserializationException {

    private final int messageID;

    public UnknownMessageException(int aMessageID, byte[] bytes, int offset) {
        // For ID 7 the message reads "unknown messageID 7".
        super("unknown messageID " + aMessageID);
        this.messageID = aMessageID;
        setAssociatedBytes(bytes, offset);
    }

    public final int getMessageID() {
        return messageID;
    }

}
