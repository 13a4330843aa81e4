/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.callcontrol;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;

public interface CallControlCall extends Call
{
	public Address getCallingAddress();
	public Terminal getCallingTerminal();
	public Address getCalledAddress();
	public Address getLastRedirectedAddress();
	public Connection addParty(String newParty)
		throws InvalidStateException, InvalidPartyException, MethodNotSupportedException,
			PrivilegeViolationException, ResourceUnavailableException;
	public void drop()
		throws InvalidStateException, MethodNotSupportedException,
			PrivilegeViolationException, ResourceUnavailableException;
	public Connection offHook(Address origaddress, Terminal origterminal)
		throws InvalidStateException, MethodNotSupportedException,
			PrivilegeViolationException, ResourceUnavailableException;
	public void conference(Call otherCall)
		throws InvalidStateException, InvalidArgumentException, MethodNotSupportedException,
			PrivilegeViolationException, ResourceUnavailableException;
	public void transfer(Call otherCall)
		throws InvalidStateException, InvalidArgumentException, InvalidPartyException,
			MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException;
	public Connection transfer(String address)
		throws InvalidArgumentException, InvalidStateException, InvalidPartyException,
			PrivilegeViolationException, MethodNotSupportedException, ResourceUnavailableException;
	public void setConferenceController(TerminalConnection termconn)
		throws InvalidArgumentException, InvalidStateException, MethodNotSupportedException,
			ResourceUnavailableException;
	public TerminalConnection getConferenceController();
	public void setTransferController(TerminalConnection termconn)
		throws InvalidArgumentException, InvalidStateException, MethodNotSupportedException,
			ResourceUnavailableException;
	public TerminalConnection getTransferController();
	public void setConferenceEnable(boolean enable)
		throws InvalidArgumentException, InvalidStateException, MethodNotSupportedException,
			PrivilegeViolationException;
	public boolean getConferenceEnable();
	public void setTransferEnable(boolean enable)
		throws InvalidArgumentException, InvalidStateException, MethodNotSupportedException,
			PrivilegeViolationException;
	public boolean getTransferEnable();
	public Connection[] consult(TerminalConnection termconn, String address)
		throws InvalidStateException, InvalidArgumentException, MethodNotSupportedException,
			ResourceUnavailableException, PrivilegeViolationException, InvalidPartyException;
	public Connection consult(TerminalConnection termconn)
		throws InvalidStateException, InvalidArgumentException, MethodNotSupportedException,
			ResourceUnavailableException, PrivilegeViolationException;
}
