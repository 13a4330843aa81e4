/*
 * Immutable pair of an RTP host address and port handed to setRTPParams; each address accessor
 * returns null when the address is null.
 */
package com.cisco.jtapi.extensions;

public class CiscoRTPParams 
{
    private java.net.InetAddress inetAddress = null;
    /**
     * -1 is only a placeholder, because the single constructor always overwrites it with the
     * caller's value.
     */
    private int rtpPort = -1;

    public CiscoRTPParams(java.net.InetAddress inetAddress, int rtpPort)
    {
	this.inetAddress     = inetAddress;
	this.rtpPort      = rtpPort;
    }

    public final java.net.InetAddress getRTPAddress() { return inetAddress; }
    
    /**
     * InetAddress.getHostName may perform a reverse lookup, so this call can block.
     */
    public final String getRTPAddressHostName() { 
      if (inetAddress != null) { 
        return inetAddress.getHostName();
      } 
      return null;
    }

    private String hostAddress() { 
      if (inetAddress != null) { 
        return inetAddress.getHostAddress(); 
      } 
      return null;
    }
     
    public final byte[] getRTPByteAddress() {
      // Raw address bytes in network order: 4 for IPv4, 16 for IPv6.
      if (inetAddress != null) { return inetAddress.getAddress(); } 
      return null;
    }
    public final int    getRTPPort()       { return rtpPort;       }
    public final String toString()         
    { 
      StringBuffer bf = new StringBuffer();
      bf.append("CiscoRTPParams"); 
      bf.append(hostAddress()); 
      bf.append("/");
      bf.append(getRTPPort());
      return bf.toString();
    }
   
}
