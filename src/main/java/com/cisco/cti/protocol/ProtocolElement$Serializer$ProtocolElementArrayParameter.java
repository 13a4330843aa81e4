/*
 * Serializes an array of nested elements that all share one class. A 16-byte header slot holds the
 * offset, data size, count and per-element header size. The data region holds a table of every
 * element's header, followed by all element data areas in the same order. The constructor builds
 * each element's serializer up front so all sizes are known before write, and it rejects mixed
 * classes.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

final class ProtocolElement$Serializer$ProtocolElementArrayParameter extends ProtocolElement$Serializer$SerializableParameter {
   private final ProtocolElement$Serializer serializer;
   final ProtocolElement$Serializer[] serializers;
   /**
    * Header size of the elements. Only the first non-zero value is kept, and the header table is
    * spaced by it.
    */
   int elementHeaderSize;
   /**
    * Sum of all element data sizes, excluding their headers.
    */
   int elementsDataSize;

   ProtocolElement$Serializer$ProtocolElementArrayParameter(ProtocolElement$Serializer s, ProtocolElement[] elements) throws SerializationException {
      super(s);
      serializer = s;
      Class elementClass;
      if (elements == null) {
         serializers = null;
         return;
      }
      serializers = new ProtocolElement$Serializer[elements.length];
      elementClass = null;
      if (elements.length > 0) {
         // Each element's serializer must report this exact Class object, so a subclass instance
         // also fails the check. For an empty array the value stays null and the loop never runs.
         elementClass = elements[0].getClass();
      }
      for(int j = 0; j < elements.length; ++j) {
         ProtocolElement$Serializer elementSerializer = elements[j].createSerializer();
         if (elementHeaderSize == 0) {
            elementHeaderSize = elementSerializer.getHeaderSize();
         }

         if (elementSerializer.getElementClass() != elementClass) {
            throw new SerializationException(elementSerializer, "element is not the same type as the rest of the array");
         }

         this.serializers[j] = elementSerializer;
         elementsDataSize += elementSerializer.getDataSize();
      }

   }

   final int getHeaderSize() {
      return 16;
   }

   final int getDataSize() {
      // Example: 3 elements with 12-byte headers and data sizes 4, 0 and 8 give 36 + 12 = 48
      // bytes.
      return this.serializers == null ? 0 : this.elementHeaderSize * this.serializers.length + this.elementsDataSize;
   }

   final void write(byte[] array, int headerOffset, int dataOffset) throws SerializationException {
      int offset = headerOffset;
      int dataPosition = dataOffset;
      int valueOffset = 0;
      if (this.serializers != null) {
         // Element data starts past the header table. With dataOffset 200 and the example above,
         // it starts at 236.
         valueOffset = dataOffset + this.elementHeaderSize * this.serializers.length;
      }

      Endian.toSwappedArray(dataOffset, array, headerOffset);
      offset += 4;
      Endian.toSwappedArray(this.getDataSize(), array, offset);
      offset += 4;
      Endian.toSwappedArray(this.serializers != null ? this.serializers.length : 0, array, offset);
      offset += 4;
      Endian.toSwappedArray(this.elementHeaderSize, array, offset);
      offset += 4;
      if (this.serializers != null) {
         for(int j = 0; j < this.serializers.length; ++j) {
            ProtocolElement$Serializer elementSerializer = this.serializers[j];
            // writeBody puts the element's header in the shared table at dataPosition and its data
            // at valueOffset. writeTo would instead put the data right after the element's own
            // header.
            elementSerializer.writeBody(array, dataPosition, valueOffset);
            dataPosition += this.elementHeaderSize;
            valueOffset += elementSerializer.getDataSize();
         }
      }

   }
}
