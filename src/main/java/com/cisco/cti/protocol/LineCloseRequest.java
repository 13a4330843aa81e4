/*
 * Request to close a line. It carries nothing beyond session, line and fs, and both constructors
 * pass 41 to LineRequest.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineCloseRequest extends LineRequest {

   /**
    * Session is 0 here, and line and fs are left to LineRequest's two-argument constructor.
    */
   public LineCloseRequest() {
      super(0, 41);
   }

   public LineCloseRequest(final int sid, final int lid, final int fs) {
      super(sid, 41, lid, fs);
   }

   static Class	cachedClass;
   private static final Field[] calculateSerializableFields = LineCloseRequest
	 .calculateSerializableFields(cachedClass != null ? cachedClass : (cachedClass = classForName("com.cisco.cti.protocol.LineCloseRequest")));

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
