/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.callcenter.events;

import javax.telephony.events.CallEv;

public interface CallCentCallEv extends CallEv
{
}
