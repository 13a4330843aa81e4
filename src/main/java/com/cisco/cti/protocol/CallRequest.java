/*
 * Base for requests aimed at one call leg of a line, adding callLegCallManagerID and callLegID to
 * what LineRequest holds.
 */
package com.cisco.cti.protocol;

public abstract class CallRequest extends LineRequest
{
    public int callLegCallManagerID;
    public int callLegID;
    
    /**
     * Leaves callLegCallManagerID and callLegID at 0; the subclasses here call it from their
     * no-arg constructors with invokeID 0.
     */
    public CallRequest(int invokeID, int requestType)
	{
		super(invokeID, requestType);
	}

    public CallRequest(int invokeID, int requestType, int lineCallManagerID, int lineID,
		int callLegCallManagerID, int callLegID)
    {
        super(invokeID, requestType, lineCallManagerID, lineID);
        this.callLegCallManagerID = callLegCallManagerID;
        this.callLegID = callLegID;
    }
}
