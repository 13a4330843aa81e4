/*
 * Represents a line response with no extra fields. It is built either empty or from
 * sequenceNumber, callRef and error, and both constructors pass the same type constant. It exposes
 * a per-class field array, computed once, through getSerializableFields.
 */
package com.cisco.cti.protocol;

public final class LineSetRingerStatusResponse
   extends LineResponse
{
   public LineSetRingerStatusResponse()
   {
      super(138);
   }

   public LineSetRingerStatusResponse(int sequenceNumber,
                                      int callRef,
                                      int error)
   {
      super(138,
            sequenceNumber,
            callRef,
            error);
   }

   final java.lang.reflect.Field[] getSerializableFields()
   {
      return serializableFields;
   }

   static Class lineSetRingerStatusResponseClass;

   /**
    * Built once per class and never replaced, so every instance returns the identical array.
    */
   private static final java.lang.reflect.Field[] serializableFields = calculateSerializableFields(lineSetRingerStatusResponseClass == null ? (lineSetRingerStatusResponseClass = loadClass("com.cisco.cti.protocol.LineSetRingerStatusResponse")) : lineSetRingerStatusResponseClass);

   private static final Class loadClass(String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch (ClassNotFoundException exception)
      {
         throw new NoClassDefFoundError(exception.getMessage());
      }
   }
}
