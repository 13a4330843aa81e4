/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.callcenter;

import javax.telephony.CallObserver;

public interface CallCenterCallObserver extends CallObserver
{
}
