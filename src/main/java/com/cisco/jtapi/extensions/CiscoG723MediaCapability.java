/*
 * Capability with a fixed payload and packet size, plus a bit rate that the base class lacks and
 * that is set once.
 */
package com.cisco.jtapi.extensions;

/**
 * G.723.1 audio capability with a 30 millisecond packet size. It also carries its bit rate, a
 * CiscoRTPBitRate code.
 */
public class CiscoG723MediaCapability extends CiscoMediaCapability
{
    private final int bitRate;

    public CiscoG723MediaCapability()
    {
        // 6.4k, as G723_6K_30_MILLISECONDS names it.
        super(CiscoRTPPayload.G7231, 30);
        bitRate = CiscoRTPBitRate.R6_4;
    }

    public int getBitRate()
    {
        return bitRate;
    }
}
