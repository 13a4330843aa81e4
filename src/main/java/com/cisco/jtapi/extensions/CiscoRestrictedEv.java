package com.cisco.jtapi.extensions;

/**
 * Event sent when a CiscoProvider is restricted.
 */
public interface CiscoRestrictedEv extends CiscoProvEv
{
    public static final int ID = 1073741833;

    /**
     * Interface to get additional cause information about the
     * Restricted Event.  Use getCause() to return one of the following:<UL>
     * <LI> CiscoRestrictedEv.CAUSE_USER_RESTRICTED
     * <LI> CiscoRestrictedEv.CAUSE_UNSUPPORTED_PROTOCOL
     */
    final static int CAUSE_USER_RESTRICTED = 1;
    /**
     * Restriction causes are 1 and 2, apart from the out-of-service causes, which start at 1001.
     */
    final static int CAUSE_UNSUPPORTED_PROTOCOL = 2;
}
