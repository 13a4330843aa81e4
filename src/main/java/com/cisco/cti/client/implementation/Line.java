/*
 * Models one directory number on a device and carries out its requests and events against the
 * call-control server. Each request method builds a protocol request, sends it through the
 * provider, and blocks in awaitResponse until a reply of the expected class arrives; each reply
 * class is looked up once and cached in a static field. The handle field holds the open state:
 * Open replaces the shared CLOSED_HANDLE sentinel with server-assigned ids, and closeLine restores
 * it, feeds a synthetic CallClosedEvent to every tracked call, and tells the device and the
 * listener. Incoming LineEvents enter through dispatchEvent, which creates and registers Call
 * objects for new and existing calls and forwards every other recognised event to the listener.
 * Requests read ids from the current handle, and the event filter and most notifications read the
 * listener, so these methods rely on Open having set both.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNCallForwardInformation;
import com.cisco.cti.client.CCNCallID;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CCNParticipantInfo;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNDevice;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.ICCNLineEvents;
import com.cisco.cti.client.ICCNLineInfo;
import com.cisco.cti.protocol.CallClosedEvent;
import com.cisco.cti.protocol.CtiCallForwardInformation;
import com.cisco.cti.protocol.ExistingCallCompletedEvent;
import com.cisco.cti.protocol.ExistingCallEvent;
import com.cisco.cti.protocol.LineAutoAcceptChangeRequest;
import com.cisco.cti.protocol.LineAutoAcceptChangeResponse;
import com.cisco.cti.protocol.LineAutoAcceptStatusEvent;
import com.cisco.cti.protocol.LineBargeEndedEvent;
import com.cisco.cti.protocol.LineBargeStartedEvent;
import com.cisco.cti.protocol.LineCBargeEndedEvent;
import com.cisco.cti.protocol.LineCBargeStartedEvent;
import com.cisco.cti.protocol.LineCallInitiateRequest;
import com.cisco.cti.protocol.LineCallInitiateResponse;
import com.cisco.cti.protocol.LineCallUnParkRequest;
import com.cisco.cti.protocol.LineCallUnParkResponse;
import com.cisco.cti.protocol.LineChangeEventFilterRequest;
import com.cisco.cti.protocol.LineChangeEventFilterResponse;
import com.cisco.cti.protocol.LineCloseRequest;
import com.cisco.cti.protocol.LineCloseResponse;
import com.cisco.cti.protocol.LineClosedEvent;
import com.cisco.cti.protocol.LineConferenceEndedEvent;
import com.cisco.cti.protocol.LineConferenceStartedEvent;
import com.cisco.cti.protocol.LineEvent;
import com.cisco.cti.protocol.LineEventFilter;
import com.cisco.cti.protocol.LineForwardEvent;
import com.cisco.cti.protocol.LineGetForwardInfoRequest;
import com.cisco.cti.protocol.LineGetForwardInfoResponse;
import com.cisco.cti.protocol.LineGetInfoRequest;
import com.cisco.cti.protocol.LineGetInfoResponse;
import com.cisco.cti.protocol.LineInServiceEvent;
import com.cisco.cti.protocol.LineInfo;
import com.cisco.cti.protocol.LineOpenRequest;
import com.cisco.cti.protocol.LineOpenResponse;
import com.cisco.cti.protocol.LineOutOfServiceEvent;
import com.cisco.cti.protocol.LineSetForwardRequest;
import com.cisco.cti.protocol.LineSetForwardResponse;
import com.cisco.cti.protocol.LineSetMessageWaitingRequest;
import com.cisco.cti.protocol.LineSetMessageWaitingResponse;
import com.cisco.cti.protocol.LineSetRingerStatusRequest;
import com.cisco.cti.protocol.LineSetRingerStatusResponse;
import com.cisco.cti.protocol.LineTransferEndedEvent;
import com.cisco.cti.protocol.LineTransferStartedEvent;
import com.cisco.cti.protocol.NewCallEvent;
import com.cisco.cti.protocol.ParticipantInfo;
import com.cisco.cti.protocol.Request;

import java.util.Enumeration;

/**
 * Acts as the CallOwner of the calls it creates: createCall puts each Call in the local map and
 * the provider registry, and callClosed takes it out of both. One constructor builds a line from
 * server-supplied LineInfo and the other from a bare name and partition; only the name-based one
 * can make a park DN line.
 */
final class Line implements ICCNLine, CallOwner {
    /**
     * Route for every request, sequence number, call registration and trace message of this line.
     */
    private final Provider provider;

    /**
     * Owning device: its name goes into the open request, its open state gates an ordinary Open,
     * its restricted flag is inherited, and it is told when the line gains or loses its handle.
     */
    private final Device device;

    /**
     * Null for lines built by name, where no LineInfo is available.
     */
    private final LineInfo lineInfo;
    private final String name;
    private final String partition;
    /**
     * Starts as the OR of the line's and the device's restricted flags; setIsRestricted can later
     * overwrite it with any value.
     */
    private boolean restricted = false;
    /**
     * Zero for lines built by name.
     */
    private final int instance;

    /**
     * Calls of this line, keyed by CallHandle, so a lookup needs the call manager id, the call leg
     * id and a line id.
     */
    private final CallMap calls = new CallMap();

    /**
     * Shared sentinel meaning "not open"; isOpen and the close paths test it by reference, so a
     * separately built LineHandle would count as open whatever ids it holds.
     */
    static final LineHandle CLOSED_HANDLE = new LineHandle();
    /**
     * Set only by the name-based constructor; a park DN line opens with auto-accept 0, ignores the
     * device's open state and never becomes reopenable.
     */
    private final boolean parkDN;
    /**
     * Replaced under the provider's line-map lock in Open and reset to CLOSED_HANDLE in closeLine.
     */
    private LineHandle handle = CLOSED_HANDLE;

    /**
     * Set by Open and cleared by notifyClosed; notifyClosed is the only notifier that checks it
     * for null.
     */
    private ICCNLineEvents listener;
    /**
     * True only after an ordinary, non park DN Open has been attempted; Close, disableReOpen and a
     * park DN Open clear it, while Close(257) leaves it, so a line taken out of service can still
     * be reopened.
     */
    private boolean reopenable = false;
    /**
     * While closed this is the value sent with the next ordinary Open; while open it mirrors what
     * the server returned from Open or setAutoAcceptStatus.
     */
    private int autoAcceptStatus = 0;

    /**
     * Taken from LineInfo, or empty strings for lines built by name.
     */
    private final String displayName, unicodeDisplayName;

    // 2 = closed, 1 = in service, 0 = out of service
    private int state = 2;

    /**
     * Builds a line from server-supplied LineInfo; lineInfo.unicodeDisplayName must be non-null
     * because its inner field is read directly.
     */
    Line(Provider provider, Device device, LineInfo lineInfo)
    {
        this.provider = provider;
        this.device = device;
        this.lineInfo = lineInfo;
        this.name = lineInfo.name;
        this.partition = lineInfo.partition;
        this.instance = lineInfo.lineInstance;
        this.parkDN = false;

        displayName = lineInfo.displayName;
        unicodeDisplayName = lineInfo.unicodeDisplayName.unicodedisplayName;

        // Restricted if either the line info or the device says so; for example an unrestricted
        // line on a restricted device ends up restricted.
        this.restricted = lineInfo.isRestricted || device.isRestricted();
    }

    /**
     * Builds a line known only by name and partition, with instance 0, empty display names, no
     * LineInfo and the given park DN flag.
     */
    Line(Provider provider, Device device, String name, String partition, boolean isLowPriority, boolean parkDN) {
        this.provider = provider;
        this.device = device;
        this.lineInfo = null;
        this.name = name;
        this.partition = partition;
        this.instance = 0;
        this.parkDN = parkDN;
        displayName = "";
        unicodeDisplayName = "";
        this.restricted = device.isRestricted();
    }

    /**
     * Device name, line name, partition and handle joined by colons; used as the prefix of this
     * class's trace messages.
     */
    public final String toString()
    {
        return device.getName() + ":" + name + ":" + partition + ":" + handle;
    }

    /**
     * Returns the sequence number that awaitResponse later uses to match the reply.
     */
    private final int sendRequest(Request request)
        throws CCNException
    {
        return provider.sendRequest(request);
    }

    /**
     * Blocks until the provider has the reply for seqNum of respClass; callers cast the result to
     * that class.
     */
    private final Object awaitResponse(int seqNum, Class respClass)
        throws CCNException
    {
        return provider.awaitResponse(seqNum, respClass);
    }

    /**
     * CLOSED_HANDLE while the line is not open.
     */
    final LineHandle getHandle()
    {
        return handle;
    }

    /*-----------*/
    /* ICCNLine: */
    /*-----------*/
    public final String getName()
    {
        return name;
    }

    public final String getPartition()
    {
        return partition;
    }

    public final String getDisplayName()
    {
        return displayName;
    }

    public final String getUnicodeDisplayName()
    {
        return unicodeDisplayName;
    }

    public final int getInstance()
    {
        return instance;
    }

    /**
     * Open itself does not change the state, so a freshly opened line still reports 2 until a
     * LineInServiceEvent sets it to 1.
     */
    public final int getState()
    {
        return state;
    }

    public final boolean isRestricted()
    {
        return restricted;
    }

    /**
     * Overrides the value derived from the line and device flags; nothing re-derives it
     * afterwards.
     */
    public final void setIsRestricted(boolean isRestricted)
    {
        restricted = isRestricted;
    }

    /**
     * Identity test against the sentinel, not a comparison of ids.
     */
    public final boolean isOpen()
    {
        return handle != CLOSED_HANDLE;
    }

    final ICCNLineEvents getListener()
    {
        return listener;
    }

    /**
     * Synchronized on this line, then on the provider's line map, so the open-state check and the
     * handle update happen under both locks. A park DN line sets the listener and clears
     * reopenable on every call, then sends the open with auto-accept 0 without checking the
     * device. An ordinary line acts only when not yet open and sends the request only if the
     * device is open too; with a closed device it returns without an error and without a handle.
     * An already-open ordinary line only writes a trace line.
     */
    public final synchronized void Open(ICCNLineEvents listener)
        throws CCNException
    {
        if (parkDN)
        {
            // Replaced even if the line is already open, so a second Open on a park DN line swaps
            // the listener without sending anything.
            this.listener = listener;
            reopenable = false;
            LineOpenResponse response;
            // Lock order is this line, then the provider's line map; other code taking both locks
            // must keep that order to avoid deadlock.
            synchronized (provider.getLineMap())
            {
                if (!isOpen())
                {
                    // The sequence number is taken from the provider just before sending; the
                    // expected reply class is loaded once through loadClass and then reused from
                    // the static field.
                    response = (LineOpenResponse)awaitResponse(
                        sendRequest(new LineOpenRequest(
                            provider.nextSequenceNumber(),
                            device.getName(),
                            name,
                            buildEventFilter(),
                            0,
                            partition
                        )),
                        lineOpenResponseClass == null ?
                        (lineOpenResponseClass = loadClass(
                            "com.cisco.cti.protocol.LineOpenResponse")) :
                        lineOpenResponseClass
                    );

                    // From here isOpen is true and every request method uses these server-assigned
                    // ids.
                    handle =
                        new LineHandle(response.callManagerID, response.lineID);

                    // Tells the device the line now has a handle; closeLine makes the matching
                    // notifyLineRemoved call.
                    device.notifyLineAdded(this);
                }
            }
        }
        else if (!isOpen())
        {
            this.listener = listener;
            // Set before the request is sent, so it stays true and the listener stays stored even
            // when the request throws or the device is closed; a later ReOpen then tries again.
            reopenable = true;
            LineOpenResponse response;
            synchronized (provider.getLineMap())
            {
                // If the device is closed nothing is sent, no exception is raised and the handle
                // remains CLOSED_HANDLE.
                if (!isOpen() && device.isOpen())
                {
                    // Sends the locally stored auto-accept value, for example one set by
                    // setAutoAcceptStatus while the line was closed.
                    response = (LineOpenResponse)awaitResponse(
                        sendRequest(new LineOpenRequest(
                            provider.nextSequenceNumber(),
                            device.getName(),
                            name,
                            buildEventFilter(),
                            autoAcceptStatus,
                            partition
                        )),
                        lineOpenResponseClass == null ?
                        (lineOpenResponseClass = loadClass(
                            "com.cisco.cti.protocol.LineOpenResponse")) :
                        lineOpenResponseClass
                    );

                    // The server's answer replaces the requested value, so getAutoAcceptStatus
                    // reports what the server applied.
                    autoAcceptStatus = response.autoAcceptStatus;

                    handle =
                        new LineHandle(response.callManagerID, response.lineID);
                    device.notifyLineAdded(this);
                }
            }
        }
        else
        {
                // Reached only for an ordinary line that is already open.
                provider.traceModule.ctiImplDebugTrace(this + " Line is already Opened, could not Open it again Or Device is not Open");
        }
    }

    /**
     * Not synchronized. On a closed line the value is only stored for the next Open; on an open
     * line a change request is sent with the current handle and the field takes the value in the
     * reply. Example: calling with 1 while closed stores 1, the next Open sends 1, and the open
     * reply's value then overwrites it.
     */
    public final void setAutoAcceptStatus(int autoAcceptStatus)
       throws CCNException
    {
        if(!isOpen())
        {
            this.autoAcceptStatus = autoAcceptStatus;
        }
        else
        {
            LineAutoAcceptChangeResponse response =
                (LineAutoAcceptChangeResponse)awaitResponse(
                    sendRequest(
                    new LineAutoAcceptChangeRequest(
                        provider.nextSequenceNumber(),
                        handle.callManagerId,
                        handle.lineId,
                        autoAcceptStatus)),
                    lineAutoAcceptChangeResponseClass == null ?
                    (lineAutoAcceptChangeResponseClass = loadClass(
                        "com.cisco.cti.protocol.LineAutoAcceptChangeResponse")):
                    lineAutoAcceptChangeResponseClass
                );

            // Written only after a reply arrives, so a request that throws leaves the old value in
            // place.
            this.autoAcceptStatus = response.autoAcceptStatus;
        }
    }

    /**
     * returns the last known autoAcceptStatus for this line.
     */
    public final int getAutoAcceptStatus()
    {
        return autoAcceptStatus;
    }

    /**
     * Makes a later ReOpen do nothing until the next ordinary Open sets the flag again.
     */
    public final void disableReOpen()
    {
        reopenable = false;
    }

    /**
     * Reopens with the listener kept from the last Open, so it acts only if an ordinary Open
     * happened and no Close or disableReOpen came after it. Not itself synchronized; the Open it
     * calls is.
     */
    public final void ReOpen() throws CCNException
    {
        if (!reopenable)
        {
            provider.traceModule.ctiImplDebugTrace(this + " Line is not Opened previously, not attempting to open");
            return;
        }

        if (!isOpen())
        {
            Open(listener);
        }
        else
        {
            provider.traceModule.ctiImplDebugTrace(this + " Line is already Opened, could not reOpen it again");
        }
    }

    /**
     * Reason 257 keeps reopenable and leads to a LineOutOfService callback. For any other reason a
     * close request is sent with the current handle, failures are only traced, and the listener
     * gets LineClosed. Either way closeLine runs, so local state ends up closed even when the
     * server did not confirm.
     */
    public final synchronized void Close(int reason)
    {
        // reason 257: the line is gone out of service, no close request is sent
        if (reason != 257)
        {
            // Cleared before sending, so a failed close still prevents ReOpen.
            reopenable = false;
            if (handle != CLOSED_HANDLE)
            {
                // Catches Exception only; an Error such as the NoClassDefFoundError from loadClass
                // still escapes and skips closeLine.
                try
                {
                    LineCloseResponse response =
                        (LineCloseResponse)awaitResponse(
                            sendRequest(
                                new LineCloseRequest(
                                    provider.nextSequenceNumber(),
                                    handle.callManagerId,
                                    handle.lineId)),
                            lineCloseResponseClass == null ?
                            (lineCloseResponseClass = loadClass(
                              "com.cisco.cti.protocol.LineCloseResponse")) :
                            lineCloseResponseClass
                        );
                }
                catch (Exception e)
                {
                    // The trace text is built only when debug tracing is on.
                    if (provider.traceModule.ctiImplDebugTraceEnabled())
                    {
                        provider.traceModule.ctiDebugTrace(this + " Close: failed to close the line" + e.toString());
                    }
                }
            }
        }
        // Runs for every reason, including after a swallowed failure.
        closeLine(reason);
    }

    /**
     * Unlike Close(int), a failed close request is rethrown to the caller, but the finally block
     * still resets the local handle and notifies with reason 0.
     */
    public final synchronized void Close()
        throws CCNException
    {
        reopenable = false;
        if (handle != CLOSED_HANDLE)
        {
            try
            {
                LineCloseResponse response =
                    (LineCloseResponse)awaitResponse(
                        sendRequest(
                            new LineCloseRequest(
                                provider.nextSequenceNumber(),
                                handle.callManagerId,
                                handle.lineId)),
                        lineCloseResponseClass == null ?
                        (lineCloseResponseClass = loadClass(
                          "com.cisco.cti.protocol.LineCloseResponse")) :
                        lineCloseResponseClass
                    );
            }
            finally
            {
                // Makes local state and the listener see the line as closed even when the request
                // throws.
                resetHandle();
            }
        }
    }

    /**
     * Closes locally with reason 0, so the listener receives LineClosed rather than
     * LineOutOfService.
     */
    final void resetHandle()
    {
        closeLine(0);
    }

    /**
     * Only the first caller to find a live handle does the work: the unlocked check skips the
     * common already-closed case, and the check inside synchronized(this) stops a second thread
     * that passed the first one. The handle is cleared first, then every tracked call gets a
     * synthetic CallClosedEvent and the device is told. Reason 257 yields LineOutOfService with
     * state 0; any other reason yields LineClosed with state 2 and the listener dropped.
     */
    final void closeLine(int reason)
    {
        if (handle != CLOSED_HANDLE)
        {
            synchronized (this)
            {
                // Another thread closed the line between the two checks.
                if (handle == CLOSED_HANDLE)
                {
                    return;
                }
                handle = CLOSED_HANDLE;
                simulateCallClosedEv(reason);
                device.notifyLineRemoved(this);
            }
            // Runs after the inner synchronized block; when reached from Close or Close(int), the
            // line's lock is still held by that synchronized method.
            if (reason == 257)
            {
                notifyOutOfService(reason);
             }
            else
            {
                notifyClosed(reason);
            }
        }
    }
    /**
     * Feeds a CallClosedEvent carrying the given reason to each call in the map, built from the
     * current handle and the call's own ids; this method itself neither removes calls from the map
     * nor changes the handle.
     */
    public final void simulateCallClosedEv(int reason)
    {
        for (Enumeration e = EnumerateCalls(); e.hasMoreElements();) {
                 Call call = (Call)e.nextElement();
                CCNCallID callID = call.getCallID();
                 call.handleEvent(
                    new CallClosedEvent(handle.callManagerId,
                                            handle.lineId,
                                            callID.callManagerID,
                                            callID.callLegID,
                                            reason));
         }
    }

    /*----------*/
    /* Line:    */
    /*----------*/

    public final Enumeration EnumerateCalls()
    {
        // The map's keys are the Call objects themselves, which is why callers cast each element
        // to Call.
        return calls.keys();
    }

    /**
     * Builds the lookup key from the given ids and this line's current line id, the same way
     * dispatchEvent builds the keys of the calls it creates.
     */
    public final Call getLineCall(int callManagerId, int callLegId)
    {
        return calls.getCall(new CallHandle(callManagerId,
                                            callLegId,
                                            handle.lineId));
    }

    public final ICCNDevice getDevice()
    {
        return device;
    }

    public final boolean isParkDN()
    {
        return parkDN;
    }

    /**
     * Builds the Call with this line as owner and records it in the local map and the provider's
     * registry before returning; the caller attaches CallInfo and privacy afterwards, before any
     * listener is told.
     */
    private Call createCall(CallHandle callHandle,
                                  GlobalCallHandle gCallHandle,
                                  int state,
                                  int origin,
                                  byte[] userData,
                                  boolean bRemoteInUse,
                                  Call parent,
                                  int farEndpointType,
                                  int callSelectStatus)
    {
        Call call = new Call(
            provider,
            device,
            this,
            callHandle,
            gCallHandle,
            state,
            origin,
            userData,
            bRemoteInUse,
            parent,
            farEndpointType,
            callSelectStatus);

        calls.addCall(call, callHandle);
        provider.registerCall(call);

        return call;
    }

    /**
     * CallOwner callback that undoes both registrations made in createCall.
     */
    public final void callClosed(Call call)
    {
        calls.removeCall(call);
        provider.callClosed(call);
    }

    /**
     * Queries the server with the current handle and wraps the reply in a LineGetInfo that refers
     * back to this line.
     */
    public final ICCNLineInfo getInfo()
        throws CCNException
    {
        LineGetInfoResponse response =
            (LineGetInfoResponse)awaitResponse(
                sendRequest(
                    new LineGetInfoRequest(
                        provider.nextSequenceNumber(),
                        handle.callManagerId,
                        handle.lineId)),
                lineGetInfoResponseClass == null ?
                (lineGetInfoResponseClass = loadClass(
                    "com.cisco.cti.protocol.LineGetInfoResponse")) :
                lineGetInfoResponseClass
            );

        return new LineGetInfo(response, this, provider);
    }

    /**
     * Asks the server to start a call from this line; the reply carries the new call's call
     * manager id and call leg id. The bRedirect, RedirectUserData and transID arguments are not
     * part of the request and are used only once the reply is in.
     */
    public final void Connect(CCNGlobalCallID gcid,
                              String callingDN,
                              String calledDN,
                              byte[] userData,
                              boolean bRedirect,
                              byte[] RedirectUserData,
                              int transID,
                              String transactionID,
                              int szTransactionID)
        throws CCNException
    {
        LineCallInitiateResponse response =
            (LineCallInitiateResponse)awaitResponse(
                sendRequest(
                    new LineCallInitiateRequest(
                        provider.nextSequenceNumber(),
                        handle.callManagerId,
                        handle.lineId,
                        gcid.callManagerID,
                        gcid.callID,
                        callingDN,
                        calledDN,
                        userData,
                        transactionID,
                        szTransactionID)),
                lineCallInitiateResponseClass == null ?
                (lineCallInitiateResponseClass = loadClass(
                    "com.cisco.cti.protocol.LineCallInitiateResponse")) :
                lineCallInitiateResponseClass
            );
        // With bRedirect, RedirectUserData and transID are the RTP address and port of the new
        // call's media.
        if (bRedirect)
        {
            // The CCNCallID combines the reply's call manager id and call leg id, identifying the
            // call just created.
            device.SetRTPParams(new CCNCallID(response.callManagerID, response.callLegID),
                RedirectUserData, transID);
        }
    }

    /**
     * The reply is awaited but none of its fields is read.
     */
    public final void SetMessageWaiting(String messageN,
                                        int messageStatus)
        throws CCNException
    {
        LineSetMessageWaitingResponse response =
            (LineSetMessageWaitingResponse)awaitResponse(
                sendRequest(
                    new LineSetMessageWaitingRequest(
                        provider.nextSequenceNumber(),
                        handle.callManagerId,
                        handle.lineId,
                        messageN,
                        messageStatus)),
                lineSetMessageWaitingResponseClass == null ?
                (lineSetMessageWaitingResponseClass = loadClass(
                    "com.cisco.cti.protocol.LineSetMessageWaitingResponse")) :
                lineSetMessageWaitingResponseClass
            );
    }

    /**
     * Copies each entry's forward type and destination into the protocol form, keeping order and
     * length; an empty array sends an empty list, and a null array throws NullPointerException at
     * info.length before anything is sent.
     */
    public final void SetCallForward(CCNCallForwardInformation[] info)
        throws CCNException
    {
        CtiCallForwardInformation[] SetInfo =
            new CtiCallForwardInformation[info.length];
        for (int i = 0; i < info.length; i++) {
            SetInfo[i] = new CtiCallForwardInformation();
            SetInfo[i].CfwdType = info[i].getForwardType();
            SetInfo[i].CallFwdDestination = info[i].getForwardDestination();
        }
        LineSetForwardResponse response =
            (LineSetForwardResponse)awaitResponse(
                sendRequest(
                    new LineSetForwardRequest(
                        provider.nextSequenceNumber(),
                        handle.callManagerId,
                        handle.lineId,
                        SetInfo)),
                lineSetForwardResponseClass == null ?
                (lineSetForwardResponseClass = loadClass(
                    "com.cisco.cti.protocol.LineSetForwardResponse")) :
                lineSetForwardResponseClass
            );
    }

    /**
     * Returns null when the reply has no forwarding array; otherwise a new array of the same
     * length, entry i built from entry i of the reply.
     */
    public final CCNCallForwardInformation[] getCtiForwarding()
        throws CCNException
    {
        CCNCallForwardInformation[] callForwardInfo = null;

        LineGetForwardInfoResponse response =
            (LineGetForwardInfoResponse)awaitResponse(
                sendRequest(
                    new LineGetForwardInfoRequest(
                        provider.nextSequenceNumber(),
                        handle.callManagerId,
                        handle.lineId)),
                lineGetForwardInfoResponseClass == null ?
                (lineGetForwardInfoResponseClass = loadClass(
                    "com.cisco.cti.protocol.LineGetForwardInfoResponse")) :
                lineGetForwardInfoResponseClass
            );

        if (response.CtiFwdArray == null)
        {
            return null;
        }
        callForwardInfo =
            new CCNCallForwardInformation[response.CtiFwdArray.length];
        for (int i = 0; i < response.CtiFwdArray.length; i++) {
            callForwardInfo[i] =
                new CCNCallForwardInformation(
                    response.CtiFwdArray[i].CfwdType,
                    response.CtiFwdArray[i].CallFwdDestination);
        }
        return callForwardInfo;
    }

    /**
     * Copies each enable flag from the listener at the moment of the call, so if a listener later
     * changes its flags, ChangeEventFilter has to be called for the server to see them. Needs a
     * non-null listener.
     */
    private final LineEventFilter buildEventFilter()
    {
        LineEventFilter filter    = new LineEventFilter();

        filter.callStateChanged    = listener.getCallStateChangedEnabled();
        filter.dtmf                = listener.getDTMFEnabled();
        filter.ring                = listener.getRingEnabled();
        filter.toneChanged         = listener.getToneChangedEnabled();
        filter.globalCallHandleChanged = listener.getGlobalCallIDChangedEnabled();
        filter.partyInfoChanged    = listener.getCallPartyInfoChangedEnabled();
        filter.bExistingCallEvent = listener.getExistingCallEventEnabled();
        filter.bNewCallEvent = listener.getNewCallEventEnabled();
        filter.bLineCfwdAllStatus =
            listener.getLineForwardAllStatusEnabled();
        filter.bTransferStarted =
            listener.getTransferStartedEventEnabled();
        filter.bTransferEnded =
            listener.getTransferEndedEventEnabled();
        filter.bTransferFailed =
            listener.getTransferFailedEventEnabled();
        filter.bConferenceStarted =
            listener.getConferenceStartedEventEnabled();
        filter.bConferenceEnded =
            listener.getConferenceEndedEventEnabled();
        filter.bConferenceFailed =
            listener.getConferenceFailedEventEnabled();
        filter.bBargeStarted =
            listener.getBargeStartedEventEnabled();
        filter.bBargeEnded =
            listener.getBargeEndedEventEnabled();
        filter.bCBargeStarted =
            listener.getCBargeStartedEventEnabled();
        filter.bCBargeEnded =
            listener.getCBargeEndedEnabled();
        filter.bCallSelectChanged =
            listener.getCallSelectChangedEventEnabled();
        filter.bPrivacyChanged =
            listener.getPrivacyChangedEventEnabled();
        filter.bExistingCallCompleted =
            listener.getExistingCallCompletedEnabled();
        return filter;
    }

    /**
     * Sends a ChangeEventFilterRequest to the call manager.
     */
    public final void ChangeEventFilter()
        throws CCNException
    {
        // When existing-call events are being turned off, every tracked call first gets a
        // synthetic CallClosedEvent with reason 0, before the new filter goes to the server; the
        // handle stays open.
        if (!listener.getExistingCallEventEnabled())
        {
            simulateCallClosedEv(0);
        }

        // The filter sent reflects the listener's flags as read at this moment.
        LineChangeEventFilterResponse response =
            (LineChangeEventFilterResponse)awaitResponse(
                sendRequest(
                    new LineChangeEventFilterRequest(
                        provider.nextSequenceNumber(),
                        handle.callManagerId,
                        handle.lineId,
                        buildEventFilter())),
                lineChangeEventFilterResponseClass == null ?
                (lineChangeEventFilterResponseClass = loadClass(
                    "com.cisco.cti.protocol.LineChangeEventFilterResponse")) :
                lineChangeEventFilterResponseClass
            );
    }


    /**
     * Sends a SetRingerStatusRequest to the call manager.
     */
    public final void SetRingerStatus(int status)
        throws CCNException
    {
        // The status is passed through unchanged; the reply is awaited but not read.
        LineSetRingerStatusResponse response =
            (LineSetRingerStatusResponse)awaitResponse(
                sendRequest(
                    new LineSetRingerStatusRequest(
                        provider.nextSequenceNumber(),
                        handle.callManagerId,
                        handle.lineId,
                        status)),
                lineSetRingerStatusResponseClass == null ?
                (lineSetRingerStatusResponseClass =loadClass(
                    "com.cisco.cti.protocol.LineSetRingerStatusResponse")) :
                lineSetRingerStatusResponseClass
            );
    }

    /**
     * Sends an unpark request from this line for the given global call id, passing callingDN and
     * phoneToRetrieve as the calling and park DNs. Both DNs go to the debug trace on every call,
     * and the full request only when info tracing is on. The reply is awaited but not read.
     */
    public final void UnPark(CCNGlobalCallID callID, String callingDN, String phoneToRetrieve)
        throws CCNException
    {
            provider.traceModule.ctiDebugTrace("calling = " + callingDN + "|" + "ParkDN = " + phoneToRetrieve +"|");
            LineCallUnParkRequest lineCallUnParkRequest = new LineCallUnParkRequest(
                                    provider.nextSequenceNumber(),
                                    handle.callManagerId,
                                    handle.lineId,
                                    callID.callManagerID,
                                    callID.callID,
                                    callingDN,
                                    phoneToRetrieve );
            if (provider.traceModule.infoTraceEnabled()) {
            provider.traceModule.infoTrace(lineCallUnParkRequest.toString());
            }
            LineCallUnParkResponse response = (LineCallUnParkResponse)awaitResponse(
                sendRequest(lineCallUnParkRequest),
                lineCallUnParkResponseClass == null ?
                (lineCallUnParkResponseClass =loadClass(
                    "com.cisco.cti.protocol.LineCallUnParkResponse")) :
                lineCallUnParkResponseClass
            );
    }

    /*--------------------*/
    /* Event Dispatching: */
    /*--------------------*/
    final void dispatchEvent(LineEvent ev)
    {
        // Events are matched by type in this order and the first match wins; an event of any type
        // not listed is ignored. Out of service synthesizes CallClosedEvents and sets state 0 but
        // keeps the handle, so isOpen stays true and a later LineInServiceEvent can set state 1
        // again.
        if (ev instanceof LineOutOfServiceEvent)
        {
            LineOutOfServiceEvent outOfServiceEvent =
               (LineOutOfServiceEvent)ev;
            simulateCallClosedEv(outOfServiceEvent.reason);
            notifyOutOfService(outOfServiceEvent.reason);
        }
        else if (ev instanceof LineInServiceEvent)
        {
            // Only the state and the listener are touched; no calls are created or closed.
            LineInServiceEvent inService =
                (LineInServiceEvent)ev;
                notifyInService();
        }
        else if (ev instanceof LineClosedEvent)
        {
            // The server's reason decides the callback: 257 gives LineOutOfService, anything else
            // LineClosed.
            closeLine(((LineClosedEvent)ev).reason);
        }
        else if (ev instanceof NewCallEvent)
        {
            // The parent, if any, is looked up among this line's calls by the event's parent ids.
            NewCallEvent newCallEvent = (NewCallEvent)ev;

            Call parent =
                getLineCall(
                    newCallEvent.parentCallManagerID,
                    newCallEvent.parentCallID);

            // The key uses the event's call manager and leg ids plus this line's line id; a new
            // call starts with call-select status 0.
            Call call =
                createCall(
                    new CallHandle(newCallEvent.callCallManagerID,
                    newCallEvent.callLegID, handle.lineId),
                    new GlobalCallHandle(newCallEvent.globalCallManagerID, newCallEvent.callID),
                    newCallEvent.state,
                    newCallEvent.origin,
                    newCallEvent.userData,
                    newCallEvent.bRemoteInUse,
                    parent,
                    newCallEvent.farEndpointType, 0
                );

            // CallInfo and privacy are set before the listener is told, so the listener receives a
            // fully set-up call.
            CallInfo callInfo = new CallInfo(newCallEvent, call);
            call.setCallInfo(callInfo);
            call.setPrivacyOn(newCallEvent.bPrivacy);

            notifyNewCall(call,
                          callInfo,
                          newCallEvent.state,
                          newCallEvent.userData,
                          newCallEvent.auxiliaryData,
                          newCallEvent.farEndpointCallManagerID,
                          newCallEvent.farEndpointType,
                          newCallEvent.mediaDeviceName,
                          newCallEvent.mediaResourceId);

        }
        else if (ev instanceof ExistingCallEvent)
        {
            // Handled like a new call, but this event also carries participant info, a cause,
            // media activity flags and its own call-select status.
            ExistingCallEvent existingCallEvent =
                (ExistingCallEvent)ev;
            CCNParticipantInfo[] participantsInfo = null;
            // A null participant array stays null for the listener; null entries inside it become
            // null through toParticipantInfo.
            if ((existingCallEvent.participantsInfo != null))
            {
                participantsInfo =
                    new CCNParticipantInfo[
                        existingCallEvent.participantsInfo.length];
                for (int i = 0;
                    i < participantsInfo.length;
                    i++)
                {
                    participantsInfo[i] =
                        toParticipantInfo(
                            existingCallEvent.participantsInfo[i]);
                }
            }

            Call parent =
                getLineCall(existingCallEvent.parentCallManagerID,
                existingCallEvent.parentCallID);

            Call call =
                createCall(
                    new CallHandle(existingCallEvent.callCallManagerID,
                            existingCallEvent.callLegID, handle.lineId),
                    new GlobalCallHandle(existingCallEvent.globalCallManagerID, existingCallEvent.callID),
                    existingCallEvent.state,
                    existingCallEvent.origin,
                    existingCallEvent.userData,
                    existingCallEvent.bRemoteInUse,
                    parent,
                    existingCallEvent.farEndpointType,
                    existingCallEvent.callSelectStatus);

            CallInfo callInfo = new CallInfo(existingCallEvent, call);
            call.setCallInfo(callInfo);
            call.setPrivacyOn(existingCallEvent.bPrivacy);

            notifyExistingCall(call,
                               callInfo,
                               existingCallEvent.state,
                               existingCallEvent.userData,
                               existingCallEvent.auxiliaryData,
                               existingCallEvent.farEndpointCallManagerID,
                               existingCallEvent.farEndpointType,
                               existingCallEvent.cause,
                               participantsInfo,
                               existingCallEvent.mediaDeviceName,
                               existingCallEvent.mediaResourceId,
                               existingCallEvent.mediaTransmitActive,
                               existingCallEvent.mediaReceiveActive);
        }
        else if (ev instanceof LineForwardEvent)
        {
            // A null forward array in the event reaches the listener as null, not as an empty
            // array.
            CCNCallForwardInformation[] info = null;
            LineForwardEvent forwardEvent = (LineForwardEvent)ev;
            if((forwardEvent.forwardArray != null))
            {
                info = new CCNCallForwardInformation[forwardEvent.forwardArray.length];
                for(int i = 0; i < forwardEvent.forwardArray.length; i++)
                {

                    info[i] = new CCNCallForwardInformation(
                              forwardEvent.forwardArray[i].CfwdType,
                              forwardEvent.forwardArray[i].CallFwdDestination
                              );
                }
            }
            notifyCallForwardChanged(info);
        }
        else if (ev instanceof LineTransferStartedEvent)
        {
            // Controller number is passed before controller name here and for conferences, while
            // barge and cBarge events pass name before number. The unicode name and DN info
            // objects are dereferenced, so the event must carry both.
            LineTransferStartedEvent evT =
                (LineTransferStartedEvent)ev;
            notifyTransferStarted(evT.transactionID,
                                  evT.controllerNumber,
                                  evT.controllerName,
                                  new CCNGlobalCallID(evT.survivingGCMID,
                                              evT.survivingGCCID),
                                  new CCNGlobalCallID(evT.otherGCMID,
                                              evT.otherGCCID),
                                  evT.survingCallType,
                                  evT.otherCallType,
                                  evT.bRemoteInUse,
                                  evT.unicodeControllerName.unicodedisplayName,
                                  evT.unicodeControllerNamelocale,
                                  evT.controllerPartyDNInfo.partition);
        }
        else if (ev instanceof LineTransferEndedEvent)
        {
            // Each idle call is looked up on this line; the array entry is whatever getLineCall
            // returns for those ids.
            LineTransferEndedEvent evT =
                (LineTransferEndedEvent)ev;
            ICCNCall[] neuterCalls = null;

            if (evT.idleCalls != null)
            {
                neuterCalls = new ICCNCall[evT.idleCalls.length];
                for (int i = 0; i < evT.idleCalls.length; i++)
                {
                    neuterCalls[i] = 
                        getLineCall(evT.idleCalls[i].callManagerID, evT.idleCalls[i].callLegID);
                }
            }

            notifyTransferEnded(evT.transactionID,
                                evT.success,
                                evT.bRemoteInUse,
                                neuterCalls);
        }
        else if (ev instanceof LineConferenceStartedEvent)
        {
            // Each other-party id pair is copied into a CCNGlobalCallID in the same order; a null
            // list stays null.
            LineConferenceStartedEvent evC =
                (LineConferenceStartedEvent)ev;
            CCNGlobalCallID[] otherGCIDs = null;
            if (evC.otherGCIDs != null)
            {
                otherGCIDs = new CCNGlobalCallID[evC.otherGCIDs.length];
                for (int i = 0; i < evC.otherGCIDs.length; i++)
                {
                    otherGCIDs[i] = new CCNGlobalCallID(evC.otherGCIDs[i].callManagerID, evC.otherGCIDs[i].callID);
                }
            }

            notifyConferenceStarted(evC.transactionID,
                                    evC.controllerNumber,
                                    evC.controllerName,
                                    new CCNGlobalCallID(evC.survivingGCMID,
                                                evC.survivingGCCID),
                                    otherGCIDs,
                                    evC.bRemoteInUse,
                                    evC.unicodeControllerName.unicodedisplayName,
                                    evC.unicodeControllerNamelocale,
                                    evC.controllerPartyDNInfo.partition);
        }
        else if (ev instanceof LineConferenceEndedEvent)
        {
            // Same idle-call mapping as for a transfer.
            LineConferenceEndedEvent evC =
                (LineConferenceEndedEvent)ev;
            ICCNCall[] neuterCalls = null;

            if (evC.idleCalls != null)
            {
                neuterCalls = new ICCNCall[evC.idleCalls.length];
                for (int i = 0; i < evC.idleCalls.length; i++)
                {
                    neuterCalls[i] = 
                        getLineCall(evC.idleCalls[i].callManagerID, evC.idleCalls[i].callLegID);
                }
            }

            notifyConferenceEnded(evC.transactionID,
                                evC.success,
                                evC.bRemoteInUse,
                                neuterCalls);
        }
        else if (ev instanceof LineBargeStartedEvent)
        {
            // Name before number, the reverse of the transfer and conference order.
            LineBargeStartedEvent evb =
                (LineBargeStartedEvent)ev;
            notifyBargeStarted(evb.transactionID,
                                evb.controllerName,
                                evb.controllerNumber,
                                new CCNGlobalCallID(evb.survivingGCMID,
                                                evb.survivingGCCID),
                                new CCNGlobalCallID(evb.otherGCMID,
                                                evb.otherGCCID),
                                evb.bRemoteInUse,
                                evb.unicodeControllerName.unicodedisplayName,
                                evb.unicodeControllerNamelocale,
                                evb.controllerPartyDNInfo.partition);
        }
        else if (ev instanceof LineBargeEndedEvent)
        {
            LineBargeEndedEvent evb =
                (LineBargeEndedEvent)ev;
            notifyBargeEnded(evb.transactionID,
                             evb.success,
                             evb.bRemoteInUse);
        }
        else if (ev instanceof LineCBargeStartedEvent)
        {
            // Same argument layout as a plain barge.
            LineCBargeStartedEvent evcb =
                (LineCBargeStartedEvent)ev;
            notifyCBargeStarted(evcb.transactionID,
                                evcb.controllerName,
                                evcb.controllerNumber,
                                new CCNGlobalCallID(evcb.survivingGCMID,
                                                evcb.survivingGCCID),
                                new CCNGlobalCallID(evcb.otherGCMID,
                                                evcb.otherGCCID),
                                evcb.bRemoteInUse,
                                evcb.unicodeControllerName.unicodedisplayName,
                                evcb.unicodeControllerNamelocale,
                                evcb.controllerPartyDNInfo.partition);
        }
        else if (ev instanceof LineCBargeEndedEvent)
        {
            LineCBargeEndedEvent evcb =
                (LineCBargeEndedEvent)ev;
            notifyCBargeEnded(evcb.transactionID,
                                evcb.success,
                                evcb.bRemoteInUse);
        }
        else if (ev instanceof LineAutoAcceptStatusEvent)
        {
            // Only the listener is told; the autoAcceptStatus field keeps its previous value, so
            // getAutoAcceptStatus does not reflect this event.
            LineAutoAcceptStatusEvent statusEvent =
                (LineAutoAcceptStatusEvent)ev;
            notifyAutoAcceptStatus(statusEvent.autoAcceptStatus);
        }
        else if (ev instanceof ExistingCallCompletedEvent)
        {
            // Carries no data; the listener receives just this line.
            notifyExistingCallCompleted();
        }
    }

    /*--------------------------------------*/
    /* Convert CTI info structs to CCN: */
    /*--------------------------------------*/
    /**
     * Converts a ParticipantInfo instance (i.e. a participant info entry
     * in an ExistingCallEvent event) to a CCNParticipantInfo object
     */
    private CCNParticipantInfo toParticipantInfo(ParticipantInfo info)
    {

        // A null entry maps to null; a non-null entry must carry its unicode name and DN info
        // objects, both of which are dereferenced.
        if (info != null)
        {
            return new CCNParticipantInfo(
                info.participantNumber,
                info.unModifiedParticipantNumber,
                info.participantName,
                info.endpointType,
                info.state,
                info.numberPI,
                info.namePI,
                info.unModifiedPaticipantUnicodeDisplayName.unicodedisplayName,
                info.participantLocale,
                info.participantDNInfo.partition);
        }
        return null;
    }

    /*--------------------------*/
    /* Notify ICCNLineEvents: */
    /*--------------------------*/
    private final void notifyClosed(int reason)
    {
        // Set before the callback, so a listener calling getState already sees 2.
        state = 2;
        if (listener != null)
        {
            listener.LineClosed(this, reason);
            // Dropped after the callback, so later events find no listener until the next Open.
            listener = null;
        }
    }
    /**
     * Unlike notifyClosed, the listener is kept and is not checked for null.
     */
    private final void notifyOutOfService(int reason)
    {
         state = 0;
        listener.LineOutOfService(this, reason);
    }

    /**
     * Notifies the event listener when the line goes inService.
     */
    private final void notifyInService()
    {
        // State 1 is set before the callback, so the listener already sees it.
        state = 1;
        listener.LineInService(this);
    }

    /**
     * Passes the event's fields through unchanged along with the new Call object.
     */
    private final void notifyNewCall(ICCNCall call,
                                     CallInfo callInfo,
                                     int state,
                                     byte[] userData,
                                     int auxiliary,
                                     int farEndpointCallManagerId,
                                     int farEndpointType,
                                     String mediaDeviceName,
                                     int mediaResourceID)
    {
        listener.NewCall(call,
                         callInfo,
                         state,
                         userData,
                         auxiliary,
                         farEndpointCallManagerId,
                         farEndpointType,
                         mediaDeviceName,
                         mediaResourceID);
    }

    /**
     * Forwards the existing-call fields, including participant info and media activity, unchanged.
     */
    private final void notifyExistingCall(
                                    ICCNCall call,
                                    CallInfo callInfo,
                                    int state,
                                    byte[] userData,
                                    int auxiliary,
                                    int farEndpointCallManagerId,
                                    int farEndpointType,
                                    int cause,
                                    CCNParticipantInfo[] participantsInfo,
                                    String mediaDeviceName,
                                    int mediaResourceID,
                                    boolean mediaTransmitActive,
                                    boolean mediaReceiveActive)
    {

        listener.ExistingCall(call,
                              callInfo,
                              state,
                              userData,
                              auxiliary,
                              farEndpointCallManagerId,
                              farEndpointType,
                              cause,
                              participantsInfo,
                              mediaDeviceName,
                              mediaResourceID,
                              mediaTransmitActive,
                              mediaReceiveActive);
    }

    /**
     * info may be null when the event carried no forward array.
     */
    private final void notifyCallForwardChanged(
                CCNCallForwardInformation[] info)
        {
        listener.LineCallForwardChanged(this, info);
    }

    /*--------------------------------*/
    /* Transfer, Conference, Barge:   */
    /*--------------------------------*/
    private final void notifyTransferStarted(
                               int transactionID,
                               String displayTransactionInfo,
                               String otherDisplayTransactionInfo,
                               CCNGlobalCallID gCallID,
                               CCNGlobalCallID otherGCallID,
                               int survivingCallType,
                               int otherCallType,
                               boolean bRemoteInUse,
                               String unicodeControllerName,
                               int unicodeControllerNamelocale,
                               String controllerPartition)
    {
        // The first two strings arrive from dispatchEvent as controller number, then controller
        // name.
        listener.LineTransferStartedEvent(
            this,
            transactionID,
            displayTransactionInfo,
            otherDisplayTransactionInfo,
            gCallID,
            otherGCallID,
            survivingCallType,
            otherCallType,
            bRemoteInUse,
                          unicodeControllerName,
                          unicodeControllerNamelocale,
                          controllerPartition);
    }

    /**
     * idleCalls may be null when the event listed none.
     */
    private final void notifyTransferEnded(
                               int transactionID,
                               boolean bSuccess,
                               boolean bRemoteInUse,
                               ICCNCall[] idleCalls)
    {
        listener.LineTransferEndedEvent(this,
                                 transactionID,
                                 bSuccess,
                                 bRemoteInUse,
                                 idleCalls);
    }

    /**
     * otherGCallID may be null when the event listed no other calls.
     */
    private final void notifyConferenceStarted(
                                  int transactionID,
                                  String displayTransactionInfo,
                                  String otherDisplayTransactionInfo,
                                  CCNGlobalCallID gCallID,
                                  CCNGlobalCallID[] otherGCallID,
                                  boolean bRemoteInUse,
                                  String unicodeControllerName,
                                  int unicodeControllerNamelocale,
                                  String controllerPartition)
    {
        listener.LineConferenceStartedEvent(
            this,
            transactionID,
            displayTransactionInfo,
            otherDisplayTransactionInfo,
            gCallID,
            otherGCallID,
            bRemoteInUse,
                          unicodeControllerName,
                          unicodeControllerNamelocale,
                          controllerPartition);
    }

    private final void notifyConferenceEnded(
                               int transactionID,
                               boolean bSuccess,
                               boolean bRemoteInUse,
                               ICCNCall[] idleCalls)
    {
        listener.LineConferenceEndedEvent(this,
                                          transactionID,
                                          bSuccess,
                                          bRemoteInUse,
                                          idleCalls);
    }

    private final void notifyBargeStarted(
                                  int transactionID,
                                  String controllerName,
                                  String controllerNumber,
                                  CCNGlobalCallID gCallID,
                                  CCNGlobalCallID otherGCallID,
                                  boolean bRemoteInUse,
                                  String unicodeControllerName,
                                  int unicodeControllerNamelocale,
                                  String controllerPartition)
    {
        listener.LineBargeStartedEvent(
            this,
            transactionID,
            controllerName,
            controllerNumber,
            gCallID,
            otherGCallID,
            bRemoteInUse,
            unicodeControllerName,
            unicodeControllerNamelocale,
            controllerPartition);
    }

    private final void notifyBargeEnded(
                                int transactionID,
                                boolean bSuccess,
                                boolean bRemoteInUse)
    {
        listener.LineBargeEndedEvent(
            this,
            transactionID,
            bSuccess,
            bRemoteInUse);
    }

    private final void notifyCBargeStarted(
                                  int transactionID,
                                  String controllerName,
                                  String controllerNumber,
                                  CCNGlobalCallID gCallID,
                                  CCNGlobalCallID otherGCallID,
                                  boolean bRemoteInUse,
                                  String unicodeControllerName,
                                  int unicodeControllerNamelocale,
                                  String controllerPartition)
    {
        listener.LineCBargeStartedEvent(
            this,
            transactionID,
            controllerName,
            controllerNumber,
            gCallID,
            otherGCallID,
            bRemoteInUse,
            unicodeControllerName,
            unicodeControllerNamelocale,
            controllerPartition );
    }

    private final void notifyCBargeEnded(
                                int transactionID,
                                boolean bSuccess,
                                boolean bRemoteInUse)
    {
        listener.LineCBargeEndedEvent(
            this,
            transactionID,
            bSuccess,
            bRemoteInUse);
    }
    private final void notifyAutoAcceptStatus(int autoAcceptStatus)
    {
        listener.AutoAcceptStatusChanged(this, autoAcceptStatus);
    }

    private final void notifyExistingCallCompleted()
    {
        listener.ExistingCallCompletedEvent(this);
    }

    /*--------------*/
    /* Class Loader: */
    /*--------------*/
    private static final Class loadClass(String name)
    {
        // Resolves a response class by name; a missing class becomes a NoClassDefFoundError, an
        // Error that passes through the throws CCNException clauses and the catch (Exception) in
        // Close(int).
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Cached Response Classes:
    static Class lineOpenResponseClass;
    /**
     * Like lineOpenResponseClass above, each of these fields is static and shared by all lines,
     * filled on first use by the conditional in its request method; if two threads race, both
     * store the same Class object.
     */
    static Class lineAutoAcceptChangeResponseClass;
    static Class lineCloseResponseClass;
    static Class lineGetInfoResponseClass;
    static Class lineCallInitiateResponseClass;
    static Class lineSetMessageWaitingResponseClass;
    static Class lineSetForwardResponseClass;
    static Class lineGetForwardInfoResponseClass;
    static Class lineChangeEventFilterResponseClass;
    static Class lineSetRingerStatusResponseClass;
    static Class lineCallUnParkResponseClass;
}
