/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.media.events;

public interface MediaTermConnDtmfEv extends MediaTermConnEv
{
	public static final int ID = 401;

	public char getDtmfDigit();
}
