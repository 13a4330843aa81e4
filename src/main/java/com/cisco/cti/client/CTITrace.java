/*
 * Static helpers that build trace text from client codes and structures. callState maps state
 * numbers to names, while the other int helpers just print the number. The decode and toString
 * helpers return the literal "null" for a null argument. Otherwise they wrap the fields in square
 * brackets and separate list entries with a comma and a space.
 */
package com.cisco.cti.client;

/**
 * Renders the values of the client interfaces as text for traces. Codes with no
 * known name are rendered as numbers. Every method accepts null.
 */
public final class CTITrace {

	/**
	 * Private, so the class is used only through its static methods.
	 */
	private CTITrace() {
	}

	/**
	 * Name of a call state; an unknown state gives "UNKNOWN (n)".
	 */
	public static String callState(int state) {
		// Two pairs of codes share a name: 8 and 20 both give CONNECTED, and 10 and 13 both give
		// ONHOLD. Codes 11, 12, 18 and 19 fall to the default, so 12 gives "UNKNOWN (12)".
		switch (state) {
			case 1:		return "IDLE";
			case 2:		return "OFFERING";
			case 3:		return "ACCEPTED";
			case 4:		return "DIALTONE";
			case 5:		return "DIALING";
			case 6:		return "RINGBACK";
			case 7:		return "BUSY";
			case 8:
			case 20:	return "CONNECTED";
			case 9:		return "PROCEEDING";
			case 10:
			case 13:	return "ONHOLD";
			case 14:	return "DISCONNECTED";
			case 15:	return "WAITING";
			case 16:	return "REMOTEINUSE";
			case 17:	return "PROGRESSING";
			default:	return "UNKNOWN (" + state + ")";
		}
	}

	public static String callStateCause(int cause) {
		return String.valueOf(cause);
	}

	public static String callReason(int reason) {
		return String.valueOf(reason);
	}

	public static String destinationType(int type) {
		return String.valueOf(type);
	}

	public static String featureID(int featureID) {
		return String.valueOf(featureID);
	}

	public static String tone(int tone) {
		return String.valueOf(tone);
	}

	public static String whichCodeRequired(int code) {
		return String.valueOf(code);
	}

	public static String decodeCallInfo(ICCNCallInfo info) {
		if (info == null)
			return "null";
		// StringBuffer appends a null party string as the text null, so only a null info object is
		// caught above.
		StringBuffer sb = new StringBuffer("[");
		sb.append("device=").append(info.getDeviceName());
		sb.append(" calling=").append(info.getCallingParty());
		sb.append(" called=").append(info.getCalledParty());
		sb.append(" original=").append(info.getOriginalParty());
		sb.append(" lastRedirected=").append(info.getLastRedirectedParty());
		sb.append(" callingName=").append(info.getCallingPartyName());
		sb.append(" calledName=").append(info.getCalledPartyName());
		sb.append(" reason=").append(callReason(info.getReason()));
		sb.append(" origin=").append(info.getOrigin());
		sb.append(" remoteInUse=").append(info.isRemoteInUse());
		sb.append(" privacy=").append(info.isPrivacyOn());
		return sb.append("]").toString();
	}

	public static String decodeLineInfo(ICCNLineInfo info) {
		if (info == null)
			return "null";
		return "[maxActiveCalls=" + info.getMaxActiveCalls()
			+ " maxCallsOnHold=" + info.getMaxCallsOnHold()
			+ " activeCalls=" + info.getNumActiveCalls()
			+ " callsOnHold=" + info.getNumCallsOnHold()
			+ " holdPending=" + info.getNumHoldPending() + "]";
	}

	public static String participantInfoToString(CCNParticipantInfo[] info) {
		if (info == null)
			return "null";
		StringBuffer sb = new StringBuffer("[");
		for (int i = 0; i < info.length; i++) {
			if (i > 0)
				sb.append(", ");
			// A null entry prints as null in its slot and keeps the separators, so one party and
			// one null give "[1001/A state=2, null]". An empty array gives "[]".
			if (info[i] == null)
				sb.append("null");
			else
				sb.append(info[i].number).append("/").append(info[i].name)
					.append(" state=").append(info[i].state);
		}
		return sb.append("]").toString();
	}

	public static String callForwardInfoToString(CCNCallForwardInformation[] info) {
		if (info == null)
			return "null";
		StringBuffer sb = new StringBuffer("[");
		for (int i = 0; i < info.length; i++) {
			if (i > 0)
				sb.append(", ");
			// Type and destination are joined by an arrow, so type 1 forwarding to 2000 prints
			// 1->2000.
			if (info[i] == null)
				sb.append("null");
			else
				sb.append(info[i].getForwardType()).append("->").append(info[i].getForwardDestination());
		}
		return sb.append("]").toString();
	}
}
