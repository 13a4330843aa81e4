/*
 * Turns a password into AES cipher bytes and reports the outcome through the given logger. Each
 * call builds a new Cipher, so encryptPassword keeps no state between calls.
 */
package com.cisco.ccm.security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the login password for the provider open request. The same password
 * always gives the same bytes, so the server can check a login by encrypting its
 * own copy of the password and comparing.
 */
public class CCMEncryption {

	private static final byte[] KEY = "CCMEncryption-01".getBytes();

	private final IEncLogger logger;

	public CCMEncryption(IEncLogger logger) {
		this.logger = logger;
	}

	/**
	 * Encrypts the UTF-8 bytes of the password with AES under a fixed key.
	 *
	 * @param password the password in plain text
	 * @return the encrypted password
	 * @throws Exception if the cipher is not available
	 */
	public byte[] encryptPassword(String password) throws Exception {
		try {
			// ECB uses no IV, which is why the output repeats for the same password. The padding
			// rounds up to whole 16-byte blocks, so a 5-byte password gives 16 bytes and a 16-byte
			// password gives 32.
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
			byte[] encrypted = cipher.doFinal(password.getBytes("UTF-8"));
			logger.debug("password encrypted");
			return encrypted;
		} catch (Exception e) {
			logger.fatal("cannot encrypt the password: " + e);
			throw e;
		}
	}
}
