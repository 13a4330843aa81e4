/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony;

public class InvalidStateException extends Exception
{
	// Object kinds; the code passes 2, 3 and 4 as literals beside these three.
	public static final int PROVIDER_OBJECT = 0;
	/**
	 * JTAPI also defines CONNECTION_OBJECT, TERMINAL_OBJECT and ADDRESS_OBJECT; this stub leaves
	 * them out.
	 */
	public static final int CALL_OBJECT = 1;
	public static final int TERMINAL_CONNECTION_OBJECT = 5;

	// The object, its kind and its state are not kept: nothing reads them back.
	public InvalidStateException(Object object, int objectType, int state)
	{
	}

	public InvalidStateException(Object object, int objectType, int state, String message)
	{
		super(message);
	}
}
