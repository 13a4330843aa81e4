package com.cisco.services.tracing;

import com.cisco.cti.util.Iterator;
import com.cisco.cti.util.VectorLight;

/**
 * Containing class for TraceWriter implementations. Child classes inheriting from this parent will
 * be responsible for overriding the doPrintln(), and optionally the doClose() and doFlush() methods
 * to perform their specific output function.
 */
public abstract class BaseTraceWriter implements TraceWriter
{
    private final String name;
    private final String description;

    protected BaseTraceWriter(String name, String description)
    {
        this.name        = name;
        this.description = description;
    }

    protected BaseTraceWriter(int max, String name, String description)
    {
        this.name        = name;
        this.description = description;

        // Clamp max into LOWEST_LEVEL..HIGHEST_LEVEL. A max of 9 becomes 7, and a negative max
        // becomes 0, so bit 0 (EMERGENCIES) is always set by this constructor.
        int limit;
        if (max > Trace.HIGHEST_LEVEL)
            limit = Trace.HIGHEST_LEVEL;
        else if (max < Trace.LOWEST_LEVEL)
            limit = Trace.LOWEST_LEVEL;
        else
            limit = max;

        // Set every bit from 0 up to limit. For example, max 3 gives mask 0x0F, so EMERGENCIES
        // through ERROR pass.
        for (int i = 0; i <= limit; i++)
            traceLevelMask |= (1 << i);
    }


    protected BaseTraceWriter(/*@ non_null @*/int[] selected,
                              String name,
                              String description)
    {
        this.name        = name;
        this.description = description;

        setTraceLevels(selected);
    }

    /**
     * {@inheritDoc}
     */
    public final void println(String message, int severity)
    {
        // The second argument to doPrintln is the running sequence number, not the severity. It
        // advances only for messages that pass the mask while the writer is open.
        if (open && (traceLevelMask & (1 << severity)) > 0)
        {
            doPrintln(message, sequence++);
        }
    }
    /**
     * Called by the trace write to process the outputted message.
     * @param message message to trace
     * @param severity running sequence number of the message
     */
    protected abstract void doPrintln(String message, int severity);

    /**
     * {@inheritDoc}
     */
    public final void close()
    {
        if (!open)
            return;
        try
        {
            doClose();
        }
        finally
        {
            // The flag is cleared in finally so that a failing doClose still leaves the writer
            // closed, and later println, flush and close calls do nothing.
            open = false;
        }
    }

    /**
     * Override and implement closing the output stream if required.
     */
    protected void doClose() { /* NO-OP */ }

    /**
     * {@inheritDoc}
     */
    public final void flush()
    {
        if (!open)
            return;
        doFlush();
    }

    /**
     * Override and implement flushing the output stream if required.
     */
    protected void doFlush() { /* NO-OP */ }


    /**
     * We are always enabled...
     */
    public boolean getEnabled() { return true; }

    /**
     * Get the name of the writer instance
     * @return name of writer
     */
    public final String getName() { return name; }

    /**
     * Get the description of the writer instance.
     *
     * @return description of this writer
     */
    public final String getDescription() { return description; }

    /**
     * Return the toString() of the write instance.  Produces the string:
     * getName() + ": " + getDescription()
     * @return results
     */
    public final String toString()
    { return getName() + ": " + getDescription(); }

    /**
     * Set The Level Selected we are selecting and setting the bit that correspond to the specified
     * levels.
     * @param levelsSelection level of severities passed for selection
     */
    public final void setTraceLevels(int[] levelsSelection)
    {
        if (levelsSelection == null)
            return;

        for (int i = 0; i < levelsSelection.length; i++)
        {
            // Out-of-range levels are skipped silently. Bits are only added, never cleared, so
            // repeated calls accumulate levels, and a null array leaves the mask unchanged.
            if (levelsSelection[i] < Trace.LOWEST_LEVEL || levelsSelection[i] > Trace.HIGHEST_LEVEL)
                continue;

            traceLevelMask |= (1 << levelsSelection[i]);
        }
    }

    /**
     * Returns the selected levels set, this will be set for the traceWriter instance .  The order is
     * ascending.
     * @return severity levels
     */
    public final int[] getTraceLevels()
    {
        VectorLight vl = new VectorLight();

         // Scanning bits from the lowest level upward is what makes the returned array ascending.
         for (int i = Trace.LOWEST_LEVEL; i < Trace.HIGHEST_LEVEL+1; i++)
         {
             if ((traceLevelMask & (1 << i)) > 0)
                vl.addElement(new Integer(i));
         }

        int[] tempTraceLevels = new int[vl.size()];

         Iterator it = vl.elements();
         int i = 0;
         while(it.isValid())
         {
            tempTraceLevels[i++] = ((Integer) it.get()).intValue();
            it.advance();
         }

        return tempTraceLevels;
    }

    /**
     * Numbering starts at 0 for each writer instance.
     */
    private int sequence = 0;

    /**
     * The severity levels that this writer has been configured to filter on.
     * All disabled by default
     */
    private int traceLevelMask = 0;

    /**
     * Tracks if we are closed or open.
     */
    private boolean open = true;
}
