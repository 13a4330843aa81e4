package com.cisco.jtapi;

import com.cisco.cti.client.CCNPartyDnInfo;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNCallInfo;

/**
 * Wraps one ICCNCallInfo and forwards each getter to it. The ICCNCall is read once, in the
 * constructor.
 */
public class JTAPICallInfo
{
  private ProviderImpl provider;
  private ICCNCall call;
  private ICCNCallInfo callInfo;
  private AddressImpl calledParty = null;
  private AddressImpl calledPartyDnInfo = null;

  private AddressImpl calledPartyLocale = null;
  private AddressImpl calledPartyName = null;
  private AddressImpl calledPartyNamePi = null;
  private AddressImpl calledPartyPi = null;

  /**
   * ciObj must be non-null, because getCall() is called on it right away. Later changes to the
   * call behind ciObj are not reflected in getCall().
   */
  public JTAPICallInfo(ICCNCallInfo ciObj, ProviderImpl prv)
  {
    provider = prv;
    callInfo = ciObj;
    call = ciObj.getCall();
  }

  public final ICCNCall getCall() { 
      return call; 
  }

  public final ICCNCallInfo getCCNCallInfo() { 
      return callInfo; 
  }

  public final String getDeviceName() { 
      return callInfo.getDeviceName(); 
  }

  /**
   * The plain getters here return the unmodified numbers. The getModified* methods further down
   * return the plain ICCNCallInfo getters, so the naming is inverted between the two layers.
   */
  public final String getOriginalParty() { 
      return callInfo.getUnModifiedOriginalCalledParty(); 
  }

  public final String getOriginalPartyName() { 
      return callInfo.getOriginalPartyName(); 
  }

  public final String getCallingParty() { 
      return callInfo.getUnModifiedCallingParty(); 
  }

  public final String getCallingPartyName() { 
      return callInfo.getCallingPartyName(); 
  }

  public final String getCalledParty() { 
      return callInfo.getUnModifiedCalledParty(); 
  }

  public final String getCalledPartyName() { return callInfo.getCalledPartyName(); }
  public final int getReason() { return callInfo.getReason(); }
  public final int getOrigin() { return callInfo.getOrigin(); }
  public final int getActiveTone() { return callInfo.getActiveTone(); }

  public final String getLastRedirectedParty() { 
      return callInfo.getUnModifiedLastRedirectedParty(); 
  }

  public final String getLastRedirectedPartyName() { 
      return callInfo.getLastRedirectedPartyName(); 
  }

  public final String getCallingPartyDeviceName() { 
      return callInfo.getCallingPartyDeviceName(); 
  }

  public final boolean isRemoteInUse() { return callInfo.isRemoteInUse(); }
  public final boolean isPrivacyOn() { return callInfo.isPrivacyOn(); }
  public final int getCallSelectStatus() { return callInfo.getCallSelectStatus(); }
  /**
   * This returns the value after modification. The unmodified number comes from getCallingParty()
   * above.
   */
  public final String getModifiedCallingParty() { return callInfo.getCallingParty(); }
  public final String getModifiedCalledParty() { return callInfo.getCalledParty(); }

  public final String getModifiedOriginalCalledParty() { 
      return callInfo.getOriginalParty(); 
  }

  public final String getModifiedLastRedirectedParty() { 
      return callInfo.getLastRedirectedParty(); 
  }

  public final boolean getCallingPartyPi() { return callInfo.getCallingPartyPi(); }
  public final boolean getCallingPartyNamePi() { return callInfo.getCallingPartyNamePi(); }
  public final boolean getCalledPartyPi() { return callInfo.getCalledPartyPi(); }
  public final boolean getCalledPartyNamePi() { return callInfo.getCalledPartyNamePi(); }
  public final boolean getOriginalCalledPartyPi() { return callInfo.getOriginalCalledPartyPi(); }
  public final boolean getOriginalCalledPartyNamePi() { return callInfo.getOriginalCalledPartyNamePi(); }

  public final boolean getLastRedirectingPartyPi() { 
      return callInfo.getLastRedirectingPartyPi(); 
  }

  public final boolean getLastRedirectingPartyNamePi() { 
      return callInfo.getLastRedirectingPartyNamePi(); 
  }
  
   /**
   * Returns the unicode name of Called Party displayed to Applications
   *@return String Called Party Unicode Display Name
   **/
  
  public final String getCurrentCalledPartyUnicodeDisplayName() {
      return callInfo.getUnicodeUnModifiedCalledPartyDisplayName();
  }
   /**
   * Returns the unicode name of Calling Party displayed to Applications
   *@return String calling Party Unicode Display Name
   **/
  
  public final String getCurrentCallingPartyUnicodeDisplayName() {
      return callInfo.getUnicodeUnModifiedCallingPartyDisplayName();
  }
   /**
   * Returns the Called Party Locale used to interpret the
   * called party display information.
   *
   * @return The locale value
   **/
  
  public final int getCurrentCalledPartyUnicodeDisplayNamelocale() {
      return callInfo.getCalledPartyLocale();
  }
   /**
   * Returns the Calling Party Locale used to interpret the
   * calling party display information.
   *
   * @return The locale value
   **/
  
  public final int getCurrentCallingPartyUnicodeDisplayNamelocale() {
      return callInfo.getCallingPartyLocale();
  }
  
  /**
   * Returns the DnInfo of the last Redirecting Party.
   *
   * @return The DnInfo of the last Redirecting Party of a call.
   */
  public final CCNPartyDnInfo getLrpDnInfo()
  {
      // This can return null; no check is made here.
      return callInfo.getlastRedirectingPartyDnInfo();
  }
  
   /**
   * Returns the partition name of OriginalCalledParty 
   *
   * @return String Partition of Original Called Party of a call.
   */
  public final String getOriginalCalledPartyPartition()
  {
      return callInfo.getOriginalCalledPartyDnInfo().getPartition();
  }
  
   /**
   * Returns the partition name of Calling Party 
   *
   * @return String Partition of Calling Party of a call.
   */
  public final String getCallingPartyPartition()
  {
      return callInfo.getCallingPartyDnInfo().getPartition();
  }
  
    /**
   * Returns the partition name of Called Party 
   *
   * @return String Partition of Called Party of a call.
   */
  public final String getCalledPartyPartition()
  {
      return callInfo.getCalledPartyDnInfo().getPartition();
  }
  
    /**
   * Returns the partition name of Last Redirected Party  
   *
   * @return String Partition of Last Redirected Party 
   */
  public final String getLastRedirectedPartyPartition()
  {
      // This reads the same DnInfo that getLrpDnInfo returns.
      CCNPartyDnInfo lrpDnInfo = callInfo.getlastRedirectingPartyDnInfo();
      return lrpDnInfo == null ? null : lrpDnInfo.getPartition();
  }
  
   /**
   * Returns the partition name of Forward Destination Party  
   *
   * @return String Partition of Forward Destination Party.
   */
  public final String getfwdDestinationPartyPartition()
  {
      return callInfo.getfwdDestinationPartyDnInfo().getPartition();
  }
  
}
