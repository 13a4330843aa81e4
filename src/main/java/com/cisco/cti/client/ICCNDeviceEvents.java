/*
 * Carries every device-level callback in one interface. These cover changes to the device and its
 * lines, phone input and display, media streams starting and stopping, key delivery, snapshots and
 * media resources. Alongside them sit filter getters, one per optional event, so an observer
 * chooses which events it receives by what those getters return. An implementation must provide
 * every method, even for events it never enables.
 */
package com.cisco.cti.client;

/**
 * This is an interface to device observer. The device calls it for the events of
 * the device and reads the filter getters when it builds the device event filter.
 */
public interface ICCNDeviceEvents {

	/* Device and lines: */
	public void		LineAdded(ICCNDevice device, ICCNLine line);
	/**
	 * LineAdded and LineRemoved carry the line object itself, so the observer can open or drop
	 * that line directly.
	 */
	public void		LineRemoved(ICCNDevice device, ICCNLine line);
	public void		DeviceClosed(ICCNDevice device, int reason);
	public void		DeviceOutOfService(ICCNDevice device, int reason);
	/**
	 * DeviceInService carries a locale and a supported encoding. The out-of-service and closed
	 * callbacks carry only a reason code.
	 */
	public void		DeviceInService(ICCNDevice device, int locale, int supportedEncoding);

	/* Device events: */
	public void		DeviceSoftKeyPressed(ICCNDevice device, int softKeyID, ICCNCall call);
	public void		DeviceDataEvent(ICCNDevice device, byte[] deviceData, int mediaResourceId);
	public void		DeviceModeChanged(ICCNDevice device, int mode);
	/**
	 * The key, button, lamp and ring callbacks carry bare ints. Among the input events, only
	 * DeviceSoftKeyPressed names a call.
	 */
	public void		KeyPressed(ICCNDevice device, int key);
	public void		FeatureButtonPressed(ICCNDevice device, int button, int instance);
	public void		LampModeChanged(ICCNDevice device, int lamp, int instance, int mode);
	public void		RingModeChanged(ICCNDevice device, int ringMode);
	public void		DisplayChanged(ICCNDevice device, String display);
	public void		DeviceStateActiveEvent(ICCNDevice device);
	public void		DeviceStateHeldEvent(ICCNDevice device);
	public void		DeviceStateAlertingEvent(ICCNDevice device);
	public void		DeviceStateIdleEvent(ICCNDevice device);

	/* Media: */
	public void		CallOpenLogicalChannel(ICCNDevice device, CCNCallID callID, ICCNCall call,
						int packetSize, int compressionType, int mediaConnectionMode);
	/**
	 * Media callbacks identify the stream by ICCNCall, by CCNCallID, and by a media device name
	 * and resource id. A handler can key its stream state on the CCNCallID, whose equals and
	 * hashCode make it a map key.
	 */
	public void		StartTransmission(ICCNDevice device, String ipAddress, int portNumber,
						int packetSize, int compressionType, int precedence,
						boolean silenceSuppression, int maxFramesPerPacket, int bitRate,
						ICCNCall call, String mediaDeviceName, int mediaResourceId,
						CCNCallID callID, int mediaConnectionMode);
	/**
	 * The Stop callbacks carry only identifiers, with no address or codec. A handler must
	 * therefore keep whatever it set up on the matching Start callback in order to tear it down.
	 */
	public void		StopTransmission(ICCNDevice device, ICCNCall call, String mediaDeviceName,
						int mediaResourceId, CCNCallID callID, int mediaConnectionMode);
	public void		StartReception(ICCNDevice device, String ipAddress, int portNumber,
						int packetSize, int compressionType, boolean echoCancellation, int bitRate,
						ICCNCall call, String mediaDeviceName, int mediaResourceId,
						CCNCallID callID, int mediaConnectionMode);
	public void		StopReception(ICCNDevice device, ICCNCall call, String mediaDeviceName,
						int mediaResourceId, CCNCallID callID, int mediaConnectionMode);
	/**
	 * Keys come per direction as CCNMediaEncryptionKeyInfo, whose key and salt arrays are handed
	 * out without copying.
	 */
	public void		TransmissionKey(ICCNDevice device, ICCNCall call, CCNCallID callID,
						int securityIndicator, CCNMediaEncryptionKeyInfo keyInfo);
	public void		ReceptionKey(ICCNDevice device, ICCNCall call, CCNCallID callID,
						int securityIndicator, CCNMediaEncryptionKeyInfo keyInfo);
	/**
	 * SnapshotEvent passes one security indicator per call leg. SnapshotCompletedEvent carries
	 * only the device.
	 */
	public void		SnapshotEvent(ICCNDevice device, CCNMediaCallSecurityIndicator[] securityIndicators);
	public void		SnapshotCompletedEvent(ICCNDevice device);

	/* Media resources: */
	public void		MediaResourceAllocated(ICCNDevice device, int mediaResourceId,
						String mediaResourceName, int numberOfPorts, byte[] appData,
						int creatorApplicationId, int creatorProviderId, int mediaResourceType);
	/**
	 * Resource events identify a resource by its int id. Allocation and update also name the
	 * creating or updating application and provider.
	 */
	public void		MediaResourceDeallocated(ICCNDevice device, int mediaResourceId, int reason);
	public void		MediaResourceUpdated(ICCNDevice device, int mediaResourceId, int numberOfPorts,
						byte[] appData, int updaterApplicationId, int updaterProviderId);
	public void		MediaConnectionAdded(ICCNDevice device, int mediaResourceId, int reason, int connectionCi);
	public void		MediaConnectionRemoved(ICCNDevice device, int mediaResourceId, int reason, int connectionCi);
	/**
	 * ExistingMediaResource also lists the connection ids already on the resource. The completed
	 * callback carries only the device.
	 */
	public void		ExistingMediaResource(ICCNDevice device, int mediaResourceId, int mediaResourceType,
						String mediaResourceName, int numberOfPorts, byte[] appData,
						int creatorApplicationId, int[] connectionCiList);
	public void		ExistingMediaResourceCompleted(ICCNDevice device);

	/* Event filter: */
	public boolean	getDeviceModeChangedEnabled();
	/**
	 * Each getter chooses whether its event is delivered, and the names pair with callbacks, for
	 * example getSnapshotEnabled with SnapshotEvent.
	 */
	public boolean	getKeyPressedEnabled();
	public boolean	getFeatureButtonPressedEnabled();
	public boolean	getLampModeChangedEnabled();
	public boolean	getRingModeChangedEnabled();
	public boolean	getDisplayChangedEnabled();
	public boolean	getStartTransmissionEnabled();
	public boolean	getStopTransmissionEnabled();
	public boolean	getStartReceptionEnabled();
	public boolean	getStopReceptionEnabled();
	public boolean	getTransmissionKeyEnabled();
	public boolean	getReceptionKeyEnabled();
	public boolean	getSnapshotEnabled();
	public boolean	getDeviceSoftKeyPressedEnabled();
	public boolean	getDeviceDataEnabled();
	public boolean	getOpenLogicalChannelEnabled();
	public boolean	getMediaResourceAllocatedEnabled();
	public boolean	getMediaResourceDeallocatedEnabled();
	public boolean	getMediaResourceUpdatedEnabled();
	public boolean	getMediaConnectionAddedEnabled();
	public boolean	getMediaConnectionRemovedEnabled();
	public boolean	getExistingMediaResourceEnabled();
	public boolean	getExistingMediaResourceCompletedEnabled();
	/**
	 * The last four getters are named ...EventFilter rather than ...Enabled, but they serve the
	 * same role for the device-state callbacks.
	 */
	public boolean	getDeviceStateIdleEventFilter();
	public boolean	getDeviceStateAlertingEventFilter();
	public boolean	getDeviceStateHeldEventFilter();
	public boolean	getDeviceStateActiveEventFilter();
}
