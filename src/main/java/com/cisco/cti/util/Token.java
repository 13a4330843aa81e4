package com.cisco.cti.util;

/**
 * Token class used for thread coordination purposes
 */
public final class Token
{
    boolean reset;


    /** constructs a reset Token */
    public Token()
    {
        reset();
    }


    /**
     * Takes this token if it is available.
     *
     * @return <code>true</code> if this call took the token;
     *         <code>false</code> if it was already taken.
     */
    public final boolean take()
    {
        // The first read is a quick exit when the token is already taken. The second check under
        // the lock ensures only one of several concurrent callers gets true.
        if (reset)
        {
            synchronized(this)
            {
                if (reset)
                {
                    reset = false;
                    return true;
                }
            }
        }
        return false;
    }

    /** resets this token so that it can be taken again */
    public final void reset() {
        synchronized(this)
        {
            reset = true;
        }
    }
}
