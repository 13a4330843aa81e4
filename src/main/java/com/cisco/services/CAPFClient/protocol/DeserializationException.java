/*
 * IOException for input that could not be parsed. It can keep a copy of the bytes read so far, and
 * its toString appends them as a hex dump.
 */
package com.cisco.services.CAPFClient.protocol;

import java.io.IOException;

public class DeserializationException extends IOException {
   byte[] associatedBytes;

   /**
    * Copies bytes 0 through lastByteToCopy - 1 of dataSource. The count must not be negative or
    * exceed dataSource.length, or array creation or arraycopy throws.
    */
   final void setAssociatedBytes(byte[] dataSource, int lastByteToCopy) {
      associatedBytes = new byte[lastByteToCopy];
      System.arraycopy(dataSource, 0, associatedBytes, 0, lastByteToCopy);
   }

   public DeserializationException(String s) {
      super(s);
   }

   public DeserializationException(Object obj, String reason) {
      super(
         "Couldn't deserialize "
            + obj
            + ": "
            + reason);
   }
   
   /**
    * Without associated bytes this returns the plain IOException text; with them it adds the dump.
    */
   public final String toString() {
   
   		String errString = super.toString();
   		if ( associatedBytes == null) {
   			return errString;
   		}
   		   		
   		final StringBuffer buf = new StringBuffer();
   		   		
		buf.append(errString);
		buf.append("\nAssociated Bytes:");
   		
		char[] hexArray = { '0','1','2','3','4','5','6','7','8','9',
							'A','B','C','D','E','F'	};                    		
   		
		// The dump starts a new line every 16 bytes and adds a space before each group of 4, so
		// each line holds four groups of four.
		for (int i = 0;i<associatedBytes.length;i++) {
			if (i%16 == 0 ) {
				buf.append('\n');
			}
			if (i%4 == 0) {
				buf.append(' ');
			}
			// The byte is promoted to int before the shift, so masking with 0xf is needed. For
			// example, 0xA7 (-89) shifted right by 4 gives 0x0FFFFFFA, masking gives 0xA, and the
			// low nibble is 0x7, which prints "A7".
			final int upper = (associatedBytes[i]>>>4) & (0xf);
			final int lower = (associatedBytes[i]) & (0xf);
			buf.append(hexArray[upper]);
			buf.append(hexArray[lower]);
			buf.append(' ');
		}
		
		buf.append('\n');
				
   		return buf.toString();
   		
   }
      
}
