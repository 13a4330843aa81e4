package com.cisco.services.CAPFClient.client;

/**
 * Interface encapsulates different type of Authentication 
 * Methods supported by the IP Phone 
 * Also these are defined in the CAPF Protocol doc. and 
 * have same definition/purpose in CAPFComm package 
 * @see com.cisco.services.CAPFClient.client.CAPFServerEv.autherizationEv
 */
public interface CAPFAuthenticationType 
{
	/**
	 * Represents that no authentication needed for Authentication Request/Operation
	 */
	public static final byte NOAUTHENTICATION = (byte)0x00;

	/**
	 * Represents that Digital Signature is used for Authentication
	 */
	public static final byte DIGITALSIGNATURE = (byte)0x01;
	
	/**
	 * Represents that String is used for Authentication
	 */
	public static final byte AUTHENTICATIONSTRING = (byte)0x02;
}
