/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.media;

import javax.telephony.CallObserver;

public interface MediaCallObserver extends CallObserver
{
}
