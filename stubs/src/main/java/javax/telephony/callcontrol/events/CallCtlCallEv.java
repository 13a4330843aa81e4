/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.callcontrol.events;

import javax.telephony.Address;
import javax.telephony.Terminal;
import javax.telephony.events.CallEv;

public interface CallCtlCallEv extends CallCtlEv, CallEv
{
	public Address getCallingAddress();
	public Terminal getCallingTerminal();
	public Address getCalledAddress();
	public Address getLastRedirectedAddress();
}
