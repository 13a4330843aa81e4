package com.cisco.services.tracing;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.StringTokenizer;

/**
 * SyslogTraceWriter is part of com.cisco.services.tracing.<br>
 *
 * This TraceWriter traces messages to a Syslog server over UDP.  Each message is sent as
 * its sequence number, ": ", the first line of the trace message and a terminating NUL.
 */
public final class SyslogTraceWriter extends BaseTraceWriter
{
    /** Class level socket */
    private      DatagramSocket socket;
    /** class level port */
    private             int port;
    /** class level ipAddress */
    private     InetAddress address;
    /** default localhost name*/
    private static     String localHostName = "localhost";
    /** default loopback address */
    private static     String loopbackAddress = "127.0.0.1";

    /**
     * Create The Syslog Trace Writer.
     * @param port Port number
     * @param server Server
     */
    public SyslogTraceWriter(int port, String server)
    { this(port, server, Trace.INFORMATIONAL); }

    /**
     * Create The Syslog Trace Writer.
     * @param port Port Number
     * @param server Server
     * @param max max value of severity
     */
    public SyslogTraceWriter(int port, String server, int max)
    {
        super(max, "com.cisco.services.tracing.SyslogTraceWriter",
        "TraceWriter to trace to Syslog");

        try
        {
            this.socket = new DatagramSocket();

            this.port = port;
            if (server.equalsIgnoreCase(localHostName)
                || server.equalsIgnoreCase(loopbackAddress))
                this.address = InetAddress.getLocalHost();
            else
                this.address = InetAddress.getByName(server);
        }
        catch(Exception e) {}
    }

    /**
     * Create The Syslog Trace Writer.
     * @param port Port Number
     * @param server Server
     * @param selected selected log level value to output
     */
    public SyslogTraceWriter(int port, String server, /*@ non_null @*/ int[] selected)
    {
        this(port, server, Trace.LOWEST_LEVEL);
        setTraceLevels(selected);
    }

    /**
     * Closes the socket.
     */
    public final void doClose()
    {
        if (socket != null)
        {
            socket.close();
            socket = null;
        }
    }

    /**
     * {@inheritDoc}
     */
    protected final void doPrintln(String message, int severity)
    {
        byte[] mess = formatMessage(message, severity);

        DatagramPacket p = new DatagramPacket(mess, mess.length, address, port);

        try
        { socket.send(p); }
        catch(Exception e) {}
    }

    private static byte[] formatMessage(String message, int severity)
    {
        StringBuffer mess = new StringBuffer();

        StringTokenizer st = new StringTokenizer(message, "\r\n");

        mess.append(severity+": ");
        if (st.hasMoreTokens())
            mess.append(st.nextToken());/* keeps only the first line, Syslog receivers
                                         * will especially complain if you set the
                                         * /r/n or just /n */

        mess.append('\u0000'); /* Syslog receivers expect NULL termination */

        return mess.toString().getBytes();
    }
    /**
     * Test main.  Usage: SyslogTraceWriter port server
     * Sends one test message for each severity level to the given server.
     *
     * @param args args
     */
    public static final void main(String[] args)
    {
        String testString1 = "May 26 14:41:46.537 PDT %TEST-TESTIMPL-";
        String testString2 = "-UNK:SyslogTraceWriter: Hello World";
        int max = Trace.NOTIFICATION;
        int port = 514;

        if (args.length > 0)
            port = Integer.parseInt(args[0]);/*grab the port off the top of the list */

        SyslogTraceWriter tr;

        tr = new SyslogTraceWriter(port, args[1], max);/* grab the server */

        for(int i = 0; i <= Trace.HIGHEST_LEVEL; i++)
        {
            String mess = testString1+i+testString2;

            System.out.println(mess);/* for visual verification */
            tr.println(mess, i);/* visual verification on the sysLog receiver */
        }
    }
}
