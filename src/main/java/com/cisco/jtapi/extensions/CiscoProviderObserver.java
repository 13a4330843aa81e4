package com.cisco.jtapi.extensions;

import javax.telephony.ProviderObserver;

/**
 * Adds no methods; implementing it only tags the observer by type.
 */
public interface CiscoProviderObserver extends ProviderObserver
{
	// Unique marker interface for Cisco Jtapi Providers
}
