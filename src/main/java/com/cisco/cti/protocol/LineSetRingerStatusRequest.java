/*
 * Represents a line request that carries a single int ringer status. Both constructors pass the
 * same type constant to LineRequest. The serializable field list is computed once per class, the
 * same way as in the sibling message types.
 */
package com.cisco.cti.protocol;

public final class LineSetRingerStatusRequest
   extends LineRequest
{
   // Fields
   public int  ringerStatus;

   public LineSetRingerStatusRequest()
   {
      // Passes 0 where the full constructor passes invokeID, and leaves ringerStatus at 0 until it
      // is assigned.
      super(0, 137);
   }

   public LineSetRingerStatusRequest(int invokeID,
                                     int sequenceNumber,
                                     int callRef,
                                     int ringerStatus)
   {
      super(invokeID, 137, sequenceNumber, callRef);
      this.ringerStatus = ringerStatus;
   }

   final java.lang.reflect.Field[] getSerializableFields()
   {
      return serializableFields;
   }

   static Class lineSetRingerStatusRequestClass;

   /**
    * A single array shared by every instance, built on first class initialization from the class
    * that loadClass finds by name.
    */
   private static final java.lang.reflect.Field[] serializableFields = calculateSerializableFields(lineSetRingerStatusRequestClass == null ? (lineSetRingerStatusRequestClass = loadClass("com.cisco.cti.protocol.LineSetRingerStatusRequest")) : lineSetRingerStatusRequestClass);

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
