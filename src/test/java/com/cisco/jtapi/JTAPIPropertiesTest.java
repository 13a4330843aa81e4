/*
 * Checks how JTAPIProperties finds, reads, limits and saves jtapi.ini, each test in its own
 * temporary folder, passed to the constructor with a trailing slash. write replaces that folder's
 * jtapi.ini with the given lines, and a new JTAPIProperties is built after each write so that the
 * file is read again.
 */
package com.cisco.jtapi;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules jtapi.ini is read and written by. */
class JTAPIPropertiesTest {

    /**
     * JUnit gives each test a new empty folder, so files written by one test never reach another.
     */
    @TempDir
    Path dir;

    /** jtapi.ini is looked for in the folder of DefaultJtapiPeer.class, by its absolute path. */
    @Test
    void iniFolderIsThatOfDefaultJtapiPeer() throws Exception {
        // The folder comes from the class's resource URL on the system class path; getDefaultPath
        // must give that folder with a trailing slash.
        Path folder = Path.of(ClassLoader.getSystemResource("DefaultJtapiPeer.class").toURI()).getParent();
        assertEquals(folder + "/", JTAPIProperties.getDefaultPath());
    }

    /** Without a jtapi.ini the built-in defaults hold. */
    @Test
    void defaultsWithoutIni() {
        // Skipped rather than failed when a jtapi.ini lies on the class path.
        assumeTrue(ClassLoader.getSystemResource("jtapi.ini") == null, "a jtapi.ini on the class path is read instead");
        JTAPIProperties properties = new JTAPIProperties(dir + "/");
        assertArrayEquals(new String[] {"WARNING", "INFORMATIONAL", "DEBUG"}, properties.getTraceNames());
        assertEquals(0, properties.getServices().length);
        // WARNING is a known trace name, yet it is off by default.
        assertFalse(properties.getTraceValue("WARNING"));
        assertTrue(properties.getUseFileTrace());
        assertEquals(".", properties.getTracePath());
        assertEquals(1024 * 1024, properties.getTraceFileSize());
        assertEquals(10, properties.getNumTraceFiles());
        assertFalse(properties.getUseSyslog());
        assertEquals(514, properties.getSyslogCollectorUDPPort());
        assertEquals(30, properties.getCtiRequestTimeout());
        assertEquals(200, properties.getProviderOpenRequestTimeout());
        assertEquals(15, properties.getJtapiPostConditionTimeout());
        assertEquals(2789, properties.getJTAPINotificationPort());
    }

    /**
     * On load, sizes and timeouts below their minimums are raised, the post-condition timeout is
     * held to 10..20 seconds, and a number that does not parse gives the default.
     */
    @Test
    void limitsOnLoad() throws IOException {
        // Each value lies past a limit: below a minimum, above the ceiling of 20, or not a number.
        write("TraceFileSize=1000", "NumTraceFiles=1", "CtiRequestTimeout=3", "ProviderOpenRequestTimeout=5",
            "JtapiPostConditionTimeout=25", "QueueSizeThreshold=many");
        JTAPIProperties properties = new JTAPIProperties(dir + "/");
        assertEquals(1024 * 1024, properties.getTraceFileSize());
        // One trace file is raised to 2, and both request timeouts are raised to 10.
        assertEquals(2, properties.getNumTraceFiles());
        assertEquals(10, properties.getCtiRequestTimeout());
        assertEquals(10, properties.getProviderOpenRequestTimeout());
        assertEquals(20, properties.getJtapiPostConditionTimeout());
        // many does not parse, so the default of 25 is kept.
        assertEquals(25, properties.getQueueSizeThreshold());
        // Rewriting the file with 4 checks the lower bound of the post-condition timeout, which is
        // raised to 10.
        write("JtapiPostConditionTimeout=4");
        assertEquals(10, new JTAPIProperties(dir + "/").getJtapiPostConditionTimeout());
    }

    /**
     * save writes jtapi.ini into the folder it was read from, with booleans as 1 and 0; a
     * debugging level is on only while DEBUG is on.
     */
    @Test
    void saveAndReload() throws IOException {
        // An empty jtapi.ini, so the folder holds a file to read from and to save into.
        write();
        JTAPIProperties properties = new JTAPIProperties(dir + "/");
        properties.setServices(new String[] {"cti-a.example", "cti-b.example"});
        properties.setUseSyslog(true);
        properties.setDebuggingValue("CTI_DEBUGGING", true);
        properties.setNumTraceFiles(0);
        // The path argument plays no part, as the check of the folder's jtapi.ini shows.
        properties.save("not used");
        assertTrue(Files.readAllLines(dir.resolve("jtapi.ini")).contains("UseSyslog=1"));
        JTAPIProperties saved = new JTAPIProperties(dir + "/");
        assertArrayEquals(new String[] {"cti-a.example", "cti-b.example"}, saved.getServices());
        assertTrue(saved.getUseSyslog());
        // The 0 that was set comes back as 2, the minimum number of trace files.
        assertEquals(2, saved.getNumTraceFiles());
        assertTrue(saved.getDebuggingValue("CTI_DEBUGGING"));
        // CTI_DEBUGGING was saved as on, yet its trace value stays off until DEBUG is turned on.
        assertFalse(saved.getTraceValue("CTI_DEBUGGING"));
        saved.setTraceValue("DEBUG", true);
        assertTrue(saved.getTraceValue("CTI_DEBUGGING"));
    }

    /**
     * Overwrites jtapi.ini with one line per argument; no arguments give an empty file.
     */
    void write(String... lines) throws IOException {
        Files.write(dir.resolve("jtapi.ini"), List.of(lines));
    }
}
