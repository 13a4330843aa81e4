package com.cisco.jtapi;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.util.ArrayList;
import com.cisco.jtapi.extensions.CiscoAddress;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.TerminalConnection;

final class CallManager
{
  ProviderImpl provider;
  CallImpl call;
  
  /**
   * Refreshes the call's party state from one call-info update: current calling and called
   * parties, modified parties and last redirected party are set on every update, while the
   * original calling and called addresses and the calling terminal are set only while still unset.
   * Returns the same callInfo it was given.
   */
  private final JTAPICallInfo getCallPtyInfoChg(ICCNCall ccnCall, JTAPICallInfo callInfo, AddressImpl addressImpl)
  {
    AddressImpl newCallingParty = null;
    AddressImpl newCalledParty = null;
    AddressImpl newModifiedCallingParty = null;
    AddressImpl newModifiedCalledParty = null;
    boolean callingPartyPi = false;
    boolean callingPartyNamePi = false;
    

    String callingParty = callInfo.getCallingParty();
    String callingPartyDisplayName = callInfo.getCallingPartyName();
    callingPartyPi = callInfo.getCallingPartyPi();
    callingPartyNamePi = callInfo.getCallingPartyNamePi();
    

    String calledParty = callInfo.getCalledParty();
    String calledPartyDisplayName = callInfo.getCalledPartyName();
    callInfo.getCalledPartyPi();
    callInfo.getCalledPartyNamePi();
    if (ProviderImpl.traceModule.isTraceEnabled()) {
      ProviderImpl.traceModule.trace("Partition Debug : Set Current CALLING Address " + callInfo.getCalledPartyName());
    }
    ///////// Update the current calling and called address states ////////////

    ///////////////////// UPDATE CURRENT CALLING ADDRESS ////////////////////////
    // Try to update the calling party with the new addressInfo, if it matches the current line address
    boolean foundAddr = false;
    // The line's own address is reused only when both the name and the partition check pass; a
    // name match in another partition falls through to a provider lookup.
    if ((addressImpl.getName().equals(callingParty)) && getCanDropExternal(addressImpl.getPartition(), callInfo.getCallingPartyPartition())
      )
    {
      newCallingParty = addressImpl;
      foundAddr = true;
      call.setCurrentCallingState(newCallingParty, callInfo.getCallingPartyPi(), callInfo.getCallingPartyNamePi());
      if (ProviderImpl.traceModule.isTraceEnabled()) {
        ProviderImpl.traceModule.trace("Partition Debug : Set Current CALLING Address " + newCallingParty.getName() + ":" + newCallingParty.getPartition());
      }
    }
    if (!foundAddr)
    {
      // If the addressInfo does not match this address, look up the calling party as any Address
      // (internal external); without a calling party number, use the unknown default address
      if ((callingParty != null) && (callingParty.length() > 0)) {

        // The looked-up address is dereferenced right after, so findAddress must return non-null
        // for a non-empty number.
        newCallingParty = provider.findAddress(callingParty, callInfo.getCallingPartyPartition(), ccnCall.getDestinationType());
        call.setCurrentCallingState(newCallingParty, callInfo.getCallingPartyPi(), callInfo.getCallingPartyNamePi());
        newCallingParty.setDisplayName(callingPartyDisplayName);
        if (ProviderImpl.traceModule.isTraceEnabled()) {
          ProviderImpl.traceModule.trace("Partition Debug : Set Current CALLING Address " + newCallingParty.getName() + ":" + newCallingParty.getPartition());
        }

      }
      else
      {

        // With no calling number, both presentation flags are forced true no matter what callInfo
        // says.
        newCallingParty = provider.getDefaultAddress(0);
        call.setCurrentCallingState(newCallingParty, true, true);
        if (ProviderImpl.traceModule.isTraceEnabled()) {
          ProviderImpl.traceModule.trace("Partition Debug : Set Current CALLING Address " + newCallingParty.getName() + ":" + newCallingParty.getPartition());
        }
      }
    }
    // The display names come from callInfo in every branch above, including the default-address
    // one.
    call.setCurrentCallingDisplayName(callingPartyDisplayName);
    call.setCurrentCallingPartyUnicodeDisplayName(callInfo.getCurrentCallingPartyUnicodeDisplayName());
    call.setCurrentCallingPartyUnicodeDisplayNamelocale(callInfo.getCurrentCallingPartyUnicodeDisplayNamelocale());

    CiscoUrlInfoImpl cisUrlInfo = null;
    // Every link in the chain must be present; otherwise the party info carries a null URL.
    if ((callInfo.getCCNCallInfo() != null) && (callInfo.getCCNCallInfo().getCallingPartyDnInfo() != null) && (callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl != null))
    {
      cisUrlInfo = new CiscoUrlInfoImpl(callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.host, callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.user, callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.port, callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.transPortType, callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.urlType);
    }
    // Must follow the current-calling setters above, because the party info is built by reading
    // the state back from call rather than from callInfo.
    CiscoPartyInfoImpl callPartyInfo = new CiscoPartyInfoImpl(cisUrlInfo, call.getCurrentCallingAddress(), call.getCurrentCallingPartyDisplayName(), call.getCurrentCallingPartyUnicodeDisplayName(), call.getCurrentCallingPartyUnicodeDisplayNamelocale(), call.getCurrentCallingAddressPI(), call.getCurrentCallingDisplayNamePI());

    call.setCurrentCallingPartyInfo(callPartyInfo);
    ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(call).append("} CallManager.updateCallInfo: Setting currentCallingParty to ").append(newCallingParty.getName()).append(":").append(newCallingParty.getPartition()).toString());

    ///////////////////// UPDATE CURRENT CALLED ADDRESS ////////////////////////
    // Try to update the called party with the new addressInfo, if it matches the current line address

    foundAddr = false;
    if (ProviderImpl.traceModule.isTraceEnabled()) {
      ProviderImpl.traceModule.trace("Partition Debug : CalledPartition" + callInfo.getCalledPartyPartition());
    }

    if ((addressImpl.getName().equals(calledParty)) && getCanDropExternal(addressImpl.getPartition(), callInfo.getCalledPartyPartition())
      )
    {
      newCalledParty = addressImpl;
      foundAddr = true;
      call.setCurrentCalledState(newCalledParty, callInfo.getCalledPartyPi(), callInfo.getCalledPartyNamePi());
      if (ProviderImpl.traceModule.isTraceEnabled()) {
        ProviderImpl.traceModule.trace("Partition Debug : Set Current Called Address " + newCalledParty.getName() + ":" + newCalledParty.getPartition());
      }
    }
    if (!foundAddr)
    {
      // If the addressInfo does not match this address, look up the called party as any Address
      // (internal external); without a called party number, use the unknown default address
      if ((calledParty != null) && (calledParty.length() > 0)) {

        newCalledParty = provider.findAddress(calledParty, callInfo.getCalledPartyPartition(), ccnCall.getDestinationType());
        call.setCurrentCalledState(newCalledParty, callInfo.getCalledPartyPi(), callInfo.getCalledPartyNamePi());
        newCalledParty.setDisplayName(calledPartyDisplayName);
        if (ProviderImpl.traceModule.isTraceEnabled()) {
          ProviderImpl.traceModule.trace("Partition Debug : Set Current Called Address " + newCalledParty.getName() + ":" + newCalledParty.getPartition());
        }
      }
      else
      {
        newCalledParty = provider.getDefaultAddress(0);
        call.setCurrentCalledState(newCalledParty, true, true);
        if (ProviderImpl.traceModule.isTraceEnabled()) {
          ProviderImpl.traceModule.trace("Partition Debug : Set Current Called Address " + newCalledParty.getName() + ":" + newCalledParty.getPartition());
        }
      }
    }


    call.setCurrentCalledDisplayName(calledPartyDisplayName);
    call.setCurrentCalledPartyUnicodeDisplayName(callInfo.getCurrentCalledPartyUnicodeDisplayName());
    call.setCurrentCalledPartyUnicodeDisplayNamelocale(callInfo.getCurrentCalledPartyUnicodeDisplayNamelocale());

    cisUrlInfo = null;
    if ((callInfo.getCCNCallInfo() != null) && (callInfo.getCCNCallInfo().getCalledPartyDnInfo() != null) && (callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl != null))
    {
      cisUrlInfo = new CiscoUrlInfoImpl(callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.host, callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.user, callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.port, callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.transPortType, callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.urlType);
    }
    // Same ordering rule as for the calling side: reads back what the setters above just stored.
    CiscoPartyInfoImpl calledPartyInfo = new CiscoPartyInfoImpl(cisUrlInfo, call.getCurrentCalledAddress(), call.getCurrentCalledPartyDisplayName(), call.getCurrentCalledPartyUnicodeDisplayName(), call.getCurrentCalledPartyUnicodeDisplayNamelocale(), call.getCurrentCalledAddressPI(), call.getCurrentCalledDisplayNamePI());

    call.setCurrentCalledPartyInfo(calledPartyInfo);
    ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(call).append("} CallManager.updateCallInfo: Setting currentCalledParty to ").append(newCalledParty.getName()).append(":").append(newCalledParty.getPartition()).toString());

 
    ///////////////// UPDATE CALLING ADDRESS, TERMINAL ///////////////////////////
    //////////////////////////////////////////////////////////////////////////////

    String callingPartyDn = callInfo.getCallingPartyDeviceName();
    // The name is compared with equals below, so it must be non-null whenever the calling address
    // is still unset.
    String callingName = callInfo.getCallingPartyName();
    Address callingAddress = null;

    if (call.getCallingAddress() == null) 
    {
      // For a "Conference" caller the calling address copies the called address, which may itself
      // still be null here; that null then falls to the default address below.
      if (callingName.equals("Conference")) {
        callingAddress = call.getCalledAddress();
        callingPartyPi = true;
        callingPartyNamePi = true;
      } else {
        callingAddress = this.provider.findAddress(callingParty, callInfo.getCallingPartyPartition(), 0);
      }

      // An empty address name would throw on charAt(0), so found addresses are expected to have at
      // least one character.
      if ((callingAddress == null) || (callingAddress.getName().charAt(0) == 'b'))
      {
        // A missing address or an internal CM number is replaced with the unknown address
        if (ProviderImpl.traceModule.isTraceEnabled()) {
          ProviderImpl.traceModule.trace("{" + this.call + "} Calling Address is null or internal CM number, replacing with Unknown external address");
        }
        callingAddress = this.provider.getDefaultAddress(0);
        callingPartyPi = true;
        callingPartyNamePi = true;
      }

      // Runs only while the call has no calling address, so the first update fixes it; later
      // updates change only the current calling state.
      call.setCallingAddressState(callingAddress, callingPartyPi, callingPartyNamePi);
      if (ProviderImpl.traceModule.isTraceEnabled()) {
        ProviderImpl.traceModule.trace("{" + this.call + "} CallingAddress was null, setting it to " + call.getCallingAddress() + " in partition " + ((CiscoAddress)call.getCallingAddress()).getPartition());
      }
    }

    // set up the calling terminal if necessary
    if ((call.getCallingTerminal() == null) && (callingPartyDn != null) && (callingPartyDn.length() > 0) && (!callingPartyDn.equals("UNKNOWN-DEVICE")))
    {

      call.setCallingTerminal(getCCNCallInfo(callingPartyDn));
    }
    // Modified parties are replaced on every update, falling back to the default address when
    // absent; the equals test below only decides whether to trace.
    String modifiedCallingParty = callInfo.getModifiedCallingParty();
    if ((modifiedCallingParty != null) && (modifiedCallingParty.length() > 0)) {
      newModifiedCallingParty = provider.findAddress(modifiedCallingParty, callInfo.getCallingPartyPartition(), 0);
      if (!newModifiedCallingParty.equals(call.getModifiedCallingAddress())) {
        ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(call).append("} CallManager.UpdateCallInfo:updating modifiedCallingParty to ").append(modifiedCallingParty).toString());
      }
      call.setModifiedCallingAddress((Address)newModifiedCallingParty);
    }
    else {
      newModifiedCallingParty = provider.getDefaultAddress(0);
      call.setModifiedCallingAddress((Address)newModifiedCallingParty);
      ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(call).append("} CallManager.UpdateCallInfo:modifiedCallingParty not available. Setting it to Unknown").toString());
    }

    String modifiedCalledParty = callInfo.getModifiedCalledParty();
    if ((modifiedCalledParty != null) && (modifiedCalledParty.length() > 0)) {
      newModifiedCalledParty = provider.findAddress(modifiedCalledParty, callInfo.getCalledPartyPartition(), 0);
      if (!newModifiedCalledParty.equals(call.getModifiedCalledAddress())) {
        ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(call).append("} CallManager.UpdateCallInfo:updating modifiedCalledParty to ").append(modifiedCalledParty).toString());
      }
      call.setModifiedCalledAddress((Address)newModifiedCalledParty);
    }
    else {
      newModifiedCalledParty = provider.getDefaultAddress(0);
      call.setModifiedCalledAddress((Address)newModifiedCalledParty);
      ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(call).append("} CallManager.UpdateCallInfo:modifiedCalledParty not available. Setting it to Unknown").toString());
    }

    String originalParty = callInfo.getOriginalParty();
    boolean originalCalledPartyPi = callInfo.getOriginalCalledPartyPi();
    boolean originalCalledPartyNamePi = callInfo.getOriginalCalledPartyNamePi();

    // The original party falls back to the called party, carrying the called party's presentation
    // flags with it.
    if ((originalParty == null) || (originalParty.length() == 0))
    {
      originalParty = callInfo.getCalledParty();
      originalCalledPartyPi = callInfo.getCalledPartyPi();
      originalCalledPartyNamePi = callInfo.getCalledPartyNamePi();
    }
    calledPartyDisplayName = callInfo.getCalledPartyName();
    
    AddressImpl origCalledAddress = null;

    if (call.getCalledAddress() == null)
    {
      // An original party that is empty or starts with 'b' is replaced by the called display name,
      // with both flags forced true.
      if (((originalParty == null) || (originalParty.length() == 0) || (originalParty.charAt(0) == 'b')) && 
        (calledPartyDisplayName != null) && (calledPartyDisplayName.length() != 0))
      {
        originalParty = calledPartyDisplayName;
        originalCalledPartyPi = true;
        originalCalledPartyNamePi = true;
      }

      // If both sources are empty, origCalledAddress stays null and is stored as such.
      if ((originalParty != null) && (originalParty.length() != 0))
      {
        origCalledAddress = provider.findAddress(originalParty, callInfo.getCalledPartyPartition(), 0);
      }

      call.setCalledAddressState(origCalledAddress, originalCalledPartyPi, originalCalledPartyNamePi);
      // Must follow setCalledAddressState, since the party info reads call.getCalledAddress().
      getCallSelectStatus(callInfo);
      
      if (ProviderImpl.traceModule.isTraceEnabled()) {
        ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(call).append("} CalledAddress was null, setting it to ").append(call.getCalledAddress()).toString());
      }
    }
    // Runs on every update; the returned address is not used here.
    getCalledAddress(callInfo);

    return callInfo;
  }
  
  
   /**
    * Builds the called party info from the original-called fields of the CCN info. Does nothing
    * when info or its CCN info is null, and uses a null URL when any link to the unmodified URL is
    * missing.
    */
   private final void getCallSelectStatus(JTAPICallInfo info)
    {
      CiscoUrlInfoImpl unModifiedOriginalUrlInfo = null;
      if ((info != null) && (info.getCCNCallInfo() != null) && (info.getCCNCallInfo().getOriginalCalledPartyDnInfo() != null) && (info.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl != null))
      {
        unModifiedOriginalUrlInfo = new CiscoUrlInfoImpl(info.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl.host, info.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl.user, info.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl.port, info.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl.transPortType, info.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl.urlType);
      }
      if ((info != null) && (info.getCCNCallInfo() != null)) {
        CiscoPartyInfoImpl calledPartyInfo = new CiscoPartyInfoImpl(unModifiedOriginalUrlInfo, call.getCalledAddress(), info.getCCNCallInfo().getOriginalPartyName(), info.getCCNCallInfo().getUnicodeUnModifiedOriginalCalledPartyDisplayName(), info.getCCNCallInfo().getOriginalCalledPartyLocale(), info.getCCNCallInfo().getOriginalCalledPartyPi(), info.getCCNCallInfo().getOriginalCalledPartyNamePi());

        call.setCalledPartyInfo(calledPartyInfo);
      }
    }

    /**
     * Keeps the existing last redirected address when the update carries none, looks it up and
     * stores it when one is given, and otherwise only traces. Returns the address used, or null.
     */
    private final AddressImpl getCalledAddress(JTAPICallInfo callInfo)
    {
      AddressImpl lastRedirectedPartyAddress = null;
      String lastRedirectedParty = callInfo.getLastRedirectedParty();
      boolean lastRedirectedPartyPI = callInfo.getLastRedirectingPartyPi();
      boolean lastRedirectedPartyNamePI = callInfo.getLastRedirectingPartyNamePi();

      if (((lastRedirectedParty == null) || (lastRedirectedParty.length() == 0)) && (call.getLastRedirectedAddress() != null))
      {
        lastRedirectedPartyAddress = (AddressImpl)this.call.getLastRedirectedAddress();
      }
      else if ((lastRedirectedParty != null) && (lastRedirectedParty.length() > 0))
      {
        ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(this.call).append("} CallManager.updateLastRedirectedAddress:Setting LastRedirectedParty to ").append(lastRedirectedParty).toString());

        lastRedirectedPartyAddress = this.provider.findAddress(lastRedirectedParty, callInfo.getLastRedirectedPartyPartition(), 1);

        // Must precede the party-info build below, which reads the address back from call.
        call.setLastRedirectedState(lastRedirectedPartyAddress, lastRedirectedPartyPI, lastRedirectedPartyNamePI);

        ///////////////////////////////////////////////////////////////////////////////////////
        if ((callInfo != null) && (callInfo.getCCNCallInfo() != null) && (callInfo.getCCNCallInfo().getlastRedirectingPartyDnInfo() != null) && (callInfo.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl != null))
        {
          CiscoUrlInfoImpl lasRedirecUnModifiedUrlInfo = new CiscoUrlInfoImpl(callInfo.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl.host, callInfo.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl.user, callInfo.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl.port, callInfo.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl.transPortType, callInfo.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl.urlType);

          CiscoPartyInfoImpl redirectingPartyInfo = new CiscoPartyInfoImpl(lasRedirecUnModifiedUrlInfo, call.getLastRedirectedAddress(), callInfo.getCCNCallInfo().getLastRedirectedPartyName(), callInfo.getCCNCallInfo().getUnicodeUnModifiedLastRedirectedPartyDisplayName(), callInfo.getCCNCallInfo().getLastRedirectingPartyLocale(), callInfo.getCCNCallInfo().getLastRedirectingPartyPi(), callInfo.getCCNCallInfo().getLastRedirectingPartyNamePi());

          call.setLastRedirectingPartyInfo(redirectingPartyInfo);
        }
      }
      else {
        ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(this.call).append("} CallManager.updateLastRedirectedAddress:LastRedirectedParty not available.").toString());
      }
      return lastRedirectedPartyAddress;
    }

  /**
   * Builds the snapshot event list in a fixed order: one call-active event, then for each
   * connection its created, state and extra event, then for each terminal connection its created
   * event and two further events. With no connections the list stays empty.
   */
  final ArrayList snapshotCall(int snapshotCouple,int remainedSnapshotCouple,int receivedSnapshotCouple,int deviceSnapshotCouple,int connectionSnapshotCouple)
  {
    // Create a new ArrayList which will contain the snapshot events of the call
    ArrayList epi = new ArrayList();

    Connection[] connection = this.call.getConnections();

    // The caller's deviceSnapshotCouple is kept only when neither check is true; otherwise it is
    // replaced by 207 or 212.
    if (getCallingAddress())
      deviceSnapshotCouple = 207;
    else if (getCallingParty()) {
      deviceSnapshotCouple = 212;
    }

    if (connection != null) {
      int j = 0;

      epi.addElement(new CallActiveEvImpl(this.call, snapshotCouple, remainedSnapshotCouple, getCallingTerminal(connectionSnapshotCouple)));

      for (int i = 0; i < connection.length; i++) {
        if (ProviderImpl.traceModule.isTraceEnabled()) ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(this.call).append("} CallManager.snapshotCall: ").append(connection.length).append(" connections.").toString());

        // Add connection state events
        epi.addElement(new ConnCreatedEvImpl((ConnectionImpl)connection[i], snapshotCouple, remainedSnapshotCouple, getCallingTerminal(connectionSnapshotCouple)));

        // A connection state outside the six handled in getCalledParty yields null, and that null
        // is added to the list as is.
        epi.addElement(getCalledParty((ConnectionImpl)connection[i], snapshotCouple, remainedSnapshotCouple, connectionSnapshotCouple));

        epi.addElement(getCalledPartyDnInfo((ConnectionImpl)connection[i], snapshotCouple, remainedSnapshotCouple, deviceSnapshotCouple, connectionSnapshotCouple)
          );

        TerminalConnection[] termConn = connection[i].getTerminalConnections();

        if (termConn != null) {
          for (j = 0; j < termConn.length; j++)
          {
            epi.addElement(new TermConnCreatedEvImpl((TerminalConnectionImpl)termConn[j], snapshotCouple, remainedSnapshotCouple, getCallingTerminal(connectionSnapshotCouple)));

            epi.addElement(getCalledPartyName((TerminalConnectionImpl)termConn[j], snapshotCouple, remainedSnapshotCouple, connectionSnapshotCouple));

            epi.addElement(getCalledPartyNamePi((TerminalConnectionImpl)termConn[j], snapshotCouple, remainedSnapshotCouple, deviceSnapshotCouple, connectionSnapshotCouple)
              );
          }
        }

      }

    }

    // Applied only to the first element, after the whole list is built; when connections exist
    // that element is the call-active event.
    getCallCtlCause(epi.head(), receivedSnapshotCouple);

    return epi;
  }

  /**
   * Maps a connection state to its snapshot event. Arguments bind by position, so the caller's
   * connectionSnapshotCouple arrives as remainedSnapshotCouple and is the value passed to
   * getCallingTerminal.
   */
  final ConnEvImpl getCalledParty(ConnectionImpl addr, int snapShotCouple, int receivedSnapshotCouple, int remainedSnapshotCouple)
  {
    switch (addr.getState()) {
    case Connection.INPROGRESS:
      return new ConnInProgressEvImpl(addr, snapShotCouple, receivedSnapshotCouple, getCallingTerminal(remainedSnapshotCouple));
    case Connection.ALERTING:
      return new ConnAlertingEvImpl(addr, snapShotCouple, receivedSnapshotCouple, getCallingTerminal(remainedSnapshotCouple));
    case Connection.CONNECTED:
      return new ConnConnectedEvImpl(addr, snapShotCouple, receivedSnapshotCouple, getCallingTerminal(remainedSnapshotCouple));
    case Connection.DISCONNECTED:
      return new ConnDisconnectedEvImpl(addr, snapShotCouple, receivedSnapshotCouple, getCallingTerminal(remainedSnapshotCouple));
    case Connection.FAILED:
      return new ConnFailedEvImpl(addr, snapShotCouple, receivedSnapshotCouple, getCallingTerminal(remainedSnapshotCouple));
    case Connection.UNKNOWN:
      return new ConnUnknownEvImpl(addr, snapShotCouple, receivedSnapshotCouple, getCallingTerminal(remainedSnapshotCouple));
    }
    return null;
  }
}
