package com.cisco.cti.client.implementation;

import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.ICCNLineInfo;
import com.cisco.cti.protocol.CtiCallHandle;
import com.cisco.cti.protocol.CtiForwardInfo;
import com.cisco.cti.protocol.LineGetInfoResponse;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <p>The LineGetInfo class holds the calls reported for a line, along
 * with the line status and capabilities.</p>
 * 
 * <P>LineGetInfo provides a snapshot of the line's information taken from
 * a <code>LineGetInfoResponse</code>; it is not updated afterwards.</P>
 * 
 */
public final class LineGetInfo implements ICCNLineInfo { 

    /**
     * Public fields are copied from the response once in the constructor; later writes through
     * them change this object only.
     */
    public ICCNLine line;
    public String deviceName;
    public String lineDir;
    public int numActiveCalls;
    public int maxActiveCalls;
    public int numCallsOnHold;
    public int maxCallsOnHold;
    public int numHoldPending;
    public int maxHoldPending;
    /**
     * This is the response's array itself, and it is used as it stands. Index i here matches key i
     * in hashCalls.
     */
    public com.cisco.cti.protocol.CtiCallHandle[] calls;
    public boolean canTransfer;
    public boolean canBlindTransfer;
    public boolean canHold;
    public boolean canPark;
    public boolean canConference;
    public boolean canCompleteCall;
    public boolean canForward;
    public int messageWaitingLampMode;
    public com.cisco.cti.protocol.CtiForwardInfo[] fwdInfo;
    public Provider provider;
    public String linePartition;
	/**
	 * Keys are Integer indexes into calls. An index whose createCall returned null has no entry,
	 * so keys can have gaps and the size can be less than calls.length.
	 */
	public Hashtable hashCalls = new Hashtable();

    /** 
     *    Constructs the line info from the server response.
     */
    public LineGetInfo(LineGetInfoResponse response, 
                    ICCNLine clientLine, 
                    Provider provider) {
        // The constructor casts clientLine to Line whenever calls is non-null, so that case needs
        // a Line to avoid a ClassCastException.
        this.line = clientLine;
        this.deviceName = response.deviceName;
        this.lineDir = response.lineDir;
        this.numActiveCalls = response.numActiveCalls;
        this.maxActiveCalls = response.maxActiveCalls;
        this.numCallsOnHold = response.numCallsOnHold;
        this.maxCallsOnHold = response.maxCallsOnHold;
        this.numHoldPending = response.numHoldPending;
        this.maxHoldPending = response.maxHoldPending;
        // The calls and fwdInfo arrays are shared with the response object, not copied.
        this.calls = response.calls;
        this.canTransfer = response.canTransfer;
        this.canBlindTransfer = response.canBlindTransfer;
        this.canHold = response.canHold;
        this.canPark = response.canPark;
        this.canConference = response.canConference;
        this.canCompleteCall = response.canCompleteCall;
        this.canForward = response.canForward;
        this.messageWaitingLampMode = response.messageWaitingLampMode;
        this.fwdInfo = response.fwdInfo;
        this.provider = provider;
        this.linePartition = response.linePartition;
		
		// get call objects for the call handles reported in the response
		if(calls != null) {
			for (int i=0; i<calls.length; i++) {
        		Integer callIndex = new Integer(i);
        		// Every call handle is resolved against this line's lineId, whatever line the
        		// handle came from.
        		Call call = provider.createCall(
										calls[i].callManagerID, 
	  									calls[i].callLegID,
	  									((Line)line).getHandle().lineId);
        		// Handles the provider cannot resolve are dropped rather than stored as null,
        		// which Hashtable would reject.
        		if (call != null)
        			 this.hashCalls.put(callIndex, call);
			}
		}
    }   // end constructor

    /**
     * <p>Retrieves the line this info belongs to.</p>
     * <P>The  LineGetInfo is a snapshot and is only
     * guaranteed to be valid at the time it was retrieved.</P>
     *
     * @return   The ICCNLine of the LineInfo
     *
     * @see com.cisco.cti.client.ICCNLine
     */
    public final ICCNLine getLine() {
        return (this.line);
    }  // end getLine

    /**
     * <P>Retrieves the maximum number of active
	 * calls for this line.</P>
     *
     * @return     the maximum number of active calls
     *
     */
    public final int getMaxActiveCalls() {
        return (this.maxActiveCalls);
    }  // end getMaxActiveCalls

    /**
     * <P>Retrieves the maximum number of calls that can be sent to
     * hold status for this line.</p>
     *
     * @return     the maximum number of calls that can be on hold
     *
     */
    public final int getMaxCallsOnHold() {
        return (this.maxCallsOnHold);
    }  // end getMaxCallsOnHold

    /**
     * <P>Retrieves the maximum number of calls that can be in 
	 * a pending-hold state for this line.</P>
     *
     * @return     the maximum number of calls in
     *             a pending-hold state.
     *
     */
    public final int getMaxHoldPending() {
        return (this.maxHoldPending);
    }  // end getMaxHoldPending

    /**
     * <P>Allows the user to determine if a call can be transfered
     * on this line.</P>
     *
     * @return  true if this line can transfer calls and
     *    false if this line cannot transfer calls. 
     * 
     */
    public final  boolean CanTransfer() {
        return (this.canTransfer);
    }  // end CanTransfer 

    /**
     * <P>Allows the user to determine if the blind transfer
     * capability is available on this line.</P>
     *
     * @return  true if this line can blind transfer calls and
     *    false if this line cannot blind transfer calls. 
     * 
     */
    public final  boolean CanBlindTransfer() {
        return (this.canBlindTransfer);
    }  // end CanBlindTransfer 

    /**
     * <P>Allows the user to determine if a call can be held 
     * on this line.</P>
     *
     * @return  true if this line can Hold calls and
     *    false if this line cannot Hold calls. 
     * 
     */
    public final  boolean CanHold() {
        return (this.canHold);
    }  // end CanHold 

    /**
     * <P>Allows the user to determine if a call can be parked
     * on this line.</P>
     *
     * @return  true if this line can park calls and
     *    false if the line cannot park calls. 
     * 
     */
    public final  boolean CanPark() {
        return (this.canPark);
    }  // end CanPark 

    /**
     * <P>Allows the user to determine if a call can be conferenced
     * on this line.</P>
     *
     * @return  true if this line can conference calls and
     *    false if this line cannot conference calls. 
     * 
     */
    public final  boolean CanConference() {
        return (this.canConference);
    }  // end CanConference 

    /**
     * <P>Allows the user to determine if calls on this line
     * can be completed.</P>
     *
     * @return  true if this line can complete calls
     *    and false if this line cannot complete calls. 
     * 
     */
    public final  boolean CanCompleteCall() {
        return (this.canCompleteCall);
    }  //end CanCompleteCall 

    /**
     * Checks if this Line can be used for forwarding.
     *
     * @return  true if this line can be used for forwarding
     */
    public final  boolean CanForward() {
        return (this.canForward);
    }  // end CanForward 

    /**
     * <P>Retrieves the current number of active
	 *  calls on this line.</P>
     *
     * @return     The number of current active calls
     *
     *
     * @see com.cisco.cti.client.ICCNCall ICCNCall
     */
    public final int getNumActiveCalls() {
        return (this.numActiveCalls);
    }  // end getNumActiveCalls

    /**
     * <P>Retrieves the current number of  calls on hold on this line.</P>
     *
     * @return     The number of current calls on hold on this line.
     */
    public final int getNumCallsOnHold() {
        return (this.numCallsOnHold);
    }  // end getNumCallsOnHold

    /**
     * <P>Retrieves the current number of  calls pending-on-hold on this line.</P>
     *
     * @return     The number of pending-on-hold calls on this line.
     */
    public final int getNumHoldPending() {
        return (this.numHoldPending);
    }  // end getNumHoldPending

    /**
     * <P>Returns an enumeration of all of the calls currently on this line.</P>
     *
     * @return     The enumeration of calls on this line.
     */
    public final Enumeration EnumerateCalls () {
        // This is Hashtable order, so calls do not come back in the order of the calls array.
        return (this.hashCalls.elements());
    }  // end EnumerateCalls

    /**
     * <P>Returns an enumeration of global ids of all of the calls currently on this line.</P>
     *
     * @return     The enumeration of global call ids of the calls on this line.
     */
    public final Enumeration EnumerateGlobalCallIDs () {
    	// The returned IDs are keyed 0..n-1 in the order hashCalls yields them, not by their index
    	// in calls.
    	Hashtable globalCallIDs = new Hashtable();

    	Enumeration e = this.hashCalls.elements();
		int ind = 0;

		// An empty hashCalls gives an empty enumeration, never null.
		if (this.hashCalls.size() > 0)
		{
			// Enumerate thru Calls and get their globalCallId's
			while (e.hasMoreElements())
			{
				ICCNCall call = (ICCNCall)e.nextElement();
				globalCallIDs.put(new Integer(ind++), call.getGlobalCallID());
			}
		}

        return (globalCallIDs.elements());
    }  // end EnumerateGlobalCallIDs

    /**
     * Retrieves the current Message Waiting Lamp mode on the Line.
     *
     * @return   mode value of MWI Lamp 
     *
     */
    public final int getMessageWaitingLampMode() {
        return (this.messageWaitingLampMode);
    }  // end getMessageWaitingLampMode

    /**
     * Retrieves the Partition to which the Line belongs. 
     *
     * @return	the partition name
     *
     */
    public final String getLinePartition() {
        return (this.linePartition);
    }  // end getLinePartition

    /**
     * Returns the call forward destinations of this line
     *
     * @return				table of forward destinations keyed
     *						by forward type
     *
     */
    public final Hashtable getCtiForwardInfo()  {
    	Hashtable ctiForwardInfo = new Hashtable();

    	// fwdInfo must not be null here. An empty array gives an empty table.
    	for (int i=0; i<this.fwdInfo.length; i++)   	{
			// If the same fwdType appears twice, the later entry wins. A null fwdDestination makes
			// Hashtable.put throw NullPointerException.
			ctiForwardInfo.put(
			     new Integer(this.fwdInfo[i].fwdType),
					this.fwdInfo[i].fwdDestination
			   );   
		}

        return ((Hashtable)ctiForwardInfo);
    }  // end getCtiForwardInfo

}   // End LineGetInfo class
