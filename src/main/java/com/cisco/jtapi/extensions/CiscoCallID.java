/*
 * Call identifier whose parts can be read separately and which leads back to its CiscoCall.
 */
package com.cisco.jtapi.extensions;

/**
 * Identifies a call: intValue packs the call manager ID and the global call ID into one int.
 */
public interface CiscoCallID extends CiscoObjectContainer
{
	public int intValue();
	public CiscoCall getCall();
	public int getCallManagerID();
	public int getGlobalCallID();
}
