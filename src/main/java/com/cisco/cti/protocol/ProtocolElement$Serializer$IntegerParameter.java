/*
 * Writes one int straight into its 4-byte header slot with no data region. Booleans take the same
 * route as -1 or 0 through addBoolean.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

final class ProtocolElement$Serializer$IntegerParameter extends ProtocolElement$Serializer$SerializableParameter {
   private final ProtocolElement$Serializer serializer;
   final int value;

   ProtocolElement$Serializer$IntegerParameter(ProtocolElement$Serializer s, int value) {
      super(s);
      this.serializer = s;
      this.value = value;
   }

   final int getHeaderSize() {
      return 4;
   }

   final int getDataSize() {
      return 0;
   }

   final void write(byte[] array, int headerOffset, int dataOffset) throws SerializationException {
      // dataOffset is not used, because nothing goes into the data region.
      Endian.toSwappedArray(this.value, array, headerOffset);
   }
}
