/*
 * Event that starts a barge, using the constant 196 with the same eleven fields and constructor
 * shape as LineBargeStartedEvent. The fields are declared in the order the class comment lists
 * them. The field array is computed once, when the class initializes, and is shared by all
 * instances.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * int transactionId String controllerNumber String controllerName int
 * survivingGCMID int survivingGCCID int otherGCMID int otherGCCID boolean
 * bRemoteInUse UnicodeString unicodeControllerName int
 * unicodeControllerNamelocale PartyDNInfo controllerPartyDNInfo
 * 
 */
public final class LineCBargeStartedEvent extends LineEvent {
   public int		transactionID;
   public String	controllerNumber;
   public String	controllerName;
   public int		survivingGCMID;
   public int		survivingGCCID;
   public int		otherGCMID;
   public int		otherGCCID;
   public boolean	bRemoteInUse;
   public UnicodeString	unicodeControllerName;
   public int		unicodeControllerNamelocale;
   public PartyDNInfo	controllerPartyDNInfo;

   /**
    * Leaves all fields at their defaults: zeros, false and null references.
    */
   public LineCBargeStartedEvent() {
      super(196);
   }

   public LineCBargeStartedEvent(final int sid, final int lid, final int trid, final String cn, final String cnum, final int sgcmid, final int sgccid, final int ogcmid,
	 final int ogccid, final boolean ir, final UnicodeString ucn, final int ucnlc, final PartyDNInfo cdnI) {
      super(196, sid, lid);

      transactionID = trid;
      controllerName = cn;
      controllerNumber = cnum;
      survivingGCMID = sgcmid;
      survivingGCCID = sgccid;
      otherGCMID = ogcmid;
      otherGCCID = ogccid;
      bRemoteInUse = ir;
      unicodeControllerName = ucn;
      unicodeControllerNamelocale = ucnlc;
      controllerPartyDNInfo = cdnI;

   }

   static Class	cachedClass;
   /**
    * If this name string named a different class, Class.forName would load that class instead, and
    * the array would be computed from it.
    */
   private static final Field[] calculateSerializableFields = LineCBargeStartedEvent
	 .calculateSerializableFields(cachedClass != null ? cachedClass : (cachedClass = classForName("com.cisco.cti.protocol.LineCBargeStartedEvent")));

   final Field[] getSerializableFields() {
      return calculateSerializableFields;
   }

   /**
    * Called from the static initializer above. A NoClassDefFoundError thrown there aborts
    * initialization of this class.
    */
   static final Class classForName(final String name) {
      try {
	 return Class.forName(name);
      } catch (final ClassNotFoundException e) {
	 throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
