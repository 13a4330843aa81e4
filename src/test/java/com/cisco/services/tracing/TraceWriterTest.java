/*
 * Tests the trace writers. ConsoleTraceWriter.main is run with System.out swapped for a buffer, so
 * its printed lines can be counted. An OutputStreamTraceWriter is checked to write only the
 * severities it is set to trace. A datagram that SyslogTraceWriter sends to a local UDP port is
 * received and compared. Each test builds its own writer, so the tests share no state.
 */
package com.cisco.services.tracing;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

import org.junit.jupiter.api.Test;

class TraceWriterTest {

    @Test
    void consoleTraceWriterMainPrintsOnlyTheSeveritiesItsWritersAllow() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // The PrintStream flushes on every println, so all output is in the buffer before it is
        // read; the finally block restores System.out even if main throws.
        System.setOut(new PrintStream(buffer, true));
        try {
            ConsoleTraceWriter.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String printed = buffer.toString();
        // writer i of the first part traces severities 0..i: 36 lines
        String firstPart = printed.substring(0, printed.indexOf("Setting 4"));
        // A split limit of -1 keeps trailing empty pieces, so the piece count minus one equals the
        // number of occurrences even when the text ends with the marker.
        assertEquals(36, firstPart.split("Tracing Message", -1).length - 1);
        assertTrue(printed.contains("Actual Levels set are: "));
    }

    @Test
    void severityAndLevelFilters() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Set up with WARNING, the writer is expected to keep the ERROR message and drop the
        // INFORMATIONAL one.
        OutputStreamTraceWriter writer = new OutputStreamTraceWriter(Trace.WARNING, stream);
        writer.println("kept", Trace.ERROR);
        writer.println("dropped", Trace.INFORMATIONAL);
        assertTrue(stream.toString().contains("kept"));
        assertFalse(stream.toString().contains("dropped"));

        // a level set adds to the levels the writer has; out-of-range levels are dropped
        writer = new OutputStreamTraceWriter(Trace.EMERGENCIES, stream);
        writer.setTraceLevels(new int[] {Trace.DEBUGGING, 9, Trace.ERROR, Trace.ERROR});
        // The expected array holds the repeated ERROR only once, so the levels act as a set;
        // EMERGENCIES from the constructor stays in it.
        assertArrayEquals(new int[] {Trace.EMERGENCIES, Trace.ERROR, Trace.DEBUGGING}, writer.getTraceLevels());
        // reset drops what the first writer wrote, so the checks below see only this writer's
        // output.
        stream.reset();
        writer.println("debug", Trace.DEBUGGING);
        writer.println("warning", Trace.WARNING);
        assertTrue(stream.toString().contains("debug"));
        // WARNING was never added to the set, so it is dropped while the explicitly added
        // DEBUGGING is written.
        assertFalse(stream.toString().contains("warning"));
    }

    @Test
    void syslogTraceWriterSendsDatagrams() throws Exception {
        // Port 0 lets the system choose a free port; the five-second timeout makes receive throw
        // instead of hanging if nothing arrives.
        try (DatagramSocket receiver = new DatagramSocket(0)) {
            receiver.setSoTimeout(5000);
            SyslogTraceWriter writer = new SyslogTraceWriter(receiver.getLocalPort(), "127.0.0.1", Trace.NOTIFICATION);
            writer.println("first line\nsecond line", Trace.ERROR);
            writer.println("filtered", Trace.DEBUGGING);
            DatagramPacket packet = new DatagramPacket(new byte[512], 512);
            receiver.receive(packet);
            // Only the first line of the two-line message is expected, with the prefix "0: " and a
            // trailing NUL character.
            assertEquals("0: first line\0", new String(packet.getData(), 0, packet.getLength()));
            writer.close();
        }
    }
}
