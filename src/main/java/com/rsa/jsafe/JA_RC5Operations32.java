/*
 * Implements RC5 with 32-bit words: RCInit expands a key into keyTable, and RCEncrypt and
 * RCDecrypt transform one 8-byte block per call using that table. keyTable is wrapped by keyItem,
 * which writeObject unlocks around default serialization, readObject rebuilds and clone recreates
 * for its copy. The left and right fields carry working values through key expansion and every
 * block call, so overlapping calls on one instance would overwrite each other's values.
 */
package com.rsa.jsafe;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

final class JA_RC5Operations32 
	extends JA_RCOperations
	implements Cloneable, Serializable {

	private int[] keyTable;
	/**
	 * Transient, so it is null after default deserialization until restoreKeyItem wraps the
	 * restored keyTable again.
	 */
	private transient ObfuscatorItem keyItem; 
	private int keyTableSize;
	
	private int left;
	private int right;
	
	/**
	 * Two subkeys per round plus the two added before the rounds; 12 rounds give a 26-entry table.
	 */
	JA_RC5Operations32(int rounds) {
		keyTable = new int[2*rounds + 2];
		keyTableSize = 2*rounds + 2;
	}
	
	private JA_RC5Operations32() {}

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
	 * Any failure of default reading, including an unknown class, surfaces as a plain IOException
	 * without its cause.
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

	private void restoreKeyItem() {
		if (keyTable == null) return;
		keyItem = JSAFE_Obfuscator.createIntItem(keyTable);
		keyItem.obfuscate();
	}

	public Object clone() 
		throws CloneNotSupportedException {

		JA_RC5Operations32 newRC5 = new JA_RC5Operations32();
		newRC5.keyTable = null;
		if (keyTable != null) newRC5.keyTable = (int[])JSAFE_Obfuscator.copyIntTable(keyTable, keyItem);        
		newRC5.keyItem = JSAFE_Obfuscator.newIntItem(newRC5.keyTable);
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

		// Key bytes become little-endian 32-bit words, with at least one word even for an empty
		// key; kLen 5 gives cLen 2, with bytes 0 to 3 in cTable[0] and byte 4 in the low byte of
		// cTable[1].
		int cLen = (kLen == 0) ? 1 : (kLen+3)/4;
		int[] cTable = new int[cLen];

		int i = 0;

		// The += acts as OR because each cTable word starts at zero and the shifted bytes never
		// overlap.
		while (kLen >= 4) {
			cTable[i] += (rawK[keyOffset++] & 0xff);
			cTable[i] += (rawK[keyOffset++] & 0xff) << 8;
			cTable[i] += (rawK[keyOffset++] & 0xff) << 16;
			cTable[i] += (rawK[keyOffset++] & 0xff) << 24;
			kLen -= 4; i++;
		}

		int shift = 0;
		while (kLen > 0) {
			cTable[i] += (rawK[keyOffset++] & 0xff) << shift;
			kLen--; shift += 8;
		}

		// RC5 magic constants P32 and Q32
		keyTable[0] = 0xB7E15163;
		for(i = 1; i < keyTableSize; i++) {
			keyTable[i] = keyTable[i-1] + (0x9E3779B9);
		} 

		// Mixing runs three times over the longer of the two tables, so 12 rounds with a 16-byte
		// key (cLen 4, table 26) give 78 steps.
		int keyTableCorrection = i = 0;
		left = 0;
		right = 0;
		int numIterations = 3;

		if (cLen > keyTableSize) {
			numIterations *= cLen;
		}
		else {
			numIterations *= keyTableSize;
		}
		while (numIterations > 0) {
			// Shifts bind looser than +, so this rotates the three-way sum left by 3; in the
			// rotation below, a count of 0 gives a shift of 32, which Java reduces to 0, leaving
			// right unchanged.
			left = keyTable[i] = (int)(keyTable[i] + left + right) << 3 | 
                        keyTable[i] + left + right >>> 29;
			int sum = left + right;
			right = cTable[keyTableCorrection] + sum;
			right = right << (sum & 31) | right >>> 32 - (sum & 31);
			cTable[keyTableCorrection] = right;
			i = (i + 1) % keyTableSize;
			keyTableCorrection = (keyTableCorrection + 1) % cLen;
			numIterations--;
		}

		// An existing keyItem is reused because RCInit refills the same keyTable array in place.
		if (keyItem == null) keyItem = JSAFE_Obfuscator.createIntItem(keyTable);
		keyItem.obfuscate();

		int sink = 0;
		// cTable holds key-derived words, so it is wiped before returning.
		JSAFE_Obfuscator.clearIntArray(cTable);
	}

	void RCEncrypt(
		byte[] plainText,
		int ptOffset,
		byte[] cipherText,
		int ctOffset) {

		// Needs 8 bytes from ptOffset and a table filled by RCInit; the block is read as two
		// little-endian words.
		left = plainText[ptOffset]&0xff;
		left += (plainText[++ptOffset]&0xff) << 8;
		left += (plainText[++ptOffset]&0xff) << 16;
		left += (plainText[++ptOffset]&0xff) << 24;
		right = plainText[++ptOffset]&0xff;
		right += (plainText[++ptOffset]&0xff) << 8;
		right += (plainText[++ptOffset]&0xff) << 16;
		right += (plainText[++ptOffset]&0xff) << 24;

		left += keyTable[0];
		right += keyTable[1];

		// Each pass is one round using subkeys i and i+1, with rotation counts taken from the low
		// 5 bits of the other half.
		for(int i=2; i < keyTableSize; i += 2) {
			left ^= right;
			left = left << (right & 31) | left >>> 32 - (right & 31);
			left += keyTable[i];

			right ^= left;
			right = right << (left & 31) | right >>> 32 - (left & 31);
			right += keyTable[i + 1];
		}

		cipherText[ctOffset++] = (byte)(left & 0xff);
		cipherText[ctOffset++] = (byte)((left >>> 8) & 0xff);
		cipherText[ctOffset++] = (byte)((left >>> 16) & 0xff);
		cipherText[ctOffset++] = (byte)((left >>> 24) & 0xff);

		cipherText[ctOffset++] = (byte)(right & 0xff);
		cipherText[ctOffset++] = (byte)((right >>> 8) & 0xff);
		cipherText[ctOffset++] = (byte)((right >>> 16) & 0xff);
		cipherText[ctOffset++] = (byte)((right >>> 24) & 0xff);
	}

	void RCDecrypt(
		byte[] cipherText,
		int ctOffset,
		byte[] plainText,
		int ptOffset) {

		left = cipherText[ctOffset]&0xff;
		left += (cipherText[++ctOffset]&0xff) << 8;
		left += (cipherText[++ctOffset]&0xff) << 16;
		left += (cipherText[++ctOffset]&0xff) << 24;
		right = cipherText[++ctOffset]&0xff;
		right += (cipherText[++ctOffset]&0xff) << 8;
		right += (cipherText[++ctOffset]&0xff) << 16;
		right += (cipherText[++ctOffset]&0xff) << 24;

		// Undoes the rounds in reverse, from the last subkey pair down to indices 2 and 3, using
		// right rotations; the two subtractions after the loop undo the initial additions.
		for(int i = keyTableSize-1; i > 2; i -= 2) {
			right -= keyTable[i];
			right = right >>> (int)(left & 0x1F) | right << (int)(32 - (left & 0x1F));
			right ^= left;

			left -= keyTable[i - 1];
			left = left >>> (int)(right & 0x1F) | left << (int)(32 - (right & 0x1F));
			left ^= right;
		}

		right -= keyTable[1];

		left -= keyTable[0];

		plainText[ptOffset++] = (byte)(left & 0xff);
		plainText[ptOffset++] = (byte)((left >>> 8) & 0xff);
		plainText[ptOffset++] = (byte)((left >>> 16) & 0xff);
		plainText[ptOffset++] = (byte)((left >>> 24) & 0xff);

		plainText[ptOffset++] = (byte)(right & 0xff);
		plainText[ptOffset++] = (byte)((right >>> 8) & 0xff);
		plainText[ptOffset++] = (byte)((right >>> 16) & 0xff);
		plainText[ptOffset++] = (byte)((right >>> 24) & 0xff);
	}

	void obfuscate() {
		if (keyItem != null) keyItem.obfuscate();
	}

	void deobfuscate() {
		if (keyItem != null) keyItem.deobfuscate();
	}

	void clearSensitiveData() {
		JSAFE_Obfuscator.clearIntTable(keyTable, keyItem);
		keyItem = null;
		left = 0;
		right = 0;
	}
}
