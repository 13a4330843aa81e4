/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.callcenter;

import javax.telephony.Address;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.ResourceUnavailableException;

public interface RouteAddress extends Address
{
	public void registerRouteCallback(RouteCallback routeCallback)
		throws ResourceUnavailableException, MethodNotSupportedException;
	public void cancelRouteCallback(RouteCallback routeCallback)
		throws MethodNotSupportedException;
	public RouteCallback[] getRouteCallback()
		throws MethodNotSupportedException;
	public RouteSession[] getActiveRouteSessions()
		throws MethodNotSupportedException;
}
