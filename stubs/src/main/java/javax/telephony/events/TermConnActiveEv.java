/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.events;

public interface TermConnActiveEv extends TermConnEv
{
	public static final int ID = 115;
}
