package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoProvEv;

import javax.telephony.Provider;

/**
 * Provider-based event.
 */
abstract class ProvEvImpl extends EvImpl implements CiscoProvEv {
	/**
	 * The provider on which the event occurred.<br>
	 * Must not be null.
	 */
	ProviderImpl provider;

	/**
	 * Create a ProvEvImpl with the default event id 100. The three-arg
	 * version allows arbitrary event IDs.
	 *
	 * @param str The string associated with the event.
	 * @param pProvider The provider on which the event occurred.
	 */
	ProvEvImpl(/*in*/ String			str,
			   /*in*/ ProviderImpl	pProvider)
	{
		super(str, 100);

		// getProvider returns this field unchecked, so null is rejected once at construction.
		Assert.preCondition(pProvider, pProvider != null, "provider != null");

		provider = pProvider;
	}

	/**
	 * Create a ProvEvImpl.
	 *
	 * @param str The string associated with the event.
	 * @param pProvider The provider on which the event occurred.
	 * @param id The event ID.
	 */
	ProvEvImpl(/*in*/ String			str,
			   /*in*/ ProviderImpl	pProvider,
			   /*in*/ int				id)
	{
		super(str, id);

		Assert.preCondition(pProvider, pProvider != null, "provider != null");

		provider = pProvider;
	}

	/**
	 * Factory method.<br>
	 * Create the specified ProvEvImpl.
	 *
	 * @param state The provider state.
	 * @param pProvider The provider on which the event occurred.
	 * @return Returns the new event object, or null for an unknown state.
	 */
	static final ProvEvImpl create(	/*in*/	int				state,
									/*in*/	ProviderImpl	pProvider)
	{
		ProvEvImpl ev;

		Assert.preCondition(pProvider, pProvider != null, "provider != null");
		Assert.preCondition(pProvider, true, "state");

		// Only IN_SERVICE, OUT_OF_SERVICE and SHUTDOWN map to an event. Any other state returns
		// null, which callers must check before delivering.
		switch (state) {
		case Provider.IN_SERVICE:
			ev = new ProvInServiceEvImpl(pProvider);
			break;

		case Provider.OUT_OF_SERVICE:
			ev = new ProvOutOfServiceEvImpl(pProvider);
			break;

		case Provider.SHUTDOWN:
			ev = new ProvShutdownEvImpl(pProvider);
			break;

		default:
			ev = null;
			break;
		}

		return ev;
	}

	// Interface CiscoProvEv
	public final Provider getProvider() {
		return provider;
	}
}
