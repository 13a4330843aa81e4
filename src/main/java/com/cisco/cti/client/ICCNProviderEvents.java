package com.cisco.cti.client;

/**
 * This is an interface to provider listener.
 */
public interface ICCNProviderEvents {

	/**
	 * Get device resigtered enabled.
	 * <P>
	 * @return	Return <code>true</code> if device registered enabled
	 * 			otherwise <code>false</code>.
	 */
	public boolean			getDeviceRegisteredEnabled();

	/**
	 * Called when a device have been registered or unregristered.
	 * <P>
	 * @param  device	The device object.
	 * @param  cause	The reason of device registered/unregistered.
	 * 					<UL>
	 * 					<LI> DEVICE_SETLINEINFO_REG Registered by other application with SetLineInfo()
	 * 					<LI> DEVICE_SETLINEINFO_UNREG Unregistered with SetLineInfo()
	 * 					</UL>
	 * @param  deviceName The device name.
	 * @param  signalAddr The signal IP Address.
	 * @param  signalPort The signal Port.
	 * @param  signalProtocol The signal protocol.
	 * @param  statusReason The status reason.
	 */
	public void				DeviceRegistered(ICCNDevice device, int cause,
								String deviceName, int signalAddr, int signalPort,
								int signalProtocol, int statusReason);

	/**
	 * Called when a device have been unregistered.
	 * 
	 * @param  device	The device object.
	 * @param  cause	The reason of device registered/unregistered.
	 * 					<UL>
	 * 					<LI> DEVICE_SETLINEINFO_REG Registered by other application with SetLineInfo()
	 * 					<LI> DEVICE_SETLINEINFO_UNREG Unregistered with SetLineInfo()
	 * 					</UL>
	 * @param  deviceName The device name.
	 */
	public void				DeviceUnregistered(ICCNDevice device, 
								int cause, String deviceName);

	/**
	 * Called when a device have been registered or unregristered.
	 * Backward compatibility Method.
	 * <P>
	 * @param  deviceInfo	The device information.
	 * @param  cause	The reason of device registered/unregistered.
	 * 					<UL>
	 * 					<LI> DEVICE_SETLINEINFO_REG Registered by other application with SetLineInfo()
	 * 					<LI> DEVICE_SETLINEINFO_UNREG Unregistered with SetLineInfo()
	 * 					</UL>
	 * @param  deviceName The device name.
	 * @param  signalAddr The signal IP Address.
	 * @param  signalPort The signal Port.
	 * @param  signalProtocol The signal protocol.
	 */
	public void				DeviceRegistered(CCNDeviceInfo deviceInfo, int cause,
								String deviceName, int signalAddr, int signalPort,
								int signalProtocol);

	/**
	 * Called when a device have been unregistered.
	 * Backward compatibility Method.
	 * <P>
	 * @param  deviceInfo	The device information.
	 * @param  cause	The reason of device registered/unregistered.
	 * 					<UL>
	 * 					<LI> DEVICE_SETLINEINFO_REG Registered by other application with SetLineInfo()
	 * 					<LI> DEVICE_SETLINEINFO_UNREG Unregistered with SetLineInfo()
	 * 					</UL>
	 * @param  deviceName The device name.
	 */
	public void				DeviceUnregistered(CCNDeviceInfo deviceInfo, 
								int cause, String deviceName);

	/**
	 * Callback when a device is added to the enumeration.
	 * <P>
	 * @param  device	The device object.
	 */
	public void				DeviceAdded(ICCNDevice device);

	/**
	 * Callback when a device is removed from the enumeration.
	 * <P>
	 * @param  device	The device object.
	 */
	public void				DeviceRemoved(ICCNDevice device);

	/**
	 * Callback when a device is restricted.
	 * <P>
	 * @param  device	The device object.
	 * @param  onOffBitmap The restriction state bitmap.
	 */
	public void				DeviceRestricted(ICCNDevice device,
								int onOffBitmap);

	/**
	 * Callback when a device is activated (service has become available).
	 * <P>
	 * @param  device	The device object.
	 */
	public void				DeviceActivated(ICCNDevice device);

	/**
	 * Callback when a line is activated (service has become available).
	 * <P>
	 * @param  device	The device object.
	 * @param  line		The line object.
	 */
	public void				LineActivated(ICCNDevice device, ICCNLine line);

	/**
	 * Callback when a line is restricted.
	 * <P>
	 * @param  device	The device object.
	 * @param  line		The line object.
	 * @param  onOffBitmap The restriction state bitmap.
	 */
	public void				LineRestricted(ICCNDevice device, ICCNLine line,
								int onOffBitmap);

	/**
	 * Callback when provider out-of-service (service has become unavailable).
	 */
	public void				ProviderOutOfService();

	/**
	 * Callback when provider in-service (service has become available).
	 */
	public void				ProviderInService();

	/**
	 * Callback when provider has closed.
	 * <br>Values:
	 * <UL>
	 * <LI> REASON_NONE No closure reason specified
	 * <LI> HEARTBEAT_MISSED Connection lost: heart-beat missed
	 * <LI> UNEXPECTEDSHUTDOWN Connection lost: unexpected shutdown
	 * <LI> APPLICATIONREQUEST Application requested the closure
	 * <LI> PROVIDEROPENFAILURE Error message received during provider open
	 * <LI> USERDELETED The user is deleted.
	 * <LI> SUPERPROVIDER_REMOVE The user's association with the Super Provider has been removed (or changed).
	 *						Jtapi is no longer allowed access to this ProviderID.
	 * <LI> ALLOTHER_REASON All other causes.
	 * </UL>
	 *
	 * @param  reason The reason the provider is closed.
	 */
	public void				ProviderClosed(int reason);

	/**
	 * Callback when feature activation has unregistered (now uninterested in 
	 * seeing the get/set of the specified feature index and type).
	 * <P>
	 * @param  featureType The feature type.
	 * @param  featureID The feature ID.
	 */
	public void				FeatureActivationUnRegistered(int featureType, int featureID);

	/**
	 * Callback when feature state set is being requested for auto-provisioned feature.
	 * <P>
	 * @param  featureType The feature type.
	 * @param  featureData The feature associate data.
	 * @param  button_pos The button position.
	 */
	public void				FeatureActivated(int featureType, String featureData, 
								String button_pos, String arg3, String arg4, String arg5,
								String arg6, String arg7, String arg8, String arg9,
								String arg10);

	/**
	 * Callback when provider capabilities have changed
	 * <P>
	 * @param  provider_cap The current provider capability.
	 */
	public void				providerCapabilityChanged(ICCNProviderCapability provider_cap);
}
