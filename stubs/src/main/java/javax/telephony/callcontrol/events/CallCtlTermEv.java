/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.callcontrol.events;

import javax.telephony.events.TermEv;

public interface CallCtlTermEv extends CallCtlEv, TermEv
{
}
