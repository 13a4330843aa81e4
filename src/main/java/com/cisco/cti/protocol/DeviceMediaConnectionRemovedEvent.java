/*
 * Mirrors the connection-added event with the same three int fields, but both constructors pass
 * 192 to DeviceEvent; the reflected field array is computed once when the class loads.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class DeviceMediaConnectionRemovedEvent extends DeviceEvent {
	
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
	 
	public DeviceMediaConnectionRemovedEvent()
    {
	  super(192);
    }
/**
 * Parameter ct lands in connectionCi.
 */
public DeviceMediaConnectionRemovedEvent(int mediaResourceId, int reason, int ct)
    {
	super(192);
	this.mediaResourceId=mediaResourceId; 
	this.reason = reason;
	this.connectionCi = ct;
    }
private static final Field[] serializableFields = calculateSerializableFields(DeviceMediaConnectionRemovedEvent.class);
final Field[] getSerializableFields(){
	return serializableFields;
}
}
