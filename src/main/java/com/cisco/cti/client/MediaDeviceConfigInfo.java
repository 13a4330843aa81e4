package com.cisco.cti.client;

/**
 * Get configuration information of a media device.
 */
public class MediaDeviceConfigInfo {

	/**
	 * Both fields are set only by the constructor and no setters exist, so they are fixed after
	 * construction.
	 */
	private int deviceType;
	private int configuredPorts;

	/**
	 * Values are stored as given, with no range check on the device type or the port count.
	 */
	public MediaDeviceConfigInfo(int deviceType, int configuredPorts) {
		this.deviceType = deviceType;
		this.configuredPorts = configuredPorts;
	}

	/**
	 * Returns the media device type
    * <br>The values will be as follows:
 	* <UL>
 	* <LI> ConferBridge 
 	* <LI> MTP 
 	* <LI> Annunciator 
 	* <LI> MediaTerminationPoint 
 	* </UL>
 	* See the com.cisco.cti.client.CCNDeviceStationDefs interface 
   * for specification of the numeric constants used.
	*
	* <P>@return device type
	*/
	public final int getDeviceType() {
		return deviceType;
	}

	/**
	 * Retrieve the number of configured ports for the media device.
	 * For an MTP Device this is the number of MTP Resources.
	 *
	 * <P>@return configured port count
	 */
	public final int getConfiguredPorts() {
		return configuredPorts;
	}
}
