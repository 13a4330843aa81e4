/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.events;

public interface TermObservationEndedEv extends TermEv
{
	public static final int ID = 121;
}
