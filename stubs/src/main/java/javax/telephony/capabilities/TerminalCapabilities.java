/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.capabilities;

public interface TerminalCapabilities
{
	public boolean isObservable();
}
