/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony;

import javax.telephony.events.TermEv;

public interface TerminalObserver
{
	public void terminalChangedEvent(TermEv[] eventList);
}
