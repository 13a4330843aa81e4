/*
 * Throws a PlatformExceptionImpl through ExHandler when a condition is false; its text is
 * "Assertion failed: false" directly followed by the message.
 */
package com.cisco.jtapi;

final class Assert {
	static final void preCondition(Object obj, boolean flag, String message) {
		check(obj, flag, "PreCondition failed: ", message);
	}

	static final void postCondition(Object obj, boolean flag, String message) {
		check(obj, flag, "PostCondition failed: ", message);
	}

	private static void check(Object obj, boolean flag, String prefix, String message) {
		if (!flag) {
			ExHandler.throwPlatformException(obj, new PlatformExceptionImpl(
					("Assertion failed: " + flag) + message));
		}
	}
}
