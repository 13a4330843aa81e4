/*
 * Writes LF as CR LF unless a CR came just before it. Every write path goes through the
 * synchronized write(int).
 */
package com.cisco.services.TFTPClient;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ToNetASCIIOutputStream extends FilterOutputStream
{
	// true when the last byte written was CR
	private boolean atBeginningOfLine = false;

	public ToNetASCIIOutputStream(OutputStream out) { super(out); }

	public final synchronized void write(int ch) throws IOException
	{
		switch(ch)
		{
		case 10: // '\n'
			// For "\r\n" the output is 13, 10, and for "x\n" it is 'x', 13, 10.
			if(!atBeginningOfLine) {
				out.write(13);
			}
			break;

		case 13: // '\r'
			atBeginningOfLine = true;
			out.write(13);
			return;

		}
		atBeginningOfLine = false;
		out.write(ch);
	}

	public final synchronized void write(byte buffer[]) throws IOException
	{
		write(buffer, 0, buffer.length);
	}

	public final synchronized void write(byte buffer[], int offset, int length)  throws IOException
	{
		while(length-- > 0) { 
			// The byte is widened to a sign-extended int. Values 10 and 13 still match the cases,
			// and bytes of 0x80 and above fall through to out.write.
			write(buffer[offset++]);
		} 		
	}
}
