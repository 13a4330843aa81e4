/*
 * Runs the CAPF client against a CAPFServer on the loopback address and checks what it leaves on
 * disk. Each test gets a fresh temporary folder, a users file with one user line, a running
 * server, and a JKS trust store that holds the server's certificate. install drives the client
 * through the factory and returns its status. Tests change how the server behaves by rewriting the
 * users file with configure, before or between installs. They then inspect the client key store,
 * whose name is built from the user and the instance id.
 */
package com.cisco.services.CAPFClient;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.time.Duration;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.capf.CAPFServer;

/**
 * The certificate install against the stand-in certificate server on 127.0.0.1.
 */
class CAPFClientTest {

    /**
     * Password the client key store is expected to be written with; the tests open both the store
     * and its key with it.
     */
    static final char[] CLIENT_STORE_PASSWORD = "CLIENT_KEYSTORE_PASSWORD".toCharArray();

    @TempDir
    File dir;
    File config;
    CAPFServer server;

    @BeforeEach
    void startServer() throws Exception {
        // The users file must exist before the server is built, so a line with an empty operation
        // is written first.
        config = new File(dir, "users.conf");
        configure("");
        // Port 0 lets the system pick a free port, which the tests read back with getPort.
        server = new CAPFServer(config, 0, new File(dir, "server"), "127.0.0.1");
        Thread thread = new Thread(server);
        // A daemon thread keeps a server whose run never returns from holding the JVM open after
        // the tests.
        thread.setDaemon(true);
        thread.start();
        // the trust store the client reads, as the CTL step would write it
        KeyStore trust = KeyStore.getInstance("JKS");
        trust.load(null, null);
        trust.setCertificateEntry("capf", server.getCertificate());
        // The file name ends in the server address given to install, and the password is the one
        // the client opens the store with; without this file the client has no server certificate
        // to trust.
        FileOutputStream out = new FileOutputStream(new File(dir, "JtapiServerKeyStore-127.0.0.1"));
        trust.store(out, "SERVER_KEYSTORE_PASSWORD".toCharArray());
        out.close();
    }

    @AfterEach
    void stopServer() throws Exception {
        // Closing after each test frees the port and stops the thread started in startServer.
        server.close();
    }

    /**
     * Replaces the whole users file, so it always holds one line: user, instance id, authorization
     * string, then the operation and its arguments, if any.
     */
    void configure(String operation) throws Exception {
        FileWriter writer = new FileWriter(config);
        writer.write("alice 7 secret " + operation + "\n");
        writer.close();
    }

    CAPFCertInstallStatus install(String authString) throws Exception {
        CAPFClient client = CAPFClientFactory.getCAPFClientInstance(new CAPFEventHandler());
        // The folder is passed with a trailing separator; clientStore looks for the key store
        // directly inside it.
        client.installCertificate("alice", "7", authString, "127.0.0.1",
            String.valueOf(server.getPort()), dir.getPath() + File.separator);
        return client.getCertInstallStatus();
    }

    File clientStore() {
        return new File(dir, "JtapiClientKeyStore-alice-7");
    }

    @Test
    void installsTheIssuedCertificateWithTheKey() throws Exception {
        CAPFCertInstallStatus status = install("secret");
        assertTrue(status.isSuccess());
        assertEquals(1, status.getReason());

        KeyStore store = KeyStore.getInstance("JKS");
        FileInputStream in = new FileInputStream(clientStore());
        store.load(in, CLIENT_STORE_PASSWORD);
        in.close();
        // The alias joins the user and the instance id with nothing between them.
        PrivateKey key = (PrivateKey) store.getKey("alice7", CLIENT_STORE_PASSWORD);
        Certificate[] chain = store.getCertificateChain("alice7");
        assertNotNull(key);
        // The chain holds the issued certificate first and the server's certificate second; verify
        // throws if the first was not signed by the server.
        assertEquals(2, chain.length);
        assertEquals(server.getCertificate(), chain[1]);
        chain[0].verify(server.getCertificate().getPublicKey());
        // the stored key is the one the certificate was issued for
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(key);
        signature.update((byte) 7);
        byte[] signed = signature.sign();
        signature.initVerify(chain[0].getPublicKey());
        signature.update((byte) 7);
        assertTrue(signature.verify(signed));
    }

    @Test
    void wrongAuthorizationStringEndsWithTheServersReason() throws Exception {
        CAPFCertInstallStatus status = install("guess");
        assertFalse(status.isSuccess());
        // The status carries the reason the server reported, and a failed install writes no key
        // store.
        assertEquals(7, status.getReason());
        assertFalse(clientStore().exists());
    }

    @Test
    void retriesAfterTheServersDelay() throws Exception {
        // The server first answers with a retry and a delay of 200 before it issues; success shows
        // that the client waited and asked again.
        configure("retry 200");
        CAPFCertInstallStatus status = install("secret");
        assertTrue(status.isSuccess());
        assertTrue(clientStore().exists());
    }

    @Test
    void retryEndsWhenTheServerIsGone() throws Exception {
        configure("retry 3000");
        // The server is closed at 1.5 s, while the client is still inside the 3000 delay, so the
        // retry finds no server.
        Thread closer = new Thread(() -> {
            try {
                Thread.sleep(1500);
                server.close();
            } catch (Exception e) {
            }
        });
        closer.start();
        // The preemptive timeout fails the test if the client keeps waiting on a server that is
        // gone.
        CAPFCertInstallStatus status = assertTimeoutPreemptively(Duration.ofSeconds(30),
            () -> install("secret"));
        assertFalse(status.isSuccess());
        assertFalse(clientStore().exists());
    }

    @Test
    void deletesTheCertificateOnRequest() throws Exception {
        assertTrue(install("secret").isSuccess());
        assertTrue(clientStore().exists());
        // With the delete operation, the next install removes the key store and still reports
        // success.
        configure("delete");
        assertTrue(install("secret").isSuccess());
        assertFalse(clientStore().exists());
    }

    @Test
    void sessionAbortedByTheServerStoresNothing() throws Exception {
        configure("abort");
        CAPFCertInstallStatus status = install("secret");
        assertFalse(status.isSuccess());
        // An aborted session ends with reason 2 and, as with the wrong string, leaves no key
        // store.
        assertEquals(2, status.getReason());
        assertFalse(clientStore().exists());
    }
}
