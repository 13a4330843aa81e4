/*
 * Event that ends a barge, using the constant 197 and the same three fields as
 * LineBargeEndedEvent. The full constructor hands session and line to LineEvent and stores the
 * rest itself.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * int transactionId boolean success boolean bremoteInUse
 * 
 */
public final class LineCBargeEndedEvent extends LineEvent {
   public int	 transactionID;
   public boolean success;
   public boolean bRemoteInUse;

   public LineCBargeEndedEvent() {
      super(197);
   }

   /**
    * Here the success flag s comes before the in-use flag ir, while LineBargeEndedEvent takes them
    * the other way round. Both are booleans, so a swap still compiles.
    */
   public LineCBargeEndedEvent(final int sid, final int lid, final int trid, final boolean s, final boolean ir) {
      super(197, sid, lid);

      transactionID = trid;
      success = s;
      bRemoteInUse = ir;
   }

   static Class	cachedClass;
   private static final Field[] calculateSerializableFields = LineCBargeEndedEvent
	 .calculateSerializableFields(cachedClass != null ? cachedClass : (cachedClass = classForName("com.cisco.cti.protocol.LineCBargeEndedEvent")));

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
