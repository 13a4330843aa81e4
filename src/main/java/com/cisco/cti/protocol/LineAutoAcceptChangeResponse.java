/*
 * Response carrying an auto-accept status for a line, along with session, line and fs. Both
 * constructors pass 202 to LineResponse, and the field array is built once, when the class
 * initializes.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineAutoAcceptChangeResponse extends LineResponse {
   public int autoAcceptStatus;

   public LineAutoAcceptChangeResponse() {
      super(202);
   }

   public LineAutoAcceptChangeResponse(final int sid, final int lid, final int fs, final int aas) {
      // LineResponse takes the constant first, followed by session, line and fs.
      super(202, sid, lid, fs);

      autoAcceptStatus = aas;
   }

   static Class	cachedClass;
   private static final Field[] calculateSerializableFields = LineAutoAcceptChangeResponse
	 .calculateSerializableFields(cachedClass != null ? cachedClass : (cachedClass = classForName("com.cisco.cti.protocol.LineAutoAcceptChangeResponse")));

   final Field[] getSerializableFields() {
      return calculateSerializableFields;
   }

   /**
    * Turns the checked ClassNotFoundException into an unchecked error, which lets the call run
    * inside a static field initializer.
    */
   static final Class classForName(final String name) {
      try {
	 return Class.forName(name);
      } catch (final ClassNotFoundException e) {
	 throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
