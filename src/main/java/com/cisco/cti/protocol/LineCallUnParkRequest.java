/*
 * Request to unpark a call on a line. It gives the calling address, the address the call is parked
 * at, and an id pair. Both constructors pass 143 to LineRequest.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineCallUnParkRequest extends LineRequest {
   public int	  globalCallManagerID;
   public int	  globalCallID;
   public String  callingAddress;
   public String  parkedAtAddress;

   public LineCallUnParkRequest() {
      super(0, 143);
   }

   /**
    * The last parameter da is stored as parkedAtAddress. Both addresses are plain Strings, so
    * nothing checks their order at a call site.
    */
   public LineCallUnParkRequest(final int sid, final int LineID, final int fs, final int gcmid, final int gcid, final String ca, final String da) {
      super(sid, 143, LineID, fs);

      globalCallManagerID = gcmid;
      globalCallID = gcid;
      callingAddress = ca;
      parkedAtAddress = da;
   }

   static Class	cachedClass;
   private static final Field[] calculateSerializableFields = LineCallUnParkRequest
	 .calculateSerializableFields(cachedClass != null ? cachedClass : (cachedClass = classForName("com.cisco.cti.protocol.LineCallUnParkRequest")));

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
