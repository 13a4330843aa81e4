/*
 * Wraps an output stream for writing whole protocol messages. It owns the scratch buffer in which
 * Message.write builds each message and may replace with a larger one.
 */
package com.cisco.cti.protocol;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An adapter for the Java stream classes that provides methods for writing a
 * CTI protocol message to a stream.
 */
public class MessageOutputStream
   extends DataOutputStream
{
   /**
    * Grows through setBuffer when a message is larger, and the larger array is then kept.
    */
   private byte[] buffer = new byte[Message.DEFAULT_SCRATCH_BUFFER_SIZE];

   /**
    * Constructs a <code>MessageOutputStream</code> from an <code>OutputStream</code>.
    * @param out the stream
    */
   public MessageOutputStream(OutputStream out)
   {
      super(out);
   }

   /**
    * Writes a <code>Message</code>.
    * @param message the message
    */
   public final synchronized void write(Message message)
      throws IOException
   {
      // Synchronized so that two threads cannot fill the one scratch buffer at once or interleave
      // their bytes on the underlying stream.
      message.write(this);
   }

   final byte[] getBuffer()
   {
      return buffer;
   }

   final void setBuffer(byte[] buffer)
   {
      this.buffer = buffer;
   }
}
