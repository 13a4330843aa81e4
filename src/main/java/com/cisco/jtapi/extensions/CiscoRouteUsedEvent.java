package com.cisco.jtapi.extensions;

import javax.telephony.callcenter.events.RouteUsedEvent;

/**
 * Adds the selected route index to the standard route-used event.
 */
public interface CiscoRouteUsedEvent extends RouteUsedEvent 
{
	/**
        * Method getRouteSelectedIndex to get the selected route index.
        *
        * @return method returns route Index.
    */

	public int getRouteSelectedIndex();
}
