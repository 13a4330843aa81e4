/*
 * Writes a call handle inline into its 8 header bytes as callManagerID followed by callLegID, and
 * puts nothing in the data region. It serves both handle fields and the entries of handle arrays.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

final class ProtocolElement$Serializer$ClientCallHandleParameter extends ProtocolElement$Serializer$SerializableParameter {
   private final ProtocolElement$Serializer serializer;
   final ClientCallHandle handle;

   public ProtocolElement$Serializer$ClientCallHandleParameter(ProtocolElement$Serializer s, ClientCallHandle handle) {
      super(s);
      this.serializer = s;
      this.handle = handle;
   }

   final int getHeaderSize() {
      return 8;
   }

   final int getDataSize() {
      return 0;
   }

   final void write(byte[] array, int headerOffset, int dataOffset) throws SerializationException {
      int offset = headerOffset;
      // A null handle writes nothing, so those 8 bytes keep whatever the target array already
      // held.
      if (this.handle != null) {
         Endian.toSwappedArray(this.handle.callManagerID, array, offset);
         offset += 4;
         Endian.toSwappedArray(this.handle.callLegID, array, offset);
      }

   }
}
