/*
 * Event reporting a line's auto-accept status. Unlike the matching request and response, it has no
 * fs value. Both constructors pass 203 to LineEvent.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineAutoAcceptStatusEvent extends LineEvent {
   public int autoAcceptStatus;

   public LineAutoAcceptStatusEvent() {
      super(203);
   }

   public LineAutoAcceptStatusEvent(final int sid, final int lid, final int aas) {
      // LineEvent takes only the constant, the session and the line.
      super(203, sid, lid);

      autoAcceptStatus = aas;
   }

   static Class	cachedClass;
   private static final Field[] calculateSerializableFields = LineAutoAcceptStatusEvent
	 .calculateSerializableFields(cachedClass != null ? cachedClass : (cachedClass = classForName("com.cisco.cti.protocol.LineAutoAcceptStatusEvent")));

   /**
    * Every instance returns the same array object, so callers must not modify it.
    */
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
