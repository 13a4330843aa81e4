package com.cisco.services.tracing;

/**
 * TraceWriterManager is a special TraceWriter that manages a collection of TraceWriters, to be
 * used on a per-trace manager basis to determine where individual traces will go.
 *
 * @see com.cisco.services.tracing.implementation.TraceWriterManagerImpl
 */
public interface TraceWriterManager extends TraceWriter
{
    /**
     * Get the list of all trace writers currently managed.
     *
     * @return array of TraceWriters
     */
    /*@ non_null @*/TraceWriter[] getTraceWriters();

    /**
     * Set all trace writers managed by this manager as one set.
     *
     * @param writers trace writers to set
     */
    void setTraceWriters( /*@ non_null @*/TraceWriter[] writers);

    /**
     * Add a single trace writer to the collection managed by this manager.
     * @param writer trace writer to add
     */
    void addTraceWriter( /*@ non_null @*/TraceWriter writer);

    /**
     * Remove a single trace writer from the collection managed by this manager.
     * @param writer trace writer to remove
     */
    void removeTraceWriter( /*@ non_null @*/TraceWriter writer);
}
