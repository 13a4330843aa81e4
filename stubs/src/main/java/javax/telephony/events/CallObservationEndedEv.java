/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.events;

public interface CallObservationEndedEv extends CallEv
{
	public static final int ID = 103;

	public Object getEndedObject();
}
