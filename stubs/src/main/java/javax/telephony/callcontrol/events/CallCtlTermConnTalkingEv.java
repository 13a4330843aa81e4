/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.callcontrol.events;

import javax.telephony.events.TermConnEv;

public interface CallCtlTermConnTalkingEv extends CallCtlCallEv, TermConnEv
{
	public static final int ID = 219;
}
