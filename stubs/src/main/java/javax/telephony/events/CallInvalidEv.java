/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.events;

public interface CallInvalidEv extends CallEv
{
	public static final int ID = 102;
}
