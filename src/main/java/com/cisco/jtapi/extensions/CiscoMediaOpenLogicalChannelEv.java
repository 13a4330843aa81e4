package com.cisco.jtapi.extensions;

/**
 * This event reports the negotiated RTP stream for a Terminal. It gives the packet size, the
 * payload type code as used by CiscoMediaCapability, the RTP handle and a CiscoMediaConnectionMode
 * value.
 */
public interface CiscoMediaOpenLogicalChannelEv extends CiscoTermEv {
    /**
     * The (int) cast changes nothing, because 0x40004005 already fits in an int. The value must
     * differ from every other event ID so listeners can tell events apart.
     */
    public static final int ID = (int)0x40004005;
    /**
    * Returns the RTP packet size for the RTP stream
    * on the Terminal associated with this event.
    * <p><strong><font color=red>Cisco Extension</font></strong>
    * @return      the packet size for the RTP stream
    */
    public int getPacketSize();
    /**
    * Returns the RTP packet payload type for the Terminal, expressed as
    * one of the payload type codes used by CiscoMediaCapability, e.g.
    * <UL>
    * <LI> 2 (G.711 A-law 64k)
    * <LI> 4 (G.711 U-law 64k)
    * <LI> 11 (G.729)
    * <LI> 12 (G.729a)
    * <LI> 25 (WideBand256K)
    * <LI> 1 (NonStandard)
    * </UL>
    * <p><strong><font color=red>Cisco Extension</font></strong>
    * @return      the payload type for the RTP stream
    * @see com.cisco.jtapi.extensions.CiscoMediaCapability
    */
    public int getPayLoadType();

    /**
    * Returns the RTP Handle for the specific RTP Stream
    * associated with this event.
    * <p><strong><font color=red>Cisco Extension</font></strong>
    * @return      the RTP Handle for this stream
    * @see com.cisco.jtapi.extensions.CiscoRTPHandle
    */
    public CiscoRTPHandle getCiscoRTPHandle();

    /**
    * Returns the connection mode for the specific RTP Stream on the Terminal
    * associated with this event.
    * <p><strong><font color=red>Cisco Extension</font></strong>
    * @return      the Ciscoconnection mode based on the capability
    *              of the RTP stream on the Terminal.
    * @see CiscoRTPHandle
    * @see com.cisco.jtapi.extensions.CiscoMediaConnectionMode
    */
    public int getMediaConnectionMode();

}
