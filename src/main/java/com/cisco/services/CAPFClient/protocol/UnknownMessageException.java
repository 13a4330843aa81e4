/*
 * Checked exception for a message whose ID is not recognized. It keeps the message so that its ID,
 * session ID and serialized bytes can be reported.
 */
package com.cisco.services.CAPFClient.protocol;

/*
* UnknownMessageException represents the exception that is thrown when the message ID
* is not recognizable
*
* this exception has methods suitable to log debug information
*/

public class UnknownMessageException extends Exception {
    private CAPFMessage message;

    public UnknownMessageException(CAPFMessage msg) {
     	// Reads msg fields for the text, so a null msg throws NullPointerException here.
     	super("CAPF Unknown message messageID= " +msg.messageID+
     						   " SessionId=" +msg.sessionId);
     	message = msg;
     }

     /**
      * Both getters widen the stored message fields to int.
      */
     public final int getMessageID() {
     	return message.messageID;
     }

     public final int getSessionId() {
     	return message.sessionId;
     }

     /**
      * Serializes the message again each time it is called. If that fails, the exception's text,
      * encoded with the platform default charset, is dumped instead, so the output still carries
      * details.
      */
     public final String toString() {    
     		byte[] bytes = null;
     		try {
     					bytes = message.serialize();
			} catch ( Exception ex ) {
					bytes = ex.toString().getBytes();
			}
     		String errString = super.toString();
			if ( bytes == null) {
				return errString;
			}
	   		final StringBuffer buf = new StringBuffer();
    		buf.append(errString);
			buf.append("\n"+" Bytes:");
			char[] hexArray = { '0','1','2','3','4','5','6','7','8','9',
								'A','B','C','D','E','F'	};                    		

			// The dump has 16 bytes per line, a space before each group of 4, and each byte as two
			// uppercase hex digits taken from its masked high and low nibbles.
			for (int i = 0;i<bytes.length;i++) {
				if (i%16 == 0 ) {
					buf.append('\n');
				}
				if (i%4 == 0) {
					buf.append(' ');
				}
				int upper = (bytes[i]>>>4) & (0xf);
				int lower = (bytes[i]) & (0xf);
				buf.append(hexArray[upper]);
				buf.append(hexArray[lower]);
				buf.append(' ');
			}			
			buf.append('\n');           		
	   		return buf.toString();   		
     }
}
