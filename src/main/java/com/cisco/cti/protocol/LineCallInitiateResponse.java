/*
 * Response to a call initiate request. It returns callManagerID and callLegID along with the line
 * and fs. Both constructors pass 44 to LineResponse.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineCallInitiateResponse extends LineResponse {
   public int callManagerID;
   public int callLegID;

   public LineCallInitiateResponse() {
      super(44);
   }

   /**
    * The parameter order differs from the super call. gcmid and gcid sit between session and line,
    * are stored as callManagerID and callLegID, and are not passed up to LineResponse.
    */
   public LineCallInitiateResponse(final int sid, final int gcmid, final int gcid, final int lid, final int fs) {
      super(44, sid, lid, fs);

      callManagerID = gcmid;
      callLegID = gcid;
   }

   static Class	cachedClass;
   private static final Field[] calculateSerializableFields = LineCallInitiateResponse
	 .calculateSerializableFields(cachedClass != null ? cachedClass : (cachedClass = classForName("com.cisco.cti.protocol.LineCallInitiateResponse")));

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
