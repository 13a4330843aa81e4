/*
 * Converts 32-bit and 16-bit integers to and from their bytes in an array, where "unswapped" means
 * most significant byte first and "swapped" means least significant byte first. toSwappedArray
 * reverses the bytes with swappedValue and then reuses toUnswappedArray, so both int writers share
 * one byte layout routine. Every reader and writer uses fixed positions from the given offset, so
 * the array needs two or four bytes there or an ArrayIndexOutOfBoundsException is thrown.
 */
package com.cisco.cti.util;

public abstract class Endian {
    /**
     * Reverses the four bytes, e.g. 0x11223344 becomes 0x44332211: the unsigned shift by 24 brings
     * the top byte down with zero fill, the masked 8-bit shifts move the two middle bytes, and the
     * left shift by 24 lifts the bottom byte to the top.
     */
    public static final int swappedValue(int aValue) {
      return ((aValue >>> 24)
	      | (aValue >>  8 & 0xFF00)
	      | (aValue <<  8 & 0xFF0000)
	      | (aValue << 24));
    }
    /**
     * The first byte is the least significant, so bytes 01 02 03 04 give 0x04030201; masking with
     * 0xff stops negative bytes from sign-extending over the higher bytes.
     */
    public static final int fromSwappedArray(byte[] aBuffer, int anOffset) {
    int retVal = 0;
    int value = 0;
    value = aBuffer[anOffset++] & 0xff;
    retVal |= value;
    value = aBuffer[anOffset++] & 0xff;
    retVal |= (value << 8);
    value = aBuffer[anOffset++] & 0xff;
    retVal |= (value << 16);
    value = aBuffer[anOffset] & 0xff;
    retVal |= (value << 24);
    return retVal;
    }
    /**
     * The pre-increment reads the low byte at anOffset+1 first, then the high byte at anOffset, so
     * bytes 12 34 give 0x1234.
     */
    public static final short shortfromUnswappedArray(byte[] aBuffer, int anOffset){
    short retVal = 0;
    int value = 0;
    value = aBuffer[++anOffset] & 0xff;
    retVal |= (short)value;
    value = aBuffer[anOffset-1] & 0xff;
    retVal |= (value << 8);
    return retVal;
    }
   /**
    * Most significant byte first, so bytes 01 02 03 04 give 0x01020304.
    */
   public static final int fromUnswappedArray(byte[] aBuffer, int anOffset){
     int retVal = 0;
     int value = 0;
     value = aBuffer[anOffset+3] & 0xff;
    retVal |= value;
     value = aBuffer[anOffset+2] & 0xff;
    retVal |= (value << 8);
     value = aBuffer[anOffset+1] & 0xff;
    retVal |= (value << 16);
     value = aBuffer[anOffset] & 0xff;
    retVal |= (value << 24);
    return retVal;
    }
    public static final void toSwappedArray(int aValue, byte[] aBuffer,
					    int anOffset) {
	// Zero reversed is still zero, so the swap is skipped for it.
	if (aValue != 0) {
	    aValue = Endian.swappedValue(aValue);
	}
	toUnswappedArray(aValue, aBuffer, anOffset);
    }

    public static final void shortToUnswappedArray(short aValue, byte[] aBuffer,
					    int anOffset) {
	// Both branches write the same bytes for zero, high byte first.
	if (aValue == 0) {
	    aBuffer[anOffset++] = (byte) 0;
	    aBuffer[anOffset++] = (byte) 0;	    
	} else {
	    aBuffer[anOffset++] = (byte) (aValue >>> 8);
	    aBuffer[anOffset] = (byte) aValue;
	}
    }

    /**
     * Writes the most significant byte first, e.g. 0x01020304 becomes 01 02 03 04.
     */
    public static final void toUnswappedArray(int aValue, byte[] aBuffer,
					    int anOffset) {
      if (aValue == 0) {
	  aBuffer[anOffset++] = (byte) 0;
	  aBuffer[anOffset++] = (byte) 0;	    
	  aBuffer[anOffset++] = (byte) 0;
	  aBuffer[anOffset++] = (byte) 0;	    
      } else {
	  aBuffer[anOffset++] = (byte) (aValue >>> 24);
	  aBuffer[anOffset++] = (byte) (aValue >>> 16);	    
	  aBuffer[anOffset++] = (byte) (aValue >>> 8);
	  aBuffer[anOffset] = (byte) aValue;
      }
    }
}
