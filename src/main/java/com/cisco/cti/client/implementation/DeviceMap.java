package com.cisco.cti.client.implementation;

import com.cisco.cti.util.ArrayList;
import com.cisco.cti.util.Map;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A collection of devices, mapped by name and handle.
 */
final class DeviceMap {
	/** A collection of opened devices in a Jtapi station */
	private Map openDevices;
	/** A collection of all configured devices in a Jtapi station */
	private Hashtable devicesByName;
	/** A collection of registered devices for a Jtapi station */
	private ArrayList registeredDevices;

	private ArrayList hotelingDevices;
	
	/**
	 * Used only to prefix trace messages with the owning provider's id.
	 */
	private String providerID = "";

	private Provider provider;

	/**
	 * The DeviceMap is used for devices associated with a particular provider
	 * (Provider or SuperProvider).
	 */
	DeviceMap(Provider provider_) {
		openDevices = new Map();
		devicesByName = new Hashtable();
		registeredDevices = new ArrayList();
		hotelingDevices = new ArrayList();
		this.provider = provider_;
		// provider_ must not be null. Its id is read once here and never refreshed.
		providerID = provider_.getProviderID();
	}

	/**
	 * Verifies if there are no devices.
	 * 
	 * @return  boolean Returns true if there are no devices, otherwise false.
	 */
	final boolean isEmpty() {
		// Counts only devices known by name; the open, registered and hoteled lists are not
		// consulted.
		return devicesByName.isEmpty();
	}

	/**
	 * Retrieve all configured devices for the Jtapi station.
	 * <P>
	 *@return Enumeration of devices
	 */
	final Enumeration getDevices() {
		return devicesByName.elements();
	}

	/**
	 * Retrieve all registered devices at the Jtapi station.
	 * 
	 * @return  Enumeration of registered devices.
	 */
	final Enumeration getRegisteredDevices() {
		return registeredDevices.elements();
	}

	final Enumeration getHotelingDevices() {
		return hotelingDevices.elements();
	}

	final int size() {
		return devicesByName.size();
	}

	/**
	 * Set up devices configured at the switch that are known to the DeviceMap.
	 * <P>
	 * @param  device Device object to be added
	 * @param  mode Addition of registered (mode == 1), hoteled (mode == 3)
	 * or otherwise configured device.
	 */
	final synchronized void addDevice(Device device, int mode) {
		String deviceName = device.getName();
		// Names are keyed in upper case so lookups ignore case; "sep1" and "SEP1" share one entry.
		String index = deviceName.toUpperCase();

		// A device already in the hoteling list that registers (mode 1) only joins the registered
		// list. It is not stored by name and may be appended twice.
		if (isHoteled(device) && mode == 1) {
			registeredDevices.addElement(device);
		} else {
			if (provider.traceModule.ctiDebugTraceEnabled()) {
				String debugMsg = "(" + providerID + ") DeviceMap: adding ";
				if (mode == 3)
					debugMsg += "hoteled ";
				provider.traceModule.ctiDebugTrace(debugMsg + "device \"" + deviceName + "\"");
			}

			// Replaces any entry under the same name, ignoring case, before the mode-specific
			// lists are updated.
			devicesByName.put(index, device);
			if (mode == 1) {
				if (!registeredDevices.contains(device))
					registeredDevices.addElement(device);
			} else if (mode == 3) {
				addHoteled(device);
			}
		}
	}

	/**
	 * Removes a device known to the DeviceMap.
	 * <P>
	 * @param  device Device object to be removed
	 * @param  mode Removal of registered (mode == 1), hoteled (mode == 3)
	 * or otherwise configured device.
	 */
	final synchronized void removeDevice(Device device, int mode) {
		String deviceName = device.getName();
		String index = deviceName.toUpperCase();

		// For a hoteled device, unregistering (mode 1) leaves it known by name, open and hoteled.
		if (isHoteled(device) && mode == 1) {
			registeredDevices.removeElement(device);
		} else {
			if (provider.traceModule.ctiDebugTraceEnabled()) {
				String debugMsg = "(" + providerID + ") DeviceMap: removing ";
				if (mode == 3)
					debugMsg += "hoteled ";
				provider.traceModule.ctiDebugTrace(debugMsg + "device \"" + deviceName + "\"");
			}

			// The open mapping is dropped only when the name was present; a device missing by name
			// keeps its handle entry.
			if (devicesByName.remove(index) != null) { // was known
				closeDevice(device);
			}
			if (mode == 1) {
				registeredDevices.removeElement(device);
			} else if (mode == 3) {
				removeHoteled(device);
			}
		}
	}

	/**
	 * This is called by the Device.open() method (the call to open the device
	 * from CTI has already been made).  This object will keep track
	 * of the relation between a device and a Call Manager for the device.
	 * <P>
	 * @param  device The device object.
	 * @param  handle The related info for the device.
	 */
	final synchronized void openDevice(Device device, DeviceHandle handle) {
		if (provider.traceModule.ctiDebugTraceEnabled()) {
			provider.traceModule.ctiDebugTrace("(" + providerID + ") DeviceMap: opening device \"" + device.getName() + "\"");
		}

		// We might have a previous mapping from this device, but
		// not the same handle.
		openDevices.removeByKey(device);
		// After this, getDeviceByHandle finds the device through any equal DeviceHandle.
		openDevices.put(device, handle);
	}

	/**
	 * Retrieve the device object specified by name.
	 * <P>
	 * @param name The device name.
	 */
	final synchronized Device getDeviceByName(String name) {
		// convert to upper case because that's how we store them
		String index = name.toUpperCase();
		return (Device) devicesByName.get(index);
	}

	/**
	 * Retrieve the device object specified by handle.
	 * <P>
	 * @param handle The device handle.
	 */
	final synchronized Device getDeviceByHandle(DeviceHandle handle) {
		return (Device) openDevices.getByValue(handle);
	}

	/**
	 * Closes the device and removes the relationship between the device and each
	 * Call Manager associated with it.
	 * @param  device The device object.
	 */
	final synchronized void closeDevice(Device device) {
		if (provider.traceModule.ctiDebugTraceEnabled()) {
			provider.traceModule.ctiDebugTrace("(" + providerID + ") DeviceMap: closing device \"" + device.getName() + "\"");
		}

		openDevices.removeByKey(device);
	}

	/**
	 * Retrieve boolean indication, registered (true/false).
	 * <P>
	 * @return True if registered.
	 */
	final synchronized boolean isRegistered(Device device) {
		return registeredDevices.contains(device);
	}

	final synchronized boolean isHoteled(Device device) {
		return hotelingDevices.contains(device);
	}

	final synchronized void addHoteled(Device device) {
		if (!hotelingDevices.contains(device))
			hotelingDevices.addElement(device);
	}

	final synchronized void addRegistered(Device device) {
		// Touches only the registered list, so size and getDeviceByName are unaffected.
		if (!registeredDevices.contains(device))
			registeredDevices.addElement(device);
	}

	final synchronized void removeHoteled(Device device) {
		hotelingDevices.removeElement(device);
	}
}
