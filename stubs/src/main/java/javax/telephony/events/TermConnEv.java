/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.events;

import javax.telephony.TerminalConnection;

public interface TermConnEv extends CallEv
{
	public TerminalConnection getTerminalConnection();
}
