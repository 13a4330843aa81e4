/*
 * A line of a device. Once opened with a listener, it lists its calls, reports its info, and takes
 * line-wide requests such as connecting a new call, forwarding, message waiting and unparking.
 * Failing requests throw CCNException.
 */
package com.cisco.cti.client;

import java.util.Enumeration;

/**
 * This is an interface to a line of a device.
 */
public interface ICCNLine {

	public String getName();
	public String getPartition();
	public int getState();
	public boolean isRestricted();
	public int getAutoAcceptStatus();
	public void setAutoAcceptStatus(int autoAcceptStatus) throws CCNException;
	public void Open(ICCNLineEvents listener) throws CCNException;
	public void Close() throws CCNException;
	public void ChangeEventFilter() throws CCNException;
	public Enumeration EnumerateCalls();
	public ICCNLineInfo getInfo() throws CCNException;
	public void Connect(CCNGlobalCallID gcid, String callingDN, String calledDN, byte[] userData,
			boolean bRedirect, byte[] RedirectUserData, int transID, String transactionID,
			int szTransactionID) throws CCNException;
	public void SetMessageWaiting(String messageN, int messageStatus) throws CCNException;
	/**
	 * SetCallForward replaces settings from a whole array. getCtiForwarding returns the same type,
	 * which LineCallForwardChanged also delivers.
	 */
	public void SetCallForward(CCNCallForwardInformation[] info) throws CCNException;
	public CCNCallForwardInformation[] getCtiForwarding() throws CCNException;
	public void SetRingerStatus(int status) throws CCNException;
	public void UnPark(CCNGlobalCallID callID, String callingDN,
			String phoneToRetrieve) throws CCNException;
}
