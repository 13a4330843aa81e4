package com.cisco.jtapi;

import com.cisco.cti.client.CCNCallID;
import com.cisco.jtapi.extensions.CiscoCallID;
import com.cisco.jtapi.extensions.CiscoMediaCallSecurityIndicator;
import com.cisco.jtapi.extensions.CiscoRTPHandle;

/**
 * Holds the call, RTP handle and media security value it was built with; the getters return them
 * exactly as stored.
 */
class MediaCallSecurityIndicatorImpl
    implements CiscoMediaCallSecurityIndicator {
	
	/**
	 * The call ID for which this indicator is generated
	 */
	CiscoCallID callID;
	
	/**
	 *  The corresponding ccn CallID
	 */
	CCNCallID ccnCallID;
	
	/**
	 * Rtp Handle with which this indicator is associated.
	 */
	RTPHandleImpl rtpHandle;
	
    /** 
     * The media security indicator value
     */
    int mediaSecurityIndicator ;
    
    /**
     * Arguments are stored without checks or copies, so a null argument is later returned as null
     * by its getter.
     */
    MediaCallSecurityIndicatorImpl(CiscoCallID ciscoCallID, 
    		                       CCNCallID ccnCallID,
    		                       RTPHandleImpl rtpHandleImpl,
    		                       int mediaSecurityIndicator){
        callID = ciscoCallID;
        this.ccnCallID = ccnCallID;
        this.rtpHandle = rtpHandleImpl;
        this.mediaSecurityIndicator = mediaSecurityIndicator;
    }
    public final int getCiscoMediaSecurityIndicator() {
        return mediaSecurityIndicator;
    }
    
    public final CiscoCallID getCallID() { 
        return callID;
    }
    
    public final CiscoRTPHandle getCiscoRTPHandle() {
        return rtpHandle;
    }    
    
}
