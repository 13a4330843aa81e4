/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony;

import javax.telephony.events.ProvEv;

public interface ProviderObserver
{
	public void providerChangedEvent(ProvEv[] eventList);
}
