package com.cisco.services.tracing;

import java.util.Enumeration;

/**
 * TraceManager is the focal point for obtaining all the traces that a given software module will
 * have (see the TraceManagerFactory.registerModule method for information on how a TraceManager
 * is obtained).
 *
 * @see com.cisco.services.tracing.TraceModule
 */
public interface TraceManager
{
    /**
     * Gets or creates a ConditionalTrace per module/severity.
     * @param severity trace severity
     * @return ConditionalTrace if success
     */
    ConditionalTrace getConditionalTrace(int severity);

    /**
     * Gets or creates a ConditionalTrace per module/severity per subFacility.
     *
     * @param severity trace severity
     * @param subFacility mnemonic Sub Facility To Use
     * @return ConditionalTrace if success
     */
    ConditionalTrace getConditionalTrace(String subFacility, int severity);

    /**
     * Gets or creates an UnconditionlTrace per module/severity.
     * @param severity trace severity
     * @return UnConditionalTrace if success
     */
    UnconditionalTrace getUnconditionalTrace(int severity);

    /**
     * Gets or creates an UnconditionlTrace per module/severity per subFacility.
     * @param severity trace severity
     * @param subFacility mnemonic Sub Facility To Use
     * @return UnConditionalTrace Trace if success
     */
    UnconditionalTrace getUnconditionalTrace(/*@ non_null @*/String subFacility, int severity);

    /**
     * Get the trace writer manager which defines the output for traffic managed by this trace
     * manager
     *
     * @return current trace writer manager
     * @see com.cisco.services.tracing.TraceWriterManager
     */
    TraceWriterManager getTraceWriterManager();

    /**
     * Set the trace writer manager for this trace manager.
     *
     * @param writer new trace writer manager for the trace module
     * @see com.cisco.services.tracing.TraceManager#getTraceWriterManager()
     */
    void setTraceWriterManager( /*@ non_null @*/TraceWriterManager writer);

    /**
     * Remove a specified Trace from the trace manager
     * @param trace trace to remove
     */
    void removeTrace( /*@ non_null @*/Trace trace);

    /**
     * Gets all traces associated with this manager as a enumeration of Trace objects.
     * @return Enumeration of traces
     */
     Enumeration getTraces();


    /**
     * Enable all traces associated with this manager.
     */
    void enableAll();

    /**
     * Disable all traces associated with this manager.
     */
    void disableAll();

    /**
     * Return the name of the TraceManager.  This is the name of the corresponding TraceModule.
     * @return TraceManager name
     */
    /*@ non_null @*/String getName();

    /**
     * Add time stamp to trace messages
     */
    void enableTimeStamp();

    /**
     * Stop traces from having time stamp to it.
     */
    void disableTimeStamp();

    /**
     * mnemonic Sub Facility To Use
     * @return subFacilities
     */
    String[] getSubFacilities();

    /**
     * Sets the sub facility names, replacing the existing ones.
     * @param subFacilities sub facility name to use
     */
    void setSubFacilities( /*@ non_null @*/String[] subFacilities);

    /**
     * add system component name to the existing list of facilities if it does not exists in
     * that list.
     * @param subFacilities  sub facility name to add
     */
    void addSubFacilities( /*@ non_null @*/String[] subFacilities);

    /**
     * Set the sub Facility name.  This would replace any existing list
     * of sub facilities specified previously
     * @param subFacility set sub facility
     */
    void setSubFacility( /*@ non_null @*/String subFacility);

    /**
     * Add a new sub Facility if it does not exist in the current system
     * @param subFacility add a new sub Facility
     */
    void addSubFacility( /*@ non_null @*/String subFacility);
}
