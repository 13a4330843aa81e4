/*
 * Route address that adds a registerRouteCallback variant taking a boolean enable flag beside the
 * callback.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.MethodNotSupportedException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.callcenter.RouteAddress;
import javax.telephony.callcenter.RouteCallback;

public interface CiscoRouteAddress extends RouteAddress
{

	public void registerRouteCallback(RouteCallback callback, boolean enable)
		throws ResourceUnavailableException, MethodNotSupportedException;

}
