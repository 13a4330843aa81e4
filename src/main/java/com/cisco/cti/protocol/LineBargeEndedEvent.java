/*
 * Event that ends a barge on a line, carrying a transaction id, a success flag and a remote-in-use
 * flag. Both constructors pass 177 to LineEvent, and the shared field array is computed when the
 * class initializes.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * int transactionId boolean success boolean bremoteInUse
 * 
 */
public final class LineBargeEndedEvent extends LineEvent {
   public int	 transactionID;
   public boolean success;
   public boolean bRemoteInUse;

   public LineBargeEndedEvent() {
      super(177);
   }

   /**
    * The in-use flag ir comes before the success flag s here, which is the reverse of the order in
    * LineCBargeEndedEvent's constructor.
    */
   public LineBargeEndedEvent(final int sid, final int lid, final int trid, final boolean ir, final boolean s) {
      super(177, sid, lid);

      transactionID = trid;
      success = s;
      bRemoteInUse = ir;
   }

   static Class	cachedClass;
   private static final Field[] calculateSerializableFields = LineBargeEndedEvent
	 .calculateSerializableFields(cachedClass != null ? cachedClass : (cachedClass = classForName("com.cisco.cti.protocol.LineBargeEndedEvent")));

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
