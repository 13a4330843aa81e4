/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.callcenter.events;

import javax.telephony.callcenter.RouteSession;

public interface RouteSessionEvent
{
	public RouteSession getRouteSession();
}
