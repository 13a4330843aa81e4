/*
 * Uses reflection to map the public fields of subclasses to a binary layout, to read them back,
 * and to render them as indented text. Subclasses supply the ordered field list through
 * getSerializableFields. createSerializer feeds each field's value to a
 * ProtocolElement$Serializer, which writes a header region of fixed slots followed by a data
 * region. deserialize walks the same list in the same order, reading header slots and following
 * their absolute offsets into the data. Class objects for type checks are cached lazily in static
 * fields shared by every method.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public abstract class ProtocolElement implements Serializable {

   /*----------------------------------------------------------------------*/
   /*   constants                                                          */
   /*----------------------------------------------------------------------*/

   private static final String lineSeparator =
      System.getProperty("line.separator");
   /**
    * describe uses this length to step back over the trailing line separator when it replaces the
    * last comma with ']'.
    */
   private static final int lineSeparatorLength =
      lineSeparator.length();

   /**
    * Hex digits indexed by nibble value, used by describe to dump byte arrays.
    */
   private final char hex[] = { '0', '1', '2', '3', '4', '5', '6', '7',
         '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

   /**
    * Order in which fields of the Message are listed in its class declaration.
    * Values 0 and 1 define a "known" constant order, either "one-two-three", or
    * reverse "three-two-one". Any other value means that no order is assumed.
    */
   static int fieldsOrder = 0;

   static {
      //
      // Meaning of 'fieldsOrder' value:
      //			      0: "one-two-three" (default);
      // 			      1: "three-two-one";
      //                2: undefined, no specific order is assumed.
      //
      String jvmSignature = jvmDiagnosticClass.getSignature();
      // The signature is compared ignoring case. Any other value sets order 2, for which
      // calculateSerializableFields(Class) returns null.
      if (jvmSignature.equalsIgnoreCase("onetwothree")) {
         fieldsOrder = 0; // one-two-three; default value is OK.
      } else if (jvmSignature.equalsIgnoreCase("threetwoone")) {
         fieldsOrder = 1; // three-two-one; start from the tail of sequence.
      } else {
         fieldsOrder = 2; // assume undefined order of fields.
      }
   }

   /**
    * Extra indentation added for each level of nesting in describe.
    */
   private static String indentStep = "  ";

   /*---------------------------------------------------*/
   /*   work with reflection                            */
   /*---------------------------------------------------*/

   static Field[] calculateSerializableFields(Class pc) {
      // Class.getDeclaredFields does not promise any order, so fieldsOrder decides how its result
      // is read. Order 0 uses declared order, order 1 reverses each class's list, and any other
      // value returns null.
      if (fieldsOrder == 0)
         return selectValidFields(calculateSerializableFields(pc, 0));
      else if (fieldsOrder == 1)
         return selectValidFields(reverseCalculateSerializableFields(pc, 0));
      else
         return null; // do nothing.
   }

   /**
    * Recurses up the superclass chain until the direct superclass is Message or ProtocolElement.
    * fieldCount is the number of fields already seen in subclasses, so the topmost class allocates
    * the whole array. Superclass fields come first. Example: A has 2 fields and B extends A with
    * 3. The call (B, 0) calls (A, 3), which allocates 5 slots and puts A's fields at 0..1. B's
    * fields then go to 5 - (3 + 0) = 2. The list still contains every declared field, and
    * selectValidFields filters it.
    */
   static Field[] calculateSerializableFields(Class javaClass, int fieldCount) {
      Class superClass = javaClass.getSuperclass();
      Field[] fields = javaClass.getDeclaredFields();
      // The Class is looked up once by name and then read from the cached static field.
      if (superClass.equals(
            (messageClass == null)
               ? (messageClass = classForName("com.cisco.cti.protocol.Message"))
               : messageClass)
         || superClass.equals(
            (protocolElementClass == null)
               ? (protocolElementClass =
                  classForName("com.cisco.cti.protocol.ProtocolElement"))
               : protocolElementClass)) {
         Field[] result = new Field[fields.length + fieldCount];
         System.arraycopy(fields, 0, result, 0, fields.length);
         return result;
      } else {
         Field[] superFields = calculateSerializableFields(
               superClass,
               fields.length + fieldCount);
         // Leaves room after this class's fields for the fieldCount fields of subclasses that the
         // callers will fill in.
         System.arraycopy(
            fields,
            0,
            superFields,
            superFields.length - (fields.length + fieldCount),
            fields.length);
         return superFields;
      }
   }

   /**
    * Works like calculateSerializableFields(Class, int), but each class's declared fields are
    * reversed before placement. Superclass fields still come before subclass fields. Example: A
    * declares a, b and B extends A declares c, d, giving b, a, d, c.
    */
   static Field[] reverseCalculateSerializableFields(Class pc, int fieldCount) {
      Class superClass = pc.getSuperclass();
      Field[] fields = reverseFields(pc.getDeclaredFields());
      if (superClass.equals(
            (messageClass == null)
               ? (messageClass = classForName("com.cisco.cti.protocol.Message"))
               : messageClass)
         || superClass.equals(
            (protocolElementClass == null)
               ? (protocolElementClass =
                  classForName("com.cisco.cti.protocol.ProtocolElement"))
               : protocolElementClass)) {
         Field[] result = new Field[fields.length + fieldCount];
         System.arraycopy(fields, 0, result, 0, fields.length);
         return result;
      } else {
         Field[] superFields = reverseCalculateSerializableFields(
               superClass,
               fields.length + fieldCount);
         System.arraycopy(
            fields,
            0,
            superFields,
            superFields.length - (fields.length + fieldCount),
            fields.length);
         return superFields;
      }
   }

   // Returns the given fields in reverse order.
   static Field[] reverseFields(Field[] sequence) {
      // Element i moves to length - 1 - i. An empty input gives an empty array.
      Field[] result = new Field[sequence.length];
      for (int src = 0, dst = result.length - 1; src < sequence.length;
            ++src, --dst)
         result[dst] = sequence[src];
      return result;
   }

   /**
    * Keeps public, non-transient fields not declared by Object, and only of supported types. Those
    * are int, boolean, String, ClientCallHandle, UnicodeString and ProtocolElement types that are
    * not Message types. Arrays are kept when their elements are byte, int, boolean, String or
    * ClientCallHandle, or a non-Message ProtocolElement type. Arrays of arrays and arrays of
    * UnicodeString are dropped. Kept fields stay in their input order.
    */
   static Field[] selectValidFields(Field[] allFields) {
      Field[] validFields = new Field[allFields.length];
      Field field;
      Class fieldType;
      int flags, count = 0;
      for (int i = 0; i < allFields.length; ++i) {
         field = allFields[i];
         flags = field.getModifiers();
         if (Modifier.isPublic(flags)
            && !Modifier.isTransient(flags)
            && !field.getDeclaringClass().equals(
               (objectClass == null)
                  ? (objectClass = classForName("java.lang.Object"))
                  : objectClass)) {

            boolean isValid = true;
            fieldType = field.getType();

            if (!fieldType.equals(int.class)
               && !fieldType.equals(boolean.class)
               && !fieldType.equals(
                  (stringClass == null)
                     ? (stringClass = classForName("java.lang.String"))
                     : stringClass)
               && !fieldType.equals(
                  (clientCallHandleClass == null)
                     ? (clientCallHandleClass =
                        classForName("com.cisco.cti.protocol.ClientCallHandle"))
                     : clientCallHandleClass)
               && !fieldType.equals(
                  (unicodeStringClass == null)
                     ? (unicodeStringClass =
                        classForName("com.cisco.cti.protocol.UnicodeString"))
                     : unicodeStringClass)) {

               // The Message test comes first, so a Message-typed field is dropped even when it
               // would pass the ProtocolElement test.
               if (((messageClass == null)
                  ? (messageClass = classForName("com.cisco.cti.protocol.Message"))
                  : messageClass).isAssignableFrom(fieldType)) {
                  isValid = false;
               } else if (!((protocolElementClass == null)
                  ? (protocolElementClass =
                     classForName("com.cisco.cti.protocol.ProtocolElement"))
                  : protocolElementClass).isAssignableFrom(fieldType)) {

                  if (fieldType.isArray()) {
                     Class fieldArrayType = fieldType.getComponentType();
                     // The component type is checked against the same kind of list as scalars,
                     // except that byte is allowed and UnicodeString is not.
                     if (!fieldArrayType.equals(byte.class)
                        && !fieldArrayType.equals(int.class)
                        && !fieldArrayType.equals(boolean.class)
                        && !fieldArrayType.equals(
                           (stringClass == null)
                              ? (stringClass = classForName("java.lang.String"))
                              : stringClass)
                        && !fieldArrayType.equals(
                           (clientCallHandleClass == null)
                              ? (clientCallHandleClass =
                                 classForName("com.cisco.cti.protocol.ClientCallHandle"))
                              : clientCallHandleClass)) {

                        if (((messageClass == null)
                           ? (messageClass = classForName("com.cisco.cti.protocol.Message"))
                           : messageClass).isAssignableFrom(fieldArrayType)) {
                           isValid = false;
                        } else if (!((protocolElementClass == null)
                           ? (protocolElementClass =
                              classForName("com.cisco.cti.protocol.ProtocolElement"))
                           : protocolElementClass).isAssignableFrom(fieldArrayType)) {
                           isValid = false;
                        }

                     }
                  } else {
                     isValid = false;
                  }
               }

            }

            if (isValid)
               validFields[count++] = field;

         }
      }
      // Trims the working array down to the count of kept fields.
      Field[] result = new Field[count];
      System.arraycopy(validFields, 0, result, 0, count);
      return result;
   }

   /**
    *  Selects the serializable fields among the public fields returned by
    *  getFields(). The order of those fields is not specified.
    */
   static Field[] _calculateSerializableFields(Class pc) {
      // Works from getFields, which includes inherited public fields. ClientCallHandle and
      // UnicodeString are not among the accepted scalar types, so such fields pass only as
      // ProtocolElement subtypes.
      Field[] allFields = pc.getFields();
      Field[] validFields = new Field[allFields.length];
      Field field;
      Class fieldType;
      int flags, count = 0;
      for (int i = 0; i < allFields.length; ++i) {
         field = allFields[i];
         flags = field.getModifiers();
         if (Modifier.isPublic(flags)
            && !Modifier.isTransient(flags)
            && !field.getDeclaringClass().equals(
               (objectClass == null)
                  ? (objectClass = classForName("java.lang.Object"))
                  : objectClass)) {

            boolean isValid = true;
            fieldType = field.getType();

            if (!fieldType.equals(int.class)
               && !fieldType.equals(boolean.class)
               && !fieldType.equals(
                  (stringClass == null)
                     ? (stringClass = classForName("java.lang.String"))
                     : stringClass)) {

               if (((messageClass == null)
                  ? (messageClass = classForName("com.cisco.cti.protocol.Message"))
                  : messageClass).isAssignableFrom(fieldType)) {
                  isValid = false;
               } else if (!((protocolElementClass == null)
                  ? (protocolElementClass =
                     classForName("com.cisco.cti.protocol.ProtocolElement"))
                  : protocolElementClass).isAssignableFrom(fieldType)) {

                  if (fieldType.isArray()) {
                     Class fieldArrayType = fieldType.getComponentType();
                     if (!fieldArrayType.equals(byte.class)
                        && !fieldArrayType.equals(int.class)
                        && !fieldArrayType.equals(boolean.class)
                        && !fieldArrayType.equals(
                           (stringClass == null)
                              ? (stringClass = classForName("java.lang.String"))
                              : stringClass)) {

                        if (((messageClass == null)
                           ? (messageClass = classForName("com.cisco.cti.protocol.Message"))
                           : messageClass).isAssignableFrom(fieldArrayType)) {
                           isValid = false;
                        } else if (!((protocolElementClass == null)
                           ? (protocolElementClass =
                              classForName("com.cisco.cti.protocol.ProtocolElement"))
                           : protocolElementClass).isAssignableFrom(fieldArrayType)) {
                           isValid = false;
                        }

                     }
                  } else {
                     isValid = false;
                  }
               }

            }

            if (isValid)
               validFields[count++] = field;

         }
      }
      Field[] result = new Field[count];
      System.arraycopy(validFields, 0, result, 0, count);
      return result;
   }

   /*----------------------------------------------------------------------*/
   /*   implementation                                                     */
   /*----------------------------------------------------------------------*/

   abstract Field[] getSerializableFields();

   /*---------------------------------------------------*/
   /*   helpers                                         */
   /*---------------------------------------------------*/

   private final byte[] toAsciiBytes(String string) {
      // Keeps only the low 8 bits of each char, so chars above 0xFF lose their high byte. The
      // array is one byte longer than the string, so its last byte stays 0. Example: "Hi" becomes
      // 'H', 'i', 0.
      char[] chars = string.toCharArray();
      byte[] array = new byte[string.length() + 1]; // NUL terminated

      // convert chars to ascii (assumes that all of the string characters
      // are in the range 001-255 (001-0FF)
      for (int i = 0, j = 0; i < chars.length; i++, j++)
         array[j] = (byte) (chars[i] & 0x00FF);

      return array;
   }

   private final byte[] toUtf16Bytes(String string) {
      char[] chars = string.toCharArray();
      // Writes each char as two bytes, low byte first, and leaves two zero bytes at the end.
      // Example: "ab" becomes 6 bytes. A surrogate pair is written as two separate units.
      byte[] array = new byte[(string.length() + 1) * 2]; // NUL terminated & utf16

      // convert chars to utf16
      for (int i = 0, j = 0; i < chars.length; i++) {
         array[j++] = (byte) (chars[i] & 0x00FF);
         array[j++] = (byte) ((chars[i] >> 8) & 0x00FF);
      }
      return array;
   }

   private final String newString(byte[] array, int off, int len) {
      // len counts the terminator, so one byte is dropped. new String(byte[], int, int) decodes
      // with the platform default charset. Callers skip zero lengths first, because len - 1 would
      // then be -1.
      return new String(array, off, len - 1); // omit null terminal byte.
   }

   private final UnicodeString readUnicodeString(
      byte[] array,
      int off,
      int len,
      int elementCount,
      int elementSize) {
      // Reads elementCount - 1 two-byte units from off, low byte first, so the last counted unit
      // is left out of the text. len and elementSize are not used. Example: count 4 reads 6 bytes
      // and gives 3 chars.
      StringBuffer buf = new StringBuffer(elementCount);
      for (int i = off, j = 0; j < (elementCount - 1); j++) {
         char c = 0;
         c |= ((char) (array[i++] & 0x000000FF));
         c |= ((char) ((array[i++] & 0x000000FF) << 8));
         buf.append(c);
      }
      return new UnicodeString(buf.toString());
   }

   /*---------------------------------------------------*/
   /*   entry points                                    */
   /*---------------------------------------------------*/

   final ProtocolElement$Serializer createSerializer() throws SerializationException {
      try {
         // The serializer is sized to the field count. Every field either adds exactly one
         // parameter or ends the call with an exception, so the slot count always matches.
         Field[] serializableFields = getSerializableFields();
         ProtocolElement$Serializer serializer =
            new ProtocolElement$Serializer(this, serializableFields.length);
         for (int i = 0; i < serializableFields.length; i++) {
            Field field = serializableFields[i];
            Class fieldType = field.getType();
            String errorString = null;
            try {
               if (fieldType.isPrimitive()) {
                  if (fieldType.equals(int.class)) {
                     // An int goes inline into a 4-byte header slot.
                     serializer.addInt(field.getInt(this));
                  } else if (fieldType.equals(boolean.class)) {
                     serializer.addBoolean(field.getBoolean(this));
                  } else {
                     errorString =
                        "cannot serialize fields of type " + fieldType;
                  }
               } else {
                  // The value is read once and then passed to the matching add method. A null
                  // reference is passed through, and each parameter class handles it.
                  Object fieldValue = field.get(this);
                  if (fieldType.equals(
                     (stringClass == null)
                        ? (stringClass = classForName("java.lang.String"))
                        : stringClass)) {
                     // A String becomes NUL-terminated ASCII in the data region.
                     serializer.addString((String) fieldValue);
                  } else if (
                     fieldType.equals(
                        (unicodeStringClass == null)
                           ? (unicodeStringClass =
                              classForName("com.cisco.cti.protocol.UnicodeString"))
                           : unicodeStringClass)) {
                     serializer.addUnicodeString((UnicodeString) fieldValue);
                  } else if (
                     fieldType.equals(
                        (messageClass == null)
                           ? (messageClass =
                              classForName("com.cisco.cti.protocol.Message"))
                           : messageClass)) {
                     // The comparison uses equals, so only a field declared exactly as Message
                     // hits this error.
                     errorString =
                        "messages cannot be embedded in other messages";
                  } else if (
                     fieldType.equals(
                        (clientCallHandleClass == null)
                           ? (clientCallHandleClass =
                              classForName("com.cisco.cti.protocol.ClientCallHandle"))
                           : clientCallHandleClass)) {
                     serializer.addCallHandle((ClientCallHandle) fieldValue);
                  } else if (
                     ((protocolElementClass == null)
                        ? (protocolElementClass =
                           classForName("com.cisco.cti.protocol.ProtocolElement"))
                        : protocolElementClass)
                        .isAssignableFrom(fieldType)) {
                     // A nested element gets its own serializer, and its header and data are
                     // placed inside this element's data region.
                     serializer.addElement((ProtocolElement) fieldValue);
                  } else if (fieldType.isArray()) {
                     Class fieldArrayType = fieldType.getComponentType();
                     if (fieldArrayType.equals(byte.class)) {
                        // byte[] is tested before the other primitive arrays because it has its
                        // own raw encoding.
                        serializer.addBytes((byte[]) fieldValue);
                     } else if (fieldArrayType.isPrimitive()) {
                        if (fieldArrayType.equals(int.class)) {
                           serializer.addIntArray((int[]) fieldValue);
                        } else if (fieldArrayType.equals(boolean.class)) {
                           serializer.addBooleanArray((boolean[]) fieldValue);
                        } else {
                           errorString =
                              "cannot serialize arrays of type "
                                 + fieldArrayType;
                        }
                     } else if (
                        fieldArrayType.equals(
                           (stringClass == null)
                              ? (stringClass = classForName("java.lang.String"))
                              : stringClass)) {
                        serializer.addStringArray((String[]) fieldValue);
                     } else if (
                        fieldArrayType.equals(
                           (messageClass == null)
                              ? (messageClass =
                                 classForName("com.cisco.cti.protocol.Message"))
                              : messageClass)) {
                        errorString = "cannot serialize arrays of Messages";
                     } else if (
                        fieldArrayType.equals(
                           (clientCallHandleClass == null)
                              ? (clientCallHandleClass =
                                 classForName("com.cisco.cti.protocol.ClientCallHandle"))
                              : clientCallHandleClass)) {
                        serializer.addCallHandleArray(
                           (ClientCallHandle[]) fieldValue);
                     } else if (
                        ((protocolElementClass == null)
                           ? (protocolElementClass =
                              classForName("com.cisco.cti.protocol.ProtocolElement"))
                           : protocolElementClass)
                           .isAssignableFrom(fieldArrayType)) {
                        serializer.addElementArray(
                           (ProtocolElement[]) fieldValue);
                     } else if (
                        fieldArrayType.isArray()
                           ? fieldArrayType
                              .getComponentType()
                              .equals(byte.class)
                           : false) {
                        // byte[][] is the only array-of-arrays form that is handled.
                        serializer.addBytesArray((byte[][]) fieldValue);
                     } else {
                        errorString =
                           "cannot serialize arrays of type " + fieldArrayType;
                     }
                  } else {
                     errorString = "cannot serialize fields of type " + fieldType;
                  }
               }
            } catch (IllegalAccessException e) {
               // The access failure becomes an error message, so it is thrown together with the
               // field below.
               errorString = e.getMessage();
            }
            // The first unsupported field aborts the whole serializer.
            if (errorString != null)
               throw new SerializationException(this, field, errorString);
         }
         return serializer;
      } catch (Exception e) {
         if (e instanceof SerializationException)
            throw (SerializationException) e;
         // Other exceptions, including those from nested createSerializer calls that are not
         // SerializationException, are wrapped with their message.
         throw new SerializationException(this, e.getMessage());
      }
   }

   /**
    * Reads fields in the same order createSerializer writes them. index walks the header region
    * from off, and len limits how many header bytes are used. Offsets and lengths in the header
    * are absolute indices into the same array. A nested element is read by calling deserialize on
    * its data with its header size as len.
    */
   public void deserialize(byte[] array, int off, int len)
      throws DeserializationException {
      try {
         int index = off;
         Field[] serializableFields = getSerializableFields();
         for (int i = 0; i < serializableFields.length; ++i) {

            // Stops once len header bytes are used up, and later fields keep their current values.
            // Example: with len 8 and three int fields, only the first two are read.
            if ((index - off) >= len) {
               break;
            }

            Field field = serializableFields[i];
            Class fieldType = field.getType();
            String errorString = null;
            try {
               if (fieldType.isPrimitive()) {
                  if (fieldType.equals(int.class)) {
                     field.setInt(this, Endian.fromSwappedArray(array, index));
                     index += 4;
                  } else if (fieldType.equals(boolean.class)) {
                     int v = Endian.fromSwappedArray(array, index);
                     // Accepts only -1, 1 and 0, and any non-zero value becomes true.
                     if (v == -1 || v == 0x00000001 || v == 0x00000000) {
                        field.setBoolean(this, (0x00000000 != v));
                     } else {
                        errorString =
                           "Invalid boolean value: " + Integer.toHexString(v);
                     }
                     // index moves past the word even on an error, but the error is thrown right
                     // after this field anyway.
                     index += 4;
                  } else {
                     errorString =
                        "cannot deserialize fields of type " + fieldType;
                  }
               } else {
                  // Every non-primitive header slot starts with an offset word and a length word.
                  // For a single ClientCallHandle these two words hold its ids.
                  int valueOffset = Endian.fromSwappedArray(array, index);
                  index += 4;
                  int valueLength = Endian.fromSwappedArray(array, index);
                  index += 4;
                  if (fieldType.isArray()) {
                     Class fieldArrayType = fieldType.getComponentType();
                     if (fieldArrayType.equals(byte.class)) {
                        // A zero length skips the field and leaves its current value in place.
                        // index has already moved past the 8 header bytes.
                        if (valueLength == 0)
                           continue;
                        byte[] value = new byte[valueLength];
                        System.arraycopy(
                           array,
                           valueOffset,
                           value,
                           0,
                           valueLength);
                        field.set(this, value);
                     } else {
                        // Every array other than byte[] has a count word after the offset and
                        // length.
                        int elementCount = Endian.fromSwappedArray(array, index);
                        index += 4;
                        if (fieldArrayType.equals(int.class)) {
                           // The fourth word, the element size, is skipped, and values are always
                           // read as 4-byte ints.
                           index += 4; // element size
                           if (valueLength == 0)
                              continue;
                           int[] value = new int[elementCount];
                           for (int j = 0; j < elementCount; j++) {
                              value[j] =
                                 Endian.fromSwappedArray(array, valueOffset);
                              valueOffset += 4;
                           }
                           field.set(this, value);
                        } else if (fieldArrayType.equals(boolean.class)) {
                           // Boolean arrays have a 12-byte header with no element-size word,
                           // matching PrimitiveArrayParameter.
                           if (valueLength == 0)
                              continue;
                           boolean[] value = new boolean[elementCount];
                           for (int j = 0; j < elementCount; j++) {
                              int v = Endian.fromSwappedArray(array, valueOffset);
                              if (v != -1 && v != 0x00000001 && v != 0x00000000) {
                                 errorString =
                                    "Invalid boolean value: "
                                       + Integer.toHexString(v);
                                 // After the break the partly filled array is still stored in the
                                 // field, and then the error is thrown.
                                 break;
                              }
                              value[j] = (0x00000000 != v);
                              valueOffset += 4;
                           }
                           field.set(this, value);
                        } else if (
                           fieldArrayType.equals(
                              (stringClass == null)
                                 ? (stringClass =
                                    classForName("java.lang.String"))
                                 : stringClass)) {
                           if (valueLength == 0)
                              continue;
                           // The data region opens with an (offset, length) pair per string, as
                           // ByteArrayArrayParameter writes it. Each length includes the NUL,
                           // which newString drops.
                           String[] value = new String[elementCount];
                           for (int j = 0; j < elementCount; j++) {
                              int elementOffset =
                                 Endian.fromSwappedArray(array, valueOffset);
                              valueOffset += 4;
                              int elementLength =
                                 Endian.fromSwappedArray(array, valueOffset);
                              valueOffset += 4;
                              value[j] =
                                 newString(array, elementOffset, elementLength);
                           }
                           field.set(this, value);
                        } else if (
                           fieldArrayType.equals(
                              (unicodeStringClass == null)
                                 ? (unicodeStringClass =
                                    classForName("com.cisco.cti.protocol.UnicodeString"))
                                 : unicodeStringClass)) {
                           if (valueLength == 0)
                              continue;
                           // Each table entry takes 16 bytes: offset, length, count and
                           // sizeofElement.
                           UnicodeString[] value =
                              new UnicodeString[elementCount];
                           for (int j = 0; j < elementCount; j++) {
                              int elementOffset =
                                 Endian.fromSwappedArray(array, valueOffset);
                              valueOffset += 4;
                              int elementLength =
                                 Endian.fromSwappedArray(array, valueOffset);
                              valueOffset += 4;
                              int count =
                                 Endian.fromSwappedArray(array, valueOffset);
                              valueOffset += 4;
                              int sizeofElement =
                                 Endian.fromSwappedArray(array, valueOffset);
                              valueOffset += 4;
                              value[j] =
                                 readUnicodeString(
                                    array,
                                    elementOffset,
                                    elementLength,
                                    count,
                                    sizeofElement);
                           }
                           field.set(this, value);
                        } else if (
                           fieldArrayType.equals(
                              (clientCallHandleClass == null)
                                 ? (clientCallHandleClass =
                                    classForName("com.cisco.cti.protocol.ClientCallHandle"))
                                 : clientCallHandleClass)) {
                           // The fourth header word is the stride between entries. Each handle is
                           // read from the first 8 bytes of its entry. Example: entry size 8 and
                           // count 3 read at v, v + 8 and v + 16.
                           int entrySize = Endian.fromSwappedArray(array, index);
                           index += 4;
                           if (valueLength == 0)
                              continue;
                           ClientCallHandle[] value = new ClientCallHandle[elementCount];
                           for (int j = 0; j < elementCount; j++) {
                              value[j] =
                                 new ClientCallHandle(
                                    Endian.fromSwappedArray(array, valueOffset),
                                    Endian.fromSwappedArray(array, valueOffset + 4));
                              valueOffset += entrySize;
                           }
                           field.set(this, value);
                        } else if (
                           ((messageClass == null)
                              ? (messageClass =
                                 classForName("com.cisco.cti.protocol.Message"))
                              : messageClass)
                              .isAssignableFrom(fieldArrayType)) {
                           // Message arrays are rejected before the broader ProtocolElement test.
                           errorString = "cannot deserialize embedded Messages";
                        } else if (
                           ((protocolElementClass == null)
                              ? (protocolElementClass =
                                 classForName("com.cisco.cti.protocol.ProtocolElement"))
                              : protocolElementClass)
                              .isAssignableFrom(fieldArrayType)) {
                           // elementSize is both the stride through the header table and the len
                           // each nested deserialize gets. The nested headers point to their data
                           // through absolute offsets.
                           int elementSize = Endian.fromSwappedArray(array, index);
                           index += 4;
                           if (valueLength == 0)
                              continue;
                           // Array.newInstance gives the array the field's exact component type,
                           // so field.set accepts it. Each element is created through its
                           // no-argument constructor.
                           ProtocolElement[] value =
                              (ProtocolElement[]) Array.newInstance(
                                 fieldArrayType,
                                 elementCount);
                           for (int j = 0; j < elementCount; j++) {
                              ProtocolElement instance =
                                 (ProtocolElement) fieldArrayType.newInstance();
                              try {
                                 instance.deserialize(
                                    array,
                                    valueOffset,
                                    elementSize);
                              } catch (DeserializationException e) {
                                 // A nested failure is re-thrown with the outer class name, and
                                 // only the inner message is kept.
                                 throw new DeserializationException(
                                    getClass().getName()
                                       + ": nested exception: "
                                       + e.getMessage());
                              }
                              valueOffset += elementSize;
                              value[j] = instance;
                           }
                           field.set(this, value);
                        } else {
                           errorString =
                              "cannot deserialize field \""
                                 + field.getName()
                                 + "\" of type "
                                 + fieldType;
                        }
                     }
                  } else if (
                     fieldType.equals(
                        (clientCallHandleClass == null)
                           ? (clientCallHandleClass =
                              classForName("com.cisco.cti.protocol.ClientCallHandle"))
                           : clientCallHandleClass)) {
                     // written inline: the two ids stand where offset and length would
                     field.set(this, new ClientCallHandle(valueOffset, valueLength));
                  } else if (
                     fieldType.equals(
                        (stringClass == null)
                           ? (stringClass = classForName("java.lang.String"))
                           : stringClass)) {
                     if (valueLength == 0)
                        continue;

                     // The length includes the NUL terminator, which newString drops.
                     field.set(this, newString(array, valueOffset, valueLength));
                  } else if (
                     fieldType.equals(
                        (unicodeStringClass == null)
                           ? (unicodeStringClass =
                              classForName("com.cisco.cti.protocol.UnicodeString"))
                           : unicodeStringClass)) {
                     // The third and fourth words are the count and sizeofElement. The field is
                     // skipped when count is 0, whatever the length word says.
                     int count = Endian.fromSwappedArray(array, index);
                     index += 4;
                     int sizeofElement = Endian.fromSwappedArray(array, index);
                     index += 4;
                     if (count == 0)
                        continue;
                     field.set(
                        this,
                        readUnicodeString(
                           array,
                           valueOffset,
                           valueLength,
                           count,
                           sizeofElement));
                  } else if (
                     ((messageClass == null)
                        ? (messageClass =
                           classForName("com.cisco.cti.protocol.Message"))
                        : messageClass)
                        .isAssignableFrom(fieldType)) {
                     errorString = "cannot deserialize embedded Messages";
                  } else if (
                     ((protocolElementClass == null)
                        ? (protocolElementClass =
                           classForName("com.cisco.cti.protocol.ProtocolElement"))
                        : protocolElementClass)
                        .isAssignableFrom(fieldType)) {
                     // The third word is the nested element's header size, which is passed on as
                     // its len.
                     int elementSize = Endian.fromSwappedArray(array, index);
                     index += 4;
                     if (valueLength == 0)
                        continue;
                     ProtocolElement instance =
                        (ProtocolElement) fieldType.newInstance();
                     try {
                        instance.deserialize(array, valueOffset, elementSize);
                     } catch (DeserializationException e) {
                        throw new DeserializationException(
                           getClass().getName()
                              + ": nested exception: "
                              + e.getMessage());
                     }
                     field.set(this, instance);
                  } else {
                     errorString =
                        "cannot deserialize field \""
                           + field.getName()
                           + "\" of type "
                           + fieldType;
                  }
               }
               // The reported index is the position after this field's header words.
               if (errorString != null)
                  throw new DeserializationException(
                     this,
                     field,
                     index,
                     errorString);
            } catch (IllegalAccessException e) {
               // Reflection failures are reported with the field and the current index.
               throw new DeserializationException(
                  this,
                  field,
                  index,
                  e.toString());
            } catch (InstantiationException e) {
               throw new DeserializationException(
                  this,
                  field,
                  index,
                  e.toString());
            }
         }
         return;
      } catch (Exception e) {
         if (e instanceof DeserializationException)
            throw (DeserializationException) e;
         // Anything else, such as an index overrun from a short buffer or a bad offset, is wrapped
         // using toString().
         throw new DeserializationException(this, e.toString());
      }
   }

   private static String spaces(int length) {
      // Returns exactly length spaces, or an empty string for 0.
      StringBuffer spaces = new StringBuffer(length);
      for (int i = 0; i < length; i++)
         spaces.append(' ');
      return spaces.toString();
   }

   public String toString() {
      // Top-level fields are indented one indentStep, and the closing brace uses the same indent.
      return describe(indentStep);
   }

   /**
    * Writes "ClassName {" and then one line per public field. Each name is padded to the longest
    * public name plus one space before "= value". Example: names "id" and "state" give "id"
    * followed by 4 spaces and then "= ". Nested elements are described recursively with deeper
    * indentation.
    */
   private String describe(String indent) {
      Class javaClass = getClass();
      StringBuffer buf = new StringBuffer();
      buf.append(javaClass.getName());
      buf.append(" {");
      buf.append(lineSeparator);

      // Compute length of the longest field name.
      int maxFieldNameLength = 0;
      Field[] fields = getSerializableFields();
      for (int i = 0; i < fields.length; i++) {
         Field field = fields[i];
         if (Modifier.isPublic(field.getModifiers())) {
            int l = field.getName().length();
            if (maxFieldNameLength < l)
               maxFieldNameLength = l;
         }
      }

      // Add special case for event.sequenceNumber.
      if (this instanceof Event) {
         Event event = (Event) this;
         String name = "eventSequence";
         if (maxFieldNameLength < name.length())
            maxFieldNameLength = name.length();

         buf.append(indent);
         buf.append(name);
         buf.append(spaces(maxFieldNameLength - name.length() + 1));
         buf.append("= ");
         buf.append(event.getSequenceNumber());
         buf.append(lineSeparator);
      }

      // Build description of the fields.
      for (int i = 0; i < fields.length; i++) {
         Field field = fields[i];

         if (Modifier.isPublic(field.getModifiers())) {
            buf.append(indent);
            String name = field.getName();
            buf.append(name);
            buf.append(spaces(maxFieldNameLength - name.length() + 1));
            buf.append("= ");
            Object value;
            try {
               value = field.get(this);
            } catch (IllegalAccessException e) {
               buf.append("<NO ACCESS>");
               buf.append(lineSeparator);
               continue;
            }
            Class fieldType = field.getType();
            // Arrays are printed as "length@[" followed by the items, each followed by a comma,
            // and the last comma is replaced with ']' at the end.
            if (value != null && fieldType.isArray()) {
               Class fieldArrayType = fieldType.getComponentType();
               int length = 0;
               if (fieldArrayType.equals(byte.class)) {
                  byte[] valueArray = (byte[]) value;
                  length = valueArray.length;
                  buf.append(length);
                  buf.append("@[");
                  if (length != 0) {
                     for (int j = 0; j < length; j++) {
                        // Each byte becomes two hex digits, high nibble first. The mask removes
                        // the sign, so -1 prints as "FF".
                        int va = (valueArray[j] >> 4) & 0x0000000F;
                        int vb = valueArray[j] & 0x0000000F;
                        buf.append(hex[va]);
                        buf.append(hex[vb]);
                        buf.append(",");
                     }
                     buf.append(lineSeparator);
                  }
               } else if (fieldArrayType.equals(int.class)) {
                  int[] valueArray = (int[]) value;
                  length = valueArray.length;
                  buf.append(length);
                  buf.append("@[");
                  if (length != 0) {
                     for (int j = 0; j < length; j++) {
                        buf.append(valueArray[j]);
                        buf.append(",");
                     }
                     buf.append(lineSeparator);
                  }
               } else if (fieldArrayType.equals(boolean.class)) {
                  boolean[] valueArray = (boolean[]) value;
                  length = valueArray.length;
                  buf.append(length);
                  buf.append("@[");
                  if (length != 0) {
                     for (int j = 0; j < length; j++) {
                        buf.append(valueArray[j]);
                        buf.append(",");
                     }
                     buf.append(lineSeparator);
                  }
               } else if (
                  fieldArrayType.equals(
                     (clientCallHandleClass == null)
                        ? (clientCallHandleClass =
                           classForName("com.cisco.cti.protocol.ClientCallHandle"))
                        : clientCallHandleClass)) {
                  Object[] valueArray = (Object[]) value;
                  length = valueArray.length;
                  buf.append(length);
                  buf.append("@[");
                  if (valueArray != null) {
                     buf.append(lineSeparator);
                     for (int j = 0; j < length; j++) {
                        if (valueArray[j] != null && indent != null) {
                           buf.append(
                              ((ClientCallHandle) valueArray[j]).toString());
                        } else {
                           buf.append(valueArray[j]);
                        }
                        buf.append(",");
                        buf.append(lineSeparator);
                     }
                  }
               } else if (
                  fieldArrayType.equals(
                     (unicodeStringClass == null)
                        ? (unicodeStringClass =
                           classForName("com.cisco.cti.protocol.UnicodeString"))
                        : unicodeStringClass)) {
                  Object[] valueArray = (Object[]) value;
                  length = valueArray.length;
                  buf.append(length);
                  buf.append("@[");
                  if (valueArray != null && length != 0) {
                     for (int j = 0; j < length; j++) {
                        buf.append(valueArray[j]);
                     }
                     buf.append(lineSeparator);
                  }
               } else {
                  // Handles String and ProtocolElement arrays, one item per line. ProtocolElement
                  // items are described recursively with one more indent step, and other items use
                  // their string form.
                  Object[] valueArray = (Object[]) value;
                  length = valueArray.length;
                  buf.append(length);
                  buf.append("@[");
                  if (valueArray != null) {
                     String newIndent = null;
                     if (((protocolElementClass == null)
                        ? (protocolElementClass =
                           classForName("com.cisco.cti.protocol.ProtocolElement"))
                        : protocolElementClass)
                        .isAssignableFrom(fieldType.getComponentType())) {
                        newIndent =
                           new StringBuffer()
                              .append(indent)
                              .append(indentStep)
                              .toString();
                     }
                     buf.append(lineSeparator);
                     for (int j = 0; j < length; j++) {
                        if (valueArray[j] != null && newIndent != null) {
                           buf.append(
                              ((ProtocolElement) valueArray[j])
                                 .describe(newIndent));
                        } else {
                           buf.append(valueArray[j]);
                        }
                        buf.append(",");
                        buf.append(lineSeparator);
                     }
                  }
               }
               // An empty array gets "]" directly. Otherwise the last comma sits just before the
               // final line separator, at position length - (lineSeparatorLength + 1). Example
               // with "\n": "1,2,\n" becomes "1,2]\n".
               if (length == 0) {
                  buf.append("]");
                  buf.append(lineSeparator);
               } else {
                  buf.setCharAt(
                     buf.length() - (lineSeparatorLength + 1),
                     ']');
               }
            } else {
               if (value != null
                  && ((protocolElementClass == null)
                     ? (protocolElementClass =
                        classForName("com.cisco.cti.protocol.ProtocolElement"))
                     : protocolElementClass)
                     .isAssignableFrom(fieldType)) {
                  // The nested description is indented one step further, including its closing
                  // brace.
                  buf.append(
                     ((ProtocolElement) value).describe(
                        new StringBuffer().append(indent)
                           .append(indentStep)
                           .toString()));
               } else if (
                  value != null
                  && fieldType.equals(
                     (clientCallHandleClass == null)
                        ? (clientCallHandleClass =
                           classForName("com.cisco.cti.protocol.ClientCallHandle"))
                        : clientCallHandleClass)) {
                  buf.append(((ClientCallHandle) value).toString());
               } else {
                  // StringBuffer.append(Object) prints null as "null" and otherwise uses
                  // toString().
                  buf.append(value);
               }
               buf.append(lineSeparator);
            }
         }
      }
      buf.append(indent);
      buf.append("}");
      return buf.toString();
   }

   /*---------------------------------------------------*/
   /*   cached classes                                  */
   /*---------------------------------------------------*/

   /*
    * define classes used in this module
    */
   static Class messageClass = null;
   /**
    * Filled on first use by the "(x == null) ? (x = classForName(...)) : x" expressions throughout
    * this class.
    */
   static Class protocolElementClass = null;
   static Class objectClass = null;
   static Class stringClass = null;
   static Class clientCallHandleClass = null;
   static Class unicodeStringClass = null;

   /**
    * Turns ClassNotFoundException into NoClassDefFoundError. That is an Error, so the catch
    * (Exception) blocks in createSerializer and deserialize do not wrap it.
    */
   static Class classForName(String name) {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /*---------------------------------------------------*/
   /*   accessors for the serializer classes            */
   /*---------------------------------------------------*/

   static byte[] utf16BytesOf(ProtocolElement element, String string) {
      // Gives serializer classes access to the private UTF-16 converter. The element only serves
      // as the receiver.
      return element.toUtf16Bytes(string);
   }

   static byte[] asciiBytesOf(ProtocolElement element, String string) {
      // Gives serializer classes access to the private ASCII converter, which appends a NUL
      // terminator.
      return element.toAsciiBytes(string);
   }

}
