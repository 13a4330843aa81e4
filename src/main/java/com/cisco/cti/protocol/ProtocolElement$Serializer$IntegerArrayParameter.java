/*
 * Writes an int array that addIntArray has already turned into bytes. A 16-byte header slot holds
 * the absolute data offset, the byte length, the element count and a fixed element size of 4. The
 * bytes are then copied into the data region.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

final class ProtocolElement$Serializer$IntegerArrayParameter extends ProtocolElement$Serializer$SerializableParameter {
   private final ProtocolElement$Serializer serializer;
   final byte[] bytes;
   /**
    * Number of ints, not bytes. Example: 3 ints give count 3 and a data size of 12.
    */
   final int count;

   ProtocolElement$Serializer$IntegerArrayParameter(ProtocolElement$Serializer s, byte[] bytes, int count) {
      super(s);
      this.serializer = s;
      this.bytes = bytes;
      this.count = count;
   }

   final int getHeaderSize() {
      return 16;
   }

   final int getDataSize() {
      return this.bytes != null ? this.bytes.length : 0;
   }

   final void write(byte[] array, int headerOffset, int dataOffset) throws SerializationException {
      int offset = headerOffset;
      int dataPosition = dataOffset;
      Endian.toSwappedArray(dataOffset, array, headerOffset);
      offset += 4;
      Endian.toSwappedArray(this.getDataSize(), array, offset);
      offset += 4;
      Endian.toSwappedArray(this.count, array, offset);
      offset += 4;
      // deserialize skips this element-size word and always reads 4-byte ints.
      Endian.toSwappedArray(4, array, offset);
      offset += 4;
      if (this.bytes != null) {
         System.arraycopy(this.bytes, 0, array, dataPosition, this.bytes.length);
      }

   }
}
