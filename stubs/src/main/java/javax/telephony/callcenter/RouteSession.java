/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.callcenter;

public interface RouteSession
{
	public RouteAddress getRouteAddress();
	public int getState();
}
