/*
 * Each of the three permissions is a current-value getter paired with a has...Changed flag, so a
 * listener can act only on what the latest report changed.
 */
package com.cisco.cti.client;

/**
 * This is an interface to what the provider is allowed to do, as handed to
 * <code>ICCNProviderEvents.providerCapabilityChanged</code>.
 */
public interface ICCNProviderCapability {

	public boolean getControlsAnyDevice();
	public boolean getMonitorParkDNs();
	public boolean getModifyCallingParty();

	/**
	 * Which of the three changed since the last report.
	 */
	public boolean hasCanControlAnyDeviceChanged();
	public boolean hasCanMonitorParkDNChanged();
	public boolean hasCanModifyCGPNChanged();
}
