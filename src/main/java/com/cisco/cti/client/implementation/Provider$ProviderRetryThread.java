/*
 * Retries opening the provider in the background. The thread starts with retries stopped and waits
 * on retryCondition until startRetrying clears the flag and sets the condition. run then calls
 * provider.tryOpen until it succeeds, or until one of three result codes shuts the thread down.
 * After any other CCNException it waits retryDelayMillis before the next try. shutdown clears
 * running and sets the condition, but does not wait for the thread to end.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNException;
import com.cisco.cti.util.Condition;
import com.cisco.cti.util.Token;

final class Provider$ProviderRetryThread extends Thread {
    private final Provider provider;
    boolean retriesStopped;
    boolean running;
    int retryDelayMillis;
    final com.cisco.cti.util.Token shutdownToken;
    com.cisco.cti.util.Condition retryCondition;
    String threadName;

    public final void run() {
        try {
            if (provider.traceModule.miscDebugTraceEnabled())
                provider.traceModule.miscDebugTrace((new StringBuffer()).append(this).append(" starting up").toString());
            for (; running;) if (retriesStopped) {
                // The condition is the fresh one made when retries stopped (constructor or
                // stopRetrying), so a startRetrying or shutdown since then is not lost.
                if (provider.traceModule.miscDebugTraceEnabled())
                    provider.traceModule.miscDebugTrace((new StringBuffer()).append(this).append(" waiting until notified").toString());
                // This waitTrue has no timeout, so the thread stays idle until the condition is
                // set.
                retryCondition.waitTrue();
            } else
                try {
                    provider.tryOpen();
                    // A successful open sends the thread back to waiting for the next
                    // startRetrying.
                    stopRetrying();
                } catch (CCNException ccnexception) {
                    int i = ccnexception.getHResult();
                    // These three codes stop retries, report ProviderClosed with a mapped reason,
                    // send an info alarm and shut the thread down, so the loop exits after this
                    // pass.
                    if (-1932787632 == i || -1932787616 == i || -1932787617 == i) {
                        stopRetrying();
                        notifyProviderClosed(i);
                        provider.traceModule.sendInfoAlarm(Provider.getDeviceInfoName(provider), Provider.getDeviceTypeName(provider), (new StringBuffer()).append(Provider.getAppInfo(provider)).append("invalid credentials or incompatible Cisco JTAPI version").toString());
                        shutdown();
                    } else {
                        if (provider.traceModule.miscDebugTraceEnabled())
                            provider.traceModule.miscDebugTrace((new StringBuffer()).append(this).append(" waiting for ").append(retryDelayMillis).append(" msecs").append("CCNException = ").append(ccnexception).toString());
                        // Each delay gets a fresh Condition, so only a set made on this new object
                        // during the wait ends it early.
                        retryCondition = new Condition();
                        retryCondition.waitTrue(retryDelayMillis);
                    }
                }

        } finally {
            if (provider.traceModule.miscDebugTraceEnabled())
                provider.traceModule.miscDebugTrace((new StringBuffer()).append(this).append(" exiting").toString());
        }
    }

    public final void stopRetrying() {
        retriesStopped = true;
        retryCondition = new Condition();
        if (provider.traceModule.miscDebugTraceEnabled())
            provider.traceModule.miscDebugTrace((new StringBuffer()).append(this).append(" stopping retries").toString());
    }

    public final void startRetrying() {
        // A random delay in [0, retryDelayMillis): with 10000 ms it is at most 9999 ms. The
        // caller's thread sleeps for it, and an interrupt just ends the sleep early.
        int i = (int)(Math.random() * (double)retryDelayMillis);
        if (provider.traceModule.miscDebugTraceEnabled())
            provider.traceModule.miscDebugTrace((new StringBuffer()).append(this).append("waiting for ").append(i).append(" msecs").toString());
        try {
            sleep(i);
        } catch (InterruptedException interruptedexception) { }
        retriesStopped = false;
        // Setting the condition releases run from waitTrue in its stopped branch.
        retryCondition.set();
        if (provider.traceModule.miscDebugTraceEnabled())
            provider.traceModule.miscDebugTrace((new StringBuffer()).append(this).append(" starting retries").toString());
    }

    public final String toString() {
        return (new StringBuffer()).append(provider).append(" ").append(threadName).toString();
    }

    // maps the open failure code to the reason passed to ProviderClosed
    private final void notifyProviderClosed(int i) {
        // 103 is kept for any other code; for example, -1932787616 is reported as 101.
        int j = 103;
        if (-1932787632 == i)
            j = 102;
        else if (-1932787616 == i)
            j = 101;
        else if (-1932787617 == i)
            j = 100;
        Provider.getProviderEvents(provider).ProviderClosed(j);
    }

    Provider$ProviderRetryThread(Provider provider, int i) {
        super();
        this.provider = provider;
        // Because the thread starts stopped, run does nothing until startRetrying is called.
        retriesStopped = true;
        running = true;
        shutdownToken = new Token();
        retryCondition = new Condition();
        threadName = "ProviderRetryThread";
        // Converts the argument to ms: i = 10 gives 10000 ms.
        retryDelayMillis = i * 1000;
        setName(threadName);
    }

    final void shutdown() {
        if (shutdownToken.take() && running) {
            if (provider.traceModule.miscDebugTraceEnabled())
                provider.traceModule.miscDebugTrace((new StringBuffer()).append(this).append(" shutting down").toString());
            running = false;
            retryCondition.set();
        }
        if (provider.traceModule.miscDebugTraceEnabled())
            provider.traceModule.miscDebugTrace((new StringBuffer()).append(this).append(" finished shutting down").toString());
    }
}
