/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.events;

import javax.telephony.Provider;

public interface ProvEv extends Ev
{
	public Provider getProvider();
}
