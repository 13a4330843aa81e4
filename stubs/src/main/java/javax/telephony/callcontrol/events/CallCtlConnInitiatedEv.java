/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.callcontrol.events;

import javax.telephony.events.ConnEv;

public interface CallCtlConnInitiatedEv extends CallCtlCallEv, ConnEv
{
	public static final int ID = 208;
}
