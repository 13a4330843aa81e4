package com.cisco.services.tracing;

/**
 * TraceModule provides a way to logically seperate grouping of traces with-in a software module.
 * To build TraceModule functionality, one need only create class that implements this interface.
 */
public interface TraceModule
{
    /**
     * Get my TraceManager.
     *
     * @return TraceManager for this module
     */
     TraceManager getTraceManager();

    /**
     * Get the name of this module (e.g., name of a service, an application, etc.) for trace
     * reference. This should be a *unique* name, such as the fully qualified package path of the
     * module.
     *
     * @return name of the module
     */
     /*@ non_null @*/String getTraceModuleName();

}
