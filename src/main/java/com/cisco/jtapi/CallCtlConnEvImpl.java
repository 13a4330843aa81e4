/*
 * Fills the party fields and the call control cause that the concrete connection events share. The
 * other values go on to ConnEvImpl.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;

/**
 * Base of the call control connection events; fills in the calling,
 * called and last redirected parties and the call control cause.
 */

abstract class CallCtlConnEvImpl 
    extends ConnEvImpl {

    /**
     * z becomes the call control cause and y goes to ConnEvImpl; the fields set here are declared
     * in the superclass.
     */
    CallCtlConnEvImpl(String evName, Connection conn, int metaCode, int conEv, 
                      Address callingAddress, Terminal ct,
                      Address calledAddr, Address lastRedAddr, 
                      int z, int y) {
        super(evName,conn,metaCode,conEv,y);
        this.callingAddress = callingAddress;
        this.callingTerminal = ct;
        this.calledAddress = calledAddr;
        this.lastRedirectedAddress = lastRedAddr;
        this.callControlCause = z;
    }
    
    /**
     * The extra cause is forwarded to the ConnEvImpl constructor that takes it, and the other
     * fields are filled exactly as in the first constructor.
     */
    CallCtlConnEvImpl(String evName, Connection conn, int metaCode, int conEv, int cause,
                      Address callingAddress, Terminal ct,
                      Address calledAddr, Address lastRedAddr, 
                      int z, int y) {
        super(evName,conn,metaCode,conEv,cause, y);
        this.callingAddress = callingAddress;
        this.callingTerminal = ct;
        this.calledAddress = calledAddr;
        this.lastRedirectedAddress = lastRedAddr;
        this.callControlCause = z;
    }

}
