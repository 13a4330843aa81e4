/*
 * Response to an event filter change. It adds no fields and passes 40, session, line and fs to
 * LineResponse.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineChangeEventFilterResponse extends LineResponse {

   public LineChangeEventFilterResponse() {
      super(40);
   }

   public LineChangeEventFilterResponse(final int sid, final int lid, final int fs) {
      super(40, sid, lid, fs);
   }

   static Class	cachedClass;
   private static final Field[] calculateSerializableFields = LineChangeEventFilterResponse
	 .calculateSerializableFields(cachedClass != null ? cachedClass : (cachedClass = classForName("com.cisco.cti.protocol.LineChangeEventFilterResponse")));

   final Field[] getSerializableFields() {
      return calculateSerializableFields;
   }

   /**
    * A class missing at run time surfaces as a NoClassDefFoundError carrying the original
    * exception's message.
    */
   static final Class classForName(final String name) {
      try {
	 return Class.forName(name);
      } catch (final ClassNotFoundException e) {
	 throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
