/*
 * Per-terminal switches, each a get/set pair, that choose which optional event groups a terminal
 * delivers; a filter is installed through CiscoTerminal.setFilter.
 */
package com.cisco.jtapi.extensions;

public interface CiscoTermEvFilter
{
	// Device Data Events
	public boolean getDeviceDataEnabled();
	public void setDeviceDataEnabled(boolean bEnable);

	// Button Events
	public boolean getButtonPressedEnabled();
	public void setButtonPressedEnabled(boolean bEnable);

	// RTP Events
	public boolean getRTPEventsEnabled();
	public void setRTPEventsEnabled(boolean bEnable);

	// Snapshot Events
	public boolean getSnapshotEnabled();
	public void setSnapshotEnabled(boolean bEnable);


	// RTP Key Events (media security)
        public boolean getRTPKeyEventsEnabled();
        /**
         * Kept apart from the RTP switch, so that media-security key events can be toggled on
         * their own.
         */
        public void setRTPKeyEventsEnabled(boolean bEnable);


	// Device State Events
	public boolean getDeviceStateActiveEvFilter();
	/**
	 * Four device-state switches, one per event type (active, held, alerting and idle); there is
	 * no switch for the unknown state.
	 */
	public boolean getDeviceStateHeldEvFilter();
	public boolean getDeviceStateAlertingEvFilter();
	public boolean getDeviceStateIdleEvFilter();
	public void setDeviceStateActiveEvFilter(boolean bEnable);
	public void setDeviceStateHeldEvFilter(boolean bEnable);
	public void setDeviceStateAlertingEvFilter(boolean bEnable);
	public void setDeviceStateIdleEvFilter(boolean bEnable);


}
