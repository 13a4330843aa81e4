/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony;

import javax.telephony.events.AddrEv;

public interface AddressObserver
{
	public void addressChangedEvent(AddrEv[] eventList);
}
