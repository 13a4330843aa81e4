package com.rsa.asn1;

/**
 * An object for handling DER and BER Octet Strings.
 * <BR>
 */

public class OctetStringContainer extends ASN1Container
{

	public OctetStringContainer(int special, boolean needsEncoding, int expectedTag, byte[] data, int offset, int dataLen)
	{
		super(special, needsEncoding, expectedTag, 1024);
		this.special |= 0x4000000;

		//
		//Set up the data and initialize the data
		//

		this.dataLen = dataLen;
		// A null array leaves the container empty: only dataLen is kept and state bit 0x20000
		// stays clear.
		if (data == null) {
			return;
		}

		// The caller's array is held by reference together with its offset, not copied.
		this.data = data;
		this.dataOffset = offset;
		state |= 0x20000;
	}

	protected OctetStringContainer(int special, boolean needsEncoding, int expectedTag, byte[] data, int offset, int dataLen, int tagToUse)
	{
		super(special, needsEncoding, expectedTag, tagToUse);
		this.special |= 0x4000000;

		//
		//Set up the data and initialize the data
		//

		this.dataLen = dataLen;
		if (data == null) {
			return;
		}

		this.data = data;
		this.dataOffset = offset;
		state |= 0x20000;
	}

	public boolean sameType(ASN1Container c)
	{
		if (c instanceof OctetStringContainer) {
			return true;
		}

		return false;
	}

	public ASN1Container getBlankCopy()
	{
		// The blank copy keeps the type flags and tag, holds no data and always needs encoding.
		return new OctetStringContainer(special, true, optionTag, null, 0, 0);
	}

}
