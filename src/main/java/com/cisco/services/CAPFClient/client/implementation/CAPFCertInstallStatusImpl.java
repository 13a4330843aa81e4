package com.cisco.services.CAPFClient.client.implementation;

import com.cisco.services.CAPFClient.CAPFCertInstallStatus;

/**
 * Mutable holder for the outcome of an operation. Until the setters run, the no-argument
 * constructor leaves success false and the reason at 0, which matches no CAPFReason code. The
 * class has no synchronization, so a holder shared between threads needs outside coordination.
 */
public class CAPFCertInstallStatusImpl implements CAPFCertInstallStatus
{
	private boolean success = false;
	private int reason = 0;

	/**
	 * Constructor without any parameter
	 */
	public CAPFCertInstallStatusImpl()
	{
	}
	
	/**
	 * Constructor which will set the success/failure status
	 * of the operation and reason
	 * 
	 * @param success Succecss of Failure for the operation
	 * @param reason CAPF Reason Code
	 * @see com.cisco.services.CAPFClient.client.CAPFReason
	 */
	public CAPFCertInstallStatusImpl(boolean success, int reason)
	{
		super();
		this.success = success;
		this.reason = reason;
	}

	/**
	 * Is Operation is successful on the call back to CAPF client.
	 * @return <code>true</code> if operation is successful
	 */
	public final boolean isSuccess()
	{
		return success;
	}

	/**
	 * Operation reason of the operation on the call back to CAPF client
	 * @return the CAPF Reason Code
	 * @see com.cisco.services.CAPFClient.client.CAPFReason
	 */
	public final int getReason()
	{
		return reason;
	}

	/**
	 * Set the CAPF Reason Code of the pending operation
	 * @param reason the reason to set
	 * @see com.cisco.services.CAPFClient.client.CAPFReason
	 */
	public final void setReason(int reason)
	{
		this.reason = reason;
	}

	/**
	 * Set the success/failure status of the pending operation
	 * @param success the success to set
	 */
	public final void setSuccess(boolean success)
	{
		this.success = success;
	}
	

}
