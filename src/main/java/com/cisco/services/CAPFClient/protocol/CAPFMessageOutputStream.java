/*
 * Wraps an OutputStream as a DataOutputStream and writes a CAPF message by letting the message
 * serialize itself onto this stream. It holds the stream's lock so that whole messages from
 * different threads do not interleave.
 */
package com.cisco.services.CAPFClient.protocol;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CAPFMessageOutputStream extends DataOutputStream {

	private byte[] buffer = null;

	public CAPFMessageOutputStream(OutputStream out) {
		super(out);
	}

	public final synchronized void write(CAPFMessage msg) throws IOException {

		msg.write(this);

	}

	final void setBuffer(byte[] buffer2) {
		buffer = buffer2;
	}

}
