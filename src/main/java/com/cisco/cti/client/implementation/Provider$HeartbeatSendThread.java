/*
 * Sends Heartbeat messages on its own thread through provider.writeMessage, paced by the
 * provider's sendCount counter, which this thread raises once for each wait. An IOException while
 * writing is traced and stops the loop. shutdown clears running, sets the condition to cut a
 * pending wait short, and joins the thread unless it is called from that thread.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.protocol.Heartbeat;
import com.cisco.cti.util.AutoResetCondition;
import com.cisco.cti.util.Token;

import java.io.IOException;

final class Provider$HeartbeatSendThread extends Thread {
   private final Provider provider;
    final com.cisco.cti.util.AutoResetCondition wakeupCondition;
    final com.cisco.cti.util.Token shutdownToken;
    final long sendIntervalMillis;
    boolean running;
    boolean sendPending;
    com.cisco.cti.protocol.Heartbeat heartbeat;
    String threadName;

    public final void run() {
        long l = 0L * sendIntervalMillis;
        if (provider.traceModule.miscDebugTraceEnabled())
            provider.traceModule.miscDebugTrace((new StringBuffer()).append(this).append(" starting up").toString());
        try {
            // While sendCount is at most 1, each pass raises it and waits up to
            // sendIntervalMillis; once it is above 1, a heartbeat is written. Starting from 0 with
            // l = 30, two waits of 15000 ms each pass before the first write, unless the condition
            // is set sooner.
            for (; running;) if (provider.sendCount > 1) {
                try {
                    provider.writeMessage(heartbeat);
                } catch (IOException ioexception) {
                    // This trace is written without checking miscDebugTraceEnabled.
                    provider.traceModule.miscDebugTrace((new StringBuffer()).append(this).append(" Exception in sending HeartBeats").toString());
                    running = false;
                }
            } else {
                provider.sendCount++;
                wakeupCondition.waitTrue(sendIntervalMillis);
            }
        } finally {
            if (provider.traceModule.miscDebugTraceEnabled())
                provider.traceModule.miscDebugTrace((new StringBuffer()).append(this).append(" exiting").toString());
        }
    }

    public final String toString() {
        return (new StringBuffer()).append(provider).append(" ").append(threadName).toString();
    }

    Provider$HeartbeatSendThread(Provider provider, long l) {
        super();
        this.provider = provider;
        wakeupCondition = new AutoResetCondition();
        shutdownToken = new Token();
        running = true;
        sendPending = false;
        heartbeat = new Heartbeat();
        threadName = "HeartbeatSendThread";
        // Half of l converted to ms: l = 30 gives 15000 ms.
        sendIntervalMillis = l * 1000L / 2L;
        setName(threadName);
    }

    final void shutdown() {
        if (shutdownToken.take() && running) {
            if (provider.traceModule.miscDebugTraceEnabled())
                provider.traceModule.miscDebugTrace((new StringBuffer()).append(this).append(" shutting down").toString());
            running = false;
            wakeupCondition.set();
            // Joining from this thread itself would never return, so that case skips join.
            if (!equals(java.lang.Thread.currentThread())) {
                if (provider.traceModule.miscDebugTraceEnabled())
                    provider.traceModule.miscDebugTrace((new StringBuffer()).append(this).append(" waiting for exit").toString());
                try {
                    join();
                } catch (InterruptedException interruptedexception) { }
            }
        }
        if (provider.traceModule.miscDebugTraceEnabled())
            provider.traceModule.miscDebugTrace((new StringBuffer()).append(this).append(" finished shutting down").toString());
    }
}
