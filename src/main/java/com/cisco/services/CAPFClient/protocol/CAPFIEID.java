/*
 * Maps each IE id byte to the class that parses it; CAPFMessage.readIEs indexes classTable
 * directly with the id byte it reads from the wire.
 */
package com.cisco.services.CAPFClient.protocol;

/**
 * Information element ids of the CAPF protocol and the table of IE classes. An entry's position
 * in classTable is its id; index 0 holds null. The class holds only static members.
 */
public abstract class CAPFIEID {
	public static final byte VERSION_IE_ID = 1;
	public static final byte AUTH_TYPE_IE_ID = 2;
	public static final byte RANDOM_IE_ID = 3;
	public static final byte REASON_IE_ID = 4;
	public static final byte REASON_INFO_IE_ID = 5;
	public static final byte DEVICE_ID_IE_ID = 6;
	public static final byte AUTH_STRING_IE_ID = 7;
	public static final byte KEY_SIZE_IE_ID = 8;
	public static final byte PUBLIC_KEY_IE_ID = 9;
	public static final byte DATA_BLOCK_IE_ID = 10;
	public static final byte CERT_TYPE_IE_ID = 11;
	public static final byte CERT_IE_ID = 12;
	public static final byte CERT_ID_IE_ID = 13;
	public static final byte DELAY_IE_ID = 14;

	/**
	 * Entries must stay in id order, as the array index is the id; a new IE needs a constant and a
	 * class at that position, and each class needs an accessible no-arg constructor for
	 * newInstance.
	 */
	public static final Class classTable[] = {
		null,
		CAPFVersionIE.class,
		CAPFAuthenticationTypeIE.class,
		CAPFRandomIE.class,
		CAPFReasonIE.class,
		CAPFReasonInfoIE.class,
		CAPFDeviceIDIE.class,
		CAPFAutherizationStringIE.class,
		CAPFKeySizeIE.class,
		CAPFPublicKeyIE.class,
		CAPFDataBlockIE.class,
		CAPFCertificateTypeIE.class,
		CAPFCertificateIE.class,
		CAPFCertificateIDIE.class,
		CAPFDelayIE.class,
	};
}
