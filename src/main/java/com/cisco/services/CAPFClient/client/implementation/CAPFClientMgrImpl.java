/*
 * Runs one certificate-installation session with a CAPF server over TLS for an application.
 * installCertificate stores the parameters and calls connect, which builds an SSL socket from a
 * per-server key store, runs the handshake on a helper thread with a timeout, and then starts a
 * receive thread and an event-handler thread. Received server messages go through handleMessage
 * into messageQueue, and handleMessageFromQueue turns them into callbacks on the application's
 * CAPFServerEv listener, which answers through the send...Res methods. The calling thread blocks
 * on waitCondition until sessionActive and retryPending are both false. sessionEnded tears the
 * session down, and installStatus keeps the outcome.
 */
package com.cisco.services.CAPFClient.client.implementation;

import com.cisco.services.CAPFClient.CAPFCertInstallStatus;
import com.cisco.services.CAPFClient.client.CAPFClientMgr;
import com.cisco.services.CAPFClient.client.CAPFServerEv;
import com.cisco.services.CAPFClient.client.CAPFServerInt;
import com.cisco.services.CAPFClient.protocol.CAPFAutherizationStringIE;
import com.cisco.services.CAPFClient.protocol.CAPFCertificateIDIE;
import com.cisco.services.CAPFClient.protocol.CAPFCertificateIE;
import com.cisco.services.CAPFClient.protocol.CAPFCertificateTypeIE;
import com.cisco.services.CAPFClient.protocol.CAPFClientAbortProcRes;
import com.cisco.services.CAPFClient.protocol.CAPFClientAutherizationRes;
import com.cisco.services.CAPFClient.protocol.CAPFClientDecryptRes;
import com.cisco.services.CAPFClient.protocol.CAPFClientDeleteCertRes;
import com.cisco.services.CAPFClient.protocol.CAPFClientEncryptRes;
import com.cisco.services.CAPFClient.protocol.CAPFClientFetchCertRes;
import com.cisco.services.CAPFClient.protocol.CAPFClientKeyGenerationRes;
import com.cisco.services.CAPFClient.protocol.CAPFClientStatusEnquiryRes;
import com.cisco.services.CAPFClient.protocol.CAPFClientStoreCertRes;
import com.cisco.services.CAPFClient.protocol.CAPFDataBlockIE;
import com.cisco.services.CAPFClient.protocol.CAPFDeviceIDIE;
import com.cisco.services.CAPFClient.protocol.CAPFMessage;
import com.cisco.services.CAPFClient.protocol.CAPFMessageInputStream;
import com.cisco.services.CAPFClient.protocol.CAPFMessageOutputStream;
import com.cisco.services.CAPFClient.protocol.CAPFPublicKeyIE;
import com.cisco.services.CAPFClient.protocol.CAPFReasonIE;
import com.cisco.services.CAPFClient.protocol.CAPFReasonInfoIE;
import com.cisco.services.CAPFClient.protocol.CAPFServerAbortProcReq;
import com.cisco.services.CAPFClient.protocol.CAPFServerAutherizationReq;
import com.cisco.services.CAPFClient.protocol.CAPFServerDecryptReq;
import com.cisco.services.CAPFClient.protocol.CAPFServerDeleteCertReq;
import com.cisco.services.CAPFClient.protocol.CAPFServerEncryptReq;
import com.cisco.services.CAPFClient.protocol.CAPFServerEndSessionEv;
import com.cisco.services.CAPFClient.protocol.CAPFServerFetchCertReq;
import com.cisco.services.CAPFClient.protocol.CAPFServerKeyGenerationReq;
import com.cisco.services.CAPFClient.protocol.CAPFServerRetryLaterEv;
import com.cisco.services.CAPFClient.protocol.CAPFServerStatusEnquiryReq;
import com.cisco.services.CAPFClient.protocol.CAPFServerStoreCertReq;
import com.cisco.services.CAPFClient.protocol.CAPFVersionIE;
import com.cisco.services.CAPFClient.protocol.UnknownMessageException;
import com.cisco.cti.util.Condition;
import com.cisco.services.CAPFClient.util.CAPFMessageQueue;
import com.cisco.services.CAPFClient.util.CAPFToken;
import com.cisco.services.CAPFClient.util.ThrowableHandler;
import com.rsa.jsafe.JSAFE_PublicKey;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Serves both as the application-facing manager and as the callback target that the receive thread
 * reports to, so one instance owns the socket, both worker threads and the outcome of one session
 * at a time.
 */
public final class CAPFClientMgrImpl extends MessageHandler implements CAPFClientMgr, CAPFServerInt
{

    // Data members
    private String certificatePath;       //received from application
    /**
     * Server name or address; createSSLSocket resolves this field, not its argument, to pick the
     * key store file.
     */
    private String capfServer;            //received from application
    /**
     * Stored and returned by the accessors; no message built in this class reads it.
     */
    private String userName;              //received from application
    /**
     * Stored and returned by the accessors; no message built in this class reads it.
     */
    private String instanceID;            //received from application
    /**
     * Sent unchanged in every authorization response, so it must be set before sendAuthRes runs.
     */
    private String autherizationString;   //received from application 
    /**
     * Set by the six-argument installCertificate and by setCAPFPort, each of which parses a
     * decimal string.
     */
    private int capfPort = 3804;
    /**
     * Set true only as the last step of a successful connect and cleared by sessionEnded; together
     * with retryPending it keeps the installCertificate wait loop running.
     */
    private boolean sessionActive = false;  // true when TCP Session is active
    /**
     * Replaced on every connect, so a reconnect after a retry uses a new socket.
     */
    private SSLSocket socket;
    /**
     * Paused by handleMessage after end-session and retry-later events, and set to null by
     * sessionEnded so that the next connect builds a fresh one.
     */
    private CAPFReceiveThread receiveThread;
    /**
     * Consumes messageQueue; set to null by sessionEnded after it is shut down.
     */
    private CAPFEventHandlerThread eventThread;
    /**
     * Shared by every send...Res call through sendMessage; it exists only after connect has
     * succeeded.
     */
    private CAPFMessageOutputStream outputStream;
    /**
     * Created anew by each installCertificate call; handleMessage, sessionEnded and
     * delayInstallCertificate set it to wake the thread waiting in installCertificate.
     */
    private Condition waitCondition;
    /**
     * Created once per manager, so the same queue carries messages across reconnects: the receive
     * side puts into it and the event thread takes from it.
     */
    private CAPFMessageQueue messageQueue = new CAPFMessageQueue();
    /**
     * Gets every queued server request or event from handleMessageFromQueue.
     */
    private CAPFServerEv eventListener;  //used to notify the client when a CAPF Event arrives
    /**
     * Null until sessionStarted runs; sessionEnded performs its teardown only when this token
     * exists and take() succeeds.
     */
    private CAPFToken sessionToken = null;
    /**
     * Forms the start of the key store file name that createSSLSocket builds.
     */
    private String keyStoreName = "JtapiServerKeyStore";
    /**
     * Used both to open the key store and to unlock the private keys inside it.
     */
    private char[] keyStorePassword = "SERVER_KEYSTORE_PASSWORD".toCharArray();
    /**
     * Updated on connection failures and when the server ends the session; getCertInstallStatus
     * returns this same object.
     */
    private CAPFCertInstallStatusImpl installStatus = new CAPFCertInstallStatusImpl();
    /**
     * True while delayInstallCertificate is reconnecting, so the installCertificate loop neither
     * exits nor ends the session on a timeout.
     */
    private boolean retryPending = false; //to distinguish between client aborts and retry

    /** Client uses constructor to set it's own Event Listener*/
    public CAPFClientMgrImpl(CAPFServerEv eventListener)
    {
        // Keeps the listener that handleMessageFromQueue calls for each server request or event;
        // nothing else in this class calls it.
        this.eventListener = eventListener;
    } //constructor


    /** InstallCertificate explicitly sets all input parameters from the application,
     *  connects to the CAPF server and waits until the session has ended.
     *  The method throws an Exception if the connection fails.
     */
    public final void installCertificate(String userName, String instanceID, 
                                         String autherizationString,
                                         String serverName, String port, 
                                         String certificatePath)
                          throws java.lang.Exception, IOException, UnknownHostException
    {
        // The port is parsed before any field is assigned, so a non-numeric port throws
        // NumberFormatException and leaves all earlier settings unchanged.
        capfPort = (new Integer(port)).intValue();
        this.userName = userName;
        this.instanceID = instanceID;
        this.autherizationString = autherizationString;
        capfServer = serverName;
        this.certificatePath = certificatePath;

        // A new condition for each call makes sure that a set left over from an earlier session
        // cannot wake the wait loop below at once.
        waitCondition = new Condition();

        // The trace adds keyStoreName straight after the path with no separator, which matches how
        // createSSLSocket joins the two.
        if(out.capfDebugTraceEnabled())
            out.capfDebugTrace(this + ".instatllCertificate: user=" + userName + 
                               " InstanceID=" + instanceID + " CapfServer=" + serverName + 
                               " certPath=" + certificatePath + keyStoreName);

        // Any failure during connect is recorded as reason 2 with success false before the same
        // exception is rethrown, so the wait loop never starts.
        try
        {
            connect(); 
        }
        catch( Exception e)
        {
            installStatus.setReason(2);
            installStatus.setSuccess(false);
            out.errorTrace(this + ".installCertificate: caught exception " + e);
            out.logException(e);

            throw e;
        }
        // Each pass waits for one message or teardown signal. A timeout with no retry pending ends
        // the session, which clears sessionActive so the loop exits; a timeout during a retry only
        // starts a new wait, until delayInstallCertificate clears retryPending and sets the
        // condition.
        while( sessionActive || retryPending )
        {
            // A true result means something set the condition within the 90000 wait; false is
            // treated as a timeout with no traffic from the server.
            if ((waitCondition != null) && waitCondition.waitTrue(90000L))
            {
                //Wake Up from Wait,      
                if(out.capfDebugTraceEnabled())
                    out.capfDebugTrace(this + ".installCertificate : CAPFEventCondtionWait  Notified");
                // Resetting arms the condition again, so the next pass blocks until another
                // message arrives instead of returning at once.
                waitCondition.reset();
                if(out.capfDebugTraceEnabled())
                    out.capfDebugTrace(this + ".installCertificate : CAPFEventCondtion reset");
            }
            else
            {
                //Event not received, CAPF talk timed out
                if (!retryPending)
                {           
                    if(out.capfDebugTraceEnabled())
                        out.capfDebugTrace(this + 
                            ".installCertificate : CAPF Event timeout, didn't receive any event for 3xEventTimeout, closing the session");
                    // sessionEnded clears sessionActive and sets the condition, so the next check
                    // of the loop exits unless a retry has started meanwhile.
                    sessionEnded(this);
                }
                else
                {
                    if(out.capfDebugTraceEnabled())
                        out.capfDebugTrace(this + ".installCertificate : waiting for retry ");                
                    //just reset 3xEventTimeout period
                    waitCondition.reset();
                }
            }        
        }

    }

    /** to access the Certificate Installation results*/
    public final CAPFCertInstallStatus getCertInstallStatus()
    {
        // The implementation object is returned directly, so a caller sees later updates to the
        // status.
        return (CAPFCertInstallStatus)installStatus;
    }

    /**
     * The name changes the key store file that the next connect opens. The password is copied into
     * a char array and is used for the store and its keys; a null password throws
     * NullPointerException.
     */
    public final void setServerCertStoreName(String name, String password)
    {
        this.keyStoreName = name;
        this.keyStorePassword = password.toCharArray();
    }

        
    /**
     * create the SSL socket for CAPF communication
     */
    private SSLSocket createSSLSocket(String server, int port)
    {
        // Stays null if any step of building the context fails, because the catch below only
        // records and logs the error.
        SSLSocketFactory sslFactory = null;
        String certFile = null;
        try
        {

            InetAddress capfServerIP_Addr = InetAddress.getByName(capfServer);
            certFile = certificatePath+keyStoreName+"-"+capfServerIP_Addr.getHostAddress();
        
            // The TLS context is filled from a single JKS file that acts as both key store and
            // trust store.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("SunX509");
            KeyStore keyStore = KeyStore.getInstance("JKS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("SunX509");

            // The same password opens the store here and unlocks the keys on the next line, so
            // both must match it.
            keyStore.load(new FileInputStream(certFile), keyStorePassword);
            keyManagerFactory.init(keyStore, keyStorePassword);
            // The trust managers accept only server certificates that chain to entries in this
            // same store.
            trustManagerFactory.init(keyStore);

            // A null SecureRandom lets JSSE use its default source of randomness.
            sslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);

            sslFactory = sslContext.getSocketFactory();

        }
        catch(Exception e)
        {
            // Any failure while building the context is recorded as reason 2 with success false
            // and is logged but not rethrown, so control goes on to the socket creation below.
            installStatus.setSuccess(false);
            installStatus.setReason(2);
            out.errorTrace(this + ".createSSLSocket : ServerCertFile =" + certFile);
            out.errorTrace(this + ".createSSLSocket : Caught exception :" + e);
            out.logException(e);
        }


        SSLSocket sslSock = null;
        try
        {
            // This connects to the server and port arguments; the TLS handshake is not started
            // here but later by TLSHandShakeThread.
            sslSock = (SSLSocket)sslFactory.createSocket(server, port);
        }
        catch(Exception e)
        {
            // Socket creation failures get the same reason 2 record, and the method then returns
            // null instead of throwing.
            installStatus.setSuccess(false);
            installStatus.setReason(2);

            out.errorTrace(this + ".creatSSLSocket: Caught exception :" + e);
            out.logException(e);

        }

        // This trace is written even when one of the steps above failed.
        if(out.capfDebugTraceEnabled())
            out.capfDebugTrace(this + ".creatSSLSocket: created SSL Socket successfully");             
        return sslSock;
    }

    /**
     * Setup a TCP Socket to CAPF.  Creates threads to receive and handle messages
     * @exception  IOException, UnknownHostException
     */
    public final void connect() throws java.lang.Exception, IOException, UnknownHostException
    {
        // Every failure below, including the handshake timeout, reaches the single catch at the
        // end, which rewraps it as one of three exception types.
        try
        {
            //CAPF SSL cipher names
            String[] enabledCipherSuites={ "TLS_RSA_WITH_AES_128_CBC_SHA", 
                                             "TLS_DHE_RSA_WITH_AES_128_CBC_SHA"
                                          }; 
            
            // Protocols and suites are set before the handshake thread starts, because
            // startHandshake negotiates with whatever is enabled at that moment.
            String[] enabledProtocols={"TLSv1.2"};           

            //create the SSL socket for CAPF communication
            socket = createSSLSocket(capfServer, capfPort);

            //register the handshake listener and configure the socket
            CAPFHandshakeCompletedListener completeEventListener = new CAPFHandshakeCompletedListener();
            // The listener is registered before the handshake starts so that it is in place when
            // the handshake completes.
            socket.addHandshakeCompletedListener( completeEventListener);
            socket.setEnabledProtocols(enabledProtocols);
            socket.setNeedClientAuth(false);
            socket.setEnabledCipherSuites(enabledCipherSuites);

            // The handshake runs on its own thread so this thread can bound its wait; the helper
            // sets this condition on both success and failure.
            Condition localHandshakeCompletedEvent = new Condition();
            TLSHandShakeThread tlsHandShakeThread = new TLSHandShakeThread(socket, localHandshakeCompletedEvent);

            tlsHandShakeThread.start();

            out.capfDebugTrace(this + ".connect : going to wait for handShake completion");
            // A false result means the helper did not finish within the 90000 wait; the helper is
            // told to stop and this method throws.
            if( !localHandshakeCompletedEvent.waitTrue( 90000L))
            {  
                //exceeded the handShake Timeout
                tlsHandShakeThread.shutdown();

                out.errorTrace(this + ".connect : CAPF Server not responding "
                                         +"handShake Timeout  occurred " );


                throw new Exception(" CAPF Server not responding, handShake Timeout occurred");
            }

            // handshakeFailed is volatile and is written before the condition is set, so this read
            // sees the helper's result.
            if( tlsHandShakeThread.handshakeFailed)
                throw new Exception(" CAPF TLS handShake failed");

            if(out.capfDebugTraceEnabled())
                out.capfDebugTrace(this + ".connect : successfully completed handShake ");

        
            if(out.capfDebugTraceEnabled())
                out.capfDebugTrace(this + ".connect : successfully connected to CAPF");

            //create event Handler Thread
            eventThread =  new CAPFEventHandlerThread(messageQueue);
            
            // This instance is passed for both callback parameters of the receive thread, which
            // reads framed CAPF messages from the socket's input stream.
            receiveThread = new CAPFReceiveThread(new CAPFMessageInputStream( socket.getInputStream()),
                                                  this, this);

            // The output stream must exist before the threads start, because listener callbacks on
            // the event thread answer through sendMessage, which writes to it.
            outputStream = new CAPFMessageOutputStream(  socket.getOutputStream());

            //flush the output stream once the handshake is done
            outputStream.flush();

            //start Message Receive and Initial Event handler Threads
            eventThread.start();
            // The event thread is started first so the queue has a consumer before the first
            // message can be received.
            receiveThread.start();

            // sessionActive becomes true only after every earlier step has succeeded; if any step
            // throws, the flag keeps its old value.
            sessionActive = true;     // session is now active
        } 
        catch (Exception ex)
        {
            // The exception is logged here first, because the rewrapping below keeps only its
            // toString text and not its stack.
            out.errorTrace(this + ".connect : caught exception " + ex);
            out.logException(ex);

            // The exception type is kept for the caller. An UnknownHostException gets the server
            // name in front of its message, and any other non-IO exception gets a
            // connection-failure suffix.
            if( ex instanceof UnknownHostException)
                throw new UnknownHostException( capfServer + " " + ex.toString());
            else if (ex instanceof IOException)
                throw new IOException(ex.toString());
            else 
                throw new Exception(ex.toString() + " " + "CAPF Connection to server failed");
        }
    } //Connect

    /** InstallCertificate public method uses the input parameters passed by the application,
     *  connects to the CAPF server and waits until the session has ended.
     *  The method throws an Exception if the connection fails.
     */
    public final void installCertificate()
                          throws java.lang.Exception
    {
        // Same flow as the six-argument version but with values set earlier through the setters.
        // Here a connect failure does not update installStatus itself (createSSLSocket may already
        // have done so) and is rethrown as a plain Exception carrying only the message text.
        waitCondition = new Condition();

        try
        {
            connect(); 
        }
        catch( Exception e)
        {
            throw new Exception(e.toString());
        }
        // Same wait loop as the six-argument version: it keeps waiting while a session is active
        // or a retry is pending.
        while( sessionActive || retryPending )
        {
            // A true result means a message or teardown signal arrived within the 90000 wait;
            // false is treated as a timeout.
            if ((waitCondition != null) && waitCondition.waitTrue(90000L))
            {
                //Wake Up from Wait,      
                if(out.capfDebugTraceEnabled())
                    out.capfDebugTrace(this + ".installCertificate : CAPFEventCondtionWait  Notified");
                // Resetting arms the condition again so that the next pass waits for a new
                // message.
                waitCondition.reset();
                if(out.capfDebugTraceEnabled())
                    out.capfDebugTrace(this + ".installCertificate : CAPFEventCondtion reset");
            }
            else
            {
                //Event not received, CAPF talk timed out
                if (!retryPending)
                {           
                    if(out.capfDebugTraceEnabled())
                        out.capfDebugTrace(this + 
                            ".installCertificate : CAPF Event timeout, didn't receive any event for 3xEventTimeout, closing the session");
                    // Ends the session on a timeout with no retry pending, which clears
                    // sessionActive and lets the loop exit.
                    sessionEnded(this);
                }
                else
                {
                    if(out.capfDebugTraceEnabled())
                        out.capfDebugTrace(this + ".installCertificate : waiting for retry ");                
                    //just reset 3xEventTimeout period
                    waitCondition.reset();
                }
            }        
        }

    }

    /**Public method, to set the CAPF Port. Default port is 3804*/
    public final void setCAPFPort(String portStringIn)
    {
        // Throws NumberFormatException for a non-numeric string and then leaves the old port
        // unchanged.
        capfPort = (new Integer(portStringIn)).intValue();
    }

    /**public method, to get the CAPF Server Port */
    public final int getCAPFPort()
    {
        return capfPort;
    }

    /**public method, to set the path where client can find the Certificates*/
    public final void setCertificatePath(String path)
    {
        // The path is joined directly with the store name, so it must end with a path separator.
        certificatePath = path;
    }

    /**public method, to get the path where client can find the Certificates*/
    public final String getCertificatePath()
    {
        return certificatePath;
    }

    /**public method to set the CAPF server, it can be IP Address or DNS Name*/
    public final void setCAPFServer( String capfServerName  )
    {
        // The value is resolved with DNS on the next connect, so a name that cannot be resolved
        // makes connect throw UnknownHostException.
        capfServer = capfServerName;
    }

    /**public method to get the CAPF Server name, it is IP Address or DNS Name*/
    public final String getCAPFServer( )
    {
        return capfServer;
    }

    /** public method to set the UserName*/
    public final void setUserName( String userNameIn )
    {
        userName = userNameIn;
    }

    /** public method to get the UserName*/
    public final String getUserName( )
    {
        return userName;
    }

    /** public method to set the instanceID*/
    public final void setInstanceID( String instanceIDIn )
    {
        instanceID = instanceIDIn;
    }

    /** public method to get the instanceID*/
    public final String getInstanceID( )
    {
        return instanceID;
    }

    /** public method to set the authenticationString*/
    public final void setAutherizationString( String autherizationStringIn )
    {
        autherizationString = autherizationStringIn;
    }

    /** public method to get the authenticationString*/
    public final String getAutherizationString( )
    {
        return autherizationString;
    }

     /** This method is called by the Application when it needs to abort the CAPF Session*/
    public final void abortInstallCertificate( )
    {
        // shutdown all threads and close all sockets ... 
        sessionEnded(this);
    }

    /** This method is called by the Application when the application needs to retry, 
        we wake up after the specified delayTime.*/
    public final void delayInstallCertificate( long delayTime)
    {
        // retryPending must be true before sessionEnded runs, because sessionEnded wakes
        // installCertificate, and the loop there must see the pending retry and stay alive.
        retryPending = true;
        Condition localEvent;
        //close all sockets...
        sessionEnded(this);
        // Nothing else ever sets this local condition, so the wait below simply pauses for
        // delayTime before reconnecting.
        localEvent = new Condition();

        // local event, was put in wait to achieve the specific delayTime 
        if(localEvent.waitTrue(delayTime))
        {
            if(out.capfDebugTraceEnabled())
                out.capfDebugTrace(this + ".delayInstallCertificate :  Finished re-connect timeout");
        }

        // retry to connect
        int retryCount = 0;
        // Up to three connect attempts are made one right after another with no pause between
        // them; setting retryCount to 3 after a success stops the loop.
        while(retryCount < 3 )
        {
            try
            {
                // A successful connect starts new threads and sets sessionActive again, so
                // installCertificate goes on waiting for the new session.
                connect();
                //set the retry flag to false, so following installCertificate call works as expected
                retryPending = false;
                //connect was Successful, no more retries 
                retryCount = 3;
            }
            catch(Exception retry_ex)
            {
                // Each failed attempt is logged with its zero-based attempt number; after the
                // third failure the loop gives up with no session active.
                out.errorTrace(this + 
                               ".delayInstallCertificate : attempt number=" + retryCount + 
                               " Re-Trying to connect to CAPF: Got exception : " + retry_ex);
                
                out.logException(retry_ex);
                retryCount ++;
            }
        }
        //no further retries, so installCertificate can finish
        retryPending = false;
        // Wakes installCertificate so it checks its flags again: it keeps waiting if a reconnect
        // worked and returns if all three attempts failed.
        if(waitCondition != null)
            waitCondition.set();
        
    }

    /** To obtain the version of the CAPF Protocol being used*/
    public final byte getCAPFProtocolVersion()
    {
        // Reads a value held by CAPFMessage for all messages, not anything specific to this
        // session.
        return CAPFMessage.getVersion();
    }

    /**
     *  To Send any message over to the CAPF server. 
     */
    private final void sendMessage( CAPFMessage msgToSend) throws IOException
    {
        // The trace names the calling thread, because responses are usually sent from listener
        // callbacks on the event thread.
        if(out.capfDebugTraceEnabled())
            out.capfDebugTrace(this + ".sendMessage : " + Thread.currentThread().getName() + " sending: " + msgToSend);
        try
        {
            // Each message is flushed right away so the server gets the response without waiting
            // for more output.
            outputStream.write( msgToSend);
            outputStream.flush();
        }
        catch (IOException ioe)
        {
            // The exception is logged and rethrown; every send...Res caller catches it and only
            // logs, so the listener is not told that the send failed.
            out.errorTrace(this + ".sendMessage:  caught exception " + ioe );
            throw ioe;
        }

        if(out.capfDebugTraceEnabled())
            out.capfDebugTrace(this + ".sendMessage:  successfully sent " + msgToSend.getClass().getName());

    }

    /**
     * Called to indicate that a TCP Connection over SSL has been started. 
     */
    public final void sessionStarted( Object capfServerEvListener )
    {
        // A new token per session lets sessionEnded perform its teardown again for a reconnected
        // session.
        sessionToken = new CAPFToken();
        if(out.capfDebugTraceEnabled())
            out.capfDebugTrace(this + ".sessionStarted:  session started ");
    }

    /**
     * Called to indicate that a Message has been received
     * from the CAPF server.
     * @throws UnknownMessageException
     */
    public final void handleMessage( Object CAPFServerEvListener, CAPFMessage msgReceived)
     throws UnknownMessageException
    {
        // The condition is set before any check, so every received message, even one rejected
        // below, restarts the installCertificate timeout.
        if(waitCondition != null)
            waitCondition.set();

        // The parameter is already declared as CAPFMessage, so this test only turns away a null
        // message.
        if(msgReceived instanceof CAPFMessage)
        {  
            if(out.capfDebugTraceEnabled())
                out.capfDebugTrace(this + ".handleMessage :  received Event from Server: " + msgReceived);

            //for EventMessage : add them to the event handler queue
            if (( msgReceived instanceof CAPFServerAutherizationReq) ||
                (msgReceived instanceof CAPFServerAbortProcReq) ||
                (msgReceived instanceof CAPFServerDecryptReq) ||
                (msgReceived instanceof CAPFServerDeleteCertReq) ||
                (msgReceived instanceof CAPFServerEncryptReq) ||
                (msgReceived instanceof CAPFServerEndSessionEv) || 
                (msgReceived instanceof CAPFServerFetchCertReq) ||
                (msgReceived instanceof CAPFServerKeyGenerationReq) || 
                (msgReceived instanceof CAPFServerRetryLaterEv) || 
                (msgReceived instanceof CAPFServerStoreCertReq) ||
                (msgReceived instanceof CAPFServerStatusEnquiryReq))
            {
                // After an end-session or retry-later event, reading is paused so that no further
                // input is taken while the event thread acts on this message.
                if((msgReceived instanceof CAPFServerEndSessionEv) ||
                   (msgReceived instanceof CAPFServerRetryLaterEv))
                {
                    //when CAPFServerEndSessionEv or CAPFServerRetryLaterEv is received 
                    //pause reading on this stream till write thread consumes this message
                    receiveThread.pause();
                }

                // Queuing hands the message to the event thread, so listener callbacks never run
                // on the receive thread.
                messageQueue.put( msgReceived);

            } 
            else
            {
                //all other messages except for the event messages are unknown
                if(out.capfDebugTraceEnabled())
                    out.capfDebugTrace(this + ".handleMessage :  undefined CAPF message ");
                // Any other message type is rejected with UnknownMessageException, which goes back
                // to the receive thread that called this method.
                throw new UnknownMessageException(msgReceived);
            }

        } 
        else
        {
            if(out.capfDebugTraceEnabled())
                out.capfDebugTrace(this + ".handleMessage :  received unknown message: " + msgReceived);

            throw new UnknownMessageException(msgReceived);
        }
    }

    /** Client's Event Queue handler, wakes up and calls the specific Event notification on the event listener
    */
    public final void handleMessageFromQueue(CAPFMessage  messageObjectFromQueue)
    {
        // As in handleMessage, this test only turns away null; each branch below casts to one
        // server message type and calls the matching listener method.
        if (messageObjectFromQueue instanceof CAPFMessage)
        {
            if(out.capfDebugTraceEnabled())
                out.capfDebugTrace(this + ".handleMessageFromQueue : received Event from Queue : " + 
                                   messageObjectFromQueue);

            if (messageObjectFromQueue instanceof CAPFServerAutherizationReq) 
            {
                // Any missing field is replaced before the call: version and auth type become 0
                // and the random value becomes null.
                eventListener.autherizationEv( this, ((CAPFMessage)messageObjectFromQueue).sessionId , 
                                   (((CAPFServerAutherizationReq)messageObjectFromQueue).version != null)?
                                    ((CAPFServerAutherizationReq)messageObjectFromQueue).version.version : 0,
                                   (((CAPFServerAutherizationReq)messageObjectFromQueue).authType != null)?
                                    ((CAPFServerAutherizationReq)messageObjectFromQueue).authType.authType : 0,
                                   (((CAPFServerAutherizationReq)messageObjectFromQueue).random != null)?
                                    ((CAPFServerAutherizationReq)messageObjectFromQueue).random.random : null
                               );   
            }
            else if (messageObjectFromQueue instanceof CAPFServerAbortProcReq) 
            {
                // Only the session id is passed; the listener is expected to answer through
                // sendAbortProcRes.
                eventListener.abortProcessEv(this, ((CAPFMessage)messageObjectFromQueue).sessionId);
            }
            else if (messageObjectFromQueue instanceof CAPFServerDecryptReq) 
            {
                // A missing data field is passed as null, so the listener must handle a null
                // block.
                eventListener.decryptionEv(this, ((CAPFMessage)messageObjectFromQueue).sessionId,
                                           (((CAPFServerDecryptReq)messageObjectFromQueue).dataIE != null)?
                                                ((CAPFServerDecryptReq)messageObjectFromQueue).dataIE.dataBlock : null);
            }
            else if (messageObjectFromQueue instanceof CAPFServerDeleteCertReq) 
            {
                // A missing certificate ID passes null for both issuer and serial, a missing
                // reason passes 0, and the reason info bytes become a String using the platform
                // default charset.
                eventListener.deleteCertEv(this, ((CAPFMessage)messageObjectFromQueue).sessionId,
                                           (((CAPFServerDeleteCertReq)messageObjectFromQueue).certID != null)?
                                            ((CAPFServerDeleteCertReq)messageObjectFromQueue).certID.issuerName : null,
                                           (((CAPFServerDeleteCertReq)messageObjectFromQueue).certID != null)?
                                            ((CAPFServerDeleteCertReq)messageObjectFromQueue).certID.serialNumber : null,
                                           (((CAPFServerDeleteCertReq)messageObjectFromQueue).reason != null)?
                                            ((CAPFServerDeleteCertReq)messageObjectFromQueue).reason.reason : 0,
                                           (((CAPFServerDeleteCertReq)messageObjectFromQueue).reasonInfo != null)?(new String(((CAPFServerDeleteCertReq)messageObjectFromQueue).reasonInfo.reasonInfo)) : null
                                          );
            }
            else if (messageObjectFromQueue instanceof CAPFServerEncryptReq) 
            {
                                            // A missing data block field is passed as null to the
                                            // encryption callback.
                                            eventListener.encryptionEv(this, ((CAPFMessage)messageObjectFromQueue).sessionId,
                                           (((CAPFServerEncryptReq)messageObjectFromQueue).datablock != null)?
                                            ((CAPFServerEncryptReq)messageObjectFromQueue).datablock.dataBlock : null);
            }
            else if (messageObjectFromQueue instanceof CAPFServerEndSessionEv) 
            {
                // Only reason 1 counts as success. A missing reason field counts as 0 and so as a
                // failure, for example reason 3 gives success false with reason 3 stored.
                byte endReason = (((CAPFServerEndSessionEv)messageObjectFromQueue).reason != null)?
                                       ((CAPFServerEndSessionEv)messageObjectFromQueue).reason.reason : (byte)0;
                // The status is updated before the listener is called, so a listener that reads
                // getCertInstallStatus inside endSessionEv sees the final result.
                installStatus.setSuccess( (endReason == 1)?true:false );
                installStatus.setReason( endReason );
                

                // The listener gets the same reason (or 0) that was just stored, and the reason
                // info as a String in the platform default charset.
                eventListener.endSessionEv(this, ((CAPFMessage)messageObjectFromQueue).sessionId,
                                           (((CAPFServerEndSessionEv)messageObjectFromQueue).reason != null)?
                                            ((CAPFServerEndSessionEv)messageObjectFromQueue).reason.reason : 0,
                                           (((CAPFServerEndSessionEv)messageObjectFromQueue).reasonInfo != null)?
                                             new String(((CAPFServerEndSessionEv)messageObjectFromQueue).reasonInfo.reasonInfo) : null);
            }
            else if (messageObjectFromQueue instanceof CAPFServerFetchCertReq) 
            {
                // The issuer name and serial number come straight from the certificate ID field of
                // the request.
                eventListener.fetchCertEv(this, ((CAPFMessage)messageObjectFromQueue).sessionId,
                                         ((CAPFServerFetchCertReq)messageObjectFromQueue).certID.issuerName,
                                         ((CAPFServerFetchCertReq)messageObjectFromQueue).certID.serialNumber);
            }
            else if (messageObjectFromQueue instanceof CAPFServerKeyGenerationReq) 
            {
                // A missing key size field defaults to 1024 before the listener is asked to
                // generate a key pair.
                eventListener.keyGenerationEv(this, ((CAPFMessage)messageObjectFromQueue).sessionId,
                                     (((CAPFServerKeyGenerationReq)messageObjectFromQueue).keySize != null)?
                                   ((CAPFServerKeyGenerationReq)messageObjectFromQueue).keySize.keySize : (short)1024);
            }
            else if (messageObjectFromQueue instanceof CAPFServerRetryLaterEv) 
            {
                // A missing delay field is passed as 0; the listener decides whether to call
                // delayInstallCertificate with it.
                eventListener.retryLaterEv(this, ((CAPFMessage)messageObjectFromQueue).sessionId,
                                 (((CAPFServerRetryLaterEv)messageObjectFromQueue).delay != null)?
                              ((CAPFServerRetryLaterEv)messageObjectFromQueue).delay.delay : 0);
            }
            else if (messageObjectFromQueue instanceof CAPFServerStoreCertReq) 
            {
                // A missing type field passes 0 and missing certificate data passes null.
                eventListener.storeCertEv(this, ((CAPFMessage)messageObjectFromQueue).sessionId,
                                (((CAPFServerStoreCertReq)messageObjectFromQueue).certType != null)?
                                ((CAPFServerStoreCertReq)messageObjectFromQueue).certType.certificateType : 0,
                                (((CAPFServerStoreCertReq)messageObjectFromQueue).cert != null)?
                                ((CAPFServerStoreCertReq)messageObjectFromQueue).cert.certs : null);
            }
            else if(messageObjectFromQueue instanceof CAPFServerStatusEnquiryReq)
            {
                // Only the session id is passed; the answer goes out through sendStatusRes.
                eventListener.statusEnquiryEv(this, ((CAPFMessage) messageObjectFromQueue).sessionId);
            } 
            else
            {
                // Not reached for messages that came through handleMessage, since it queues only
                // the types handled above.
                if(out.capfDebugTraceEnabled())
                out.capfDebugTrace(this +
                                   ".handleMessageFromQueue : Error encounterred Undefined CAPF message from queue ");
            }
        }
        else
        {
            if(out.capfDebugTraceEnabled())
                out.capfDebugTrace(this + 
                                   ".handleMessageFromQueue : Error encounterred UnknownMessage from queue ");
        }
      }      


    /**
     * Called when the session ends.  Closes the output stream and shuts down the threads.
     */
    public final void sessionEnded( Object Session )
    {
        // The flag is cleared and the condition set before the token check, so the waiting caller
        // wakes up even when the teardown below is skipped.
        sessionActive = false;
        if(waitCondition != null)
            waitCondition.set();

        // The teardown runs only when sessionStarted has made a token and its take() succeeds,
        // which decides whether this call closes the streams and threads.
        if( sessionToken != null && sessionToken.take() )
        {
            // The receive thread is marked first so that the stream end caused by the close below
            // is treated as expected and not as an error.
            if(receiveThread != null)
                //don't alert on input stream closing
                receiveThread.markClosing();
            
            try 
            {
                // Closing the output stream comes before stopping the threads; a close failure is
                // logged, and the thread shutdown still goes ahead.
                outputStream.close();
                if(out.capfDebugTraceEnabled())
                    out.capfDebugTrace(this + ".sessionEnded : Session ended ");
            } 
            catch (Exception eof)
            {
                out.errorTrace(this + ".sessionEnded :  Got exception while closing messageStream : " + eof);
                out.logException(eof);
            }

            //now shutdown receive thread
            try
            {
                // This trace is written without checking capfDebugTraceEnabled, unlike most traces
                // in this class.
                out.capfDebugTrace(this + ".sessionEnded : " + Thread.currentThread().getName() + 
                                   " shuting down receive thread ");
                if(receiveThread != null)
                    receiveThread.shutdown();
            } 
            catch (Throwable t1)
            {
                out.errorTrace(this + ".sesssionEnded :  caught exception " + t1);
                out.logException(t1);
                // Throwables from shutting down a thread are logged and handed to
                // ThrowableHandler.check, so that the event thread shutdown below still runs.
                ThrowableHandler.check(this.toString(), t1, out.capfDebug);
            } 
            finally
            { 
                // Cleared in finally, so a later connect always builds a new receive thread, even
                // if shutdown threw.
                receiveThread = null;
            }      

            // shutdown event handler thread 
            try
            {
                if(eventThread != null)
                    eventThread.shutdown();
            } 
            catch (Throwable t2)
            {
                out.errorTrace(this + ".sesssionEnded :  caught exception " + t2);
                out.logException(t2);
                // Same handling as for the receive thread: the throwable is logged and passed to
                // ThrowableHandler.check.
                ThrowableHandler.check(this.toString(), t2, out.capfDebug);
            } 
            finally 
            { 
                // Cleared in finally so a reconnect creates a new event handler thread.
                eventThread = null;
            }
        }
    }

    /**
     * To send the Autherization Response to the CAPF Server.  Application needs
     * to call this with proper Version, reason, reasonInfo & deviceId. 
     * This method will send the response to the server. 
     */
    public final void sendAuthRes(int sessionID, byte version, 
                                  byte reason, String reasonInfo, 
                                  String deviceId, String certificate)
    {
        // Each length field is the String's character count cast to short, which matches the
        // encoded byte count when every character encodes to one byte.
        CAPFAutherizationStringIE autherizationStringIE 
                = new CAPFAutherizationStringIE(autherizationString.getBytes(), (short)(autherizationString.length()));
        // Version and reason are each one-byte fields, so their length is fixed at 1.
        CAPFVersionIE versionIE = new CAPFVersionIE(version, (short)1);
        CAPFReasonIE reasonIE = new CAPFReasonIE(reason, (short)1);
        CAPFReasonInfoIE reasonInfoIE = new CAPFReasonInfoIE(reasonInfo.getBytes(), (short)(reasonInfo.length()));
        CAPFDeviceIDIE deviceIDIE = new CAPFDeviceIDIE(deviceId.getBytes(), (short)(deviceId.length()));
        CAPFClientAutherizationRes authRes 
            = new CAPFClientAutherizationRes(sessionID,
                                             versionIE, reasonIE, reasonInfoIE, deviceIDIE, autherizationStringIE);

        if(out.capfDebugTraceEnabled())
            out.capfDebugTrace(this + ".sendAuthRes: sending response[ sessionId=" + sessionID + " ]");
        try 
        {		
            // A send failure is only traced, so the listener never learns that the response was
            // not delivered.
            sendMessage(authRes);
        }
        catch(IOException ioe)
        {
            out.capfDebugTrace(this + ".sendAuthRes : Got IOException while sending authRes : " + ioe.toString());
        }
    }
    
    /**
     * To send the KeyGeneration Response( key pair ) to the CAPF Server.  Application needs
     * to call this with proper sessionId, reason, reasonInfo & publicKey. 
     * This method will send the response to the server. 
     */
    public final void sendKeyGenRes(int sessionID, byte reason, String reasonInfo, JSAFE_PublicKey pubKey)
    {
        //size of the BER encoded public key
        short pubKeySize = 0;
        
        try
        {
            // The key is sent in its BER encoding, and that encoding's length becomes the length
            // of the public key field; if reading it throws, the length stays 0.
            pubKeySize = (short)pubKey.getKeyData("RSAPublicKeyBER")[0].length;
        }
        catch( Exception ex)
        {
           out.capfDebugTrace(this + ".sendKeyGenRes: caught exception" + ex);


        }

        // The key object and the computed size go into the public key field together.
        CAPFPublicKeyIE publicKeyIE = new CAPFPublicKeyIE(pubKey, pubKeySize);
        CAPFReasonIE reasonIE = new CAPFReasonIE(reason, (short)1);
        CAPFReasonInfoIE reasonInfoIE = new CAPFReasonInfoIE(reasonInfo.getBytes(), (short)(reasonInfo.length()));

        CAPFClientKeyGenerationRes keyGenerationRes
            = new CAPFClientKeyGenerationRes(sessionID, reasonIE, reasonInfoIE, publicKeyIE);

        if(out.capfDebugTraceEnabled())
            out.capfDebugTrace(this + ".sendKeyGenRes: sending response[ sessionId=" + sessionID + " ]");
        try
        {
            sendMessage(keyGenerationRes);
        }
        catch(IOException ioe)
        {
            // Unlike sendAuthRes, an IO failure here is reported as an error trace.
            out.errorTrace(this + ".sendKeyGenRes : Got IOException while sending keyGenRes : " + ioe.toString());
        }
      
    }

    /**
     * To send the Encryption Response( Encrypted data block ) to the CAPF Server.  Application needs
     * to call this with proper sessionId, reason, reasonInfo & data block. 
     * This method will send the response to the server. 
     */
    public final void sendEncryptRes(int sessionID, byte reason, String reasonInfo, byte[] dataBlock)     
    {
        // The length of the block is cast to short, so a block longer than 32767 bytes would wrap
        // to a wrong length.
        CAPFDataBlockIE dataIE = new CAPFDataBlockIE( dataBlock, (short)dataBlock.length);
        CAPFReasonIE reasonIE  = new CAPFReasonIE( reason, (short)1);
        CAPFReasonInfoIE reasonInfoIE = new CAPFReasonInfoIE(reasonInfo.getBytes(), (short)(reasonInfo.length()));
    
    
        // The reason and reason info come before the data block here, while the decryption
        // response puts the data block first.
        CAPFClientEncryptRes encryptRes = new CAPFClientEncryptRes(sessionID, reasonIE, reasonInfoIE, dataIE);

        if(out.capfDebugTraceEnabled())
            out.capfDebugTrace(this + ".sendEncryptRes: sending response[ sessionId=" + sessionID + " ]");
        try
        {
            sendMessage(encryptRes);
        }
        catch(IOException ioe)
        {
            out.errorTrace("sendEncryptRes : Got IOException while sending encryptRes : " + ioe.toString());
            out.logException(ioe);
        }
    }

    /**
     * To send the Decryption Response( Decrypted data block ) to the CAPF Server.  Application needs
     * to call this with proper sessionId, reasonInfo & data block; the reason sent is always 1. 
     * This method will send the response to the server. 
     */
    public final void sendDecryptRes(int sessionID, byte reason, String reasonInfo, byte[] dataBlock)     
    {
        // Same block handling as the encryption response; the length is cast to short.
        CAPFDataBlockIE dataIE = new CAPFDataBlockIE( dataBlock, (short)dataBlock.length);
        CAPFReasonIE reasonIE  = new CAPFReasonIE( (byte)1, (short)1);
        // The reason info length is the character count, as in the other responses.
        CAPFReasonInfoIE reasonInfoIE = new CAPFReasonInfoIE(reasonInfo.getBytes(), (short)(reasonInfo.length()));
    
    
        // The data block comes first in the argument order of the decryption response.
        CAPFClientDecryptRes decryptRes = new CAPFClientDecryptRes(sessionID, dataIE, reasonIE, reasonInfoIE);

        if(out.capfDebugTraceEnabled())
            out.capfDebugTrace(this + ".sendDecryptRes: sending response[ sessionId=" + sessionID + " ]");
        try
        {
            sendMessage(decryptRes);
        }
        catch(IOException ioe)
        {
            out.errorTrace(" sendDecryptRes : Got IOException while sending decryptRes : " + ioe.toString());
            out.logException(ioe);
        }
    }

    /**
     * To send the storeCert Response to the CAPF Server.  Application needs
     * to call this with proper sessionId, reason & reasonInfo. 
     * This method will send the response to the server. 
     */
    public final void sendStoreCertRes(int sessionID, 
                                       byte reason, String reasonInfo)     
    {

        // The store response carries only the one-byte reason and the reason info text.
        CAPFReasonIE reasonIE  = new CAPFReasonIE( reason, (short)1);
        CAPFReasonInfoIE reasonInfoIE = new CAPFReasonInfoIE(reasonInfo.getBytes(), 
                                               (short)(reasonInfo.length()));
    
    
        // Built with the session id that the listener received in storeCertEv.
        CAPFClientStoreCertRes storeCertRes = new CAPFClientStoreCertRes(sessionID, reasonIE, reasonInfoIE);

        if(out.capfDebugTraceEnabled())
            out.capfDebugTrace(this + ".sendStoreCertRes: sending response[ sessionId=" + sessionID + " ]");
        try
        {
            sendMessage(storeCertRes);
        }
        catch(IOException ioe)
        {
            out.errorTrace(" sendStoreCertRes:  Got IOException while sending storeCertRes : " + ioe.toString());
            out.logException(ioe);
        }
    }

    /**
     * To send the fetchCertRes Response to the CAPF Server.  Application needs
     * to call this with proper sessionId, reason, reasonInfo &  certificate type, and certificates/certChain. 
     * This method will send the response to the server. 
     */
    public final void sendFetchCertRes(int sessionID, 
                                       byte reason, String reasonInfo,
                                       byte certificateType,
                                       X509Certificate[] certificates)
    {
        // The length starts at 1 and adds 2 plus the encoded size of each certificate. For
        // example, two certificates of 500 and 700 bytes give 1 + 502 + 702 = 1205. Totals above
        // 32767 wrap when cast to short, and an encoding failure leaves the sum at whatever it had
        // reached.
        short totalEncodedCertLen=1;
        try
        {
            for(int i=0; i < certificates.length; i++)
                totalEncodedCertLen = (short) (totalEncodedCertLen + 2 +
                    (short)certificates[i].getEncoded().length);
        }
        catch( CertificateEncodingException ce )
        {
            out.errorTrace(this + ".sendFetchCertRes : Got Certificate Encoding Exception : " 
                                     + ce.toString());
            out.logException(ce);
        }


        CAPFReasonIE reasonIE  = new CAPFReasonIE( reason, (short)1);
        CAPFReasonInfoIE reasonInfoIE = new CAPFReasonInfoIE(reasonInfo.getBytes(), 
                                                            (short)(reasonInfo.length()));
    
        // The certificate type is a one-byte field, so its length is fixed at 1.
        CAPFCertificateTypeIE certificateTypeIE = new CAPFCertificateTypeIE( certificateType,
                                                                             (short)1);
        // The certificate field gets the whole array and the total computed above, so both must
        // describe the same certificates.
        CAPFCertificateIE certificateIE = new CAPFCertificateIE(certificates, totalEncodedCertLen);


        // The fields are passed in the order reason, reason info, type and certificates.
        CAPFClientFetchCertRes fetchCertRes = new CAPFClientFetchCertRes(sessionID, reasonIE,
                    reasonInfoIE, certificateTypeIE, certificateIE);

        if(out.capfDebugTraceEnabled())
            out.capfDebugTrace(this + ".sendFetchCertRes: sending response[ sessionId=" + sessionID + " ]");
        try
        {
            sendMessage(fetchCertRes);
        }
        catch(IOException ioe)
        {
            out.errorTrace(this + ".sendFetchCertRes : Got IOException while sending fetchCertRes : " + ioe.toString());
            out.logException(ioe);
        }
    }

    /**
     * To send the delCertRes to the CAPF Server.  Application needs
     * to call this with proper sessionId, issuer name, serial number, reason & reasonInfo. 
     * This method will send the response to the server. 
     */
    public final void sendDelCertRes(int sessionID, 
                                     byte[] issuerNameDER, byte[] serialNumberDER,
                                     byte reason, String reasonInfo)
    {
        //get the length of the DER encoded Bytes and set the tlv values
        short issuerNameLength=0;
        short serialNumberLength=0;
    
        // A null issuer or serial counts as length 0 and is still passed on to the certificate ID
        // field.
        if( issuerNameDER != null)
            issuerNameLength = (short) issuerNameDER.length;
        if( serialNumberDER != null)
            serialNumberLength = (short) serialNumberDER.length;
        // The total adds 2 and 1 to the two encoded lengths. For example, a 90-byte issuer and a
        // 16-byte serial give 2 + 90 + 1 + 16 = 109.
        short totalLength = ( short) (2 + issuerNameLength + 1 + serialNumberLength);

        // The raw DER arrays go into the certificate ID field together with the total just
        // computed.
        CAPFCertificateIDIE certIDIE = new CAPFCertificateIDIE(issuerNameDER, serialNumberDER, totalLength);
        CAPFReasonIE reasonIE  = new CAPFReasonIE( reason, (short)1);
        CAPFReasonInfoIE reasonInfoIE = new CAPFReasonInfoIE(reasonInfo.getBytes(), 
                                               (short)(reasonInfo.length()));
    
    
        // The certificate ID field comes before the reason fields in the delete response.
        CAPFClientDeleteCertRes delCertRes = 
                new CAPFClientDeleteCertRes(sessionID, certIDIE, reasonIE, reasonInfoIE);

        if(out.capfDebugTraceEnabled())
            out.capfDebugTrace(this + ".sendDelCertRes: sending response[ sessionId=" + sessionID + " ]");
        try
        {
          sendMessage(delCertRes);
        }
        catch(IOException ioe)
        {
            out.errorTrace(this + ".sendDelCertRes : Got IOException while sending delCertRes : " 
                             + ioe.toString());
            out.logException(ioe);
        }
    }

    /**
     * To send the abortProcRes to the CAPF Server.  Application needs
     * to call this with proper sessionId. 
     * This method will send the response to the server. 
     */
    public final void sendAbortProcRes(int sessionID)
    {

        // The abort response carries only the session id and no other fields.
        CAPFClientAbortProcRes abortProcRes = 
                new CAPFClientAbortProcRes(sessionID);

        if(out.capfDebugTraceEnabled())
            out.capfDebugTrace(this + ".sendAbortProcRes: sending response[ sessionId=" + sessionID + " ]");
        try
        {
          sendMessage(abortProcRes);
        }
        catch(IOException ioe)
        {
            out.errorTrace(this + ".sendAbortProcRes : Got IOException while sending abortProcRes : " 
                              + ioe.toString());
            out.logException(ioe);
        }
    }

    /**
     * To send the statusRes to the CAPF Server.  Application needs
     * to call this with proper sessionId, reason, reasonInfo. 
     * This method will send the response to the server. 
     */
    public final void sendStatusRes(int sessionID, byte reason, String reasonInfo)
    {
        // The status answer uses the same reason and reason-info fields as the other responses.
        CAPFReasonIE reasonIE = new CAPFReasonIE(reason, (short)1);
        CAPFReasonInfoIE reasonInfoIE = new CAPFReasonInfoIE(reasonInfo.getBytes(), 
                                                                 (short)(reasonInfo.length()));
        // Built with the session id that the listener received in statusEnquiryEv.
        CAPFClientStatusEnquiryRes statusRes = 
                new CAPFClientStatusEnquiryRes(sessionID, reasonIE, reasonInfoIE);

        if(out.capfDebugTraceEnabled())
            out.capfDebugTrace(this + ".sendStatusRes: sending response[ sessionId=" + sessionID + " ]");
        try
        {
          sendMessage(statusRes);
        }
        catch(IOException ioe)
        {
            out.errorTrace(this + ".sendStatusRes : Got IOException while sending statusRes : " 
                              + ioe.toString());
            out.logException(ioe);
        }
    }

    //////////////////////////////////////////////////////
    //  Inner Classes

    // Thread that takes the messages from the messageQueue 
    //   and hands them to handleMessageFromQueue
    final class CAPFEventHandlerThread extends Thread
    {
        /**
         * Makes shutdown act at most as far as take() allows, so a repeated shutdown call does not
         * interrupt the thread again.
         */
        final CAPFToken stopToken;
        /**
         * Checked by run on every pass; shutdown clears it to end the loop.
         */
        boolean running;
        String threadName;
        /**
         * Holds the queue passed in by connect, which is the manager's shared messageQueue.
         */
        CAPFMessageQueue messageQueue = null;


        CAPFEventHandlerThread(CAPFMessageQueue messageQueue)
        {
            stopToken = new CAPFToken();
            running = true;
            threadName = "CAPFEventHandlerThread";
            // The name appears in traces through toString and in sendMessage's trace of the
            // calling thread.
            this.setName(threadName);
            this.messageQueue = messageQueue;
        }
        
        public String toString()
        { 
            return threadName; 
        }

        public void run()
        {
            if(out.capfDebugTraceEnabled())
                out.capfDebugTrace(this + ".run  : starting up ..");

            // Loops while running and hands each available message to handleMessageFromQueue on
            // this thread, so every listener callback and any response it sends run here.
            while( running ) 
            {
                if( messageQueue.isAvailable() )
                {                 
                    // The result of get is cast to CAPFMessage before it is handed to
                    // handleMessageFromQueue.
                    handleMessageFromQueue( ((CAPFMessage)messageQueue.get()));
                }
            } //while

            if(out.capfDebugTraceEnabled())
                out.capfDebugTrace(this + ".run : exiting ..");
            
        }


        final void shutdown()
        {
            // Only the call whose take() succeeds goes on to stop the loop and interrupt the
            // thread.
            if( stopToken.take() )
            {
                // If the loop has already stopped, there is nothing left to stop or interrupt.
                if( running )
                {
                     if(out.capfDebugTraceEnabled())
                         out.capfDebugTrace(this + ".shutdown : shutting down..");
                     //stop running
                     running = false;
                     //wake it from its wait on an empty queue
                     if (this != Thread.currentThread())
                         interrupt();
                }
             }            

             if(out.capfDebugTraceEnabled())
                 out.capfDebugTrace(this + ".shutdown : finished shutting down");
        }
    } // end of CAPFEventHandlerThread

    ///////////
    // class for completing the TLS Handshake
    final class TLSHandShakeThread extends Thread
    {
      
        final SSLSocket socket;
        final Condition handshakeCondition;
        /**
         * Volatile so that connect, waiting on another thread, reads the value written before the
         * condition was set.
         */
        volatile boolean handshakeFailed = false;
        /**
         * Both paths in run clear this flag, so the loop body runs at most once.
         */
        boolean running;
        String threadName;


        /**
         * The socket must already have its protocols, suites and listener set, because run starts
         * the handshake right away.
         */
        TLSHandShakeThread(SSLSocket socket, Condition handshakeCondition)
        {
            running = true;
            threadName = "TLSHandShakeThread";
            this.setName(threadName);
            this.socket = socket;
            this.handshakeCondition = handshakeCondition;
        }
        
        public String toString()
        { 
            return threadName; 
        }

        public void run()
        {
            if(out.capfDebugTraceEnabled())
                out.capfDebugTrace(this + ".run  : starting up ..");

            // The loop performs a single attempt, because both success and failure clear running.
            while( running )
            {

                try
                {
                    // Blocks until the TLS handshake finishes or fails; connect waits on
                    // handshakeCondition for the result.
                    socket.startHandshake();

                    //Successfully finished the Handshake
                    running = false;
                }
                catch( Exception e)
                {
                    out.errorTrace(this + ".run : Caught Exception : " + e);
                    // The failure flag is set before the condition is signalled, so connect reads
                    // the right outcome once it wakes.
                    handshakeFailed = true;
                    running = false;
                }
            } //while

            //Handshake has completed or exited with error, notify the handshakeCondition 
            handshakeCondition.set();

            // Reached after the condition has been set on both success and failure.
            if(out.capfDebugTraceEnabled())
                out.capfDebugTrace(this + ".run : exiting ..");
            
        }

        /**
         * Only clears the running flag; a startHandshake call that is already blocked goes on
         * until it returns by itself.
         */
        final void shutdown()
        {
     
            // Once run has finished, running is already false and shutdown only writes its traces.
            if( running )
            {
                 if(out.capfDebugTraceEnabled())
                     out.capfDebugTrace(this + ".shutdown : shutting down..");
                 //stop running
                 running = false;
            }

            if(out.capfDebugTraceEnabled())
                 out.capfDebugTrace(this + ".shutdown : finished shutting down");
        }

    } // end of TLSHandShakeThread
} // End of CAPFClientMgrImpl
