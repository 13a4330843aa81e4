/*
 * Defines a protocol element, not a message: it extends ProtocolElement directly and has no type
 * constant. It carries three ints for payload capability, maximum frames per packet and bit rate.
 * Its serializable field list is computed once per class.
 */
package com.cisco.cti.protocol;

public final class MediaCapability
   extends ProtocolElement
{
   // Fields
   public int   payloadCapability;
   public int   maxFramesPerPacket;
   public int   bitRate;

   /**
    * Leaves all three fields at 0. A public no-argument constructor is what reflective creation
    * through Class.newInstance requires.
    */
   public MediaCapability()
   {
   }

   public MediaCapability(int payloadCapability,
                          int maxFramesPerPacket,
                          int bitRate)
   {
      this.payloadCapability = payloadCapability;
      this.maxFramesPerPacket = maxFramesPerPacket;
      this.bitRate = bitRate;
   }

   final java.lang.reflect.Field[] getSerializableFields()
   {
      return serializableFields;
   }

   static Class mediaCapabilityClass;

   /**
    * Shared by all instances and computed once, from the class that loadClass finds by name.
    */
   private static final java.lang.reflect.Field[] serializableFields = calculateSerializableFields(mediaCapabilityClass == null ? (mediaCapabilityClass = loadClass("com.cisco.cti.protocol.MediaCapability")) : mediaCapabilityClass);

   private static final Class loadClass(String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch (ClassNotFoundException exception)
      {
         throw new NoClassDefFoundError(exception.getMessage());
      }
   }
}
