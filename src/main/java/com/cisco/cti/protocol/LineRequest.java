/*
 * Base for requests aimed at a single line. It adds the call-manager and line identifiers to the
 * transaction ID and message type handled by Request; the two-argument constructor leaves both
 * identifiers at 0.
 */
package com.cisco.cti.protocol;

public abstract class LineRequest extends Request {
    public int lineCallManagerID;
    public int lineID;
    
    public LineRequest(final int transactionID, final int messageType) {
        super(transactionID, messageType);
    }
    
    public LineRequest(final int transactionID, final int messageType, final int lineCallManagerID, final int lineID) {
        super(transactionID, messageType);
        this.lineCallManagerID = lineCallManagerID;
        this.lineID = lineID;
    }
}
