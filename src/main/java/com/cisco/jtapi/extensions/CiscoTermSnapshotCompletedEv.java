/*
 * Terminal event with no data of its own, identified only by its snapshot-completed ID.
 */
package com.cisco.jtapi.extensions;

public interface CiscoTermSnapshotCompletedEv extends CiscoTermEv
{
	public static final int ID = 1073745939;
}
