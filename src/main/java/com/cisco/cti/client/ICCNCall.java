/*
 * Represents one call leg on a line, carrying its leg id and its global call id along with the
 * requests a client can make on it. The getters return the leg's current state. The capitalised
 * methods are requests that report failure by throwing CCNException.
 */
package com.cisco.cti.client;

/**
 * This is an interface to a call: one leg of a call on a line.
 */
public interface ICCNCall {

	public ICCNLine getLine();
	public String getLineName();
	public String getDeviceName();
	public CCNCallID getCallID();
	public CCNGlobalCallID getGlobalCallID();
	/**
	 * The global id can be replaced. CCNGlobalCallID hashes on its fields, so anything stored
	 * under the old id will not be found under the new one.
	 */
	public void setGlobalCallID(CCNGlobalCallID callID);
	public int getState();
	public int getDestinationType();
	public int getDestinationCallManagerID();
	public int getCallSelectStatus();
	public byte[] getUserData();
	public boolean isPrivacyOn();
	public boolean isRemoteInUse();
	public ICCNCall getParentCall();
	public ICCNCallInfo getCallInfo();
	public void Dial(String number) throws CCNException;
	public void Accept(String userText, int serviceIndicator) throws CCNException;
	public void Answer(boolean swapUserData, byte[] userData, int userDisplayType, String userText,
			int serviceIndicator) throws CCNException;
	public void Disconnect() throws CCNException;
	public void Hold() throws CCNException;
	public void Retrieve(boolean swapUserData, byte[] userData,
			int userDisplayType) throws CCNException;
	public void PlayDTMF(String dtmfDigits, int duration, int interval) throws CCNException;
	/**
	 * SetupConference and SetupTransfer name the consultation call by its global id.
	 * DirectTransfer and Join take ICCNCall objects instead.
	 */
	public void SetupConference(CCNGlobalCallID ConsultationGlobalCallID, String destName,
			String FirstName, byte[] userData, boolean swapUserData, byte[] pUserData,
			int userDisplayType) throws CCNException;
	public void SetupTransfer(CCNGlobalCallID ConsultationGlobalCallID, String destName,
			String FirstName, byte[] userData, boolean bridgeOnAnswer, boolean swapUserData,
			byte[] pUserData, int userDisplayType) throws CCNException;
	public void DirectTransfer(ICCNCall otherCall) throws CCNException;
	public void Join(ICCNCall[] otherCalls) throws CCNException;
	public void Redirect(String destination, boolean bypassFwd, int type, int had,
			int userDisplayType, String userText, String userBrowserData, int serviceIndicator,
			String diversionNumber, String diversionName) throws CCNException;
	public String Park() throws CCNException;
}
