/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony;

public class JtapiPeerUnavailableException extends Exception
{
	public JtapiPeerUnavailableException()
	{
	}

	public JtapiPeerUnavailableException(String message)
	{
		super(message);
	}
}
