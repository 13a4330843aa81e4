/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.callcontrol.events;

import javax.telephony.callcontrol.CallControlForwarding;

public interface CallCtlAddrForwardEv extends CallCtlAddrEv
{
	public static final int ID = 201;

	public CallControlForwarding[] getForwarding();
}
