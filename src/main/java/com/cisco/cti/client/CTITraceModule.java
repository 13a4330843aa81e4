/*
 * Binds the client layer's trace module to TraceModuleImpl. The name, writer manager, alarm
 * manager and properties pass through unchanged, so all tracing and alarm behaviour comes from
 * that base class.
 */
package com.cisco.cti.client;

import com.cisco.cti.client.implementation.TraceModuleImpl;
import com.cisco.services.alarm.AlarmManager;
import com.cisco.services.tracing.TraceWriterManager;

/**
 * Trace module of the CTI client layer. The provider writes its traces and
 * alarms through it.
 */
public class CTITraceModule extends TraceModuleImpl {

	/**
	 * @param moduleName Trace module name
	 * @param traceWriterManager Writers of the traces; null gives a default one
	 * @param alarmManager Receiver of the alarms
	 * @param properties Trace levels and alarm mnemonics
	 */
	public CTITraceModule(String moduleName, TraceWriterManager traceWriterManager,
			AlarmManager alarmManager, CtiClientProperties properties) {
		super(moduleName, traceWriterManager, alarmManager, properties);
	}
}
