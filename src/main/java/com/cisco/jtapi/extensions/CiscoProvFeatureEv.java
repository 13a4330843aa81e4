/*
 * Provider event that also reports, by int ID, which feature it concerns.
 */
package com.cisco.jtapi.extensions;

public interface CiscoProvFeatureEv extends CiscoProvEv
{
	public int getFeatureID();
}
