/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.events;

import javax.telephony.Call;

public interface CallEv extends Ev
{
	public Call getCall();
}
