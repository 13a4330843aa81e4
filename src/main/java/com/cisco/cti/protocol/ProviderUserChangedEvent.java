/*
 * Reports a change to a provider's user as provider event type 115, bundling a notification type
 * code with device and capability details.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderUserChangedEvent extends ProviderEvent {
    /**
     * The constructor stores whatever int it is given, with no range check.
     */
    public int typeOfNotification;
    public DeviceInfo deviceInfo;
    public ProviderCapabilitiesInfo providerCapabilitiesInfo;
    public ProviderUserChangedEvent() {
        super(115);
    }
    public ProviderUserChangedEvent(int typeOfNotification, DeviceInfo deviceInfo, ProviderCapabilitiesInfo providerCapabilitiesInfo) {
        // Both constructors pass only the type 115 to ProviderEvent, so no sequence number or
        // device id reaches the base class.
        super(115);
        this.typeOfNotification = typeOfNotification;
        this.deviceInfo = deviceInfo;
        this.providerCapabilitiesInfo = providerCapabilitiesInfo;
    }
    final Field [] getSerializableFields() {
        return calculateSerializableFields;
    }
    static Class cachedClass;
    private static final Field [] calculateSerializableFields = 
        Message.calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.ProviderUserChangedEvent")) : cachedClass);
    static final Class classForName(String className) 
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

// END CLASS DEFINITION ProviderUserChangedEvent
