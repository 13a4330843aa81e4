/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.callcenter.capabilities;

import javax.telephony.capabilities.ProviderCapabilities;

public interface CallCenterProviderCapabilities extends ProviderCapabilities
{
	public boolean canGetRouteableAddresses();
	public boolean canGetACDAddresses();
	public boolean canGetACDManagerAddresses();
}
