/*
 * Argument-free capability whose payload and packet size are fixed in the constructor.
 */
package com.cisco.jtapi.extensions;

/**
 * G.729 audio capability with a 30 millisecond packet size.
 */
public class CiscoG729MediaCapability extends CiscoMediaCapability
{
    public CiscoG729MediaCapability()
    {
        super(CiscoRTPPayload.G729, 30);
    }
}
