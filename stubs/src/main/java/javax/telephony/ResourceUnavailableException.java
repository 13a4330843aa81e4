/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony;

public class ResourceUnavailableException extends Exception
{
	// Any int is taken as the type, unchecked and not kept: nothing reads it back.
	public ResourceUnavailableException(int type)
	{
	}

	/**
	 * This constructor also drops the type and keeps only the message, while the real JTAPI class
	 * keeps the type and returns it from getType().
	 */
	public ResourceUnavailableException(int type, String message)
	{
		super(message);
	}
}
