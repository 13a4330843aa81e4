package com.cisco.cti.client;

/**
 * Passed as a parameter to Call.redirect() and Call.blindTransfer().
 */
public interface REDIRECTPARAMS
{
	/** Fail the redirect if there is an error */
	public static final boolean REDIRECT_NORMAL					= false;

	/** If there is a failure, act as if a call has arrived on that device. */
	public static final boolean REDIRECT_DROP_ON_FAILURE		= true;

	/**
	 * Search for the redirect destination normally. A CSS is not used for the
	 * search, and the calling device's CSS is used for restriction checking.
	 * 
	 * In general, this is the way redirect should be done.
	 */
	public static final int DEFAULT_SEARCH_SPACE					= 0x0;

	/**
	 * Search for the redirect destination using the calling party's CSS. This
	 * CSS is used for the search and the calling device's CSS is used for
	 * restriction checking.
	 * 
	 * This option should only be used when an application knows that a phone
	 * is in the midst of a call forward process and is reassigning the blame
	 * for that forward (that is, it is a forwarding application).  For
	 * forwarding, the CSS for the quote-called-end-quote party is also used as
	 * the context.
	 */
	public static final int CALLINGADDRESS_SEARCH_SPACE			= 0x1;

	/**
	 * Search for the redirect destination using the previous address' CSS. This
	 * CSS is used for the search and the calling device's CSS is used for
	 * restriction checking.
	 * 
	 * This option should only be used when an application knows that a phone
	 * is in the midst of a call forward process and is reassigning the blame
	 * for that forward (that is, it is a forwarding application).  For
	 * forwarding, the CSS for the quote-calling-end-quote party is also used as
	 * the context.
	 */
	public static final int ADDRESS_SEARCH_SPACE					= 0x2;

// Called Address options

	/**
	 * Leave Called Address (CdPN) unchanged.
	 */
	public static final int CALLED_ADDRESS_UNCHANGED				= 0x0;

	/**
	 * Modify Called Address (CdPN) to redirect destination.
	 */
	public static final int CALLED_ADDRESS_SET_TO_REDIRECT_DESTINATION	= 0x1;

	/**
	 * Modify Called Address (CdPN) to preferred called party.
	 */
	public static final int CALLED_ADDRESS_OPTION_SET_PREFERREDCALLEDPARTY	= 0x2;

// Redirect reasons

	public static final int REASON_REDIRECT	= 0x0;	// call-forward

	/**
	 * Redirect reasons reuse the 0 and 1 values of the other option groups here, such as search
	 * space, called address and calling party options. An int alone therefore does not show which
	 * group it belongs to, and each value must be passed to its matching parameter.
	 * REASON_REDIRECT is 0 and this is 1, and neither depends on the boolean REDIRECT_NORMAL or
	 * REDIRECT_DROP_ON_FAILURE flags, which are a separate choice.
	 */
	public static final int REASON_BLINDTRANSFER	= 0x1;	// call-transfer

// Redirectee Calling Number options

	/**
	 * Blame the redirection on the redirecting device.
	 */
	public static final int REDIRECT_WITHOUT_MODIFIED_CALLING_PARTY		= 0x0;

	/**
	 * Blame the redirection on the redirection destination.
	 */
	public static final int REDIRECT_WITH_MODIFIED_CALLING_PARTY		= 0x1;

}
