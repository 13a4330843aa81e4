package com.cisco.services.TFTPClient;

/**
 * Exception thrown when an invalid TFTP packet is detected
 */
public class TFTPPacketException extends Exception
{
    /**
     * Leaves the message unset, so getMessage() returns null.
     */
    public TFTPPacketException()
    {
        super();
    }

    /**
     * The message is what getMessage() later reports.
     */
    public TFTPPacketException(String message)
    {
        super(message);
    }
}
