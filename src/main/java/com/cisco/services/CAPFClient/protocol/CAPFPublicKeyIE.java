/*
 * Information element for an RSA public key. Decoding keeps the raw body bytes in keyData.
 * Encoding writes the JSAFE key's BER form after the IE header.
 */
package com.cisco.services.CAPFClient.protocol;

import com.rsa.jsafe.JSAFE_PublicKey;

public class CAPFPublicKeyIE extends CAPFIE {

	JSAFE_PublicKey publicKey = null;

	/**
	 * The key's bytes as read by setBytes.
	 */
	public byte[] keyData;

	public CAPFPublicKeyIE() {
		super(CAPFIEID.PUBLIC_KEY_IE_ID);
	}

	public CAPFPublicKeyIE(JSAFE_PublicKey publicKey, short length) {
		super(CAPFIEID.PUBLIC_KEY_IE_ID, length);
		this.publicKey = publicKey;
	}

	public final void setBytes(byte[] input, int start) {
		super.setBytes(input, start);
		keyData = getBody(input, start);
	}

	/**
	 * The output array comes from super.getBytes, sized from the length given to the constructor,
	 * and the BER key must fit in it or arraycopy throws. If publicKey is null or getKeyData
	 * fails, the exception is swallowed and the body is left untouched.
	 */
	public final byte[] getBytes() {
		byte[] bytes = super.getBytes();
		short index = CAPFIE.LENGTH_OF_IE;

		byte[] keyDataArray = null;

		try {
			keyDataArray = publicKey.getKeyData("RSAPublicKeyBER")[0];
		} 
		catch (Exception e) {}

		if ( keyDataArray != null ) {
			System.arraycopy(keyDataArray, 0, bytes, index, keyDataArray.length);			
		}
		return bytes;
	}

}
