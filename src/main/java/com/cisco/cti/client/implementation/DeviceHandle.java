package com.cisco.cti.client.implementation;

/**
 * A pair of device id/Call Manager id for a DeviceHandle.
 */
final class DeviceHandle {
	final int deviceID, callManagerID;

	/**
	 * <CODE>DeviceHandle</CODE> constructor.
	 * 
	 * @param  devid The ID of the device.
	 * @param  cmid The ID of the call manager.
	 */
	DeviceHandle(int devid, int cmid) {
		deviceID = devid;
		callManagerID = cmid;
	}

	/**
	 * <CODE>DeviceHandle</CODE> constructor.
	 */
	DeviceHandle() {
		this(0, 0);
	}

	/**
	 * Retrieve True if DeviceHandle-to-compare equals this DeviceHandle.
	 * <P>
	 * @return boolean Result of DeviceHandle-to-compare vs this DeviceHandle(true/false).
	 */
	public final boolean equals(Object obj) {
		if (obj == null || !(obj instanceof DeviceHandle)) {
			return false;
		}

		DeviceHandle devicehandle_ = (DeviceHandle) obj;
		return (callManagerID == devicehandle_.callManagerID) && (deviceID == devicehandle_.deviceID);
	}

	/**
	 * Retrieve String representation of a DeviceHandle object.
	 * <P>
	 *
	 *@return	String representation of a DeviceHandle object.
	 */
	public final String toString() {
		// The format is (deviceID,callManagerID); for example, device 12 on manager 1 prints
		// (12,1).
		return new StringBuffer().append("(").append(deviceID).append(",").append(callManagerID).append(")").toString();
	}

	/**
	 * Retrieve the Hashcode for a DeviceHandle object.
	 * <P>
	 * @return int The hashcode used by this object used to index it in a hashtable.
	 */
	public final int hashCode() {
		// Hashes on callManagerID only. Equal handles share it, but every device on one Call
		// Manager falls into the same bucket.
		return callManagerID;
	}
}
