/*
 * Drives the jtprefs window and a running library in child JVMs and checks jtapi.ini,
 * JtapiLocaleProperties.ini, trace files and syslog traffic. runFolder fills the temporary run
 * folder before each test, and write lays down ini and locale files. window starts User with named
 * steps and collects the "shown" lines it prints. startLibrary starts CallControlServer and
 * Library and feeds the library's output into printed, which expect reads from. stop closes the
 * library's input, which makes Library exit, then closes the server.
 */
package com.cisco.services.jtprefs;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.telephony.JtapiPeer;
import javax.telephony.JtapiPeerFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.cisco.jtapi.JTAPIProperties;
import com.cisco.services.tracing.ConditionalTrace;
import com.cisco.services.tracing.Trace;
import com.cisco.services.tracing.TraceManagerFactory;
import com.cisco.services.tracing.TraceModule;

import stubs.cti.CallControlServer;

/**
 * The preferences window and jtapi.ini jobs. The window and the library each run in a JVM of
 * their own (every way out of the window ends in System.exit), as their mains run them: the
 * window on the X display in DISPLAY (.ci/run starts Xvfb), the library as an application that
 * opens a provider on the stand-in server through JtapiPeerFactory. The run folder is their
 * working directory and comes first on their class path. It holds a copy of
 * DefaultJtapiPeer.class, so both read jtapi.ini there, and the window writes jtapi.ini and
 * JtapiLocaleProperties.ini there and lists its Locale_files. User, in the window's JVM, does
 * what a user does; Library, in the library's JVM, prints the trace levels as they change.
 */
class PreferencesTest {

    @TempDir
    Path run;

    /**
     * Keys of the English bundle, used to check tab titles against the labels the window should
     * show.
     */
    final Properties english = new Properties();
    CallControlServer server;
    String address;
    Process library;
    /**
     * Lines the library printed, in order; a reader thread fills it and expect takes from it, so a
     * line, once taken, is gone.
     */
    final BlockingQueue<String> printed = new LinkedBlockingQueue<>();

    @BeforeEach
    void runFolder() throws IOException {
        // A path relative to the working directory: target/classes must already hold the compiled
        // classes and bundle files.
        Path classes = Path.of("target/classes");
        Files.createDirectories(run.resolve("Locale_files"));
        for (String name : new String[] {"DefaultJtapiPeer.class", "LanguageName.Properties",
                "Locale_files/JTAPILocale_en_US.properties"}) {
            Files.copy(classes.resolve(name), run.resolve(name));
        }
        try (Reader in = Files.newBufferedReader(run.resolve("Locale_files/JTAPILocale_en_US.properties"))) {
            english.load(in);
        }
    }

    @AfterEach
    void stop() throws Exception {
        if (library != null) {
            // Library's input thread exits its JVM when its input ends, so closing the input is
            // the normal way to stop it; a library still running after 10 seconds is killed.
            library.getOutputStream().close();
            if (!library.waitFor(10, TimeUnit.SECONDS)) {
                library.destroyForcibly();
            }
        }
        if (server != null) {
            server.close();
        }
    }

    /** The six tabs are labelled from the bundle, and the values are those of jtapi.ini. */
    @Test
    void windowShowsJtapiIni() throws Exception {
        // Only these keys are set, so DEBUG and the syslog port show what the window uses when
        // jtapi.ini names none.
        write("jtapi.ini", "WARNING=1", "CtiManagers=127.0.0.2;127.0.0.3", "CtiRequestTimeout=45",
            "UseSyslog=1", "SyslogCollector=collector.example");
        // The extra argument makes the show step also save a screenshot of the window.
        Map<String, String> shown = window("show", Path.of("target/jtprefs-window.png").toAbsolutePath().toString());
        assertEquals(String.join("|", english.getProperty("KEY_JTAPI_TRACE"), english.getProperty("KEY_LOG_DESTINATION"),
            english.getProperty("KEY_CALLMANAGER"), english.getProperty("KEY_ADVANCED"),
            english.getProperty("KEY_SECURITY"), english.getProperty("KEY_LANGUAGE_NAME")), shown.get("tabs"));
        assertEquals("true", shown.get("WARNING"));
        assertEquals("false", shown.get("DEBUG"));
        assertEquals("127.0.0.2 127.0.0.3", shown.get("servers"));
        assertEquals("45", shown.get("ctiTimeout"));
        // The syslog line is the checkbox state, the collector and the port; 514 appears even
        // though jtapi.ini names no port.
        assertEquals("true collector.example 514", shown.get("syslog"));
        assertEquals("English", shown.get("languages"));
    }

    /**
     * OK writes a changed trace level, log destination, server and timeout to jtapi.ini,
     * and a reopened window shows them. A number that does not parse saves nothing, and the
     * window stays open.
     */
    @Test
    void okSavesJtapiIni() throws Exception {
        window("edit");
        JTAPIProperties saved = new JTAPIProperties(run + "/");
        assertTrue(saved.getTraceValue("INFORMATIONAL"));
        assertTrue(saved.getUseSyslog());
        assertEquals("127.0.0.4", saved.getSyslogCollector());
        assertArrayEquals(new String[] {"127.0.0.5"}, saved.getServices());
        assertEquals(40, saved.getCtiRequestTimeout());
        Map<String, String> shown = window("show");
        assertEquals("true", shown.get("INFORMATIONAL"));
        assertEquals("true 127.0.0.4 5514", shown.get("syslog"));
        assertEquals("127.0.0.5", shown.get("servers"));
        assertEquals("40", shown.get("ctiTimeout"));

        byte[] ini = Files.readAllBytes(run.resolve("jtapi.ini"));
        // With "forty" as the timeout, the window must stay showing and jtapi.ini must stay byte
        // for byte as before.
        shown = window("bad");
        assertTrue(shown.get("output").contains("NumberFormatException"), shown.get("output"));
        assertEquals("true", shown.get("open"));
        assertArrayEquals(ini, Files.readAllBytes(run.resolve("jtapi.ini")));

        // a server typed but not added is saved too
        window("typed");
        // The typed step fills the new server field and presses OK without Add; the new server
        // follows the one saved before.
        assertArrayEquals(new String[] {"127.0.0.5", "127.0.0.6"}, new JTAPIProperties(run + "/").getServices());
    }

    /**
     * The language tab lists the languages in Locale_files; choosing one relabels the
     * window and saves the choice in JtapiLocaleProperties.ini.
     */
    @Test
    void languageTabRelabelsWindow() throws Exception {
        // The French bundle sets only two keys, so the other labels, such as the second tab title,
        // stay in English.
        write("Locale_files/JTAPILocale_fr_FR.properties", "KEY_LANGUAGE=Francais", "KEY_JTAPI_TRACE=Traces JTAPI");
        Map<String, String> shown = window("language", "Francais");
        assertEquals(Set.of("English", "Francais"), Set.of(shown.get("languages").split("\\|")));
        assertTrue(shown.get("tabs").startsWith("Traces JTAPI|" + english.getProperty("KEY_LOG_DESTINATION")),
            shown.get("tabs"));
        Properties locale = new Properties();
        try (Reader in = Files.newBufferedReader(run.resolve("JtapiLocaleProperties.ini"))) {
            locale.load(in);
        }
        // Language and country match the chosen bundle's file name, fr_FR.
        assertEquals("fr", locale.getProperty("Language"));
        assertEquals("FR", locale.getProperty("Country"));
    }

    /**
     * A provider writes its trace into the log file folder that jtapi.ini names, and the
     * library's trace goes to the syslog collector that jtapi.ini names.
     */
    @Test
    void providerTracesWhereJtapiIniSays() throws Exception {
        try (DatagramSocket collector = new DatagramSocket(0)) {
            // A UDP socket on a free port plays the syslog collector; receive gives up after 15
            // seconds.
            collector.setSoTimeout(15000);
            write("jtapi.ini", "UseTraceFile=1", "TracePath=" + run.resolve("logs"), "FileNameBase=trace",
                "DEBUG=1", "JTAPIIMPL_DEBUGGING=1", "UseSyslog=1", "SyslogCollector=127.0.0.1",
                "SyslogCollectorUDPPort=" + collector.getLocalPort(), "JTAPINotificationPort=" + freePort());
            startLibrary();
            DatagramPacket packet = new DatagramPacket(new byte[4096], 4096);
            collector.receive(packet);
            assertTrue(new String(packet.getData(), 0, packet.getLength()).contains("provider open"));
            // The trace file name is FileNameBase followed by 01, inside the TracePath folder.
            assertTrue(Files.readString(run.resolve("logs/trace01.log")).contains("(P1-jtapiuser) Provider state"));
        }
    }

    /** OK in the window after changing the trace levels changes them in a running provider. */
    @Test
    void okChangesTraceLevelsOfRunningProvider() throws Exception {
        write("jtapi.ini", "WARNING=1", "TracePath=" + run, "JTAPINotificationPort=" + freePort());
        startLibrary();
        // With only WARNING set in jtapi.ini, the conditional traces on are printed as "traces 4";
        // the window then changes them.
        assertEquals("traces 4", expect("traces"));
        // The levels step toggles the first three trace boxes and the fifth debug box, then
        // presses OK, which a running provider picks up.
        window("levels");
        assertEquals("traces 6 7PROTOCOL", expect("traces"));
    }

    /** The listener ignores a message that is not the notification, and acts on the next one that is. */
    @Test
    void listenerIgnoresOtherMessages() throws Exception {
        int port = freePort();
        write("jtapi.ini", "WARNING=1", "TracePath=" + run, "JTAPINotificationPort=" + port);
        startLibrary();
        assertEquals("traces 4", expect("traces"));
        write("jtapi.ini", "INFORMATIONAL=1", "TracePath=" + run, "JTAPINotificationPort=" + port);
        // jtapi.ini is already rewritten, so if no line appears within a second, the near-miss
        // message did not make the library reread it.
        send(port, "jtprez");
        assertNull(printed.poll(1, TimeUnit.SECONDS));
        // The right message makes the library reread jtapi.ini and print the new level set.
        send(port, "jtpref");
        assertEquals("traces 6", expect("traces"));
    }

    void write(String name, String... lines) throws IOException {
        Files.write(run.resolve(name), List.of(lines));
    }

    static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Sends the message to the listener, and returns once the listener has closed the connection. */
    static void send(int port, String message) throws Exception {
        // Connects up to 51 times, 100 ms apart, because a library that has just started may not
        // be listening yet; any other failure ends the send at once.
        for (int tries = 0;; tries++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                socket.setSoTimeout(20000);
                socket.getOutputStream().write(message.getBytes());
                // Closing the output ends the message; read returns -1 only once the listener
                // closes its side, so send returns after the message has been handled.
                socket.shutdownOutput();
                assertEquals(-1, socket.getInputStream().read());
                return;
            } catch (ConnectException e) {
                if (tries == 50) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    /** Starts a JVM with the run folder as working directory and first on the class path. */
    Process start(Class main, String... args) throws IOException {
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
            run + File.pathSeparator + System.getProperty("java.class.path"), main.getName()));
        command.addAll(List.of(args));
        return new ProcessBuilder(command).directory(run.toFile()).redirectErrorStream(true).start();
    }

    /** Runs the window with User doing the steps; returns what User reported as shown, and all output. */
    Map<String, String> window(String... steps) throws Exception {
        // Skips the test, rather than failing it, when there is no X display.
        assumeTrue(System.getenv("DISPLAY") != null, "needs an X display: .ci/run starts Xvfb");
        Process process = start(User.class, steps);
        String output = new String(process.getInputStream().readAllBytes());
        // A window that hangs ends with code 2 from the watchdog, and one that OK did not close
        // ends with code 3; both fail here with the output as the message.
        assertEquals(0, process.waitFor(), output);
        Map<String, String> shown = new HashMap<>();
        for (String line : output.split("\n")) {
            if (line.startsWith("shown ")) {
                // A line "shown key=value" is split at its first '=': "shown tabs=A|B" gives the
                // key tabs and the value A|B.
                shown.put(line.substring(6, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
            }
        }
        // The full output is stored under "output", so tests can look for exceptions the window
        // printed.
        shown.put("output", output);
        return shown;
    }

    /** Starts the stand-in server and the library, and waits until the provider is open. */
    void startLibrary() throws Exception {
        // The server listens on a free address, which the library is given as its provider
        // address.
        server = CallControlServer.startOnFreeAddress(new File("stubs/call-control.conf"));
        address = server.getAddress();
        library = start(Library.class, address);
        // Draining the output in a thread keeps the library from blocking on a full pipe and lets
        // expect wait with a timeout.
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(library.getInputStream()))) {
                for (String line; (line = in.readLine()) != null;) {
                    printed.add(line);
                }
            } catch (IOException e) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        // Returns only once the provider is open; expect fails the test if that line does not come
        // within 20 seconds.
        expect("open");
    }

    /** Waits for a line the library prints that starts with the text, and returns it. */
    String expect(String start) throws InterruptedException {
        List<String> others = new ArrayList<>();
        // Each wait lasts up to 20 seconds and starts again with every line; lines that don't
        // match are dropped, and listed if none matches.
        for (String line; (line = printed.poll(20, TimeUnit.SECONDS)) != null;) {
            if (line.startsWith(start)) {
                return line;
            }
            others.add(line);
        }
        // fail never returns; its generic return type lets it stand in the return statement.
        return fail("no line starting with " + start + " in " + others);
    }

    /**
     * In the library's JVM: opens a provider through JtapiPeerFactory on the stand-in at the
     * address given, traces a line, then prints the conditional traces that are on (type and subfacility) each
     * time they change, until its input ends.
     */
    static class Library {
        public static void main(String[] args) throws Exception {
            // With null, the factory picks its default peer, which here is the class copied into
            // the run folder.
            JtapiPeer peer = JtapiPeerFactory.getJtapiPeer(null);
            // The provider string is the server address followed by the login and password.
            peer.getProvider(args[0] + ";login=jtapiuser;passwd=jtapipassword");
            // What a provider traces on opening is below the levels a syslog writer takes (up to
            // informational), so the application adds a line to the library's error trace.
            ((TraceModule) peer).getTraceManager().getUnconditionalTrace(Trace.ERROR).println("provider open");
            System.out.println("open");
            Thread input = new Thread(() -> {
                try {
                    // Reads and discards input until the test closes it; end of input or an error
                    // exits the JVM.
                    while (System.in.read() != -1) {
                    }
                } catch (IOException e) {
                }
                System.exit(0);
            });
            input.start();
            // Polls every 50 ms and prints only when the set changes, so each change gives exactly
            // one line.
            for (String last = "";; Thread.sleep(50)) {
                // A TreeSet keeps the order stable, so equal sets give equal strings; a trace of
                // type 7 with subfacility PROTOCOL shows as 7PROTOCOL.
                Set<String> on = new TreeSet<>();
                for (Enumeration modules = TraceManagerFactory.getModules(); modules.hasMoreElements();) {
                    TraceModule module = (TraceModule) modules.nextElement();
                    for (Enumeration traces = module.getTraceManager().getTraces(); traces.hasMoreElements();) {
                        Trace trace = (Trace) traces.nextElement();
                        if (trace instanceof ConditionalTrace && trace.isEnabled()) {
                            on.add(trace.getType() + (trace.getSubFacility() == null ? "" : trace.getSubFacility()));
                        }
                    }
                }
                String now = "traces " + String.join(" ", on);
                if (!now.equals(last)) {
                    System.out.println(now);
                    last = now;
                }
            }
        }
    }

    /** In the window's JVM: starts the window as its main does, then acts on it as a user. */
    static class User {
        static jtprefsFrame frame;
        static Robot robot;

        public static void main(String[] args) throws Exception {
            // If a step hangs, the watchdog ends the JVM with code 2 after 30 seconds; being a
            // daemon, it does not keep a finished JVM alive.
            Thread watchdog = new Thread(() -> {
                try {
                    Thread.sleep(30000);
                } catch (InterruptedException e) {
                }
                System.out.println("window still open after 30 s");
                System.exit(2);
            });
            watchdog.setDaemon(true);
            watchdog.start();
            // Runs the window's own main, then waits for the event queue to settle before looking
            // for the frame.
            jtprefsFrame.main(new String[0]);
            robot = new Robot();
            robot.waitForIdle();
            // Takes the jtprefsFrame from among all frames; the steps assume there is exactly one.
            for (Frame f : Frame.getFrames()) {
                if (f instanceof jtprefsFrame) {
                    frame = (jtprefsFrame) f;
                }
            }
            switch (args[0]) {
                case "show":
                    report();
                    if (args.length > 1) {
                        ImageIO.write(robot.createScreenCapture(frame.getBounds()), "png", new File(args[1]));
                    }
                    break;
                case "edit":
                    // Tab indices follow the tab order: 1 log destination, 2 CallManager, 3
                    // advanced, 5 language.
                    click(frame.traceBoxes[1]);
                    clickTab(1);
                    click(widget("syslogCheck"));
                    type("syslogCollectorField", "127.0.0.4");
                    type("syslogPortField", "5514");
                    clickTab(2);
                    type("newCmField", "127.0.0.5");
                    click(widget("addButton"));
                    clickTab(3);
                    type("ctiTimeoutField", "40");
                    ok();
                    break;
                case "typed":
                    clickTab(2);
                    type("newCmField", "127.0.0.6");
                    ok();
                    break;
                case "levels":
                    click(frame.traceBoxes[0]);
                    click(frame.traceBoxes[1]);
                    click(frame.traceBoxes[2]);
                    click(frame.debugBoxes[4]);
                    ok();
                    break;
                case "bad":
                    clickTab(3);
                    type("ctiTimeoutField", "forty");
                    // Clicks OK directly rather than through ok, because with a bad number the
                    // window must stay open and this step reports whether it did.
                    click(widget("okButton"));
                    System.out.println("shown open=" + frame.isShowing());
                    break;
                case "language":
                    clickTab(5);
                    JComboBox languages = widget("languageCombo");
                    // The language is chosen by setting the combo box on the event thread, not by
                    // clicking in its list.
                    SwingUtilities.invokeAndWait(() -> languages.setSelectedItem(args[1]));
                    robot.waitForIdle();
                    report();
                    break;
            }
            // Steps that do not end in ok exit here with 0.
            System.exit(0);
        }

        static void report() throws Exception {
            JTabbedPane tabs = widget("tabs");
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                titles.add(tabs.getTitleAt(i));
            }
            System.out.println("shown tabs=" + String.join("|", titles));
            for (AbstractButton box : frame.traceBoxes) {
                System.out.println("shown " + box.getText() + "=" + box.isSelected());
            }
            List<String> servers = new ArrayList<>();
            // The window has server fields cmField0 to cmField9; empty ones are left out.
            for (int i = 0; i < 10; i++) {
                String server = ((JTextField) widget("cmField" + i)).getText();
                if (server.length() > 0) {
                    servers.add(server);
                }
            }
            System.out.println("shown servers=" + String.join(" ", servers));
            System.out.println("shown ctiTimeout=" + ((JTextField) widget("ctiTimeoutField")).getText());
            System.out.println("shown syslog=" + ((AbstractButton) widget("syslogCheck")).isSelected()
                + " " + ((JTextField) widget("syslogCollectorField")).getText()
                + " " + ((JTextField) widget("syslogPortField")).getText());
            JComboBox languages = widget("languageCombo");
            List<String> names = new ArrayList<>();
            for (int i = 0; i < languages.getItemCount(); i++) {
                names.add(languages.getItemAt(i).toString());
            }
            System.out.println("shown languages=" + String.join("|", names));
        }

        /** Presses OK, which ends the JVM once it has saved. */
        static void ok() throws Exception {
            click(widget("okButton"));
            // The window should exit within 10 seconds of OK; reaching the next line means it did
            // not, and code 3 fails the test.
            Thread.sleep(10000);
            System.out.println("OK did not end the window");
            System.exit(3);
        }

        @SuppressWarnings("unchecked")
        static <T> T widget(String name) throws Exception {
            Field field = jtprefsFrame.class.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(frame);
        }

        static void type(String field, String text) throws Exception {
            JTextField widget = widget(field);
            // Sets the text on the event thread and waits, as Swing requires; no key events are
            // generated.
            SwingUtilities.invokeAndWait(() -> widget.setText(text));
        }

        static void click(Component component) {
            Point at = component.getLocationOnScreen();
            // Clicks at the centre of the component, which must be showing on screen.
            clickAt(at.x + component.getWidth() / 2, at.y + component.getHeight() / 2);
        }

        static void clickTab(int index) throws Exception {
            JTabbedPane tabs = widget("tabs");
            Rectangle bounds = tabs.getBoundsAt(index);
            Point at = tabs.getLocationOnScreen();
            // getBoundsAt is relative to the tab pane, so the pane's screen position is added: a
            // tab at x 80 and width 60, in a pane at screen x 100, is clicked at x 210.
            clickAt(at.x + bounds.x + bounds.width / 2, at.y + bounds.y + bounds.height / 2);
        }

        static void clickAt(int x, int y) {
            robot.mouseMove(x, y);
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            // Waiting for the event queue lets the click take effect before the next step.
            robot.waitForIdle();
        }
    }
}
