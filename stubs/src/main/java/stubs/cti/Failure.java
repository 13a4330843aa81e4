/* Part of the stand-in for the call-control server (stubs.cti.CallControlServer). */
package stubs.cti;

/**
 * A request the stand-in call-control server refuses. The session answers it with a
 * FailureResponse that carries the code and the message; the codes are the ones the client layer
 * knows.
 */
final class Failure extends Exception {

	static final int ILLEGAL_HANDLE = 0x8CCC0004;
	static final int UNDEFINED_LINE = 0x8CCC0005;
	static final int CALL_ALREADY_EXISTS = 0x8CCC0007;
	static final int ILLEGAL_CALLSTATE = 0x8CCC0009;
	static final int ACCESS_TO_DEVICE_DENIED = 0x8CCC0018;
	static final int UNKNOWN_GLOBAL_CALL_HANDLE = 0x8CCC0019;
	static final int DEVICE_NOT_OPEN = 0x8CCC001A;
	static final int INVALID_DEVICE_NAME = 0x8CCC0022;
	static final int DIRECTORY_LOGIN_FAILED = 0x8CCC0060;
	static final int PROVIDER_NOT_OPEN = 0x8CCC0061;
	static final int PROVIDER_ALREADY_OPEN = 0x8CCC0062;
	static final int INVALID_LINE_HANDLE = 0x8CCC0071;
	static final int INVALID_DESTINATION = 0x8CCC0034;
	static final int INVALID_FORWARD_DESTINATION = 0x8CCC0074;
	static final int INVALID_MESSAGE_WAITING_DESTINATION = 0x8CCC0078;
	static final int CALL_UNPARK_FAILED = 0x8CCC0081;
	static final int CALL_PARK_NO_DN = 0x8CCC0085;
	static final int ILLEGAL_DEVICE_TYPE = 0x8CCC0086;
	static final int INVALID_DTMF_DIGITS = 0x8CCC0097;
	static final int MEDIA_ALREADY_TERMINATED_STATIC = 0x8CCC00A3;
	static final int MEDIA_ALREADY_TERMINATED_DYNAMIC = 0x8CCC00A4;

	final int code;

	Failure(int code, String message) {
		super(message);
		this.code = code;
	}
}
