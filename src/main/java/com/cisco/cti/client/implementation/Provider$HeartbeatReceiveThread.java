/*
 * Watches for server traffic. run waits on wakeupCondition with a bounded timeout, and each set of
 * the condition, through resetWakeupTimer or shutdown, lets the current wait return so a new one
 * starts. When a wait returns false, the thread traces the silence and calls
 * provider.sessionEnded. shutdown clears running, wakes the wait and joins the thread unless it is
 * called from that thread.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.util.AutoResetCondition;
import com.cisco.cti.util.Token;

final class Provider$HeartbeatReceiveThread extends Thread {
   private final Provider provider;
    final com.cisco.cti.util.AutoResetCondition wakeupCondition;
    final long minWaitMillis;
    final long maxWaitMillis;
    final com.cisco.cti.util.Token shutdownToken;
    final long heartbeatTimeoutMillis;
    final long heartbeatTimeout;
    boolean running;

    final void shutdown() {
        // Goes on only if shutdownToken.take() returns true and the thread is still running;
        // otherwise only the final trace is written.
        if (shutdownToken.take() && running) {
            if (provider.traceModule.miscDebugTraceEnabled())
                provider.traceModule.miscDebugTrace((new StringBuffer()).append(this).append(" shutting down").toString());
            running = false;
            wakeupCondition.set();
            // join is skipped when shutdown runs on this thread itself, since a thread joining
            // itself would never return.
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

    public final void resetWakeupTimer() {
        wakeupCondition.set();
    }

    public final void run() {
        boolean flag = true;
        // The wait is the timeout plus 1%, clamped to 10000..500000 ms. For l = 30 the timeout is
        // 60000 ms and the wait is 60600 ms; l = 3 gives 6060 ms, which is raised to 10000.
        long l = 
		  (long)(0.01D * heartbeatTimeoutMillis + heartbeatTimeoutMillis);
        if (l < minWaitMillis)
            l = minWaitMillis;
        else if (l > maxWaitMillis)
            l = maxWaitMillis;
        if (provider.traceModule.miscDebugTraceEnabled())
            provider.traceModule.miscDebugTrace((new StringBuffer()).append(this).append(" starting up").toString());
        try {
            // The loop also ends once running is cleared, and execution then falls through to the
            // trace and the sessionEnded call below.
            for (; running && flag;) {
                flag = wakeupCondition.waitTrue(l);
            }

            if (provider.traceModule.miscDebugTraceEnabled())
                provider.traceModule.miscDebugTrace((new StringBuffer()).append(this).append(" server heartbeat or message not received for ").append(l).append(" mili-second").toString());
            provider.sessionEnded(this);
        } finally {
            if (provider.traceModule.miscDebugTraceEnabled())
                provider.traceModule.miscDebugTrace((new StringBuffer()).append(this).append(" exiting").toString());
        }
    }

    public final String toString() {
        return (new StringBuffer()).append(provider).append(" HeartbeatReceiveThread").toString();
    }

    Provider$HeartbeatReceiveThread(Provider provider, long l) {
        super();
        this.provider = provider;
        wakeupCondition = new AutoResetCondition();
        minWaitMillis = 10000L;
        maxWaitMillis = 500000L;
        shutdownToken = new Token();
        running = true;
        heartbeatTimeout = 2L * l;
        heartbeatTimeoutMillis = 2L * l * 1000L;
        setName(toString());
    }
}
