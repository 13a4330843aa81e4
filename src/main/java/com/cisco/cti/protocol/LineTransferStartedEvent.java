/*
 * Represents a line event that describes a starting transfer. It holds the transaction ID, the
 * controller's number and name in plain and Unicode form, two ID pairs with their call types for
 * the surviving and the other call, a remote-in-use flag and PartyDNInfo for the controller. The
 * full constructor forwards sequenceNumber and callRef to LineEvent and copies every other
 * argument into its field without checking it.
 */
package com.cisco.cti.protocol;

public final class LineTransferStartedEvent
   extends LineEvent
{
   // Fields
   public int        transactionID;
   public String     controllerNumber;
   public String     controllerName;
   /**
    * survivingGCMID and survivingGCCID belong together, and so do otherGCMID and otherGCCID. All
    * four are plain ints, so swapped arguments at a call site compile and go undetected.
    */
   public int        survivingGCMID;
   public int        survivingGCCID;
   public int        otherGCMID;
   public int        otherGCCID;
   /**
    * The spelling survingCallType is the field's actual name. Any code that reads it reflectively
    * or by name must use it as it stands.
    */
   public int        survingCallType;
   public int        otherCallType;
   public boolean    bRemoteInUse;
   /**
    * Holds the controller name a second time, next to controllerName, together with the locale in
    * unicodeControllerNamelocale. Nothing here keeps the two names or the locale consistent with
    * one another.
    */
   public UnicodeString unicodeControllerName;
   public int        unicodeControllerNamelocale;
   public PartyDNInfo controllerPartyDNInfo;

   public LineTransferStartedEvent()
   {
      super(166);
   }

   public LineTransferStartedEvent(int sequenceNumber,
                                   int callRef,
                                   int transactionID,
                                   String controllerNumber,
                                   String controllerName,
                                   int survivingGCMID,
                                   int survivingGCCID,
                                   int otherGCMID,
                                   int otherGCCID,
                                   int survingCallType,
                                   int otherCallType,
                                   boolean bRemoteInUse,
                                   UnicodeString unicodeControllerName,
                                   int unicodeControllerNamelocale,
                                   PartyDNInfo controllerPartyDNInfo)
   {
      // Both constructors use the same event type constant, so a change to one must be made in the
      // other.
      super(166,
            sequenceNumber,
            callRef);
      this.transactionID = transactionID;
      this.controllerNumber = controllerNumber;
      this.controllerName = controllerName;
      this.survivingGCMID = survivingGCMID;
      this.survivingGCCID = survivingGCCID;
      this.otherGCMID = otherGCMID;
      this.otherGCCID = otherGCCID;
      this.survingCallType = survingCallType;
      this.otherCallType = otherCallType;
      this.bRemoteInUse = bRemoteInUse;
      this.unicodeControllerName = unicodeControllerName;
      this.unicodeControllerNamelocale = unicodeControllerNamelocale;
      // References are kept as given: controllerPartyDNInfo, unicodeControllerName and the strings
      // are shared with the caller, and a null in any of them passes through.
      this.controllerPartyDNInfo = controllerPartyDNInfo;
   }

   final java.lang.reflect.Field[] getSerializableFields()
   {
      return serializableFields;
   }

   static Class lineTransferStartedEventClass;

   /**
    * One array per class, built when the class initializes and returned unchanged by
    * getSerializableFields.
    */
   private static final java.lang.reflect.Field[] serializableFields = calculateSerializableFields(lineTransferStartedEventClass == null ? (lineTransferStartedEventClass = loadClass("com.cisco.cti.protocol.LineTransferStartedEvent")) : lineTransferStartedEventClass);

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
