package com.rsa.asn1;

/**
 * ASN.1 Universal_String handler, a subclass of CharacterStringContainer.
 * <BR>
 */

public class UniversalStringContainer extends CharacterStringContainer
{
	/**
	 * Constructor,  creates a new UniversalStringContainer. <br>
	 * @param special The type signature
	 * @param needsEncoding True when the data needs to be (re)encoded
	 * @param expectedTag The tag value to use
	 * @param data The data to start with
	 * @param minLen The minimum length acceptable
	 * @param maxLen The maximum length acceptable
	 * @exception ASN_Exception If there's a problem encoding the data
	 *		or if the data or lengths are invalid
	 */
	public UniversalStringContainer(int special, boolean needsEncoding, int expectedTag, String data, int minLen, int maxLen)
		throws ASN_Exception
	{
		// String data passes 4 here against 1 for the printable and teletex types. The byte
		// constructor takes charSize separately.
		super(special, needsEncoding, expectedTag, 7168, data, 4,
			minLen, maxLen);
	}

	/**
	 * Constructor,  creates a new UniversalStringContainer. <br>
	 * @param special The type signature
	 * @param needsEncoding True when the data needs to be (re)encoded
	 * @param expectedTag The tag value to use
	 * @param data The data to start with
	 * @param charSize The number of bytes per character
	 * @param minLen The minimum length acceptable
	 * @param maxLen The maximum length acceptable
	 * @exception ASN_Exception If there's a problem encoding the data
	 *		or if the data or lengths are invalid
	 */
	public UniversalStringContainer(int special, boolean needsEncoding, int expectedTag, byte[] data, int offset, int dataLen,
		int charSize, int minLen, int maxLen)
		throws ASN_Exception
	{
		//
		//Create an object with a new header
		//

		super(special, needsEncoding, expectedTag, 7168, data, offset,
			dataLen, 4, charSize, minLen, maxLen);
	}

	/**
	 * instanceof also matches any subclass of UniversalStringContainer.
	 */
	public final boolean sameType(ASN1Container c)
	{
		if (c instanceof UniversalStringContainer) {
			return true;
		}

		return false;
	}

	public final ASN1Container getBlankCopy()
	{
		// The blank copy uses null data with charSize 1, and returns null if the constructor
		// throws.
		try {
			return new UniversalStringContainer(special, true, optionTag, null, 0, 0, 1, minLen, maxLen);
		} catch(ASN_Exception ignored) {}
		return null;
   }
}
