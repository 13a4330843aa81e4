/*
 * Request carrying one integer auto-accept status for a line. Both constructors pass the constant
 * 201 to LineRequest, so a change to that value has to be made in both calls.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineAutoAcceptChangeRequest extends LineRequest {
   public int autoAcceptStatus;

   public LineAutoAcceptChangeRequest() {
      super(0, 201);
   }

   public LineAutoAcceptChangeRequest(final int sid, final int lid, final int fs, final int aas) {
      // LineRequest takes the session first and the constant second, which is the reverse of the
      // order LineResponse and LineEvent use.
      super(sid, 201, lid, fs);

      autoAcceptStatus = aas;
   }

   static Class	cachedClass;
   /**
    * Static fields initialize in source order, so cachedClass is still null here and classForName
    * loads this very class. The resulting field array is built once and then shared.
    */
   private static final Field[] calculateSerializableFields = LineAutoAcceptChangeRequest
	 .calculateSerializableFields(cachedClass != null ? cachedClass : (cachedClass = classForName("com.cisco.cti.protocol.LineAutoAcceptChangeRequest")));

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
