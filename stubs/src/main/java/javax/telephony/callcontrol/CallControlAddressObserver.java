/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.callcontrol;

import javax.telephony.AddressObserver;

public interface CallControlAddressObserver extends AddressObserver
{
}
