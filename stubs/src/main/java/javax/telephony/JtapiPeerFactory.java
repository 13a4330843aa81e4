/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony;

/**
 * Gives applications a JtapiPeer by class name. A null name loads the class DefaultJtapiPeer.
 */
public class JtapiPeerFactory
{
	private JtapiPeerFactory()
	{
	}

	public static JtapiPeer getJtapiPeer(String jtapiPeerName) throws JtapiPeerUnavailableException
	{
		if (jtapiPeerName == null)
			jtapiPeerName = "DefaultJtapiPeer";
		try
		{
			return (JtapiPeer) Class.forName(jtapiPeerName).getDeclaredConstructor().newInstance();
		}
		catch (Exception e)
		{
			throw new JtapiPeerUnavailableException("JtapiPeer " + jtapiPeerName + " unavailable: " + e);
		}
	}
}
