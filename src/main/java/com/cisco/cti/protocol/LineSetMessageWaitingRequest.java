/*
 * Represents a line request that carries a line name and a lamp mode. Both constructors pass the
 * same type constant to LineRequest. The full constructor also forwards invokeID, sequenceNumber
 * and callRef before it stores the two fields.
 */
package com.cisco.cti.protocol;

public final class LineSetMessageWaitingRequest
   extends LineRequest
{
   // Fields
   public String  lineName;
   public int     lampMode;

   public LineSetMessageWaitingRequest()
   {
      // Passes 0 where the full constructor passes invokeID, and leaves lineName null and lampMode
      // 0 until they are set directly.
      super(0, 102);
   }

   public LineSetMessageWaitingRequest(int invokeID,
                                       int sequenceNumber,
                                       int callRef,
                                       String lineName,
                                       int lampMode)
   {
      super(invokeID, 102, sequenceNumber, callRef);
      this.lineName = lineName;
      this.lampMode = lampMode;
   }

   final java.lang.reflect.Field[] getSerializableFields()
   {
      return serializableFields;
   }

   static Class lineSetMessageWaitingRequestClass;

   /**
    * Built once when the class initializes. getSerializableFields hands this same array object to
    * every instance, so no caller may change its contents.
    */
   private static final java.lang.reflect.Field[] serializableFields = calculateSerializableFields(lineSetMessageWaitingRequestClass == null ? (lineSetMessageWaitingRequestClass = loadClass("com.cisco.cti.protocol.LineSetMessageWaitingRequest")) : lineSetMessageWaitingRequestClass);

   private static final Class loadClass(String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch (ClassNotFoundException exception)
      {
         // Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lookup can
         // run inside a static field initializer, which cannot throw checked exceptions.
         throw new NoClassDefFoundError(exception.getMessage());
      }
   }
}
