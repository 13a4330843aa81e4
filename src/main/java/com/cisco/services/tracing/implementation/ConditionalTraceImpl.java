package com.cisco.services.tracing.implementation;

import com.cisco.services.tracing.ConditionalTrace;

/**
 * ConditionalTraceImpl is the implementation class for conditional traces.  Instances of this
 * class will be created only by subinterfaces of the <code>TraceManager</code> interface.
 *
 * @see TraceManagerImpl
 * @see Trace
 */
final class ConditionalTraceImpl
    extends TraceImpl implements ConditionalTrace
{
    /**
     * Per-trace switch only. Printing also needs at least one enabled writer in the owning
     * manager; see isEnabled.
     */
    private boolean enabled;


    /**
     * This constructor is used to create a conditional trace that only prints to the specified
     * sub-facility.
     *
     * @param   manager      The originating trace manager.
     * @param   subFacility  The sub-facility to use for printing.
     * @param   type         The type of trace to create.
     * @param   enabled      true if this trace is enabled for printing when constructed.
     */
    ConditionalTraceImpl(TraceManagerImpl  manager, String  subFacility, int  type, boolean  enabled)
    {
        super(manager, subFacility, type);

        this.enabled = enabled;
    }


    /**
     * This constructor is used to create a conditional trace that only prints to the specified
     * sub-facility.  This trace is enabled by default.
     *
     * @param   manager      The originating trace manager.
     * @param   subFacility  The sub-facility to use for printing.
     * @param   type         The type of trace to create.
     */
    ConditionalTraceImpl(TraceManagerImpl  manager, String  subFacility, int  type)
    {
        // TraceManagerImpl creates conditional traces through this constructor and the
        // two-argument one, so every trace it hands out starts enabled.
        this(manager, subFacility, type, true);
    }


    /**
     * This constructor is used to create a conditional trace.
     *
     * @param   manager  The originating trace manager.
     * @param   type     The type of trace to create.
     * @param   enabled  true if this trace is enabled for printing when constructed.
     */
    ConditionalTraceImpl(TraceManagerImpl  manager, int  type, boolean  enabled)
    {
        super(manager, type);

        this.enabled = enabled;
    }


    /**
     * This constructor is used to create a conditional trace.  This trace is enabled by
     * default.
     *
     * @param   manager  The originating trace manager.
     * @param   type     The type of trace to create.
     */
    ConditionalTraceImpl(TraceManagerImpl  manager, int  type)
    {
        this(manager, type, true);
    }


    /**
     * @return  true if this trace is enabled and the owning trace manager is enabled.
     */
    public final boolean isEnabled()
    {
        // Both must hold, so enable() alone prints nothing while no writer is enabled. The manager
        // is only asked when the flag is set.
        return ((enabled)  &&  (isManagerEnabled()));
    }


    /**
     * Enable this trace for printing.
     */
    public final void enable()
    {
        enabled = true;
    }


    /**
     * Disable this trace for printing.
     */
    public final void disable()
    {
        // Affects this trace only. The manager's enableAll and disableAll loop over every cached
        // conditional trace.
        enabled = false;
    }
}
