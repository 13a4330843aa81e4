/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.callcontrol.capabilities;

import javax.telephony.capabilities.TerminalConnectionCapabilities;

public interface CallControlTerminalConnectionCapabilities extends TerminalConnectionCapabilities
{
	public boolean canHold();
	public boolean canUnhold();
	public boolean canJoin();
	public boolean canLeave();
}
