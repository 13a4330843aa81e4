/*
 * Returns a key's data in the given format only when that string exactly matches one of the key's
 * supported get formats; a null argument, no match or a JSAFE_Exception all give null.
 */
package com.rsa.jsafe;

public class JA_KeyData {
   public static final byte[][] getKeyData(JSAFE_Key key, String mimeType) {
      if (key != null && mimeType != null) {
         try {
            String[] strList = key.getSupportedGetFormats();

            for(int x = 0; x < strList.length; ++x) {
               if (strList[x].compareTo(mimeType) == 0) {
                  return key.getKeyData(mimeType);
               }
            }

            return null;
         } catch (JSAFE_Exception e) {
            return null;
         }
      } else {
         return null;
      }
   }
}
