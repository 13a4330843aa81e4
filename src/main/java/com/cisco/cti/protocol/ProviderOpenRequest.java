/*
 * Carries what a client sends to open a provider session, as request type 3: provider name, client
 * version, login, password, event filter, application details, heartbeat and timer values, plugin
 * name and priority. A caller either fills it field by field after the empty constructor or sets
 * it all at once through the full one. Serialization reads a field list computed once when the
 * class initializes. toString prints every field except password.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderOpenRequest extends Request {
    public String provider;
    public String qbeClientVersion;
    public UnicodeString login;
    /**
     * The caller's array itself is kept, not a copy, so later changes to it show in this request.
     */
    public byte[] password;
    public ProviderEventFilter filter;
    public String applicationID;
    public int desiredServerHeartbeatTime;
    public int requestTimer;
    public int cmAssignedApplicationID;
    public String pluginName;
    public int applicationPriority;
    /**
     * Neither constructor sets it, so it stays false unless a caller assigns it directly.
     */
    public boolean lightWeightOpen = false;
    public ProviderOpenRequest() {
        super(0, 3);
    }
    public ProviderOpenRequest(int sequenceNumber, String provider, String qbeClientVersion, String login, byte [] password, ProviderEventFilter filter, String applicationID, int desiredServerHeartbeatTime, int requestTimer, int cmAssignedApplicationID, String pluginName, int applicationPriority) {
        super(sequenceNumber, 3);
        this.provider = provider;
        this.qbeClientVersion = qbeClientVersion;
        // The plain String login is wrapped in a new UnicodeString here.
        this.login = new UnicodeString(login);
        this.password = password;
        this.filter = filter;
        this.applicationID = applicationID;
        this.desiredServerHeartbeatTime = desiredServerHeartbeatTime;
        this.requestTimer = requestTimer;
        this.cmAssignedApplicationID = cmAssignedApplicationID;
        this.pluginName = pluginName;
        this.applicationPriority = applicationPriority;
    }
    final Field [] getSerializableFields() {
        return calculateSerializableFields;
    }
    static Class cachedClass;
    private static final Field [] calculateSerializableFields = 
        Message.calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.ProviderOpenRequest")) : cachedClass);
    public final String toString() 
    {
        // Output lines end with the platform separator, so the text differs between Unix-like
        // systems and Windows.
        String crlf = System.getProperty("line.separator");
        Class klazz = this.getClass();
        
        StringBuffer sb = new StringBuffer();
        sb.append(klazz.getName()).append(" {");
        sb.append(crlf).append(" provider                   = ").append(this.provider);
        sb.append(crlf).append(" qbeClientVersion           = ").append(this.qbeClientVersion);
        sb.append(crlf).append(" login                      = ").append(this.login);
        sb.append(crlf).append(" filter                     = ").append(this.filter);
        sb.append(crlf).append(" applicationID              = ").append(this.applicationID);
        sb.append(crlf).append(" desiredServerHeartbeatTime = ").append(this.desiredServerHeartbeatTime);
        sb.append(crlf).append(" requestTimer               = ").append(this.requestTimer);
        sb.append(crlf).append(" cmAssignedApplicationID    = ").append(this.cmAssignedApplicationID);
        sb.append(crlf).append(" pluginName                 = ").append(this.pluginName);
        sb.append(crlf).append(" applicationPriority        = ").append(this.applicationPriority);
        sb.append(crlf).append(" lightWeightOpen            = ").append(this.lightWeightOpen);
        sb.append(crlf).append("}");
        return sb.toString();
    }
    static final Class classForName(String className) 
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // This is an Error rather than a checked exception, so a failed lookup stops class
            // initialization outright.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

// END CLASS DEFINITION ProviderOpenRequest
