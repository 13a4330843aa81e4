package com.cisco.services.tracing.implementation;

import com.cisco.services.tracing.UnconditionalTrace;

/**
 * UnconditionalTraceImpl is the implementation class for unconditional traces.  Instances of this
 * class will be created only by subinterfaces of the <code>TraceManager</code> interface.
 *
 * @see TraceManagerImpl
 * @see Trace
 */
final class UnconditionalTraceImpl
    extends TraceImpl implements UnconditionalTrace
{
    /**
     * This constructor is used to create a trace that only prints to the specified sub-facility.
     *
     * @param   manager      The originating trace manager.
     * @param   subFacility  The sub-facility to use for printing.
     * @param   type         The type of trace to create.
     */
    UnconditionalTraceImpl(TraceManagerImpl  manager, String  subFacility, int  type)
    {
        // TraceManagerImpl caches one instance per sub-facility and type, so repeated requests
        // return the same trace.
        super(manager, subFacility, type);
    }


    /**
     * This constructor is used to create an unconditional trace.
     *
     * @param   manager  The originating trace manager.
     * @param   type         The type of trace to create.
     */
    UnconditionalTraceImpl(TraceManagerImpl  manager, int  type)
    {
        super(manager, type);
    }


    /**
     * @return  true if the owning trace manager is enabled.
     */
    public final boolean isEnabled()
    {
        // No flag of its own: this trace prints whenever any writer of the manager is enabled, and
        // enableAll and disableAll leave it alone.
        return (isManagerEnabled());
    }
}
