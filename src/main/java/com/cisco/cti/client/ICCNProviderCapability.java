package com.cisco.cti.client;

/**
 * This is an interface to what the provider is allowed to do, as handed to
 * <code>ICCNProviderEvents.providerCapabilityChanged</code>.
 */
public interface ICCNProviderCapability {
}
