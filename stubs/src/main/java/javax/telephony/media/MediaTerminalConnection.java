/* Stands in for the outside javax.telephony API; written from this code's callers. */
package javax.telephony.media;

import java.net.URL;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.TerminalConnection;

public interface MediaTerminalConnection extends TerminalConnection
{
	/**
	 * This stub declares no constants for these values, whereas the JTAPI interface names them
	 * (AVAILABLE, UNAVAILABLE, NOACTIVITY, PLAYING, RECORDING).
	 */
	public int getMediaAvailability();
	public int getMediaState();
	public void useDefaultSpeaker()
		throws PrivilegeViolationException, ResourceUnavailableException,
			MethodNotSupportedException;
	public void useRecordURL(URL url)
		throws PrivilegeViolationException, ResourceUnavailableException,
			MethodNotSupportedException;
	public void useDefaultMicrophone()
		throws PrivilegeViolationException, ResourceUnavailableException,
			MethodNotSupportedException;
	public void usePlayURL(URL url)
		throws PrivilegeViolationException, ResourceUnavailableException,
			MethodNotSupportedException;
	public void startPlaying()
		throws MethodNotSupportedException, ResourceUnavailableException, InvalidStateException;
	public void stopPlaying();
	public void startRecording()
		throws MethodNotSupportedException, ResourceUnavailableException, InvalidStateException;
	public void stopRecording();
	public void setDtmfDetection(boolean enable)
		throws MethodNotSupportedException, ResourceUnavailableException, InvalidStateException;
	public void generateDtmf(String digits)
		throws MethodNotSupportedException, ResourceUnavailableException, InvalidStateException;
}
