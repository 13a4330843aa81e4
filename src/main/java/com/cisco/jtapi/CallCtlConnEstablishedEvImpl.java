/*
 * Established connection event with a fixed id, filled in by CallCtlConnEvImpl.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.callcontrol.events.CallCtlConnEstablishedEv;

final class CallCtlConnEstablishedEvImpl 
    extends CallCtlConnEvImpl implements CallCtlConnEstablishedEv {

    

    CallCtlConnEstablishedEvImpl(Connection conn,int type,
                                 int metaCode, 
                                 Address callingAddress, Terminal ct,
                                 Address calledAddr, Address lastRedAddr, 
                                 int z, int y) {
        // Same argument mapping as the disconnected event: type fills metaCode and metaCode fills
        // conEv.
        super("CallCtlConnEstablishedEv",conn, type,metaCode, callingAddress, ct, 
              calledAddr, lastRedAddr, z, y);
    }

    public final int getID() {
        return 206;
    }
    
};
