package com.rsa.asn1;

/**
 * ASN.1 Print_String handler, a subclass of CharacterStringContainer.
 * <BR>
 */

public class PrintStringContainer extends CharacterStringContainer
{
	/**
	 * Constructor,  creates a new PrintStringContainer. <br>
	 * @param special The type signature
	 * @param needsEncoding True when the data needs to be (re)encoded
	 * @param expectedTag The tag value to use
	 * @param data The data to start with
	 * @param minLen The minimum length acceptable
	 * @param maxLen The maximum length acceptable
	 * @exception ASN_Exception If there's a problem encoding the data
	 *		or if the data or lengths are invalid
	 */
	public PrintStringContainer(int special, boolean needsEncoding, int expectedTag, String data, int minLen, int maxLen)
		throws ASN_Exception
	{
		super(special, needsEncoding, expectedTag, 4864, data, 1, minLen, maxLen);
	}

	/**
	 * Constructor,  creates a new PrintStringContainer. <br>
	 * @param special The type signature
	 * @param needsEncoding True when the data needs to be (re)encoded
	 * @param expectedTag The tag value to use
	 * @param data The data to start with
	 * @param minLen The minimum length acceptable
	 * @param maxLen The maximum length acceptable
	 * @exception ASN_Exception If there's a problem encoding the data
	 *		or if the data or lengths are invalid
	 */
	public PrintStringContainer(int special, boolean needsEncoding, int expectedTag, byte[] data, int offset, int dataLen, int minLen, int maxLen)
		throws ASN_Exception
	{
		//
		//Create an object with a new header
		//

		super(special, needsEncoding, expectedTag, 4864,
			data, offset, dataLen, 1, 1, minLen, maxLen);
	}

	/**
	 * The superclass check runs first, and if it marks the characters checked the scan is skipped.
	 * Otherwise bytes are scanned only when force is true.
	 */
	protected final void checkCharacters(boolean force) throws ASN_Exception
	{
		//
		//Check to see that it is a valid CharacterString object
		//

		super.checkCharacters(force);
		if (charactersChecked) {
			return;
		}

		//
		//OK, check the characters only if we were told to force it
		//

		if (force) {

			//
			//Scan for invalid characters
			//

			int index = dataOffset;
			// Scans bytes dataOffset through dataOffset+dataLen-1, so an empty string (dataLen 0)
			// always passes.
			for (; index < (dataLen + dataOffset); index++) {

				//
				//If it is not a lower case letter,
				//a capital letter, a space, a digit or apostrophe,
				//a left parentheses, a right parentheses, a plus sign,
				//periods, a comma, a hyphen,
				//forward slash, colon, equal sign or question mark, it's bad :-)
				//

				if ( ( (data[index] > 'a'-1) && (data[index] < 'z'+1) ) ||
					( (data[index] > 'A'-1) && (data[index] < 'Z'+1) ) ||
					(data[index] == ' ') ||
					( (data[index] < '@') && (data[index] > '\''-1) &&
					(data[index] != '*') && (data[index] != '<') && (data[index] != '>') && (data[index] != ';') )
				) {
					// Allowed are letters, space, and bytes from apostrophe up to '?' except '*',
					// '<', '>' and ';'. That range covers apostrophe, parentheses, plus, comma,
					// hyphen, period, slash, digits, colon, equals and question mark.
					continue;
				}

				// The first disallowed byte stops the scan and leaves index on it for the error
				// below.
				break;
			}

			//
			//Check to see if the data passed inspection
			//

			if (index < (dataLen + dataOffset)) {
				// Masking with 0xff gives the 0-255 value before the char cast, so byte -1 is
				// reported as char 255 rather than 65535.
				char invalidChar = (char)(data[index] & 0xff);
				throw new ASN_Exception("Invalid PrintableString character:"+invalidChar);
			}
		}
	}

	public final boolean sameType(ASN1Container c)
	{
		if (c instanceof PrintStringContainer) {
			return true;
		}

		return false;
	}

	public final ASN1Container getBlankCopy()
	{
		// The constructor can throw, so a failed blank copy returns null instead.
		try {
			return new PrintStringContainer(special, true, optionTag, null, 0, 0, minLen, maxLen);
		} catch(ASN_Exception ignored) {}
		return null;
   }
}
