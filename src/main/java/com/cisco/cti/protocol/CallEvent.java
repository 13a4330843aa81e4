/*
 * Abstract base that adds a call's manager ID and leg ID to a LineEvent. The one-argument
 * constructor leaves both IDs at 0.
 */
package com.cisco.cti.protocol;

public abstract class CallEvent extends LineEvent
{

    public CallEvent(int messageType)
    {
        super(messageType);
    }

    public CallEvent(int messageType, int lineCallManagerID, int lineID, int callCallManagerID, int callLegID)
    {
        super(messageType, lineCallManagerID, lineID);
        this.callCallManagerID = callCallManagerID;
        this.callLegID = callLegID;
    }

    public int callCallManagerID;
    public int callLegID;
}
