/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony;

public class PlatformException extends RuntimeException
{
	// Unchecked: Assert.check throws it from methods that declare nothing.
	public PlatformException()
	{
	}

	public PlatformException(String message)
	{
		super(message);
	}
}
