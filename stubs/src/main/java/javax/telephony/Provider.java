/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony;

import javax.telephony.capabilities.AddressCapabilities;
import javax.telephony.capabilities.CallCapabilities;
import javax.telephony.capabilities.ConnectionCapabilities;
import javax.telephony.capabilities.ProviderCapabilities;
import javax.telephony.capabilities.TerminalCapabilities;
import javax.telephony.capabilities.TerminalConnectionCapabilities;

public interface Provider
{
	public static final int IN_SERVICE = 16;
	public static final int OUT_OF_SERVICE = 17;
	public static final int SHUTDOWN = 18;

	public int getState();
	public String getName();
	public Call[] getCalls()
		throws ResourceUnavailableException;
	public Address getAddress(String number)
		throws InvalidArgumentException;
	public Address[] getAddresses()
		throws ResourceUnavailableException;
	public Terminal[] getTerminals()
		throws ResourceUnavailableException;
	public Terminal getTerminal(String name)
		throws InvalidArgumentException;
	public void shutdown();
	public Call createCall()
		throws ResourceUnavailableException, InvalidStateException,
			PrivilegeViolationException, MethodNotSupportedException;
	public void addObserver(ProviderObserver observer)
		throws ResourceUnavailableException, MethodNotSupportedException;
	public ProviderObserver[] getObservers();
	public void removeObserver(ProviderObserver observer);
	public ProviderCapabilities getCapabilities();
	public ProviderCapabilities getProviderCapabilities();
	public CallCapabilities getCallCapabilities();
	public AddressCapabilities getAddressCapabilities();
	public TerminalCapabilities getTerminalCapabilities();
	public ConnectionCapabilities getConnectionCapabilities();
	public TerminalConnectionCapabilities getTerminalConnectionCapabilities();
}
