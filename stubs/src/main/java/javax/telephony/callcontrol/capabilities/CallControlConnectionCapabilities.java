/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.callcontrol.capabilities;

import javax.telephony.capabilities.ConnectionCapabilities;

public interface CallControlConnectionCapabilities extends ConnectionCapabilities
{
	public boolean canRedirect();
	public boolean canAddToAddress();
	public boolean canAccept();
	public boolean canReject();
	public boolean canPark();
}
