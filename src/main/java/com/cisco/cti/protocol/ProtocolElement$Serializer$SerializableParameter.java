/*
 * Sets the contract every field encoder follows. An encoder reports a fixed header size and a
 * variable data size, and its write puts the header at headerOffset and the data at dataOffset
 * within one shared array.
 */
package com.cisco.cti.protocol;

abstract class ProtocolElement$Serializer$SerializableParameter {
   private final ProtocolElement$Serializer serializer;

   ProtocolElement$Serializer$SerializableParameter(ProtocolElement$Serializer s) {
      this.serializer = s;
   }

   abstract int getHeaderSize();

   abstract int getDataSize();

   abstract void write(byte[] array, int headerOffset, int dataOffset) throws SerializationException;
}
