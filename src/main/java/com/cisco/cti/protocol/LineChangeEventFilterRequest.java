/*
 * Request carrying a LineEventFilter for a line. Both constructors pass 39 to LineRequest, and the
 * no-argument constructor leaves filter null.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * LineEventFilter filter
 * 
 */
public final class LineChangeEventFilterRequest extends LineRequest {
   public LineEventFilter filter;

   public LineChangeEventFilterRequest() {
      super(0, 39);
   }

   public LineChangeEventFilterRequest(final int sid, final int lid, final int fs, final LineEventFilter ff) {
      super(sid, 39, lid, fs);

      filter = ff;
   }

   static Class	cachedClass;
   /**
    * The field array is built from this class once and shared by every instance.
    */
   private static final Field[] calculateSerializableFields = LineChangeEventFilterRequest
	 .calculateSerializableFields(cachedClass != null ? cachedClass : (cachedClass = classForName("com.cisco.cti.protocol.LineChangeEventFilterRequest")));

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
