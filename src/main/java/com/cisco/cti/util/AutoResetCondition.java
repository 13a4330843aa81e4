package com.cisco.cti.util;

/**
 * The auto-reset-condition class is used by multiple threads for a two-stage
 * <code>notify</code> operation.  The first stage is to call <code>set()</code>.
 * The second stage is called if another method returns true, for example <code>test()</code>
 * or <code>waitTrue()</code>.
 * Note: <code><b>notifyAll()</b></code> is used in this implementation (not
 * <code>notify()</code>).
 */
public final class AutoResetCondition {
    /**
     * <code><i>interrupted</i></code> is set by <code>interrupt()</code>; afterwards
     * <code>waitTrue()</code> no longer waits and returns false.
     * <code><i>signaled</i></code> is set by <code>set()</code>, and
     * <code><i>resetPending</i></code> tells <code>waitTrue()</code> to clear
     * the signal after reading it.
     */
    boolean interrupted = false;
    volatile boolean signaled = false;
    boolean resetPending = false;

    public final void set()
    {
        // Unlocked early exit when already signaled. The check is repeated under the lock before
        // any state changes.
        if(signaled) return;
        synchronized(this)
        {
            if(signaled) return;
            signaled = true;
            resetPending = true;

            // Wakes every waiter. The first to reacquire the lock in waitTrue consumes the signal,
            // and the rest see false.
            notifyAll();
        }
    }

    public final void interrupt()
    {
        synchronized(this)
        {
            // This flag belongs to the condition, not the thread's interrupt status, and nothing
            // here ever clears it.
            interrupted = true;
            notifyAll();
        }
    }

    /**
     * returns the state of the <code>signaled</code> member.<BR>
     * The caller of this method does <code><i>Not</i></code> use it
     * in conjunction with the <code>notify()</code>/<code>notifyAll()</code>
     * member calls.
     */
    public final boolean test()
    {
        return signaled;
    }

    /**
     *  See description for <code>waitTrue(long milliseconds)</code>.
     */
    public final boolean waitTrue()
    {
        return waitTrue(-1L);
    }

    /**
     * Clears the condition and waits until <code>set()</code> or
     * <code>interrupt()</code> is called or the given time has elapsed.
     *
     * @param milliseconds the time to wait; -1 (or 0) waits without a time limit
     * @return true if the condition was set and <code>interrupt()</code>
     * has not been called
     */
    public final boolean waitTrue(long milliseconds)
    {
        boolean retval;
        synchronized(this)
        {
            // once interrupted, never wait again
            if(!interrupted)
                try {
                    // Clearing first means a set() made before this call is not counted; only a
                    // set() during the wait yields true.
                    signaled = false;

                    // 0 also waits without limit, as Object.wait(0) does. Any other negative value
                    // makes wait throw IllegalArgumentException, which is not caught.
                    if( -1L == milliseconds)
                        wait();
                    else
                        wait(milliseconds);
                } catch (InterruptedException ex) {
                }

            // the state after waking up
            retval = this.signaled;

            // consume a signal given by set()
            if(resetPending)
            {
                signaled = false;
                resetPending = false;
            }
        }

        // Once interrupt() has been called, this is always false, even if a signal was present. A
        // timeout or a wakeup without set() also gives false.
        return (interrupted==false && retval==true)? true: false;
    }
}
