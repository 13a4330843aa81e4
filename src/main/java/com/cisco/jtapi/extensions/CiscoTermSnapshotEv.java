/*
 * Terminal event carrying an array of media call security indicators for a snapshot.
 */
package com.cisco.jtapi.extensions;

public interface CiscoTermSnapshotEv  
    extends CiscoTermEv 
{
  public static final int ID = 1073745938;
  public CiscoMediaCallSecurityIndicator[] getCiscoMediaCallSecurityIndicator();
}
