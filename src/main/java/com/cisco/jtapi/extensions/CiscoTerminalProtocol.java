/*
 * Integer protocol codes for a CiscoRouterTerminal, compared as plain ints, where PROTOCOL_NONE
 * (0) means no protocol is set.
 */
package com.cisco.jtapi.extensions;

/**
 * Contains definitions for protocols which are potentially used for a
 * <code>CiscoRouterTerminal</code>. 
 */
public interface CiscoTerminalProtocol {
    public static final int PROTOCOL_NONE = 0;
    public static final int PROTOCOL_SCCP = 1;              /** SCCP Protocol */
    public static final int PROTOCOL_SIP = 2;               /** SIP Protocol */
}
