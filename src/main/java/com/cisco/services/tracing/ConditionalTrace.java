package com.cisco.services.tracing;

/**
 * ConditionalTrace is a subclass of the Trace interface, it is defined to Trace if a condition is
 * enabled.
 */
public interface ConditionalTrace extends Trace
{
    /**
     * Enable the given condition.  If a condition is enabled then tracing will occur.
     */
    void enable();

    /**
     * Disables the given condition.  If a condition is disabled then no tracing will occur.
     */
    void disable();
}
