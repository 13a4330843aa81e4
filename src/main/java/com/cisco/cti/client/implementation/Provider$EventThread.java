/*
 * Dispatches protocol events taken from the provider's event queue to the object each one targets.
 * messageReceived checks the message type in order: call events go to the Call from
 * provider.createCall, line events to the Line found in the provider's line map, device events to
 * the Device from the device map, and provider events to the provider itself. An event whose
 * target cannot be found is traced and dropped. While the provider's callback guard is on, a
 * Throwable from any handler is logged through provider.logThrowable and the thread keeps running.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.protocol.CallCloseRequest;
import com.cisco.cti.protocol.CallEvent;
import com.cisco.cti.protocol.DeviceEvent;
import com.cisco.cti.protocol.Event;
import com.cisco.cti.protocol.LineEvent;
import com.cisco.cti.protocol.NewCallEvent;
import com.cisco.cti.protocol.ProviderEvent;
import com.cisco.cti.util.MessageThread;
import com.cisco.cti.util.ThrowableHandler;

class Provider$EventThread extends MessageThread {
    private final Provider provider;
    /**
     * Passed to setStatisticsReportingInterval in initialize; the constructor fixes it at 100.
     */
    final int statisticsInterval;

    /**
     * Configures the message thread from provider settings: periodic wakeup on or off and its
     * interval, queue statistics collection, and message batching. It always returns true.
     */
    protected final boolean initialize() {
        setPeriodicWakeupEnabled(Provider.isWakeupEnabled(provider));
        setPeriodicWakeupInterval(Provider.getWakeupInterval(provider));
        setCollectStatistics(Provider.isQueueStatsEnabled(provider));
        setStatisticsReportingInterval(statisticsInterval);
        setBatchMessages(true);
        return true;
    }

    /**
     * The argument is the maximum queue depth seen. At or above the queue size threshold, a
     * warning alarm is raised as well as the trace.
     */
    protected final void statisticsGathered(int i) {
        if (provider.traceModule.ctiImplDebugTraceEnabled())
            provider.traceModule.ctiImplDebugTrace((new StringBuffer()).append(this).append(" event queue statistics:").append(" max queue depth: ").append(i).toString());
        // The alarm does not depend on debug tracing being on; with a threshold of 50, a max depth
        // of 50 raises it, while 49 is only traced when tracing is enabled.
        if (i >= Provider.getQueueSizeThreshold(provider))
            provider.traceModule.sendWarningAlarm(Provider.getDeviceRegisteredName(provider), Provider.getDeviceTypeName(provider), (new StringBuffer()).append("max queue depth: ").append(i).toString());
    }

    protected final void messageReceived(Object message) {
        // Only Event instances are traced; the type checks below still run for any message.
        if(message instanceof Event) {
            if (provider.traceModule.ctiImplDebugTraceEnabled())
                provider.traceModule.ctiImplDebugTrace((new StringBuffer()).append(this).append(" handling event ").append(((Event)message).toShortString()).toString());
        }
		if (message instanceof CallEvent) {
			CallEvent callEvent = (CallEvent) message;
			// A null result from createCall goes to the else branch, which traces the handle and
			// drops the event.
			Call call = provider.createCall(callEvent.callCallManagerID,callEvent.callLegID,callEvent.lineID);
			if (call != null) {
				// When isCallbackGuardEnabled is true, any Throwable from a handler is logged and
				// the thread goes on. Otherwise it propagates out of messageReceived.
				if (Provider.isCallbackGuardEnabled(provider)) {
					try {
						call.handleEvent(callEvent);
					} catch (Throwable t) {
						provider.logThrowable(t);
					}
				} else
					call.handleEvent(callEvent);
			} else {
				if (provider.traceModule.ctiImplDebugTraceEnabled())
					provider.traceModule.ctiImplDebugTrace((new StringBuffer()).append(this).append(" invalid call handle : (").append(callEvent.callCallManagerID).append("/").append(callEvent.callLegID).append(")").toString());
			}
        } else if (message instanceof LineEvent) {
            LineEvent lineEvent = (LineEvent)message;
            // A line handle of (0, 0) names no line, so such events never reach a Line. Only a
            // NewCallEvent gets any action, which is closing its call leg; any other zero-handle
            // line event is dropped without a trace.
            if (lineEvent.lineCallManagerID == 0 && lineEvent.lineID == 0) {
                if (message instanceof NewCallEvent) {
                    NewCallEvent newcallevent = (NewCallEvent)message;
                    if (provider.traceModule.ctiDebugTraceEnabled())
                        provider.traceModule.ctiDebugTrace((new StringBuffer()).append(this).append(" closing unused call-tag call leg [").append(newcallevent.callCallManagerID).append("/").append(newcallevent.callLegID).append("]").toString());
                    try {
                        // Built with a fresh sequence number from the provider, two zero
                        // arguments, and the event's call manager id and call leg id.
                        CallCloseRequest callclosereq = 
                            new CallCloseRequest(provider.nextSequenceNumber(), 0, 0, 
							    newcallevent.callCallManagerID, newcallevent.callLegID);
                        // Sent without waiting for a reply. Any Throwable from building or sending
                        // the request is passed to ThrowableHandler.check and traced, not
                        // rethrown, so event handling continues.
                        provider.sendRequestAsync(callclosereq);
                    } catch (Throwable throwable) {
                        ThrowableHandler.check(this.toString(), throwable, provider.traceModule.ctiImplDebug);
                        if (provider.traceModule.ctiDebugTraceEnabled())
                            provider.traceModule.ctiDebugTrace((new StringBuffer()).append(this).append(" caught exception closing unused call-tag call leg [").append(newcallevent.callCallManagerID).append("/").append(newcallevent.callLegID).append("]: ").append(throwable.toString()).toString());
                    }
                }
            } else {
                // LineHandle.equals compares both ids, so a line registered under a different call
                // manager id is not matched.
                LineHandle linehandle = 
					new LineHandle(lineEvent.lineCallManagerID, lineEvent.lineID);
                // Lines are looked up in the map from Provider.getLineMap. An unknown handle is
                // traced and the event is discarded.
                Line line = Provider.getLineMap(provider).getLine(linehandle);
                if (line != null) {
                    if (Provider.isCallbackGuardEnabled(provider)) {
                        try {
                            line.dispatchEvent(lineEvent);
                        } catch (Throwable throwable) {
                            provider.logThrowable(throwable);
                        }
                    } else {
                        line.dispatchEvent(lineEvent);
                    }
                } else if (provider.traceModule.ctiDebugTraceEnabled())
                    provider.traceModule.ctiDebugTrace((new StringBuffer()).append(this).append(" invalid line handle: (").append(lineEvent.lineCallManagerID).append("/").append(lineEvent.lineID).append(")").toString());
            }
        } else if (message instanceof DeviceEvent) {
            DeviceEvent deviceevent = (DeviceEvent)message;
            DeviceHandle devicehandle = 
				new DeviceHandle(deviceevent.deviceCallManagerID, deviceevent.deviceID);
            // Devices are looked up in the map from Provider.getDeviceMap. An
            // unknown handle is traced and the event is discarded.
            Device device = Provider.getDeviceMap(provider).getDeviceByHandle(devicehandle);
            // The same guarded dispatch as for lines: with the guard off, a Throwable from
            // dispatchEvent escapes messageReceived.
            if (device != null) {
				if (Provider.isCallbackGuardEnabled(provider)) {
					try {
						device.dispatchEvent(deviceevent);
					} catch (Throwable t) {
						provider.logThrowable(t);
					}
				} else {
					device.dispatchEvent(deviceevent);
				}
			}
			else {
				if (provider.traceModule.ctiDebugTraceEnabled())
					provider.traceModule.ctiDebugTrace((new StringBuffer()).append(this).append(" invalid device handle: (").append(deviceevent.deviceCallManagerID).append("/").append(deviceevent.deviceID).append(")").toString());
			}
        } else if (message instanceof ProviderEvent) {
            ProviderEvent providerevent = (ProviderEvent)message;
            if (Provider.isCallbackGuardEnabled(provider)) {
                try {
                    provider.handleProviderEvent(providerevent);
                } catch (Throwable throwable) {
                    provider.logThrowable(throwable);
                }
            } else {
                provider.handleProviderEvent(providerevent);
            }
        }
    }

    /**
     * The thread is named with the provider's string followed by the suffix EventThread.
     */
    Provider$EventThread(Provider provider) {
        super((new StringBuffer()).append(provider).append(" EventThread").toString(), provider.traceModule.ctiImplDebug, provider.traceModule.miscDebug);
        this.provider = provider;
        statisticsInterval = 100;
    }
}
