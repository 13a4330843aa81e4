/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony;

public class MethodNotSupportedException extends Exception
{
	public MethodNotSupportedException()
	{
	}

	public MethodNotSupportedException(String message)
	{
		super(message);
	}
}
