package com.cisco.jtapi.extensions;

/**
 * Declares no methods; implementations are recognized by type only.
 */
public interface CiscoSynchronousObserver
{
	// Unique marker interface for Cisco Jtapi Provider's
}
