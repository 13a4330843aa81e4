/*
 * Terminal-level out-of-service event; it inherits the CAUSE codes and hides the inherited ID with
 * its own.
 */
package com.cisco.jtapi.extensions;

public interface CiscoTermOutOfServiceEv extends CiscoTermEv, CiscoOutOfServiceEv
{
	public static final int ID = 1073745924;
}
