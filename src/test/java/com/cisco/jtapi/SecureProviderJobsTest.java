/*
 * Runs every provider job inherited from ProviderJobsTest over TLS, after setting up the security
 * those jobs need once for the whole class. saveSecurityTab starts a CAPF server thread on a
 * loopback address derived from the process id. It then builds and serves a signed CTL file naming
 * that address, builds the SSLContext the call-control server listens with, and saves the security
 * settings that make the client fetch the CTL file and its own certificate. Before each test,
 * listenSecure hands that context to the server the superclass started. restore puts back the
 * earlier security setting and removes the CTL file and the CAPF server.
 */
package com.cisco.jtapi;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Hashtable;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.telephony.JtapiPeerFactory;
import javax.telephony.PlatformException;

import com.cisco.jtapi.extensions.CiscoJtapiPeer;
import com.cisco.services.CTLParser.CTLFileMaker;
import com.cisco.services.CTLParser.CTLFileTest;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.capf.CAPFServer;

/**
 * Secure providers. The security tab's settings go through
 * JTAPIProperties.setSecurityPropertyForInstance, which fetches the CTL file from the TFTP server
 * and the application's certificate from the stand-in certificate server; then the provider jobs
 * of ProviderJobsTest run over TLS, on port 2749 of the stand-in call-control server, with that
 * certificate. The certificate server has a loopback address of its own, which names the CTL
 * file and the server key store.
 */
class SecureProviderJobsTest extends ProviderJobsTest {

    /**
     * Unlocks the key entry in the in-memory PKCS12 store, and the same array is given to the
     * KeyManagerFactory, so the two uses must stay equal.
     */
    static final char[] PASSWORD = "changeit".toCharArray();

    @TempDir
    static File dir;
    /**
     * The client writes its key stores into this directory, and tests read and rename files in it,
     * so it lives inside the class-wide temp dir.
     */
    static File certPath;
    /**
     * oldSecurity holds the security property as it was before this class ran, so restore can put
     * it back.
     */
    static String capfAddress, oldSecurity;
    static JTAPIProperties properties;
    static CAPFServer capf;
    static File ctl;
    static SSLContext tls;

    @BeforeAll
    static void saveSecurityTab() throws Exception {
        long pid = ProcessHandle.current().pid();
        // Only the low 16 bits of the pid go into the last two octets. For example, pid 70000 is
        // 273*256+112, which gives 127.3.17.112. JVMs running side by side therefore get different
        // CTL file and server key store names unless their pids share those bits.
        capfAddress = "127.3." + (pid >> 8 & 255) + "." + (pid & 255);
        File users = new File(dir, "capf-users.conf");
        // The line's three fields match the user, instance id and secret passed to
        // setSecurityPropertyForInstance below; changing one side alone breaks the certificate
        // fetch that the first test checks.
        Files.writeString(users.toPath(), "jtapiuser 1 secret\n");
        // Created with port 0; the port it really uses is read back with getPort when the settings
        // are saved.
        capf = new CAPFServer(users, 0, new File(dir, "capf"), capfAddress);
        Thread thread = new Thread(capf);
        // Made a daemon so the thread never keeps the JVM alive; restore closes the server itself.
        thread.setDaemon(true);
        thread.start();

        // The CTL file: the signer, the call-control server and the certificate server
        KeyStore.PrivateKeyEntry sast = CTLFileMaker.newKey(dir, "sast-test");
        KeyStore.PrivateKeyEntry ccm = CTLFileMaker.newKey(dir, "ccm-test");
        ByteArrayOutputStream records = new ByteArrayOutputStream();
        // Every record carries the CAPF loopback address, and the certificate-server record holds
        // the CAPF server's own certificate, so the CTL names the certificate that server uses.
        records.writeBytes(CTLFileMaker.record(0, (X509Certificate) sast.getCertificate(), capfAddress));
        records.writeBytes(CTLFileMaker.record(1, (X509Certificate) ccm.getCertificate(), capfAddress));
        records.writeBytes(CTLFileMaker.record(4, capf.getCertificate(), capfAddress));
        // The file is signed with the signer key whose certificate is its first record, then
        // served at the TFTP host and port given in the settings below; restore deletes it.
        ctl = CTLFileTest.served(capfAddress, CTLFileMaker.signedFile(sast, records.toByteArray()));

        // The call-control server's key, and the certificate server's CA that it trusts
        KeyStore keys = KeyStore.getInstance("PKCS12");
        // Loading with null makes an empty store that exists only in memory.
        keys.load(null, null);
        // The call-control server presents the ccm key and chain, whose certificate the CTL lists.
        keys.setKeyEntry("ccm", ccm.getPrivateKey(), PASSWORD, ccm.getCertificateChain());
        // Trusting the CAPF certificate lets the server accept the client certificate, which the
        // CAPF server issues; the first test finds it as chain[1].
        keys.setCertificateEntry("capf", capf.getCertificate());
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, PASSWORD);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("SunX509");
        trustManagers.init(keys);
        tls = SSLContext.getInstance("TLS");
        // A null SecureRandom makes the context use the default source.
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);

        CiscoJtapiPeer peer = (CiscoJtapiPeer) JtapiPeerFactory.getJtapiPeer(null);
        properties = (JTAPIProperties) peer.getJtapiProperties();
        // Null when no security property was set; restore turns that into an empty string.
        oldSecurity = properties.getSecurityProperty();
        certPath = new File(dir, "certificates");
        certPath.mkdir();
        // as the preferences window's security tab saves it
        properties.setSecurityPropertyForInstance("jtapiuser", "1", "secret", CTLFileTest.HOST,
            CTLFileTest.PORT, capfAddress, String.valueOf(capf.getPort()), certPath.getPath(), true);
    }

    @AfterAll
    static void restore() throws Exception {
        properties.setSecurityProperty(oldSecurity == null ? "" : oldSecurity);
        ctl.delete();
        capf.close();
    }

    @BeforeEach
    void listenSecure() throws Exception {
        // JUnit runs the superclass's startServer first, so server already exists when TLS is
        // turned on for it.
        server.listenSecure(tls);
    }

    /**
     * Reads a JKS store the client wrote into certPath; a missing file throws and fails the test.
     */
    static KeyStore load(String name, String password) throws Exception {
        KeyStore store = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(new File(certPath, name))) {
            store.load(in, password.toCharArray());
        }
        return store;
    }

    @Test
    void securityTabInstallsTheCertificates() throws Exception {
        Hashtable entry = properties.getSecurityPropertyForInstance("jtapiuser", "1");
        assertEquals(Boolean.TRUE, entry.get("certificateStatus"));
        // The server trust store is named after the CAPF address and must hold the CAPF
        // certificate.
        KeyStore trust = load("JtapiServerKeyStore-" + capfAddress, "SERVER_KEYSTORE_PASSWORD");
        assertNotNull(trust.getCertificateAlias(capf.getCertificate()));
        // The client store is named by user and instance id, and its key entry's alias joins the
        // two.
        Certificate[] chain = load("JtapiClientKeyStore-jtapiuser-1", "CLIENT_KEYSTORE_PASSWORD")
            .getCertificateChain("jtapiuser1");
        assertEquals(capf.getCertificate(), chain[1]);
    }

    @Test
    void openFailsWithoutTheClientCertificate() throws Exception {
        File store = new File(certPath, "JtapiClientKeyStore-jtapiuser-1");
        File aside = new File(dir, store.getName());
        // certPath is shared by every test in the class, so the store is moved aside rather than
        // deleted, and the finally block moves it back for the tests that follow. Without the
        // file, the provider has no client certificate for the handshake, and open throws.
        assertTrue(store.renameTo(aside));
        try {
            assertThrows(PlatformException.class, () -> open("jtapipassword"));
        } finally {
            assertTrue(aside.renameTo(store));
        }
    }
}
