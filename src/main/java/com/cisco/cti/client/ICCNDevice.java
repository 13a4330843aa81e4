/*
 * A device is either opened with an observer and an open mode, or registered with an address, a
 * port and media capabilities. After that it reports to an ICCNDeviceEvents observer.
 * EnumerateLines lists its lines, and each line has its own open and close.
 */
package com.cisco.cti.client;

import java.util.Enumeration;

/**
 * This is an interface to a device: a phone, a route point or a media terminal
 * that the provider can open.
 */
public interface ICCNDevice {

	public String getName();
	public int getType();
	public int getProtocol();
	public String getAltScript();
	public boolean canOpen();
	public boolean isCreatedDynamically();
	public void setObserver(ICCNDeviceEvents observer);
	public void Open(ICCNDeviceEvents observer, int openMode) throws CCNException;
	public void Close() throws CCNException;
	public void RegisterDevice(ICCNDeviceEvents observer, String ipAddress, int portNumber,
			CCNMediaCapability[] mediaCapabilities, int mediaControlProtocolType,
			int mediaRegistrationType, int[] extra) throws CCNException;
	public void ChangeRTPDefaults(byte[] ipAddr, int portNumber) throws CCNException;
	/**
	 * Takes no filter argument, so the new filter can only come from state the device already
	 * holds, such as its observer's filter getters.
	 */
	public void ChangeEventFilter() throws CCNException;
	public Enumeration EnumerateLines();
	public byte[] SendDeviceDataObject(byte[] objectData, int resourceID) throws CCNException;
	public void SetRTPParams(CCNCallID cid, byte[] ipAddress, int portNumber) throws CCNException;
	public void createSnapshot() throws CCNException;
	public int getDeviceState() throws CCNException;
}
