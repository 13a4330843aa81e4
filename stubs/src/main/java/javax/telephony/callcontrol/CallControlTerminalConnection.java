/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.callcontrol;

import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.TerminalConnection;

public interface CallControlTerminalConnection extends TerminalConnection
{
	public static final int IDLE = 96;
	public static final int RINGING = 97;
	public static final int TALKING = 98;
	public static final int HELD = 99;
	public static final int BRIDGED = 100;
	public static final int INUSE = 101;
	public static final int DROPPED = 102;
	public static final int UNKNOWN = 103;

	public int getCallControlState();
	public void hold()
		throws InvalidStateException, MethodNotSupportedException,
			PrivilegeViolationException, ResourceUnavailableException;
	public void unhold()
		throws InvalidStateException, MethodNotSupportedException,
			PrivilegeViolationException, ResourceUnavailableException;
	public void join()
		throws InvalidStateException, MethodNotSupportedException,
			PrivilegeViolationException, ResourceUnavailableException;
	public void leave()
		throws InvalidStateException, MethodNotSupportedException,
			PrivilegeViolationException, ResourceUnavailableException;
}
