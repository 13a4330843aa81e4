/*
 * Builds signed CTL files for the parser tests. newKey runs keytool in a child process to make a
 * PKCS12 store with one RSA key and a self-signed certificate. record lays out one certificate's
 * fields with field and shortBytes. signedFile puts a header in front of the concatenated records
 * and signs the header and records with the signer's key. The header states its own length, so
 * signedFile works out the signature length from the key's modulus before it signs.
 */
package com.cisco.services.CTLParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

/**
 * Test helper: key pairs and certificates made by keytool, and signed CTL files in the layout
 * that SignedFile and CTLRecord read.
 */
public final class CTLFileMaker {

    /**
     * Password of every PKCS12 store newKey makes; it is used both on the keytool command line and
     * to load the store back.
     */
    private static final char[] PASSWORD = "changeit".toCharArray();

    /** An RSA key pair with a self-signed certificate for CN=cn, made by keytool in dir. */
    public static KeyStore.PrivateKeyEntry newKey(File dir, String cn) throws Exception {
        // The store file is named after cn, so each call in one folder needs a different cn.
        File store = new File(dir, cn + ".p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                "-genkeypair", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30", "-alias", "key",
                "-dname", "CN=" + cn + ", O=Test", "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", new String(PASSWORD)).redirectErrorStream(true).start();
        // All output is read before waitFor, so keytool cannot block on a full pipe; the text goes
        // into the exception if keytool fails.
        String output = new String(keytool.getInputStream().readAllBytes());
        if (keytool.waitFor() != 0) {
            throw new IllegalStateException("keytool: " + output);
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, PASSWORD);
        }
        return (KeyStore.PrivateKeyEntry) keyStore.getEntry("key", new KeyStore.PasswordProtection(PASSWORD));
    }

    /**
     * One record: tag 1 with the record length, then the name, function, issuer, serial number,
     * certificate and IP address fields; the IP address field ends a record.
     */
    public static byte[] record(int function, X509Certificate cert, String ipAddress) throws Exception {
        ByteArrayOutputStream fields = new ByteArrayOutputStream();
        field(fields, 0x03, cert.getSubjectX500Principal().getName().getBytes());
        field(fields, 0x04, shortBytes(function));
        field(fields, 0x05, cert.getIssuerX500Principal().getName().getBytes());
        field(fields, 0x06, cert.getSerialNumber().toByteArray());
        field(fields, 0x09, cert.getEncoded());
        field(fields, 0x0A, ipAddress.getBytes());
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        // The length counts the whole record, including its own five-byte tag-1 field: 900 bytes
        // of fields give 905.
        field(record, 0x01, shortBytes(5 + fields.size()));
        fields.writeTo(record);
        return record.toByteArray();
    }

    /**
     * The signed file: a header (version, header length, signer name, transaction type 15, and last
     * the signature), then the records. The signature covers the whole file but its own field, with
     * the algorithm of the signer's certificate.
     */
    public static byte[] signedFile(KeyStore.PrivateKeyEntry signer, byte[] records) throws Exception {
        X509Certificate cert = (X509Certificate) signer.getCertificate();
        // An RSA signature is as long as the modulus in bytes: a 2048-bit key gives (2048 + 7) / 8
        // = 256.
        int signatureLength = (((RSAPublicKey) cert.getPublicKey()).getModulus().bitLength() + 7) / 8;
        ByteArrayOutputStream fields = new ByteArrayOutputStream();
        // The signer name is the subject name with its commas turned into semicolons.
        field(fields, 4, cert.getSubjectX500Principal().getName().replace(',', ';').getBytes());
        // The transaction type is written as tag 7 followed by a two-byte value, with no length
        // bytes between them.
        fields.write(7);
        fields.writeBytes(shortBytes(15));
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        field(file, 1, new byte[] {1, 0});
        // The header length counts every byte before the records: 10 for the version and length
        // fields, then the signer and type fields, then 3 plus the signature for the signature
        // field. A 40-byte fields buffer with a 256-byte signature gives 309.
        field(file, 2, shortBytes(10 + fields.size() + 3 + signatureLength));
        fields.writeTo(file);
        Signature signature = Signature.getInstance(cert.getSigAlgName());
        signature.initSign(signer.getPrivateKey());
        // The header written so far and the records are signed in file order, so the signature
        // covers both but not its own field.
        signature.update(file.toByteArray());
        signature.update(records);
        field(file, 12, signature.sign());
        file.write(records);
        return file.toByteArray();
    }

    /** A field: one tag byte, a two-byte length, the value. */
    public static void field(ByteArrayOutputStream out, int tag, byte[] value) {
        out.write(tag);
        out.writeBytes(shortBytes(value.length));
        out.writeBytes(value);
    }

    /**
     * Writes two bytes, high byte first: 0x0102 gives {1, 2}. Only the low 16 bits of a larger
     * value are written.
     */
    private static byte[] shortBytes(int value) {
        return new byte[] {(byte) (value >> 8), (byte) value};
    }
}
