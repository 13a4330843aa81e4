/*
 * Call event reporting that one call was replaced by another, carrying both calls plus the
 * connection and terminal connection involved; the original call doubles as the event's own call
 * in CallEvImpl.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoCall;
import com.cisco.jtapi.extensions.CiscoCallChangedEv;
import com.cisco.jtapi.extensions.CiscoConnection;

import javax.telephony.Connection;
import javax.telephony.TerminalConnection;

public class CiscoCallChangedEvImpl extends CallEvImpl
    implements CiscoCallChangedEv
{

    CiscoCall originalCall;
    CiscoCall survivingCall;
    Connection connection;
    TerminalConnection terminalConnection;
    int cause2;

    CiscoCallChangedEvImpl(CiscoCall ciscocall, CiscoCall ciscocall1, Connection connection1, TerminalConnection terminalconnection, int i, int j)
    {
        // i is passed twice to CallEvImpl and also kept in cause2, so those three slots always
        // hold the same value; j is only forwarded.
        super("CiscoCallChangedEv", ciscocall, i, i, j);
        originalCall = ciscocall;
        survivingCall = ciscocall1;
        connection = connection1;
        terminalConnection = terminalconnection;
        cause2 = i;
    }

    public final CiscoCall getOriginalCall()
    {
        return originalCall;
    }

    public final CiscoCall getSurvivingCall()
    {
        return survivingCall;
    }

    public final CiscoConnection getConnection()
    {
        // Cast on each call; a Connection that is not a CiscoConnection throws ClassCastException
        // here.
        return (CiscoConnection)connection;
    }

    public final TerminalConnection getTerminalConnection()
    {
        return terminalConnection;
    }

    public final int getID()
    {
        return 0x40003008;
    }
}
