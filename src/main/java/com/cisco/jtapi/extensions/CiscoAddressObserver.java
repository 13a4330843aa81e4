package com.cisco.jtapi.extensions;

import javax.telephony.AddressObserver;

/**
 * A <code>CiscoAddressObserver</code> object observes changes on
 * an <code>Address</code>. It supplements the observation
 * capabilities of <code>AddressObserver</code>.
 */
public interface CiscoAddressObserver extends AddressObserver
{
}
