/*
 * Media capability with a fixed payload code and a packet size chosen by the caller, which
 * defaults to 10 milliseconds. Both constructors end in the parent CiscoMediaCapability
 * constructor.
 */
package com.cisco.jtapi.extensions;

/**
 * An CiscoWideBandMediaCapability  specifes a set of audio media capabilities.
 *
 * The payload type of an CiscoWideBandMediaCapability is LINEAR_WIDEBAND.
 *
 * <P>This class is used to group audio attributes.
 *
 * <P><B>Example:</B> Specify WideBand audio capability with 10 millisecond
 * packet size <Br> MyApp.joinWithMediaCaps(MyCall,
 * new CiscoWideBandMediaCapability(CiscoWideBandMediaCapability.FRAMESIZE_TEN_MILLISECOND_PACKET));</P>
 *
 * @see CiscoMediaCapability
 */
public class CiscoWideBandMediaCapability extends CiscoMediaCapability
{
    /**
     * Specify  10 millisecond voice packet size <p>
     */
    public static final int  FRAMESIZE_TEN_MILLISECOND_PACKET = 10;

    /**
     * Create an MediaCapability that specifies LINEAR_WIDEBAND
     */
    public CiscoWideBandMediaCapability(int packetSize)
    {
        // The payload code 25 is the same for every instance, so only packetSize varies, and it is
        // passed on as given.
        super(25, packetSize);
    }    
   
    /**
     * Create an MediaCapability that specifies LINEAR_WIDEBAND  with 10 millisecond packet size
     */
     public CiscoWideBandMediaCapability()
    {
        // Delegates with FRAMESIZE_TEN_MILLISECOND_PACKET, so new CiscoWideBandMediaCapability()
        // is the same as passing 10.
        this(FRAMESIZE_TEN_MILLISECOND_PACKET);
    }
}
