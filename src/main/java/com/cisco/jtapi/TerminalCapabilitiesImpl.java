/*
 * Terminal capabilities that answer false to every do-not-disturb and pickup query. The
 * constructor hands its flag to Capabilities, and the no-argument form passes true.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.capabilities.CallControlTerminalCapabilities;
import javax.telephony.capabilities.TerminalCapabilities;

final class TerminalCapabilitiesImpl extends Capabilities implements TerminalCapabilities, CallControlTerminalCapabilities
{
  TerminalCapabilitiesImpl(boolean b)
  {
    super(b);
  }

  TerminalCapabilitiesImpl()
  {
    this(true);
  }

  public final boolean canGetDoNotDisturb()
  {
    return false;
  }

  public final boolean canSetDoNotDisturb()
  {
    return false;
  }

  public final boolean canPickup()
  {
    return false;
  }

  /**
   * The connection and the address are never inspected, so null arguments also give false.
   */
  public final boolean canPickup(Connection conn, Address addr)
  {
    return false;
  }

  public final boolean canPickup(TerminalConnection termConn, Address addr)
  {
    return false;
  }

  public final boolean canPickup(Address group, Address addr)
  {
    return false;
  }

  public final boolean canPickupFromGroup()
  {
    return false;
  }

  public final boolean canPickupFromGroup(String pkgName, Address addr)
  {
    return false;
  }

  public final boolean canPickupFromGroup(Address addr)
  {
    return false;
  }
}
