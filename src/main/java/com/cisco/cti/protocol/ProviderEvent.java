/*
 * Common base for provider-wide events; its constructor is package-private and only forwards the
 * message id to Event.
 */
package com.cisco.cti.protocol;

/**
 * Base for events about the provider as a whole. It has no fields of its own, so the fields of
 * each subclass start right after the message header.
 */
public abstract class ProviderEvent extends Event {
    ProviderEvent(int messageId) {
        super(messageId);
    }
}
