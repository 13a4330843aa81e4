/*
 * Generates an RSA key pair through jsafe and checks it against the JDK, the way a certificate
 * client would use it. The JDK reads the keys as X.509 and PKCS#8 encodings. A NoDigest signature,
 * opened with the JDK's raw public-key cipher, must equal a type 01 block built by hand. The jsafe
 * decryptor must strip that same padding and reject the JDK's type 02 block. The JDK's
 * RSA/ECB/NoPadding cipher is the independent reference throughout.
 */
package com.rsa.jsafe;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import javax.crypto.Cipher;

import org.junit.jupiter.api.Test;

class JSAFE_RSATest {

    @Test
    void keyGenerationSigningAndDecryptionAsTheCertificateClientCallsThem() throws Exception {
        JSAFE_SecureRandom rnd = (JSAFE_SecureRandom) JSAFE_SecureRandom.getInstance("SHA1Random", "Java");
        rnd.seed(new byte[32]);
        JSAFE_KeyPair pair = JSAFE_KeyPair.getInstance("RSA", "Java");
        // The int array gives the modulus size and public exponent, as the asserts below confirm:
        // 1024 bits and 17.
        pair.generateInit(null, new int[] {1024, 17}, rnd);
        pair.generate();

        KeyFactory factory = KeyFactory.getInstance("RSA");
        RSAPublicKey pub = (RSAPublicKey) factory.generatePublic(
                new X509EncodedKeySpec(pair.getPublicKey().getKeyData("RSAPublicKeyBER")[0]));
        assertEquals(BigInteger.valueOf(17), pub.getPublicExponent());
        assertEquals(1024, pub.getModulus().bitLength());
        factory.generatePrivate(new PKCS8EncodedKeySpec(pair.getPrivateKey().getKeyData("RSAPrivateKeyBER")[0]));

        byte[] data = "challenge".getBytes();
        byte[] block = new byte[128];
        // The type 01 block is built by hand: 00 01, then 0xFF fill, a zero separator and the
        // data. For the 9-byte challenge, indices 2 to 117 are filled, index 118 stays zero and
        // the data fills 119 to 127.
        Arrays.fill(block, 2, 128 - data.length - 1, (byte) 0xFF);
        block[1] = 1;
        System.arraycopy(data, 0, block, 128 - data.length, data.length);
        Cipher raw = Cipher.getInstance("RSA/ECB/NoPadding");
        raw.init(Cipher.ENCRYPT_MODE, pub);

        JSAFE_Signature signer = JSAFE_Signature.getInstance("NoDigest/RSA/PKCS1Block01Pad", "Java");
        signer.signInit(pair.getPrivateKey(), rnd);
        signer.signUpdate(data, 0, data.length);
        // Raw public-key encryption undoes the private-key operation, so it must return exactly
        // the hand-built block.
        assertArrayEquals(block, raw.doFinal(signer.signFinal()));

        // Encrypting the block with the public key gives input that the jsafe decryptor should
        // unpad back to the data.
        byte[] encrypted = raw.doFinal(block);
        JSAFE_AsymmetricCipher cipher = JSAFE_AsymmetricCipher.getInstance("RSA/PKCS1Block01Pad", "Java");
        cipher.decryptInit(pair.getPrivateKey());
        byte[] out = new byte[encrypted.length];
        int outLen = cipher.decryptUpdate(encrypted, 0, encrypted.length, out, 0);
        // The total length is what decryptUpdate wrote plus what decryptFinal writes after it.
        outLen += cipher.decryptFinal(out, outLen);
        assertEquals("challenge", new String(out, 0, outLen));

        // A block of type 02, as the JDK pads for encryption, is refused.
        Cipher type2 = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        type2.init(Cipher.ENCRYPT_MODE, pub);
        encrypted = type2.doFinal(data);
        cipher.decryptUpdate(encrypted, 0, encrypted.length, out, 0);
        // The error is expected from decryptFinal, not decryptUpdate, so the padding type is
        // checked only when the block is finished.
        assertThrows(JSAFE_InputException.class, () -> cipher.decryptFinal(new byte[128], 0));
    }
}
