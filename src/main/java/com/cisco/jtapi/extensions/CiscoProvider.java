package com.cisco.jtapi.extensions;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.Provider;
import javax.telephony.ResourceUnavailableException;

/**
 * An interface representing the Provider object.
 */
public interface CiscoProvider extends Provider, CiscoObjectContainer
{

	/**
	 * Turns the callback guard on or off; getCallbackGuardEnabled reads back the current setting.
	 */
	public void setCallbackGuardEnabled(boolean bEnable);

	public boolean getCallbackGuardEnabled();

	/** Returns all the media terminals known to this Provider.
	 * @return Array of CiscoMediaTerminal componenets, zero length if none found.
	 * @throws ResourceUnavailableException If unable to return media terminals due to an internal (CallControl) error.
	 */
	public CiscoMediaTerminal[] getMediaTerminals() throws ResourceUnavailableException;

	/** Returns CiscoMediaTerminal object represented by the terminal name.
	 * @param terminalName	Name of the terminal, matches with device name in the CallManager.
	 * @return Media Terminal componenet.
	 * @throws InvalidArgumentException If no Media Terminal found with this name.
	 */
	public CiscoMediaTerminal getMediaTerminal(String terminalName) throws InvalidArgumentException;

	/**
	 * Declares state, privilege and argument failures. unregisterFeature below declares only the
	 * state failure.
	 */
	public void registerFeature(int featureID)
		throws InvalidStateException,PrivilegeViolationException,InvalidArgumentException;

	public void unregisterFeature(int featureID) throws InvalidStateException;

	public void deleteCall(Call call) throws InvalidStateException;

	/**
	 * Looks up the call for an RTP handle, such as the handle carried by the RTP started and
	 * stopped events.
	 */
	public CiscoCall getCall(CiscoRTPHandle rtpHandle) throws InvalidStateException;

	public String getVersion();

	/**
		*@param terminalName the terminal name
		*@exception InvalidArgumentException name is null or exceeds Provider.getMaxTerminalNameSize() or the Provider does not contain a terminal with the given name.
		*@exception InvalidStateException If the Provider
		*is not in the IN_SERVICE state.
		*@exception PrivilegeViolationException this method is privileged. Applications will generate this exception if they do not have the required privilege.
		*/
	public CiscoTerminal createTerminal(String terminalName) throws InvalidArgumentException, InvalidStateException, PrivilegeViolationException;

	/**
	 * Counterpart of createTerminal, declaring the same three checked exceptions.
	 */
	public void deleteTerminal(CiscoTerminal terminal) throws InvalidArgumentException, InvalidStateException, PrivilegeViolationException;


	//application's DSCP for media stream
        public int getAppDSCPValue();

	/**
	 * Returns the addresses matching the string. Unlike getAddress below, it declares no checked
	 * exception.
	 */
	public Address[] getAddresses(String matchString);

	/** Returns the Address object that matches the given address UI string and the partition value.
	*@param addressString Address UI string which name the address
	*@param partitionName Partition UI string. If Null or an empty string , then Address object in
			the default parition is returned.
	*@return Address object that matches the given address string and partition name or Null if not found.
	*@exception InvalidArgumentException name is null or maximum size exceeded., or if the Provider
          does not contain an address with this name.
	*/
	public Address getAddress(String addressString, String partitionName)
			throws InvalidArgumentException;


}
