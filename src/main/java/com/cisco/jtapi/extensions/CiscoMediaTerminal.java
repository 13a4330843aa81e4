package com.cisco.jtapi.extensions;

import java.net.InetAddress;

import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.PrivilegeViolationException;

//--------------------------------------------------------------------------------
/**
* This interface allows the participation of an client application in IP telephony. By registering the client application
* with Cisco Call Manager clients are effectively able to inject media usually during a call setup process.
*<p>
* It is expected that the application must support the RTP receive/send/cryptography from<BR>
* IPMedia (the media injector).
*<p>
*/
//--------------------------------------------------------------------------------
public interface CiscoMediaTerminal extends CiscoTerminal //Terminal.
{

	//--------------------------------------------------------------------------------
	/**
	* Register this media terminals to the call manager. Once the registration is done
	* its possible for this terminal to accept CD's from CM for injection of media.<br>
	*<p>
	* @param inetaddr  [IN] = the RTP address of this terminal
	* @param port  [IN] = the RTP port of this terminal
	* @param mediacaps  [IN] = a set of CiscoMediaCapability's that terminal supports
	*<p>
	* @exception CiscoRegistrationException Thrown whenever media terminal cant be successfully registered for multiple reasons.
	*<p>
	*/
	//--------------------------------------------------------------------------------
void register(java.net.InetAddress inetaddr, int port, CiscoMediaCapability[] mediacaps) throws CiscoRegistrationException;

	//--------------------------------------------------------------------------------
	/**
	* Register this media terminal to the call manager with the given RTP address and port.
	*<p>
	* @param inetaddr  [IN] = the RTP address of this terminal
	* @param port  [IN] = the RTP port of this terminal
	*<p>
	* @exception CiscoRegistrationException Thrown whenever media terminal cant be successfully registered for multiple reasons.
	*<p>
	*/
	//--------------------------------------------------------------------------------
void register(InetAddress inetaddr, int port) throws CiscoRegistrationException;

	//--------------------------------------------------------------------------------
	/**
	* Register this media terminal to the call manager with the given RTP address, port,
	* media capabilities and capability flags.
	*<p>
	*@param cmc  [IN] = a set of CiscoMediaCapability's that terminal supports
	*@param mtCapabilityFlags  [IN] = capability flags of the media terminal
	*<p>
	*@exception PrivilegeViolationException If the caller does not have the required privilege.
	*@exception CiscoRegistrationException Thrown whenever media terminal cant be successfully registered for multiple reasons.
	*<p>
	*/
	//--------------------------------------------------------------------------------
void register(java.net.InetAddress inetaddr, int cm_devicestateflag, CiscoMediaCapability[] cmc, int[] mtCapabilityFlags)
  throws CiscoRegistrationException,PrivilegeViolationException;

	/**
	 * Registers with media capabilities only. Unlike the address overloads, no RTP address or port
	 * is passed here. setRTPParams is the method shown for assigning them to an RTP handle, and it
	 * is accepted only once the terminal is registered. Only CiscoRegistrationException is
	 * declared, not the PrivilegeViolationException that the flag-taking overloads add.
	 */
	void register(CiscoMediaCapability[] cmc)
			throws CiscoRegistrationException;

	//--------------------------------------------------------------------------------
	/**
	* Register this media terminals to the call manager. Once the registration is done
	* its possible for this terminal to accept CD's from CM for injection of media.<br>
	*<p>
	* @param cmc  [IN] = a set of CiscoMediaCapability's that terminal supports
	* @param mtCapabilityFlags  [IN] = capability flags of the media terminal
	*<p>
	* @exception PrivilegeViolationException If the caller does not have the required privilege.
	* @exception CiscoRegistrationException Thrown whenever media terminal cant be successfully registered for multiple reasons.
	*<p>
	*/
	void register(CiscoMediaCapability[] cmc, int[] mtCapabilityFlags)
				 throws CiscoRegistrationException,PrivilegeViolationException;
	//--------------------------------------------------------------------------------
	/**
	*Assign the RTP address and port to be used by an RTP handle.
	* This request will be accepted only when the MT is registered
	*@param  rtph      The RTP Handle assigned via the CiscoMediaEv.
	*@param  rtpparams the params having the RTP host's InetAddress and port <b>This parameter must not be null else exception</b>
	*<p>
	*@exception InvalidArgumentException Raised if inetaddress is null
	*@exception InvalidStateException Raised when MT is not registered properly
	*@exception PrivilegeViolationException - If the caller does not have the required privilege.
	*
	*<p>
	*/
	//--------------------------------------------------------------------------------
void setRTPParams(CiscoRTPHandle rtph, CiscoRTPParams rtpparams)
  throws InvalidStateException,InvalidArgumentException,PrivilegeViolationException;


/**
 * Unregister this terminal from the call manager.
 * @exception CiscoUnregistrationException Thrown whenever unregistration fails.
 */
void unregister() throws CiscoUnregistrationException;

/**
 * Changes the RTP address and port of a terminal this application registered.
 */
void changeRTPDefaults(InetAddress rtpAddress, int rtpPort) throws CiscoRegistrationException;

	//--------------------------------------------------------------------------------
	/**
	* Checks if this media terminals is registered to the call manager.
	*<p>
	* @return boolean indicating whether this media terminal is registered with the call manager.
	*<p>
	*/
	//--------------------------------------------------------------------------------
boolean isRegistered();
	//--------------------------------------------------------------------------------
	/**
	*
	* Returns whether if this Media Terminal is registered by this application.
	*
	*
	* @return <code>true</code> If the media terminal is registered by this application.
	* Otherwise return <code>false</code>.
	*<p>
	*/
	//--------------------------------------------------------------------------------
boolean isRegisteredByThisApp();
}
