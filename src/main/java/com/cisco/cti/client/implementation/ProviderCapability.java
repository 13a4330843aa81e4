package com.cisco.cti.client.implementation;

import com.cisco.cti.client.ICCNProviderCapability;

/**
 * This class has the controlsAnyDevice , monitorCallParkDNs, modifyCGPN flags
 */

public class ProviderCapability implements ICCNProviderCapability{
    private boolean controlsAnyDevice;
    private boolean monitorParkDNs;
    private boolean modifyCallingParty;
	/**
	 * This is a bit mask of changed capabilities. The setters change the values but never this
	 * mask.
	 */
	private int changedFlags;

    public final boolean getControlsAnyDevice() {
        return controlsAnyDevice;
    }

    public final boolean getMonitorParkDNs() {
        return monitorParkDNs;
    }

    public final boolean getModifyCallingParty() {
        return modifyCallingParty;
    }

    public final void setControlsAnyDevice(boolean value) {
        controlsAnyDevice  = value;
    }

    public final void setMonitorParkDNs(boolean value) {
        monitorParkDNs  = value;
    }

    public final void setModifyCallingParty(boolean value) {
        modifyCallingParty  = value;
    }

	/**
	 * @param changedFlags
	 * @param bControlsAnyDevice
	 * @param bMonitorParkDNs
	 * @param bModifyCallingPartyDN
	 */
	public ProviderCapability(int changedFlags, boolean bControlsAnyDevice, boolean bMonitorParkDNs, boolean bModifyCallingPartyDN) 
	{
		controlsAnyDevice = bControlsAnyDevice;
		monitorParkDNs = bMonitorParkDNs;
		modifyCallingParty = bModifyCallingPartyDN;
		this.changedFlags = changedFlags;
	}

	/**
	 * Method hasCanControlAnyDeviceChanged.
	 * @return boolean, TRUE if the controls-any-device flag has changed
	 */
	public final boolean hasCanControlAnyDeviceChanged() {
			// Bit 0x10 is the controls-any-device flag. For example, changedFlags 0x30 reports
			// this one and modify-calling-party as changed, but not monitor-park-DNs.
			return ((changedFlags & 0x10) != (int)0);
	}

	/**
	 * Method hasCanMonitorParkDNChanged.
	 * @return boolean, TRUE if monitoring Call Park DN flag has changed
	 */
	public final boolean hasCanMonitorParkDNChanged() {
			// Bit 0x40 is the monitor-park-DNs flag. Other bits do not affect this result.
			return ((changedFlags & 0x40) != (int)0);
	}
	/**
	 * @return boolean, TRUE if the modify-calling-party flag has changed
	 */
	public final boolean hasCanModifyCGPNChanged() {
			// Bit 0x20 is the modify-calling-party flag. A mask of 0 reports no capability as
			// changed.
			return ((changedFlags & 0x20) != (int)0);
	}	
	
}
