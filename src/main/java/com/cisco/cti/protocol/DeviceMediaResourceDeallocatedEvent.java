/*
 * Reports that a media resource was released, carrying its id and a reason code; both constructors
 * pass 185 to DeviceEvent, and the empty one leaves both ints at 0 for later assignment.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class DeviceMediaResourceDeallocatedEvent extends DeviceEvent {

	/**
	* @serial
	*/
	public int mediaResourceId;    
	 
	/**
	* @serial
	*/
	 public int reason;    
    
	public DeviceMediaResourceDeallocatedEvent()
  {
	  super(185);
  }
public DeviceMediaResourceDeallocatedEvent(int mediaResourceId, int reason)
  {
	super(185);
	this.mediaResourceId=mediaResourceId; 
	this.reason = reason;
  }
  private static final Field[] serializableFields = calculateSerializableFields(DeviceMediaResourceDeallocatedEvent.class);
  final Field[] getSerializableFields(){
	  return serializableFields;
  }
}
