/*
 * Reads through to the wrapped stream and turns each bare LF into CR LF. A small state field
 * remembers whether the last byte was CR or an LF is still owed. Bulk reads call the single-byte
 * read, and available() counts the owed LF.
 */
package com.cisco.services.TFTPClient;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ToNetASCIIInputStream extends FilterInputStream
{
	// 0: nothing pending, 1: last char returned was CR, 2: LF pending after an inserted CR
	private int pushedBack_char;

	public ToNetASCIIInputStream(InputStream in) { 
		super(in); 
		pushedBack_char = 0; 
	}

	public final int read() throws IOException {
		// An LF owed from the last call is returned before any new input is read.
		if(pushedBack_char == 2) {
			pushedBack_char = 0;
			return 10;
		}
		
		
		int ch = in.read();
		switch(ch)
		{
		case 10: // '\n'
			// For "a\n" the reads give 'a', 13, 10. For "\r\n" the LF follows a CR, so the bytes
			// are 13, 10 with nothing inserted.
			if(pushedBack_char != 1) {
				pushedBack_char = 2;
				return 13;
			}
			break;

		case 13: // '\r'
			pushedBack_char = 1;
			return 13;
		}
		
		pushedBack_char = 0;
		return ch;
	}

	public final int read(byte buffer[]) throws IOException {
		return read(buffer, 0, buffer.length);
	}

	public final int read(byte buffer[], int offset, int length) throws IOException {
		if(length < 1)
		{
			return 0;
		}
		
		
		// The request is cut to what is available, but to no less than 1. This way a read blocks
		// for at most one byte.
		int avail = available();
		if(length > avail)
		{
			length = avail;
		}
		if(length < 1)
		{
			length = 1;
		}
		
		int ch;
		if((ch = read()) == -1)
		{
			return -1;
		}
		
		int start = offset;
		do {
			buffer[offset++] = (byte)ch;
		} while(--length > 0 && (ch = read()) != -1);
		
		return offset - start;
	}

	public final boolean markSupported() {
		return false;
	}

	public final int available() throws IOException {
		int avail = in.available();
		if(pushedBack_char == 2)
		{
			return avail + 1;
		}
		return avail;
	}
}
