/*
 * Refreshes the lines of devices on a dedicated message thread: each queued message is a Device
 * whose refreshLines is called, and a CCNException is only traced, so the thread goes on with
 * later devices.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.TimeoutException;
import com.cisco.cti.util.MessageThread;

class Provider$DeviceLineUpdateThread extends MessageThread {
    private final Provider provider;

    protected final void messageReceived(Object message) {
        // Any queued object other than a Device fails this cast with a ClassCastException, which
        // the catch below does not cover.
        final Device device = (Device) message;
        try {
            device.refreshLines();
        } catch (CCNException exception) {
            if (exception instanceof TimeoutException) {
                if (provider.traceModule.ctiImplDebugTraceEnabled())
                    provider.traceModule.ctiImplDebugTrace((new StringBuffer()).append(this).append(" Timeout exception while device line update: ").append(exception).toString());
            } else if (provider.traceModule.ctiImplDebugTraceEnabled())
                provider.traceModule.ctiImplDebugTrace((new StringBuffer()).append(this).append(" Caught exception while device line update: ").append(exception).toString());
        }
    }

    Provider$DeviceLineUpdateThread(Provider provider) {
        // The thread is named with the provider's string followed by the suffix
        // DeviceLineUpdateThread.
        super((new StringBuffer()).append(provider).append(" DeviceLineUpdateThread").toString(), provider.traceModule.ctiImplDebug, provider.traceModule.miscDebug);
        this.provider = provider;
    }
}
