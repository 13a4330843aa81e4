/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony;

public class InvalidArgumentException extends Exception
{
	public InvalidArgumentException()
	{
	}

	public InvalidArgumentException(String message)
	{
		super(message);
	}
}
