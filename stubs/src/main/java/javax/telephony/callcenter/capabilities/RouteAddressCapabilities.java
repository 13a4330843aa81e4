/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.callcenter.capabilities;

import javax.telephony.capabilities.AddressCapabilities;

public interface RouteAddressCapabilities extends AddressCapabilities
{
	public boolean canRouteCalls();
}
