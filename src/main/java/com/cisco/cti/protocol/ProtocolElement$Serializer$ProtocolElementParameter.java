/*
 * Serializes one nested element. A 12-byte header slot holds the absolute data offset, the nested
 * total size and the nested header size. The data region holds the nested element's complete
 * encoding, its header followed by its data. The nested serializer is built in the constructor, so
 * its sizes are fixed before write runs.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

final class ProtocolElement$Serializer$ProtocolElementParameter extends ProtocolElement$Serializer$SerializableParameter {
   private final ProtocolElement$Serializer serializer;
   final ProtocolElement$Serializer elementSerializer;

   ProtocolElement$Serializer$ProtocolElementParameter(ProtocolElement$Serializer s, ProtocolElement element) throws SerializationException {
      super(s);
      this.serializer = s;
      this.elementSerializer = element != null ? element.createSerializer() : null;
   }

   final int getHeaderSize() {
      return 12;
   }

   final int getDataSize() {
      // Counts both the nested header and the nested data, because writeTo lays out both here.
      // Example: a nested header of 8 and data of 5 give 13.
      return this.elementSerializer != null ? this.elementSerializer.getHeaderSize() + this.elementSerializer.getDataSize() : 0;
   }

   final void write(byte[] array, int headerOffset, int dataOffset) throws SerializationException {
      int offset = headerOffset;
      int dataPosition = dataOffset;
      Endian.toSwappedArray(dataOffset, array, headerOffset);
      offset += 4;
      Endian.toSwappedArray(this.getDataSize(), array, offset);
      offset += 4;
      // deserialize passes this header size as the length limit when it reads the nested element.
      Endian.toSwappedArray(this.elementSerializer != null ? this.elementSerializer.getHeaderSize() : 0, array, offset);
      offset += 4;
      if (this.elementSerializer != null) {
         // writeTo starts the nested data at dataPosition plus the nested header size, so the
         // nested offsets are absolute positions in the same array.
         this.elementSerializer.writeTo(array, dataPosition);
      }

   }
}
