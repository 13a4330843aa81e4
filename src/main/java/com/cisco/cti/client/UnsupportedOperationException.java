package com.cisco.cti.client;

/**
 * Occurs when an operation is invoked that is not supported.
 * <P>
 * A feature may not be available due to the version of Call Manager or
 * Operating System.
 */
public class UnsupportedOperationException extends CCNException {
	/** Exception code. */
	private static final int errorCode = 0x8ccc0051;

	/**
	 * <CODE>UnsupportedOperationException</CODE> constructor.
	 */
	public UnsupportedOperationException() {
		// Shares its simple name with java.lang.UnsupportedOperationException, so code in other
		// packages must import or qualify this class explicitly.
		super(errorCode);
	}

	/**
	 * <CODE>UnsupportedOperationException</CODE> constructor.
	 * 
	 * @param  message The additional exception information.
	 */
	public UnsupportedOperationException(String message) {
		super(errorCode, message);
	}

}
