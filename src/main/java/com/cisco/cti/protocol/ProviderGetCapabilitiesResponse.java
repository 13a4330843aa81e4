/*
 * Response under code 128 that carries one ProviderCapabilitiesInfo back to the provider. The
 * serializer reads its public field through the field array the class caches once.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Code 128, carrying what the provider is allowed to do.
 */
public final class ProviderGetCapabilitiesResponse extends Response {
    public ProviderCapabilitiesInfo providerCapabilitiesInfo;

    final Field[] getSerializableFields() { return calculateSerializableFields; }
    /**
     * Computed once when the class loads, so getSerializableFields hands every message the same
     * array instead of recomputing it.
     */
    private static final Field[] calculateSerializableFields = calculateSerializableFields(ProviderGetCapabilitiesResponse.class);

    public ProviderGetCapabilitiesResponse(int invokeId, ProviderCapabilitiesInfo providerCapabilitiesInfo) {
	super(128, invokeId);
	this.providerCapabilitiesInfo = providerCapabilitiesInfo;
    }
    public ProviderGetCapabilitiesResponse() { super(128); }
}
