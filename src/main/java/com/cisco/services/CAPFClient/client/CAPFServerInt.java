package com.cisco.services.CAPFClient.client;

import com.rsa.jsafe.JSAFE_PublicKey;

import java.security.cert.X509Certificate;

/**
 * Callback Interface for the implementation of the CAPF event response will be processed 
 * 
 *
 */
public interface CAPFServerInt 
{
	/**
	 * Authentication Response is sent to IP phone in response of Authentication Event	
	 * @param requestID Request ID associated with the specific request
	 * @param version CAPF protocol version of the client
	 * @param capfReason CAPF Reason Code of the response to be send by the server to Phone
	 * @param reasonInfo Reason in human readable string
	 * @param deviceName Device Name of the phone
	 * @param authString Authentication String
	 */
	public void sendAuthRes(int requestID, 
			byte version, 
			byte capfReason, 
			String reasonInfo, 
			String deviceName, 
			String authString);
	
	/**
	 * Key Generation response will be sent to IP Phone in response of 
	 * Key Generation Event
	 * @param requestID Request ID associated with the specific request
	 * @param capfReason CAPF Reason Code of the response to be send by the server to Phone
	 * @param errMsg Error message in human readable string
	 * @param jpk RSA Public Key Context
	 */
	public void sendKeyGenRes(int requestID, 
			byte capfReason, 
			String errMsg, 
			JSAFE_PublicKey jpk);
	
	/**
	 * Encryption response will be sent to IP Phone in response of 
	 * Encryption Event 
	 * @param requestID Request ID associated with the specific request
	 * @param capfReason CAPF Reason Code of the response to be send by the server to Phone
	 * @param errMsg Error message in human readable string
	 * @param encryptedData Data encrypted by Server
	 */
	public void sendEncryptRes(int requestID, 
			byte capfReason,
			String errMsg, 
			byte[] encryptedData);
	
	/**
	 * Decryption response will be sent to IP Phone in response of 
	 * Decryption Event 
	 * @param requestID Request ID associated with the specific request
	 * @param capfReason CAPF Reason Code of the response to be send by the server to Phone
	 * @param errMsg Error message in human readable string
	 * @param decryptedData Data decrypted by Server
	 */
	public void sendDecryptRes(int requestID,
			byte capfReason, 
			String errMsg,
			byte[] decryptedData);
	
	/**
	 * Store Certificate Response will be sent to IP Phone in response of 
	 * the Store certificate Event 
	 * @param requestID Request ID associated with the specific request
	 * @param capfReason CAPF Reason Code of the response to be send by the server to Phone
	 * @param errMsg Error message in human readable string
	 */
	public void sendStoreCertRes(int requestID, 
			byte capfReason, 
			String errMsg);
	
	/**
	 * Fetch Certificate Response will be sent to IP Phone in response of 
	 * the fetch certificate event
	 * @param requestID Request ID associated with the specific request
	 * @param capfReason CAPF Reason Code of the response to be send by the server to Phone
	 * @param errMsg Error message in human readable string
	 * @param certType Certificate Type
	 * @param clientCertificate Certificates fetched for the phone
	 */
	public void sendFetchCertRes(int requestID, 
			byte capfReason, 
			String errMsg, 
			byte certType, 
			X509Certificate[] clientCertificate);

	/**
	 * Delete Certificate Response will be sent to IP Phone in response of the Delete certificate
	 * Event. Unlike the other responses it takes no CAPF Reason Code, so its outcome can be
	 * expressed only through errMsg. Its parameters mirror those of CAPFServerEv.deleteCertEv.
	 * requestID is the Request ID of that request. certSrlNmbr is the Certificate Serial Number
	 * and certFpr is the Certificate fingerprint, both as raw bytes. certTypeToBeDeleted is the
	 * Certificate Type and errMsg is the Error message in human readable format.
	 */
	public void sendDelCertRes (int requestID, byte[] certSrlNmbr, byte[] certFpr, byte certTypeToBeDeleted, String errMsg);

	/**
	 * Abort Process Response will be sent to IP Phone in response of 
	 * the Abort Process event
	 * @param requestID Request ID associated with the specific request
	 */
	public void sendAbortProcRes(int requestID);
	
	/**
	 * Status Response will be sent to IP Phone in response of 
	 * the Status Enquiry Event
	 * @param requestID Request ID associated with the specific request
	 * @param status Status of the existing LSC certificate
	 * @param errMsg String message for the status
	 */
	public void sendStatusRes(int requestID, byte status, String errMsg);
}
