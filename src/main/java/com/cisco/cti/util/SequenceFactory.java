package com.cisco.cti.util;

/**
 * This class is used to create increasing sequence numbers.
 */
public final class SequenceFactory
{
    /** internal lock object */
    private Object lock = new Object();

    /** the next value to return */
    private int value = 0;



    /**
     * Constructor for building a new sequential factory
     */
    public SequenceFactory()
    {
      this.value = 0;
    }



    /**
     * Constructor for building a new sequential factory with
     * an initial value.
     */
    public SequenceFactory(int initialValue)
    {
      // A negative start is clamped to zero, so the first number returned is never negative.
      if (initialValue < 0)
      {
         this.value = 0;
      }
      else
      {
         this.value = initialValue;
      }
    }



    /**
     * Returns the next sequence number.
     *
     * @return the next unique number for this factory.
     */
    public final int getSequenceNumber()
    {
        // The lock makes the read and the increment one step, so concurrent callers get distinct
        // numbers until the int wraps past its maximum.
        synchronized(lock)
        {
            // grab the count value then increment it for the next time
            // this method is invoked.
            return value++;
        }
    }


} /* class SequenceFactory */
