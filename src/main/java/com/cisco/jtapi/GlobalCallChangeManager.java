/*
 * Handles a change of a call's global call id. It links the old and new ids in the call factory,
 * finds the calls known under each, and lets the address observer and the old call's manager see
 * the change. It then hands off to a barge manager if one exists, to remoteConnection when no call
 * exists under the old id, or otherwise to handleCallIdChange. handleCallIdChange branches on the
 * reason code (2 transfer, 9 conference, 16 parked party) and, for any other reason, dispatches a
 * state event on the new call. Both handler methods are synchronized on this manager.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CTITrace;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNCallInfo;
import com.cisco.cti.util.CountedCondition;

final class GlobalCallChangeManager
{
	public GlobalCallChangeManager(ProviderImpl provider)
	{		
		this.provider = provider;
		// The factory is cached once, at construction.
		callFactory=provider.getCallFactory();
	}

	final void globalCallIDChanged(ICCNCall call, ICCNCallInfo callInfo, CCNGlobalCallID oldGlobalCallID, CCNGlobalCallID newGlobalCallID, AddressImpl address)
	{
		// Associate the previous gcid with the underlying call
		callFactory.addAlias (call, oldGlobalCallID , newGlobalCallID);
		CallImpl finalCall = null;
		CallImpl thisCall = null;
		int reason = callInfo.getReason();
		// finalCall is the call known under the new id and thisCall the one under the old id;
		// either may be null.
		finalCall = (CallImpl) callFactory.findCall( newGlobalCallID );
		thisCall = (CallImpl) callFactory.findCall( oldGlobalCallID );
		// The address must be an IntraProviderAddress, or this cast throws.
		AddressCallObserver addrObserver	= ((IntraProviderAddress) address).getCallObserver();
		JTAPICallInfo jtapiCallInfo	= new JTAPICallInfo(callInfo, provider);
		
        // No call is known yet for the new gcid
        if ( finalCall == null)
        {
            if ( ProviderImpl.traceModule.isInfoEnabled() )
		        ProviderImpl.traceModule.info( "GlobalCallChangeManager:globalCallIDChanged{" +
		    	"Address:" + address.toPrintString() +
		    	" thisCall=" + thisCall + "} MAKEUP NewCall [" +
				" state=" + CTITrace.callState( call.getState() ) +
				CTITrace.decodeCallInfo( (ICCNCallInfo)callInfo ) +
				" ]"
			);

            ICCNCallInfo finalcallInfo=null;
            if ( newGlobalCallID != null )
            {
			    // findCall is repeated after getCallManager2, so the result reflects whatever that
			    // call left in the factory.
			    provider.getCallFactory().getCallManager2( newGlobalCallID );
			    finalCall = provider.getCallFactory().findCall( newGlobalCallID );
			    if ( finalCall != null )
			    {
                    // For reason 23, the observer gets the new call with a null call info and the
                    // old call as an extra argument. For any other reason, it is told further down
                    // with the real call info.
                    if (23 == reason)
                        addrObserver.newCall( call, finalcallInfo, call.getState(), call.getUserData(),0,0,thisCall );
			    }
            }
        }
        if(null != thisCall)
            thisCall.callManager.processGcidChange(call, finalCall, address, reason, jtapiCallInfo);
                                                   
        // So with reason 23 and a call already known under the new id, no newCall is sent at all.
        if(23 != reason) 
            addrObserver.newCall( call, callInfo, call.getState(), call.getUserData(),0,0 );
            	      
        // The barge lookup uses the call's current id. When a barge manager exists it handles the
        // change alone, and neither branch below runs.
        BargeManager bargeManager =provider.getBargeFactory().getBargeManagerByCallId( call.getGlobalCallID());
        if(null != bargeManager)
            bargeManager.globalCallIDChanged(call, jtapiCallInfo, address, finalCall, thisCall);
        else if ( thisCall == null )
        {
            if ( ProviderImpl.traceModule.isErrorEnabled())
                ProviderImpl.traceModule.error("GlobalCallChangeManager.HandleEvent(): thisCall is null, CallManager not found");	   		
            remoteConnection(call, jtapiCallInfo, address, finalCall, reason );
        }
        else
        {
            handleCallIdChange(call, jtapiCallInfo,
                               oldGlobalCallID, newGlobalCallID,
                               address, finalCall, thisCall, reason);
        }
    }

    /**
     * Does nothing unless the two ids differ, and newGlobalCallID must be non-null because equals
     * is called on it. When a feature branch finds finalCall null, it returns early and the
     * semaphores are not cleared.
     */
    synchronized final	void handleCallIdChange(ICCNCall call, JTAPICallInfo callInfo, CCNGlobalCallID oldGlobalCallID, 
		                                  CCNGlobalCallID newGlobalCallID, AddressImpl address,
                                          CallImpl finalCall, CallImpl thisCall,int reason)
	{
		if (thisCall == null)
		{
            ProviderImpl.traceModule.error("GlobalCallChangeManager:GlobalCallIDChanged(): thisCall is null, possible Error !!");
			return;
		}
		
		if ( !(newGlobalCallID.equals(oldGlobalCallID)) ) 
		{
			if (reason == 2) 
			{
				// Transfer
				if ( finalCall == null )
				{
					ProviderImpl.traceModule.error("GlobalCallChangeManager:GlobalCallIDChanged(): Transfer scenario, finalCall is null, possible Error !!");
					return;
				}
				
            TransferManager transMan = null;
            transMan = thisCall.getTransferManager();				
				
				if (transMan != null) {
					transMan.getTransferControllerAddress();
                    // The transfer is applied on the new call's manager. Then the new call stops
                    // being a temporary feature call, and the old call's manager makes up calls
                    // for the transfer reason.
                    finalCall.callManager.transferCall(call, address, 2, callInfo );
					finalCall.setTempFeatureCallObject(false);
				    thisCall.callManager.makeupCallsForReason( 2 );
				} 
                else
                {
				    ProviderImpl.traceModule.error("GlobalCallChangeManager:GlobalCallIDChanged(): TransferManager is null, possible Error !!");
                }
			} 
            else if (reason == 9)
            { 
                // Conference
                if (finalCall == null)
                {
                    ProviderImpl.traceModule.error("GlobalCallChangeManager:GlobalCallIDChanged(): Conference scenario, finalCall is null, possible Error !!");
                    return;
                }
               
                finalCall.callManager.hasThreeOrMoreConnections = true;
                
                // Take name and presentation flags of the party matching this address
                boolean namepi=true, pi=true;
                // The calling party is checked before the called party, and partitions match when
                // both are null. If neither party matches, the name stays empty and both flags
                // stay true.
                String partyName = "";
                if( address.getName().equals(callInfo.getCallingParty()) && equalsOrBothNull( address.getPartition(), callInfo.getCallingPartyPartition() ) ) {
                    partyName = callInfo.getCallingPartyName();
                    pi = callInfo.getCallingPartyPi();
                    namepi = callInfo.getCallingPartyNamePi();
                }
                else if( address.getName().equals(callInfo.getCalledParty()) && equalsOrBothNull( address.getPartition(), callInfo.getCalledPartyPartition() ) ) {
                    partyName = callInfo.getCalledPartyName();
                    pi = callInfo.getCalledPartyPi();
                    namepi = callInfo.getCalledPartyNamePi();
                }
                finalCall.callManager.conferenceCall(
                    call, 
                    address, 
                    partyName,
                    reason, 
                    callInfo, 
                    pi,
                    namepi
                );
                
				finalCall.setTempFeatureCallObject(false);
				thisCall.callManager.makeupCallsForReason( 9 );
			} 
			else if (reason == 16) 
            {
            	// Parked party
            	if ( finalCall == null )
            	{
            		ProviderImpl.traceModule.error("GlobalCallChangeManager:GlobalCallIDChanged(): Parked party scenario, finalCall is null, possible Error !!");
            		return;
            	}
            	// The old call's connection id for this address is stored on the new call as its
            	// transfer controller before the parked connection is moved onto it.
            	ConnectionIDImpl connID = thisCall.callManager.findConnectionId(call, address, reason, callInfo);
            	ProviderImpl.traceModule.debug("::: ParkedParty ConnectionID Storing = " +connID);
            	finalCall.setTransferControllerId(connID);
            	finalCall.callManager.moveParkedPartyConnection( call, address, reason, callInfo, oldGlobalCallID );
 			}
 			else 
            {   
                if(finalCall == null){
                    ProviderImpl.traceModule.error("GlobalCallChangeManager:GlobalCallIDChanged(): finalCall is null, possible Error !! reason = "+reason);
                    return;
                }
 				if( 23 == reason )
 				{
 					// For reason 23, the address's connection on the new call is converted to
 					// internal before the state event is dispatched.
 					ConnectionImpl conn = (ConnectionImpl) finalCall.getConnectionForAddress( address );
 					finalCall.callManager.changeConnToInternal(call, thisCall, address, conn, reason, callInfo);
 				}
                if ( ProviderImpl.traceModule.isInfoEnabled() )
                    ProviderImpl.traceModule.info( "{Address:" + address.toPrintString() + " Call:" + finalCall + "} MAKEUP CallStateChanged" +
				    " [ state=" + CTITrace.callState( call.getState() ) +
				    CTITrace.decodeCallInfo( callInfo.getCCNCallInfo() ) +
				    " ]"
				        );
                
 			// The new call gets a state event with cause 100 and a call control cause derived from
 			// the reason, while the old call's manager reports event code 1 for the same address.
 			finalCall.callManager.dispatchCallEvent(call, call.getState(), 0, address, 100, JTAPIDecoder.getCallCtlCauseFromReason(reason), null, reason, callInfo );
                thisCall.callManager.reportCallEvent( call, 1, 0, address, null, callInfo );
			}
			ProviderImpl.traceModule.debug("Trying to clear the semaphores");	
			CallImpl oldCall = null;
			// The old call is looked up again by its id rather than reusing thisCall, and any
			// waiters on it are released with the initial cause.
			oldCall = callFactory.findCall(oldGlobalCallID);
			if(null != oldCall && null != oldCall.callManager)
				oldCall.callManager.clearWaitingSemaphores(CountedCondition.INITIAL_CAUSE);  				  
		}
	}

	synchronized final	void remoteConnection( ICCNCall call, JTAPICallInfo callInfo, 
		                                       AddressImpl address, CallImpl finalCall, 
                                               int reason )
	{
		int cause = 100;
		if (finalCall == null) 
		{
			ProviderImpl.traceModule.error("GlobalCallChangeManager:GlobalCallIDChanged() calling remoteConnection: finalCall is null, possible error !!");
			return ;
		}
			// The caller's call info is replaced by one built from the new call's manager, so only
			// that fresh info and the fixed cause of 100 reach remoteConnection.
			JTAPICallInfo newCallInfo = finalCall.callManager.createCallInfo(call);
			callInfo = newCallInfo;
            finalCall.callManager.remoteConnection(call, address, reason, callInfo, cause);
            finalCall.setTempFeatureCallObject(false);       
	}

    private boolean equalsOrBothNull( String s1, String s2 )
    {
        // && binds tighter than ||, so this is true for two equal non-null strings or for two
        // nulls: ("a","a") and (null,null) give true, while ("a",null) gives false.
        return( s1 != null && s2 != null && s1.equals( s2 ) || s1 == null && s2 == null );
    }

	ProviderImpl	provider;
	CallFactory callFactory;
}
