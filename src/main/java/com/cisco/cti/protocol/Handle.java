/*
 * Sentinel values for bad handles; all five constants are 0, so a handle of 0 reads as bad for any
 * kind.
 */
package com.cisco.cti.protocol;

public interface Handle {
    public static final int BAD_ENUMERATION = 0;
    public static final int BAD_PROVIDER = 0;
    int BAD_DEVICE = 0;
    int BAD_LINE = 0;
    int BAD_CALL = 0;
}
