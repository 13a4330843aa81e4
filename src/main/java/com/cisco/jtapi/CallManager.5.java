package com.cisco.jtapi;
import com.cisco.cti.client.CTITrace;
import com.cisco.cti.client.ICCNCall;
import java.util.Hashtable;

/**
 * Tracks the connections and terminal connections of one call and brings parties that join by
 * barge, transfer or conference into step with the call's state. Events are collected in
 * eventQueue and sent by flushEvents.
 */
final class CallManager
{
  Hashtable clearedCallMap = new Hashtable();

  Hashtable connectionsByAddress = new Hashtable();

  // Terminal connections keyed by device name followed by address name
  private Hashtable terminalConnectionsByKey = new Hashtable();

  CallFactory callFactory;

  ProviderImpl provider;

  CallImpl call;

  int eventCount;

  EventVector eventQueue = new EventVector();

  boolean callStateDirty = false;
  
  // Used for handling the Transfer Calls
  TransferManager tManager = null;

  ConferenceManager cnManager = null;

  final void bargeConnection(ICCNCall ccnCall, AddressImpl address, int reason,
      JTAPICallInfo callInfo, int originalState)
  {

    int callState = 100;
    int causeCode = 31;
    int terminalCause = 0;

    String partyName = new String("");
    boolean callingPartyPi = true;
    boolean callingPartyNamePi = true;

    // The name and presentation flags come from whichever side matches both the name and the
    // partition. If neither side matches, the name stays empty and both flags stay true.
    if (address.getName().equals(callInfo.getCalledParty())
        && (isSamePartition(address.getPartition(), callInfo
            .getCalledPartyPartition())))
    {
      partyName = callInfo.getCalledPartyName();
      callingPartyPi = callInfo.getCalledPartyPi();
      callingPartyNamePi = callInfo.getCalledPartyNamePi();
    }
    else if (address.getName().equals(callInfo.getCallingParty())
        && (isSamePartition(address.getPartition(), callInfo
            .getCallingPartyPartition())))
    {
      partyName = callInfo.getCallingPartyName();
      callingPartyPi = callInfo.getCallingPartyPi();
      callingPartyNamePi = callInfo.getCallingPartyNamePi();
    }

    ProviderImpl.traceModule.info("{" + call + " DeviceName="
        + ccnCall.getDeviceName()
        + "} CallManager.bargeConnection:Creating connection for barged party");

    // The connection is created even for an inactive address. Only the state sync below depends on
    // activity.
    createConnection(ccnCall, address, partyName, callState, causeCode, 0, 
                     reason, false, callingPartyPi, callingPartyNamePi);

    // sync up with call state
    if (address.isActive())
    {
      if (ProviderImpl.traceModule.isDebugEnabled())
      {
        ProviderImpl.traceModule.debug("{Barged Address:" + address + "|Call:"
            + call.toString(ccnCall) + "} MAKEUP CallStateChanged [" + " state="
            + CTITrace.callState(ccnCall.getState()) + " cause=" + originalState + " ]");
      }

      dispatchCallEvent(ccnCall, 8,
          0, address, callState, originalState, null,
          reason, callInfo);

      /**
       *  The terminal connection of the barged party is looked up
       *  by device name and address name.
       */
      TerminalConnectionImpl terminalConnection = (TerminalConnectionImpl) terminalConnectionsByKey
          .get(ccnCall.getDeviceName() + address.getName());
      if (terminalConnection != null)
      {

        // The barged party's terminal connection is marked removed only after the state event has
        // been dispatched. If none is found, only a trace is written.
        terminalConnection.setCallRemoved(true);
      }
      else
      {
        ProviderImpl.traceModule.info("{" + call
            + "} CallManager.BargedCall: "
            + "Error TerminalConnection in final call is null");

      }
    }

  }
  
  
  /*
   * Transferred Consult Call.
   */
  
  final void transferCall(ICCNCall finalCall, AddressImpl address, int reason,
      JTAPICallInfo callInfo)
  {

    int callState     = 100;
    int genCause      = 212;
    int causeCode     = 31;
    int terminalCause = 0;
    ConnectionIDImpl id = null;
    ConnectionImpl connection;
    String partyName = new String("");
    boolean callingPartyPi = true;
    boolean callingPartyNamePi = true;

    if (address.getName().equals(callInfo.getCalledParty())
        && (isSamePartition(address.getPartition(), callInfo
            .getCalledPartyPartition())))
    {
      partyName = callInfo.getCalledPartyName();
      callingPartyPi = callInfo.getCalledPartyPi();
      callingPartyNamePi = callInfo.getCalledPartyNamePi();
    }
    else if (address.getName().equals(callInfo.getCallingParty())
        && (isSamePartition(address.getPartition(), callInfo
            .getCallingPartyPartition())))
    {
      partyName = callInfo.getCallingPartyName();
      callingPartyPi = callInfo.getCallingPartyPi();
      callingPartyNamePi = callInfo.getCallingPartyNamePi();
    }

    ProviderImpl.traceModule.info("{"
            + call
        + "} CallManager.transferCall: "
        + "Creating new connection for transferred party");

    // The connection is created first so that a transferred connection ID, if tManager has one,
    // can replace its own ID.
    connection = createConnection(finalCall, address, partyName, callState, causeCode, 0, 
                          reason, true, callingPartyPi, callingPartyNamePi);

    if (tManager != null)
    {
      id = tManager.getTransferredConnID(address);
    }

    ProviderImpl.traceModule.trace(" TransferConnection::ConnectionID Retreival = "
            + id);

    // Without a transfer manager or a stored ID, the connection keeps the ID that createConnection
    // assigned.
    if (id != null)
    {
      connection.setConnectionId(id);
    }

    // sync up with call state
    if (address.isActive())
    {
      if (ProviderImpl.traceModule.isDebugEnabled())
      {
        ProviderImpl.traceModule.debug("{Address:" + address + "|Call:"
            + call.toString(finalCall) + "} MAKEUP CallStateChanged ["
            + " state=" + CTITrace.callState(finalCall.getState()) + " cause="
            + "CALLSTATECAUSE.NOERROR" + " ]");
      }

      // Route addresses are told about the transferred connection first
      if (address instanceof RouteAddressImpl)
      {
          ((RouteAddressCallObserver) ((IntraProviderAddress)address).getCallObserver())
                  .callCleared(id, reason);
      }
    
      ((IntraProviderAddress)address).getCallObserver().callStateChanged(finalCall, callInfo
          .getCCNCallInfo(), finalCall.getState(), causeCode, null);

    }
    else
    {
      /**
       * This is in-active address
       */
      int jCallState = JTAPIMapper.mapCallState(finalCall.getState());

      // sync up with call state
      if (ProviderImpl.traceModule.isDebugEnabled())
      {
        ProviderImpl.traceModule.debug("{Address:" + address + "|Call:"
            + call.toString(finalCall) + "} MAKEUP ExternalCallStateChanged ["
            + " state=" + CTITrace.callState(jCallState) + " cause=" + callState
            + " ]");
      }

      /**
       *  This callCleared is called for the External Address to be torn down
       */
      callCleared(null, 1, finalCall, jCallState,
          callState, causeCode, genCause, reason);
    }
  }

  /*
   * Conference Call, Merge Case
   */ 
  
  final synchronized void conferenceCall(ICCNCall finalCall,
      AddressImpl address, String deviceName, int reason,
      JTAPICallInfo callInfo, boolean isCalledPartyPi,
      boolean isCalledPartyNamePi)
  {

    int callState     = 100;
    int genCause      = 207;
    int causeCode     = 31;
    int terminalCause = 0;
    ConnectionImpl connection = null;

    ConnectionIDImpl id = null;

    if (address.isActive())
    {

      /*
       * Retrieve the CallPartyInformationChanged Event here
       */
      this.getCallPtyInfoChg(finalCall, callInfo, address);
    }

    ProviderImpl.traceModule.info("{" + call
        + "} CallManager.conferenceCall: "
        + "Creating new connection for conferenced party");
    // An existing connection for the address is reused. A new one is created only when none
    // exists, with the activity flag taken from the address.
    connection = findConnection(address);

    /*
     *  No Connection Object exists
     */
    if (connection == null)
    {
      boolean bcAddress = false;

      if (address.isActive())
        bcAddress = true;

      connection = createConnection(finalCall, address, deviceName,
          callState, causeCode, 0, 
                            reason, bcAddress, isCalledPartyPi,
          isCalledPartyNamePi);

    }

    id = null;

    if (cnManager != null)
      id = cnManager.getConferencedConnID(address);

    // connection is non-null here, because it was either found or created above. The log in the
    // else branch relies on that.
    if (id != null)
    {
      if (ProviderImpl.traceModule.isInfoEnabled())
        ProviderImpl.traceModule.info("{" + call
            + "} Merged Consult Call Connection ID " + id.intValue()
            + " retrieved");

      connection.setConnectionId(id);
    }
    else if (ProviderImpl.traceModule.isInfoEnabled())
    {
      ProviderImpl.traceModule.info("{" + call
          + "} Create new externalConnection in conference call with Connection ID "
          + connection.getConnectionID().intValue() + " retrieved");
    }

    /*
     *  Make sure address is active before generating event.
     */
    if (address.isActive())
    {

      // sync up with call state
      if (ProviderImpl.traceModule.isDebugEnabled())
      {
        ProviderImpl.traceModule.debug("{Address:" + address + "|Call:"
            + call.toString(finalCall) + "} MAKEUP CallStateChanged ["
            + " state=" + CTITrace.callState(finalCall.getState()) + " cause="
            + "CALLSTATECAUSE.NOERROR" + " ]");
      }

      // Route addresses are told about the conferenced connection first
      if (address instanceof RouteAddressImpl)
      {
          ((RouteAddressCallObserver) (((IntraProviderAddress)address).getCallObserver()))
                  .callCleared(id, reason);
      }
    
      ((IntraProviderAddress)address).getCallObserver().callStateChanged(finalCall, callInfo
          .getCCNCallInfo(), finalCall.getState(), causeCode, null);

    }
    else
    {
      /**
       * This is in-active address
       */
      int jCallState = JTAPIMapper.mapCallState(finalCall.getState());

      // sync up with call state
      if (ProviderImpl.traceModule.isDebugEnabled())
      {
        ProviderImpl.traceModule.debug("{Address:" + address + "|Call:"
            + call.toString(finalCall) + "} MAKEUP ExternalCallStateChanged ["
            + " state=" + CTITrace.callState(jCallState) + " cause=" + callState
            + " ]");
      }

      callCleared(null, 1, finalCall, jCallState,
          callState, causeCode, genCause, reason);
    }
  }

  final void privacyChanged(AddressImpl address, ICCNCall finalCall,
      String callingDeviceName, String callingPartyName,
      String calledDeviceName, String calledPartyName, int reason,
      boolean privacy, boolean callingPartyNamePrivacy,
      boolean privacyChangedByCalled, boolean calledNamePrivacyCCNCall,
      String destinationDeviceName, String destinationPartyName,
      int lastRedirectPartition, int origCalledPartition,
      String lastRedirectDnName, String origCalledDnName)
  {
    ConnectionImpl connection;
    TerminalConnectionImpl terminalConnection;

    CiscoTermConnPrivacyChangedEvImpl termConnPrivacyChanged;


    // With no terminal connection under this key, nothing is queued. flushEvents still sends
    // whatever is already pending.
    terminalConnection = (TerminalConnectionImpl) terminalConnectionsByKey.get(finalCall.getDeviceName() + address.getName());

    connection = (ConnectionImpl) (connectionsByAddress.get(address));

    if (terminalConnection != null)
    {
      terminalConnection.addCall(finalCall);

      termConnPrivacyChanged = new CiscoTermConnPrivacyChangedEvImpl(
              terminalConnection,
              100,
              100,
              privacyCauseForReason(reason));
      
      // The privacy event is queued before the terminal connection state is changed.
      eventQueue.addElement(termConnPrivacyChanged);

      // The new state follows the call's own privacy flag, not the privacy argument.
      if (finalCall.isPrivacyOn())
      {
        /*
         * Privacy On
         */
        setTerminalConnectionState(address, finalCall, 
                          101, 
                          100,
                          0, mapCause(0), connection, 
                          terminalConnection, reason);
      }
      else
      {
        /*
         * Privacy Off
         */
        setTerminalConnectionState(address, finalCall, 
                          100,
                          100,
                          0, mapCause(0), connection, 
                          terminalConnection, reason);
      }
    }

    flushEvents();
  }

  final void callSelectChanged(AddressImpl address, ICCNCall finalCall,
      String callingDeviceName, String callingPartyName,
      String calledDeviceName, String calledPartyName, int reason,
      boolean privacy, boolean callingPartyNamePrivacy,
      boolean privacyChangedByCalled, boolean calledNamePrivacyCCNCall,
      String destinationDeviceName, String destinationPartyName,
      int lastRedirectPartition, int origCalledPartition,
      String lastRedirectDnName, String origCalledDnName)
  {
    ConnectionImpl connection;
    TerminalConnectionImpl terminalConnection;

    int termCause = 100;
    int subTermCause = 0;

    terminalConnection = (TerminalConnectionImpl) terminalConnectionsByKey.get(finalCall
        .getDeviceName()
        + address.getName());

    connection = (ConnectionImpl) (connectionsByAddress.get(address));

    // The sub-cause is derived from reason once and used for every state change below.
    subTermCause = causeForReason(termCause, reason);

    if (terminalConnection != null)
    {
      terminalConnection.addCall(finalCall);

      // In call state 10, only select status 2 or 0 fires an event, 66 or 67, before the state is
      // set. Any other status changes nothing.
      if (finalCall.getState() == 10)
      {
        if (finalCall.getCallSelectStatus() == 2)
        {
          fireTerminalConnectionEvent(address, finalCall, 
                                    66, 
                                    termCause, 0,
                                    connection, terminalConnection, reason);


          setTerminalConnectionState(address, finalCall, 
                               101,
                               termCause, 0, 
                               subTermCause, connection, 
                               terminalConnection, reason);

        }
        else if (finalCall.getCallSelectStatus() == 0)
        {
          fireTerminalConnectionEvent(address, finalCall, 
                                    67, 
                                    termCause, 0,
                                    connection, terminalConnection, reason);

          setTerminalConnectionState(address, finalCall, 
                               99, 
                               termCause, 0,
                               subTermCause, connection, 
                               terminalConnection, reason);
        }
      }
      else
      {
        // In other call states there is no event, and the state changes only while the remote is
        // in use.
        if (finalCall.isRemoteInUse())
        {
          if (finalCall.getCallSelectStatus() == 2)
          {
            setTerminalConnectionState(address, finalCall, 
                                 101,
                                 termCause, 0, 
                                 subTermCause, connection, 
                                 terminalConnection, reason);
          }
          else
          {
            setTerminalConnectionState(address, finalCall, 
                                 100,
                                 termCause, 0, 
                                 subTermCause, connection, 
                                 terminalConnection, reason);
          }
        }
      }
    }

    // Events are flushed even when no terminal connection was found.
    flushEvents();
  }

  final void routeCallInfo(AddressImpl address, ICCNCall finalCall,
      JTAPICallInfo callInfo, boolean eventStarted, boolean eventEnded,
      int eventMode)
  {

    String strCallingParty = callInfo.getCallingParty();
    String callingPartyName = callInfo.getCallingPartyName();
    String strCalledParty = callInfo.getCalledParty();
    String calledPartyName = callInfo.getCalledPartyName();
    int callCause = callInfo.getReason();

    // Set once the call info has been dealt with here
    int handled = 0;
    int origPartyControl = 100;

    /*
     * False when the address is the called party of the call
     */
    boolean CallCtlChange = true;

    if (address.getName().equals(callInfo.getCalledParty())
            && (isSamePartition(address.getPartition(), 
	    callInfo.getCalledPartyPartition())))
    	{
    	  CallCtlChange = false;
    	}

    // Call info is processed here only when deliverEvents rejects both party names. Otherwise the
    // event counts as handled and only updateCallInfo runs.
    if (!deliverEvents(callingPartyName) && !deliverEvents(calledPartyName))
    {
      if (callCause != 10 && callCause != 16 && callCause != 15)
      {
        // Cause 2 is handled here only without a transfer manager. With one, it falls through to
        // the transfer handling at the end of the method.
        if (finalCall.getState() != 5 && finalCall.getState() != 4
            && (callCause != 2 || (callCause == 2 && tManager == null)))
        {
          int errorCause = JTAPIDecoder.getCallCtlCauseFromReason(callCause);

          AddressImpl originatorAddr;
          AddressImpl destinationAddr;

          // When the address is not the called party, the called party is looked up with eventMode
          // and the calling party with mode 1. Otherwise the modes are swapped.
          if (CallCtlChange)
          {
            originatorAddr = provider.findAddress(strCallingParty,
                    callInfo.getCallingPartyPartition(), 1);
            destinationAddr = provider.findAddress(strCalledParty,
                    callInfo.getCalledPartyPartition(), eventMode);
          }
          else
          {
            originatorAddr = provider.findAddress(strCallingParty,
                    callInfo.getCallingPartyPartition(), eventMode);
            destinationAddr = provider.findAddress(strCalledParty,
                    callInfo.getCalledPartyPartition(), 1);
          }

          /*
           * The party at the other end of the call, seen from the address
           */
          AddressImpl remoteAddr;
          String remotePartyName;
          boolean remotePartyPi;
          boolean remotePartyNamePi;

          // This compares references, so the address counts as the originator only when it is the
          // same object that findAddress returned.
          if (address == originatorAddr)
          {
            remoteAddr = destinationAddr;
            remotePartyName = calledPartyName;
            remotePartyPi = callInfo.getCalledPartyPi();
            remotePartyNamePi = callInfo.getCalledPartyNamePi();
          }
          else
          {
            remoteAddr = originatorAddr;
            remotePartyName = callingPartyName;
            remotePartyPi = callInfo.getCallingPartyPi();
            remotePartyNamePi = callInfo.getCallingPartyNamePi();
          }

          /*
           * Any further address of the call beside the two parties
           */
          AddressImpl[] callAddresses = call.getParticipantAddresses();
          AddressImpl otherAddr = null;

          if (callAddresses != null)
          {
            // If several participants match neither party, only the last one is kept.
            for (int index = 0; index < callAddresses.length; index++)
            {
              if (callAddresses[index] != originatorAddr
                  && callAddresses[index] != destinationAddr)
              {
                otherAddr = callAddresses[index];
              }
            }
          }

          // Causes 24 and 25 skip the clears below unless the remote address has no connection
          // yet.
          if (callCause != 24 && callCause != 25)
          {
            if (!remoteAddr.isActive() || eventMode == 2 || eventMode == 3)
            {
              if ((ConnectionImpl) call.getConnection(remoteAddr) == null)
              {
                if (findConnection(remoteAddr) == null)
                {
                  // An eventMode of 0 leaves the remote address's presentation as it is.
                  if (eventMode != 0)
                  {
                    remoteAddr.setPresentation(eventMode);
                  }
                  createConnection(finalCall, remoteAddr, remotePartyName, 100, 31, 0,
                      callCause, false, remotePartyPi, remotePartyNamePi);
                }

                // Mode 3 clears with state 15. Every other mode clears with state 2 and the error
                // cause.
                if (eventMode == 3)
                {
                  callCleared(remoteAddr, 1, finalCall, 15, 100, 31, errorCause, callCause);
                }
                else
                {
                  callCleared(remoteAddr, 1, finalCall, 2, 100, 31, errorCause, callCause);
                }
              }

              if (eventMode == 3)
              {
                callCleared(remoteAddr, 1, finalCall, 15, 100, 31, errorCause, callCause);
              }
              else
              {
                callCleared(remoteAddr, 1, finalCall, 3, 100, 31, 100, 12);
              }
            }
          }
          else if ((!remoteAddr.isActive() || eventMode == 2 || eventMode == 3)
              && (ConnectionImpl) call.getConnection(remoteAddr) == null)
          {
            if (findConnection(remoteAddr) == null)
            {
              if (eventMode != 0)
              {
                remoteAddr.setPresentation(eventMode);
              }
              createConnection(finalCall, remoteAddr, remotePartyName, 100, 31, 0,
                  callCause, false, remotePartyPi, remotePartyNamePi);
            }

            if (eventMode == 3)
            {
              callCleared(remoteAddr, 1, finalCall, 15, 100, 31, errorCause, callCause);
            }
            else
            {
              callCleared(remoteAddr, 1, finalCall,
                  JTAPIMapper.mapCallState(finalCall.getState()), 100, 31,
                  errorCause, callCause);
            }
          }

          // Cause 2 in mode 2 without a transfer manager is cleared once with a null address.
          // Otherwise an inactive remote address gets two clears: first with the error cause, then
          // with fixed causes 100 and 12.
          if (callCause == 2 && eventMode == 2 && tManager == null)
          {
            callCleared(null, 1, finalCall, 8, 100, 31, errorCause, callCause);
          }
          else if (!remoteAddr.isActive())
          {
            callCleared(remoteAddr, 1, finalCall, 2, 100, 31, errorCause, callCause);
            callCleared(remoteAddr, 1, finalCall, 3, 100, 31, 100, 12);
          }

          if (otherAddr != null && !otherAddr.isActive())
          {
            callCleared(otherAddr, 1, finalCall, 1, 100, 31, errorCause, callCause);
          }

          handled = 1;
        }
        else if (callCause != 2)
        {
          handled = 1;
        }
      }
      else
      {
        callStateChanged(finalCall, strCallingParty, callingPartyName,
            strCalledParty, calledPartyName, callCause, callInfo,
            CallCtlChange, eventMode);
        handled = 1;
      }
    }
    else
    {
      handled = 1;
    }

    // This runs whether or not the event was handled. Exceptions are swallowed and traced only
    // when callInfo is null.
    try
    {
      updateCallInfo(callInfo, callInfo.getCallingParty(),
          callInfo.getCallingPartyName(), callInfo.getCalledParty(),
          callInfo.getCalledPartyName(), callInfo.getModifiedCallingParty(),
          callInfo.getModifiedCalledParty(), address, eventMode,
          callInfo.getCallingPartyPartition(), callInfo.getCalledPartyPartition(),
          callInfo.getCallingPartyPartition(), callInfo.getCalledPartyPartition());
    }
    catch (Exception ex)
    {
      if (callInfo == null)
      {
        ProviderImpl.traceModule.info("Partition Debug : NULL CPIC Received ");
      }
    }

    if (handled != 0)
    {
      return;
    }

    if (tManager != null)
    {
      tManager.getConsultCall();
      tManager.getFinalCall();

      AddressImpl blindController = tManager.getTransferControllerAddress();

      // The blind-transfer controller's own address gets no transfer handling and does not set the
      // flag.
      if (blindController != null && blindController.equals(address))
      {
        return;
      }

      // The transfer handling runs only once per transfer manager. The flag is set before any
      // work, so later call info events return here.
      if (tManager.getCallPtyInfoChg())
      {
        return;
      }

      tManager.setCallPtyInfoChg(true);

      // An inactive controller is cleared with a null address before the remaining parties are
      // moved.
      if (blindController != null && !blindController.isActive())
      {
        callCleared(null, 1, finalCall, 1, 100, 31, 212, callCause);
      }

      AddressImpl destinationAddr;
      if (CallCtlChange)
      {
        destinationAddr = provider.findAddress(strCalledParty,
                callInfo.getCalledPartyPartition(), eventMode);
      }
      else
      {
        destinationAddr = provider.findAddress(strCalledParty,
                callInfo.getCalledPartyPartition(), 1);
      }

      // Only inactive parties are rebuilt through transferCall. Active addresses are expected to
      // get their own events.
      if (!destinationAddr.isActive())
      {
        transferCall(finalCall, destinationAddr, 2, callInfo);
      }

      AddressImpl originatorAddr;
      if (CallCtlChange)
      {
        originatorAddr = provider.findAddress(strCallingParty,
                callInfo.getCallingPartyPartition(), 1);
      }
      else
      {
        originatorAddr = provider.findAddress(strCallingParty,
                callInfo.getCallingPartyPartition(), eventMode);
      }

      if (!originatorAddr.isActive())
      {
        transferCall(finalCall, originatorAddr, 2, callInfo);
      }

      return;
    }

    // Reached only for cause 2 when no transfer manager exists, and then nothing but a trace
    // happens.
    if (ProviderImpl.traceModule.isInfoEnabled())
    {
      ProviderImpl.traceModule.info("{" + call
          + "} ERROR: Transfer manager is null");
    }
  }

}
