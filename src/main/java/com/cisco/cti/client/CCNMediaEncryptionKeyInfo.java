/*
 * Holds the key parameters as given. keyLength and saltLength are kept apart from the arrays and
 * are never compared with their actual sizes.
 */
package com.cisco.cti.client;

/**
 * The key material of an encrypted media stream.
 */
public class CCNMediaEncryptionKeyInfo {
	private int algorithmID;
	private int keyLength;
	private int saltLength;
	private byte[] key;
	private byte[] salt;
	private int isMKIPresent;
	private int keyDerivationRate;

	public CCNMediaEncryptionKeyInfo(int algorithmID, int keyLength, int saltLength, byte[] key,
			byte[] salt, int isMKIPresent, int keyDerivationRate) {
		this.algorithmID = algorithmID;
		this.keyLength = keyLength;
		this.saltLength = saltLength;
		this.key = key;
		this.salt = salt;
		this.isMKIPresent = isMKIPresent;
		this.keyDerivationRate = keyDerivationRate;
	}

	public final int getAlgorithmID() { return algorithmID; }
	public final int getKeyLength() { return keyLength; }
	public final int getSaltLength() { return saltLength; }
	/**
	 * Returns the stored array itself, not a copy, so a caller that overwrites it changes what
	 * every later reader of this object sees. getSalt behaves the same way.
	 */
	public final byte[] getKey() { return key; }
	public final byte[] getSalt() { return salt; }
	public final int getIsMKIPresent() { return isMKIPresent; }
	public final int getKeyDerivationRate() { return keyDerivationRate; }
}
