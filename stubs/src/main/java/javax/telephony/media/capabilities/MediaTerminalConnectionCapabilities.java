/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.media.capabilities;

import javax.telephony.capabilities.TerminalConnectionCapabilities;

public interface MediaTerminalConnectionCapabilities extends TerminalConnectionCapabilities
{
	public boolean canUseDefaultSpeaker();
	public boolean canUseDefaultMicrophone();
	public boolean canUseRecordURL();
	public boolean canUsePlayURL();
	public boolean canStartPlaying();
	public boolean canStopPlaying();
	public boolean canStartRecording();
	public boolean canStopRecording();
	public boolean canDetectDtmf();
	public boolean canGenerateDtmf();
}
