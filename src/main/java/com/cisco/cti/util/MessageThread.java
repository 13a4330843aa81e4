/*
 * Single consumer thread over a BlockingQueue. Any thread queues messages with sendMessage; run
 * takes one message or a whole batch at a time, optionally with a timed wait, and passes each one
 * through deliver to the subclass's messageReceived. deliver may catch what the handler throws
 * and, every so many messages, reports the queue's peak length. shutdown queues a marker object
 * behind the pending messages and joins the thread. The setters change plain fields that run reads
 * on each pass.
 */
package com.cisco.cti.util;

import com.cisco.services.tracing.Trace;

/**
 * A thread that takes messages off a queue and hands each one to
 * <code>messageReceived</code>. Other threads queue messages with
 * <code>sendMessage</code>; <code>shutdown</code> lets the messages already
 * queued be handled, then ends the thread.
 */
public abstract class MessageThread extends Thread {

    /**
     * Queued by shutdown(); the thread ends when it takes it.
     */
    private static final Object SHUTDOWN = new Object();

    private final BlockingQueue queue;
    private final Trace debugTrace;
    private boolean periodicWakeupEnabled = false;
    /**
     * In milliseconds; used only while periodic wakeup is on.
     */
    private long periodicWakeupInterval = 1000;
    private boolean collectStatistics = false;
    /**
     * Number of delivered messages between two statisticsGathered calls.
     */
    private int statisticsReportingInterval = 100;
    private boolean batchMessages = false;
    private boolean catchExceptions = false;
    /**
     * Counts delivered messages only while statistics are collected.
     */
    private int messageCount = 0;

    protected MessageThread(String name, Trace debugTrace, Trace miscTrace) {
        super(name);
        this.debugTrace = debugTrace;
        // Only this constructor gives a debug trace; the other leaves debugTrace null, so nothing
        // is traced on an interrupt or a caught throwable.
        queue = new BlockingQueue(miscTrace);
    }

    protected MessageThread(String name, ThreadGroup group, int priority) {
        super(group, name);
        setPriority(priority);
        debugTrace = null;
        queue = new BlockingQueue();
    }

    /**
     * Handle one message.
     */
    protected abstract void messageReceived(Object message);

    /**
     * Called once when the thread starts. The thread ends at once if it
     * returns false.
     */
    protected boolean initialize() {
        // When this returns false, run ends before taking any message, so queued messages, the
        // shutdown marker included, are never taken.
        return true;
    }

    /**
     * Called every statistics reporting interval with the largest queue
     * depth seen, while statistics are collected.
     */
    protected void statisticsGathered(int maxQueueDepth) {
    }

    /**
     * Queue a message for this thread.
     */
    public final void sendMessage(Object message) {
        try {
            // If put is interrupted, the caller is not told.
            queue.put(message);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Stop after the messages already queued, and wait for the thread to
     * end unless it is the caller.
     */
    public final void shutdown() {
        sendMessage(SHUTDOWN);
        // A thread joining itself would wait forever, so a call from the message thread only
        // queues the marker; a thread not yet started or already ended is not joined either.
        if (Thread.currentThread() != this && isAlive()) {
            try {
                join();
            } catch (InterruptedException e) {
            }
        }
    }

    public final void setPeriodicWakeupEnabled(boolean enabled) {
        periodicWakeupEnabled = enabled;
    }

    public final void setPeriodicWakeupInterval(long millis) {
        periodicWakeupInterval = millis;
    }

    public final void setCollectStatistics(boolean collect) {
        collectStatistics = collect;
        queue.setCollectStatistics(collect);
    }

    public final void setStatisticsReportingInterval(int messages) {
        statisticsReportingInterval = messages;
    }

    public final void setBatchMessages(boolean batch) {
        batchMessages = batch;
    }

    public final void setCatchExceptions(boolean catchExceptions) {
        this.catchExceptions = catchExceptions;
    }

    public final void run() {
        if (!initialize()) return;
        try {
            for (;;) {
                Object[] messages;
                if (batchMessages) {
                    // takeAll returns everything queued as one array, so a single wakeup can
                    // deliver many messages.
                    messages = periodicWakeupEnabled ? queue.takeAll(periodicWakeupInterval) : queue.takeAll();
                } else {
                    Object message = periodicWakeupEnabled ? queue.take(periodicWakeupInterval) : queue.take();
                    // A null from the timed take becomes no batch, and the loop goes round to wait
                    // again.
                    messages = message == null ? null : new Object[] { message };
                }
                if (messages == null) continue;
                for (int i = 0; i < messages.length; i++) {
                    // Compared by identity; any messages after the marker in the same batch are
                    // not delivered.
                    if (messages[i] == SHUTDOWN) return;
                    deliver(messages[i]);
                }
            }
        } catch (InterruptedException e) {
            // An interrupted take ends the thread without delivering what is left in the queue.
            if (debugTrace != null && debugTrace.isEnabled())
                debugTrace.println(this + " interrupted");
        }
    }

    private void deliver(Object message) {
        // Without catching, a throwable from messageReceived leaves run and ends the thread.
        if (catchExceptions) {
            try {
                messageReceived(message);
            } catch (Throwable t) {
                if (debugTrace != null && debugTrace.isEnabled())
                    debugTrace.println(this + " caught " + t);
            }
        } else {
            messageReceived(message);
        }
        // The && skips the increment while statistics are off. With interval 100, the peak is
        // reported after the 100th, 200th and later messages, and the queue's statistics are then
        // reset.
        if (collectStatistics && ++messageCount % statisticsReportingInterval == 0) {
            statisticsGathered(queue.getMaxLength());
            queue.resetStatistics();
        }
    }

    public String toString() {
        return getName();
    }
}
