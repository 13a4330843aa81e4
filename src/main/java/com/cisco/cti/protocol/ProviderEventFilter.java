/*
 * Three public flags, each switching one kind of provider event. It extends ProtocolElement rather
 * than Request or Event, so it carries no message code or invoke id of its own.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Selects the provider events the server sends. A new filter has every flag false.
 */
public final class ProviderEventFilter extends ProtocolElement {
    public boolean deviceRegistered;
    public boolean deviceUnregistered;
    public boolean directoryChangeNotify;

    public ProviderEventFilter() {}

    private static final Field [] calculateSerializableFields = calculateSerializableFields(ProviderEventFilter.class);
    final Field [] getSerializableFields() { return calculateSerializableFields; }
}
