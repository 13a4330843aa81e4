/*
 * Plain holder of eight public fields, filled once by the constructor in parameter order. Nothing
 * is checked, so the strings may be null and the ints carry whatever codes the caller passes.
 */
package com.cisco.cti.client;

/**
 * Describes a device that the provider does not know, as reported when it
 * registers or unregisters.
 */
public class CCNDeviceInfo {
	public String name;
	public int type;
	public boolean allowsRegistration;
	public int deviceID;
	public int locale;
	public int protocol;
	public String altScript;
	public String devTypeName;

	public CCNDeviceInfo(String name, int type, boolean allowsRegistration, int deviceID,
			int locale, int protocol, String altScript, String devTypeName) {
		this.name = name;
		this.type = type;
		this.allowsRegistration = allowsRegistration;
		this.deviceID = deviceID;
		this.locale = locale;
		this.protocol = protocol;
		this.altScript = altScript;
		this.devTypeName = devTypeName;
	}
}
