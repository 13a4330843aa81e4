/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.callcontrol;

import javax.telephony.CallObserver;

public interface CallControlCallObserver extends CallObserver
{
}
