/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.media.events;

import javax.telephony.events.TermConnEv;

public interface MediaTermConnEv extends TermConnEv
{
	public int getMediaCause();
}
