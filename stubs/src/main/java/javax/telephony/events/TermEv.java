/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.events;

import javax.telephony.Terminal;

public interface TermEv extends Ev
{
	public Terminal getTerminal();
}
