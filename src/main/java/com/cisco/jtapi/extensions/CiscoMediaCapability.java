package com.cisco.jtapi.extensions;

/**
 * CiscoMediaCapability provides definition and information for
 *	a specific encoding capability and a number of frames (packet size).
 *
 */
public class CiscoMediaCapability
{
    /**	The payload type code of the codec.
     */
    private final int payloadType;
    /**	The (maximum) number of frames contained within an RTP packet.
     */
    private final int maxFramesPerPacket;
    /**	A public string description of this capability, including the codec type
     *	and the number of frames (packet size in milliseconds).
     */
    private final String description;
    /**	True if this capability is currently supported by JTAPI implementation,
     *	false if not.
     */
    private boolean supported;
    
    //--------------------------------------------
    public final static CiscoMediaCapability G711_64K_30_MILLISECONDS = new CiscoG711MediaCapability();
    /**
     * These shared instances are built while CiscoMediaCapability itself is being initialized.
     * Each subclass constructor calls back into this class's constructor.
     */
    public final static CiscoMediaCapability G723_6K_30_MILLISECONDS = new CiscoG723MediaCapability();
    public final static CiscoMediaCapability G729_30_MILLISECONDS = new CiscoG729MediaCapability();
    public final static CiscoMediaCapability GSM_80_MILLISECONDS = new CiscoGSMMediaCapability();
    public final static CiscoMediaCapability WIDEBAND_256K_10_MILLISECONDS = new CiscoWideBandMediaCapability();
    //
    //--------------------------------------------
    
    public CiscoMediaCapability( int tPayloadType, int tMaxFramesPerPacket )
    {
        payloadType = tPayloadType;
        maxFramesPerPacket  = tMaxFramesPerPacket;
        // Supported starts true. The switch below clears it for NonStandard, IS11172AUDIOCAP,
        // ActiveVoice and any code not listed.
        supported = true;
        //-----------------------------------------------------------------------
        // Set up a public string description of this capability, including the
        //	codec type and the number of frames (packet size in milliseconds).
        //-----------------------------------------------------------------------
        StringBuffer    buffer  = new StringBuffer();
        String codecStr;
        // Every branch assigns codecStr, including default, so it is always set before it is
        // appended. The case order does not matter.
        switch( payloadType )
        {
            case 1: codecStr = "NonStandard"; supported = false; break;
            case 2: codecStr = "G.711 A-law 64k"; break;
            case 3: codecStr = "G.711 A-law 56k"; break;
            case 4: codecStr = "G.711 U-law 64k"; break;
            case 5: codecStr = "G.711 U-law 56k"; break;
            case 6: codecStr = "G.722 64k"; break;
            case 7: codecStr = "G.722 56k"; break;
            case 8: codecStr = "G.722 48k"; break;
            case 9: codecStr = "G.723.1"; break;
            case 10: codecStr = "G.728"; break;
            case 11: codecStr = "G.729"; break;
            case 12: codecStr = "G.729a"; break;
            case 13: codecStr = "IS11172AUDIOCAP"; supported = false; break;
            case 15: codecStr = "ACY G.729a assn"; break;
            case 80: codecStr = "GSM"; break;
            case 81: codecStr = "ActiveVoice"; supported = false; break;
            case 25: codecStr = "WideBand256K"; break;
            case 32: codecStr = "Data64"; break;
            case 33: codecStr = "Data56"; break;
            // An unlisted code keeps its number in the text. For example, payload 99 with 20
            // frames gives "Unknown Payload(99) 20 frame packet size".
            default: codecStr = "Unknown Payload(" + payloadType + ")"; supported=false;
        }
        // The description is built once, e.g. payload 80 with 80 frames gives "GSM 80 frame packet
        // size".
        buffer.append( codecStr );
        buffer.append( " " );
        buffer.append( maxFramesPerPacket  );
        buffer.append( " frame packet size" );
        description = buffer.toString();
    }
    
    /**	<b>Method:</b> getPayloadType<br>
     *	<b>Description:</b> Returns the RTP packet payload type code for this
     *		media capability.
     *	@return  The payload type value, e.g. 4 for G.711 U-law 64k
     */
    public final int getPayloadType() { return payloadType; }

    /**	<b>Method:</b> getMaxFramesPerPacket<br>
     *	<b>Description:</b> Returns the maximum number of frames in a media packet.
     *	@return  The number of frames per RTP packet for this media capability.
     */
    public final int getMaxFramesPerPacket() { return maxFramesPerPacket; }
    

    /**
     * Returns the text fixed at construction; it is never recomputed.
     */
    public String toString()
    {
        return description;
    }
    
    /**
     * False for payload codes 1, 13 and 81 and for every unlisted code.
     */
    public final boolean isSupported() { return supported; } 

}
