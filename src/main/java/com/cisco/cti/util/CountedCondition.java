/*
 * Counter guarded by the object's own monitor. set() increments it and wakes waiters, and
 * waitForCount blocks on the same monitor until its target count, its deadline, an interrupt or a
 * resetTimer. Once the wait has returned, getIsResetTimer tells a reset apart from a timeout.
 */
package com.cisco.cti.util;

/**
 * A condition that counts how many times it has been set. A waiter waits
 * until the count reaches a number, the time runs out, or the condition is
 * interrupted. <code>resetTimer()</code> ends the current wait early and
 * marks it as reset, so that the waiter can wait again for a full time.
 */
public final class CountedCondition {

    /**
     * The cause before any <code>interrupt(int)</code>.
     */
    public static final int INITIAL_CAUSE = -1;

    private int count = 0;
    private boolean interruptFlag = false;
    private int cause = INITIAL_CAUSE;
    private boolean resetTimerFlag = false;

    /**
     * Add one to the count and wake the waiters.
     */
    public final synchronized void set() {
        count++;
        notifyAll();
    }

    /**
     * Return the count.
     */
    public final synchronized int test() {
        return count;
    }

    /**
     * Wait until the count is at least <code>number</code>.
     *
     * @param milliseconds the time to wait; -1 waits without a time limit
     * @return true if the count was reached
     */
    public final synchronized boolean waitForCount(int number, long milliseconds) {
        // Cleared on entry, so a resetTimer() made before the wait starts has no effect; only one
        // made during the wait ends it.
        resetTimerFlag = false;
        // Unused when milliseconds is -1.
        long end = System.currentTimeMillis() + milliseconds;
        try {
            // The loop rechecks after every wakeup, so a set() that leaves the count short resumes
            // the wait with the time left. E.g. number 3, count 1, 500 ms: a set() at 200 ms makes
            // the count 2 and the wait goes on for about 300 ms more.
            while (count < number && !interruptFlag && !resetTimerFlag) {
                if (milliseconds == -1L) {
                    wait();
                } else {
                    long left = end - System.currentTimeMillis();
                    // Stopping at 0 keeps wait(0) from being called, since it would block without
                    // limit.
                    if (left <= 0) break;
                    wait(left);
                }
            }
        } catch (InterruptedException e) {
        }
        // Decided by the count alone, so a wait ended by a reset or an interrupt still returns
        // true if the count was reached meanwhile.
        return count >= number;
    }

    /**
     * End the current wait early and mark it as reset.
     */
    public final synchronized void resetTimer() {
        resetTimerFlag = true;
        notifyAll();
    }

    /**
     * Return true if the last wait was ended by <code>resetTimer()</code>.
     */
    public final synchronized boolean getIsResetTimer() {
        return resetTimerFlag;
    }

    public final synchronized void interrupt() {
        // Never cleared, so once interrupted, every later waitForCount returns at once.
        interruptFlag = true;
        notifyAll();
    }

    public final synchronized void interrupt(int cause) {
        this.cause = cause;
        interrupt();
    }

    public final synchronized boolean interrupted() {
        return interruptFlag;
    }

    public final synchronized int getCause() {
        return cause;
    }
}
