/*
 * Read-only configuration grouped into trace settings, alarm mnemonics, event-thread tuning and
 * server connection limits. Every value comes through a getter, so each implementation decides
 * whether a setting can change while the provider runs.
 */
package com.cisco.cti.client;

import java.util.Properties;

/**
 * The configuration the provider and its trace module read.
 */
public interface CtiClientProperties {

	/**
	 * Get the alarm mnemonics by trace mnemonic.
	 */
	public Properties	getMnemonicMap();

	/**
	 * Get whether the named trace level is on.
	 * <P>
	 * @param  name One of WARNING, INFORMATIONAL, CTI_DEBUGGING, CTIIMPL_DEBUGGING,
	 * 				PROTOCOL_DEBUGGING and MISC_DEBUGGING.
	 */
	public boolean		getTraceValue(String name);

	/* Alarms: */
	public String		getAlarmParamName();
	/**
	 * Each mnemonic getter names one alarm: link up, link down or queue size.
	 */
	public String		getLinkUpAlarmMnemonic();
	public String		getLinkDownAlarmMnemonic();
	public String		getQueueSizeAlarmMnemonic();

	/* Event thread: */
	public boolean		getPeriodicWakeupEnabled();
	/**
	 * The interval and threshold getters return plain ints, and the interface sets no unit or
	 * range for them.
	 */
	public int			getPeriodicWakeupInterval();
	public boolean		getQueueStatsEnabled();
	public int			getQueueSizeThreshold();

	/* Connection to the server: */
	public int			getProviderRetryInterval();
	public int			getDesiredServerHeartbeatInterval();
	public int			getCtiRequestTimeout();
	public int			getProviderOpenRequestTimeout();
	public int			getCMAssignedApplicationID();
	public int			getApplicationPriority();
}
