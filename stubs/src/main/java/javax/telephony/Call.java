/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony;

import javax.telephony.capabilities.CallCapabilities;

public interface Call
{
	public static final int IDLE = 32;
	public static final int ACTIVE = 33;
	public static final int INVALID = 34;

	public Connection[] getConnections();
	public Provider getProvider();
	public int getState();
	public Connection[] connect(Terminal origterm, Address origaddr, String dialedDigits)
		throws ResourceUnavailableException, PrivilegeViolationException,
			InvalidPartyException, InvalidArgumentException, InvalidStateException, MethodNotSupportedException;
	public void addObserver(CallObserver observer);
	public CallObserver[] getObservers();
	public void removeObserver(CallObserver observer);
	public CallCapabilities getCapabilities(Terminal terminal, Address address);
	public CallCapabilities getCallCapabilities(Terminal term, Address addr);
}
