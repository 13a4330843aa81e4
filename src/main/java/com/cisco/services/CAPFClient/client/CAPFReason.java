package com.cisco.services.CAPFClient.client;

/**
 * Reason codes run from 1 to 16 with no gaps, and each is cast to a byte because the response
 * methods in CAPFServerInt and the endSessionEv callback take the reason as a byte. No code here
 * is 0, so the reason of 0 that a CAPFCertInstallStatusImpl holds after its no-argument
 * constructor matches none of them. CAPFCertInstallStatusImpl stores the reason as an int, so a
 * stored code must be narrowed back to a byte before it is sent. All 16 values fit in the byte
 * range without any change in value.
 */
public interface CAPFReason 
{
	/**
	 * Represents that the operation is successfully executed
	 */
	public static final byte CAPF_REASON_SUCCESS = (byte)1;

	/**
	 * Represents that the operation is unsuccessful with unspecified reason
	 */
	public static final byte CAPF_REASON_UNSPECIFIED = (byte)2;
    
	/**
	 * Represents that unspecified or mandatory request resource is not present in phone
	 * to complete the operation
	 */
	public static final byte CAPF_REASON_RESOURCE_NOT_AVAILABLE = (byte)3;
	
	/**
	 * Represents that Request message is received, but some parameters in the request
	 * are missing
	 */
	public static final byte CAPF_REASON_MANDATORY_IE_MISSING = (byte)4;
	
	/**
	 * Represents that phone main unsuccessful at key generation or open SSL crypto 
	 * engine is unavailable or insufficient resources available for the operation or 
	 * unsupported bit length in the key generation request
	 */
	public static final byte CAPF_REASON_KEY_GEN_FAIL = (byte)5;
	
	/**
	 * Represents that certificate generation failed which might be because of internal error
	 * beyond the key generation
	 */
	public static final byte CAPF_REASON_CERT_GEN_FAIL = (byte)6;
	
	/**
	 * Represents that Authentication failed 
	 */
	public static final byte CAPF_REASON_AUTH_FAIL = (byte)7;
	
	/**
	 * Represents that Phone can't allow operation as it currently executing another 
	 * operation or respoding for another request 
	 */
	public static final byte CAPF_REASON_BUSY = (byte)8;
	
	/**
	 * Represents that Phone unable to perform CAPF operation due to some internal error
	 * which might be because of resource unavailability or unsupported data format 
	 * of received CAPF data
	 */
	public static final byte CAPF_REASON_INTERNAL_FAILURE = (byte)9;
	
	/**
	 * Represents that Phone is currently updating the certificate, or any other operation
	 * which is executed asynchronously/cocurrently 
	 */
	public static final byte CAPF_REASON_CERT_UPDATE_FAIL = (byte)10;
	
	/**
	 * Represents that Phone unable to communciate to CA and sending response to CAPF server
	 */
	public static final byte CAPF_REASON_CA_CONN_FAILURE = (byte)11;
	
	/**
	 * Represents that Phone unable to peform operation for encrypted data as it is
	 * encypted with non-trusted key
	 */
	public static final byte CAPF_REASON_INVALID_ENCRYPT_OPERATION = (byte)12;
	
	/**
	 * Represents that phone terminated the CAPF session on user request
	 */
	public static final byte CAPF_REASON_CLIENT_TERMINATION = (byte)13;
	
	/**
	 * Represents that User not responding for a prompt required for the operation
	 */
	public static final byte CAPF_REASON_USER_CANCEL = (byte)14;

	/**
	 * long timeout in the communication between Phone and CAPF server
	 */
	public static final byte CAPF_REASON_TIMEOUT = (byte)15;

	/**
	 * Represents that the operation couldn't executed as phone has
	 * some other type of certificate for the requested operation
	 */
	public static final byte CAPF_REASON_WRONG_CERT_TYPE = (byte)16;
}
