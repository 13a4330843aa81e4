/*
 * Event reporting that a line was closed, with one integer reason. Both constructors pass 47 to
 * LineEvent, and the no-argument constructor leaves reason at 0.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * int reason
 * 
 */
public final class LineClosedEvent extends LineEvent {
   public int reason;

   public LineClosedEvent() {
      super(47);
   }

   /**
    * The reason is stored without checks, so any int is accepted.
    */
   public LineClosedEvent(final int sid, final int lid, final int r) {
      super(47, sid, lid);

      reason = r;
   }

   static Class	cachedClass;
   private static final Field[] calculateSerializableFields = LineClosedEvent
	 .calculateSerializableFields(cachedClass != null ? cachedClass : (cachedClass = classForName("com.cisco.cti.protocol.LineClosedEvent")));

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
