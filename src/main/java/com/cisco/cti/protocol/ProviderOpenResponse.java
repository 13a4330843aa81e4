/*
 * Holds the reply to a provider open as response type 4: heartbeat intervals, request timer,
 * plugin details and a provider id, beside the sequence number and result kept by Response. Like
 * the other messages here, it gives serialization a field list computed once when the class
 * initializes.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderOpenResponse extends Response {
    public String providerInfoString;
    public int clientHeartbeat;
    public int serverHeartbeat;
    public int requestTimer;
    public String pluginVersion;
    public String pluginLocation;
    public int providerId;
    public ProviderOpenResponse() {
        super(4);
    }
    public ProviderOpenResponse(int sequenceNumber, String providerInfoString, int clientHeartbeat, int serverHeartbeat, int requestTimer, String pluginVersion, String pluginLocation, int providerId) {
        // Response takes the message type first and the sequence number second, the reverse of
        // Request's constructor, so swapped arguments would still compile.
        super(4, sequenceNumber);
        this.providerInfoString = providerInfoString;
        this.clientHeartbeat = clientHeartbeat;
        this.serverHeartbeat = serverHeartbeat;
        this.requestTimer = requestTimer;
        this.pluginVersion = pluginVersion;
        this.pluginLocation = pluginLocation;
        this.providerId = providerId;
    }
    final Field [] getSerializableFields() {
        return calculateSerializableFields;
    }
    static Class cachedClass;
    private static final Field [] calculateSerializableFields = 
        Message.calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.ProviderOpenResponse")) : cachedClass);
    static final Class classForName(String className) 
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

// END CLASS DEFINITION ProviderOpenResponse
