/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony;

import javax.telephony.events.CallEv;

public interface CallObserver
{
	public void callChangedEvent(CallEv[] eventList);
}
