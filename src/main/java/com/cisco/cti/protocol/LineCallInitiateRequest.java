/*
 * Request to start a call from a line. It carries the calling and destination addresses, an id
 * pair, raw user data, and a media device name with a resource id. Both constructors pass 43 to
 * LineRequest.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineCallInitiateRequest extends LineRequest {
   public int	  globalCallManagerID;
   public int	  globalCallID;
   public String  callingAddress;
   public String  destAddress;
   public byte[]  userData;
   public String  mediaDeviceName;
   public int	  mediaResourceId;

   public LineCallInitiateRequest() {
      super(0, 43);
   }

   /**
    * The byte array ud is stored by reference, so any later change the caller makes to it shows up
    * in userData.
    */
   public LineCallInitiateRequest(final int sid, final int LineID, final int fs, final int gcmid, final int gcid, final String ca, final String da, final byte[] ud,
	 final String mdn, final int mri) {
      // Line and fs follow the constant, the same order the other requests use with LineRequest.
      super(sid, 43, LineID, fs);

      globalCallManagerID = gcmid;
      globalCallID = gcid;
      callingAddress = ca;
      destAddress = da;
      userData = ud;
      mediaDeviceName = mdn;
      mediaResourceId = mri;
   }

   static Class	cachedClass;
   private static final Field[] calculateSerializableFields = LineCallInitiateRequest
	 .calculateSerializableFields(cachedClass != null ? cachedClass : (cachedClass = classForName("com.cisco.cti.protocol.LineCallInitiateRequest")));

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
