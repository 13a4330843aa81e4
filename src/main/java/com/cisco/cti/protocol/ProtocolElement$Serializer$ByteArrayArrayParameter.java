/*
 * Encodes an array of byte arrays in two parts. A 12-byte header slot holds the absolute data
 * offset, the total data size and the element count. The data region starts with an 8-byte
 * (offset, length) table entry per element, followed by all element bytes back to back. The
 * constructor sums the sizes up front, so the serializer can total them before write is called.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

final class ProtocolElement$Serializer$ByteArrayArrayParameter extends ProtocolElement$Serializer$SerializableParameter {
   private final ProtocolElement$Serializer serializer;
   /**
    * Total byte count of all elements. It stays 0 when the array is null.
    */
   int bytesSize;
   final int headerSize;
   final byte[][] bytesArray;

   ProtocolElement$Serializer$ByteArrayArrayParameter(ProtocolElement$Serializer s, byte[][] bytesArray) {
      super(s);
      this.serializer = s;
      this.bytesArray = bytesArray;
      if (bytesArray == null) {
         this.headerSize = 0;
      } else {
         for(int i = 0; i < bytesArray.length; ++i) {
            this.bytesSize += bytesArray[i].length;
         }
         // Size of the per-element table that opens the data region, at 8 bytes per element.
         // Example: elements of 3 and 5 bytes give headerSize 16, bytesSize 8 and a data size of
         // 24.
         this.headerSize = bytesArray.length * 8;
      }

   }

   final int getHeaderSize() {
      return 12;
   }

   final int getDataSize() {
      return this.headerSize + this.bytesSize;
   }

   final void write(byte[] array, int headerOffset, int dataOffset) throws SerializationException {
      int offset = headerOffset;
      int dataPosition = dataOffset;
      // Element bytes start just past the table, and each table entry records their absolute
      // position. Example: dataOffset 100 with two elements puts the table at 100..115 and the
      // first element's bytes at 116.
      int valueOffset = dataOffset + this.headerSize;
      Endian.toSwappedArray(dataOffset, array, headerOffset);
      offset += 4;
      Endian.toSwappedArray(this.getDataSize(), array, offset);
      offset += 4;
      Endian.toSwappedArray(this.bytesArray != null ? this.bytesArray.length : 0, array, offset);
      offset += 4;
      if (this.bytesArray != null) {
         for(int j = 0; j < this.bytesArray.length; ++j) {
            byte[] bytes = this.bytesArray[j];
            Endian.toSwappedArray(valueOffset, array, dataPosition);
            dataPosition += 4;
            Endian.toSwappedArray(bytes.length, array, dataPosition);
            dataPosition += 4;
            System.arraycopy(bytes, 0, array, valueOffset, bytes.length);
            valueOffset += bytes.length;
         }
      }

   }
}
