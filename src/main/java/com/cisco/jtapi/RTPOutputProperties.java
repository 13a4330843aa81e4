/*
 * Holds eight settings for the remote side of a media stream. They are set once by a constructor
 * and read back through getters. A second constructor builds a field-by-field copy of another
 * instance.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoRTPOutputProperties;

import java.net.InetAddress;

class RTPOutputProperties implements CiscoRTPOutputProperties {
    InetAddress remoteAddress;
    int remotePort;
    int packetSize;
    int payloadType;
    int precedenceValue;
    boolean silenceSuppression;
    int maxFramesPerPacket;
    int bitRate;

    /**
     * Parameters map in order: i to remotePort, j to packetSize, k to payloadType, l to
     * precedenceValue, flag to silenceSuppression, i1 to maxFramesPerPacket and j1 to bitRate. No
     * range checks are made.
     */
    RTPOutputProperties(InetAddress inetaddress, int i, int j, int k, int l, boolean flag, int i1, int j1) {
        remoteAddress = inetaddress;
        remotePort = i;
        packetSize = j;
        payloadType = k;
        precedenceValue = l;
        silenceSuppression = flag;
        maxFramesPerPacket = i1;
        bitRate = j1;
    }

    /**
     * Copies each field. The InetAddress reference is shared with the source, not duplicated.
     */
    RTPOutputProperties(RTPOutputProperties rtpprop) {
        remoteAddress = rtpprop.remoteAddress;
        remotePort = rtpprop.remotePort;
        packetSize = rtpprop.packetSize;
        payloadType = rtpprop.payloadType;
        precedenceValue = rtpprop.precedenceValue;
        silenceSuppression = rtpprop.silenceSuppression;
        maxFramesPerPacket = rtpprop.maxFramesPerPacket;
        bitRate = rtpprop.bitRate;
    }

    public final InetAddress getRemoteAddress() {
        return remoteAddress;
    }

    public final int getRemotePort() {
        return remotePort;
    }

    public final int getPacketSize() {
        return packetSize;
    }

    public final int getPayloadType() {
        return payloadType;
    }

    public final int getPrecedenceValue() {
        return precedenceValue;
    }

    public final boolean getSilenceSuppression() {
        return silenceSuppression;
    }

    public final int getMaxFramesPerPacket() {
        return maxFramesPerPacket;
    }

    public final int getBitRate() {
        return bitRate;
    }
}
