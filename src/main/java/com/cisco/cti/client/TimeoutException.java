package com.cisco.cti.client;

/**
 * Occurs when an operation does not complete in a time-limit.
 */
public class TimeoutException extends CCNException {
	/** Exception code. */
	private static final int errorCode = 0xbeefbeef;

	/**
	 * <CODE>TimeoutException</CODE> constructor.
	 */
	public TimeoutException() {
		// Every timeout uses one fixed error code, distinct from the codes of the other
		// CCNException subclasses here.
		super(errorCode);
	}

	/**
	 * <CODE>TimeoutException</CODE> constructor.
	 * 
	 * @param  message The additional exception information.
	 */
	public TimeoutException(String message) {
		super(errorCode, message);
	}
}
