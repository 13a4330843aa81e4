/*
 * Read-only view of a parsed SIP or TEL URL: user, host, port, transport and URL type, with the
 * last two reported as the int codes declared here.
 */
package com.cisco.jtapi.extensions;

/**
 * CiscoUrl Information
 */
public interface CiscoUrlInfo {
    /**
     * getUrlType returns one of these codes, and 0 marks a URL whose type is neither SIP nor TEL.
     */
    public static final int URL_TYPE_UNKNOWN = 0;
    public static final int URL_TYPE_SIP = 1;
    public static final int URL_TYPE_TEL = 2;

    /**
     * Transport codes start at 1 with no zero value, unlike the URL types, where 0 means unknown.
     */
    public static final int TRANSPORT_TYPE_TCP = 1;
    public static final int TRANSPORT_TYPE_UDP = 2;

    /**
     * The user name of the URL.
     *
     * @return user name of the URL
     */
    public String getUser();

    /**
     * The URL host IP address or domain name.
     *
     * @return host string
     */
    public String getHost();

    /**
     * The URL port number.
     *
     * @return port number in the URL
     */
    public int getPort();

    /**
     * The transport type, either TCP or UDP
     *
     * @return transport type of the Url
     */
    public int getTransportType();

    /**
     * The URL type, either SIP URL or TEL URL type
     * 
     * @return url type
     */
    public int getUrlType();

}
