package com.cisco.cti.client;

/**
 * Occurs when a call-related method is attempted on a resource that is offline
 * or unwritable (Line, Device, Provider).
 */
public class OutOfServiceException extends CCNException {
	/** Exception error code. */
	private static final int errorCode = 0xdeadbeef;

	/**
	 * <CODE>OutOfServiceException</CODE> constructor.
	 */
	public OutOfServiceException() {
		// Every instance carries the same fixed error code from both constructors; only the
		// message differs.
		super(errorCode);
	}

	/**
	 * <CODE>OutOfServiceException</CODE> constructor.
	 * 
	 * @param  message The additional exception information.
	 */
	public OutOfServiceException(String message) {
		super(errorCode, message);
	}
}
