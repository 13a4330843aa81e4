package com.cisco.jtapi;

import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.util.Iterator;
import java.util.Hashtable;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;

// Handles call state changes and the made-up idle events for a call's connections.
final class CallManager {
    ProviderImpl TYPE;
    CallImpl call;
    /**
     * The append and callCleared tables are emptied entry by entry in get when a connection
     * reaches state 89.
     */
    Hashtable append = new Hashtable();
    Hashtable callCleared = new Hashtable();
    /**
     * Maps terminal name plus address name to a terminal connection; an entry is removed once it
     * reaches control state 102.
     */
    private Hashtable callReason = new Hashtable();
    /**
     * Events built here are collected in this vector rather than delivered at once.
     */
    EventVector callState = new EventVector();
    TransferManager transferManager = null;
    ConferenceManager clearWaitingSemaphores = null;

    final TerminalConnectionImpl getTerminalConnection(TerminalImpl tm, AddressImpl am)
    { 
        TerminalConnectionImpl tc = null;
        if(callReason != null)
        {
            // The key is the terminal name directly followed by the address name;
            // getAvailableTerminal removes entries with a key built the same way.
            String key = tm.getName() + am.getName();
            tc = (TerminalConnectionImpl)callReason.get(key);
        }
        return tc;
    }

    final void makeupIdleCalls(ICCNCall sub, int reason, int meta)
    {
        Connection[] conns = call.getConnections();
        JTAPICallInfo info = null;

        if(conns != null)
        {
            // Call info is built once, from the first active address, and shared by the events of
            // all connections.
            for(int i = 0; i < conns.length; i++)
            {
                ConnectionImpl conn = (ConnectionImpl)conns[i];
                AddressImpl am = (AddressImpl)conn.getAddress();

                if(am.isActive())
                {
                    if(null == info)
                        info = createCallInfo(sub);

                    if(ProviderImpl.traceModule.isTraceEnabled())
                    {
                        ProviderImpl.traceModule.trace("{Address:" + am + "|Call:" +
                        call.toString(sub) + "} " +
                        "MAKEUP CallStateChanged [" + " state=" +
                        "STATE_IDLE" + " Reason=" + reason + " cause=" +
                        "JTAPIINTERNALCAUSE ]");
                    }
                    // The callCleared table being non-empty is the only condition for the cleared
                    // notification before each idle event.
                    if(!callCleared.isEmpty())
                    {
                        callCleared(null, 1, sub, 1, 100, 31, meta, reason);
                    }
                    dispatchCallEvent(sub, 1, 0x1f4, am, 100, meta, null, reason, info);
                }
            }
        }
        // Runs even when the call has no connections or none is active.
        append();
    }

    final void makeupCallsForReason(int reason)
    {
        Connection[] conns = call.getConnections();
        JTAPICallInfo info = null;
        int meta = 0;
        // The decoder result is only a starting value: -1 falls back to 100, and reasons 2, 9 and
        // 16 are then overridden whatever the decoder returned, e.g. reason 0x10 always gives 209.
        meta = JTAPIDecoder.getCallCtlCauseFromReason(reason);
        if(-1 == meta)
            meta = 100;
        if(reason == 2) meta = 212;
        if(reason == 0x09) meta = 207;
        if(reason == 0x10) meta = 209;

        if(conns != null)
        {
            for(int i = 0; i < conns.length; i++)
            {
                ConnectionImpl conn = (ConnectionImpl)conns[i];
                AddressImpl am = (AddressImpl)conn.getAddress();
                ICCNCall[] subCalls = conn.getCalls();

                // Every sub-call of every connection gets its own idle event, so getCalls must
                // return an array, possibly empty, never null.
                for(int j = 0; j < subCalls.length; j++)
                {
                    ICCNCall sub = subCalls[j];

                    if(am.isActive())
                    {
                        if(null == info)
                            info = createCallInfo(sub);

                        if(ProviderImpl.traceModule.isTraceEnabled())
                        {
                            ProviderImpl.traceModule.trace("{Address:" + am + "|Call:" +
                            call.toString(sub) + "} " +
                            "MAKEUP CallStateChanged [" + " state=" +
                            "STATE_IDLE" + " cause=" +
                            "JTAPIINTERNALCAUSE ]");
                        }
                        if(!callCleared.isEmpty())
                        {
                            callCleared(null, 1, sub, 1, 100, 31, meta, reason);
                        }
                        // Unlike makeupIdleCalls, the derived meta reaches only callCleared; this
                        // report carries the reason alone.
                        reportCallEventWithCause(sub, 1, 0x1f4, am, null, reason, info);
                    }
                }
            }
        }
        append();
    }

    final void makeupConnectionCall(ConnectionImpl conn)
    {
        ICCNCall sub = conn.currentCall;
        AddressImpl am = conn.address;

        // With no current call nothing is reported and append is not called.
        if(sub != null)
        {
            if(conn.address.isActive())
            {
                if(ProviderImpl.traceModule.isTraceEnabled())
                {
                    ProviderImpl.traceModule.trace(
                    " MAKEUP CallStateChanged [ state=STATE_IDLE cause=INTERNALCAUSE ]");
                }
                reportCallEventWithCause(sub, 1, 0x1f4, am, null, 12,
                createCallInfo(sub));
            }
            else
            {
                if(ProviderImpl.traceModule.isTraceEnabled())
                {
                    ProviderImpl.traceModule.trace(
                    " MAKEUP ExternalCallStateChanged [ state=STATE_IDLE cause=NONSELECTEDUSERCLEARING ]");
                }
                // An inactive address gets only the cleared notification, with no sub-call.
                callCleared(null, 1, null, 1, 100, 31, 100, 12);
            }
            append();
        }
    }

    final JTAPICallInfo createCallInfo(ICCNCall sub)
    {
        return new JTAPICallInfo(sub.getCallInfo(), TYPE);
    }

    final void equals(CallImpl call, int state, int reason, int meta, int trigger)
    {
        CallEvImpl ev = null;

        // Nothing happens for a null call or when the state is unchanged, so repeated
        // notifications give no duplicate events.
        if(call != null && call.getState() != state)
        {
            // The new state is stored before the event is built, so the event constructors and
            // clearWaitingSemaphores already see it.
            call.setState(state);
            switch(state)
            {
            case 32:
                call.setState(32);
                break;

            case 34:
                ev = new CallInvalidEvImpl(call, reason, 
                meta, getCallingTerminal(trigger));
                clearWaitingSemaphores(reason);
                break;

            case 33:
                TerminalConnection termconn = call.getConsultingTerminalConnectionInternal();

                // A consulting terminal connection selects the consult variant of the active
                // event; both use cause 106.
                if(termconn != null)
                    ev = new CiscoConsultCallActiveEvImpl(call, termconn, 106, meta, getCallingTerminal(trigger));
                else
                    ev = new CallActiveEvImpl(call, 106, meta, getCallingTerminal(trigger));
                break;
            }
            callState.addElement(ev);
        }
    }

    /**
     * Returns the connection passed in, null included.
     */
    final Connection firstElement(ICCNCall subCall, AddressImpl am,
                    int newState, int state, int r ,int m, ConnectionImpl conn, int trigger)
    {
        if(conn != null)
        {
          // The address PI is updated even when transitionPark refuses the change; only the event
          // depends on the transition.
          conn.setAddressPI(newState);
          if(conn.transitionPark(state))
          {
             callState.addElement(getCalledParty(conn, r, m, trigger));
          }
        }

        return conn;
    }

    final void get(ICCNCall call, Address am, int state,
                    int s, int r, int m, ConnectionImpl conn, int trigger)
    {
        boolean raiseEvent = true;

        if(conn != null && conn.transitionRedirect(state, m, call))
        {
            switch(state)
            {
            case 88: 
                if(this.call.getCalledAddress() != null)
                    conn.setRequestedAddress(this.call.getCalledAddress().getName());
                break;

            // In state 89 an event is raised unless the control state is 80; either the
            // callCleared table or the append table loses its entry, and if neither rule applies
            // the event is suppressed.
            case 89: 
                if(conn.getCallControlState() == 80)
                    raiseEvent = false;
                if(conn.canModifyCallingParty2())
                {
                    callCleared.remove(conn);
                }
                else if(this.call.getConnectionForAddress((AddressImpl)am) == null)
                {
                    append.remove(am);
                }
                else
                {
                    raiseEvent = false;
                }
                break;
            }

            if(raiseEvent)
                callState.addElement(getCalledPartyDnInfo(conn, s, r, m, trigger));

            // Once the last connection is gone the call moves to state 34, which builds the
            // invalid event and releases waiting semaphores; s and r are passed on as reason and
            // meta.
            if(this.call.getConnections() == null)
                equals(this.call, 34, s, r, trigger);
        }
    }

    final TerminalConnectionImpl getAddress(AddressImpl am, ICCNCall call,
                    int state, int s, int r, ConnectionImpl conn, TerminalConnectionImpl termconn, int trigger)
    {
        if(termconn == null)
        {
            // The endpoint lookup receives r before s here, the reverse of getAvailableTerminal.
            termconn = endpointType(call, r, s, am, conn, trigger);
        }

        // An event is queued only when setHoldState reports a change.
        if(termconn != null && termconn.setHoldState(state, call))
            callState.addElement(getCalledPartyName(termconn, s, r, trigger));

        return termconn;
    }

    final TerminalConnectionImpl getAvailableTerminal(AddressImpl am, ICCNCall call, int state, int s, int r, int m, ConnectionImpl conn, TerminalConnectionImpl termconn, int trigger)
    {
        if(termconn == null)
        {
            termconn = endpointType(call, s, r, am, conn, trigger);
        }
        if(termconn != null)
        {
            // Meta 212 and 207 are the values makeupCallsForReason forces for reasons 2 and 9, so
            // those causes survive; any other meta on a move from 99 to 98 becomes 214.
            if(termconn.getCallControlState() == 99 && state == 98 && m != 212 && m != 207)
                m = 214;
            if(termconn.setCallControlState(state, call))
            {
                 // the terminal connection is no longer tracked once it reaches state 102
                 if(termconn.getCallControlState() == 102){
                     // This key must be built exactly as in getTerminalConnection (device or
                     // terminal name followed by address name, no separator), or the entry is
                     // never removed.
                     String key = call.getDeviceName()+am.getName();
                     callReason.remove(key);
                 } 
                 callState.addElement(getCalledPartyNamePi(termconn, s, r, m, trigger));
            }
         }
        return termconn;
    }

    final Terminal getCCNCallInfo(String pid)
    {
        Terminal tm = null;

        // Any lookup failure is swallowed; a new TerminalImpl created with false is returned
        // instead, so the result is never null.
        try
        {
            tm = TYPE.getAvailableTerminal(pid);
        }
        catch(Exception e) { }

        if(tm == null)
            tm = new TerminalImpl(TYPE, pid, false);
        return tm;
    }

    /**
     * Differs from getCallControlState only for 17, which maps to 203 here instead of 17.
     */
    static final int getCall(int callState)
    {
        switch(callState)
        {
        default:
            return getCallControlState(callState);
        case 17: 
            return 203;
        }
    }

    /**
     * Unlisted states fall back to 100, so a new state needs its own case if 100 is wrong for it.
     */
    static final int getCallControlState(int callState)
    {
        switch(callState)
        {
        case 0:
            return 100;
        case 1:
            return 103;
        case 2:
            return 109;
        case 3:
            return 103;
        case 6:
            return 104;
        case 7:
        case 16:
            return 100;
        case 17:
            return 17;
        case 18:
            return 18;
        case 19:
            return 100;
        case 20:
            return 18;
        case 21:
            return 100;
        case 22:
        case 25:
            return 103;
        case 26:
            return 100;
        case 27:
        case 28:
            return 103;
        case 29:
            return 109;
        case 30:
        case 31:
            return 100;
        case 34:
            return 108;
        case 38:
        case 41:
            return 109;
        case 42:
            return 108;
        case 43:
            return 100;
        case 44:
        case 47:
        case 49:
        case 50:
            return 107;
        case 53:
            return 101;
        case 54:
        case 57:
        case 58:
        case 63:
        case 65:
        case 66:
        case 69:
        case 70:
        case 79:
        case 81:
        case 82:
        case 83:
        case 84:
        case 85:
        case 86:
        case 88:
        case 90:
        case 91:
        case 95:
        case 96:
        case 97:
        case 98:
        case 99:
            return 100;
        case 100:
            return 101;
        case 101:
            return 100;
        case 102:
        case 111:
            return 101;
        case 122:
        case 123:
            return 102;
        case 125:
            return 108;
        case 126:
        case 127:
            return 100;
        default:
            return 100;
        }
    }

    /**
     * Overwrites the meta code of every remaining event and consumes the iterator; each element
     * must be an EvImpl, and a null iterator is a no-op.
     */
    final void getCallCtlCause(Iterator eventIterator, int meta)
    {
        if(eventIterator != null)
        {
            while(eventIterator.hasMoreElements())
            {
                EvImpl ev = (EvImpl)eventIterator.nextElement();
                ev.setMetaCode(meta);
            }
        }
    }

    /**
     * Reason 2 replaces an intra-provider address by the one found in the unknown partition and
     * otherwise marks the address itself with state 2; reason 1 changes only extra-provider
     * addresses. Other reasons return the address unchanged.
     */
    private final AddressImpl getCallCtlCauseFromReason(AddressImpl am, int reason)
    {
        AddressImpl rs = am; 
        switch(reason)
        {
        case 2: 
            if(am instanceof IntraProviderAddress)
                rs = TYPE.findAddressInUnknownPartition(am.getName(), reason);
            else
                am.setState(2);
            break;

        case 1: 
            if(am instanceof ExtraProviderAddress)
                am.setState(1);
            break;
        }
        return rs;
    }

    /**
     * A null or empty id returns null and leaves the call untouched.
     */
    private final AddressImpl getCallID(String calledId, int s, String calledpartition, JTAPICallInfo info)
    {
        AddressImpl rs = null;        
        if(calledId != null && calledId.length() > 0)
        {
            rs = TYPE.findAddress(calledId, calledpartition, 0);
            rs = getCallCtlCauseFromReason(rs, s);
            call.setCalledAddressState(rs, true, true);
            getCallSelectStatus(info);
            if(ProviderImpl.traceModule.isDebugEnabled())
                ProviderImpl.traceModule.debug(
                    "{" + call + "} " +
                    "CallManager.processCallStateChange: CalledAddress was null, setting it to " +
                    call.getCalledAddress());
        }
        return rs;
    }

    private final void getCallInfo(JTAPICallInfo info,
                    String ciid, String cidisplayName, String cdid, String cddisplayName, String mciid, 
                    String mcdid, AddressImpl am, int s, String mcipartition, String mcdpartition,
                    String cipartition, String cdpartition)
    {
      AddressImpl newAddress = null;
      // The given address is reused only when its name matches and getCanDropExternal accepts the
      // two partitions; otherwise the calling party is looked up, or the default address is used
      // when the id is empty.
      if(am.getName().equals(ciid) && getCanDropExternal(am.getPartition(), info.getCallingPartyPartition()))
      {
        newAddress = am;
        call.setCurrentCallingState(newAddress, info.getCallingPartyPi(), info.getCallingPartyNamePi());
        if(ProviderImpl.traceModule.isDebugEnabled())
          ProviderImpl.traceModule.debug("PS-DEBUG 5: Set Current CALLING Address " +newAddress.getName() +":"+ newAddress.getPartition());
      }
      if(newAddress == null)
      {
        if(ciid != null && ciid.length() > 0)
        {
          newAddress = TYPE.findAddress(ciid, info.getCallingPartyPartition(), s);
          call.setCurrentCallingState(newAddress, info.getCallingPartyPi(), info.getCallingPartyNamePi());
          call.setCurrentCallingDisplayName(cidisplayName);
          newAddress.setDisplayName(cidisplayName);

          if(ProviderImpl.traceModule.isDebugEnabled())
            ProviderImpl.traceModule.debug("Partition Debug : Set Current CALLING Address " +newAddress.getName()+":"+newAddress.getPartition());
        }
        else 
        {
          // With no calling id the default address is set with both PI flags true and its own
          // display name is left alone.
          newAddress = TYPE.getDefaultAddress(0);
          call.setCurrentCallingState(newAddress, true, true);
          call.setCurrentCallingDisplayName(cidisplayName);
          if(ProviderImpl.traceModule.isDebugEnabled())
            ProviderImpl.traceModule.debug("Partition Debug : Set Current CALLING Address " +newAddress.getName()+":"+newAddress.getPartition());
        }
      } 

        call.setCurrentCallingPartyUnicodeDisplayName(info.getCurrentCallingPartyUnicodeDisplayName());
        call.setCurrentCallingPartyUnicodeDisplayNamelocale(info.getCurrentCallingPartyUnicodeDisplayNamelocale());

        CiscoUrlInfoImpl currentCallingUrl = null;
        if( info.getCCNCallInfo() !=null && info.getCCNCallInfo().getCallingPartyDnInfo() != null && info.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl != null)
        {
           currentCallingUrl = new CiscoUrlInfoImpl(info.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.host, info.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.user, info.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.port, info.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.transPortType, info.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.urlType);
        }
        call.setCurrentCallingPartyInfo(new CiscoPartyInfoImpl(currentCallingUrl, call.getCurrentCallingAddress(), call.getCurrentCallingPartyDisplayName(), call.getCurrentCallingPartyUnicodeDisplayName(), call.getCurrentCallingPartyUnicodeDisplayNamelocale(), call.getCurrentCallingAddressPI(), call.getCurrentCallingDisplayNamePI()));
    
        ProviderImpl.traceModule.debug("{" + call + "} " +
                    "CallManager.updateCurrentCallInfo: " +
                    "Setting currentCallingParty to " +
                    newAddress.getName()+":"+newAddress.getPartition() +
                    " NumberPI=" + info.getCallingPartyPi() + " NamePI=" +
                    info.getCallingPartyNamePi() );

        // update the called Party information
        newAddress = null;
        // Same selection as for the calling party, using the called id and called partition.
        if(am.getName().equals(cdid) && getCanDropExternal(am.getPartition(), info.getCalledPartyPartition()))
        {
          newAddress = am;
          call.setCurrentCalledState(newAddress, info.getCalledPartyPi(), info.getCalledPartyNamePi());
          if(ProviderImpl.traceModule.isDebugEnabled())
            ProviderImpl.traceModule.debug("Partition Debug : Set Current Called Address "+ newAddress.getName() + ":" + newAddress.getPartition());
        }
        if(newAddress == null)
        {
          if(cdid != null && cdid.length() > 0)
          {
            newAddress = TYPE.findAddress(cdid, info.getCalledPartyPartition(), s);
            call.setCurrentCalledState(newAddress, info.getCalledPartyPi(), info.getCalledPartyNamePi());
            call.setCurrentCalledDisplayName(cddisplayName);
            newAddress.setDisplayName(cddisplayName);
            if(ProviderImpl.traceModule.isDebugEnabled())
              ProviderImpl.traceModule.debug("Partition Debug : Set Current Called Address "+ newAddress.getName() + ":" + newAddress.getPartition());
          } 
          else 
          {
            newAddress = TYPE.getDefaultAddress(0);
            call.setCurrentCalledState(newAddress, true, true);
            call.setCurrentCalledDisplayName(cddisplayName);
            if(ProviderImpl.traceModule.isDebugEnabled())
              ProviderImpl.traceModule.debug("Partition Debug : Set Current Called Address "+ newAddress.getName() + ":" + newAddress.getPartition());
          }
        } 

        call.setCurrentCalledPartyUnicodeDisplayName(info.getCurrentCalledPartyUnicodeDisplayName());
        call.setCurrentCalledPartyUnicodeDisplayNamelocale(info.getCurrentCalledPartyUnicodeDisplayNamelocale());

        CiscoUrlInfoImpl currentCalledUrl = null;
        if( info.getCCNCallInfo() !=null && info.getCCNCallInfo().getCalledPartyDnInfo() != null && info.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl != null)
        {
            currentCalledUrl = new CiscoUrlInfoImpl(info.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.host, info.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.user, info.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.port, info.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.transPortType, info.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.urlType);
        }
        call.setCurrentCalledPartyInfo(new CiscoPartyInfoImpl(currentCalledUrl, call.getCurrentCalledAddress(), call.getCurrentCalledPartyDisplayName(), call.getCurrentCalledPartyUnicodeDisplayName(), call.getCurrentCalledPartyUnicodeDisplayNamelocale(), call.getCurrentCalledAddressPI(), call.getCurrentCalledDisplayNamePI()));

        ProviderImpl.traceModule.debug("{" + call + "} " +
                "CallManager.updateCurrentCallInfo: " +
                "Setting currentCalledParty to " + newAddress.getName()+":"+newAddress.getPartition() +
                " NumberPI=" + info.getCalledPartyPi() + " NamePI=" +
                info.getCalledPartyNamePi() ); 

        // update the modifiedCallingId information
        if(mciid != null && mciid.length() > 0)
        {
            // Modified ids are looked up with 0 rather than s, and an empty id always resets the
            // modified address to the default address.
            newAddress = TYPE.findAddress(mciid, mcipartition, 0);
            if(!newAddress.equals(call.getModifiedCallingAddress()))
                ProviderImpl.traceModule.debug("{" + call + "} " +
                "CallManager.updateCurrentCallInfo:updating modifiedCallingParty to " + mciid + ":" + newAddress.getPartition());
            call.setModifiedCallingAddress((Address)newAddress);
        } 
        else 
        {
            newAddress = TYPE.getDefaultAddress(0);
            call.setModifiedCallingAddress((Address)newAddress);
            ProviderImpl.traceModule.debug("{" + call + "} " +
            "CallManager.updateCurrentCallInfo:modifiedCallingParty not available. Setting it to Unknown");
        }

        // now set the ModifiedCalledId
        if(mcdid != null && mcdid.length() > 0)
        {
            newAddress = TYPE.findAddress(mcdid, mcdpartition, 0);
            if(!newAddress.equals(call.getModifiedCalledAddress()))
                ProviderImpl.traceModule.debug("{" + call + "} " +
                "CallManager.updateCurrentCallInfo:updating modifiedCalledParty to " + mcdid);
            call.setModifiedCalledAddress((Address)newAddress);
        } 
        else 
        {
            newAddress = TYPE.getDefaultAddress(0);
            call.setModifiedCalledAddress((Address)newAddress);
            ProviderImpl.traceModule.debug("{" + call + "} " +
            "CallManager.updateCurrentCallInfo:modifiedCalledParty not available. Setting it to Unknown");
        }

        // Runs last, after the current and modified addresses are all set.
        getCalledAddress(info);
    }
}
