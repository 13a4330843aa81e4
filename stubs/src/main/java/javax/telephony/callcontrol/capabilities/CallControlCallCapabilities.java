/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.callcontrol.capabilities;

import javax.telephony.Call;
import javax.telephony.TerminalConnection;
import javax.telephony.capabilities.CallCapabilities;

public interface CallControlCallCapabilities extends CallCapabilities
{
	public boolean canDrop();
	public boolean canOffHook();
	public boolean canSetConferenceController();
	public boolean canSetTransferController();
	public boolean canSetTransferEnable();
	public boolean canSetConferenceEnable();
	public boolean canTransfer();
	public boolean canTransfer(Call call);
	public boolean canTransfer(String destination);
	public boolean canConference();
	public boolean canAddParty();
	public boolean canConsult();
	public boolean canConsult(TerminalConnection tc, String destination);
	public boolean canConsult(TerminalConnection tc);
}
