/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.callcontrol.events;

import javax.telephony.events.AddrEv;

public interface CallCtlAddrEv extends CallCtlEv, AddrEv
{
}
