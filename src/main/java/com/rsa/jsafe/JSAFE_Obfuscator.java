package com.rsa.jsafe;

import java.util.Arrays;

/**
 * Keeps key material masked in its own arrays between uses. This form does no masking (see
 * ObfuscatorItem): registering leaves an array as it is, copies are plain copies and clearing
 * fills with zeros. Items may be null wherever one is passed in.
 */
final class JSAFE_Obfuscator
{
    /**
     * Registers a plain array; the caller masks it through the item.
     */
    static ObfuscatorItem Z(byte[] a)
    {
        // Each call gives a new item, even for the same array, and the array is left unchanged.
        return new ObfuscatorItem();
    }

    static ObfuscatorItem Z(int[] a)
    {
        return createIntItem(a);
    }

    /**
     * Wipes a registered array and releases its item.
     */
    static void Z(byte[] a, ObfuscatorItem item)
    {
        C(a);
    }

    static void Z(int[] a, ObfuscatorItem item)
    {
        clearIntTable(a, item);
    }

    /**
     * Wipes an array that is not registered.
     */
    static void C(byte[] a)
    {
        // A null array throws NullPointerException here and in every clear method below.
        Arrays.fill(a, (byte)0);
    }

    static void C(int[] a)
    {
        clearIntArray(a);
    }

    static void C(byte[] a, ObfuscatorItem item)
    {
        C(a);
    }

    /**
     * Returns a copy of a registered array, masked as the original is.
     */
    static Object I(byte[] a, ObfuscatorItem item)
    {
        // clone gives a new array with the same length and values, returned as Object, so the
        // caller casts it back.
        return a.clone();
    }

    /**
     * Registers a copy that copying has already masked.
     */
    static ObfuscatorItem I(byte[] a)
    {
        return new ObfuscatorItem();
    }

    static ObfuscatorItem createIntItem(int[] a)
    {
        return new ObfuscatorItem();
    }

    static ObfuscatorItem createLongItem(long[] a)
    {
        return new ObfuscatorItem();
    }

    static ObfuscatorItem newIntItem(int[] a)
    {
        return new ObfuscatorItem();
    }

    static ObfuscatorItem newLongItem(long[] a)
    {
        return new ObfuscatorItem();
    }

    static Object copyIntTable(int[] a, ObfuscatorItem item)
    {
        return a.clone();
    }

    static Object copyLongTable(long[] a, ObfuscatorItem item)
    {
        return a.clone();
    }

    static void clearIntArray(int[] a)
    {
        Arrays.fill(a, 0);
    }

    static void clearLongArray(long[] a)
    {
        Arrays.fill(a, 0L);
    }

    static void clearIntTable(int[] a, ObfuscatorItem item)
    {
        clearIntArray(a);
    }

    static void clearLongTable(long[] a, ObfuscatorItem item)
    {
        clearLongArray(a);
    }

    static void clearBytes(byte[] a)
    {
        C(a);
    }
}
