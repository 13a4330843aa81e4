/*
 * Response to an unpark request with no fields of its own. It only passes 144, together with
 * session, line and fs, to LineResponse.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Unlike the other messages here, this class is not final, but getSerializableFields is final, so
 * a subclass would still return this class's array.
 */
public class LineCallUnParkResponse extends LineResponse {

   public LineCallUnParkResponse() {
      super(144);
   }

   public LineCallUnParkResponse(final int sid, final int lid, final int fs) {
      super(144, sid, lid, fs);
   }

   static Class	cachedClass;
   private static final Field[] calculateSerializableFields = LineCallUnParkResponse
	 .calculateSerializableFields(cachedClass != null ? cachedClass : (cachedClass = classForName("com.cisco.cti.protocol.LineCallUnParkResponse")));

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
