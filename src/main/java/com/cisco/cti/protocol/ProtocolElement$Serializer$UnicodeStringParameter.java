/*
 * Serializes a UnicodeString. A 16-byte header slot holds the absolute data offset, the byte
 * length, the count and sizeofElement. The text is copied into the data region as two bytes per
 * char, low byte first.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

final class ProtocolElement$Serializer$UnicodeStringParameter extends ProtocolElement$Serializer$SerializableParameter {
   private final ProtocolElement$Serializer serializer;
   final UnicodeString string;

   ProtocolElement$Serializer$UnicodeStringParameter(ProtocolElement$Serializer s, UnicodeString string) {
      super(s);
      this.serializer = s;
      this.string = string;
   }

   final int getHeaderSize() {
      return 16;
   }

   final int getDataSize() {
      // Two bytes per char of unicodedisplayName, so 5 chars give 10 bytes. A null string or null
      // text gives 0.
      return this.string == null ? 0 : (this.string.unicodedisplayName != null ? this.string.unicodedisplayName.length() * 2 : 0);
   }

   final void write(byte[] array, int headerOffset, int dataOffset) throws SerializationException {
      int offset = headerOffset;
      int dataPosition = dataOffset;
      Endian.toSwappedArray(dataOffset, array, headerOffset);
      offset += 4;
      Endian.toSwappedArray(this.getDataSize(), array, offset);
      offset += 4;
      Endian.toSwappedArray(this.string != null ? this.string.count : 0, array, offset);
      offset += 4;
      // count and sizeofElement are copied from the UnicodeString unchanged. When reading,
      // readUnicodeString takes count - 1 two-byte units.
      Endian.toSwappedArray(this.string != null ? this.string.sizeofElement : 0, array, offset);
      if (this.string != null) {
         // utf16BytesOf returns length * 2 + 2 bytes, ending in a zero pair. Only getDataSize()
         // bytes are copied, so that trailing pair is not written.
         System.arraycopy(ProtocolElement.utf16BytesOf(ProtocolElement$Serializer.getElement(this.serializer), this.string.unicodedisplayName), 0, array, dataPosition, this.getDataSize());
      }

   }
}
