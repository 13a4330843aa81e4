/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.events;

public interface ProvInServiceEv extends ProvEv
{
	public static final int ID = 111;
}
