package com.cisco.cti.client;

/**
 * Get information of MediaResource.
 */
public class MediaResourceInfo {

	private int mediaResourceId;
	private byte[] deviceData;

	public MediaResourceInfo(int mediaResourceId, byte[] deviceData) {
		this.mediaResourceId = mediaResourceId;
		// The array reference is stored as is, so later changes made by the caller show through
		// getDeviceData.
		this.deviceData = deviceData;
	}

	/**
	 * Retrieve the media resource iD.
	 *
	 * <P>@return media resource iD
	 */
	public final int getMediaResourceId() {
		return mediaResourceId;
	}

	/**
	 * Retrieve the device data.
	 *
	 * <P>@return device data
	 */
	public final byte[] getDeviceData() {
		return deviceData;
	}

	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("mediaResourceId= ");
		sb.append(mediaResourceId);
		sb.append("deviceData= ");
		// Bytes are decoded with the platform default charset, and a null deviceData throws here.
		sb.append(new String(deviceData));
		return sb.toString();
	}
}
