/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.callcontrol;

import javax.telephony.TerminalObserver;

public interface CallControlTerminalObserver extends TerminalObserver
{
}
