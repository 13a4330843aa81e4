/*
 * Base for line events that stores the call-manager and line identifiers and passes the message
 * type up to Event.
 */
package com.cisco.cti.protocol;

public abstract class LineEvent extends Event {
    public int lineCallManagerID;
    public int lineID;
    
    public LineEvent(int messageType) {
        super(messageType);
    }
    
    public LineEvent(final int messageType, final int callManagerID, final int lineID) {
        super(messageType);
        this.lineCallManagerID = callManagerID;
        this.lineID = lineID;
    }
}
