/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.callcenter.events;

public interface ReRouteEvent extends RouteSessionEvent
{
}
