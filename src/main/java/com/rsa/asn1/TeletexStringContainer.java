package com.rsa.asn1;

/**
 * ASN.1 TeletexString handler, a subclass of CharacterStringContainer.
 * <BR>
 */

public class TeletexStringContainer extends CharacterStringContainer
{
	/**
	 * Constructor,  creates a new TeletexStringContainer. <br>
	 * @param special The type signature
	 * @param needsEncoding True when the data needs to be (re)encoded
	 * @param expectedTag The tag value to use
	 * @param data The data to start with
	 * @param minLen The minimum length acceptable
	 * @param maxLen The maximum length acceptable
	 * @exception ASN_Exception If there's a problem encoding the data
	 *		or if the data or lengths are invalid
	 */
	public TeletexStringContainer(int special, boolean needsEncoding, int expectedTag, String data, int minLen, int maxLen)
		throws ASN_Exception
	{
		// Same superclass arguments as PrintStringContainer apart from the type value 5120. No
		// checkCharacters override here, so only the superclass check applies.
		super(special, needsEncoding, expectedTag, 5120, data, 1,
			minLen, maxLen);
	}

	/**
	 * Constructor,  creates a new TeletexStringContainer. <br>
	 * @param special The type signature
	 * @param needsEncoding True when the data needs to be (re)encoded
	 * @param expectedTag The tag value to use
	 * @param data The data to start with
	 * @param minLen The minimum length acceptable
	 * @param maxLen The maximum length acceptable
	 * @exception ASN_Exception If there's a problem encoding the data
	 *		or if the data or lengths are invalid
	 */
	public TeletexStringContainer(int special, boolean needsEncoding, int expectedTag, byte[] data, int offset, int dataLen,
		int minLen, int maxLen)
		throws ASN_Exception
	{
		//
		//Create an object with a new header
		//

		super(special, needsEncoding, expectedTag, 5120, data, offset,
			dataLen, 1, 1, minLen, maxLen);
	}

	/**
	 * instanceof also matches any subclass of TeletexStringContainer.
	 */
	public final boolean sameType(ASN1Container c)
	{
		if (c instanceof TeletexStringContainer) {
			return true;
		}

		return false;
	}

	public final ASN1Container getBlankCopy()
	{
		// The constructor can throw, so a failed blank copy returns null instead.
		try {
			return new TeletexStringContainer(special, true, optionTag, null, 0, 0, minLen, maxLen);
		} catch(ASN_Exception ignored) {}
		return null;
   }
}
