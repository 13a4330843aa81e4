/*
 * Response to a line close request, with no fields of its own. Both constructors pass 42 to
 * LineResponse.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineCloseResponse extends LineResponse {

   public LineCloseResponse() {
      super(42);
   }

   /**
    * Session, line and fs are passed to LineResponse after the constant, in that order.
    */
   public LineCloseResponse(final int sid, final int lid, final int fs) {
      super(42, sid, lid, fs);
   }

   static Class	cachedClass;
   private static final Field[] calculateSerializableFields = LineCloseResponse
	 .calculateSerializableFields(cachedClass != null ? cachedClass : (cachedClass = classForName("com.cisco.cti.protocol.LineCloseResponse")));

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
