/*
 * Integer event codes for the Cisco extension events, matching the values the event classes return
 * from getID. Every code starts with 0x4000, and the next hex digit groups the events: 0 provider,
 * restriction and activation, 1 terminal, 2 address, 3 call, 4 media, 5 terminal connection.
 */
package com.cisco.jtapi;

public interface CiscoEventID
{

    /**
     * Within a group the low digits advance as if decimal, so 0x40000009 is followed by 0x40000010
     * and 0x4000000A through 0x4000000F are skipped.
     */
    public static final int CiscoProvFeatureUnRegisteredEv = 0x40000008;
    public static final int CiscoRestrictedEv = 0x40000009;
    public static final int CiscoAddrRestrictedEv = 0x40000010;
    public static final int CiscoTermRestrictedEv = 0x40000011;
    public static final int CiscoAddrActivatedEv = 0x40000012;
    public static final int CiscoTermActivatedEv = 0x40000013;
    public static final int CiscoAddrActivatedOnTerminalEv = 0x40000014;
    public static final int CiscoAddrRestrictedOnTerminalEv = 0x40000015;
    public static final int CiscoProviderCapabilityChangedEv = 0x40000016;
    public static final int CiscoTermCreatedEv = 0x40001001;
    public static final int CiscoTermDataEv = 0x40001002;
    public static final int CiscoTermInServiceEv = 0x40001003;
    public static final int CiscoTermOutOfServiceEv = 0x40001004;
    public static final int CiscoTermRemovedEv = 0x40001005;
    public static final int CiscoTermDeviceStateActiveEv = 0x40001006;
    public static final int CiscoTermDeviceStateAlertingEv = 0x40001007;
    public static final int CiscoTermDeviceStateHeldEv = 0x40001008;
    public static final int CiscoTermDeviceStateIdleEv = 0x40001009;
    public static final int CiscoTermButtonPressedEv = 0x40001010;
    public static final int CiscoTermRegistraionFailedEv = 0x40001011;
    public static final int CiscoTermSnapshotEv = 0x40001012;
    public static final int CiscoTermSnapshotCompletedEv = 0x40001013;
    /**
     * Event classes such as CiscoAddrInServiceEvImpl return these codes as hex literals instead of
     * referring to the constants, so a value changed here must also be changed in the matching
     * getID.
     */
    public static final int CiscoAddrCreatedEv = 0x40002001;
    public static final int CiscoAddrInServiceEv = 0x40002002;
    public static final int CiscoAddrOutOfServiceEv = 0x40002003;
    public static final int CiscoAddrRemovedEv = 0x40002004;
    public static final int CiscoOutOfServiceEv = 0x40002005;
    public static final int CiscoAddrAddedToTerminalEv = 0x40002006;
    public static final int CiscoAddrRemovedFromTerminalEv = 0x40002007;
    public static final int CiscoAddrAutoAcceptStatusChangedEv = 0x40002008;
    /**
     * CiscoConferenceStartEvImpl and CiscoConferenceEndEvImpl share one base class but report
     * separate codes, 0x40003003 and 0x40003002, from getID.
     */
    public static final int CiscoProvCallParkEv = 0x40003001;
    public static final int CiscoConferenceEndEv = 0x40003002;
    public static final int CiscoConferenceStartEv = 0x40003003;
    public static final int CiscoConsultCallActiveEv = 0x40003004;
    public static final int CiscoTransferEndEv = 0x40003005;
    public static final int CiscoTransferStartEv = 0x40003006;
    public static final int CiscoToneChangedEv = 0x40003007;
    public static final int CiscoCallChangedEv = 0x40003008;
    /**
     * Media stream codes for RTP input and output, key and logical channel events.
     */
    public static final int CiscoRTPInputStartedEv = 0x40004001;
    public static final int CiscoRTPInputStoppedEv = 0x40004002;
    public static final int CiscoRTPOutputStartedEv = 0x40004003;
    public static final int CiscoRTPOutputStoppedEv = 0x40004004;
    public static final int CiscoMediaOpenLogicalChannelEv = 0x40004005;
    public static final int CiscoRTPInputKeyEv = 0x40004006;
    public static final int CiscoRTPOutputKeyEv = 0x40004007;
    public static final int CiscoTermConnPrivacyChangedEv = 0x40005001;
}
