/*
 * Event that starts a barge on a line. It describes the controlling party by number, name, a
 * Unicode name with its locale and a PartyDNInfo, and carries two id pairs, one surviving and one
 * other. Both constructors pass 176 to LineEvent. The no-argument constructor leaves every field
 * at its default, which is null for the object fields.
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
public final class LineBargeStartedEvent extends LineEvent {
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

   public LineBargeStartedEvent() {
      super(176);
   }

   /**
    * The name parameter cn comes before the number cnum, although the fields are declared number
    * first. Both are Strings, so swapping them at a call site still compiles.
    */
   public LineBargeStartedEvent(final int sid, final int lid, final int trid, final String cn, final String cnum, final int sgcmid, final int sgccid, final int ogcmid,
	 final int ogccid, final boolean ir, final UnicodeString ucn, final int ucnlc, final PartyDNInfo cdnI) {
      super(176, sid, lid);

      // Object arguments are stored as given, with no null checks.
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
   private static final Field[] calculateSerializableFields = LineBargeStartedEvent
	 .calculateSerializableFields(cachedClass != null ? cachedClass : (cachedClass = classForName("com.cisco.cti.protocol.LineBargeStartedEvent")));

   final Field[] getSerializableFields() {
      return calculateSerializableFields;
   }

   static final Class classForName(final String name) {
      try {
	 return Class.forName(name);
      } catch (final ClassNotFoundException e) {
	 throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
