/*
 * Media capability that fixes the payload and packet size in its constructor, so it takes no
 * arguments.
 */
package com.cisco.jtapi.extensions;

/**
 * G.711 U-law 64k audio capability with a 30 millisecond packet size.
 */
public class CiscoG711MediaCapability extends CiscoMediaCapability
{
    public CiscoG711MediaCapability()
    {
        super(CiscoRTPPayload.G711ULAW64K, 30);
    }
}
