/*
 * Incremental SHA-1 with an overridable starting value. digestInit copies getInitialState into
 * state; digestUpdate buffers bytes in block and calls compress for each full 64 bytes;
 * digestAddFinalPad pads and compresses the rest. byteCount counts every byte for the length
 * field, and compress always empties block. The result is read by a separate getState call, so
 * intermediate chaining values can be seen.
 */
package com.rsa.jsafe;

import java.io.Serializable;
import java.util.Arrays;

/**
 * SHA-1 (FIPS 180-1) that gives access to its chaining value. getState reads it after the
 * 64-byte blocks processed so far, without the final padding; digestAddFinalPad adds that
 * padding, after which getState gives the digest.
 */
public class JA_SHA1 implements Cloneable, Serializable
{
    private static final int[] INITIAL_STATE =
        { 0x67452301, 0xEFCDAB89, 0x98BADCFE, 0x10325476, 0xC3D2E1F0 };

    private int[] state = new int[5];
    private byte[] block = new byte[64];
    /**
     * Bytes waiting in block, 0 to 63 between calls.
     */
    private int blockLen;
    private long byteCount;
    private boolean initialized;

    /**
     * Returns the chaining value that digestInit starts from.
     */
    int[] getInitialState()
    {
        return INITIAL_STATE;
    }

    public void digestInit()
    {
        System.arraycopy(getInitialState(), 0, state, 0, 5);
        blockLen = 0;
        byteCount = 0;
        initialized = true;
    }

    /**
     * @exception JSAFE_InvalidUseException If digestInit has not been called.
     */
    public void digestUpdate(byte[] input, int offset, int length)
        throws JSAFE_InvalidUseException
    {
        if (!initialized) {
            throw new JSAFE_InvalidUseException("Object not initialized.");
        }
        // Counted before buffering. With the buffer empty, 100 bytes compress one block and leave
        // 36 in block.
        byteCount += length;
        while (length > 0) {
            int n = Math.min(length, 64 - blockLen);
            System.arraycopy(input, offset, block, blockLen, n);
            blockLen += n;
            offset += n;
            length -= n;
            if (blockLen == 64) {
                compress();
            }
        }
    }

    /**
     * Processes the padding: 0x80, zeros, and the length of the data in bits.
     */
    public void digestAddFinalPad()
    {
        long bits = byteCount * 8;
        // There is always room for 0x80, since compress empties a block as soon as it is full.
        block[blockLen++] = (byte)0x80;
        // The length needs bytes 56 to 63. With 60 bytes pending, 0x80 makes 61, so this block is
        // zero-filled and compressed and the length goes in a new block; with 55 pending, it fits.
        if (blockLen > 56) {
            Arrays.fill(block, blockLen, 64, (byte)0);
            compress();
        }
        Arrays.fill(block, blockLen, 56, (byte)0);
        for (int i = 0; i < 8; i++) {
            block[56 + i] = (byte)(bits >>> (56 - 8 * i));
        }
        compress();
    }

    /**
     * Copies the chaining value, 20 bytes big-endian, to output.
     */
    public void getState(byte[] output, int offset)
    {
        for (int i = 0; i < 20; i++) {
            // Byte i comes from word i / 4, most significant byte first: i = 5 takes bits 16 to 23
            // of state[1].
            output[offset + i] = (byte)(state[i / 4] >>> (24 - 8 * (i % 4)));
        }
    }

    public Object clone() throws CloneNotSupportedException
    {
        // The arrays are copied so the copy and this object can go on separately, for example when
        // padding a copy in mid-stream.
        JA_SHA1 copy = (JA_SHA1)super.clone();
        copy.state = (int[])state.clone();
        copy.block = (byte[])block.clone();
        return copy;
    }

    public void clearSensitiveData()
    {
        Arrays.fill(state, 0);
        Arrays.fill(block, (byte)0);
        blockLen = 0;
        byteCount = 0;
        // digestUpdate fails after this until digestInit is called again.
        initialized = false;
    }

    /**
     * Processes the full block into the chaining value.
     */
    private void compress()
    {
        int[] w = new int[80];
        for (int t = 0; t < 16; t++) {
            // The first byte needs no mask: shifting it by 24 pushes its sign bits out.
            w[t] = block[4 * t] << 24 | (block[4 * t + 1] & 0xFF) << 16
                | (block[4 * t + 2] & 0xFF) << 8 | (block[4 * t + 3] & 0xFF);
        }
        for (int t = 16; t < 80; t++) {
            w[t] = Integer.rotateLeft(w[t - 3] ^ w[t - 8] ^ w[t - 14] ^ w[t - 16], 1);
        }
        int a = state[0], b = state[1], c = state[2], d = state[3], e = state[4];
        // Four rounds of 20 steps, each round with its own function and constant; each step shifts
        // the five words along.
        for (int t = 0; t < 80; t++) {
            int f;
            if (t < 20) {
                f = ((b & c) | (~b & d)) + 0x5A827999;
            } else if (t < 40) {
                f = (b ^ c ^ d) + 0x6ED9EBA1;
            } else if (t < 60) {
                f = ((b & c) | (b & d) | (c & d)) + 0x8F1BBCDC;
            } else {
                f = (b ^ c ^ d) + 0xCA62C1D6;
            }
            int temp = Integer.rotateLeft(a, 5) + f + e + w[t];
            e = d;
            d = c;
            c = Integer.rotateLeft(b, 30);
            b = a;
            a = temp;
        }
        state[0] += a;
        state[1] += b;
        state[2] += c;
        state[3] += d;
        state[4] += e;
        blockLen = 0;
    }
}
