package com.cisco.services.tracing;

import com.cisco.cti.util.VectorLight;
import com.cisco.services.tracing.implementation.TraceManagerImpl;
import com.cisco.services.tracing.implementation.TraceWriterManagerImpl;

import java.util.Enumeration;

/**
 * This class is a factory class for TraceManagers.&nbsp;&nbsp;See the TraceManager interface for
 * more information on TraceManagers, and the TraceModule interface for more information on a
 * TraceModule.
 *
 *
 * @see com.cisco.services.tracing.TraceManager
 * @see com.cisco.services.tracing.TraceModule
 *
 * @see com.cisco.services.tracing.TraceManagerFactory#registerModule
 */
public class TraceManagerFactory
{
    /**
     * Only static methods are used, so instances are never created.
     */
    private TraceManagerFactory()
    {
    }

    /**
     * Register the given module, with the specific trace manager.&nbsp;&nbsp;This is the
     * recommended way to obtain a TraceManager.
     *
     * @param module  TraceModule to register the trace manager for
     * @param subFacilities array of sub Facilities
     * @param manager trace writer manager for the module
     * @return the TraceManager for this module
     * @see com.cisco.services.tracing.TraceModule
     */
    public static final TraceManager registerModule(
         /*@ non_null @*/TraceModule module,
        String[] subFacilities,
        TraceWriterManager manager)
    {
        // This is the same lock getModules takes, so registrations from several threads don't
        // corrupt the list.
        synchronized (modules)
        {
            // Registering a module twice adds it twice. Each call returns a new TraceManagerImpl,
            // and no manager is kept per module.
            modules.addElement(module);
        }

        // The manager is built outside the lock, so a module can appear in getModules before its
        // manager exists.
        return new TraceManagerImpl(
            module.getTraceModuleName(), subFacilities, manager);
    }

    /**
     * Register the given module, with the specific trace manager.&nbsp;&nbsp;This is the
     * recommended way to obtain a TraceManager.
     * @param module  TraceModule to register the trace manager for
     * @param manager trace writer manager for the module
     * @return the TraceManager for this module
     * @see com.cisco.services.tracing.TraceModule
     */
    public static final TraceManager registerModule(
         /*@ non_null @*/TraceModule module,
        TraceWriterManager manager)
    {
        return registerModule(module, null, manager);
    }

    /**
     * Register the given module, creating a trace manager with a TraceWriterManagerImpl
     * as it's specific TraceWriterManager.&nbsp;&nbsp;This is the recommended way
     * to obtain a TraceManager.
     *
     * @param module TraceModule to register the trace manager for
     * @return the TraceManager for this module
     * @see com.cisco.services.tracing.TraceModule
     */
    public static final TraceManager registerModule( /*@ non_null @*/TraceModule module)
    { return registerModule(module, new TraceWriterManagerImpl()); }

    /**
     * Get an enumeration over the registered TraceModules.
     *
     * @return an enumeration of the registered TraceModule instances
     */
    public static final Enumeration getModules()
    {
        synchronized (modules)
        {
            // The lock is held only while the enumeration is created, not while the caller walks
            // it.
            return modules.elements();
        }
    }

    /** Holds registered modules */
    static VectorLight modules = new VectorLight();
}
