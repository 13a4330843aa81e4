/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony;

public interface Provider
{
	public static final int IN_SERVICE = 16;
	public static final int OUT_OF_SERVICE = 17;
	public static final int SHUTDOWN = 18;

	public int getState();
	public Address[] getAddresses()
		throws ResourceUnavailableException;
}
