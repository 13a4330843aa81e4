package com.cisco.services.CAPFClient.client;

import java.security.cert.X509Certificate;

/**
 * Callback interface for the implementation of the CAPF request events
 * 
 *
 */
public interface CAPFServerEv 
{
	/**
	 * Authentication Event is received from the IP Phone, this is the first 
	 * event of the CAPF protocol
	 * @param serverSide CAPFServerIntImpl instance of the phone session socket
	 * @param requestID Request ID associated with the specific request
	 * @param authType Authentication Type received from the phone
	 * @param deviceCertType Certificate Type of the Phone, it can be field Installed/manufacturing installed
	 * @param challenge Challenge String is generated in case of AUTH STRING AUthType by the phone
	 */
	public void autherizationEv (Object serverSide,
			int requestID, byte authType, byte deviceCertType, byte[] challenge);
	
	/**
	 * Key Generation Event received from IP Phone, 
	 * @param serverSide CAPFServerIntImpl instance of the phone session socket
	 * @param requestID Request ID associated with the specific request
	 * @param bitStringSize Size of the RSA Key in bits
	 */
	public void keyGenerationEv (Object serverSide,
			int requestID, short bitStringSize);
	
	/**
	 * Encryption Event received from Phone, 
	 * @param serverSide CAPFServerIntImpl instance of the phone session socket
	 * @param requestID Request ID associated with the specific request
	 * @param plainText Data to be encypted by the server
	 */
	public void encryptionEv (Object serverSide,
			int requestID, byte[] plainText);
	
	/**
	 * Decryption Event received from Phone, 
	 * @param serverSide CAPFServerIntImpl instance of the phone session socket
	 * @param requestID Request ID associated with the specific request
	 * @param encryptedText Data to be decypted by the server
	 */
	public void decryptionEv (Object serverSide,
			int requestID, byte[] encryptedText);

	/**
	 * Store certificate Event received from Phone, 
	 * @param serverSide CAPFServerIntImpl instance of the phone session socket
	 * @param requestID Request ID associated with the specific request
	 * @param certType Certificate Type
	 * @param clientCertificate Certificates to be stored
	 */
	public void storeCertEv (Object serverSide,
			int requestID, byte certType, X509Certificate[] clientCertificate);
	
	/**
	 * Fetch certificate Event received from Phone, 
	 * @param serverSide CAPFServerIntImpl instance of the phone session socket
	 * @param requestID Request ID associated with the specific request
	 * @param certSrlNmbr Certificate Serial Number
	 * @param certFpr Certificate fingerprint
	 */
	public void fetchCertEv (Object serverSide, int requestID,
			byte[] certSrlNmbr, byte[] certFpr);
	
	/**
	 * Delete certificate Event received from Phone
	 * @param serverSide	CAPFServerIntImpl instance of the phone session socket
	 * @param requestID		Request ID associated with the specific request
	 * @param certSrlNmbr	Certificate Serial Number
	 * @param certFpr		Certificate fingerprint
	 * @param certTypeToBeDeleted	Certificate Type
	 * @param errMsg		Error message in human readable format
	 */
	public void deleteCertEv (Object serverSide, int requestID,
			byte[] certSrlNmbr, byte[] certFpr, byte certTypeToBeDeleted, String errMsg);
	
	/**
	 * Abort process Event received from Phone, 
	 * @param serverSide CAPFServerIntImpl instance of the phone session socket
	 */
	public void abortProcessEv(Object serverSide, int requestID);
	
	/**
	 * End Session Event received from Phone, 
	 * @param serverSide CAPFServerIntImpl instance of the phone session socket
	 * @param reason End Session Reason send by the Phone
	 * @param errMsg End Session Error message in human readable format
	 */
	public void endSessionEv (Object serverSide, int requestID,
			byte reason, String errMsg);
	
	/**
	 * Retry later Event received from Phone
	 * @param serverSide CAPFServerIntImpl instance of the phone session socket
	 * @param requestID Request ID associated with the specific request
	 * @param authorisationAttempts Authorisaton attempts need to be done by the phone
	 */
	public void retryLaterEv(Object serverSide, int requestID, short authorisationAttempts);
	
	/**
	 * Status Enquiry Event received from Phone
	 *  
	 * @param serverSide CAPFServerIntImpl instance of the phone session socket
	 */
	public void statusEnquiryEv(Object serverSide, int requestID);

}
