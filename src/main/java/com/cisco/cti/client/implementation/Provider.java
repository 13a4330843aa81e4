package com.cisco.cti.client.implementation;

import com.cisco.ccm.security.CCMEncryption;
import com.cisco.ccm.security.IEncLogger;
import com.cisco.cti.client.CCNDeviceInfo;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CTITraceModule;
import com.cisco.cti.client.CtiClientProperties;
import com.cisco.cti.client.ICCNDevice;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.ICCNLineEvents;
import com.cisco.cti.client.ICCNProvider;
import com.cisco.cti.client.ICCNProviderEvents;
import com.cisco.cti.client.MediaDeviceConfigInfo;
import com.cisco.cti.client.OutOfServiceException;
import com.cisco.cti.client.TimeoutException;
import com.cisco.cti.protocol.DNInfo;
import com.cisco.cti.protocol.DeviceGetConfigInfoRequest;
import com.cisco.cti.protocol.DeviceGetConfigInfoResponse;
import com.cisco.cti.protocol.DeviceInfo;
import com.cisco.cti.protocol.DeviceRegisteredEvent;
import com.cisco.cti.protocol.DeviceUnregisteredEvent;
import com.cisco.cti.protocol.Event;
import com.cisco.cti.protocol.FailureResponse;
import com.cisco.cti.protocol.GetDeviceInfoCloseRequest;
import com.cisco.cti.protocol.GetDeviceInfoCloseResponse;
import com.cisco.cti.protocol.GetDeviceInfoFetchRequest;
import com.cisco.cti.protocol.GetDeviceInfoFetchResponse;
import com.cisco.cti.protocol.GetMonitorDNCloseRequest;
import com.cisco.cti.protocol.GetMonitorDNCloseResponse;
import com.cisco.cti.protocol.GetMonitorDNFetchRequest;
import com.cisco.cti.protocol.GetMonitorDNFetchResponse;
import com.cisco.cti.protocol.GetSingleDeviceInfoRequest;
import com.cisco.cti.protocol.GetSingleDeviceInfoResponse;
import com.cisco.cti.protocol.Heartbeat;
import com.cisco.cti.protocol.Message;
import com.cisco.cti.protocol.MessageInputStream;
import com.cisco.cti.protocol.MessageOutputStream;
import com.cisco.cti.protocol.ProviderAllocateGlobalCallHandleRequest;
import com.cisco.cti.protocol.ProviderAllocateGlobalCallHandleResponse;
import com.cisco.cti.protocol.ProviderCallParkDNChangedEvent;
import com.cisco.cti.protocol.ProviderCapabilitiesInfo;
import com.cisco.cti.protocol.ProviderCloseRequest;
import com.cisco.cti.protocol.ProviderCloseResponse;
import com.cisco.cti.protocol.ProviderClosedEvent;
import com.cisco.cti.protocol.ProviderDeviceAcquireRequest;
import com.cisco.cti.protocol.ProviderDeviceAcquireResponse;
import com.cisco.cti.protocol.ProviderDeviceDeAcquireRequest;
import com.cisco.cti.protocol.ProviderDeviceDeAcquireResponse;
import com.cisco.cti.protocol.ProviderDeviceDeAcquiredEvent;
import com.cisco.cti.protocol.ProviderEvent;
import com.cisco.cti.protocol.ProviderEventFilter;
import com.cisco.cti.protocol.ProviderFeatureActivatedEvent;
import com.cisco.cti.protocol.ProviderFeatureActivationUnRegisteredEvent;
import com.cisco.cti.protocol.ProviderGetCapabilitiesRequest;
import com.cisco.cti.protocol.ProviderGetCapabilitiesResponse;
import com.cisco.cti.protocol.ProviderGetDeviceInfoRequest;
import com.cisco.cti.protocol.ProviderGetDeviceInfoResponse;
import com.cisco.cti.protocol.ProviderGetMonitorDNInfoRequest;
import com.cisco.cti.protocol.ProviderGetMonitorDNInfoResponse;
import com.cisco.cti.protocol.ProviderOpenCompletedEvent;
import com.cisco.cti.protocol.ProviderOpenRequest;
import com.cisco.cti.protocol.ProviderOpenResponse;
import com.cisco.cti.protocol.ProviderOutOfServiceEvent;
import com.cisco.cti.protocol.ProviderRegisterFeatureActivationRequest;
import com.cisco.cti.protocol.ProviderRegisterFeatureActivationResponse;
import com.cisco.cti.protocol.ProviderUserChangedEvent;
import com.cisco.cti.protocol.Request;
import com.cisco.cti.protocol.Response;
import com.cisco.cti.protocol.jvmDiagnosticClass;
import com.cisco.cti.util.Condition;
import com.cisco.cti.util.PartitionDN;
import com.cisco.cti.util.SequenceFactory;
import com.cisco.cti.util.ThrowableHandler;
import com.cisco.cti.util.Token;
import com.cisco.cti.util.VectorLight;
import com.cisco.cti.util.Version;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Client side CTI provider: connects to a CTI manager and keeps track of
 * devices, lines, calls and park DNs.
 */
public class Provider extends MessageHandler implements ICCNProvider, CallOwner, IEncLogger
{
    /**
     * Token taken once when the provider shuts down.
     */
    private Token shutdownToken;

    /**
     * Token taken once when the current session ends.
     */
    private Token parkDnsToken = new Token();

    /**
     * Set once the provider has been shut down.
     */
    private boolean deviceActivated;

    /**
     * List of servers in Call Manager cluster that can service CTI requests.
     */
    private String[] serverAddresses;

    /**
     * Server names as configured.
     */
    private String serverName;
    
    /**
     * Currently connected Call Manager.
     */
    private String currentServer;

    /**
     * AppLogin value.
     */
    private String login;

    /**
     * Encrypted password.
     */
    private byte[] encryptedPassword;

    /**
     * Socket connected to the CTI manager.
     */
    private Socket socket;

    /**
     * Thread reading messages from the server.
     */
    private ReceiveThread receiveThread;

    /**
     * Thread delivering events.
     */
    private Provider$EventThread eventThread;

    /**
     * Heartbeat send thread.
     */
    private Provider$HeartbeatSendThread heartbeatSendThread;

    /**
     * Heartbeat receive thread.
     */
    private Provider$HeartbeatReceiveThread heartbeatReceiveThread;

    /**
     * DeviceLine Update Thread. 
     */
    private Provider$DeviceLineUpdateThread deviceLineUpdateThread;

    /**
     * Thread that retries opening the provider.
     */
    private Provider$ProviderRetryThread retryThread;

    /**
     * Table of pending responses.
     */
    private ResponseTable responseTable;

    /**
     * Message Output Stream for the provider.
     */
    private MessageOutputStream outputStream;

    /**
     * Provider events.
     */
    private ICCNProviderEvents providerEvents;

    /**
     * Device map.
     */
    private DeviceMap deviceMap;

    /**
     * Line Map.
     */
    private LineMap lineMap;

    /**
     * Line Events for ParkDn.
     */
    private ICCNLineEvents parkDnObserver;

    /**
     * ParkDns map. 
     */
    private Hashtable parkDnMap;

    /**
     * Call Map. 
     */
    private CallMap callMap;

    /**
     * wakeup Enable. 
     */
    private final boolean wakeupEnabled;

    /**
     * wakeup Interval. 
     */
    private final long wakeupInterval;

    /**
     * QueueStat Enable. 
     */    
    private final boolean queueStatsEnabled;

    /**
     * Queue threshold size. 
     */
    private final int queueSizeThreshold;

    /**
     * CallBack Guard Enabled. 
     */
    private boolean callbackGuardEnabled;

    /**
     * Provider Sequence factory. 
     */
    private SequenceFactory sequenceFactory = new SequenceFactory();

    /**
     * Request time out limit. 
     */
    private final long requestTimeout;

    /**
     * Open Request time out limit. 
     */
    private final long openRequestTimeout;

    /**
     * CallingPartyInfo. 
     */
    private String callingParty;

    /**
     * Appinfo.
     */
    private String appInfo = null;

    /**
     * CM assigned application id.
     */
    private int assignedAppID;

    /**
     * Provider retry interval in seconds.
     */
    private final int retryInterval;

    /**
     * Client desired server heartbeat time.
     */
    private final int clientHeartbeat;

    /**
     * Interval at which the server sends heartbeats.
     */
    private int serverHeartbeat;

    /**
     * Expected client heartbeat time.
     */
    private int expectedClientHeartbeat;

    /**
     * First time Provider.Open is invoked.
     */
    private boolean firstOpen = true;

    /**
     * Connected to a server.
     */
    private boolean connected = false;

    /**
     * Provider is in service.
     */
    private boolean inService = false;

    /**
     * Open completed.
     */
    private Condition openCompleted;

    /**
     * ProviderOpenCompletedEvent. 
     */
    private ProviderOpenCompletedEvent openCompletedEvent = null;

    /**
     * Provider CapabilitiesInfo. 
     */
    private ProviderCapabilitiesInfo capabilities;

    /**
     * Provider can control any device.
     */
    private boolean ctiControl;

    /**
     * Character table; not read in this class.
     */
    private static final char[] charTable = "ocsiCsuisleS".toCharArray();

    /**
     * Provider prefix id. 
     */
    private final String idPrefix;

    /**
     * Provider id. 
     */
    private String providerID;

    /**
     * Provider trace name. 
     */
    private String traceName;

    /**
     * Cti provider id. 
     */
    private int ctiProviderID;

    /**
     * Provider id sequence. 
     */
    private static SequenceFactory idSequence = new SequenceFactory(1);

    /**
     * Monitor ParkDn flag. 
     */
    private boolean monitorParkDNs;

    /**
     * Call Manager Version. 
     */
    private String callManagerVersion = "";

    /**
     * Application priority.
     */
    private int applicationPriority;

    /**
     * Link down alarm mnemonic.
     */
    private final String deviceInfoName;

    /**
     * Link up alarm mnemonic.
     */
    private final String deviceName;

    /**
     * Queue size alarm mnemonic.
     */
    private final String deviceRegisteredName;

    /**
     * Alarm parameter name.
     */
    private final String deviceTypeName;

    /**
     * CAPF server.
     */
    private String capfServer;

    /**
     * TFTP server.
     */
    private String tftpServer;

    /**
     * certificate Path. 
     */
    private String certificatePath;

    /**
     * Connect to CM using SSL sockets. 
     */
    private boolean secureConnection;

    /**
     * Provider instance ID.  Using for certificate verification.
     */
    private String instanceID;

    /**
     * Shared Line Lock Object.
     */
    private Object sharedlineLock = new Object();

    /**
     * Device types. 
     */
    private static final int[] deviceTypes =
        {20, 2, 1, 5, 6, 7, 8, 12, 10, 72, 73, 20000, 20001, 20002, 20003};

    CTITraceModule traceModule;

    /**
     * Wellknown server port for non-secure connections to CM. 
     */
    public static final int WELL_KNOWN_SERVER_PORT = 2748;

    /**
     * Wellknown server port for secure connections to CM. 
     */
    public static final int WELL_KNONW_TLS_SERVER_PORT = 2749;

    /**
     * Whether the provider may modify the calling party.
     */
    private boolean modifyCallingPartyCapability;

    /**
     * Bit mask of capability changes:
     * 0x10 can control any device, 0x20 calling party modification, 0x40 park DN monitoring.
     */
    private int capabilityChanges = 0;

    /**
     * Reset to zero after every successful write.
     */
    int sendCount;

    /**
     * Current Server to be used to establish connection.
     */
    private int serverIndex = 0;

    /**
     * Used to get and set the object sharedlineLock.
     * @return Object The sharelineLock.
     */
    public Object getSharedlineLock()
    {
        return sharedlineLock;
    }

    /**
     * Used to set the tlsID. 
     * @param tlsID The TLS ID.
     */
    public void setInstanceID(String tlsID)
    {
        instanceID = tlsID;
    }

    /**
     * Used to get the tlsID.
     * @return String The tlsID.
     */
    public String getInstanceID()
    {
        return (instanceID);
    }

    /**
     * Used to set the TFTPServer.
     * @param tftpServer TFTPServer.
     */
    public void setTFTPServer(String tftpServer)
    {
        this.tftpServer = tftpServer;
    }

    /**
     * Used to get the TFTPServer.
     * @return String the TFTPServer.
     */
    public String getTFTPServer()
    {
        return (this.tftpServer);
    }

    /**
     * Used to set the CAPF Server.
     * @param cafpServer  CAPF Server.
     */
    public void setCAPFServer(String cafpServer)
    {
        this.capfServer = cafpServer;
    }

    /**
     * Used to get the CAPF Server.
     * @return String the CAPF Server.
     */
    public String getCAPFServer()
    {
        return (capfServer);
    }

    /**
     * Used to set the certificate path.
     * @param certificatePath Certificate path is set.
     */
    public void setCertificatePath(String certificatePath)
    {
        this.certificatePath = certificatePath;
    }

    /**
     * Used to get the certificate path.
     * @return String the certificate path.
     */
    public String getCertificatePath()
    {
        return (certificatePath);
    }

    /**
     * Used to set the security option.
     * @param securityMode security option true/false.
     */
    public void setSecurityOptions(boolean securityMode)
    {
        this.secureConnection = securityMode;
    }

    /**
     * Used to get the security option true/false.
     * @return boolean the secureConnection
     */
    public boolean getSecurityOptions()
    {
        return (secureConnection);
    }

    /**
     * Used to display the trace name.
     * @return Return the traceName.
     */
    public final String toString()
    {
        return ("(" + traceName + ")");
    }

    /**
     * Used to get the provider ID.
     * @return String the providerID.
     */
    public String getProviderID()
    {
        return (providerID);
    }

    /**
     * Used to get the CTI provider ID.
     * @return int the CTI provider ID.
     */
    public int getCTIProviderID()
    {
        return (ctiProviderID);
    }

    /**
     * Used to get the Call Manager Version.
     * @return String CallManagerVersion.
     */
    public String getCallManagerVersion()
    {
        return (callManagerVersion);
    }

    /**
     * Used to get the Trace Module instance.
     * @return traceModule.
     */
    public final CTITraceModule getTraceModule()
    {
        return traceModule;
    }

    /*
     * @param str String message to be logged.
     */
    public void fatal(String str)
    {
        traceModule.errorTrace(toString() + " Provider.fatal(" + str + ")");
    }

    /*
     * @param str String message to be logged.
     */
    public void info(String str)
    {
        if (traceModule.ctiDebugTraceEnabled())
        {
            traceModule.ctiImplDebugTrace(toString() + " Provider.info(" + str + ")");
        }
    }

    /*
     * @param str String message to be logged.
     */
    public void debug(String str)
    {
        if (traceModule.ctiImplDebugTraceEnabled())
        {
            traceModule.ctiImplDebugTrace(toString() + " Provider.debug(" + str + ")");
        }
    }

    /*
     * Construct a provider object.
     * @param traceModule The object to get the client properties.
     * @throws CCNException on any error.
     */
    public Provider(CTITraceModule traceModule) throws CCNException
    {
        idPrefix = "P" + idSequence.getSequenceNumber() + "-";
        providerID = idPrefix;
        traceName = idPrefix;

        if (traceModule == null)
        {
            throw new CCNException(-1879048192);
        }
        else
        {
            if (this.traceModule == null)
            {
                this.traceModule = traceModule;
                this.traceModule.setTraceSettings(traceModule.getCtiClientProperties());
            }
        }

        CtiClientProperties pps = this.traceModule.getCtiClientProperties();
        deviceInfoName = pps.getLinkDownAlarmMnemonic();
        deviceName = pps.getLinkUpAlarmMnemonic();
        deviceRegisteredName = pps.getQueueSizeAlarmMnemonic();
        deviceTypeName = pps.getAlarmParamName();

        traceModule.miscDebugTrace(toString() + " started preloading classes");
        preloadClasses();
        traceModule.miscDebugTrace(toString() + " finished preloading classes");

        callingParty = "UNCONNECTED";
        wakeupEnabled = pps.getPeriodicWakeupEnabled();
        wakeupInterval = pps.getPeriodicWakeupInterval();
        queueStatsEnabled = pps.getQueueStatsEnabled();
        queueSizeThreshold = pps.getQueueSizeThreshold();

        retryInterval = pps.getProviderRetryInterval();
        clientHeartbeat = pps.getDesiredServerHeartbeatInterval();
        requestTimeout = pps.getCtiRequestTimeout() * 1000;
        openRequestTimeout = pps.getProviderOpenRequestTimeout() * 1000;
        assignedAppID = pps.getCMAssignedApplicationID();
        applicationPriority = pps.getApplicationPriority();

        if (this.traceModule.ctiDebugTraceEnabled())
        {
            this.traceModule.ctiDebugTrace(toString() + " JVM Field Order is  " + jvmDiagnosticClass.getSignature());
            this.traceModule.ctiDebugTrace(
                toString() + " EventThread wakeups are "
                + (wakeupEnabled ? "enabled and set to " + wakeupInterval + " milliseconds" : "disabled"));
            this.traceModule.ctiDebugTrace(
                toString() + " EventThread queue statistics are " + (queueStatsEnabled ? "enabled" : "disabled"));
            this.traceModule.ctiDebugTrace(toString() + " EventThread queue size threshold is " + queueSizeThreshold);
            this.traceModule.ctiDebugTrace(
                toString() + " Provider retry interval is set to  " + retryInterval + " seconds");
            this.traceModule.ctiDebugTrace(
                toString() + " Client desired server heartbeat time is set to " + clientHeartbeat + " seconds");
            this.traceModule.ctiDebugTrace(
                toString() + " CTI request timeout is is set to " + pps.getCtiRequestTimeout() + " seconds");
            this.traceModule.ctiDebugTrace(
                toString() + " Provider open request timeout is set to "
                + pps.getProviderOpenRequestTimeout() + " seconds");
            this.traceModule.ctiDebugTrace(
                toString() + " Provider priority is set to " + pps.getApplicationPriority());
        }
    }

    /**
     * Renews the session token when a session starts.
     * @param session Session object.
     */
    public final void sessionStarted(Object session)
    {
        parkDnsToken = new Token();
    }

    /**
     * Returns the next global sequence number.
     * @return int Next global sequence number.
     */
    final int nextSequenceNumber()
    {
        return sequenceFactory.getSequenceNumber();
    }

    /**
     * Get the call.
     * @param globalCallMgrID The globalCallMgrID.
     * @param globalCallID The globalCallID.
     * @param deviceID The device ID.
     * @return Call The call found for the handle.
     */
    final Call createCall(int globalCallMgrID, int globalCallID, int deviceID)
    {
        return (callMap.getCall(new CallHandle(globalCallMgrID, globalCallID, deviceID)));
    }

    /**
     * Utility method to log Throwables.
     * @param t The thrown object to be traced.
     */
    final void logThrowable(Throwable t)
    {
        ThrowableHandler.check(toString(), t, traceModule.ctiImplDebug);

        if (traceModule.ctiImplDebugTraceEnabled())
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PrintWriter writer = new PrintWriter(out);
            t.printStackTrace(writer);
            writer.close();
            traceModule.ctiImplDebugTrace(toString() + " caught " + t + "\n" + new String(out.toByteArray()));
        }
    }

    /**
     * Callback invoked by MessageInputStream for each message received.
     * @param session Session object.
     * @param message Message object.
     */
    public final void handleMessage(Object session, Message message)
    {
        if (heartbeatReceiveThread != null)
        {
            heartbeatReceiveThread.resetWakeupTimer();
        }

        if (message instanceof Response)
        {
            if (traceModule.protocolDebugTraceEnabled())
            {
                traceModule.protocolDebugTrace(toString() + " received Response: " + message);
            }
            responseTable.deliverResponse((Response)message);
        }
        else if (message instanceof Event)
        {
            if (traceModule.protocolDebugTraceEnabled())
            {
                traceModule.protocolDebugTrace(toString() + " received Event: " + message);
            }
            eventThread.sendMessage(message);
        }
        else if (message instanceof Heartbeat)
        {
            if (traceModule.protocolDebugTraceEnabled())
            {
                traceModule.protocolDebugTrace(toString() + " received server Heartbeat: " + message);
            }
        }
        else
        {
            if (traceModule.protocolDebugTraceEnabled())
            {
                traceModule.protocolDebugTrace(toString() + " received unknown message: " + message);
            }
        }
    }

    /**
     * Terminates the session and starts retrying, unless the provider is shutting down: then
     * completeShutdown closes the connections itself.
     * @param session Session object.
     */
    public final void sessionEnded(Object session)
    {
        connected = false;
        inService = false;

        if (!deviceActivated && parkDnsToken.take())
        {
            if (responseTable != null)
            {
                responseTable.terminate();
            }

            closeConnections();
            traceModule.sendErrorAlarm(deviceInfoName, deviceTypeName, appInfo);

            if (retryThread != null)
            {
                retryThread.startRetrying();
            }
        }
    }

    /**
     * Writes a request to CM after registering its sequence number as awaiting a response.
     * If the write fails, an OutOfServiceException is thrown.
     * @param request Provider request objects.
     * @throws CCNException on any error.
     * @return int at the end return request's sequence number.
     */
    final int sendRequest(Request request) throws CCNException
    {
        if (!deviceActivated && connected)
        {
            try
            {
                responseTable.registerWaitingRequest(request.sequenceNumber);
                writeMessage(request);
            }
            catch (Throwable t)
            {
                ThrowableHandler.check(toString(), t, traceModule.ctiImplDebug);
                throw (new OutOfServiceException(t.toString()));
            }

            return request.sequenceNumber;
        }

        throw (new OutOfServiceException());
    }

    /**
     * Writes a request to CM after registering its sequence number.
     * If the write fails, an OutOfServiceException is thrown.
     * @param request DeviceRequest object.
     * @throws CCNException on any error.
     */
    final void sendRequestAsync(Request request) throws CCNException
    {
        if (!deviceActivated && connected)
        {
            try
            {
                responseTable.registerRequest(request.sequenceNumber);
                writeMessage(request);
            }
            catch (Throwable t)
            {
                ThrowableHandler.check(toString(), t, traceModule.ctiImplDebug);
                throw (new OutOfServiceException(t.toString()));
            }
        }
        else
        {
            throw (new OutOfServiceException());
        }
    }

    /**
     * Utility method to write a message to the server.
     * @param message Message object to write.
     * @throws IOException on any I/O errors.
     */
    final void writeMessage(Message message) throws IOException
    {
        if (traceModule.protocolDebugTraceEnabled())
        {
            traceModule.protocolDebugTrace(
                toString() + " [" + Thread.currentThread().getName() + "]" + " sending: " + message);
        }

        try
        {
            outputStream.write(message);
            /*
             * This write to the stream will make sure that the message is sent across the stream.
             */
            outputStream.flush();
            sendCount = 0;

        }
        catch (IOException ie)
        {
            throw new java.io.IOException();
        }
    }

    /**
     * Utility method to block until the specified success response is received.
     * @param seq The seq the next global sequence number.
     * @param responseClassRequired The responseClassRequired object.
     * @throws CCNException on any error.
     * @return Object at the end, returns requested success response object.
     */
    final Object awaitResponse(int seq, Class responseClassRequired) throws CCNException
    {
        return receiveResponse(seq, responseClassRequired, requestTimeout);
    }

    /**
     * Wait for and return the response with sequence number seq.
     * @param seq the next global sequence number.
     * @param responseClassRequired responseClassRequired object.
     * @param timeout timeout limit.
     * @throws CCNException on any error.
     * @return Response object.
     */
    private final Object receiveResponse(int seq, Class responseClassRequired, long timeout) throws CCNException
    {
        Response response = responseTable.awaitResponse(seq, timeout);

        if (response == null)
        {
            if (traceModule.ctiImplDebugTraceEnabled())
            {
                traceModule.ctiImplDebugTrace(
                    toString() + " receiveResponse: timed out waiting " + timeout
                    + " milliseconds for " + responseClassRequired.getName()
                    + " sequenceNumber= " + seq);
            }
            throw (new TimeoutException());
        }

        if (!response.getClass().equals(responseClassRequired))
        {
            if (response instanceof FailureResponse)
            {
                FailureResponse failureResponse = (FailureResponse)response;

                if (failureResponse.result <= -2147023169
                    && failureResponse.result >= -2147023175)
                {
                    completeShutdown();
                }
                else if (failureResponse.result == -1914896383)
                {
                    throw (new OutOfServiceException());
                }
                throw (new CCNException(failureResponse.result, failureResponse.description));
            }
            else
            {
                if (traceModule.ctiImplDebugTraceEnabled())
                {
                    traceModule.ctiImplDebugTrace(
                        toString() + " receiveResponse: expected response of type " + responseClassRequired.getName() + ", got response "
                        + response);
                }
                throw (new CCNException(-559038737, "expected " + responseClassRequired.getName() + ", got " + response));
            }
        }

        return (response);
    }

    /**
     * Close all the connections and their associated threads.
     */
    private final void closeConnections()
    {
        try
        {
            if (receiveThread != null)
            {
                receiveThread.shutdown();
            }
        }
        catch (Throwable t)
        {
            ThrowableHandler.check(toString(), t, traceModule.ctiImplDebug);
        }
        finally
        {
            receiveThread = null;
        }

        try
        {
            if (eventThread != null)
            {
                eventThread.shutdown();
            }
        }
        catch (Throwable t)
        {
            ThrowableHandler.check(toString(), t, traceModule.ctiImplDebug);
        }
        finally
        {
            eventThread = null;
        }

        try
        {
            if (heartbeatSendThread != null)
            {
                heartbeatSendThread.shutdown();
            }
        }
        catch (Throwable t)
        {
            ThrowableHandler.check(toString(), t, traceModule.ctiImplDebug);
        }
        finally
        {
            heartbeatSendThread = null;
        }

        try
        {
            if (heartbeatReceiveThread != null)
            {
                heartbeatReceiveThread.shutdown();
            }
        }
        catch (Throwable t)
        {
            ThrowableHandler.check(toString(), t, traceModule.ctiImplDebug);
        }
        finally
        {
            heartbeatReceiveThread = null;
        }

        try
        {
            if (deviceLineUpdateThread != null)
            {
                deviceLineUpdateThread.shutdown();
            }
        }
        catch (Throwable t)
        {
            ThrowableHandler.check(toString(), t, traceModule.ctiImplDebug);
        }
        finally
        {
            deviceLineUpdateThread = null;
        }

        try
        {
            if (outputStream != null)
            {
                outputStream.close();
            }
        }
        catch (Throwable t)
        {
            ThrowableHandler.check(toString(), t, traceModule.ctiImplDebug);
        }
        finally
        {
            outputStream = null;
        }

        try
        {
            if (socket != null)
            {
                socket.close();
            }
        }
        catch (Throwable t)
        {
            ThrowableHandler.check(toString(), t, traceModule.ctiImplDebug);
        }
        finally
        {
            socket = null;
        }
    }

    /**
     * Complete shutdown.
     */
    private final void completeShutdown()
    {
        if (shutdownToken.take())
        {
            if (traceModule.miscDebugTraceEnabled())
            {
                traceModule.miscDebugTrace(
                    toString() + " shutting down");
            }

            deviceActivated = true;

            try
            {
                if (retryThread != null)
                {
                    retryThread.shutdown();
                }
            }
            catch (Throwable t)
            {
                ThrowableHandler.check(toString(), t, traceModule.ctiImplDebug);
            }
            finally
            {
                retryThread = null;
            }

            closeConnections();

            if (traceModule.miscDebugTraceEnabled())
            {
                traceModule.miscDebugTrace(
                    toString() + " finished shutting down");
            }
        }
    }

    /**
     * <BR>Get the server name.
     * @return the server name.
     */
    public String getServerName()
    {
        return currentServer;
    }

    /**
     * Used to set the server name.
     * <BR>Comma separated list of CCN servers.
     * @param value sets the server name.
     */
    public void setServerName(String value)
    {
        serverName = value;
        callingParty = value + ":" + "UNCONNECTED";
        serverAddresses = splitServerNames(serverName);
    }

    /**
     * Use to split the CallManager string. 
     * @param serverList string containing list of Cm separated by comma.
     * @return String array containing individual callmanger.
     */
    private String[] splitServerNames(String serverList)
    {
        VectorLight list = new VectorLight();

        StringTokenizer tokens = new StringTokenizer(serverList, ",");

        while (tokens.hasMoreTokens())
        {
            list.addElement(tokens.nextToken().trim());
        }

        int length = list.size();
        String[] strings = new String[length];
        if (length > 0)
        {
            list.copyInto(strings);
        }

        return strings;
    }

    /**
     * Used to get the consecutive servers.
     * @return strServerName The next CallManager name.
     */
    private String nextServerName()
    {
        if (serverAddresses == null || serverAddresses.length == 0)
        {
            return null;
        }

        String strServerName = serverAddresses[serverIndex];

        if (serverAddresses.length > 1)
        {
            serverIndex = ++serverIndex % serverAddresses.length;
        }

        return strServerName;
    }

    /**
     * Get the login of the provider.
     * @return Login Application login ID.
     */
    public String getLogin()
    {
        return login;
    }

    /**
     * <BR>Set the login of the provider.
     * @param value the login value.
     */
    public void setLogin(String value)
    {
        login = value;
        providerID = idPrefix + login;
    }

    /**
     * Get the password.
     * @return password string.
     */
    public String getPassword()
    {
        return encryptedPassword.toString();
    }

    /**
     * Used to set the password.
     * @param password The password is set.
     */
    public void setPassword(String password)
    {
        if (password != null)
        {
            try
            {
                CCMEncryption safe = new CCMEncryption(this);
                encryptedPassword = safe.encryptPassword(password);
            }
            catch(Exception e)
            {
            }
        }
    }

    /**
     * <BR>Get appInfo value.
     * @return String appinfo string.
     */
    public String getAppInfo()
    {
        return appInfo;
    }

    /**
     * <BR>Used to set the Application Info.
     * @param value A String value to be used as the application info.
     */
    public void setAppInfo(String value)
    {
        if (appInfo == null)
        {
            if (traceModule.ctiImplDebugTraceEnabled())
            {
                traceModule.ctiImplDebugTrace(
                    toString() + " application did not set appinfo, creating default");
            }
        }
        else
        {
            if (traceModule.ctiImplDebugTraceEnabled())
            {
                traceModule.ctiImplDebugTrace(
                    toString() + " application supplied appinfo is " + value);
            }
        }

        appInfo = value;
    }

    /**
     * Open the provider, trying each configured server in turn, then start the retry thread.
     * @param cbObject The providers cb object.
     * @throws CCNException on any Error.
     */
    public synchronized void Open(ICCNProviderEvents cbObject) throws CCNException
    {
        traceName = providerID;

        if (traceModule.ctiImplDebugTraceEnabled())
        {
            traceModule.ctiImplDebugTrace(
                toString() + " Opening server \"" + serverName + "\""
                + " login \"" + login + "\"");

            traceModule.ctiImplDebugTrace(
                toString() + " ProviderID = " + getProviderID());
        }

        providerEvents = cbObject;
        deviceMap = new DeviceMap(this);
        lineMap = new LineMap();
        callMap = new CallMap();
        parkDnMap = new Hashtable();

        for (int i = 0; i < serverAddresses.length; i++)
        {
            try
            {
                tryOpen();
                break;
            }
            catch (CCNException ccnexp)
            {
                int hresult = ccnexp.getHResult();
                if (   hresult == -1932787632
                    || hresult == -1932787616
                    || hresult == -1932787617
                    || hresult == -1932787618
                    || hresult == -1932787595)
                {
                    throw ccnexp;
                }
                else if (hresult != -1932787515 && i == serverAddresses.length -1)
                {
                    throw ccnexp;
                }
            }
        }

        if (firstOpen)
        {
            firstOpen = false;
        }

        retryThread = new Provider$ProviderRetryThread(this, retryInterval);
        retryThread.start();
    }

    /**
     * Create a SSL Socket object.
     * @param host host name of the server.
     * @throws IOException on any error.
     * @return Socket The created SSL socket.
     */
    public final Socket createSSLSocket(String host) throws IOException
    {
        if (traceModule.ctiImplDebugTraceEnabled())
        {
            traceModule.ctiImplDebugTrace(
                toString() + "Provider.createSSLSocket: creating SSLSocket with UserName=" + login
                + " InstanceID=" + instanceID + " CAPFServer=" + capfServer + " certificatePath=" + certificatePath);
        }

        SSLSocketFactory sslFactory = null;
        SSLSocket sslSock = null;
        StringBuffer securityInstanceId = new StringBuffer();
        try
        {
            sslFactory = JTAPISSLSocketFactory.getFactoryInstance(
                certificatePath, capfServer, login, instanceID, securityInstanceId);
            if (traceModule.ctiImplDebugTraceEnabled())
            {
                traceModule.ctiImplDebugTrace(
                    toString() + securityInstanceId.toString());
            }
        }
        catch (Exception e)
        {
            traceModule.errorTrace(
                toString() + "privider.createSSLSocket : caught exception " + e);
            logThrowable(e);
            throw (e instanceof IOException) ? (IOException)e : new IOException(e.toString());
        }

        try
        {
            sslSock = (SSLSocket) sslFactory.createSocket(host, WELL_KNONW_TLS_SERVER_PORT);
            sslSock.addHandshakeCompletedListener(new JTAPITLSHandshakeCompletedListener(traceModule));
            sslSock.setEnabledProtocols(tlsProtocols(sslSock));
            sslSock.setNeedClientAuth(true);
            // starts handshaking
            sslSock.startHandshake();
        }
        catch (Exception e)
        {
            traceModule.errorTrace(
                toString() + "provider.createSSLSocket: " + "Caught exception while creating  socket" + e);
            logThrowable(e);
            if (sslSock != null)
            {
                try
                {
                    sslSock.close();
                }
                catch (IOException ioe)
                {
                }
            }
            throw (e instanceof IOException) ? (IOException)e : new IOException(e.toString());
        }
        return sslSock;
    }

    /**
     * Returns the platform's enabled TLS protocols, with TLSv1 added when supported.
     * @param sock The SSL socket.
     * @return String[] protocols to enable.
     */
    private static String[] tlsProtocols(SSLSocket sock)
    {
        String[] enabled = sock.getEnabledProtocols();
        for (int i = 0; i < enabled.length; i++)
        {
            if ("TLSv1".equals(enabled[i]))
            {
                return enabled;
            }
        }
        String[] supported = sock.getSupportedProtocols();
        for (int i = 0; i < supported.length; i++)
        {
            if ("TLSv1".equals(supported[i]))
            {
                String[] result = new String[enabled.length + 1];
                System.arraycopy(enabled, 0, result, 0, enabled.length);
                result[enabled.length] = "TLSv1";
                return result;
            }
        }
        return enabled;
    }

    /**
     * Try to open a connection to the next server.
     * @throws CCNException on any error.
     */
    public final synchronized void tryOpen() throws CCNException
    {
        try
        {
            shutdownToken = new Token();
            openCompleted = new Condition();
            deviceActivated = false;

            currentServer = nextServerName();
            InetAddress addr;
            addr = InetAddress.getByName(currentServer);
            addr.getHostName();

            if (secureConnection)
            {
                if (traceModule.ctiImplDebugTraceEnabled())
                {
                    traceModule.ctiImplDebugTrace(
                        toString() + " Trying to create TLS/SSL socket connection to " + currentServer);
                }
                socket = createSSLSocket(currentServer);
            }
            else
            {
                if (traceModule.ctiImplDebugTraceEnabled())
                {
                    traceModule.ctiImplDebugTrace(
                        toString() + " Trying to create normal socket connection to " + currentServer);
                }
                socket = new Socket(addr, WELL_KNOWN_SERVER_PORT);
            }

            socket.setTcpNoDelay(true);
            callingParty = currentServer + "(" + getAppInfo() + ")";

            if (traceModule.ctiImplDebugTraceEnabled())
            {
                traceModule.ctiImplDebugTrace(toString() + " connected");
            }

            traceName = idPrefix + currentServer;
            eventThread = new Provider$EventThread(this);
            eventThread.start();

            responseTable = new ResponseTable(this, traceModule.ctiImplDebug);
            receiveThread =
                new ReceiveThread(new MessageInputStream(socket.getInputStream()), this, this);

            outputStream = new MessageOutputStream(socket.getOutputStream());

            /*
             * This write to the stream will make sure that the above stream is created.
             */
            outputStream.flush();

            receiveThread.start();
            connected = true;

            Version version = new Version();
            String app = version.getVersionName() + version.toString();

            ProviderOpenRequest openRequest =
                new ProviderOpenRequest(nextSequenceNumber(), currentServer, app, login, encryptedPassword,
                    createEventFilter(), appInfo, clientHeartbeat, 0, assignedAppID, "CiscoJTAPI",
                    applicationPriority);

            ProviderOpenResponse openResponse =
                (ProviderOpenResponse)receiveResponse(
                    sendRequest(openRequest), ProviderOpenResponse.class, openRequestTimeout);

            serverHeartbeat = openResponse.serverHeartbeat;
            if (traceModule.ctiImplDebugTraceEnabled())
            {
                traceModule.ctiImplDebugTrace(
                    toString() + " Server response: will send server heartbeat every " + serverHeartbeat
                    + " seconds");
            }
            expectedClientHeartbeat = openResponse.clientHeartbeat;
            if (traceModule.ctiImplDebugTraceEnabled())
            {
                traceModule.ctiImplDebugTrace(
                    toString() + " Server response: expecting client heartbeat every " + expectedClientHeartbeat
                    + " seconds");
            }
            ctiProviderID = openResponse.providerId;

            heartbeatSendThread = new Provider$HeartbeatSendThread(this, expectedClientHeartbeat);
            heartbeatSendThread.start();
            heartbeatReceiveThread = new Provider$HeartbeatReceiveThread(this, serverHeartbeat);
            heartbeatReceiveThread.start();
            deviceLineUpdateThread = new Provider$DeviceLineUpdateThread(this);
            deviceLineUpdateThread.start();

            if (!openCompleted.waitTrue(openRequestTimeout))
            {
                throw new CCNException(-1932787711, "Timed Out while waiting for ProverOpenCompletedEvent");
            }
            if (openCompletedEvent.reason != 0)
            {
                throw new CCNException(openCompletedEvent.reason, openCompletedEvent.failureDescription);
            }
            callManagerVersion = openCompletedEvent.providerInfoString;
            traceModule.sendInfoAlarm(deviceName, deviceTypeName, appInfo);
            if (traceModule.ctiImplDebugTraceEnabled())
            {
                traceModule.ctiImplDebugTrace(
                    toString() + " connected to CTIManager version " + openCompletedEvent.providerInfoString);
            }

            ProviderGetCapabilitiesRequest capabilitiesRequest =
                new ProviderGetCapabilitiesRequest(nextSequenceNumber());
            ProviderGetCapabilitiesResponse capabilitiesResponse =
                (ProviderGetCapabilitiesResponse)awaitResponse(
                    sendRequest(capabilitiesRequest),
                        ProviderGetCapabilitiesResponse.class);

            capabilities = capabilitiesResponse.providerCapabilitiesInfo;

            int changes = 0;
            if (firstOpen)
            {
                ctiControl = capabilities.controlAnyDevice;
                monitorParkDNs = openCompletedEvent.bMonitorCallParkDNs;
                modifyCallingPartyCapability = capabilities.modifyCallingParty;
                if (traceModule.ctiImplDebugTraceEnabled())
                {
                    traceModule.ctiImplDebugTrace(
                        toString() + " CanControlAnyDevice: can control any device = " + ctiControl);
                    traceModule.ctiImplDebugTrace(
                        toString() + " MonitorParkDN:  can Park = " + monitorParkDNs);
                    traceModule.ctiImplDebugTrace(
                        toString() + " CallingPartyModification: can Modify CgPn = " + modifyCallingPartyCapability);
                }
            }
            else
            {
                changes = updateCapabilities();
            }

            loadDevices(firstOpen);

            // updateCapabilities already reloads park DNs when that privilege changed
            if (monitorParkDNs && (changes & 0x40) == 0)
            {
                loadParkDns();
            }
            if (parkDnObserver != null)
            {
                OpenParkDns(parkDnObserver);
            }

            inService = true;
            providerEvents.ProviderInService();

            if (!firstOpen)
            {
                if (!ctiControl && (changes & 0x10) != 0)
                {
                    handleSuperProviderRemoval();
                }
                reopenDevices();
            }
        }
        catch (Throwable t)
        {
            ThrowableHandler.check(toString(), t, traceModule.ctiImplDebug);

            if (t instanceof CCNException)
            {
                CCNException ccnEx = (CCNException)t;
                sessionEnded(this);
                if (ccnEx.getHResult() == -1932787515)
                {
                    if (traceModule.ctiImplDebugTraceEnabled())
                    {
                        traceModule.ctiImplDebugTrace(
                            toString() + " Provider.tryOpen () Failure " + t.toString());
                    }
                    throw new CCNException(-1932787515);
                }
                throw (CCNException)t;
            }
            else
            {
                throw new CCNException(-559038737, t.getMessage());
            }
        }
    }

    /**
     * Compares the latest capabilities with the cached ones, notifies the application of
     * changes and closes or reloads the park DNs when the park DN privilege changes.
     *
     * @return int bit mask of changed capabilities.
     */
    private int updateCapabilities()
    {
        capabilityChanges = 0;
        capabilityChanges |= capabilities.controlAnyDevice != ctiControl ? (1 << 4) : 0;
        capabilityChanges |= capabilities.modifyCallingParty != modifyCallingPartyCapability ? (1 << 5) : 0;
        capabilityChanges |= capabilities.monitorParkDN != monitorParkDNs ? (1 << 6) : 0;

        if (capabilityChanges != 0)
        {
            ctiControl = capabilities.controlAnyDevice;
            modifyCallingPartyCapability = capabilities.modifyCallingParty;
            monitorParkDNs = capabilities.monitorParkDN;

            ProviderCapability providerCapability =
                new ProviderCapability(
                    capabilityChanges, ctiControl, monitorParkDNs, modifyCallingPartyCapability);

            fireProviderCapabilityChangedToApp(providerCapability);
        }

        if (traceModule.protocolDebugTraceEnabled())
        {
            traceModule.protocolDebugTrace(
                toString() + " SuperproviderPriviledge: can control any device = "
                + ctiControl);

            traceModule.protocolDebugTrace(
                toString() + " MonitorParkDN:  can Park = "
                + monitorParkDNs);

            traceModule.protocolDebugTrace(
                toString() + " CallingPartyModification: can Modify CgPn = " + modifyCallingPartyCapability);
        }

        if ((capabilityChanges & (1 << 4)) != 0)
        {
            if (traceModule.protocolDebugTraceEnabled())
            {
                traceModule.protocolDebugTrace(
                    toString() + "  : Can control any device privilege Changed");
            }
        }
        if ((capabilityChanges & (1 << 5)) != 0)
        {
            if (traceModule.protocolDebugTraceEnabled())
            {
                traceModule.protocolDebugTrace(
                    toString() + " Calling Party Modification priviledge Changed");
            }
        }

        if ((capabilityChanges & (1 << 6)) != 0)
        {
            if (traceModule.protocolDebugTraceEnabled())
            {
                traceModule.protocolDebugTrace(
                    toString() + " Monitor Park DN priviledge Changed");
            }
            if (!monitorParkDNs)
            {
                CloseParkDns();
            }
            else
            {
                try
                {
                    loadParkDns();
                }
                catch (Exception exp)
                {
                    if (traceModule.protocolDebugTraceEnabled())
                    {
                        traceModule.protocolDebugTrace(
                            toString() + " Received ProviderUserChangeNotifyEvent :  caught Exception while creating parkDN" + exp);
                    }
                }
            }
        }

        return capabilityChanges;
    }

    /**
     * Returns the boolean value of ctiControl. 
     * @return true/false canControlAnyDevice.
     */
    public boolean canControlAnyDevice()
    {
        return ctiControl;
    }

    /**
     * Returns the boolean value of monitorParkDNs. 
     * @return true/false canMonitorParkDNs.
     */
    public boolean canMonitorParkDNs()
    {
        return monitorParkDNs;
    }

    /**
     * Can Modify calling party name.
     * @return modifyCallingPartyCapability
     */
    public boolean canModifyCallingParty()
    {
        return modifyCallingPartyCapability;
    }

    /**
     * Opens all park DNs with the given callback interface.
     *
     * @param cbObject callback interface.
     */
    public void OpenParkDns(ICCNLineEvents cbObject)
    {
        if (cbObject != null)
        {
            ICCNLine parkDn;
            Enumeration parkDnEnum = null;

            parkDnObserver = cbObject;

	    try
	    {
	        parkDnEnum = EnumerateParkDns();
	    }
	    catch (Exception cce)
	    {
				if (traceModule.miscDebugTraceEnabled())
				{
        				traceModule.miscDebugTrace( 
						toString() + "Exception to enumerateParkDns in OpenParkDns");
				}
	    }
            int parkDns = 0;
            if (parkDnEnum != null)
            {
                while (parkDnEnum.hasMoreElements())
                {
                    parkDns++;
                    parkDn = (ICCNLine)parkDnEnum.nextElement();
                    if (parkDn != null)
                    {
			try
			{
                            parkDn.Open(cbObject);
			}
			catch (Exception cce)
			{
				if (traceModule.miscDebugTraceEnabled())
				{
        				traceModule.miscDebugTrace( 
                				toString() + " Exception when opening ParkDN " + parkDn.getName()
                				+ ":" + parkDn.getPartition());
    				}
			}
                        if (traceModule.miscDebugTraceEnabled())
                        {
                            traceModule.miscDebugTrace(
                                toString() + "Opened Park DN " + parkDn.getName()
                                + ":" + parkDn.getPartition());
                        }
                    }
                }
            }

            if (traceModule.miscDebugTraceEnabled())
            {
                traceModule.miscDebugTrace(
                    toString() + " Park Dn Opened = " + parkDns);
            }
        }
        else if (traceModule.miscDebugTraceEnabled())
        {
            traceModule.miscDebugTrace(
                toString() + " Ignoring OpenParkDns because of null observer");
        }
    }

    /**
     * Disassociates the line event callback objects associated with the park DNs. 
     */
    public void CloseParkDns()
    {
        ICCNLine parkDn;
        Enumeration parkDnEnum = null;

        parkDnObserver = null;
	try
	{
            parkDnEnum = EnumerateParkDns();
	}
        catch (Exception cce)
        {
		if (traceModule.miscDebugTraceEnabled())
		{
        		traceModule.miscDebugTrace( 
				toString() + "Exception to enumerateParkDns in CloseParkDns");
		}
        }
        if (parkDnEnum != null)
        {
            while (parkDnEnum.hasMoreElements())
            {
                parkDn = (ICCNLine)parkDnEnum.nextElement();
                if (parkDn != null)
                {
		    try
		    {
                        parkDn.Close();
		    }
		    catch (Exception cce)
		    {
			if (traceModule.miscDebugTraceEnabled())
			{
        			traceModule.miscDebugTrace( 
						toString() + " Exception when closing ParkDN " 
						+ parkDn.getName()
                                   		+ ":" + parkDn.getPartition());
			} 
		    }
                    if (traceModule.miscDebugTraceEnabled())
                    {
                        traceModule.miscDebugTrace(
                            toString() + " Park Dn Closed = "
                            + parkDn.getName() + ":" + parkDn.getPartition());
                    }
                }
            }
        }
    }

    /**
     * Used to enumerate and return a collection of ParkDNs.
     * @throws CCNException on any errors.
     * @return Enumeration of the keys of parkDnMap.
     */
    public Enumeration EnumerateParkDns() throws CCNException
    {
        if (parkDnMap == null)
        {
            throw new OutOfServiceException();
        }
        return (parkDnMap.keys());
    }

    /**
     * Fetch monitored DNs.
     * @throws CCNException on any error
     */
    private void loadParkDns() throws CCNException
    {
        GetMonitorDNFetchResponse fetchResponse;
        boolean moreToFetch = true;
        Hashtable staging = new Hashtable();

        parkDnMap.clear();
        ProviderGetMonitorDNInfoRequest getMonitorRequest =
            new ProviderGetMonitorDNInfoRequest(nextSequenceNumber(), 0);
        ProviderGetMonitorDNInfoResponse getMonitorResponse =
            (ProviderGetMonitorDNInfoResponse)awaitResponse(
                sendRequest(getMonitorRequest), ProviderGetMonitorDNInfoResponse.class);

        try
        {
            while (moreToFetch)
            {
                GetMonitorDNFetchRequest fetchRequest =
                    new GetMonitorDNFetchRequest(
                        nextSequenceNumber(), getMonitorResponse.monitorDNenumerationHandle, 100);

                fetchResponse =
                    (GetMonitorDNFetchResponse)awaitResponse(
                        sendRequest(fetchRequest), GetMonitorDNFetchResponse.class);
                moreToFetch = fetchResponse.more;
                if (fetchResponse.dninfo != null)
                {
                    if (traceModule.miscDebugTraceEnabled())
                    {
                        traceModule.miscDebugTrace(
                            toString() + " creating Park DNs =" + fetchResponse.dninfo.length);
                        for (int i = 0; i < fetchResponse.dninfo.length; i++)
                        {
                            traceModule.miscDebugTrace(
                                toString() + "ParkDn =" + fetchResponse.dninfo[i].name);
                        }
                    }
                    for (int i = 0; i < fetchResponse.dninfo.length; i++)
                    {
                        DNInfo dnInfo = fetchResponse.dninfo[i];
                        staging.put(new PartitionDN(dnInfo.name, dnInfo.partition), dnInfo);
                    }
                }
                else
                {
                    if (traceModule.miscDebugTraceEnabled())
                    {
                        traceModule.miscDebugTrace(
                            toString() + " No Park DNs Created");
                    }
                }
            }
        }
        finally
        {
            GetMonitorDNCloseResponse closeResponse =
                (GetMonitorDNCloseResponse)awaitResponse(
                    sendRequest(
                        new GetMonitorDNCloseRequest(
                            nextSequenceNumber(),
                                getMonitorResponse.monitorDNenumerationHandle)),
                                    GetMonitorDNCloseResponse.class);
        }

        Line newParkDn;
        Enumeration stagingEnum;
        PartitionDN partitionDN;

        stagingEnum = staging.keys();
        new Hashtable();

        Device parkDnDevice = new Device(this, "CtiParkDevice", 0, false, false);
        while (stagingEnum.hasMoreElements())
        {
            partitionDN = (PartitionDN)stagingEnum.nextElement();
            String name = partitionDN.getDN();
            String partition = partitionDN.getPartition();
            newParkDn = new Line(this, parkDnDevice, name, partition, false, true);
            parkDnMap.put(newParkDn, partitionDN);
        }
    }

    /**
     * Load devices.
     * @param firstOpen first time device is being opened.
     * @throws CCNException on any error.
     */
    private void loadDevices(boolean firstOpen) throws CCNException
    {
        boolean openTheDevice = !firstOpen;
        /*
         * Get the controlled devices.
         */
        Hashtable devices = fetchDevices(1);

        if (devices.size() > 0)
        {
            if (traceModule.miscDebugTraceEnabled())
            {
                traceModule.miscDebugTrace(
                    toString() + " creating controlled devices");
            }
        refreshDeviceMap(devices, openTheDevice, 1);
        }

        Hashtable hoteledDevices = fetchDevices(3);
        if (hoteledDevices.size() > 0)
        {
            if (traceModule.miscDebugTraceEnabled())
            {
                traceModule.miscDebugTrace(
                    toString() + " creating hotelled devices");
            }
            refreshDeviceMap(hoteledDevices, openTheDevice, 3);
        }
    }

    /**
     * Fetch all devices of type handle.
     * @param handle type of handle.
     * @throws CCNException on any error
     * @return Hashtable list of devices.
     */
    private Hashtable fetchDevices(int handle) throws CCNException
    {
        Hashtable devices = new Hashtable();
        int[] typesToQuery;

        if (login != null && !login.equals(""))
        {
            typesToQuery = new int[] { 2 };
        }
        else
        {
            typesToQuery = deviceTypes;
        }

        for (int r = 0; r < typesToQuery.length; r++)
        {
            GetDeviceInfoFetchResponse fetchResponse;
            boolean moreToFetch = true;

            ProviderGetDeviceInfoRequest getDevicesRequest =
                new ProviderGetDeviceInfoRequest(nextSequenceNumber(), handle);
            ProviderGetDeviceInfoResponse getDevicesResponse =
                (ProviderGetDeviceInfoResponse)awaitResponse(
                    sendRequest(getDevicesRequest), ProviderGetDeviceInfoResponse.class);

            try
            {
                while (moreToFetch)
                {
                    GetDeviceInfoFetchRequest fetchRequest =
                        new GetDeviceInfoFetchRequest(
                            nextSequenceNumber(), getDevicesResponse.enumerationHandle, 100);

                    fetchResponse =
                        (GetDeviceInfoFetchResponse)awaitResponse(
                            sendRequest(fetchRequest), GetDeviceInfoFetchResponse.class);

                    moreToFetch = fetchResponse.more;
                    if (fetchResponse.info != null)
                    {
                        for (int j = 0; j < fetchResponse.info.length; j++)
                        {
                            DeviceInfo deviceInfo = fetchResponse.info[j];
                            if (deviceInfo.name != null)
                            {
                                if (deviceInfo.name.length() > 0)
                                {
                                    devices.put(deviceInfo.name, deviceInfo);
                                }
                            }
                        }
                    }
                }
            }
            finally
            {
                GetDeviceInfoCloseResponse closeResponse =
                    (GetDeviceInfoCloseResponse)awaitResponse(
                        sendRequest(
                            new GetDeviceInfoCloseRequest(
                                nextSequenceNumber(),
                                    getDevicesResponse.enumerationHandle)),
                                        GetDeviceInfoCloseResponse.class);
            }
        }
        return devices;
    }

    /**
     * Synchronizes the device map with the devices reported by the server.
     * @param newDevices The devices reported by the server, keyed by name.
     * @param openTheDevice true to notify the application of added or removed devices.
     * @param deviceHandle Device handle.
     * @throws CCNException on any error
     */
    public final void refreshDeviceMap(Hashtable newDevices, boolean openTheDevice, int deviceHandle)
        throws CCNException
    {
        VectorLight toRemove = new VectorLight();
        Device device;
        Device newDevice;

        int currentDevices = deviceMap.size();
        int newDeviceCount = newDevices.size();
        Enumeration currentDevicesEnum;

        if (deviceHandle == 3)
        {
            currentDevicesEnum = deviceMap.getHotelingDevices();
        }
        else
        {
            currentDevicesEnum = deviceMap.getRegisteredDevices();
        }

        while (currentDevicesEnum.hasMoreElements())
        {
            device = (Device)currentDevicesEnum.nextElement();

            if (newDevices.containsKey(device.getName()))
            {
                // Update the restricted state
                DeviceInfo newDeviceInfo = (DeviceInfo)newDevices.get(device.getName());
                if (device.isRestricted() != newDeviceInfo.isRestricted)
                {
                    device.setRestricted(newDeviceInfo.isRestricted);

                    if (device.isRestricted())
                    {
                        device.disableReOpen();
                        traceModule.ctiImplDebugTrace(
                            toString() + "refreshDeviceMap deviceRestricted");
                        providerEvents.DeviceRestricted(device, -1932787546);
                    }
                    else
                    {
                        traceModule.ctiImplDebugTrace(
                            toString() + "refreshDeviceMap deviceActivated");
                        providerEvents.DeviceActivated(device);
                    }
                }
                newDevices.remove(device.getName());
                device.refreshLines();
            }
            else if (!device.isCreatedDynamically())
            {
                toRemove.addElement(device);
            }
        }

        int created = newDevices.size();
        Enumeration newDevicesEnum = newDevices.elements();
        while (newDevicesEnum.hasMoreElements())
        {
            DeviceInfo deviceInfo = (DeviceInfo)newDevicesEnum.nextElement();
            try
            {
                newDevice = getOrCreateDevice(deviceInfo, openTheDevice, deviceHandle);
                if (newDevice != null)
                {
                    if (deviceHandle == 1)
                    {
                        newDevice.setControlled(true);
                    }
                }
            }
            catch (Exception exp)
            {
                if (exp instanceof TimeoutException)
                {
                    throw (TimeoutException)exp;
                }
            }
        }

        int removed = toRemove.size();
        Enumeration toRemoveEnum = toRemove.elements();

        String deviceName;
        while (toRemoveEnum.hasMoreElements())
        {
            device = (Device)toRemoveEnum.nextElement();
            if (deviceHandle == 1)
            {
                device.setControlled(false);
            }
            deviceName = device.getName();
            updateDevice(deviceName, openTheDevice, deviceHandle);
        }

        if (traceModule.ctiDebugTraceEnabled())
        {
            traceModule.ctiDebugTrace(
                toString() + " refreshing device map:"
                + " previous=" + currentDevices + " current=" + newDeviceCount + " created=" + created +
                " removed=" + removed);
        }
    }

    /**
     * Utility method to get or create a device given its DeviceInfo.
     * @param deviceInfo device info.
     * @param openTheDevice true to notify the application of the added device.
     * @param deviceHandle Device handle.
     * @throws CCNException on any error
     * @return Device the found or created device.
     */
    private Device getOrCreateDevice(DeviceInfo deviceInfo, boolean openTheDevice, int deviceHandle)
        throws CCNException
    {
        Device device;

        device = deviceMap.getDeviceByName(deviceInfo.name);

        if (device == null)
        {
            try
            {
                boolean crs = false;

                if (deviceInfo.type == 72
                    || deviceInfo.type == 73)
                {
                    crs = true;
                }
                device = new Device(this, deviceInfo.name, deviceInfo.type, crs, assignedAppID, deviceInfo.locale,
                    deviceInfo.isRestricted, deviceInfo.protocol, deviceInfo.altScript);
            }
            catch (CCNException ccnex)
            {
                if (traceModule.ctiDebugTraceEnabled())
                {
                    traceModule.ctiDebugTrace(
                        toString() + " couldn't initialize device \"" + deviceInfo.name + "\", will omit it from Provider: " + ccnex.getMessage());
                }
                if (ccnex instanceof TimeoutException)
                {
                    throw ccnex;
                }
                device = null;
                return device;
            }
        }

        deviceMap.addDevice(device, deviceHandle);

        if (openTheDevice)
        {
            if (!deviceMap.isHoteled(device) || deviceHandle != 1)
            {
                providerEvents.DeviceAdded(device);
            }
        }

        return device;
    }

    /**
     * Removes the Device from the Provider.
     * @param deviceName deviceName.
     * @throws CCNException on any error
     */
    public void RemoveDevice(String deviceName) throws CCNException
    {
        Device cDevice;
        cDevice = deviceMap.getDeviceByName(deviceName);
        if (cDevice != null && cDevice.isCreatedDynamically())
        {
            releaseDevice(deviceName);
            cDevice.setCreatedDynamically(false);
            updateDevice(deviceName, true, 1);
        }
        else
        {
            throw new CCNException(-1914896382,
                "Device is not created dynamically");
        }
    }

    /**
     * Removes the Device from the Provider without deacquiring it.
     * @param deviceName deviceName.
     * @throws CCNException on any error
     */
    public final void SuperProvRemoveDevice(String deviceName) throws CCNException
    {
        Device cDevice;
        cDevice = deviceMap.getDeviceByName(deviceName);
        if (cDevice != null && cDevice.isCreatedDynamically())
        {
            cDevice.setCreatedDynamically(false);
            updateDevice(deviceName, true, 1);
        }
        else
        {
            throw new CCNException(-1914896382,
                "Device is not created dynamically");
        }
    }

    /**
     * (Super Provider ) On a non Dynamic Device Removal from Database handle the Event.
     * @param deviceInfo DeviceInfo.
     */
    public final void handleDeviceDeletedFromDb(DeviceInfo deviceInfo)
    {
        Device device = null;

        device = deviceMap.getDeviceByName(deviceInfo.name);
        if (device != null)
        {
            if (deviceMap.isHoteled(device))
            {
                updateDeviceFromInfo(deviceInfo, true, 3);
            }
            if (device.isCreatedDynamically())
            {
                device.setCreatedDynamically(false);
            }
            if (device.isControlled())
            {
                device.setControlled(false);
            }
            if (deviceMap.isRegistered(device))
            {
                updateDeviceFromInfo(deviceInfo, true, 1);
            }
        }
        else
        {
            if (traceModule.ctiImplDebugTraceEnabled())
            {
                traceModule.ctiImplDebugTrace(
                    toString() + " handleDeviceDeletedFromDb device is null ");
            }
        }
    }

    /**
     * Removes the Device from the Provider. @see updateDevice.
     * @param deviceInfo The DeviceInfo.
     * @param providerIsInService true - provider in service.False - provider out of service.
     * @param deviceHandle Device Handle.
     * @return ICCNDevice Device.
     */
    private ICCNDevice updateDeviceFromInfo(DeviceInfo deviceInfo, boolean providerIsInService, int deviceHandle)
    {
        return updateDevice(deviceInfo.name, providerIsInService, deviceHandle);
    }

    /**
     * To identify if device is created only dynamically and not controlled or hoteled.
     * @param deviceName The deviceName.
     * @return true - Device is only created dynamically.
     *              false - Device is controlled or hoteled or not dynamic one.
     */
    public boolean isOnlyCreatedDynamically(String deviceName)
    {
        Device device = null;
        device = deviceMap.getDeviceByName(deviceName);
        if (device != null && !device.isControlled()
            && !(deviceMap.isHoteled(device))
            && device.isCreatedDynamically())
        {
            return true;
        }
        return false;
    }

    /**
     * Remove the device from the map for the given handle.
     * @param deviceName The deviceName.
     * @param providerIsInService true - provider in service.False - provider out of service.
     * @param handle Handle.
     * @return ICCNDevice Device.
     */
    private ICCNDevice updateDevice(String deviceName, boolean providerIsInService, int handle)
    {
        Device device = null;
        device = deviceMap.getDeviceByName(deviceName);
        if (device != null)
        {
            switch (handle)
            {
                case 3:
                    deviceMap.removeDevice(device, 3);
                    break;
                case 1:
                    if (!(device.isControlled()) && !(device.isCreatedDynamically()))
                    {
                        deviceMap.removeDevice(device, 1);
                    }
                    break;
                default:
                    break;
            }
            if (providerIsInService && !deviceMap.isHoteled(device) && !deviceMap.isRegistered(device))
            {
                providerEvents.DeviceRemoved(device);
            }
        }

        return device;
    }

    /**
     * Closes the Provider.
     * @throws CCNException on any error
     */
    public synchronized void Close() throws CCNException
    {
        if (receiveThread != null)
        {
            receiveThread.enableDebug();
        }

        try
        {
            ProviderCloseRequest closeRequest =
                new ProviderCloseRequest(nextSequenceNumber());
            ProviderCloseResponse closeResponse =
                (ProviderCloseResponse)awaitResponse(sendRequest(closeRequest), ProviderCloseResponse.class);
        }
        catch (OutOfServiceException oose)
        {
        }
        finally
        {
            traceModule.sendInfoAlarm(deviceInfoName, deviceTypeName, appInfo + " user initiated shutdown");

            completeShutdown();
        }
    }

    /**
     * Create a new GlobalCallID to associate with a Call.
     * @return CCNGlobalCallID the new callID.
     * @throws CCNException on any error
     */
    public CCNGlobalCallID CreateGlobalCallID() throws CCNException
    {
        ProviderAllocateGlobalCallHandleRequest allocateCallHandleRequest =
            new ProviderAllocateGlobalCallHandleRequest(nextSequenceNumber());
        ProviderAllocateGlobalCallHandleResponse allocateCallHandleResponse =
            (ProviderAllocateGlobalCallHandleResponse)awaitResponse(
                sendRequest(allocateCallHandleRequest), ProviderAllocateGlobalCallHandleResponse.class);
        CCNGlobalCallID globalCallID =
            new CCNGlobalCallID(allocateCallHandleResponse.callManagerID,
                allocateCallHandleResponse.callID);
        return globalCallID;
    }

    /**
     * Get a collection of known Devices.
     * @return Collection of all the known devices.
     * @throws CCNException on any error
     */
    public Enumeration EnumerateDevices() throws CCNException
    {
        return deviceMap.getDevices();
    }

    /**
     * Used to get the configuration information for a particular device.
     * @param szDevice The Device.
     * @return MediaDeviceConfigInfo
     * @throws CCNException on any error
     */
    public MediaDeviceConfigInfo GetDeviceConfigInfo(String szDevice) throws CCNException
    {
        DeviceGetConfigInfoRequest gciRequest =
            new DeviceGetConfigInfoRequest(nextSequenceNumber(), szDevice);
        DeviceGetConfigInfoResponse gciResponse =
            (DeviceGetConfigInfoResponse)awaitResponse(
                sendRequest(gciRequest), DeviceGetConfigInfoResponse.class);

        MediaDeviceConfigInfo result =
            new MediaDeviceConfigInfo(
                gciResponse.deviceType, gciResponse.configuredPorts);

        return result;
    }

    /**
     * Returns an ICCNDevice given its name.
     * @param deviceName of the device.
     * @return ICCNDevice Null if the device is not found.
     * @throws CCNException on any error
     */
    public ICCNDevice GetDevice(String deviceName) throws CCNException
    {
        return deviceMap.getDeviceByName(deviceName);
    }

    /**
     * Returns the ICCNDevice object that matches the specified name and creates one if it doesn't exist and if CanControlAnyDevice is true.
     * If the device was already created and not controlled then it is added as controlled.
     * @param deviceName ICCNDevice.
     * @return ICCNDevice
     * @throws CCNException on any error
     */
    public ICCNDevice CreateDevice(String deviceName) throws CCNException
    {
        Device device = null;
        DeviceInfo deviceInfo = null;

        device = deviceMap.getDeviceByName(deviceName);

        if (device == null && canControlAnyDevice())
        {
            acquireDevice(deviceName);
            deviceInfo = fetchDeviceInfo(deviceName);
            try
            {
                device = getOrCreateDevice(deviceInfo, true, 1);
                if (device == null)
                {
                    releaseDevice(deviceName);
                }
                else
                {
                    device.setCreatedDynamically(true);
                }
            }
            catch (CCNException cce)
            {
                if (cce instanceof TimeoutException)
                {
                    throw cce;
                }
            }
        }
        else if (device != null && canControlAnyDevice())
        {
            if (!(device.isCreatedDynamically()))
            {
                acquireDevice(deviceName);
                device.setCreatedDynamically(true);
            }
            if (!(device.isControlled()))
            {
                deviceMap.addDevice(device, 1);
            }
        }

        return device;
    }

    /**
     * This method is used for deacquire a device.
     * @param deviceName The deviceName.
     * @throws CCNException on any error
     */
    private void releaseDevice(String deviceName) throws CCNException
    {
        ProviderDeviceDeAcquireRequest deAcquireRequest =
            new ProviderDeviceDeAcquireRequest(nextSequenceNumber(), deviceName);
        ProviderDeviceDeAcquireResponse deAcquireResponse =
            (ProviderDeviceDeAcquireResponse)
                awaitResponse(sendRequest(deAcquireRequest), ProviderDeviceDeAcquireResponse.class);
    }

    /**
     * This method is used to acquire a device.
     * @param deviceName String instance.
     * @throws CCNException on any error
     */
    private void acquireDevice(String deviceName) throws CCNException
    {
        ProviderDeviceAcquireRequest acquireRequest =
            new ProviderDeviceAcquireRequest(nextSequenceNumber(), deviceName);
        ProviderDeviceAcquireResponse acquireResponse =
            (ProviderDeviceAcquireResponse)
                awaitResponse(sendRequest(acquireRequest), ProviderDeviceAcquireResponse.class);
    }

    /**
     * This method is used to fetch device information from the server.
     * @param deviceName String instance.
     * @return DeviceInfo object.
     * @throws CCNException on any error
     */
    private DeviceInfo fetchDeviceInfo(String deviceName) throws CCNException
    {
        DeviceInfo deviceInfo;
        GetSingleDeviceInfoRequest getSingleDeviceInfoRequest =
            new GetSingleDeviceInfoRequest(nextSequenceNumber(), deviceName);
        GetSingleDeviceInfoResponse getSingleDeviceInfoResponse =
            (GetSingleDeviceInfoResponse)
                awaitResponse(sendRequest(getSingleDeviceInfoRequest), GetSingleDeviceInfoResponse.class);
        deviceInfo = getSingleDeviceInfoResponse.info;

        return (deviceInfo);
    }

    /**
     * Used to create providerEventFilter.
     * @return ProviderEventFilter.
     */
    private final ProviderEventFilter createEventFilter()
    {
        ProviderEventFilter providerEventFilter = new ProviderEventFilter();

        providerEventFilter.deviceRegistered = providerEvents.getDeviceRegisteredEnabled();
        providerEventFilter.deviceUnregistered = providerEvents.getDeviceRegisteredEnabled();
        providerEventFilter.directoryChangeNotify = true;

        return providerEventFilter;
    }

    /**
     * To register this provider for a feature activation.
     * @param featureID features to be activated.
     * @throws CCNException on any error
     */
    public void RegisterFeature(int featureID) throws CCNException
    {
        ProviderRegisterFeatureActivationRequest registerRequest =
            new ProviderRegisterFeatureActivationRequest(nextSequenceNumber(), featureID);
        ProviderRegisterFeatureActivationResponse registerResponse =
            (ProviderRegisterFeatureActivationResponse)awaitResponse(
                sendRequest(registerRequest), ProviderRegisterFeatureActivationResponse.class);
    }

    /**
     * Records the open handle of the device, so that its events reach it.
     * @param device The device opened.
     */
    final void unregisterDevice(Device device)
    {
        deviceMap.openDevice(device, device.getHandle());
    }

    /**
     * Used to call deviceMap to remove the device.
     * @param device A Device instance.
     * @param state state of the device.
     */
    final void removeDeviceFromMap(Device device, int state)
    {
        deviceMap.closeDevice(device);
    }

    /**
     * Adds the line to the line map under its handle.
     * @param line The line to add.
     */
    final void unregisterLine(Line line)
    {
        lineMap.addLine(line, line.getHandle());
    }

    /**
     * Used to remove a line.
     * @param line The line to be removed.
     */
    final void removeLine(Line line)
    {
        lineMap.removeLine(line);
    }

    /**
     * Used to notify the application that a line is restricted.
     * @param device A device instance.
     * @param line The line to be restricted.
     * @param reason reason for the restriction.
     */
    final void notifyLineRestricted(ICCNDevice device, ICCNLine line, int reason)
    {
        providerEvents.LineRestricted(device, line, reason);
    }

    /**
     * Used to notify the line has been activated.
     * @param device A device instance.
     * @param line A line instance.
     */
    final void notifyLineActivated(ICCNDevice device, ICCNLine line)
    {
        providerEvents.LineActivated(device, line);
    }

    /**
     * Used to register a call on this provider.
     * @param call The call to set on the provider.
     */
    final void registerCall(Call call)
    {
        callMap.addCall(call, call.getHandle());
    }

    /**
     * Removes the closed call from the call map.
     * @param call The call instance.
     */
    public void callClosed(Call call)
    {
        callMap.removeCall(call);
    }

    /**
     * Used to get the device map.
     * @return deviceMap.
     */
    final Object getDeviceMap()
    {
        return deviceMap;
    }

    /**
     * Used to get the line map.
     * @return lineMap.
     */
    final Object getLineMap()
    {
        return lineMap;
    }

    /**
     * Used to load the classes.
     */
    private void preloadClasses()
    {
        try
        {
            Class[] allClasses = new Class[0];
            Message.loadClasses();
        }
        catch (Exception e)
        {
            if (traceModule.ctiImplDebugTraceEnabled())
            {
                traceModule.ctiImplDebugTrace(
                    toString() + " while preloading classes, caught " + e);
            }
        }
    }

    /**
     * Used to set call back guard to true or false.
     * @param callbackGuardEnabled true to enable false to disable.
     */
    public void setCallbackGuardEnabled(boolean callbackGuardEnabled)
    {
        this.callbackGuardEnabled = callbackGuardEnabled;
    }

    /**
     * Used to get the call back guard enable flag.
     * @return true to enable and false to disable.
     */
    public boolean getCallbackGuardEnabled()
    {
        return callbackGuardEnabled;
    }

    /**
     * This method notifies devices that they are not in service,
     * clears the park DN map and notifies the application.
     */
    private final void notifyDevicesOutOfService()
    {
        Device device;

        try
        {
            Enumeration devices = EnumerateDevices();
            if (devices != null)
            {
                while (devices.hasMoreElements())
                {
                    device = (Device)devices.nextElement();
                    device.closeDevice(257);
                }
            }
        }
        catch (CCNException cce) {}

        if (traceModule.ctiImplDebugTraceEnabled())
        {
            traceModule.ctiImplDebugTrace(
                toString() + " deviceMap is empty? -" + deviceMap.isEmpty());
        }
        if (traceModule.ctiImplDebugTraceEnabled())
        {
            traceModule.ctiImplDebugTrace(
                toString() + " lineMap is empty? -" + lineMap.isEmpty());
        }
        if (traceModule.ctiImplDebugTraceEnabled())
        {
            traceModule.ctiImplDebugTrace(
                toString() + " callMap is empty? -" + callMap.isEmpty());
        }
        if (traceModule.ctiImplDebugTraceEnabled())
        {
            traceModule.ctiImplDebugTrace(
                toString() + " clearing park DN map");
        }
        parkDnMap.clear();

        providerEvents.ProviderOutOfService();
    }

    /**
     * This method reopens the devices associated with a provider when it
     * regains service, re-acquiring dynamically created devices first.
     */
    private final void reopenDevices()
    {
        synchronized (getSharedlineLock())
        {
            Device device;
            if (deviceMap.isEmpty() && traceModule.ctiImplDebugTraceEnabled())
            {
                traceModule.ctiDebugTrace(
                    toString() + " no devices in map to reopen");
            }
            Enumeration devices = null;
            try
            {
                devices = EnumerateDevices();
            }
            catch (CCNException e) {}

            if (devices != null)
            {
                while (devices.hasMoreElements())
                {
                    device = (Device)devices.nextElement();
                    if (traceModule.ctiImplDebugTraceEnabled())
                    {
                        traceModule.ctiDebugTrace(
                            toString() + " reopening device " + device);
                    }
                    try
                    {
                        if (device.isCreatedDynamically())
                        {
                            if (traceModule.ctiImplDebugTraceEnabled())
                            {
                                traceModule.ctiDebugTrace(
                                    toString() + " re-Acquiring the device " + device);
                            }
                            acquireDevice(device.getName());
                        }
                        device.ReOpen();
                    }
                    catch(CCNException ccnse)
                    {
                        if (traceModule.ctiImplDebugTraceEnabled())
                        {
                            traceModule.ctiDebugTrace(
                                toString() + " failure while reopening device " + device);
                        }
                        logThrowable(ccnse);
                    }
                    catch(Exception exp)
                    {
                        if (traceModule.ctiImplDebugTraceEnabled())
                        {
                            traceModule.ctiDebugTrace(
                                toString() + " caught exception " + exp + "while reopening device " + device);
                        }
                        logThrowable(exp);
                    }
                }
            }
        }
    }

    /**
     * This method notifies the client that a device has been registered and,
     * while the provider is in service, hands the device to the
     * DeviceLineUpdateThread.
     * @param device The device to notify the application about.
     * @param reason The reason for the registration
     * @param loginUserID The user id
     * @param registrationType The registration type
     * @param unicodeEnabled unicode enabled flag
     * @param locale device locale
     * @param controllable CTI control state
     */
    private final void notifyDeviceRegistered(
        Device device, int reason,
        String loginUserID, int registrationType, int unicodeEnabled,
        int locale, int controllable)
    {
        providerEvents.DeviceRegistered(device, 
                                        reason,
                                        loginUserID,
                                        registrationType,
                                        unicodeEnabled,
                                        locale,
                                        controllable);

        if (inService)
        {
            deviceLineUpdateThread.sendMessage(device);
        }
    }

    /**
     * This method notifies the client that a device not known to the provider
     * has been registered.
     * @param deviceInfo The device to notify the application about.
     * @param reason The reason for the registration
     * @param loginUserID The user id
     * @param registrationType The registration type
     * @param unicodeEnabled unicode enabled flag
     * @param controllable CTI control state
     */
    private final void notifyCCNDeviceRegistered(
        DeviceInfo deviceInfo, int reason,
        String loginUserID, int registrationType, int unicodeEnabled, int controllable)
    {
        CCNDeviceInfo cinfo = new CCNDeviceInfo(
            deviceInfo.name, deviceInfo.type, deviceInfo.allowsRegistration,
            deviceInfo.deviceID, deviceInfo.locale, deviceInfo.protocol, 
            deviceInfo.altScript, deviceInfo.devTypeName);

        providerEvents.DeviceRegistered(cinfo, 
                                        reason,
                                        loginUserID,
                                        registrationType,
                                        unicodeEnabled,
                                        controllable);
    }

    /**
     * This method notifies the client that a device not known to the provider
     * has been unregistered.
     * @param deviceInfo The device to notify the application about.
     * @param reason The reason for the unregistration
     * @param loginUserID The user id
     */
    private final void notifyCCNDeviceUnregistered(
        DeviceInfo deviceInfo, int reason, String loginUserID)
    {
        CCNDeviceInfo cinfo = new CCNDeviceInfo(
            deviceInfo.name, deviceInfo.type, deviceInfo.allowsRegistration,
            deviceInfo.deviceID, deviceInfo.locale, deviceInfo.protocol, deviceInfo.altScript, deviceInfo.devTypeName);

        providerEvents.DeviceUnregistered(cinfo, reason, loginUserID);
    }

    /**
     * This method notifies the client that a feature has been activated.
     * @param featureEvent parameters of the feature that has
     * been activated.
     */
    private final void notifyFeatureActivated(ProviderFeatureActivatedEvent featureEvent)
    {
        String calledPartyDN = null;
        String callingPartyDN = null;
        String lastRedirectingNumber = null;
        String originalPartition = null;
        String calledPartition = null;
        String callingPartition = null;
        String lastRedirectingPartition = null;
        String reserved = null;
        if (featureEvent.calledPartyInfo != null)
        {
            calledPartyDN = featureEvent.calledPartyInfo.partyDN;
            calledPartition = featureEvent.calledPartyInfo.partition;
        }
        if (featureEvent.callingPartyInfo != null)
        {
            callingPartyDN = featureEvent.callingPartyInfo.partyDN;
            callingPartition = featureEvent.callingPartyInfo.partition;
        }
        if (featureEvent.redirectPartyInfo != null)
        {
            lastRedirectingNumber = featureEvent.redirectPartyInfo.lastRedirectingNumber;
            String originalCalledParty = featureEvent.redirectPartyInfo.originalCalledParty;
            lastRedirectingPartition = featureEvent.redirectPartyInfo.lastRedirectingPartition;
            originalPartition = featureEvent.redirectPartyInfo.originalPartition;
        }

        providerEvents.FeatureActivated(featureEvent.featureID,
            featureEvent.deviceName, featureEvent.dialedDigits, calledPartyDN,
            callingPartyDN, lastRedirectingNumber,
            originalPartition, calledPartition,
            callingPartition, lastRedirectingPartition,
            reserved);
    }

    /**
     * Returns the appDSCPValue.
     * @return The appDSCPValue.
     */
    public int getAppDSCPValue()
    {
        return (openCompletedEvent.precedenceValue);
    }

    /**
     * This method notifies the client that a device has been restricted
     *
     * @param device The device which is restricted
     * @param restrictionReason reason for restriction
     */
    public final void sendDeviceRestricted(Device device, int restrictionReason)
    {
        providerEvents.DeviceRestricted(device, restrictionReason);
    }

    /**
     * This method is called in response to the event received from the server.
     * @param event The event received from the server.
     */
    final void handleProviderEvent(ProviderEvent event)
    {
        if (event instanceof ProviderOpenCompletedEvent)
        {
            openCompletedEvent = (ProviderOpenCompletedEvent)event;
            openCompleted.set();
            try
            {
                socket.setTrafficClass(openCompletedEvent.precedenceValue);
                if (traceModule.protocolDebugTraceEnabled())
                {
                    traceModule.protocolDebugTrace(
                        "QoS parameter Set To"+openCompletedEvent.precedenceValue);
                }
            }
            catch(SocketException sExp)
            {
                if (traceModule.protocolDebugTraceEnabled())
                {
                    traceModule.protocolDebugTrace(
                        "Unable to Set QoS parameter"+sExp.getMessage());
                }
            }
        }
        else if (event instanceof DeviceRegisteredEvent)
        {
            if (traceModule.protocolDebugTraceEnabled())
            {
                traceModule.protocolDebugTrace(
                    toString() + " Received DeviceRegisteredEvent");
            }

            DeviceRegisteredEvent devRegEvt = (DeviceRegisteredEvent)event;
            DeviceInfo deviceInfo = devRegEvt.deviceInfo;
            String loginUserID = devRegEvt.loginUserID.unicodedisplayName;
            int reason = devRegEvt.reason;
            boolean controllable = devRegEvt.controllable;
            int registrationType = devRegEvt.registrationType;
            Device device;
            int ctiControl = devRegEvt.ctiControl;

            device = deviceMap.getDeviceByName(deviceInfo.name);

            if (loginUserID != null && loginUserID.equalsIgnoreCase(getLogin()))
            {
                if (device == null && providerEvents != null)
                {
                    if (traceModule.protocolDebugTraceEnabled())
                    {
                        traceModule.protocolDebugTrace(
                            toString() + " Created new hoteled device \"" + deviceInfo.name
                            + "\"");
                    }
                    try
                    {
                        device = getOrCreateDevice(deviceInfo, true, 3);
                    }
                    catch (CCNException cce) {}

                    providerEvents.DeviceRegistered(device, reason, loginUserID,
                        registrationType, devRegEvt.unicodeEnabled, deviceInfo.locale, ctiControl);
                }
                else
                {
                    if (!(deviceMap.isHoteled(device))
                        && deviceMap.isRegistered(device))
                    {
                        deviceMap.addHoteled(device);
                    }
                    else if (deviceMap.isHoteled(device)
                        && !(deviceMap.isRegistered(device)))
                    {
                        deviceMap.addRegistered(device);
                    }
                    notifyDeviceRegistered(
                        device, reason, loginUserID,
                        registrationType, devRegEvt.unicodeEnabled, deviceInfo.locale, ctiControl);
                }
            }
            else
            {
                if (device != null && providerEvents != null)
                {
                    if (deviceMap.isHoteled(device))
                    {
                        if (traceModule.protocolDebugTraceEnabled())
                        {
                            traceModule.protocolDebugTrace(
                                toString() + " Removing hoteled device \"" + deviceInfo.name
                                + "\"");
                        }
                        deviceMap.removeHoteled(device);
                    }

                    if (deviceInfo.isRestricted != device.isRestricted() || 
                        ctiControl != device.getCtiControl())
                    {
                        // device restrict state or control state changed
                        int lineRestrictionReason;
                        if (deviceInfo.isRestricted != device.isRestricted())
                        {
                            lineRestrictionReason = -1932787546;
                        }
                        else // device control state changed
                        {
                            lineRestrictionReason = -1932787688;
                        }
                        boolean prevStateOpen = false;
                        Line line;
                     
                        // determine if the device could be opened prior to this event
                        if (device.canOpen())
                        {
                            prevStateOpen = true;
                        }
                        else
                        {
                            prevStateOpen = false;
                        }

                        // update the device restricted state and control state
                        device.setRestricted(deviceInfo.isRestricted);
                        device.setCtiControl(ctiControl);

                        if (device.isRestricted() || 2 == device.getCtiControl())
                        {
                            device.disableReOpen();
                            if (prevStateOpen)
                            {
                                providerEvents.DeviceRestricted(device, lineRestrictionReason);

                                Enumeration deviceLines = device.EnumerateLines();

                                while (deviceLines.hasMoreElements())
                                {
                                    line = (Line)deviceLines.nextElement();
                                    if (line != null && !line.isRestricted())
                                    {
                                        line.setIsRestricted(true);
                                        line.disableReOpen();
                                        providerEvents.LineRestricted(device, 
                                                                      line, 
                                                                      lineRestrictionReason);

                                    }
                                }
                            }
                        }
                        else if (!device.isRestricted())
                        {
                            if (1 == device.getCtiControl() && !prevStateOpen)
                            {
                                providerEvents.DeviceActivated(device);
                            }
                        }
                    }
                    notifyDeviceRegistered(
                        device, reason, loginUserID,
                        registrationType, devRegEvt.unicodeEnabled, deviceInfo.locale, ctiControl);
                }
                else if (device == null && providerEvents != null)
                {
                    notifyCCNDeviceRegistered(
                        deviceInfo, reason, loginUserID,
                        registrationType, devRegEvt.unicodeEnabled, ctiControl);
                }
            }
        }
        else if (event instanceof DeviceUnregisteredEvent)
        {
            if (traceModule.protocolDebugTraceEnabled())
            {
                traceModule.protocolDebugTrace(
                    toString() + " Received DeviceUnregisteredEvent");
            }

            DeviceUnregisteredEvent devUnregEvt = (DeviceUnregisteredEvent)event;
            DeviceInfo deviceInfo = devUnregEvt.deviceInfo;
            Device device;
            device = deviceMap.getDeviceByName(deviceInfo.name);
            String loginUserID = devUnregEvt.loginUserID.unicodedisplayName;
            int reason = devUnregEvt.reason;

            if (reason == 3
                && !deviceMap.isRegistered(device))
            {
                if (traceModule.protocolDebugTraceEnabled())
                {
                    traceModule.protocolDebugTrace(
                        toString() + " Removing hoteled device \"" + deviceInfo.name
                        + "\"");
                }
                updateDeviceFromInfo(deviceInfo, true, 3);
            }
            else
            {
                if (device != null)
                {
                    providerEvents.DeviceUnregistered(deviceMap.getDeviceByName(deviceInfo.name),
                        reason,
                        loginUserID);
                }
                else
                {
                    notifyCCNDeviceUnregistered(deviceInfo, reason, loginUserID);
                }
            }
        }
        else if (event instanceof ProviderOutOfServiceEvent)
        {
            notifyDevicesOutOfService();
        }
        else if (event instanceof ProviderUserChangedEvent)
        {
            if (traceModule.protocolDebugTraceEnabled())
            {
                traceModule.protocolDebugTrace(
                    toString() + " Received DirDeviceChangeNotifyEvent");
            }

            ProviderUserChangedEvent dirDeviceEvt = (ProviderUserChangedEvent)event;
            DeviceInfo deviceInfo = dirDeviceEvt.deviceInfo;
            Device device;
            capabilities = dirDeviceEvt.providerCapabilitiesInfo;
            updateCapabilities();

            if (dirDeviceEvt.typeOfNotification == 1)
            {
                device = deviceMap.getDeviceByName(deviceInfo.name);
                if (device == null)
                {
                    try
                    {
                        device = getOrCreateDevice(deviceInfo, true, 1);
                        if (device != null)
                        {
                            device.setControlled(true);
                        }
                    }
                    catch (CCNException cce) {}
                }
                else if (!deviceMap.isRegistered(device))
                {
                    // The device is known but not yet in the registered map.
                    deviceMap.addRegistered(device);
                }
                if (device != null)
                {
                    device.setControlled(true);
                }
            }
            else if (dirDeviceEvt.typeOfNotification == 2)
            {
                device = deviceMap.getDeviceByName(deviceInfo.name);
                if (device != null)
                {
                    device.setControlled(false);
                }
                updateDeviceFromInfo(deviceInfo, true, 1);
            }
            else if (dirDeviceEvt.typeOfNotification == 9)
            {
                handleDeviceDeletedFromDb(deviceInfo);
            }
            else if (dirDeviceEvt.typeOfNotification == 4)
            {
                device = deviceMap.getDeviceByName(deviceInfo.name);
                if (device != null)
                {
                    device.setControlled(false);
                }
                updateDeviceFromInfo(deviceInfo, true, 1);

                try
                {
                    Device device2 = getOrCreateDevice(deviceInfo, true, 1);
                    if (device2 != null)
                    {
                        device2.setControlled(true);
                    }
                }
                catch (CCNException cce) {}
            }
        }
        else if (event instanceof ProviderFeatureActivationUnRegisteredEvent)
        {
            ProviderFeatureActivationUnRegisteredEvent featureEvent = (ProviderFeatureActivationUnRegisteredEvent)event;
            providerEvents.FeatureActivationUnRegistered(featureEvent.featureID, featureEvent.reason);
        }
        else if (event instanceof ProviderFeatureActivatedEvent)
        {
            notifyFeatureActivated((ProviderFeatureActivatedEvent)event);
        }
        else if (event instanceof ProviderClosedEvent)
        {
            if (traceModule.protocolDebugTraceEnabled())
            {
                traceModule.protocolDebugTrace(
                    toString() + " Received ProviderClosedEvent");

                traceModule.protocolDebugTrace(
                    toString() + " Received ProviderClosedEvent");
            }

            if (((ProviderClosedEvent)event).reason == 6) 
            {
                handleSuperProviderRemoval();
            }
            sessionEnded(this);
        }
        else if (event instanceof ProviderDeviceDeAcquiredEvent)
        {
            int reasonCode = ((ProviderDeviceDeAcquiredEvent)event).reason;
            if (reasonCode == 1)
            {
                String deviceName = ((ProviderDeviceDeAcquiredEvent)event).deviceName;
                try
                {
                    RemoveDevice(deviceName);
                }
                catch (Exception e)
                {
                    if (traceModule.miscDebugTraceEnabled())
                    {
                        traceModule.miscDebugTrace(
                            toString() + " Error in Deacquiring Device = " + deviceName);
                    }
                }
            }
        }
        else if (event instanceof ProviderCallParkDNChangedEvent)
        {
            ICCNLine parkDn;
            Enumeration parkDnEnum = null;
	    try
            {
                parkDnEnum = EnumerateParkDns();
   	    }
	    catch (Exception cce)
	    {
			if (traceModule.miscDebugTraceEnabled())
			{
               			traceModule.miscDebugTrace( 
					toString() + "Exception to enumerateParkDns in ProviderCallParkDNChangedEvent");
			}
	    }
            if (parkDnEnum != null)
            {
                while (parkDnEnum.hasMoreElements())
                {
                    parkDn = (ICCNLine)parkDnEnum.nextElement();
		    try
		    {
                        parkDn.Close();
		    }
                    catch (Exception cce)
		    {
			if (traceModule.miscDebugTraceEnabled())
			{
               			traceModule.miscDebugTrace( 
					toString() + " Exception in closing Park DN = " 
					+ parkDn.getName()
                           			+ ":" + parkDn.getPartition());
			}
	    	    }
                    if (traceModule.miscDebugTraceEnabled())
                    {
                        traceModule.miscDebugTrace(
                            toString() + " Park Dn Closed = "
                            + parkDn.getName() + ":" + parkDn.getPartition());
                    }
                }

            }
            try
            {
                loadParkDns();
   	    }
	    catch (Exception cce)
	    {
	    }
            if (parkDnObserver != null)
	    {
                OpenParkDns(parkDnObserver);
	    }
        }
    }

    /**
     * This method is called when the super provider is removed from view.
     */
    public final void handleSuperProviderRemoval()
    {
        Device cDevice = null;
        Enumeration deviceMapEnum = deviceMap.getDevices();
        if (traceModule.protocolDebugTraceEnabled())
        {
            traceModule.protocolDebugTrace(
                toString() + " HandleSuperProviderRemoval");
        }
        while (deviceMapEnum.hasMoreElements())
        {
            cDevice = (Device)deviceMapEnum.nextElement();
            if (cDevice != null)
            {
                try
                {
                    if (cDevice.isCreatedDynamically())
                    { 
                        if (traceModule.protocolDebugTraceEnabled())
                        {
                            traceModule.protocolDebugTrace(
                                toString() + " Removing CanControlAnyDevice  Device :" +
                                cDevice);
                        }
                        SuperProvRemoveDevice(cDevice.getName());
                    }
                }
                catch  (Exception e)
                {
                    if (traceModule.miscDebugTraceEnabled())
                    {
                        traceModule.miscDebugTrace(
                            toString() + " Exception in Removinfg Device = " + cDevice.getName());
                    }
                }
            }
        }
    }

    /**
     * Function to send the ProviderCapabilities to App.
     * @param providerCapability ProviderCapabilities.
     */
    public final void fireProviderCapabilityChangedToApp(ProviderCapability providerCapability)
    {
        providerEvents.providerCapabilityChanged(providerCapability);
    }

    /**
     * Used to get the wakeupEnabled
     * @param x Provider.
     * @return boolean wakeupEnabled.
     */
    static final boolean isWakeupEnabled(Provider x)
    {
        return x.wakeupEnabled;
    }

    /**
     * Used to get the wakeupInterval
     * @param x Provider.
     * @return long wakeupInterval.
     */
    static final long getWakeupInterval(Provider x)
    {
        return x.wakeupInterval;
    }

    /**
     * Used to get the queueStatsEnabled
     * @param x Provider
     * @return boolean queueStatsEnabled.
     */
    static final boolean isQueueStatsEnabled(Provider x)
    {
        return x.queueStatsEnabled;
    }

    /**
     * Used to get the queueSizeThreshold
     * @param x Provider.
     * @return int queueSizeThreshold.
     */
    static final int getQueueSizeThreshold(Provider x)
    {
        return x.queueSizeThreshold;
    }

    /**
     * Used to get the deviceRegisteredName
     * @param x Provider.
     * @return String deviceRegisteredName.
     */
    static final String getDeviceRegisteredName(Provider x)
    {
        return x.deviceRegisteredName;
    }

    /**
     * Used to get the deviceTypeName
     * @param x Provider.
     * @return String deviceTypeName.
     */
    static final String getDeviceTypeName(Provider x)
    {
        return x.deviceTypeName;
    }

    /**
     * Used to get the callbackGuardEnabled
     * @param x Provider.
     * @return boolean callbackGuardEnabled.
     */
    static final boolean isCallbackGuardEnabled(Provider x)
    {
        return x.callbackGuardEnabled;
    }

    /**
     * Used to get the lineMap
     * @param x Provider.
     * @return LineMap lineMap.
     */
    static final LineMap getLineMap(Provider x)
    {
        return x.lineMap;
    }

    /**
     * Used to get the deviceMap
     * @param x Provider.
     * @return DeviceMap deviceMap.
     */
    static final DeviceMap getDeviceMap(Provider x)
    {
        return x.deviceMap;
    }

    /**
     * Used to get the deviceInfoName
     * @param x Provider.
     * @return String deviceInfoName.
     */
    static final String getDeviceInfoName(Provider x)
    {
        return x.deviceInfoName;
    }

    /**
     * Used to get the App Info
     * @param x Provider.
     * @return String appInfo.
     */
    static final String getAppInfo(Provider x)
    {
        return x.appInfo;
    }

    /**
     * Used to get the providerEvents
     * @param x Provider.
     * @return ICCNProviderEvents providerEvents.
     */
    static final ICCNProviderEvents getProviderEvents(Provider x)
    {
        return x.providerEvents;
    }
}
