/*
 * Encodes a byte array as an 8-byte header slot and a data region. The slot holds the absolute
 * data offset and the byte count, and the bytes are copied into the data region. A null array is
 * written as an offset with length 0, and nothing is copied.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

final class ProtocolElement$Serializer$ByteArrayParameter extends ProtocolElement$Serializer$SerializableParameter {
   private final ProtocolElement$Serializer serializer;
   final byte[] bytes;

   ProtocolElement$Serializer$ByteArrayParameter(ProtocolElement$Serializer s, byte[] bytes) {
      super(s);
      this.serializer = s;
      this.bytes = bytes;
   }

   final int getHeaderSize() {
      return 8;
   }

   final int getDataSize() {
      return this.bytes != null ? this.bytes.length : 0;
   }

   final void write(byte[] array, int headerOffset, int dataOffset) throws SerializationException {
      int offset = headerOffset;
      int dataPosition = dataOffset;
      // The offset is written even when there are no bytes. The reader skips any field whose
      // length word is 0.
      Endian.toSwappedArray(dataOffset, array, headerOffset);
      offset += 4;
      Endian.toSwappedArray(this.getDataSize(), array, offset);
      offset += 4;
      if (this.bytes != null) {
         System.arraycopy(this.bytes, 0, array, dataPosition, this.bytes.length);
      }

   }
}
