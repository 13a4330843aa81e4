/*
 * Reports new settings for an existing media resource: port count, byte payload and which
 * application and provider made the change, all under DeviceEvent code 188. Unlike the allocated
 * event it carries no name or type.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class DeviceMediaResourceUpdatedEvent extends DeviceEvent {

	/**
	 * @serial
	 */
		public int mediaResourceId;    
		/**
		 * @serial
		 */
		 public int numberOfPorts;    
		/**
		 * @serial
		 */
		public byte[] appData;
		/**
		 * @serial
		 */
		public int updaterApplicationId;       
		/**
		 * @serial
		 */
		public int updaterProviderId;       
		 
	public DeviceMediaResourceUpdatedEvent()
  {
	  super(188);
  }
  
	public DeviceMediaResourceUpdatedEvent(int mediaResourceID, int numberOfPorts,byte[] pAppDataObj, int updaterApplicationId, int updaterProviderId)
  {
		super(188);
    this.mediaResourceId=mediaResourceID; 
    this.numberOfPorts=numberOfPorts; 
    // pAppDataObj is kept by reference in appData; no copy is made.
    this.appData=pAppDataObj; 
	this.updaterApplicationId = updaterApplicationId;
	this.updaterProviderId = updaterProviderId;
  }
  
  private static final Field[] serializableFields = calculateSerializableFields(DeviceMediaResourceUpdatedEvent.class);
  final Field[] getSerializableFields(){
	  return serializableFields;
  }
}
