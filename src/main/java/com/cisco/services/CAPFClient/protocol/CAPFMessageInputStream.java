/*
 * Wraps an InputStream as a DataInputStream and reads one whole CAPF message at a time by passing
 * itself to CAPFMessage.read. It also holds a 0x1008-byte scratch array that package code can read
 * or replace through getBuffer and setBuffer.
 */
package com.cisco.services.CAPFClient.protocol;

import com.cisco.services.CAPFClient.client.CAPFClientMgr;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CAPFMessageInputStream extends DataInputStream {

	private byte[] buffer = new byte[0x1008];
        /**
         * Resolving CAPFMessageID by name forces its static initializer, and with it every message
         * class, to load when the first stream is built. The static cache keeps later instances
         * from loading it again.
         */
        final Class messageIdClass = messageIdClassCache == null ? (messageIdClassCache =
                        loadClass("com.cisco.services.CAPFClient.protocol.CAPFMessageID"))
                        : messageIdClassCache;
        static Class messageIdClassCache;

	public CAPFMessageInputStream(InputStream in) {
		super(in);
	}

	/**
	 * Holds this stream's lock for the whole parse, so two threads calling readMessage cannot
	 * interleave their reads. Tracing is built only when debug tracing is enabled.
	 */
	public final synchronized CAPFMessage readMessage() throws IOException {
		if (CAPFClientMgr.out.capfDebugTraceEnabled()) {
			CAPFClientMgr.out.capfDebugTrace(this +": CAPFMessageInputStream.readMessage ");
		}

		return CAPFMessage.read(this);
	}

	final byte[] getBuffer() {
		return buffer;
	}

	final void setBuffer(byte[] buffer2) {
		buffer = buffer2;
	}

     private static final Class loadClass(String name) {
         try {
             return Class.forName(name);
         } catch (ClassNotFoundException e) {
             throw new NoClassDefFoundError(e.getMessage());
         }
     }
}
