/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony;

public class ProviderUnavailableException extends RuntimeException
{
	public ProviderUnavailableException()
	{
	}

	public ProviderUnavailableException(String message)
	{
		super(message);
	}

	// The cause is not kept: nothing reads it back.
	public ProviderUnavailableException(int cause)
	{
	}

	/**
	 * This constructor also drops the cause and keeps only the message, while the real JTAPI class
	 * keeps the cause it is given.
	 */
	public ProviderUnavailableException(int cause, String message)
	{
		super(message);
	}
}
