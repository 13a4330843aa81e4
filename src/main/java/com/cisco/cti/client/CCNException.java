/*
 * Checked exception that keeps an int error code beside the standard message. The one-argument
 * constructor leaves the message null.
 */
package com.cisco.cti.client;

/**
 * Occurs when a request fails. It carries the 32-bit error code of the failure
 * and, where one is given, its description as the exception message.
 */
public class CCNException extends Exception {
	/** Exception error code. */
	private final int hresult;

	/**
	 * <CODE>CCNException</CODE> constructor.
	 *
	 * @param  hresult The error code.
	 */
	public CCNException(int hresult) {
		this(hresult, null);
	}

	/**
	 * <CODE>CCNException</CODE> constructor.
	 *
	 * @param  hresult The error code.
	 * @param  description The description of the failure.
	 */
	public CCNException(int hresult, String description) {
		super(description);
		this.hresult = hresult;
	}

	/**
	 * Retrieve the error code.
	 *
	 * <P>@return error code
	 */
	public final int getHResult() {
		return hresult;
	}

	/**
	 * The class name, the error code in hex, and the description if there is one.
	 */
	public String toString() {
		String description = getMessage();
		// toHexString prints the unsigned two's-complement form, so -1 shows as 0xffffffff. Code
		// 255 with no description gives the class name followed by 0xff.
		return getClass().getName() + " 0x" + Integer.toHexString(hresult)
			+ (description != null ? ": " + description : "");
	}
}
