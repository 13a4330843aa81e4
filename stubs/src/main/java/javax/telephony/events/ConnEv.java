/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.events;

import javax.telephony.Connection;

public interface ConnEv extends CallEv
{
	public Connection getConnection();
}
