/*
 * Checks the CTL tools against a running TFTP server, then checks the record parser on its own.
 * makeCtlFile builds one signed file with a SAST and a CAPF record and keeps its records and bytes
 * for comparison. It writes the file into the served folder under a name that includes this JVM's
 * process id, and removeCtlFile deletes it afterwards. The TFTP and ParseTest checks run those
 * programs' mains in child JVMs through run. The parser checks feed hand-built bytes to CTLRecord
 * through readCertificates.
 */
package com.cisco.services.CTLParser;

import static org.junit.jupiter.api.Assertions.*;

import com.cisco.jtapi.JTAPIProperties;
import com.cisco.services.CAPFClient.client.CAPFClientMgr;
import com.cisco.services.CAPFClient.util.BytePrinter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * TFTPTest, ParseTest and JTAPIProperties.updateServerCertificate against the TFTP server that
 * .ci/run starts (TFTP_HOST, TFTP_PORT, and TFTP_DIR, the folder it serves), then the record
 * parser's branches.
 */
public class CTLFileTest {

    /**
     * Each setting takes its environment variable when that is set, and the default otherwise.
     */
    public static final String HOST = setting("TFTP_HOST", "127.0.0.1");
    public static final String PORT = setting("TFTP_PORT", "6969");
    public static final File SERVED = new File(setting("TFTP_DIR", "/srv/tftp"));

    @TempDir
    static File keys;
    static X509Certificate sast, capf;
    static byte[] records, ctlFile;
    static File served;

    @BeforeAll
    static void makeCtlFile() throws Exception {
        KeyStore.PrivateKeyEntry signer = CTLFileMaker.newKey(keys, "sast-test");
        sast = (X509Certificate) signer.getCertificate();
        capf = (X509Certificate) CTLFileMaker.newKey(keys, "capf-test").getCertificate();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(CTLFileMaker.record(0, sast, "127.0.0.1"));
        out.writeBytes(CTLFileMaker.record(4, capf, "127.0.0.1"));
        records = out.toByteArray();
        ctlFile = CTLFileMaker.signedFile(signer, records);
        // The process id keeps apart the file names of runs that share the served folder.
        served = new File(SERVED, "CTLTEST" + ProcessHandle.current().pid() + ".tlv");
        Files.write(served.toPath(), ctlFile);
    }

    @AfterAll
    static void removeCtlFile() {
        served.delete();
    }

    @Test
    void tftpTestFetchesTheFileByteForByte(@TempDir File dir) throws Exception {
        run(dir, "com.cisco.services.TFTPClient.TFTPTest", HOST, PORT, served.getName());
        // TFTPTest writes what it fetched as CTLFile.tlv in its working directory.
        assertArrayEquals(ctlFile, Files.readAllBytes(new File(dir, "CTLFile.tlv").toPath()));

        String output = run(dir, "com.cisco.services.TFTPClient.TFTPTest", HOST, PORT, "CTLMISSING.tlv");
        // For a missing file, TFTPTest must print the server's error and still exit with 0, which
        // run asserts.
        assertTrue(output.startsWith("Exception caught : java.io.IOException: Error code 1 received: File not found"), output);
    }

    @Test
    void parseTestStoresEachRecordsCertificate(@TempDir File dir) throws Exception {
        // ParseTest reads the CTLFile.tlv that TFTPTest leaves in the same folder, so the fetch
        // has to come first.
        run(dir, "com.cisco.services.TFTPClient.TFTPTest", HOST, PORT, served.getName());
        String output = run(dir, "com.cisco.services.CTLParser.ParseTest");
        // The payload size printed is that of the records alone, without the header.
        assertTrue(output.contains("Size of pay load: " + records.length), output);
        assertFalse(output.contains("Exception"), output);
        assertStored(dir, output, "SAST-sast-test", "SAST", sast);
        assertStored(dir, output, "CAPF-capf-test", "CAPF", capf);
    }

    @Test
    void updateServerCertificateStoresTheCertificatesOfAVerifiedFile(@TempDir File dir) throws Exception {
        long pid = ProcessHandle.current().pid();
        // A loopback address derived from the process id keeps the served file name apart per run:
        // pid 70000 gives 127.2.17.112.
        String capfAddress = "127.2." + (pid >> 8 & 255) + "." + (pid & 255);
        File named = served(capfAddress, ctlFile);
        try {
            new JTAPIProperties().updateServerCertificate(HOST, PORT, capfAddress, "3804", dir.getPath() + "/");
            KeyStore store = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream(new File(dir, "JtapiServerKeyStore-" + capfAddress))) {
                store.load(in, "SERVER_KEYSTORE_PASSWORD".toCharArray());
            }
            assertEquals(sast, store.getCertificate("SAST-sast-test"));
            assertEquals(capf, store.getCertificate("CAPF-capf-test"));

            byte[] forged = ctlFile.clone();
            // Flipping the lowest bit of the last byte changes the last record's IP address field,
            // which the signature covers.
            forged[forged.length - 1] ^= 1;
            // A fresh folder shows that a file that fails verification leaves no key store behind.
            File empty = new File(dir, "forged");
            empty.mkdir();
            served(capfAddress, forged);
            Exception e = assertThrows(Exception.class, () -> new JTAPIProperties().updateServerCertificate(
                HOST, PORT, capfAddress, "3804", empty.getPath() + "/"));
            assertTrue(e.getMessage().contains("Couldn't verify Signature"), e.getMessage());
            assertFalse(new File(empty, "JtapiServerKeyStore-" + capfAddress).exists());
        } finally {
            // The served file is removed even when an assertion fails.
            named.delete();
        }
    }

    /**
     * Serves content as the CTL file that JTAPIProperties fetches for the CAPF server at
     * capfAddress: CTLCAPF, then its IP address in hexadecimal.
     */
    public static File served(String capfAddress, byte[] content) throws Exception {
        File file = new File(SERVED, "CTLCAPF" + BytePrinter.getStringFromBytes(
            InetAddress.getByName(capfAddress).getAddress()) + ".tlv");
        Files.write(file.toPath(), content);
        return file;
    }

    @Test
    void recordWithAnUnknownTagIsReadPastIt() throws Exception {
        // The unknown field goes right after the record's length field, and that length grows by
        // its size: the 7-byte value makes a 10-byte field, so a 1000-byte record is declared as
        // 1010.
        byte[] record = CTLFileMaker.record(0, sast, "127.0.0.1");
        ByteArrayOutputStream unknown = new ByteArrayOutputStream();
        CTLFileMaker.field(unknown, 0x0B, "unknown".getBytes());
        ByteArrayOutputStream load = new ByteArrayOutputStream();
        // Bytes 0 to 2 are the tag and length of the tag-1 field; bytes 3 and 4, the old record
        // length, are replaced, and the rest is copied from byte 5 onwards.
        load.write(record, 0, 3);
        int length = record.length + unknown.size();
        load.writeBytes(new byte[] {(byte) (length >> 8), (byte) length});
        unknown.writeTo(load);
        load.write(record, 5, record.length - 5);
        // A second, unchanged record shows that reading carries on at the right offset after the
        // unknown field.
        load.writeBytes(CTLFileMaker.record(4, capf, "127.0.0.1"));

        assertEquals(List.of(sast, capf), readCertificates(load.toByteArray()));
    }

    @Test
    void truncatedRecordGivesNoCertificate() throws Exception {
        // The cut falls inside the second record, whose certificate alone is longer than 300
        // bytes, so only the first record stays whole.
        byte[] cut = new byte[records.length - 300];
        System.arraycopy(records, 0, cut, 0, cut.length);

        assertEquals(List.of(sast), readCertificates(cut));
    }

    /** The certificates of the records read from load, as ParseTest and JTAPIProperties read them. */
    private static List<X509Certificate> readCertificates(byte[] load) {
        // The timeout ends the test if a malformed load keeps the loop from ending.
        return assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
            ByteArrayInputStream in = new ByteArrayInputStream(load);
            List<X509Certificate> certs = new ArrayList<>();
            CTLRecord record = new CTLRecord(CAPFClientMgr.out);
            while (record.ReadRecord(in)) {
                if (record.getCert() != null) {
                    certs.add(record.getCert());
                }
                // getCert is read before this object is replaced; every record is read into a
                // fresh CTLRecord.
                record = new CTLRecord(CAPFClientMgr.out);
            }
            return certs;
        });
    }

    private static void assertStored(File dir, String output, String fileName, String alias, X509Certificate cert)
            throws Exception {
        // ParseTest is expected to print the file name on one line and the certificate's toString
        // right after it.
        assertTrue(output.contains("CertFileName:" + fileName + "\n" + cert), output);
        KeyStore store = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(new File(dir, fileName))) {
            // Each certificate is expected in a JKS file of its own, opened with this password.
            store.load(in, "jtapiCtlRecord".toCharArray());
        }
        assertEquals(cert, store.getCertificate(alias));
    }

    /** Runs a program's main in its own JVM with dir as working directory; returns what it printed. */
    private static String run(File dir, String mainClass, String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), mainClass));
        command.addAll(List.of(args));
        // Output and errors are merged and read to the end before waitFor, so the child cannot
        // block on a full pipe; a nonzero exit fails the test with the output as its message.
        Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        assertEquals(0, process.waitFor(), output);
        return output;
    }

    private static String setting(String name, String value) {
        String set = System.getenv(name);
        return set != null ? set : value;
    }
}
