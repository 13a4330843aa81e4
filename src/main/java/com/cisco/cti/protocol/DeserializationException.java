/*
 * Reports a failed decode of a data stream as an IOException, with messages naming the object, the
 * field and a hex offset. Once setAssociatedBytes has copied the raw input, toString appends those
 * bytes as a hex dump.
 */
package com.cisco.cti.protocol;

import java.io.IOException;
import java.lang.reflect.Field;

/**
* This class is thrown whenever deserialization of a 
* data stream fails.
*
*/

public class DeserializationException extends IOException
{
  byte[] associatedBytes;

  /**
   * Copies only the first length bytes, so later reuse of the caller's buffer cannot change the
   * dump; a length beyond bytes.length makes System.arraycopy throw.
   */
  final void setAssociatedBytes(byte []bytes, int length)
  {
    associatedBytes = new byte[length];
    System.arraycopy(bytes, 0, associatedBytes, 0, length);
  }

  public DeserializationException(String reason)
  {
    super(reason);
  }
    
  public DeserializationException(Object obj, Field fld, int offset, String reason)
  {
    super("Couldn't deserialize " + obj + " because of an error with field " + fld + 
	  " at offset " + Integer.toHexString(offset) + ": " + reason);
  }
    
  public DeserializationException(Object obj, String reason)
  {
    super("Couldn't deserialize " + obj + ": " + reason);
  }

  public final String toString()
  {
    if (associatedBytes == null)
      return super.toString();
    else  
    {
      StringBuffer sb = new StringBuffer();
      sb.append(super.toString());
      sb.append("\nAssociated Bytes:");
      // Sixteen bytes per line, each line split into groups of four by an extra space.
      for (int i=0; i<associatedBytes.length; i++)
      {
	if (i%16 == 0)	sb.append('\n');
	if (i%4 == 0)	sb.append(' ');
	final char[] HexChars = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
	// The mask removes sign extension: byte 0xA7 widens to 0xFFFFFFA7, the shift gives 0x0FFFFFFA,
	// and the mask leaves 0xA, so the byte prints as A7.
	int nib1 = (associatedBytes[i]>>>4) & 0xf;
	int nib2 = (associatedBytes[i]) & 0xf;
	sb.append(HexChars[nib1]);
	sb.append(HexChars[nib2]);
	sb.append(' ');
      }
      sb.append('\n');
      return sb.toString();
    }
  }
}
