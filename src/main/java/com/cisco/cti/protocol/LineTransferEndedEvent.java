/*
 * Represents a line event that reports the end of a transfer by transactionID, a success flag, a
 * remote-in-use flag and an array of call handles. The full constructor forwards sequenceNumber
 * and callRef to LineEvent and stores the rest unchanged. The no-argument form leaves them false,
 * 0 and null.
 */
package com.cisco.cti.protocol;

public final class LineTransferEndedEvent
   extends LineEvent
{
   // Fields
   public int        transactionID;
   public boolean    success;
   public boolean    bRemoteInUse;
   public CtiCallHandle[] idleCalls;

   public LineTransferEndedEvent()
   {
      super(167);
   }

   public LineTransferEndedEvent(int sequenceNumber,
                                 int callRef,
                                 int transactionID,
                                 boolean success,
                                 boolean bRemoteInUse,
                                 CtiCallHandle[] idleCalls)
   {
      super(167,
            sequenceNumber,
            callRef);
      this.transactionID = transactionID;
      this.success = success;
      this.bRemoteInUse = bRemoteInUse;
      // Stores the caller's array reference itself, so later changes the caller makes to that
      // array show through this event. A null or empty array is accepted as is.
      this.idleCalls = idleCalls;
   }

   final java.lang.reflect.Field[] getSerializableFields()
   {
      return serializableFields;
   }

   static Class lineTransferEndedEventClass;

   /**
    * Computed once at class initialization and shared by all instances.
    */
   private static final java.lang.reflect.Field[] serializableFields = calculateSerializableFields(lineTransferEndedEventClass == null ? (lineTransferEndedEventClass = loadClass("com.cisco.cti.protocol.LineTransferEndedEvent")) : lineTransferEndedEventClass);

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
