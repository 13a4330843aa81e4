/*
 * Turns byte arrays into uppercase hex text for trace output, either in rows of sixteen bytes
 * grouped by four or as one unbroken string of digits. Both methods index the shared hexDigits
 * table with the high and low four bits of each byte.
 */
package com.cisco.services.CAPFClient.util;

public abstract class BytePrinter {

    private static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
					'9', 'A', 'B', 'C', 'D', 'E', 'F' };

    public static final String getString(byte b) {
	return BytePrinter.getString(new byte[] { b });
    }

    public static final String getString(byte[] bytes) {
	StringBuffer retVal = new StringBuffer();
	retVal.append("\n Bytes:");
	for(int i = 0; i < bytes.length; i++) {
	    // A newline before every sixteenth byte and a space before every fourth; an empty array
	    // gives only the header and the final newline.
	    if(i % 16 == 0) {
		retVal.append('\n');
	    }
	    if(i % 4 == 0) {
		retVal.append(' ');
	    }
	    // The shift sign-extends the byte, so the mask is what keeps the index in 0..15; 0xF3
	    // gives F then 3.
	    int v1 = (bytes[i] >>> 4) & 0xf;
	    int v2 = bytes[i] & 0xf;
	    retVal.append(hexDigits[v1]);
	    retVal.append(hexDigits[v2]);
	    retVal.append(' ');
	}
	retVal.append('\n');
	return retVal.toString();
    }

    /**
     * No separators, so {0x0A, 0xFF} gives "0AFF".
     */
    public static final String getStringFromBytes(byte[] bytes) {
	StringBuffer retVal = new StringBuffer();
	int v1 = 0;
	int v2 = 0;
	for(int i = 0; i < bytes.length; i++) {
	    v1 = (bytes[i] >>> 4) & 0xf;
	    v2 = bytes[i] & 0xf;
	    retVal.append(hexDigits[v1]);
	    retVal.append(hexDigits[v2]);
	}
	return retVal.toString();
    }
}
