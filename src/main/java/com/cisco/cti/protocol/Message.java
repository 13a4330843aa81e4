/*
 * Frames every protocol message with a fixed 32-byte header of eight 4-byte words. write asks the
 * subclass's serializer for its fixed and variable sizes, fills the header and body into the
 * stream's scratch buffer, and sends it all in one call. read fills that buffer from the input
 * stream, checks the cookie and sizes, reads the rest, finds the concrete class by message ID and
 * lets the new object deserialize itself from the buffer. Both sides grow the stream's buffer when
 * a message does not fit and store the larger one back for reuse.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

import java.io.IOException;

/**
 * An abstract superclass representing a CTI protocol message.
 */
public abstract class Message
   extends ProtocolElement
{
   /**
    * ID identifying the message type; used as index into the message
    * class table of the <code>MessageID</code> class.
    */
   final transient int messageID;

   Message(int messageID)
   {
      this.messageID = messageID;
   }

   /**
    * Eight 4-byte words: length, a zero word, magic cookie, protocol version, message ID, header
    * size, fixed size and variable size.
    */
   static final int HEADERSIZE = 32;

   static final int MAGIC_COOKIE = 0xFFFFDDDD;

   static final int PROTOCOL_VERSION = 0x00080000;

   /**
    * Initial scratch buffer size, 4128 bytes, for both stream classes. Larger messages cause a
    * bigger buffer to be allocated and kept.
    */
   static final int DEFAULT_SCRATCH_BUFFER_SIZE = 0x1020;

   /**
    * Writes this <code>Message</code> to a <code>MessageOutputStream</code>.
    * @param out the message output stream
    */
   public final void write(MessageOutputStream out)
      throws SerializationException, IOException
   {
      ProtocolElement$Serializer s = createSerializer();
      // For example, a serializer header size of 20 and a data size of 12 give 32 + 20 + 12 = 64
      // bytes in total.
      int totalSize = HEADERSIZE + s.getHeaderSize() + s.getDataSize();

      byte[] buffer = out.getBuffer();
      // A larger buffer is stored back into the stream, so later messages of that size need no new
      // allocation. Smaller messages reuse the bigger buffer.
      if (buffer.length < totalSize)
         out.setBuffer(buffer = new byte[totalSize]);
      int i = 0;
      // The first word is the total minus the first two 4-byte words. For the 64-byte example it
      // is 56.
      Endian.toSwappedArray((totalSize - 8), buffer, i);
      i += 4;
      Endian.toSwappedArray(0, buffer, i);
      i += 4;
      Endian.toSwappedArray(MAGIC_COOKIE, buffer, i);
      i += 4;
      Endian.toSwappedArray(PROTOCOL_VERSION, buffer, i);
      i += 4;
      Endian.toSwappedArray(messageID, buffer, i);
      i += 4;
      Endian.toSwappedArray(HEADERSIZE, buffer, i);
      i += 4;
      // The serializer's header size is the field that read treats as fixedSize, and its data size
      // is varSize.
      Endian.toSwappedArray(s.getHeaderSize(), buffer, i);
      i += 4;
      Endian.toSwappedArray(s.getDataSize(), buffer, i);
      i += 4;
      // Writes the body straight after the 32-byte header, at offset 32.
      s.writeTo(buffer, i);
      // Writes only the first totalSize bytes, because the buffer may be longer and hold old data
      // past that point.
      out.write(buffer, 0, totalSize);
   }

   /**
    * Deserialization factory method for creating a message object from an
    * input stream.
    * @param in the message input stream
    * @exception DeserializationException if a deserialization error occurred
    */
   public static final Message read(MessageInputStream in)
      throws DeserializationException, IOException
   {
      byte[] buffer = null;
      int bytesRead = 0;
      try
      {
         buffer = in.getBuffer();
         int i = 0;
         // A single read may return fewer bytes than asked for, so this loop repeats until all 32
         // header bytes are in. It throws on end of stream rather than parse a partial header.
         int bytesToRead = HEADERSIZE;
         while (i < bytesToRead)
         {
            int n = in.read(buffer, i, bytesToRead - i);
            if (n == -1)
               throw new DeserializationException("EOF while reading message header");
            i += n;
         }
         bytesRead += HEADERSIZE;
         int bufferIndex = 0;
         // the first two header words are not checked
         Endian.fromSwappedArray(buffer, bufferIndex);
         bufferIndex += 4;
         Endian.fromSwappedArray(buffer, bufferIndex);
         bufferIndex += 4;
         int magicCookie = Endian.fromSwappedArray(buffer, bufferIndex);
         bufferIndex += 4;
         // Only this word is checked against an exact value. A mismatch means the stream is out of
         // frame, and the exception reports the value that was found.
         if (magicCookie != MAGIC_COOKIE)
            throw new DeserializationException("invalid magic cookie: 0x" + Integer.toHexString(magicCookie));
         // protocol version is not checked
         Endian.fromSwappedArray(buffer, bufferIndex);
         bufferIndex += 4;
         int messageID = Endian.fromSwappedArray(buffer, bufferIndex);
         bufferIndex += 4;
         int headerSize = Endian.fromSwappedArray(buffer, bufferIndex);
         bufferIndex += 4;
         // A header shorter than 32 bytes would make bytesToRead below negative and put the body
         // offset inside the header itself.
         if (headerSize < HEADERSIZE)
            throw new DeserializationException("invalid header field headerSize: " + headerSize);
         int fixedSize = Endian.fromSwappedArray(buffer, bufferIndex);
         bufferIndex += 4;
         if (fixedSize < 0)
            throw new DeserializationException("invalid header field fixedSize: " + fixedSize);
         int varSize = Endian.fromSwappedArray(buffer, bufferIndex);
         bufferIndex += 4;
         if (varSize < 0)
            throw new DeserializationException("invalid header field varSize: " + varSize);
         // Summed as long so that an overflow can be seen. For example, headerSize 32 plus
         // fixedSize 0x7FFFFFF0 exceeds Integer.MAX_VALUE, which as int arithmetic would wrap
         // around to a negative size.
         long totalSize = (long) headerSize + (long) fixedSize + (long) varSize;
         if (totalSize > Integer.MAX_VALUE)
            throw new DeserializationException("invalid message size: " + totalSize);

         // Counts the bytes still to read after the 32 already read, including any header bytes
         // beyond 32. For example, headerSize 32, fixedSize 40 and varSize 10 give bytesToRead 50
         // and byteSize 82.
         bytesToRead = headerSize - HEADERSIZE + fixedSize + varSize;
         int byteSize = headerSize + fixedSize + varSize;
         // The old contents are copied across so that the header bytes already read survive in the
         // new buffer. The new buffer is stored in the stream for reuse.
         if (buffer.length < byteSize)
         {
            byte[] copyBuf = buffer;
            in.setBuffer(buffer = new byte[byteSize]);
            System.arraycopy(copyBuf, 0, buffer, 0, copyBuf.length);
         }

         i = 0;
         while (i < bytesToRead)
         {
            // Reading continues from bufferIndex, which is 32 after the header words, so the body
            // lands directly after them. bytesRead counts only the bytes actually received.
            int n = in.read(buffer, bufferIndex + i, bytesToRead - i);
            if (n == -1)
               throw new DeserializationException("EOF while reading message body");
            i += n;
            bytesRead += n;
         }

         Class messageClass = null;
         try
         {
            // Both an index outside the table and an empty entry for an ID inside it are reported
            // as UnknownMessageException, together with the bytes received so far.
            messageClass = MessageID.calculateSerializableFields[messageID];
         }
         catch (ArrayIndexOutOfBoundsException e)
         {
            throw new UnknownMessageException(messageID, buffer, bytesRead);
         }
         if (messageClass == null)
            throw new UnknownMessageException(messageID, buffer, bytesRead);

         Message message = null;
         try
         {
            message = (Message) messageClass.newInstance();
         }
         catch (java.lang.NoSuchMethodError e)
         {
            throw new DeserializationException("constructor for " + messageClass + " is not public");
         }
         // Passes the buffer with headerSize and fixedSize, which is enough to locate the fixed
         // part at headerSize and the variable part at headerSize + fixedSize.
         message.deserialize(buffer, headerSize, fixedSize);
         return message;
      }
      catch (Exception e)
      {
         // Any DeserializationException, including those thrown above, gets the buffer and the
         // count of bytes received before it is rethrown, so the raw message can be inspected.
         if (e instanceof DeserializationException)
         {
            DeserializationException d = (DeserializationException) e;
            d.setAssociatedBytes(buffer, bytesRead);
            throw d;
         }
         // I/O failures from the underlying stream pass through unchanged, so callers can tell a
         // broken connection apart from a malformed message.
         if (e instanceof IOException)
         {
            throw (IOException) e;
         }
         // Any other exception, such as one from newInstance or from a subclass's deserialize, is
         // wrapped with its text and the received bytes.
         DeserializationException d = new DeserializationException(e.toString());
         d.setAssociatedBytes(buffer, bytesRead);
         throw d;
      }
   }

   static public final void loadClasses()
   {
   }
}
