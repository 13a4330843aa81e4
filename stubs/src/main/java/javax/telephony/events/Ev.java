/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.events;

public interface Ev
{
	public int getID();
	public int getCause();
	public int getMetaCode();
	public boolean isNewMetaEvent();
	public Object getObserved();
}
