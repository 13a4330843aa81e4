/*
 * Reports a serialization failure as an IOException, with a message naming the object, the reason
 * and, in one form, the field.
 */
package com.cisco.cti.protocol;

import java.io.IOException;
import java.lang.reflect.Field;

public class SerializationException extends IOException {
    public SerializationException(Object message, Field field, String message2) {
	super("Couldn't serialize " + message + " because of an error with field " + field + ": " + message2);
    }
    public SerializationException(Object message, String message2) {
	super("Couldn't serialize " + message + ": " + message2);
    }	
}
