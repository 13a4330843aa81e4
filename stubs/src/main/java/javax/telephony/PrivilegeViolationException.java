/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony;

public class PrivilegeViolationException extends Exception
{
	// Any int is taken as the type, unchecked and not kept: nothing reads it back.
	public PrivilegeViolationException(int type)
	{
	}

	public PrivilegeViolationException(int type, String message)
	{
		super(message);
	}
}
