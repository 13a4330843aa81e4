/*
 * Collects one encoded parameter per field of an element and keeps running totals of header and
 * data sizes, then writes everything into a byte array. Header slots sit back to back in the order
 * they were added, and data areas follow them in the same order. Each slot records the absolute
 * position of its data. All add calls must come before writing, because the sizes are summed as
 * parameters are added.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

final class ProtocolElement$Serializer {
   private final ProtocolElement element;
   /**
    * Sum of the header sizes of the parameters added so far.
    */
   int headerSize;
   /**
    * Sum of the data sizes of the parameters added so far.
    */
   int dataSize;
   /**
    * Sized once from the constructor argument. writeBody visits every slot, so exactly that many
    * parameters must be added, and one more add overruns the array.
    */
   final ProtocolElement$Serializer$SerializableParameter[] parameters;
   int parameterCount;

   final int getHeaderSize() {
      return this.headerSize;
   }

   final int getDataSize() {
      return this.dataSize;
   }

   final Class getElementClass() {
      return this.element.getClass();
   }

   ProtocolElement$Serializer(ProtocolElement element, int parameterCount) {
      this.element = element;
      this.headerSize = 0;
      this.dataSize = 0;
      this.parameterCount = 0;
      this.parameters = new ProtocolElement$Serializer$SerializableParameter[parameterCount];
   }

   private final void addParameter(ProtocolElement$Serializer$SerializableParameter p) {
      // Each parameter's sizes are read once, when it is added. Every parameter class fixes its
      // sizes in its constructor.
      this.headerSize += p.getHeaderSize();
      this.dataSize += p.getDataSize();
      this.parameters[this.parameterCount++] = p;
   }

   final void addInt(int value) {
      this.addParameter(new ProtocolElement$Serializer$IntegerParameter(this, value));
   }

   final void addCallHandle(ClientCallHandle callHandle) throws SerializationException {
      this.addParameter(new ProtocolElement$Serializer$ClientCallHandleParameter(this, callHandle));
   }

   final void addUnicodeString(UnicodeString unicodeString) throws SerializationException {
      this.addParameter(new ProtocolElement$Serializer$UnicodeStringParameter(this, unicodeString));
   }

   final void addBoolean(boolean value) {
      // true is written as -1 and false as 0. deserialize accepts -1, 1 and 0.
      this.addInt(value ? -1 : 0);
   }

   final void addString(String string) {
      // Converts to ASCII with a NUL terminator, so "abc" becomes 4 bytes with length 4. A null
      // string is written with length 0.
      this.addParameter(new ProtocolElement$Serializer$ByteArrayParameter(this, string != null ? ProtocolElement.asciiBytesOf(this.element, string) : null));
   }

   final void addElement(ProtocolElement element) throws SerializationException {
      this.addParameter(new ProtocolElement$Serializer$ProtocolElementParameter(this, element));
   }

   final void addBytes(byte[] bytes) {
      this.addParameter(new ProtocolElement$Serializer$ByteArrayParameter(this, bytes));
   }

   final void addCallHandleArray(ClientCallHandle[] callHandles) {
      this.addParameter(new ProtocolElement$Serializer$ClientCallHandleArrayParameter(this, callHandles));
   }

   final void addIntArray(int[] ints) {
      byte[] bytes = null;
      int intCount = 0;
      if (ints != null) {
         intCount = ints.length;
         // Each int becomes 4 bytes at dst through the swapped writer, which IntegerArrayParameter
         // then copies unchanged.
         bytes = new byte[intCount * 4];
         int src = 0;

         for(int dst = 0; src < ints.length; dst += 4) {
            Endian.toSwappedArray(ints[src], bytes, dst);
            ++src;
         }
      }

      this.addParameter(new ProtocolElement$Serializer$IntegerArrayParameter(this, bytes, intCount));
   }

   final void addBooleanArray(boolean[] booleans) {
      byte[] bytes = null;
      int booleanCount = 0;
      if (booleans != null) {
         booleanCount = booleans.length;
         bytes = new byte[booleanCount * 4];
         int src = 0;

         for(int dst = 0; src < booleans.length; dst += 4) {
            // The unswapped writer is used here. Only -1 and 0 are written, and every byte of
            // those words is the same, so byte order does not change what is read back.
            Endian.toUnswappedArray(booleans[src] ? -1 : 0, bytes, dst);
            ++src;
         }
      }

      this.addParameter(new ProtocolElement$Serializer$PrimitiveArrayParameter(this, bytes, booleanCount));
   }

   final void addStringArray(String[] strings) {
      byte[][] bytes = (byte[][])null;
      if (strings != null) {
         bytes = new byte[strings.length][];

         for(int j = 0; j < strings.length; ++j) {
            // Each string becomes NUL-terminated ASCII, and the array is then encoded like any
            // byte[][].
            bytes[j] = ProtocolElement.asciiBytesOf(this.element, strings[j]);
         }
      }

      this.addBytesArray(bytes);
   }

   final void addBytesArray(byte[][] bytes) {
      this.addParameter(new ProtocolElement$Serializer$ByteArrayArrayParameter(this, bytes));
   }

   final void addElementArray(ProtocolElement[] elements) throws SerializationException {
      this.addParameter(new ProtocolElement$Serializer$ProtocolElementArrayParameter(this, elements));
   }

   final void writeTo(byte[] array, int headerOffset) throws SerializationException {
      // Data starts right after this element's header region. Example: an int followed by the
      // String "ab" gives header 12 and data 3. writeTo(buf, 0) puts the int at 0..3, the string
      // slot at 4..11 (offset 12, length 3) and the bytes at 12..14.
      this.writeBody(array, headerOffset, headerOffset + this.headerSize);
   }

   /**
    * The caller chooses where the data goes. ProtocolElementArrayParameter relies on this to keep
    * element headers in one contiguous table.
    */
   final void writeBody(byte[] array, int headerOffset, int dataOffset) throws SerializationException {
      try {
         int offset = headerOffset;
         int dataPosition = dataOffset;

         for(int i = 0; i < this.parameters.length; ++i) {
            ProtocolElement$Serializer$SerializableParameter parameter = this.parameters[i];
            parameter.write(array, offset, dataPosition);
            offset += parameter.getHeaderSize();
            // Both cursors advance by the parameter's own sizes, which keeps each header slot
            // pointing at its own data.
            dataPosition += parameter.getDataSize();
         }

      } catch (Exception e) {
         // A SerializationException passes through unchanged. Any other exception, such as an
         // index overrun from a short array, is wrapped with its message.
         if (e instanceof SerializationException) {
            throw (SerializationException)e;
         } else {
            throw new SerializationException(this, e.getMessage());
         }
      }
   }

   /**
    * Gives parameter classes access to the private element field, which the string encoders need.
    */
   static final ProtocolElement getElement(ProtocolElement$Serializer serializer) {
      return serializer.element;
   }
}
