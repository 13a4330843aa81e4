/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.capabilities;

public interface ConnectionCapabilities
{
	public boolean canDisconnect();
}
