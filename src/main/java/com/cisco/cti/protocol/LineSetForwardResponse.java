/*
 * Represents a line response that adds no fields of its own. Both constructors pass the same type
 * constant to LineResponse, so the two must stay in step. The reflective field list that
 * getSerializableFields returns is built once, when the class initializes.
 */
package com.cisco.cti.protocol;

public final class LineSetForwardResponse
   extends LineResponse
{
   public LineSetForwardResponse()
   {
      super(122);
   }

   public LineSetForwardResponse(int sequenceNumber,
                                 int callRef,
                                 int error)
   {
      super(122,
            sequenceNumber,
            callRef,
            error);
   }

   final java.lang.reflect.Field[] getSerializableFields()
   {
      return serializableFields;
   }

   static Class lineSetForwardResponseClass;

   /**
    * Built once at class initialization. loadClass finds this class by its fully qualified name,
    * so a rename or package move must also change that string.
    */
   private static final java.lang.reflect.Field[] serializableFields = calculateSerializableFields(lineSetForwardResponseClass == null ? (lineSetForwardResponseClass = loadClass("com.cisco.cti.protocol.LineSetForwardResponse")) : lineSetForwardResponseClass);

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
