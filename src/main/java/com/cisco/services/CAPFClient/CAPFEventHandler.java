/*
 * Answers each request in a CAPF server session: authorization, RSA key generation, signing and
 * decrypting data blocks with the generated private key, and saving, finding or deleting the
 * issued certificate in a JKS key store file. Every callback receives the client manager as a
 * plain Object. It casts that object to CAPFServerInt to send the reply and to CAPFClientMgr for
 * settings and for abort or delay control, so the object must implement both. The key pair is kept
 * in a field between calls, so keyGenerationEv must run before encryptionEv, decryptionEv and
 * storeCertEv.
 */
package com.cisco.services.CAPFClient;

import com.cisco.services.CAPFClient.client.CAPFClientMgr;
import com.cisco.services.CAPFClient.client.CAPFServerEv;
import com.cisco.services.CAPFClient.client.CAPFServerInt;
import com.rsa.jsafe.JSAFE_AsymmetricCipher;
import com.rsa.jsafe.JSAFE_KeyPair;
import com.rsa.jsafe.JSAFE_PrivateKey;
import com.rsa.jsafe.JSAFE_PublicKey;
import com.rsa.jsafe.JSAFE_SecureRandom;
import com.rsa.jsafe.JSAFE_Signature;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

/**
 * The class implements the CAPFServerEv interface to handle and process CAPF
 * events. It defines the methods that are involved in generation of certificate
 * on the phone and installation of certificate on the phone using CAPF.
 * 
 * This class implements the autherizationEv, keyGenerationEv, encryptionEv,
 * decryptionEv, storeCertEv, fetchCertEv, deleteCertEv, abortProcessEv,
 * endSessionEv, retryLaterEv, statusEnquiryEv methods of CAPFServerEv interface
 * to handle and process CAPF events.
 * 
 */

public class CAPFEventHandler implements CAPFServerEv {
    /**
     * Set by keyGenerationEv and read by the signing, decryption and store steps. Until the first
     * key generation it is null, so those steps end in their catch blocks and abort the
     * installation.
     */
    private JSAFE_KeyPair keyPair;

    /**
     * Prefix of the key store file name. Together with the user name and instance ID it forms
     * names such as JtapiClientKeyStore-user1-7, and storeCertEv, fetchCertEv and deleteCertEv all
     * build that name the same way, so they work on the same file.
     */
    private String keyStoreName = "JtapiClientKeyStore";

    /**
     * Used both to open or save the key store and to protect the private key entry, so storeCertEv
     * and fetchCertEv must use the same value.
     */
    private char[] keyStorePassword = "CLIENT_KEYSTORE_PASSWORD"
            .toCharArray();

    /**
     * Reply channel, overwritten from the manager argument at the start of most callbacks, so it
     * always refers to the manager of the latest event.
     */
    private CAPFServerInt serverInt;

    /**
     * Replies to the authorization request with status 1, the client name and the stored
     * authorization string. The reply is sent whatever authType is. The protocol version sent back
     * comes from the manager, not from the capfProtocolVersion argument.
     */
    public final void autherizationEv(Object capfClientMgr, int instanceId,
            byte capfProtocolVersion, byte authType, byte[] authInfo) {
        if (CAPFClientMgr.out.capfDebugTraceEnabled()) {
            CAPFClientMgr.out.capfDebugTrace(this + ".autherizationEv: "
                + "received event [ " + "sessionId=" + instanceId + ","
                + "version=" + capfProtocolVersion + "," + "authType="
                + authType + " ]");
        }

        serverInt = (CAPFServerInt) capfClientMgr;
        CAPFClientMgr obj = (CAPFClientMgr) capfClientMgr;

        // only password authentication (type 2) is expected; other types are just traced
        if (authType != 2) {
            if (CAPFClientMgr.out.capfDebugTraceEnabled()) {
                CAPFClientMgr.out
                    .capfDebugTrace(this
                        + ".autherizationEv: "
                        + "invalid autherization type requested by CAPF Server");
            }
        }

        byte status = (byte) 1;

        String autherizationString = obj.getAutherizationString();

        // for ctiClient used by Jtapi to identify itself to callmanager
        String name = (obj.getInstanceID());
        // Builds the client name by prefixing the instance ID, so an instance ID of 7 gives CTI-7.
        // A null ID gives CTI-null, because StringBuffer.append writes null as text.
        String ctiClient = new StringBuffer("CTI-").append(name).toString();
        String message = new String("JTAPI successful response to Autherization request");

        serverInt.sendAuthRes(instanceId, obj.getCAPFProtocolVersion(), status,
            message, ctiClient, autherizationString);

    }

    /**
     * Generates a new RSA key pair with the modulus size the server asked for and replies with its
     * public key. The pair replaces any earlier one in keyPair, so a later storeCertEv saves the
     * key made here.
     */
    public final void keyGenerationEv(Object capfClientMgr, int instanceId,
            short publicKeySize) {
        if (CAPFClientMgr.out.capfDebugTraceEnabled()) {
            CAPFClientMgr.out.capfDebugTrace(this + ".keyGenerationEv: "
                + "received event [ " + "sessionId=" + instanceId + ","
                + "keySize=" + publicKeySize + " ]");
        }

        serverInt = (CAPFServerInt) capfClientMgr;

        JSAFE_PublicKey publicKey = null;
        try {
            byte[] seedBytes = new byte[32];
            JSAFE_SecureRandom rnd = (JSAFE_SecureRandom) JSAFE_SecureRandom.getInstance(
                "SHA1Random", "Java");
            new SecureRandom().nextBytes(seedBytes);
            rnd.seed(seedBytes);
            keyPair = JSAFE_KeyPair.getInstance("RSA", "Java");
            // The modulus size is the server's publicKeySize and the public exponent is fixed at
            // 17, so a request for 2048 gives {2048, 17}.
            int[] parm = { publicKeySize, 17 };
            if (CAPFClientMgr.out.capfDebugTraceEnabled()) {
                CAPFClientMgr.out.capfDebugTrace(this + ".keyGenerationEv: "
                    + "Modulus size:  " + parm[0]);
                CAPFClientMgr.out.capfDebugTrace(this + ".keyGenerationEv: "
                    + "Public Exponent:  " + parm[1]);
            }
            keyPair.generateInit(null, parm, rnd);
            if (CAPFClientMgr.out.capfDebugTraceEnabled()) {
                CAPFClientMgr.out.capfDebugTrace(this + ".keyGenerationEv: "
                    + "Generating the RSA keypair...");
            }
            keyPair.generate();
            publicKey = keyPair.getPublicKey();

        } catch (Exception e) { // Prepare for generic exception and error
            CAPFClientMgr.out.errorTrace(this + ".keyGenerationEv "
                + " caught exception " + e);
            CAPFClientMgr.out.logException(e);
            ((CAPFClientMgr) capfClientMgr).abortInstallCertificate();
            return;
        }

        byte status = (byte) 1;
        String message = new String("Key generation successful");

        serverInt.sendKeyGenRes(instanceId, status, message, publicKey);
    }

    /**
     * Signs the server's data block with the private key, using no digest and PKCS#1 block type 1
     * padding, and sends the signature back as the encrypted block. As with any RSA signature, the
     * output is as long as the modulus, so a 2048-bit key gives 256 bytes.
     */
    public final void encryptionEv(Object capfClientMgr, int instanceId,
            byte[] dataBlock) {
        if (CAPFClientMgr.out.capfDebugTraceEnabled()) {
            CAPFClientMgr.out.capfDebugTrace(this + ".encryptionEv: "
                + "received event [ " + "sessionId=" + instanceId + " ]");
        }

        serverInt = (CAPFServerInt) capfClientMgr;

        byte[] encryptedDataBlock = null;
        byte[] inBuffer = dataBlock;

        try {
            byte[] seedBytes = null;
            JSAFE_SecureRandom rnd = (JSAFE_SecureRandom) JSAFE_SecureRandom.getInstance(
                "SHA1Random", "Java");
            rnd.seed(new Date().toString().getBytes());

            JSAFE_PrivateKey privateKey = keyPair.getPrivateKey();

            JSAFE_Signature sigEngine = JSAFE_Signature.getInstance(
                "NoDigest/RSA/PKCS1Block01Pad", "Java");
            sigEngine.signInit(privateKey, rnd);
            sigEngine.signUpdate(inBuffer, 0, inBuffer.length);

            encryptedDataBlock = sigEngine.signFinal();
            // Wipes the signature engine's copy of the key data after signing; keyPair itself is
            // left as it was for later steps.
            sigEngine.clearSensitiveData();

            if (CAPFClientMgr.out.capfDebugTraceEnabled()) {
                CAPFClientMgr.out
                    .capfDebugTrace(this
                        + ".encryptionEv: Encrypted data bytes lenth:"
                        + (encryptedDataBlock != null ? encryptedDataBlock.length
                            : 0));
            }

        } catch (Exception e) { // Prepare for generic exception and error
            CAPFClientMgr.out.errorTrace(this + ".encryptionEv " + " caught exception "
                + e);
            CAPFClientMgr.out.logException(e);
            ((CAPFClientMgr) capfClientMgr).abortInstallCertificate();
            return;
        }

        byte status = (byte) 1;
        String message = new String("successfully encrypted datablock");

        serverInt.sendEncryptRes(instanceId, status, message,
            encryptedDataBlock);
    }

    /**
     * Decrypts the server's data block with the private key and replies with the plaintext cut to
     * its real length.
     */
    public final void decryptionEv(Object capfClientMgr, int instanceId,
            byte[] data) {
        if (CAPFClientMgr.out.capfDebugTraceEnabled()) {
            CAPFClientMgr.out.capfDebugTrace(this + ".decryptionEv: "
                + "received event [ " + "sessionId=" + instanceId + " ]");
        }

        serverInt = (CAPFServerInt) capfClientMgr;

        byte[] decryptedData = null;

        try {
            JSAFE_PrivateKey privateKey = keyPair.getPrivateKey();
            byte[] inBuffer = data;

            JSAFE_AsymmetricCipher rsaEnc = JSAFE_AsymmetricCipher
                .getInstance("RSA/PKCS1Block01Pad", "Java");
            rsaEnc.decryptInit(privateKey);
            // The output buffer is sized to the ciphertext length, which is enough because the
            // unpadded plaintext is never longer than the RSA block.
            decryptedData = new byte[inBuffer.length];

            // Since datablockLength < Public key modulus, a one-pass process
            // suffices.
            int outLen = 0;
            outLen = rsaEnc.decryptUpdate(inBuffer, 0, inBuffer.length,
                decryptedData, 0);
            int finalLen = rsaEnc.decryptFinal(decryptedData, outLen);

            rsaEnc.clearSensitiveData();

            // The plaintext length is what decryptUpdate and decryptFinal wrote together. For
            // example, if update writes 0 bytes and final writes 48 from a 256-byte block, a
            // 48-byte array is copied out and the unused tail of the buffer is dropped.
            int decryptedDataLength = outLen + finalLen;
            byte[] result = new byte[decryptedDataLength];
            System.arraycopy(decryptedData, 0, result, 0, decryptedDataLength);
            decryptedData = result;

            if (CAPFClientMgr.out.capfDebugTraceEnabled()) {
                CAPFClientMgr.out.capfDebugTrace(this + ".decryptionEv: "
                    + "Decrypted data (" + decryptedDataLength + " bytes):");
            }
        } catch (Exception e) { // Prepare for generic exception and error
            CAPFClientMgr.out.errorTrace(this + ".decryptionEv "
                + " caught exception " + e);
            CAPFClientMgr.out.logException(e);
            ((CAPFClientMgr) capfClientMgr).abortInstallCertificate();
            return;
        }

        byte status = (byte) 1;
        String message = new String("successful decrypted datablock");

        serverInt.sendDecryptRes(instanceId, status, message, decryptedData);
    }

    /**
     * Saves the new private key and the server's certificate chain into a newly built JKS file,
     * overwriting any file already at that path, then replies with status 1. certRole is only
     * traced.
     */
    public final void storeCertEv(Object capfClientMgr, int instanceId,
            byte certRole, X509Certificate[] certList) {
        if (CAPFClientMgr.out.capfDebugTraceEnabled()) {
            CAPFClientMgr.out
                .capfDebugTrace(this + ".storeCertEv: "
                    + "received event [ " + "sessionId=" + instanceId + ","
                    + "certType=" + certRole + " " + "certLength="
                    + certList.length + " ]" + " Cert=" + certList[0]);
        }

        serverInt = (CAPFServerInt) capfClientMgr;
        CAPFClientMgr clientMgr = (CAPFClientMgr) capfClientMgr;

        String instanceId1 = clientMgr.getInstanceID();
        String userName = clientMgr.getUserName();
        String storePath = clientMgr.getCertificatePath();
        String certName = keyStoreName + "-" + userName + "-" + instanceId1;

        try {
            // The path is the certificate path plus the name with no separator added, so /certs/
            // with user user1 and instance 7 gives /certs/JtapiClientKeyStore-user1-7. The
            // certificate path therefore needs its own trailing separator.
            String filePath = storePath + certName;

            // create an empty key store
            KeyStore ks = KeyStore.getInstance("JKS");
            // Loading with a null stream creates an empty store, so entries from an existing file
            // are not carried over into the new one.
            ks.load(null, keyStorePassword);

            // Exports the JSAFE private key as BER bytes and rebuilds it as a java.security
            // PrivateKey through PKCS8EncodedKeySpec, because KeyStore.setKeyEntry takes that
            // type.
            byte[] byteArray = ((keyPair.getPrivateKey())
                .getKeyData("RSAPrivateKeyBER"))[0];

            // Generate a private key
            KeyFactory rsaKeyFactory = KeyFactory.getInstance("RSA");
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(
                byteArray);
            PrivateKey key = rsaKeyFactory.generatePrivate(spec);

            // The alias is the user name and instance ID joined with no separator, such as user17.
            // fetchCertEv reads the chain back under this same alias.
            ks.setKeyEntry(userName + instanceId1, key, keyStorePassword,
                certList);

            if (CAPFClientMgr.out.capfDebugTraceEnabled()) {
                CAPFClientMgr.out.capfDebugTrace(this + ".storeCertEv: "
                    + "StorePath=" + filePath);
            }

            FileOutputStream stream = new FileOutputStream(filePath);

            ks.store(stream, keyStorePassword);
            stream.close();
            // Clear the key data from JSAFE_PublicKey and JSAFE_PrivateKey
            // objects.
            keyPair.clearSensitiveData();

        } catch (Exception e) { // Prepare for generic exception and error
            CAPFClientMgr.out.errorTrace(this + ".storeCertEv "
                + " caught exception " + e);
            CAPFClientMgr.out.logException(e);
            if (e instanceof KeyStoreException
                || e instanceof FileNotFoundException) {
            }
            clientMgr.abortInstallCertificate();
            return;

        }

        byte status = (byte) 1;
        String message = new String("successfully stored the certificate");

        serverInt.sendStoreCertRes(instanceId, status, message);

    }

    /**
     * Looks for certificates in the stored chain whose issuer and serial number both equal the
     * request. It replies status 1 with every match, or status 3 with an empty array when nothing
     * matches.
     */
    public final void fetchCertEv(Object capfClientMgr, int instanceId,
            byte[] issuer, byte[] serialNumber) {
        if (CAPFClientMgr.out.capfDebugTraceEnabled()) {
            CAPFClientMgr.out.capfDebugTrace(this + ".fetchCertEv: "
                + "received event [ " + "sessionId=" + instanceId + " ]");
        }
        serverInt = (CAPFServerInt) capfClientMgr;

        CAPFClientMgr clientMgr = (CAPFClientMgr) capfClientMgr;

        String userName = clientMgr.getUserName();
        String instanceId1 = clientMgr.getInstanceID();

        String storePath = clientMgr.getCertificatePath();
        String certName = keyStoreName + "-" + userName + "-" + instanceId1;

        KeyStore ks = null;
        try {
            String filePath = storePath + certName;
            // A missing or unreadable file only logs the error and leaves ks null, which later
            // counts as an empty chain and produces the not-found reply.
            FileInputStream fis = new FileInputStream(filePath);
            ks = KeyStore.getInstance("JKS");
            ks.load(fis, keyStorePassword);

        }

        catch (Exception e) { // Prepare for generic exception and error
            CAPFClientMgr.out.errorTrace(this + ".fetchCertReq  caught exception "
                + e);
            CAPFClientMgr.out.logException(e);
            if (e instanceof KeyStoreException
                || e instanceof FileNotFoundException || e instanceof IOException) {
            }

        }

        X500Principal issuer1 = null;
        BigInteger serialNumber1 = null;
        Certificate certChainArray[] = null;
        // The issuer bytes are parsed as an encoded X.500 name, and the serial as a big-endian
        // two's-complement integer, so the bytes 01 00 give 256.
        issuer1 = new X500Principal(issuer);
        serialNumber1 = new BigInteger(serialNumber);
        if (ks != null) {
            try {
                certChainArray = ks.getCertificateChain(userName + instanceId1);
            } catch (KeyStoreException ke) {
            }
        }
        // a missing key store or alias is treated as an empty chain
        if (certChainArray == null) {
            certChainArray = new Certificate[0];
        }

        // Matches go into an array sized for the whole chain, counted by tempcount, and are then
        // copied into an array of exact size. A 3-entry chain with one match therefore sends a
        // 1-element array.
        X509Certificate tempcertArray[] = new X509Certificate[certChainArray.length];
        X509Certificate certArrayAllMatches[] = null;

        int tempcount = 0;
        X509Certificate cert = null;
        BigInteger serialNumber2 = null;
        X500Principal issuer2 = null;
        short capfCertLength = 1;
        for (int i = 0; i < certChainArray.length; i++) {
            cert = (X509Certificate) certChainArray[i];
            serialNumber2 = cert.getSerialNumber();
            issuer2 = cert.getIssuerX500Principal();

            try {
                if ((issuer2.equals(issuer1))
                    && (serialNumber2.equals(serialNumber1))) {
                    tempcertArray[tempcount++] = (X509Certificate) certChainArray[i];
                    capfCertLength = (short) (capfCertLength + 2 + cert
                        .getEncoded().length);
                }
            } catch (CertificateEncodingException ce) {

            }

        }

        if (tempcount > 0) {
            certArrayAllMatches = new X509Certificate[tempcount];
            System.arraycopy(tempcertArray, 0, certArrayAllMatches, 0, tempcount);

            if (CAPFClientMgr.out.capfDebugTraceEnabled()) {
                CAPFClientMgr.out.capfDebugTrace(this
                    + ".fetchCertReq: Requested certificate found");
            }

            String message = new String("Requested certificate found");

            serverInt.sendFetchCertRes(instanceId, (byte) 1, message,
                (byte) 1,
                certArrayAllMatches);
        } else {
            if (CAPFClientMgr.out.capfDebugTraceEnabled()) {
                CAPFClientMgr.out.capfDebugTrace(this
                    + ".fetchCertReq: Requested certificate not found");
            }

            String message = new String("Requested certificate not found");

            serverInt.sendFetchCertRes(instanceId,
                (byte) 3, message,
                (byte) 1, new X509Certificate[0]);
        }

    }

    /**
     * Deletes this client's key store file and always replies with status 1, echoing the
     * certificate identifier and fingerprint. The boolean from File.delete is not used, so a
     * missing file gets the same reply. reason and reasonString are only traced.
     */
    public final void deleteCertEv(Object capfClientMgr, int instanceId,
            byte[] certIdentifier, byte[] certificateFingerprint, byte reason,
            String reasonString) {
        if (CAPFClientMgr.out.capfDebugTraceEnabled()) {
            CAPFClientMgr.out.capfDebugTrace(this + ".deleteCertEv: "
                + "received event [ " + "sessionId=" + instanceId + ","
                + "reason=" + reason + "," + "reasonInfo=" + reasonString + " ]");
        }

        serverInt = (CAPFServerInt) capfClientMgr;

        CAPFClientMgr clientMgr = (CAPFClientMgr) capfClientMgr;

        String userName = clientMgr.getUserName();
        String instanceId1 = clientMgr.getInstanceID();

        String storePath = clientMgr.getCertificatePath();
        String certName = keyStoreName + "-" + userName + "-" + instanceId1;

        String filePath = storePath + certName;

        new File(filePath).delete();

        serverInt = (CAPFServerInt) capfClientMgr;

        String message = new String("certificate deleted");
        serverInt.sendDelCertRes(instanceId, certIdentifier,
            certificateFingerprint, (byte) 1, message);

    }

    /**
     * Only acknowledges the abort to the server; unlike endSessionEv, it does not call the
     * manager's abortInstallCertificate.
     */
    public final void abortProcessEv(Object capfClientMgr, int instanceId) {
        if (CAPFClientMgr.out.capfDebugTraceEnabled()) {
            CAPFClientMgr.out.capfDebugTrace(this + ".abortProcessEv: "
                + "received event [ " + "sessionId=" + instanceId + " ]");
        }

        serverInt = (CAPFServerInt) capfClientMgr;

        serverInt.sendAbortProcRes(instanceId);

    }

    /**
     * Ends the local installation through the manager's abort. Nothing is sent back to the server,
     * and the end reason is only traced.
     */
    public final void endSessionEv(Object capfClientMgr, int instanceId,
            byte sessionEndReason, String sessionEndReasonInfo) {
        if (CAPFClientMgr.out.capfDebugTraceEnabled()) {
            CAPFClientMgr.out.capfDebugTrace(this + ".endSessionEv: "
                + "received event [ " + "sessionId=" + instanceId + ","
                + "reason=" + sessionEndReason + "," + "reasonInfo="
                + sessionEndReasonInfo + " ]");
        }
        CAPFClientMgr cm = (CAPFClientMgr) capfClientMgr;
        cm.abortInstallCertificate();
    }

    /**
     * Asks the manager to postpone the installation. When the server sends 0, the value passed on
     * is 90 * 1000 = 90000; otherwise the server's value is passed unchanged, so 30 stays 30.
     */
    public final void retryLaterEv(Object capfClientMgr, int instanceId,
            short timeToRetry) {
        if (CAPFClientMgr.out.capfDebugTraceEnabled()) {
            CAPFClientMgr.out.capfDebugTrace(this + ".retryLaterEv: "
                + "received event [ " + "sessionId=" + instanceId + ","
                + "delay=" + timeToRetry + " ]");
        }
        CAPFClientMgr cm = (CAPFClientMgr) capfClientMgr;
        long delaySec = 90 * 1000;
        if (timeToRetry != 0) {
            delaySec = (long) timeToRetry;
        }
        cm.delayInstallCertificate(delaySec);
    }

    /**
     * Always answers with the fixed status code 8 and a busy message, whatever step the session is
     * in.
     */
    public final void statusEnquiryEv(Object capfClientMgr, int instanceId) {
        if (CAPFClientMgr.out.capfDebugTraceEnabled()) {
            CAPFClientMgr.out.capfDebugTrace(this + ".statusEnquiryEv: "
                + "received event [ " + "sessionId=" + instanceId + " ]");
        }
        serverInt = (CAPFServerInt) capfClientMgr;

        String message = new String("Client is busy in current operation");

        serverInt.sendStatusRes(instanceId,
            (byte) 8, message);
    }

}
