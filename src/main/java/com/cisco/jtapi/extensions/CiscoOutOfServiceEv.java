package com.cisco.jtapi.extensions;

/**
 * Event sent when a CiscoCTIDevice is OutOfService.
 */
public interface CiscoOutOfServiceEv extends CiscoEv
{
    /**
     * CiscoTermOutOfServiceEv inherits this interface but declares its own ID, which hides this
     * one. Qualify the name when the provider-level value is meant.
     */
    public static final int ID = 1073750021;

    /**
     * Interface to get additional cause information about the
     * OutOfService Event.  Use getCause() to return one of the following:<UL>
     * <LI> CiscoOutOfServiceEv.CAUSE_CALLMANAGER_FAILURE
     * <LI> CiscoOutOfServiceEv.CAUSE_REHOME_TO_HIGHER_PRIORITY_CM
     * <LI> CiscoOutOfServiceEv.CAUSE_NOCALLMANAGER_AVAILABLE
     * <LI> CiscoOutOfServiceEv.CAUSE_DEVICE_FAILURE
     * <LI> CiscoOutOfServiceEv.CAUSE_DEVICE_UNREGISTERED
     * <LI> CiscoOutOfServiceEv.CAUSE_REHOMING_FAILURE
     * <LI> CiscoOutOfServiceEv.CAUSE_CTIMANAGER_FAILURE
     * <LI> CiscoOutOfServiceEv.CAUSE_DEVICE_RESTRICTED
     * <LI> CiscoOutOfServiceEv.CAUSE_LINE_RESTRICTED
     */

    final static int CAUSE_CALLMANAGER_FAILURE = 1001;
    /**
     * Cause codes run in sequence from 1001 to 1009. Each must stay distinct, since getCause
     * results are compared against them.
     */
    final static int CAUSE_REHOME_TO_HIGHER_PRIORITY_CM = 1002;
    final static int CAUSE_NOCALLMANAGER_AVAILABLE = 1003;
    final static int CAUSE_DEVICE_FAILURE = 1004;
    final static int CAUSE_DEVICE_UNREGISTERED = 1005;
    final static int CAUSE_REHOMING_FAILURE = 1006;
    final static int CAUSE_CTIMANAGER_FAILURE = 1007;
    final static int CAUSE_DEVICE_RESTRICTED = 1008;
    final static int CAUSE_LINE_RESTRICTED = 1009;
}
