/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.events;

import javax.telephony.Address;

public interface AddrEv extends Ev
{
	public Address getAddress();
}
