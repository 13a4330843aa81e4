/*
 * Implements RC5 with 64-bit words in the same shape as the 32-bit variant: RCInit expands a key
 * into a long keyTable, and RCEncrypt and RCDecrypt transform one 16-byte block per call. keyTable
 * is wrapped by keyItem, which writeObject unlocks around default serialization and relocks
 * afterwards, readObject rebuilds, and clone recreates for its copy. The left and right fields
 * hold working values across key expansion and every block call, so overlapping calls on one
 * instance would overwrite each other's values.
 */
package com.rsa.jsafe;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

final class JA_RC5Operations64 
	extends JA_RCOperations
	implements Cloneable, Serializable {

	private long[] keyTable;
	/**
	 * Transient, so it is null after default deserialization until restoreKeyItem wraps the
	 * restored keyTable.
	 */
	private transient ObfuscatorItem keyItem; 
	/**
	 * Equals keyTable.length and bounds every loop over the table.
	 */
	private int keyTableSize;
	
	private long left;
	private long right;
	
	/**
	 * Two subkeys per round plus the two added before the rounds; 16 rounds give 34 entries.
	 */
	JA_RC5Operations64(int rounds) {
		keyTable = new long[2*rounds + 2];
		keyTableSize = 2*rounds + 2;
	}

	private JA_RC5Operations64() {}

	/**
	 * keyTable is written in the form it has while unlocked, and relocking afterwards returns the
	 * live object to its earlier state.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException { 

		/*
		**	Deobfuscate keyTable for serialization
		*/
		unlockKeyTable();

		/*
		**	Default serialization
		*/
		out.defaultWriteObject();

		/*
		**	Obfuscate keyTable again
		*/
		lockKeyTable();
	}

	/**
	 * Any failure of default reading becomes a plain IOException; on success keyItem is rebuilt
	 * because it was not serialized.
	 */
	private void readObject(ObjectInputStream in) throws IOException { 

		/*
		**	Default deserialization
		*/
		try {
			in.defaultReadObject();
		} catch (Exception e1) {
			throw new IOException();
		}

		/*
		**	Reconvert to item 
		*/
		restoreKeyItem();
	}		

	private void unlockKeyTable() {
		if (keyItem != null)
			keyItem.deobfuscate();
	}

	private void lockKeyTable() {
		if (keyItem != null) keyItem.obfuscate();
	}

	/**
	 * Skips when keyTable is null, leaving keyItem unset.
	 */
	private void restoreKeyItem() {
		if (keyTable == null) return;
		keyItem = JSAFE_Obfuscator.createLongItem(keyTable);
		keyItem.obfuscate();
	}
	
	public Object clone() 
		throws CloneNotSupportedException {

		JA_RC5Operations64 newRC5 = new JA_RC5Operations64();
		newRC5.keyTable = null;
		if (keyTable != null) newRC5.keyTable = (long[])JSAFE_Obfuscator.copyLongTable(keyTable, keyItem);        
		newRC5.keyItem = JSAFE_Obfuscator.newLongItem(newRC5.keyTable);
		newRC5.left = left;
		newRC5.right = right;
		newRC5.keyTableSize = keyTableSize;
		return newRC5;		
	}

	void RCInit(
		byte[] keyK,
		int keyOffset,
		int kLen) {

		if (keyItem != null) keyItem.overwrite();

		byte[] rawK = keyK;

		// Key bytes become little-endian 64-bit words; kLen 10 gives cLen 2, with bytes 0 to 7 in
		// cTable[0] and bytes 8 and 9 in the low 16 bits of cTable[1], while an empty key gets one
		// zero word.
		int cLen = (kLen == 0) ? 1 : (kLen+7)/8;
		long[] cTable = new long[cLen];

		int i = 0;

		while (kLen >= 8) {
			cTable[i] += (rawK[keyOffset++]&0xff);
			cTable[i] += ((long)(rawK[keyOffset++]&0xff)) << 8;
			cTable[i] += ((long)(rawK[keyOffset++]&0xff)) << 16;
			cTable[i] += ((long)(rawK[keyOffset++]&0xff)) << 24;
			// The long cast matters from here on, since an int shifted by 32 or more would have
			// its count reduced mod 32 and land in the wrong byte.
			cTable[i] += (((long)(rawK[keyOffset++]&0xff)) << 32); 
			cTable[i] += (((long)(rawK[keyOffset++]&0xff)) << 40);
			cTable[i] += (((long)(rawK[keyOffset++]&0xff)) << 48);
			cTable[i] += (((long)(rawK[keyOffset++]&0xff)) << 56);
			kLen -= 8; i++;
		}

		int shift = 0;
		while (kLen > 0) {
			cTable[i] += (((long)(rawK[keyOffset++]&0xff)) << shift);
			kLen--; shift += 8;
		}

		// RC5 magic constants P64 and Q64
		keyTable[0] = 0xB7E151628AED2A6BL;
		for(i = 1; i < keyTableSize; i++) {
			keyTable[i] = keyTable[i-1] + (0x9E3779B97F4A7C15L);
		} 

		int keyTableCorrection = i = 0;
		left = 0;
		right = 0;
		// Mixing runs three times over the longer table; 16 rounds with a 40-byte key (cLen 5,
		// table 34) give 102 steps.
		int numIterations = 3;

		if (cLen > keyTableSize) {
			numIterations *= cLen;
		}
		else {
			numIterations *= keyTableSize;
		}

		while (numIterations > 0) {
			// Shifts bind looser than +, so this rotates the sum left by 3 with the top 3 bits
			// wrapping to the bottom; below, the rotation count is the low 6 bits of sum, and a
			// count of 0 shifts by 64, which Java reduces to 0.
			left = keyTable[i] = (long)(keyTable[i] + left + right) << 3 | 
							keyTable[i] + left + right >>> 61;
			long sum = left + right;
			right = cTable[keyTableCorrection] + sum;
			right = right << (int)(sum & 63) | 
						 right >>> (int)(64L - (sum & 63));
			cTable[keyTableCorrection] = right;
			i = (i + 1) % keyTableSize;
			keyTableCorrection = (keyTableCorrection + 1) % cLen;
			numIterations--;
		}

		// An existing keyItem is reused because RCInit refills the same keyTable array in place.
		if (keyItem == null) keyItem = JSAFE_Obfuscator.createLongItem(keyTable);
		keyItem.obfuscate();

		long sink = 0;
		// cTable holds key-derived words, so it is wiped before returning.
		JSAFE_Obfuscator.clearLongArray(cTable);
	}

	void RCEncrypt(
		byte[] plainText,
		int ptOffset,
		byte[] cipherText,
		int ctOffset) {

		// Reads from fixed offsets instead of advancing ptOffset, and needs 16 bytes from
		// ptOffset.
		left = (plainText[ptOffset]&0xff);
		left += (((long)(plainText[ptOffset + 1]&0xff)) << 8);
		left += (((long)(plainText[ptOffset + 2]&0xff)) << 16);
		left += (((long)(plainText[ptOffset + 3]&0xff)) << 24);
		left += (((long)(plainText[ptOffset + 4]&0xff)) << 32);
		left += (((long)(plainText[ptOffset + 5]&0xff)) << 40);
		left += (((long)(plainText[ptOffset + 6]&0xff)) << 48);
		left += (((long)(plainText[ptOffset + 7]&0xff)) << 56);
		
		right = plainText[ptOffset + 8]&0xff;
		right += (((long)(plainText[ptOffset + 9]&0xff))<< 8);
		right += (((long)(plainText[ptOffset + 10]&0xff)) << 16);
		right += (((long)(plainText[ptOffset + 11]&0xff)) << 24);
		right += (((long)(plainText[ptOffset + 12]&0xff)) << 32);
		right += (((long)(plainText[ptOffset + 13]&0xff)) << 40);
		right += (((long)(plainText[ptOffset + 14]&0xff)) << 48);
		right += (((long)(plainText[ptOffset + 15]&0xff)) << 56);
				
		left += keyTable[0];
		right += keyTable[1];

		// Each pass is one round using subkeys i and i+1, with rotation counts from the low 6 bits
		// of the other half.
		for(int i=2; i < keyTableSize; i += 2) {
			left ^= right;
			left = left << (int)(right & 63) | left >>> (int)(64L - (right & 63));
			left += keyTable[i];

			right ^= left;
			right = right << (int)(left & 63) | right >>> (int)(64L - (left & 63));
			right += keyTable[i + 1];
		}

		// Written back little-endian in the same layout as read, so RCDecrypt reverses it byte for
		// byte.
		cipherText[ctOffset++] = (byte)(left & 0xff);
		cipherText[ctOffset++] = (byte)((left >>> 8) & 0xff);
		cipherText[ctOffset++] = (byte)((left >>> 16) & 0xff);
		cipherText[ctOffset++] = (byte)((left >>> 24) & 0xff);
		cipherText[ctOffset++] = (byte)((left >>> 32) & 0xff);
		cipherText[ctOffset++] = (byte)((left >>> 40) & 0xff);
		cipherText[ctOffset++] = (byte)((left >>> 48) & 0xff);
		cipherText[ctOffset++] = (byte)((left >>> 56) & 0xff);
		
		cipherText[ctOffset++] = (byte)(right & 0xff);
		cipherText[ctOffset++] = (byte)((right >>> 8) & 0xff);
		cipherText[ctOffset++] = (byte)((right >>> 16) & 0xff);
		cipherText[ctOffset++] = (byte)((right >>> 24) & 0xff);
		cipherText[ctOffset++] = (byte)((right >>> 32) & 0xff);
		cipherText[ctOffset++] = (byte)((right >>> 40) & 0xff);
		cipherText[ctOffset++] = (byte)((right >>> 48) & 0xff);
		cipherText[ctOffset++] = (byte)((right >>> 56) & 0xff);
	}

	void RCDecrypt(
		byte[] cipherText,
		int ctOffset,
		byte[] plainText,
		int ptOffset) {

		left = cipherText[ctOffset]&0xff;
		left += (((long)(cipherText[ctOffset + 1]&0xff)) << 8);
		left += (((long)(cipherText[ctOffset + 2]&0xff)) << 16);
		left += (((long)(cipherText[ctOffset + 3]&0xff)) << 24);
		left += (((long)(cipherText[ctOffset + 4]&0xff)) << 32);
		left += (((long)(cipherText[ctOffset + 5]&0xff)) << 40);
		left += (((long)(cipherText[ctOffset + 6]&0xff)) << 48);
		left += (((long)(cipherText[ctOffset + 7]&0xff)) << 56);
		
		right = cipherText[ctOffset + 8]&0xff;
		right += (((long)(cipherText[ctOffset + 9]&0xff)) << 8);
		right += (((long)(cipherText[ctOffset + 10]&0xff)) << 16);
		right += (((long)(cipherText[ctOffset + 11]&0xff)) << 24);
		right += (((long)(cipherText[ctOffset + 12]&0xff)) << 32);
		right += (((long)(cipherText[ctOffset + 13]&0xff)) << 40);
		right += (((long)(cipherText[ctOffset + 14]&0xff)) << 48);
		right += (((long)(cipherText[ctOffset + 15]&0xff)) << 56);

		// Undoes the rounds in reverse with right rotations, ending at subkeys 2 and 3.
		for(int i = keyTableSize-1; i > 2; i -= 2) {
			right -= keyTable[i];
			right = right >>> (int)(left & 0x3F) | right << (int)(64L - (left & 0x3F));
			right ^= left;

			left -= keyTable[i - 1];
			left = left >>> (int)(right & 0x3F) | left << (int)(64L - (right & 0x3F));
			left ^= right;
		}

		// These undo the additions of keyTable[0] and keyTable[1] made before the encryption
		// rounds.
		right -= keyTable[1];

		left -= keyTable[0];

		plainText[ptOffset++] = (byte)(left & 0xff);
		plainText[ptOffset++] = (byte)((left >>> 8) & 0xff);
		plainText[ptOffset++] = (byte)((left >>> 16) & 0xff);
		plainText[ptOffset++] = (byte)((left >>> 24) & 0xff);
		plainText[ptOffset++] = (byte)((left >>> 32) & 0xff);
		plainText[ptOffset++] = (byte)((left >>> 40) & 0xff);
		plainText[ptOffset++] = (byte)((left >>> 48) & 0xff);
		plainText[ptOffset++] = (byte)((left >>> 56) & 0xff);

		plainText[ptOffset++] = (byte)(right & 0xff);
		plainText[ptOffset++] = (byte)((right >>> 8) & 0xff);
		plainText[ptOffset++] = (byte)((right >>> 16) & 0xff);
		plainText[ptOffset++] = (byte)((right >>> 24) & 0xff);
		plainText[ptOffset++] = (byte)((right >>> 32) & 0xff);
		plainText[ptOffset++] = (byte)((right >>> 40) & 0xff);
		plainText[ptOffset++] = (byte)((right >>> 48) & 0xff);
		plainText[ptOffset++] = (byte)((right >>> 56) & 0xff);
	}

	void obfuscate() {
		if (keyItem != null) keyItem.obfuscate();
	}

	void deobfuscate() {
		if (keyItem != null) keyItem.deobfuscate();
	}

	/**
	 * Runs the superclass clearing first, then wipes keyTable, drops keyItem and zeroes the
	 * working halves.
	 */
	void clearSensitiveData() {
		super.clearSensitiveData();

		JSAFE_Obfuscator.clearLongTable(keyTable, keyItem);
		keyItem = null;
		left = 0;
		right = 0;
	}
}
