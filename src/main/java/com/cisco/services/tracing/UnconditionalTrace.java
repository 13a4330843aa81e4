package com.cisco.services.tracing;

/**
 * An UnconditionalTrace is a subclass of the Trace interface, it looks and feels exactly like the
 * super class, but it implies that it cannot be disabled.
 */
public interface UnconditionalTrace extends Trace
{
}
