/*
 * Describes an allocated media resource as a DeviceEvent tagged 182: its id, name, port count, an
 * opaque byte payload, the creating application and provider ids, and a type code. The array
 * returned by getSerializableFields is reflected once per class and shared by every instance.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class DeviceMediaResourceAllocatedEvent extends DeviceEvent {
	/**
	 * @serial
	 */
	public int mediaResourceId;    
	/**
	 * @serial
	 */
	public String mediaResourceName;
	/**
	 * @serial
	 */
	 public int numberOfPorts;    
	/**
	 * @serial
	 */
	public byte[] appDataObj;
	/**
	 * @serial
	 */
	public int creatorApplicationId;       
	/**
	 * @serial
	 */
	public int creatorProviderId;       
	/**
	 * @serial
	 */
	 public int mediaResourceType;    
	 
	public DeviceMediaResourceAllocatedEvent()
  {
	  super(182);
  }
  
	public DeviceMediaResourceAllocatedEvent(int mediaResourceID, String mediaResourceName, int numberOfPorts,byte[] appDataObj, int creatorApplicationId, int creatorProviderId, int mediaResourceType)
  {
		super(182);
    this.mediaResourceName = mediaResourceName; 
    this.mediaResourceId=mediaResourceID; 
    this.numberOfPorts=numberOfPorts; 
    // The caller's array is kept by reference, not copied, so later changes to it show in this
    // event.
    this.appDataObj=appDataObj; 
    this.mediaResourceType = mediaResourceType;
	this.creatorApplicationId = creatorApplicationId;
	this.creatorProviderId = creatorProviderId;
  }
  
  private static final Field[] serializableFields = calculateSerializableFields(DeviceMediaResourceAllocatedEvent.class);
  final Field[] getSerializableFields(){
	  return serializableFields;
  }
}
