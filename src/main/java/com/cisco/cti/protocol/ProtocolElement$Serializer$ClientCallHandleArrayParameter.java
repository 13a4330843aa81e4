/*
 * Encodes an array of call handles. A 16-byte header slot holds the offset, data size, count and
 * entry size, and the data region holds each handle's two ints back to back. Each handle is
 * wrapped in a ClientCallHandleParameter, whose 8-byte inline layout becomes one table entry, and
 * the count and entry size are fixed in the constructor.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

final class ProtocolElement$Serializer$ClientCallHandleArrayParameter extends ProtocolElement$Serializer$SerializableParameter {
   private final ProtocolElement$Serializer serializer;
   final ProtocolElement$Serializer$ClientCallHandleParameter[] parameters;
   /**
    * count and entrySize stay 0 for a null or empty array, so both header words and the data size
    * come out as 0.
    */
   int count;
   int entrySize;

   ProtocolElement$Serializer$ClientCallHandleArrayParameter(ProtocolElement$Serializer s, ClientCallHandle[] handles) {
      super(s);
      this.serializer = s;
      if (handles == null) {
         this.parameters = null;
      } else {
         this.parameters = new ProtocolElement$Serializer$ClientCallHandleParameter[handles.length];

         for(int i = 0; i < handles.length; ++i) {
            this.parameters[i] = new ProtocolElement$Serializer$ClientCallHandleParameter(s, handles[i]);
         }

         if (this.parameters.length > 0) {
            // The entry size comes from the wrapper's header size, which is always 8.
            this.entrySize = this.parameters[0].getHeaderSize();
            this.count = this.parameters.length;
         } else {
            this.entrySize = 0;
            this.count = 0;
         }
      }

   }

   final int getHeaderSize() {
      return 16;
   }

   final int getDataSize() {
      // Example: 3 handles give 3 * 8 = 24 bytes.
      return this.count * this.entrySize;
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
      Endian.toSwappedArray(this.entrySize, array, offset);
      offset += 4;
      if (this.parameters != null) {
         for(int j = 0; j < this.parameters.length; ++j) {
            // A wrapper's data size is 0, so it writes its 8 bytes at dataPosition. The position
            // then moves on by 8 + 0 per handle.
            this.parameters[j].write(array, dataPosition, dataPosition);
            dataPosition += this.parameters[j].getHeaderSize() + this.parameters[j].getDataSize();
         }
      }

   }
}
