/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony;

public interface JtapiPeer
{
	public String getName();
	public String[] getServices();
	public Provider getProvider(String providerString)
		throws ProviderUnavailableException;
}
