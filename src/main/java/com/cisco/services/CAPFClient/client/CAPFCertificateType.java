package com.cisco.services.CAPFClient.client;

/**
 * Interface encapsulates different type of Certificate Types
 * Certificate could be statically provisioned by phone User through manual entry 
 * Or vendor may provide the certificate thru manufacturing process 
 * This is the reason to create the two certificates 
 * 
 *
 */
public interface CAPFCertificateType 
{
	/**
	 * Mainly User Installed Certificate Type for IP Phone 
	 */
	public static final byte FIELDINSTALLED = (byte)0x01;
	
	/**
	 * Mainly Installed by Vendor for IP Phone 
	 */
	public static final byte MANUFACTURINGINSTALLED = (byte)0x02;
}
