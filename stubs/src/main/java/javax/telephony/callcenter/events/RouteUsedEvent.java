/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.callcenter.events;

import javax.telephony.Address;
import javax.telephony.Terminal;

public interface RouteUsedEvent extends RouteSessionEvent
{
	public Address getRouteUsed();
	public Terminal getCallingTerminal();
	public Address getCallingAddress();
	public boolean getDomain();
}
