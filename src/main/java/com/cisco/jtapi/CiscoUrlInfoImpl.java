/*
 * Value holder for the parts of a URL: host, user, port, transport type and URL type. The
 * constructor sets them and plain getters read them, with no validation, so null names or any
 * integer pass through. The fields are package-visible, so code in this package can still change
 * them.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoUrlInfo;

public class CiscoUrlInfoImpl implements CiscoUrlInfo {
    String host;
    int port;
    int transportType;
    int urlType;
    String user;

    /**
     * The argument order is host, user, port, transport, type. Keep it in mind, because user comes
     * before port here but after it in the field list.
     */
    public CiscoUrlInfoImpl(String hostName, String userName, int portNumber, int transport, int type) {
        host = hostName;
        user = userName;
        port = portNumber;
        transportType = transport;
        urlType = type;
    }

    public final String getHost() {
        return host;
    }

    public final int getPort() {
        return port;
    }

    public final int getTransportType() {
        return transportType;
    }

    public final int getUrlType() {
        return urlType;
    }

    public final String getUser() {
        return user;
    }
}
