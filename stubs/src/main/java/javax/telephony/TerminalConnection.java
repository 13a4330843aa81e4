/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony;

import javax.telephony.capabilities.TerminalConnectionCapabilities;

public interface TerminalConnection
{
	public static final int IDLE = 64;
	public static final int RINGING = 65;
	public static final int PASSIVE = 66;
	public static final int ACTIVE = 67;
	public static final int DROPPED = 68;
	public static final int UNKNOWN = 69;

	public int getState();
	public Terminal getTerminal();
	public Connection getConnection();
	public void answer()
		throws PrivilegeViolationException, ResourceUnavailableException,
			MethodNotSupportedException, InvalidStateException;
	public TerminalConnectionCapabilities getCapabilities();
	public TerminalConnectionCapabilities getTerminalConnectionCapabilities(Terminal terminal, Address address);
}
