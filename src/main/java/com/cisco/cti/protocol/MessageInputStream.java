/*
 * Wraps an input stream for reading whole protocol messages. It owns the scratch buffer that
 * Message.read fills and may replace with a larger one. Constructing a stream also loads and
 * initializes MessageID, so its class table is ready before the first read.
 */
package com.cisco.cti.protocol;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An adapter for the Java stream classes that provides methods for reading a
 * CTI protocol message from a stream.
 */
public class MessageInputStream
   extends DataInputStream
{
   /**
    * Starts at the default size. Message.read may replace it through setBuffer with a larger
    * array, which then stays for the life of the stream.
    */
   private byte[] buffer = new byte[Message.DEFAULT_SCRATCH_BUFFER_SIZE];

   /**
    * Class.forName initializes MessageID when a stream is constructed, and the result is cached in
    * the static field. If the class cannot be found, construction fails with NoClassDefFoundError.
    */
   final Class messageIDClass = (messageIDClassCache == null ? (messageIDClassCache = loadClassByName("com.cisco.cti.protocol.MessageID")) : messageIDClassCache);
   static Class messageIDClassCache;

   /**
    * Constructs a <code>MessageInputStream</code> from an <code>InputStream</code>.
    * @param in the stream
    */
   public MessageInputStream(InputStream in)
   {
      super(in);
   }

   /**
    * Reads and returns a <code>Message</code> object.
    */
   public final synchronized Message readMessage()
      throws IOException
   {
      // Synchronized so that two threads cannot interleave reads of one message or share the
      // single scratch buffer at the same time.
      return Message.read(this);
   }

   final byte[] getBuffer()
   {
      return buffer;
   }

   final void setBuffer(byte[] buffer)
   {
      this.buffer = buffer;
   }

   private static final java.lang.Class loadClassByName(java.lang.String className)
   {
      try
      {
         return java.lang.Class.forName(className);
      }
      catch (java.lang.ClassNotFoundException exception)
      {
         throw new java.lang.NoClassDefFoundError(exception.getMessage());
      }
   }
}
