/*
 * Checked exception that carries an optional message and nothing else.
 */
package com.cisco.jtapi;

final class DeviceOpenFailedException extends Exception{
	/* Default Constructor */
	DeviceOpenFailedException(){
		super();
	}
	
	 DeviceOpenFailedException(String msg){
		 super(msg);
	}
}
