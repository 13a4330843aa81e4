/*
 * Extends the JTAPI route session with Cisco selectRoute overloads, error codes and the option
 * values those overloads take. Each overload names its destinations as a String array and the
 * calling search space as an int. The longer overloads add arrays for digits, display text, user
 * data and original-called data. getCall exposes the call this session handles.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Call;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.callcenter.RouteSession;

public interface CiscoRouteSession extends RouteSession
{
	// Implementation Error Code

	final static int ERROR_NONE = 4;
	/**
	 * Implementation error codes follow ERROR_NONE at 4, so the values 5 to 7 must stay distinct
	 * from it.
	 */
	final static int ERROR_ROUTESELECT_TIMEOUT = 5;
	final static int ERROR_NO_CALLBACK = 6;
	final static int ERROR_INVALID_STATE = 7;

	// Calling search space options for selectRoute
	public final static int DEFAULT_SEARCH_SPACE = 0;
	/**
	 * Values for the int search-space argument of every selectRoute overload; 0 selects the
	 * default.
	 */
	public final static int CALLINGADDRESS_SEARCH_SPACE = 1;
	public final static int ROUTEADDRESS_SEARCH_SPACE = 2;

	/**
	 * Values for each entry of originalCalledResetFlag: 0 leaves the original called party
	 * unchanged and 1 resets it.
	 */
	public final static int DONOT_RESET_ORIGINALCALLED = 0;
	public final static int RESET_ORIGINALCALLED = 1;

	/**
	 * Negative cause codes in one consecutive run, from -1932787510 through -1932787506, each one
	 * apart.
	 */
	public final static int CAUSE_CTIERR_FAC_CMC_REASON_FAC_NEEDED =  -1932787510;
	public final static int CAUSE_CTIERR_FAC_CMC_REASON_CMC_NEEDED =  -1932787509;
	public final static int CAUSE_CTIERR_FAC_CMC_REASON_FAC_CMC_NEEDED =  -1932787508;
	public final static int CAUSE_CTIERR_FAC_CMC_REASON_FAC_INVALID =  -1932787507;
	public final static int CAUSE_CTIERR_FAC_CMC_REASON_CMC_INVALID =  -1932787506;

	public void selectRoute(String[] routeAddresses, int searchspace)
		throws MethodNotSupportedException;

	public void selectRoute(String[] destinations,
                               int    callingSearchSpace,
                               String[] digitsToCollect)
			throws  PrivilegeViolationException,
                                MethodNotSupportedException;


	public void selectRoute(String[] destinations,
                                int    callingSearchSpace,
                                String[] digitsToCollect,
                                int[]    originalCalledResetFlag)
			throws  PrivilegeViolationException,
                                MethodNotSupportedException;

	public void selectRoute(String[] destinations,
				int    callingSearchSpace,
                                String[] displayInformation,
                                String[] userData,
                                int[]    originalCalledResetFlag,
                                String[] originalCalledNumber,
                               	String[] originalCalledName)
			throws  PrivilegeViolationException  ,
                                MethodNotSupportedException;



	public Call getCall();
}
