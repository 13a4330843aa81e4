/*
 * Holds a media resource id, a reason and connectionCi as a DeviceEvent; both constructors pass
 * 191 upward, so empty and filled instances carry the same value.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class DeviceMediaConnectionAddedEvent extends DeviceEvent {
	/**
	 * @serial
	 */
	public int mediaResourceId;    
	 /**
	  * @serial
	  */
	  public int reason;    
	 /**
	  * @serial
	  */
	  public int connectionCi;    
	 
	public DeviceMediaConnectionAddedEvent()
    {
	  super(191);
    }
/**
 * The third argument ct is stored in connectionCi.
 */
public DeviceMediaConnectionAddedEvent(int mediaResourceId, int reason, int ct)
    {
	super(191);
	this.mediaResourceId=mediaResourceId; 
	this.reason = reason;
	this.connectionCi = ct;
    }
private static final Field[] serializableFields = calculateSerializableFields(DeviceMediaConnectionAddedEvent.class);
final Field[] getSerializableFields(){
	return serializableFields;
}
}
