/*
 * A Properties table preloaded with three message keys, two of whose texts take a {0} argument.
 */
package com.cisco.jtapi;

import java.util.Properties;

public class JTAPIMnemonicMap extends Properties
{
  public JTAPIMnemonicMap()
  {
    put("DUMMY", "This is dummy message.");
    put("PROOSE", "Provider out of Service Exception caught: {0}.");
    put("INVSE", "Invalid State Exception caught: {0}.");
  }
}
