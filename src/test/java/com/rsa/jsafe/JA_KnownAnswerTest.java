/*
 * Checks jsafe primitives against answers computed outside the code under test: SHA-1, the FIPS
 * 186 and X9.62 generators, RC5 and RC6 blocks, JCMPInt arithmetic and RC5 parameter DER. JCMPInt
 * is compared with BigInteger on seeded random values. The helpers hex, value and big convert
 * between hex text, BigInteger and JCMPInt so that every result can be compared directly. Each
 * test builds fresh objects, so no state carries between tests.
 */
package com.rsa.jsafe;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.util.HexFormat;
import java.util.Random;

import org.junit.jupiter.api.Test;

class JA_KnownAnswerTest {

    /**
     * Two hex digits make one byte; odd length or a non-hex character makes HexFormat throw
     * IllegalArgumentException.
     */
    static byte[] hex(String s) {
        return HexFormat.of().parseHex(s);
    }

    @Test
    void x962RandomMainPrintsItsFixedBytes() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            JA_X962Random_V0.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // XKEY starts at zero; each block is the SHA-1 compression of XKEY and 44 zero bytes,
        // reduced modulo the 20-byte modulus. Computed apart from this code.
        assertEquals("92 b4 4 e5 56 58 8c ed \n6c 1a cd 4e bf 5 3f 68 \n9 f7 3a 93 55 ac ad 4d \n"
                + "81 ef 20 b3 46 f8 f 4a \n2b f7 4a 28 de 57 9 79 \n7a 1d 99 aa 13 d2 cf 22 \n"
                + "31 fd 6a b 6a 72 a6 bd \n4 d9 4d 16 1f 2e 4e e2 \n98 3b ba 47 40 9c 83 76 \n"
                + "9 3b cd 12 b3 5 f2 cd \n36 50 89 27 b3 4a 57 56 \n5a b9 71 9e 42 41 94 a0 \n"
                + "58 20 8 6f 28 c1 6b e4 \ncd 8a 47 0 f3 d7 1d 68 \nce 2d 37 e4 81 83 c5 2b \n"
                + "48 31 b2 6d 65 ff ad 2 \n", buffer.toString());
    }

    @Test
    void sha1PublishedVectorsThroughFinalPadAndState() throws Exception {
        // "abc" fits one 64-byte block; the 56-byte message plus one pad byte and the 8-byte
        // length comes to 65 bytes, so the padding spills into a second block.
        String[][] vectors = {
            { "abc", "a9993e364706816aba3e25717850c26c9cd0d89d" },
            { "abcdbcdecdefdefgefghfghighijhijkijkljklmklmnlmnomnopnopq",
              "84983e441c3bd26ebaae4aa1f95129e5e54670f1" } };
        for (String[] v : vectors) {
            JA_SHA1 sha1 = new JA_SHA1();
            sha1.digestInit();
            byte[] data = v[0].getBytes("US-ASCII");
            // Splitting the input after one byte checks that a partial block is carried over
            // between update calls.
            sha1.digestUpdate(data, 0, 1);
            sha1.digestUpdate(data, 1, data.length - 1);
            // The hash is read through digestAddFinalPad and getState, so the state after padding
            // must itself equal the published digest.
            sha1.digestAddFinalPad();
            byte[] state = new byte[20];
            sha1.getState(state, 0);
            assertArrayEquals(hex(v[1]), state, v[0]);
        }
        // An update on a JA_SHA1 that never had digestInit called is expected to throw
        // JSAFE_InvalidUseException.
        assertThrows(JSAFE_InvalidUseException.class, () -> new JA_SHA1().digestUpdate(new byte[1], 0, 1));
    }

    @Test
    void fips186GeneratorsGiveTheAppendix5Values() throws Exception {
        byte[] x = new byte[20];
        new JA_FIPS186DSAKeyGenPRNG(JA_FIPS186DSAKeyGenPRNG.sampleXKEY).generateRandomBytes(x, 0, 20);
        assertArrayEquals(hex("2070b3223dba372fde1c0ffc7b2e3b498b260614"), x);

        // The appendix gives k = G(t, KKEY) mod its own q; this class reduces modulo qModulus.
        BigInteger g = new BigInteger("358dad571462710f50e254cf1a376b2bdeaadfbf", 16)
                .add(new BigInteger("c773218c737ec8ee993b4f2ded30f48edace915f", 16));
        BigInteger q = new BigInteger("b20db0b101df0c6624fc1392ba55f77d577481e5", 16);
        byte[] k = new byte[20];
        new JA_FIPS186DSASigGenPRNG(JA_FIPS186DSASigGenPRNG.sampleXKEYforK).generateRandomBytes(k, 0, 20);
        // The sign argument 1 reads k as unsigned big-endian, so a first byte of 0x80 or more does
        // not make the value negative.
        assertEquals(g.mod(q), new BigInteger(1, k));
    }

    @Test
    void rc5AndRc6PublishedVectors() throws Exception {
        // Rows are key, plaintext, ciphertext; each row's ciphertext is the next row's plaintext,
        // so the rows form a chain.
        String[][] rc5 = {
            { "00000000000000000000000000000000", "0000000000000000", "21a5dbee154b8f6d" },
            { "915f4619be41b2516355a50110a9ce91", "21a5dbee154b8f6d", "f7c013ac5b2b8952" },
            { "783348e75aeb0f2fd7b169bb8dc16787", "f7c013ac5b2b8952", "2f42b3b70369fc92" } };
        for (String[] v : rc5) {
            // 12 is passed as the round count, with a 16-byte key and 8-byte blocks.
            JA_RC5Operations32 ops = new JA_RC5Operations32(12);
            ops.RCInit(hex(v[0]), 0, 16);
            byte[] out = new byte[8];
            ops.RCEncrypt(hex(v[1]), 0, out, 0);
            assertArrayEquals(hex(v[2]), out);
            // Decryption runs in place, with the same array as input and output, and must give
            // back the plaintext.
            ops.RCDecrypt(out, 0, out, 0);
            assertArrayEquals(hex(v[1]), out);
        }

        String[][] rc6 = {
            { "00000000000000000000000000000000", "00000000000000000000000000000000",
              "8fc3a53656b1f778c129df4e9848a41e" },
            { "0123456789abcdef0112233445566778", "02132435465768798a9bacbdcedfe0f1",
              "524e192f4715c6231f51f6367ea43f18" } };
        for (String[] v : rc6) {
            JA_RC6Key key = new JA_RC6Key();
            key.setSecretKeyData(hex(v[0]), 0, 16);
            JA_RC6 cipher = new JA_RC6();
            cipher.encryptInit(key, null);
            byte[] out = new byte[16];
            cipher.encryptBlock(hex(v[1]), 0, out, 0);
            assertArrayEquals(hex(v[2]), out);
            // The cipher is initialised again for decryption on the same key before the in-place
            // decryptBlock.
            cipher.decryptInit(key, null);
            cipher.decryptBlock(out, 0, out, 0);
            assertArrayEquals(hex(v[1]), out);
        }
    }

    @Test
    void jcmpIntegerMatchesBigIntegerForThePrimeSearch() throws Exception {
        // Seed 1 makes the inputs repeatable, so a failure reproduces; setBit(0) makes the modulus
        // odd.
        Random random = new Random(1);
        BigInteger m = new BigInteger(512, random).setBit(0);
        for (int i = 0; i < 20; i++) {
            BigInteger a = new BigInteger(512, random);
            // b grows from 100 to 119 bits across the loop; with this seed none is zero, which
            // a.mod(b) requires.
            BigInteger b = new BigInteger(100 + i, random);
            // Every operation writes into the one reused r, so each result is checked before the
            // next call overwrites it.
            JCMPInt ja = value(a), jb = value(b), jm = value(m), r = new JCMPInt();
            ja.add(jb, r);
            assertEquals(a.add(b), big(r));
            ja.subtract(jb, r);
            // a has up to 512 bits and b at most 119, so here a is larger and the difference is
            // non-negative; big reads octets as unsigned and could not show a negative.
            assertEquals(a.subtract(b), big(r));
            ja.multiply(jb, r);
            assertEquals(a.multiply(b), big(r));
            ja.modReduce(jb, r);
            assertEquals(a.mod(b), big(r));
            ja.modMultiply(jb, jm, r);
            assertEquals(a.multiply(b).mod(m), big(r));
            ja.modExp(jb, jm, r);
            assertEquals(a.modPow(b, m), big(r));
            // An inverse exists only when a and m are coprime, so other draws skip this check.
            if (a.gcd(m).equals(BigInteger.ONE)) {
                ja.modInvert(jm, r);
                assertEquals(a.modInverse(m), big(r));
            }
            assertEquals(a.compareTo(b), ja.compareTo(jb));
            assertEquals(a.bitLength(), ja.getBitLength());
            assertEquals(a.testBit(7) ? 1 : 0, ja.getBit(7));
            // Doubling a with itself as operand, then shifting right by one, must restore a; this
            // checks the extra top bit the doubling adds.
            ja.addInPlace(ja);
            ja.shiftRightByBits(1);
            assertEquals(a, big(ja));
        }
        JCMPInt zero = new JCMPInt();
        // Zero reports bit length 1 and the one-byte octet string {0}, whereas BigInteger gives
        // bitLength 0 for zero.
        assertEquals(1, zero.getBitLength());
        assertArrayEquals(new byte[] {0}, zero.toOctetString());
        // Subtracting 1 from zero must throw rather than go negative; 2 has no inverse modulo 8
        // because both are even.
        assertThrows(JSAFE_InputException.class, () -> zero.subtractInPlace(1));
        JCMPInt two = value(BigInteger.TWO);
        assertThrows(JSAFE_InputException.class, () -> two.modInvert(value(BigInteger.valueOf(8)), new JCMPInt()));
    }

    /**
     * toByteArray is two's complement and adds a leading zero byte when the top bit is set;
     * setValue is given the whole array, so it must accept that byte.
     */
    static JCMPInt value(BigInteger v) {
        JCMPInt j = new JCMPInt();
        byte[] b = v.toByteArray();
        j.setValue(b, 0, b.length);
        return j;
    }

    /**
     * The parameter type is JCMPInteger, so any JCMPInt can be passed; sign 1 reads the octets as
     * a non-negative value.
     */
    static BigInteger big(JCMPInteger j) throws Exception {
        return new BigInteger(1, j.toOctetString());
    }

    @Test
    void rc5ParametersEncodeAndDecodeBack() throws Exception {
        byte[] ivElement = hex("04080001020304050607");
        byte[] der = JA_RC5BER.getParamsDER(16, 32, 12, ivElement);
        // The expected DER is a SEQUENCE of length 0x13 = 19: INTEGERs 16, 12 and 64 (3 bytes
        // each) plus the 10-byte IV element. So word size 32 is written as a 64-bit block size.
        assertArrayEquals(hex("301302011002010c020140" + "04080001020304050607"), der);
        int[][] params = new int[1][];
        JA_RC5BER.setAlgorithmBER(p -> params[0] = p, der, 0, der.length, new JA_ECB(), () -> "NoPad");
        // Decoding the same DER must give back 16, 32, 12, which turns the 64-bit block size back
        // into word size 32.
        assertArrayEquals(new int[] {16, 32, 12}, params[0]);
    }
}
