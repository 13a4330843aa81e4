package com.cisco.services.tracing;

/**
 * This interface defines a trace output destination. For a given TraceManager there is an
 * associated TraceWriter that is the exit point for the various traces associated with that
 * manager.
 */
public interface TraceWriter
{
    /**
     * Print the message if its severity is selected for this TraceWriter.
     *
     * @param message message you want writen to the file
     * @param severity the severity level of the message you want writen to the file
     */
    void println( /*@ non_null @*/String message, int severity);

    /**
     * Flush any cached data.
     */
    void flush();

    /**
     * Close any open streams and perform any other tidy-up necessary.
     */
    void close();

    /**
     * Indicate whether or not this TraceWriter is currently enabled.
     *
     * @return current status
     */
    boolean getEnabled();

    /**
     * Set The Level Selected we are selecting and setting the bit that correspond to the specified
     * levels.
     *
     * @param selected levels selected for trace
     */
    void setTraceLevels( /*@ non_null @*/int[] selected);

    /**
     * Returns the selected levels set, this will be set for the traceWriter instance .
     * @return levels selected
     */
    /*@ non_null @*/int[] getTraceLevels();

    /**
     * Returns the name of the trace writer.
     * @return my name
     */
    /*@ non_null @*/String getName();

    /**
     * Returns the description of the TraceWriter.
     * @return description
     */
    /*@ non_null @*/String getDescription();
}
