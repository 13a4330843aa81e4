/*
 * The in-service provider event. Its text includes the provider ID only when verbose tracing is
 * on, and its ID is the ProvInServiceEv constant.
 */
package com.cisco.jtapi;

import javax.telephony.events.ProvInServiceEv;

/**
 * A ProvInServiceEv event.
 */
final class ProvInServiceEvImpl extends ProvEvImpl implements ProvInServiceEv {
	ProvInServiceEvImpl(/*in*/ ProviderImpl pProvider) {
		super(
			ProviderImpl.traceModule.isVerboseEnabled()
				? "(" + pProvider.getProviderID() + ") ProvInServiceEv"
				: "ProvInServiceEv",
			pProvider);
	}

	// Interface EvImpl
	public final int getID() {
		return ProvInServiceEv.ID;
	}
}
