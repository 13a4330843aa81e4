/*
 * Checked exception for an information element ID that is not recognized. It keeps the ID and up
 * to length bytes of the source, and its toString appends those bytes as a hex dump.
 */
package com.cisco.services.CAPFClient.protocol;

/*
* UnknownCAPFIEExeption represents the exception that is thrown when an information
* element ID is not recognizable
*
* this exception has methods suitable to log debug information
*/

public class UnknownCAPFIEExeption extends Exception {
   private  byte[] data;
    private  byte ieid;
    private short length;

    /**
     * The copy is limited to the bytes source actually holds. For example, with a 10-byte source,
     * a start of 6 and a length of 8, the copy gets 4 bytes. A negative start or one past the end
     * gives an empty copy.
     */
    public UnknownCAPFIEExeption(byte id, byte[] source, int start , short length) {
     	super("CAPF Unknown Information Element ieid="+id);
     	ieid = id;
	int available = (start < 0) ? 0 : Math.max(0, Math.min(length, source.length - start));
	data = new byte[available];
	if (available > 0) {
     		System.arraycopy(source,start,data,0,available);
	}

     	              // The length field keeps the count actually copied, not the requested
     	              // length, so the dump loop stays within data.
     	              this.length = (short) available;

     }
 
     public final String toString() {  
     		String errString = super.toString();
					
			if ( data == null) {
				return errString;
			}
	   		final StringBuffer buf = new StringBuffer();
    		buf.append(errString);
			buf.append("\n"+" Bytes:");
			char[] hexArray = { '0','1','2','3','4','5','6','7','8','9',
								'A','B','C','D','E','F'	};                    		

			// The dump format matches DeserializationException: 16 bytes per line, a space before
			// each group of 4, and two uppercase hex digits per byte.
			for (int i = 0;i<length;i++) {
				if (i%16 == 0 ) {
					buf.append('\n');
				}
				if (i%4 == 0) {
					buf.append(' ');
				}
				int upper = (data[i]>>>4) & (0xf);
				int lower = (data[i]) & (0xf);
				buf.append(hexArray[upper]);
				buf.append(hexArray[lower]);
				buf.append(' ');
			}			
			buf.append('\n');           		
	   		return buf.toString();   		
     }

}
