/*
 * Represents a line response that holds no fields beyond what LineResponse keeps. Its two
 * constructors share one type constant, and its serializable field list is computed once per class
 * and shared by all instances.
 */
package com.cisco.cti.protocol;

public final class LineSetMessageWaitingResponse
   extends LineResponse
{
   public LineSetMessageWaitingResponse()
   {
      super(103);
   }

   public LineSetMessageWaitingResponse(int sequenceNumber,
                                        int callRef,
                                        int error)
   {
      super(103,
            sequenceNumber,
            callRef,
            error);
   }

   final java.lang.reflect.Field[] getSerializableFields()
   {
      return serializableFields;
   }

   static Class lineSetMessageWaitingResponseClass;

   /**
    * The class field starts out null here, so the first and only evaluation calls loadClass.
    * Class.forName on the class that is being initialized returns it without starting
    * initialization again.
    */
   private static final java.lang.reflect.Field[] serializableFields = calculateSerializableFields(lineSetMessageWaitingResponseClass == null ? (lineSetMessageWaitingResponseClass = loadClass("com.cisco.cti.protocol.LineSetMessageWaitingResponse")) : lineSetMessageWaitingResponseClass);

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
