package com.cisco.jtapi;

import com.cisco.services.tracing.ConditionalTrace;
import com.cisco.services.tracing.Trace;
import com.cisco.services.tracing.TraceModule;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;

/**
 * A daemon thread that listens on the JTAPI notification port for a "jtpref"
 * message. When one is received, the JTAPI properties are reloaded and the
 * conditional traces are enabled or disabled accordingly.
 */
class JtprefsSocketListener extends Thread
{
    
    /** Whether the listener keeps accepting connections. */
    private boolean running;
    
    /** The port. */
    private int port;
    
    /** The server socket. */
    private ServerSocket ss;
    
    /** The pvs. */
    private JTAPIProperties pvs;
    
    /** The impl. */
    private final CiscoJtapiPeerImpl impl;

    /**
     * Instantiates a new jtprefs socket listener.
     *
     * @param jti the jti
     * @param jtapiProperties the jtapi properties
     */
    JtprefsSocketListener(CiscoJtapiPeerImpl jti, JTAPIProperties jtapiProperties)
    {
        impl = jti;
        running = true;
        pvs = jtapiProperties;
        port = pvs.getJTAPINotificationPort();
        // Daemon, so this thread never keeps the JVM alive.
        setDaemon(true);
    }

    /**
     * Finalize.
     */
    protected final void finalize()
    {
        // Close errors are ignored here.
        closeServerSocket();
    }

    /**
     * Close server socket.
     */
    private void closeServerSocket()
    {
        if (ss != null)
        {
            try {
                ss.close();
            } catch (Exception exception) { }
        }
    }

    /**
     * Kill.
     */
    public final void kill()
    {
        running = false;
    }

    /**
     * Run.
     */
    public final void run()
    {
        // Make a server socket
        try
        {
            // Binds to the loopback address only, since getByName(null) returns it, with a backlog
            // of 50. If the port cannot be bound, the thread ends quietly. The peer still holds
            // this listener object, so no other listener is started.
            ss = new ServerSocket(port, 50, InetAddress.getByName(null));
        }
        catch (Exception exception)
        {
            return;
        }
        Socket socket = null;
        InputStream inputstream = null;
        while(running) {
            try {
                socket = ss.accept();
                inputstream = socket.getInputStream();
                byte abyte0[] = new byte[256];
                // Keep reading until the "jtpref" prefix arrives or the stream ends
                for(int i = 0; (i = inputstream.read(abyte0)) != -1;)
                {
                    // Compares the first six bytes of the buffer, so the prefix must start the
                    // message.
                    String s = new String(abyte0, 0, "jtpref".length());
                    if(s.equals("jtpref"))
                    {
                        updateAllTraces();
                        break;
                    }
                } 
            } catch(Exception exception) {}
            finally {
                try
                {
                    if(socket != null)
                        socket.close();
                    if(inputstream != null)
                        inputstream.close();
                    // Runs after every connection, including failed ones. At most one message is
                    // handled about every five seconds, and others wait in the backlog.
                    sleep(5000L);
                }
                catch(Exception exception1) { }
            }
        }

    }

    /**
     * Update all traces.
     */
    private void updateAllTraces()
    {
        updateTraces(CiscoJtapiPeerImpl.getTraceModule());
        updateTraces(CiscoJtapiPeerImpl.getCtiTraceModule());
    }

    /**
     * Update traces.
     *
     * @param module the module
     */
    private void updateTraces(TraceModule module)
    {
        // Called once per module, so the properties are reloaded twice for each message.
        pvs.load();
        Enumeration traces = module.getTraceManager().getTraces();
        do
        {
            if(!traces.hasMoreElements())
                break;
            Trace trace = (Trace)traces.nextElement();
            if(trace instanceof ConditionalTrace)
            {
                int type = trace.getType();
                switch(type)
                {
                    default:
                        break;

                    // Type 4 follows the WARNING value and type 6 the INFORMATIONAL value. Type 7
                    // follows a key built from the subfacility: subfacility "X" gives
                    // "X_DEBUGGING". Other types, and traces that are not conditional, keep their
                    // state.
                    case 4:
                        setTraceState((ConditionalTrace)trace, 
                            pvs.getTraceValue("WARNING"));
                        break;

                    case 6:
                        setTraceState((ConditionalTrace)trace, 
                            pvs.getTraceValue("INFORMATIONAL"));
                        break;

                    case 7:
                        String s = trace.getSubFacility();
                        setTraceState((ConditionalTrace)trace, 
                           pvs.getTraceValue(s + "_" + "DEBUGGING"));
                        break;

                }
            }
        } while (true);
    }

    /**
     * Sets the trace state.
     *
     * @param t the t
     * @param state the state
     */
    private void setTraceState(ConditionalTrace t, boolean state)
    {
        if(t == null)
            return;
        if(state)
            t.enable();
        else
            t.disable();
    }

}
