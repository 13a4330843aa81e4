/*
 * Round-trips every message class in MessageID's table through MessageOutputStream and
 * MessageInputStream, and checks that damaged frames are refused. fill and value give each
 * serializable field a distinct value drawn from the shared counter next, recursing into arrays
 * and nested protocol elements. assertFieldsEqual then walks the same fields on the read-back copy
 * and names the path of any mismatch. The round trip runs twice, the second time with empty
 * UnicodeString values, writing all messages into one buffer before reading them back in the same
 * order; frame and readError serve the rejection test.
 */
package com.cisco.cti.protocol;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

class CodecTest {

    /**
     * Shared by every value call of a test instance and only ever increased, so no two fields of a
     * run get the same number; a field read back into the wrong slot therefore shows as a
     * mismatch.
     */
    private int next;

    /** Gives every serializable field a value of its own, recursing into nested elements. */
    private void fill(ProtocolElement element, boolean emptyUnicode) throws Exception {
        for (Field field : element.getSerializableFields()) {
            // Field.set takes the raw result, so value must return the field's exact type, boxed
            // for primitives.
            field.set(element, value(field.getType(), emptyUnicode));
        }
    }

    /**
     * Picks a value by declared type: for n = 5, an int gets 5, a String "s5", a ClientCallHandle
     * (5, -5), a byte[] {5, 0, -1} and an int[] {5, -5, 7}. Any type not listed must be a
     * ProtocolElement with a no-argument constructor, or the cast or constructor lookup below
     * throws.
     */
    private Object value(Class type, boolean emptyUnicode) throws Exception {
        int n = ++next;
        if (type == int.class) return n;
        if (type == boolean.class) return true;
        if (type == String.class) return "s" + n;
        // With emptyUnicode the text is empty, so the second round checks that empty UnicodeString
        // values survive; otherwise the value carries a non-ASCII character.
        if (type == UnicodeString.class) return new UnicodeString(emptyUnicode ? "" : "\u00e9u" + n);
        if (type == ClientCallHandle.class) return new ClientCallHandle(n, -n);
        if (type == byte[].class) return new byte[] {(byte) n, 0, -1};
        if (type == int[].class) return new int[] {n, -n, 7};
        // Other arrays get two elements, each built recursively, so element types need the same
        // support as field types.
        if (type.isArray()) {
            Object array = Array.newInstance(type.getComponentType(), 2);
            for (int i = 0; i < 2; i++) Array.set(array, i, value(type.getComponentType(), emptyUnicode));
            return array;
        }
        ProtocolElement element = (ProtocolElement) type.getDeclaredConstructor().newInstance();
        fill(element, emptyUnicode);
        return element;
    }

    /**
     * Compares by structure rather than by equals alone: protocol elements field by field, handles
     * by their two IDs, arrays by length and element, and anything else, such as boxed ints and
     * strings, by assertEquals. path grows like Name.field[1] so a failure names the exact spot.
     */
    private static void assertFieldsEqual(String path, Object expected, Object actual) throws Exception {
        if (expected instanceof ProtocolElement) {
            assertEquals(expected.getClass(), actual.getClass(), path);
            for (Field field : ((ProtocolElement) expected).getSerializableFields()) {
                assertFieldsEqual(path + "." + field.getName(), field.get(expected), field.get(actual));
            }
        } else if (expected instanceof ClientCallHandle) {
            assertEquals(((ClientCallHandle) expected).callManagerID, ((ClientCallHandle) actual).callManagerID, path);
            assertEquals(((ClientCallHandle) expected).callLegID, ((ClientCallHandle) actual).callLegID, path);
        } else if (expected != null && expected.getClass().isArray()) {
            assertNotNull(actual, path);
            assertEquals(Array.getLength(expected), Array.getLength(actual), path);
            for (int i = 0; i < Array.getLength(expected); i++) {
                assertFieldsEqual(path + "[" + i + "]", Array.get(expected, i), Array.get(actual, i));
            }
        } else {
            assertEquals(expected, actual, path);
        }
    }

    @Test
    void everyMessageOfTheTableReadsBackWithEveryFieldEqual() throws Exception {
        int classes = 0;
        // The first round uses non-empty Unicode text, the second empty UnicodeString values.
        for (boolean emptyUnicode : new boolean[] {false, true}) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            MessageOutputStream out = new MessageOutputStream(bytes);
            java.util.List<Message> sent = new java.util.ArrayList<>();
            for (Class c : MessageID.calculateSerializableFields) {
                // Null entries are empty slots of the table, with no class to build.
                if (c == null) continue;
                Message message = (Message) c.getDeclaredConstructor().newInstance();
                fill(message, emptyUnicode);
                out.write(message);
                sent.add(message);
            }
            // Flushed before the bytes are taken, so any bytes still held by the stream reach the
            // buffer.
            out.flush();
            MessageInputStream in = new MessageInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            for (Message message : sent) {
                // Messages come back in writing order, so each read is matched against the message
                // sent at the same position.
                assertFieldsEqual(message.getClass().getSimpleName(), message, in.readMessage());
            }
            // -1 shows the reader consumed exactly the frames written, with nothing left over.
            assertEquals(-1, in.read());
            classes = sent.size();
        }
        // Only the last round's count is checked; both rounds build the same 201 non-empty
        // entries.
        assertEquals(201, classes);
    }

    private static byte[] frame(Message message) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new MessageOutputStream(bytes).write(message);
        return bytes.toByteArray();
    }

    /**
     * Accepts DeserializationException or any subtype and returns it, so the caller can check its
     * text or type.
     */
    private static Exception readError(byte[] frame) {
        return assertThrows(DeserializationException.class,
                () -> new MessageInputStream(new ByteArrayInputStream(frame)).readMessage());
    }

    @Test
    void badFramesAreRejected() throws Exception {
        byte[] frame = frame(new ProviderDeviceAcquireRequest(5, "SEP0001"));

        byte[] badCookie = frame.clone();
        // Zeroing byte 8 spoils the magic cookie the reader checks.
        badCookie[8] = 0;
        assertTrue(readError(badCookie).getMessage().contains("magic cookie"));

        // an empty slot of the table and an ID past its end are both unknown messages
        for (int id : new int[] {1, 179, 223}) {
            byte[] unknown = frame.clone();
            // Byte 16 carries the message ID, as the ID reported by the exception shows; (byte)
            // 223 stores -33, yet 223 is expected back, so the ID is read unsigned.
            unknown[16] = (byte) id;
            Exception e = readError(unknown);
            assertTrue(e instanceof UnknownMessageException);
            assertEquals(id, ((UnknownMessageException) e).getMessageID());
        }

        // Dropping the last three bytes leaves the body short of the length the frame promises.
        byte[] truncated = java.util.Arrays.copyOf(frame, frame.length - 3);
        assertTrue(readError(truncated).getMessage().contains("EOF while reading message body"));
    }
}
