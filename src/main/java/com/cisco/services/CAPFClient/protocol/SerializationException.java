/*
 * IOException raised when an object cannot be written out. Its message names the object and, in
 * the first constructor, the field that failed.
 */
package com.cisco.services.CAPFClient.protocol;

import java.io.IOException;
import java.lang.reflect.Field;

public class SerializationException extends IOException {
   /**
    * Appending f uses Field.toString, which gives the field's full declaration, including its type
    * and declaring class.
    */
   public SerializationException(Object obj, Field f, String problem) {
      super(
         "Couldn't serialize "
            + obj
            + " because of an error with field "
            + f
            + ": "
            + problem);
   }

   public SerializationException(Object obj, String problem) {
      super("Couldn't serialize " + obj + ": " + problem);
   }
}
