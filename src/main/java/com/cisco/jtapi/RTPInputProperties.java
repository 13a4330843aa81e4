/*
 * Holds six settings for the local side of a media stream. They are set once by a constructor and
 * read back through getters. A second constructor builds a field-by-field copy of another
 * instance.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoRTPInputProperties;

import java.net.InetAddress;

class RTPInputProperties implements CiscoRTPInputProperties {
    InetAddress localAddress;
    int localPort;
    int packetSize;
    int payloadType;
    boolean echoCancellation;
    int bitRate;

    /**
     * Parameters map in order: i to localPort, j to packetSize, k to payloadType, flag to
     * echoCancellation and l to bitRate. No range checks are made.
     */
    RTPInputProperties(InetAddress inetaddress, int i, int j, int k, boolean flag, int l) {
        localAddress = inetaddress;
        localPort = i;
        packetSize = j;
        payloadType = k;
        echoCancellation = flag;
        bitRate = l;
    }

    /**
     * Copies each field. The InetAddress reference is shared with the source, not duplicated.
     */
    RTPInputProperties(RTPInputProperties rtpprop) {
        localAddress = rtpprop.localAddress;
        localPort = rtpprop.localPort;
        packetSize = rtpprop.packetSize;
        payloadType = rtpprop.payloadType;
        echoCancellation = rtpprop.echoCancellation;
        bitRate = rtpprop.bitRate;
    }

    public final InetAddress getLocalAddress() {
        return localAddress;
    }

    public final int getLocalPort() {
        return localPort;
    }

    public final int getPacketSize() {
        return packetSize;
    }

    public final int getPayloadType() {
        return payloadType;
    }

    public final boolean getEchoCancellation() {
        return echoCancellation;
    }

    public final int getBitRate() {
        return bitRate;
    }
}
