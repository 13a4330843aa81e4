/*
 * Interface for the client's session with the server. Open must come first: it takes the
 * ICCNProviderEvents listener that later device, park DN and feature events reach, and it connects
 * before returning. After that, devices are enumerated, looked up, created or removed by name,
 * park DNs are opened with a separate ICCNLineEvents listener, and features are registered by int
 * id. Close ends the session. Almost every operation throws CCNException, so callers handle server
 * failure on each call rather than once.
 */
package com.cisco.cti.client;

import java.util.Enumeration;

/**
 * This is an interface to the provider: the session with the server through
 * which devices, lines and calls are reached.
 */
public interface ICCNProvider {

	/**
	 * Get the lock that guards the lines shared by several devices.
	 */
	public Object			getSharedlineLock();

	/**
	 * Get a new global call id from the server, for a call about to be made.
	 */
	public CCNGlobalCallID	CreateGlobalCallID() throws CCNException;

	/**
	 * Log in on the first server that answers, load the devices and park DNs, and call
	 * <code>ProviderInService</code> on the listener before returning.
	 */
	public void				Open(ICCNProviderEvents cbObject) throws CCNException;

	/**
	 * Close the session with the server.
	 */
	public void				Close() throws CCNException;

	/**
	 * Get the devices the user controls.
	 */
	public Enumeration		EnumerateDevices() throws CCNException;

	/**
	 * Get a device by name; null if the provider does not know it.
	 */
	public ICCNDevice		GetDevice(String deviceName) throws CCNException;

	/**
	 * Add a device the user does not control yet; fires <code>DeviceAdded</code>.
	 */
	public ICCNDevice		CreateDevice(String deviceName) throws CCNException;

	/**
	 * Drop a device added by <code>CreateDevice</code>; fires <code>DeviceRemoved</code>.
	 */
	public void				RemoveDevice(String deviceName) throws CCNException;

	/**
	 * Three permission queries made directly on the provider; by name they match the three values
	 * that ICCNProviderCapability hands to the listener.
	 */
	public boolean			canControlAnyDevice();
	public boolean			canMonitorParkDNs();
	public boolean			canModifyCallingParty();

	/**
	 * Register for the activation of a feature.
	 */
	public void				RegisterFeature(int featureID) throws CCNException;

	/**
	 * Open every park DN with the given listener, and again after each reconnect.
	 */
	public void				OpenParkDns(ICCNLineEvents cbObject);

	/**
	 * Stop the park DN events.
	 */
	public void				CloseParkDns();

	/**
	 * Switches the callback guard on or off; this interface shows no other effect, so check the
	 * implementation before relying on it.
	 */
	public void				setCallbackGuardEnabled(boolean callbackGuardEnabled);

	/**
	 * Get the DSCP value the application is to use for its media.
	 */
	public int				getAppDSCPValue();
}
