/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony;

import javax.telephony.capabilities.AddressCapabilities;

public interface Address
{
	public String getName();
	public Provider getProvider();
	public Connection[] getConnections();
	public Terminal[] getTerminals();
	public void addObserver(AddressObserver observer)
		throws ResourceUnavailableException, MethodNotSupportedException;
	public AddressObserver[] getObservers();
	public void removeObserver(AddressObserver observer);
	public void addCallObserver(CallObserver observer)
		throws ResourceUnavailableException, MethodNotSupportedException;
	public CallObserver[] getCallObservers();
	public void removeCallObserver(CallObserver observer);
	public AddressCapabilities getCapabilities();
	public AddressCapabilities getAddressCapabilities(Terminal terminal)
		throws InvalidArgumentException, PlatformException;
}
