/*
 * Defines the integer ids of the protocol's messages as compile-time constants, plus a table that
 * maps each id to the Class of the message it names. The table is a static final array built while
 * MessageID initializes. Each entry is a ternary that finds its static Class field still null,
 * calls forName once, stores the result in that field and leaves it at the array position equal to
 * the id. Ids with no message type get a null entry, so the array position alone ties an id to a
 * class, and a new message must be inserted at exactly the right offset. Reading an int constant
 * does not start this loading because such constants are inlined, but touching the array or a
 * Class field does. A message class that cannot be found then makes MessageID's initialization
 * fail.
 */
package com.cisco.cti.protocol;

/**
 * Declared abstract and given no instance members, so every use goes through its static constants,
 * fields and table; nothing needs an instance.
 */
public abstract class MessageID
{
    /**
     * Each Class field below is package-private, non-final and starts as null. The array
     * initializer assigns it exactly once during class initialization, and the field then holds
     * the same Class object as the matching table entry. The array keeps the reference it was
     * given, so reassigning a field later would not change the table. This one fills entry 0,
     * FAILURE_RESPONSE.
     */
    static Class failureResponseClass;
    /**
     * Fills entry 3, PROVIDER_OPEN_REQUEST. Ids 1 and 2 have neither a field nor a constant, and
     * their table entries are literal nulls.
     */
    static Class providerOpenRequestClass;
    static Class providerOpenResponseClass;
    /**
     * Fills entry 5, and the response field below fills entry 6; ids 7 and 8 follow as null
     * entries before the close pair at 9 and 10.
     */
    static Class providerChangeEventFilterRequestClass;
    static Class providerChangeEventFilterResponseClass;
    static Class providerCloseRequestClass;
    static Class providerCloseResponseClass;
    static Class providerAllocateGlobalCallHandleRequestClass;
    static Class providerAllocateGlobalCallHandleResponseClass;
    static Class providerGetDeviceInfoRequestClass;
    static Class providerGetDeviceInfoResponseClass;
    /**
     * Fills entry 15, a single event between the global-call-handle and device-info pairs and the
     * device-open pair at 16 and 17. It shows that events are slotted in among request/response
     * pairs rather than grouped apart.
     */
    static Class deviceRegisteredEventClass;
    static Class deviceOpenRequestClass;
    static Class deviceOpenResponseClass;
    static Class deviceRegisterDeviceRequestClass;
    static Class deviceRegisterDeviceResponseClass;
    static Class deviceChangeEventFilterRequestClass;
    static Class deviceChangeEventFilterResponseClass;
    static Class deviceCloseRequestClass;
    static Class deviceCloseResponseClass;
    static Class deviceGetLineInfoRequestClass;
    static Class deviceGetLineInfoResponseClass;
    static Class deviceDisplayStringRequestClass;
    static Class deviceDisplayStringResponseClass;
    static Class deviceSetLampModeRequestClass;
    static Class deviceSetLampModeResponseClass;
    static Class deviceClosedEventClass;
    static Class deviceModeChangedEventClass;
    /**
     * Fills entry 32, whose constant is DEVICE_DISPLAY_CHANGED_EVENT. The fields for ids 32 to 36
     * drop the DEVICE_ prefix that their constants carry, so pair fields with constants by table
     * position, not by spelling.
     */
    static Class displayChangedEventClass;
    static Class featureButtonPressedEventClass;
    static Class keyPressedEventClass;
    static Class lampModeChangedEventClass;
    static Class ringModeChangedEventClass;
    static Class lineOpenRequestClass;
    static Class lineOpenResponseClass;
    static Class lineChangeEventFilterRequestClass;
    static Class lineChangeEventFilterResponseClass;
    static Class lineCloseRequestClass;
    static Class lineCloseResponseClass;
    static Class lineCallInitiateRequestClass;
    static Class lineCallInitiateResponseClass;
    static Class lineGetInfoRequestClass;
    static Class lineGetInfoResponseClass;
    static Class lineClosedEventClass;
    /**
     * Fills entry 48, LINE_NEW_CALL_EVENT, and the next field fills 49, LINE_EXISTING_CALL_EVENT.
     * The field names omit the LINE prefix of their constants.
     */
    static Class newCallEventClass;
    static Class existingCallEventClass;
    static Class callAcceptRequestClass;
    static Class callAcceptResponseClass;
    static Class callAnswerRequestClass;
    static Class callAnswerResponseClass;
    static Class callBlindConferenceRequestClass;
    static Class callBlindConferenceResponseClass;
    static Class callBlindTransferRequestClass;
    static Class callBlindTransferResponseClass;
    static Class callCloseRequestClass;
    static Class callCloseResponseClass;
    static Class callCompleteConferenceRequestClass;
    static Class callCompleteConferenceResponseClass;
    static Class callCompleteTransferRequestClass;
    static Class callCompleteTransferResponseClass;
    /**
     * Fills entry 64. For example, indexing the table with CALL_DIAL_REQUEST (64) gives the class
     * loaded from the name CallDialRequest, and 65 gives CallDialResponse.
     */
    static Class callDialRequestClass;
    static Class callDialResponseClass;
    static Class callDisconnectRequestClass;
    static Class callDisconnectResponseClass;
    static Class callPlayDtmfRequestClass;
    static Class callPlayDtmfResponseClass;
    static Class callPlayToneRequestClass;
    static Class callPlayToneResponseClass;
    static Class callGetInfoRequestClass;
    static Class callGetInfoResponseClass;
    static Class callHoldRequestClass;
    static Class callHoldResponseClass;
    static Class callRedirectRequestClass;
    static Class callRedirectResponseClass;
    static Class callRetrieveRequestClass;
    static Class callRetrieveResponseClass;
    static Class callSetupConferenceRequestClass;
    static Class callSetupConferenceResponseClass;
    static Class callSetupTransferRequestClass;
    static Class callSetupTransferResponseClass;
    /**
     * Fills entry 84, the first of ten consecutive call events (84 to 93) that have no
     * request/response pairs among them.
     */
    static Class callClosedEventClass;
    static Class callStateChangedEventClass;
    static Class dtmfEventClass;
    static Class ringEventClass;
    static Class globalCallHandleChangedEventClass;
    static Class toneChangedEventClass;
    static Class startReceptionEventClass;
    static Class startTransmissionEventClass;
    static Class stopReceptionEventClass;
    static Class stopTransmissionEventClass;
    static Class getDeviceInfoFetchRequestClass;
    static Class getDeviceInfoFetchResponseClass;
    static Class getDeviceInfoCloseRequestClass;
    static Class getDeviceInfoCloseResponseClass;
    static Class getLineInfoFetchRequestClass;
    static Class getLineInfoFetchResponseClass;
    static Class getLineInfoCloseRequestClass;
    static Class getLineInfoCloseResponseClass;
    /**
     * Fills entry 102, and the response field fills 103. The two null entries written after them
     * hold ids 104 and 105, which have no constants.
     */
    static Class lineSetMessageWaitingRequestClass;
    static Class lineSetMessageWaitingResponseClass;
    /**
     * Fills entry 106. The string it loads spells the class CallPlayDTMFCompleteEvent.
     * Class.forName matches names case-sensitively, so that string, not this field's spelling,
     * decides which class is loaded.
     */
    static Class callPlayDtmfCompleteEventClass;
    static Class callConferenceStateChangedEventClass;
    /**
     * Fills entry 108. Ids 109 and 110 follow as null entries, so the service events start at 111.
     */
    static Class callPartyInfoChangedEventClass;
    static Class deviceOutOfServiceEventClass;
    static Class deviceInServiceEventClass;
    static Class lineOutOfServiceEventClass;
    static Class lineInServiceEventClass;
    /**
     * Fills entry 115. Four null entries follow for ids 116 to 119, which have no constants,
     * before the heartbeat entry at 120.
     */
    static Class providerUserChangedEventClass;
    /**
     * Fills entry 120, HEARTBEAT, the only id in the table between the null run 116 to 119 and the
     * forward-related ids from 121.
     */
    static Class heartbeatClass;
    static Class lineSetForwardRequestClass;
    static Class lineSetForwardResponseClass;
    static Class lineForwardEventClass;
    static Class lineGetForwardInfoRequestClass;
    static Class lineGetForwardInfoResponseClass;
    static Class providerOpenCompletedEventClass;
    /**
     * Fills entry 127. Its constant is PROVIDER_GET_CAPABILITIES_INFO_REQUEST while the loaded
     * class name has no Info, again showing that position, not naming, links the two.
     */
    static Class providerGetCapabilitiesRequestClass;
    static Class providerGetCapabilitiesResponseClass;
    static Class deviceUnregisteredEventClass;
    static Class getSingleDeviceInfoRequestClass;
    static Class getSingleDeviceInfoResponseClass;
    static Class deviceSoftKeyPressedEventClass;
    static Class providerFeatureActivatedEventClass;
    static Class deviceDataPassThroughRequestClass;
    static Class deviceDataPassThroughResponseClass;
    static Class deviceDataPassThroughEventClass;
    static Class lineSetRingerStatusRequestClass;
    /**
     * Fills entry 138. Ids 139 and 140 are null entries with no constants, and the park pair
     * starts at 141.
     */
    static Class lineSetRingerStatusResponseClass;
    static Class callParkRequestClass;
    static Class callParkResponseClass;
    static Class lineCallUnParkRequestClass;
    static Class lineCallUnParkResponseClass;
    /**
     * Fills entry 145. The loaded names in this group spell DN in capitals
     * (ProviderGetMonitorDNInfoRequest and the like) while the fields use Dn. Only the strings
     * matter to Class.forName.
     */
    static Class providerGetMonitorDnInfoRequestClass;
    static Class providerGetMonitorDnInfoResponseClass;
    static Class getMonitorDnFetchRequestClass;
    static Class getMonitorDnFetchResponseClass;
    static Class getMonitorDnCloseRequestClass;
    static Class getMonitorDnCloseResponseClass;
    /**
     * Fills entry 151, whose constant is PROVIDER_PARK_DN_CHANGED_EVENT. The loaded class name is
     * ProviderCallParkDNChangedEvent.
     */
    static Class providerCallParkDnChangedEventClass;
    static Class providerRegisterFeatureActivationRequestClass;
    static Class providerRegisterFeatureActivationResponseClass;
    static Class providerFeatureActivationUnRegisteredEventClass;
    /**
     * Fills entry 155. Entry 156 is a null with no constant, and the RTP-defaults pair sits at 157
     * and 158.
     */
    static Class providerClosedEventClass;
    static Class deviceChangeRtpDefaultRequestClass;
    /**
     * Fills entry 158. It is followed by four null entries for ids 159 to 162. Those ids do have
     * constants (the unregister-feature-activation and timer-change pairs), yet the table gives
     * null for them.
     */
    static Class deviceChangeRtpDefaultResponseClass;
    /**
     * Fills entry 163, the first id after the four-null run.
     */
    static Class deviceCallOpenLogicalChannelEventClass;
    static Class deviceSetRtpForCallRequestClass;
    static Class deviceSetRtpForCallResponseClass;
    static Class lineTransferStartedEventClass;
    /**
     * Fills entry 167. Entry 168, LINE_CALL_TRANSFER_FAILED_EVENT, is a null in the table, so no
     * class is loaded for it.
     */
    static Class lineTransferEndedEventClass;
    static Class lineConferenceStartedEventClass;
    /**
     * Fills entry 170. Entry 171, LINE_CALL_CONFERENCE_FAILED_EVENT, is likewise a null entry.
     */
    static Class lineConferenceEndedEventClass;
    static Class callDirectTransferRequestClass;
    static Class callDirectTransferResponseClass;
    static Class callJoinRequestClass;
    static Class callJoinResponseClass;
    static Class lineBargeStartedEventClass;
    static Class lineBargeEndedEventClass;
    /**
     * Fills entry 178. Entry 179 is a null with no constant, and the media-resource group starts
     * at 180.
     */
    static Class callPrivacyChangedEventClass;
    static Class deviceAllocateMediaResourceRequestClass;
    static Class deviceAllocateMediaResourceResponseClass;
    static Class deviceMediaResourceAllocatedEventClass;
    static Class deviceDeallocateMediaResourceRequestClass;
    static Class deviceDeallocateMediaResourceResponseClass;
    static Class deviceMediaResourceDeallocatedEventClass;
    static Class deviceUpdateMediaResourceRequestClass;
    static Class deviceUpdateMediaResourceResponseClass;
    static Class deviceMediaResourceUpdatedEventClass;
    static Class deviceRemoveMediaConnectionRequestClass;
    static Class deviceRemoveMediaConnectionResponseClass;
    static Class deviceMediaConnectionAddedEventClass;
    static Class deviceMediaConnectionRemovedEventClass;
    /**
     * Fills entry 193, an event. The request and response fields with the same stem further down
     * fill 198 and 199, so the three are separate ids and separate classes.
     */
    static Class deviceExistingMediaResourceEventClass;
    static Class deviceGetConfigInfoRequestClass;
    static Class deviceGetConfigInfoResponseClass;
    static Class lineCBargeStartedEventClass;
    static Class lineCBargeEndedEventClass;
    /**
     * Fills entry 198 and is distinct from deviceExistingMediaResourceEventClass at 193, even
     * though the names share everything up to the last word.
     */
    static Class deviceExistingMediaResourceRequestClass;
    static Class deviceExistingMediaResourceResponseClass;
    static Class callSelectChangedEventClass;
    static Class lineAutoAcceptChangeRequestClass;
    static Class lineAutoAcceptChangeResponseClass;
    static Class lineAutoAcceptStatusEventClass;
    static Class existingCallCompletedEventClass;
    /**
     * Fills entry 205. Its forName call is split across two source lines in the initializer, but
     * it is still one array element.
     */
    static Class deviceExistingMediaResourcesCompletedEventClass;
    static Class deviceStateIdleEventClass;
    static Class deviceStateHeldEventClass;
    static Class deviceStateAlertingEventClass;
    static Class deviceStateActiveEventClass;
    static Class deviceGetDeviceStateRequestClass;
    static Class deviceGetDeviceStateResponseClass;
    static Class providerDeviceAcquireRequestClass;
    static Class providerDeviceAcquireResponseClass;
    static Class providerDeviceDeAcquireRequestClass;
    static Class providerDeviceDeAcquireResponseClass;
    /**
     * Fills entry 216, whose constant is PROVIDER_DEVICE_DEACQUIRE_EVENT. The loaded class name
     * ends in DeAcquiredEvent.
     */
    static Class providerDeviceDeAcquiredEventClass;
    /**
     * Fills entry 217. Its loaded name spells SnapShot with a capital S, while the snapshot event
     * classes at 219 and 220 spell Snapshot. Each string must match its class exactly.
     */
    static Class deviceGetSnapshotRequestClass;
    static Class deviceGetSnapshotResponseClass;
    static Class deviceSnapshotEventClass;
    static Class deviceSnapshotCompletedEventClass;
    static Class receptionKeyEventClass;
    /**
     * Fills entry 222, the last element. The array therefore has 223 entries, and indexing it with
     * 223 or any negative id throws ArrayIndexOutOfBoundsException instead of returning null.
     */
    static Class transmissionKeyEventClass;

    // Message classes indexed by message id; null where an id has no class
    static final Class[] calculateSerializableFields = new Class[] {
            (failureResponseClass == null) ? (failureResponseClass = forName("com.cisco.cti.protocol.FailureResponse")): failureResponseClass, null, null,
            (providerOpenRequestClass == null) ? (providerOpenRequestClass = forName("com.cisco.cti.protocol.ProviderOpenRequest")): providerOpenRequestClass,
            (providerOpenResponseClass == null) ? (providerOpenResponseClass = forName("com.cisco.cti.protocol.ProviderOpenResponse")): providerOpenResponseClass,
            (providerChangeEventFilterRequestClass == null) ? (providerChangeEventFilterRequestClass = forName("com.cisco.cti.protocol.ProviderChangeEventFilterRequest")):
            providerChangeEventFilterRequestClass,
            (providerChangeEventFilterResponseClass == null) ? (providerChangeEventFilterResponseClass = forName("com.cisco.cti.protocol.ProviderChangeEventFilterResponse")):
            providerChangeEventFilterResponseClass,
            null, null,
            (providerCloseRequestClass == null) ? (providerCloseRequestClass = forName("com.cisco.cti.protocol.ProviderCloseRequest")): providerCloseRequestClass,
            (providerCloseResponseClass == null) ? (providerCloseResponseClass = forName("com.cisco.cti.protocol.ProviderCloseResponse")): providerCloseResponseClass,
            (providerAllocateGlobalCallHandleRequestClass == null) ? (providerAllocateGlobalCallHandleRequestClass = forName("com.cisco.cti.protocol.ProviderAllocateGlobalCallHandleRequest")):
            providerAllocateGlobalCallHandleRequestClass,
            (providerAllocateGlobalCallHandleResponseClass == null) ? (providerAllocateGlobalCallHandleResponseClass = forName("com.cisco.cti.protocol.ProviderAllocateGlobalCallHandleResponse")):
            providerAllocateGlobalCallHandleResponseClass,
            (providerGetDeviceInfoRequestClass == null) ? (providerGetDeviceInfoRequestClass = forName("com.cisco.cti.protocol.ProviderGetDeviceInfoRequest")): providerGetDeviceInfoRequestClass,
            (providerGetDeviceInfoResponseClass == null) ? (providerGetDeviceInfoResponseClass = forName("com.cisco.cti.protocol.ProviderGetDeviceInfoResponse")):
            providerGetDeviceInfoResponseClass,
            (deviceRegisteredEventClass == null) ? (deviceRegisteredEventClass = forName("com.cisco.cti.protocol.DeviceRegisteredEvent")): deviceRegisteredEventClass,
            (deviceOpenRequestClass == null) ? (deviceOpenRequestClass = forName("com.cisco.cti.protocol.DeviceOpenRequest")): deviceOpenRequestClass,
            (deviceOpenResponseClass == null) ? (deviceOpenResponseClass = forName("com.cisco.cti.protocol.DeviceOpenResponse")): deviceOpenResponseClass,
            (deviceRegisterDeviceRequestClass == null) ? (deviceRegisterDeviceRequestClass = forName("com.cisco.cti.protocol.DeviceRegisterDeviceRequest")): deviceRegisterDeviceRequestClass,
            (deviceRegisterDeviceResponseClass == null) ? (deviceRegisterDeviceResponseClass = forName("com.cisco.cti.protocol.DeviceRegisterDeviceResponse")): deviceRegisterDeviceResponseClass,
            (deviceChangeEventFilterRequestClass == null) ? (deviceChangeEventFilterRequestClass = forName("com.cisco.cti.protocol.DeviceChangeEventFilterRequest")):
            deviceChangeEventFilterRequestClass,
            (deviceChangeEventFilterResponseClass == null) ? (deviceChangeEventFilterResponseClass = forName("com.cisco.cti.protocol.DeviceChangeEventFilterResponse")):
            deviceChangeEventFilterResponseClass,
            (deviceCloseRequestClass == null) ? (deviceCloseRequestClass = forName("com.cisco.cti.protocol.DeviceCloseRequest")): deviceCloseRequestClass,
            (deviceCloseResponseClass == null) ? (deviceCloseResponseClass = forName("com.cisco.cti.protocol.DeviceCloseResponse")): deviceCloseResponseClass,
            (deviceGetLineInfoRequestClass == null) ? (deviceGetLineInfoRequestClass = forName("com.cisco.cti.protocol.DeviceGetLineInfoRequest")): deviceGetLineInfoRequestClass,
            (deviceGetLineInfoResponseClass == null) ? (deviceGetLineInfoResponseClass = forName("com.cisco.cti.protocol.DeviceGetLineInfoResponse")): deviceGetLineInfoResponseClass,
            (deviceDisplayStringRequestClass == null) ? (deviceDisplayStringRequestClass = forName("com.cisco.cti.protocol.DeviceDisplayStringRequest")): deviceDisplayStringRequestClass,
            (deviceDisplayStringResponseClass == null) ? (deviceDisplayStringResponseClass = forName("com.cisco.cti.protocol.DeviceDisplayStringResponse")): deviceDisplayStringResponseClass,
            (deviceSetLampModeRequestClass == null) ? (deviceSetLampModeRequestClass = forName("com.cisco.cti.protocol.DeviceSetLampModeRequest")): deviceSetLampModeRequestClass,
            (deviceSetLampModeResponseClass == null) ? (deviceSetLampModeResponseClass = forName("com.cisco.cti.protocol.DeviceSetLampModeResponse")): deviceSetLampModeResponseClass,
            (deviceClosedEventClass == null) ? (deviceClosedEventClass = forName("com.cisco.cti.protocol.DeviceClosedEvent")): deviceClosedEventClass,
            (deviceModeChangedEventClass == null) ? (deviceModeChangedEventClass = forName("com.cisco.cti.protocol.DeviceModeChangedEvent")): deviceModeChangedEventClass,
            (displayChangedEventClass == null) ? (displayChangedEventClass = forName("com.cisco.cti.protocol.DisplayChangedEvent")): displayChangedEventClass,
            (featureButtonPressedEventClass == null) ? (featureButtonPressedEventClass = forName("com.cisco.cti.protocol.FeatureButtonPressedEvent")): featureButtonPressedEventClass,
            (keyPressedEventClass == null) ? (keyPressedEventClass = forName("com.cisco.cti.protocol.KeyPressedEvent")): keyPressedEventClass,
            (lampModeChangedEventClass == null) ? (lampModeChangedEventClass = forName("com.cisco.cti.protocol.LampModeChangedEvent")): lampModeChangedEventClass,
            (ringModeChangedEventClass == null) ? (ringModeChangedEventClass = forName("com.cisco.cti.protocol.RingModeChangedEvent")): ringModeChangedEventClass,
            (lineOpenRequestClass == null) ? (lineOpenRequestClass = forName("com.cisco.cti.protocol.LineOpenRequest")): lineOpenRequestClass,
            (lineOpenResponseClass == null) ? (lineOpenResponseClass = forName("com.cisco.cti.protocol.LineOpenResponse")): lineOpenResponseClass,
            (lineChangeEventFilterRequestClass == null) ? (lineChangeEventFilterRequestClass = forName("com.cisco.cti.protocol.LineChangeEventFilterRequest")): lineChangeEventFilterRequestClass,
            (lineChangeEventFilterResponseClass == null) ? (lineChangeEventFilterResponseClass = forName("com.cisco.cti.protocol.LineChangeEventFilterResponse")):
            lineChangeEventFilterResponseClass,
            (lineCloseRequestClass == null) ? (lineCloseRequestClass = forName("com.cisco.cti.protocol.LineCloseRequest")): lineCloseRequestClass,
            (lineCloseResponseClass == null) ? (lineCloseResponseClass = forName("com.cisco.cti.protocol.LineCloseResponse")): lineCloseResponseClass,
            (lineCallInitiateRequestClass == null) ? (lineCallInitiateRequestClass = forName("com.cisco.cti.protocol.LineCallInitiateRequest")): lineCallInitiateRequestClass,
            (lineCallInitiateResponseClass == null) ? (lineCallInitiateResponseClass = forName("com.cisco.cti.protocol.LineCallInitiateResponse")): lineCallInitiateResponseClass,
            (lineGetInfoRequestClass == null) ? (lineGetInfoRequestClass = forName("com.cisco.cti.protocol.LineGetInfoRequest")): lineGetInfoRequestClass,
            (lineGetInfoResponseClass == null) ? (lineGetInfoResponseClass = forName("com.cisco.cti.protocol.LineGetInfoResponse")): lineGetInfoResponseClass,
            (lineClosedEventClass == null) ? (lineClosedEventClass = forName("com.cisco.cti.protocol.LineClosedEvent")): lineClosedEventClass,
            (newCallEventClass == null) ? (newCallEventClass = forName("com.cisco.cti.protocol.NewCallEvent")): newCallEventClass,
            (existingCallEventClass == null) ? (existingCallEventClass = forName("com.cisco.cti.protocol.ExistingCallEvent")): existingCallEventClass,
            (callAcceptRequestClass == null) ? (callAcceptRequestClass = forName("com.cisco.cti.protocol.CallAcceptRequest")): callAcceptRequestClass,
            (callAcceptResponseClass == null) ? (callAcceptResponseClass = forName("com.cisco.cti.protocol.CallAcceptResponse")): callAcceptResponseClass,
            (callAnswerRequestClass == null) ? (callAnswerRequestClass = forName("com.cisco.cti.protocol.CallAnswerRequest")): callAnswerRequestClass,
            (callAnswerResponseClass == null) ? (callAnswerResponseClass = forName("com.cisco.cti.protocol.CallAnswerResponse")): callAnswerResponseClass,
            (callBlindConferenceRequestClass == null) ? (callBlindConferenceRequestClass = forName("com.cisco.cti.protocol.CallBlindConferenceRequest")): callBlindConferenceRequestClass,
            (callBlindConferenceResponseClass == null) ? (callBlindConferenceResponseClass = forName("com.cisco.cti.protocol.CallBlindConferenceResponse")):
            callBlindConferenceResponseClass,
            (callBlindTransferRequestClass == null) ? (callBlindTransferRequestClass = forName("com.cisco.cti.protocol.CallBlindTransferRequest")): callBlindTransferRequestClass,
            (callBlindTransferResponseClass == null) ? (callBlindTransferResponseClass = forName("com.cisco.cti.protocol.CallBlindTransferResponse")): callBlindTransferResponseClass,
            (callCloseRequestClass == null) ? (callCloseRequestClass = forName("com.cisco.cti.protocol.CallCloseRequest")): callCloseRequestClass,
            (callCloseResponseClass == null) ? (callCloseResponseClass = forName("com.cisco.cti.protocol.CallCloseResponse")): callCloseResponseClass,
            (callCompleteConferenceRequestClass == null) ? (callCompleteConferenceRequestClass = forName("com.cisco.cti.protocol.CallCompleteConferenceRequest")):
            callCompleteConferenceRequestClass,
            (callCompleteConferenceResponseClass == null) ? (callCompleteConferenceResponseClass = forName("com.cisco.cti.protocol.CallCompleteConferenceResponse")):
            callCompleteConferenceResponseClass,
            (callCompleteTransferRequestClass == null) ? (callCompleteTransferRequestClass = forName("com.cisco.cti.protocol.CallCompleteTransferRequest")):
            callCompleteTransferRequestClass,
            (callCompleteTransferResponseClass == null) ? (callCompleteTransferResponseClass = forName("com.cisco.cti.protocol.CallCompleteTransferResponse")):
            callCompleteTransferResponseClass,
            (callDialRequestClass == null) ? (callDialRequestClass = forName("com.cisco.cti.protocol.CallDialRequest")): callDialRequestClass,
            (callDialResponseClass == null) ? (callDialResponseClass = forName("com.cisco.cti.protocol.CallDialResponse")): callDialResponseClass,
            (callDisconnectRequestClass == null) ? (callDisconnectRequestClass = forName("com.cisco.cti.protocol.CallDisconnectRequest")): callDisconnectRequestClass,
            (callDisconnectResponseClass == null) ? (callDisconnectResponseClass = forName("com.cisco.cti.protocol.CallDisconnectResponse")): callDisconnectResponseClass,
            (callPlayDtmfRequestClass == null) ? (callPlayDtmfRequestClass = forName("com.cisco.cti.protocol.CallPlayDtmfRequest")): callPlayDtmfRequestClass,
            (callPlayDtmfResponseClass == null) ? (callPlayDtmfResponseClass = forName("com.cisco.cti.protocol.CallPlayDtmfResponse")): callPlayDtmfResponseClass,
            (callPlayToneRequestClass == null) ? (callPlayToneRequestClass = forName("com.cisco.cti.protocol.CallPlayToneRequest")): callPlayToneRequestClass,
            (callPlayToneResponseClass == null) ? (callPlayToneResponseClass = forName("com.cisco.cti.protocol.CallPlayToneResponse")): callPlayToneResponseClass,
            (callGetInfoRequestClass == null) ? (callGetInfoRequestClass = forName("com.cisco.cti.protocol.CallGetInfoRequest")): callGetInfoRequestClass,
            (callGetInfoResponseClass == null) ? (callGetInfoResponseClass = forName("com.cisco.cti.protocol.CallGetInfoResponse")): callGetInfoResponseClass,
            (callHoldRequestClass == null) ? (callHoldRequestClass = forName("com.cisco.cti.protocol.CallHoldRequest")): callHoldRequestClass,
            (callHoldResponseClass == null) ? (callHoldResponseClass = forName("com.cisco.cti.protocol.CallHoldResponse")): callHoldResponseClass,
            (callRedirectRequestClass == null) ? (callRedirectRequestClass = forName("com.cisco.cti.protocol.CallRedirectRequest")): callRedirectRequestClass,
            (callRedirectResponseClass == null) ? (callRedirectResponseClass = forName("com.cisco.cti.protocol.CallRedirectResponse")): callRedirectResponseClass,
            (callRetrieveRequestClass == null) ? (callRetrieveRequestClass = forName("com.cisco.cti.protocol.CallRetrieveRequest")): callRetrieveRequestClass,
            (callRetrieveResponseClass == null) ? (callRetrieveResponseClass = forName("com.cisco.cti.protocol.CallRetrieveResponse")): callRetrieveResponseClass,
            (callSetupConferenceRequestClass == null) ? (callSetupConferenceRequestClass = forName("com.cisco.cti.protocol.CallSetupConferenceRequest")): callSetupConferenceRequestClass,
            (callSetupConferenceResponseClass == null) ? (callSetupConferenceResponseClass = forName("com.cisco.cti.protocol.CallSetupConferenceResponse")):
            callSetupConferenceResponseClass,
            (callSetupTransferRequestClass == null) ? (callSetupTransferRequestClass = forName("com.cisco.cti.protocol.CallSetupTransferRequest")): callSetupTransferRequestClass,
            (callSetupTransferResponseClass == null) ? (callSetupTransferResponseClass = forName("com.cisco.cti.protocol.CallSetupTransferResponse")): callSetupTransferResponseClass,
            (callClosedEventClass == null) ? (callClosedEventClass = forName("com.cisco.cti.protocol.CallClosedEvent")): callClosedEventClass,
            (callStateChangedEventClass == null) ? (callStateChangedEventClass = forName("com.cisco.cti.protocol.CallStateChangedEvent")): callStateChangedEventClass,
            (dtmfEventClass == null) ? (dtmfEventClass = forName("com.cisco.cti.protocol.DtmfEvent")): dtmfEventClass,
            (ringEventClass == null) ? (ringEventClass = forName("com.cisco.cti.protocol.RingEvent")): ringEventClass,
            (globalCallHandleChangedEventClass == null) ? (globalCallHandleChangedEventClass = forName("com.cisco.cti.protocol.GlobalCallHandleChangedEvent")):
            globalCallHandleChangedEventClass,
            (toneChangedEventClass == null) ? (toneChangedEventClass = forName("com.cisco.cti.protocol.ToneChangedEvent")): toneChangedEventClass,
            (startReceptionEventClass == null) ? (startReceptionEventClass = forName("com.cisco.cti.protocol.StartReceptionEvent")): startReceptionEventClass,
            (startTransmissionEventClass == null) ? (startTransmissionEventClass = forName("com.cisco.cti.protocol.StartTransmissionEvent")): startTransmissionEventClass,
            (stopReceptionEventClass == null) ? (stopReceptionEventClass = forName("com.cisco.cti.protocol.StopReceptionEvent")): stopReceptionEventClass,
            (stopTransmissionEventClass == null) ? (stopTransmissionEventClass = forName("com.cisco.cti.protocol.StopTransmissionEvent")): stopTransmissionEventClass,
            (getDeviceInfoFetchRequestClass == null) ? (getDeviceInfoFetchRequestClass = forName("com.cisco.cti.protocol.GetDeviceInfoFetchRequest")): getDeviceInfoFetchRequestClass,
            (getDeviceInfoFetchResponseClass == null) ? (getDeviceInfoFetchResponseClass = forName("com.cisco.cti.protocol.GetDeviceInfoFetchResponse")): getDeviceInfoFetchResponseClass,
            (getDeviceInfoCloseRequestClass == null) ? (getDeviceInfoCloseRequestClass = forName("com.cisco.cti.protocol.GetDeviceInfoCloseRequest")): getDeviceInfoCloseRequestClass,
            (getDeviceInfoCloseResponseClass == null) ? (getDeviceInfoCloseResponseClass = forName("com.cisco.cti.protocol.GetDeviceInfoCloseResponse")): getDeviceInfoCloseResponseClass,
            (getLineInfoFetchRequestClass == null) ? (getLineInfoFetchRequestClass = forName("com.cisco.cti.protocol.GetLineInfoFetchRequest")): getLineInfoFetchRequestClass,
            (getLineInfoFetchResponseClass == null) ? (getLineInfoFetchResponseClass = forName("com.cisco.cti.protocol.GetLineInfoFetchResponse")): getLineInfoFetchResponseClass,
            (getLineInfoCloseRequestClass == null) ? (getLineInfoCloseRequestClass = forName("com.cisco.cti.protocol.GetLineInfoCloseRequest")): getLineInfoCloseRequestClass,
            (getLineInfoCloseResponseClass == null) ? (getLineInfoCloseResponseClass = forName("com.cisco.cti.protocol.GetLineInfoCloseResponse")): getLineInfoCloseResponseClass,
            (lineSetMessageWaitingRequestClass == null) ? (lineSetMessageWaitingRequestClass = forName("com.cisco.cti.protocol.LineSetMessageWaitingRequest")):
            lineSetMessageWaitingRequestClass,
            (lineSetMessageWaitingResponseClass == null) ? (lineSetMessageWaitingResponseClass = forName("com.cisco.cti.protocol.LineSetMessageWaitingResponse")):
            lineSetMessageWaitingResponseClass,
            null, null,
            (callPlayDtmfCompleteEventClass == null) ? (callPlayDtmfCompleteEventClass = forName("com.cisco.cti.protocol.CallPlayDTMFCompleteEvent")): callPlayDtmfCompleteEventClass,
            (callConferenceStateChangedEventClass == null) ? (callConferenceStateChangedEventClass = forName("com.cisco.cti.protocol.CallConferenceStateChangedEvent")):
            callConferenceStateChangedEventClass,
            (callPartyInfoChangedEventClass == null) ? (callPartyInfoChangedEventClass = forName("com.cisco.cti.protocol.CallPartyInfoChangedEvent")): callPartyInfoChangedEventClass,
            null, null,
            (deviceOutOfServiceEventClass == null) ? (deviceOutOfServiceEventClass = forName("com.cisco.cti.protocol.DeviceOutOfServiceEvent")): deviceOutOfServiceEventClass,
            (deviceInServiceEventClass == null) ? (deviceInServiceEventClass = forName("com.cisco.cti.protocol.DeviceInServiceEvent")): deviceInServiceEventClass,
            (lineOutOfServiceEventClass == null) ? (lineOutOfServiceEventClass = forName("com.cisco.cti.protocol.LineOutOfServiceEvent")): lineOutOfServiceEventClass,
            (lineInServiceEventClass == null) ? (lineInServiceEventClass = forName("com.cisco.cti.protocol.LineInServiceEvent")): lineInServiceEventClass,
            (providerUserChangedEventClass == null) ? (providerUserChangedEventClass = forName("com.cisco.cti.protocol.ProviderUserChangedEvent")): providerUserChangedEventClass,
            null, null, null, null,
            (heartbeatClass == null) ? (heartbeatClass = forName("com.cisco.cti.protocol.Heartbeat")): heartbeatClass,
            (lineSetForwardRequestClass == null) ? (lineSetForwardRequestClass = forName("com.cisco.cti.protocol.LineSetForwardRequest")): lineSetForwardRequestClass,
            (lineSetForwardResponseClass == null) ? (lineSetForwardResponseClass = forName("com.cisco.cti.protocol.LineSetForwardResponse")): lineSetForwardResponseClass,
            (lineForwardEventClass == null) ? (lineForwardEventClass = forName("com.cisco.cti.protocol.LineForwardEvent")): lineForwardEventClass,
            (lineGetForwardInfoRequestClass == null) ? (lineGetForwardInfoRequestClass = forName("com.cisco.cti.protocol.LineGetForwardInfoRequest")): lineGetForwardInfoRequestClass,
            (lineGetForwardInfoResponseClass == null) ? (lineGetForwardInfoResponseClass = forName("com.cisco.cti.protocol.LineGetForwardInfoResponse")): lineGetForwardInfoResponseClass,
            (providerOpenCompletedEventClass == null) ? (providerOpenCompletedEventClass = forName("com.cisco.cti.protocol.ProviderOpenCompletedEvent")): providerOpenCompletedEventClass,
            (providerGetCapabilitiesRequestClass == null) ? (providerGetCapabilitiesRequestClass = forName("com.cisco.cti.protocol.ProviderGetCapabilitiesRequest")):
            providerGetCapabilitiesRequestClass,
            (providerGetCapabilitiesResponseClass == null) ? (providerGetCapabilitiesResponseClass = forName("com.cisco.cti.protocol.ProviderGetCapabilitiesResponse")):
            providerGetCapabilitiesResponseClass,
            (deviceUnregisteredEventClass == null) ? (deviceUnregisteredEventClass = forName("com.cisco.cti.protocol.DeviceUnregisteredEvent")): deviceUnregisteredEventClass,
            (getSingleDeviceInfoRequestClass == null) ? (getSingleDeviceInfoRequestClass = forName("com.cisco.cti.protocol.GetSingleDeviceInfoRequest")): getSingleDeviceInfoRequestClass,
            (getSingleDeviceInfoResponseClass == null) ? (getSingleDeviceInfoResponseClass = forName("com.cisco.cti.protocol.GetSingleDeviceInfoResponse")): getSingleDeviceInfoResponseClass,
            (deviceSoftKeyPressedEventClass == null) ? (deviceSoftKeyPressedEventClass = forName("com.cisco.cti.protocol.DeviceSoftKeyPressedEvent")): deviceSoftKeyPressedEventClass,
            (providerFeatureActivatedEventClass == null) ? (providerFeatureActivatedEventClass = forName("com.cisco.cti.protocol.ProviderFeatureActivatedEvent")): providerFeatureActivatedEventClass,
            (deviceDataPassThroughRequestClass == null) ? (deviceDataPassThroughRequestClass = forName("com.cisco.cti.protocol.DeviceDataPassThroughRequest")): deviceDataPassThroughRequestClass,
            (deviceDataPassThroughResponseClass == null) ? (deviceDataPassThroughResponseClass = forName("com.cisco.cti.protocol.DeviceDataPassThroughResponse")): deviceDataPassThroughResponseClass,
            (deviceDataPassThroughEventClass == null) ? (deviceDataPassThroughEventClass = forName("com.cisco.cti.protocol.DeviceDataPassThroughEvent")): deviceDataPassThroughEventClass,
            (lineSetRingerStatusRequestClass == null) ? (lineSetRingerStatusRequestClass = forName("com.cisco.cti.protocol.LineSetRingerStatusRequest")): lineSetRingerStatusRequestClass,
            (lineSetRingerStatusResponseClass == null) ? (lineSetRingerStatusResponseClass = forName("com.cisco.cti.protocol.LineSetRingerStatusResponse")): lineSetRingerStatusResponseClass,
            null, null,
            (callParkRequestClass == null) ? (callParkRequestClass = forName("com.cisco.cti.protocol.CallParkRequest")): callParkRequestClass,
            (callParkResponseClass == null) ? (callParkResponseClass = forName("com.cisco.cti.protocol.CallParkResponse")): callParkResponseClass,
            (lineCallUnParkRequestClass == null) ? (lineCallUnParkRequestClass = forName("com.cisco.cti.protocol.LineCallUnParkRequest")): lineCallUnParkRequestClass,
            (lineCallUnParkResponseClass == null) ? (lineCallUnParkResponseClass = forName("com.cisco.cti.protocol.LineCallUnParkResponse")): lineCallUnParkResponseClass,
            (providerGetMonitorDnInfoRequestClass == null) ? (providerGetMonitorDnInfoRequestClass = forName("com.cisco.cti.protocol.ProviderGetMonitorDNInfoRequest")):
            providerGetMonitorDnInfoRequestClass,
            (providerGetMonitorDnInfoResponseClass == null) ? (providerGetMonitorDnInfoResponseClass = forName("com.cisco.cti.protocol.ProviderGetMonitorDNInfoResponse")):
            providerGetMonitorDnInfoResponseClass,
            (getMonitorDnFetchRequestClass == null) ? (getMonitorDnFetchRequestClass = forName("com.cisco.cti.protocol.GetMonitorDNFetchRequest")): getMonitorDnFetchRequestClass,
            (getMonitorDnFetchResponseClass == null) ? (getMonitorDnFetchResponseClass = forName("com.cisco.cti.protocol.GetMonitorDNFetchResponse")): getMonitorDnFetchResponseClass,
            (getMonitorDnCloseRequestClass == null) ? (getMonitorDnCloseRequestClass = forName("com.cisco.cti.protocol.GetMonitorDNCloseRequest")): getMonitorDnCloseRequestClass,
            (getMonitorDnCloseResponseClass == null) ? (getMonitorDnCloseResponseClass = forName("com.cisco.cti.protocol.GetMonitorDNCloseResponse")): getMonitorDnCloseResponseClass,
            (providerCallParkDnChangedEventClass == null) ? (providerCallParkDnChangedEventClass = forName("com.cisco.cti.protocol.ProviderCallParkDNChangedEvent")):
            providerCallParkDnChangedEventClass,
            (providerRegisterFeatureActivationRequestClass == null) ? (providerRegisterFeatureActivationRequestClass = forName("com.cisco.cti.protocol.ProviderRegisterFeatureActivationRequest")):
            providerRegisterFeatureActivationRequestClass,
            (providerRegisterFeatureActivationResponseClass == null) ? (providerRegisterFeatureActivationResponseClass = forName("com.cisco.cti.protocol.ProviderRegisterFeatureActivationResponse")):
            providerRegisterFeatureActivationResponseClass,
            (providerFeatureActivationUnRegisteredEventClass == null) ? (providerFeatureActivationUnRegisteredEventClass = forName("com.cisco.cti.protocol.ProviderFeatureActivationUnRegisteredEvent")):
            providerFeatureActivationUnRegisteredEventClass, (providerClosedEventClass == null) ? (providerClosedEventClass = forName("com.cisco.cti.protocol.ProviderClosedEvent")): providerClosedEventClass, null,
            (deviceChangeRtpDefaultRequestClass == null) ? (deviceChangeRtpDefaultRequestClass = forName("com.cisco.cti.protocol.DeviceChangeRTPDefaultRequest")): deviceChangeRtpDefaultRequestClass,
            (deviceChangeRtpDefaultResponseClass == null) ? (deviceChangeRtpDefaultResponseClass = forName("com.cisco.cti.protocol.DeviceChangeRTPDefaultResponse")): deviceChangeRtpDefaultResponseClass,
            null, null, null, null,
            (deviceCallOpenLogicalChannelEventClass == null) ? (deviceCallOpenLogicalChannelEventClass = forName("com.cisco.cti.protocol.DeviceCallOpenLogicalChannelEvent")):
            deviceCallOpenLogicalChannelEventClass,
            (deviceSetRtpForCallRequestClass == null) ? (deviceSetRtpForCallRequestClass = forName("com.cisco.cti.protocol.DeviceSetRTPForCallRequest")): deviceSetRtpForCallRequestClass,
            (deviceSetRtpForCallResponseClass == null) ? (deviceSetRtpForCallResponseClass = forName("com.cisco.cti.protocol.DeviceSetRTPForCallResponse")): deviceSetRtpForCallResponseClass,
            (lineTransferStartedEventClass == null) ? (lineTransferStartedEventClass = forName("com.cisco.cti.protocol.LineTransferStartedEvent")): lineTransferStartedEventClass,
            (lineTransferEndedEventClass == null) ? (lineTransferEndedEventClass = forName("com.cisco.cti.protocol.LineTransferEndedEvent")): lineTransferEndedEventClass, null,
            (lineConferenceStartedEventClass == null) ? (lineConferenceStartedEventClass = forName("com.cisco.cti.protocol.LineConferenceStartedEvent")): lineConferenceStartedEventClass,
            (lineConferenceEndedEventClass == null) ? (lineConferenceEndedEventClass = forName("com.cisco.cti.protocol.LineConferenceEndedEvent")): lineConferenceEndedEventClass, null,
            (callDirectTransferRequestClass == null) ? (callDirectTransferRequestClass = forName("com.cisco.cti.protocol.CallDirectTransferRequest")): callDirectTransferRequestClass,
            (callDirectTransferResponseClass == null) ? (callDirectTransferResponseClass = forName("com.cisco.cti.protocol.CallDirectTransferResponse")): callDirectTransferResponseClass,
            (callJoinRequestClass == null) ? (callJoinRequestClass = forName("com.cisco.cti.protocol.CallJoinRequest")): callJoinRequestClass,
            (callJoinResponseClass == null) ? (callJoinResponseClass = forName("com.cisco.cti.protocol.CallJoinResponse")): callJoinResponseClass,
            (lineBargeStartedEventClass == null) ? (lineBargeStartedEventClass = forName("com.cisco.cti.protocol.LineBargeStartedEvent")): lineBargeStartedEventClass,
            (lineBargeEndedEventClass == null) ? (lineBargeEndedEventClass = forName("com.cisco.cti.protocol.LineBargeEndedEvent")): lineBargeEndedEventClass,
            (callPrivacyChangedEventClass == null) ? (callPrivacyChangedEventClass = forName("com.cisco.cti.protocol.CallPrivacyChangedEvent")): callPrivacyChangedEventClass,
            null,
            (deviceAllocateMediaResourceRequestClass == null) ? (deviceAllocateMediaResourceRequestClass = forName("com.cisco.cti.protocol.DeviceAllocateMediaResourceRequest")):
            deviceAllocateMediaResourceRequestClass,
            (deviceAllocateMediaResourceResponseClass == null) ? (deviceAllocateMediaResourceResponseClass = forName("com.cisco.cti.protocol.DeviceAllocateMediaResourceResponse")):
            deviceAllocateMediaResourceResponseClass,
            (deviceMediaResourceAllocatedEventClass == null) ? (deviceMediaResourceAllocatedEventClass = forName("com.cisco.cti.protocol.DeviceMediaResourceAllocatedEvent")):
            deviceMediaResourceAllocatedEventClass,
            (deviceDeallocateMediaResourceRequestClass == null) ? (deviceDeallocateMediaResourceRequestClass = forName("com.cisco.cti.protocol.DeviceDeallocateMediaResourceRequest")):
            deviceDeallocateMediaResourceRequestClass,
            (deviceDeallocateMediaResourceResponseClass == null) ? (deviceDeallocateMediaResourceResponseClass = forName("com.cisco.cti.protocol.DeviceDeallocateMediaResourceResponse")):
            deviceDeallocateMediaResourceResponseClass,
            (deviceMediaResourceDeallocatedEventClass == null) ? (deviceMediaResourceDeallocatedEventClass = forName("com.cisco.cti.protocol.DeviceMediaResourceDeallocatedEvent")):
            deviceMediaResourceDeallocatedEventClass,
            (deviceUpdateMediaResourceRequestClass == null) ? (deviceUpdateMediaResourceRequestClass = forName("com.cisco.cti.protocol.DeviceUpdateMediaResourceRequest")):
            deviceUpdateMediaResourceRequestClass,
            (deviceUpdateMediaResourceResponseClass == null) ? (deviceUpdateMediaResourceResponseClass = forName("com.cisco.cti.protocol.DeviceUpdateMediaResourceResponse")):
            deviceUpdateMediaResourceResponseClass,
            (deviceMediaResourceUpdatedEventClass == null) ? (deviceMediaResourceUpdatedEventClass = forName("com.cisco.cti.protocol.DeviceMediaResourceUpdatedEvent")):
            deviceMediaResourceUpdatedEventClass,
            (deviceRemoveMediaConnectionRequestClass == null) ? (deviceRemoveMediaConnectionRequestClass = forName("com.cisco.cti.protocol.DeviceRemoveMediaConnectionRequest")):
            deviceRemoveMediaConnectionRequestClass,
            (deviceRemoveMediaConnectionResponseClass == null) ? (deviceRemoveMediaConnectionResponseClass = forName("com.cisco.cti.protocol.DeviceRemoveMediaConnectionResponse")):
            deviceRemoveMediaConnectionResponseClass,
            (deviceMediaConnectionAddedEventClass == null) ? (deviceMediaConnectionAddedEventClass = forName("com.cisco.cti.protocol.DeviceMediaConnectionAddedEvent")):
            deviceMediaConnectionAddedEventClass,
            (deviceMediaConnectionRemovedEventClass == null) ? (deviceMediaConnectionRemovedEventClass = forName("com.cisco.cti.protocol.DeviceMediaConnectionRemovedEvent")):
            deviceMediaConnectionRemovedEventClass,
            (deviceExistingMediaResourceEventClass == null) ? (deviceExistingMediaResourceEventClass = forName("com.cisco.cti.protocol.DeviceExistingMediaResourceEvent")):
            deviceExistingMediaResourceEventClass,
            (deviceGetConfigInfoRequestClass == null) ? (deviceGetConfigInfoRequestClass = forName("com.cisco.cti.protocol.DeviceGetConfigInfoRequest")): deviceGetConfigInfoRequestClass,
            (deviceGetConfigInfoResponseClass == null) ? (deviceGetConfigInfoResponseClass = forName("com.cisco.cti.protocol.DeviceGetConfigInfoResponse")): deviceGetConfigInfoResponseClass,
            (lineCBargeStartedEventClass == null) ? (lineCBargeStartedEventClass = forName("com.cisco.cti.protocol.LineCBargeStartedEvent")): lineCBargeStartedEventClass,
            (lineCBargeEndedEventClass == null) ? (lineCBargeEndedEventClass = forName("com.cisco.cti.protocol.LineCBargeEndedEvent")): lineCBargeEndedEventClass,
            (deviceExistingMediaResourceRequestClass == null) ? (deviceExistingMediaResourceRequestClass = forName("com.cisco.cti.protocol.DeviceExistingMediaResourceRequest")):
            deviceExistingMediaResourceRequestClass,
            (deviceExistingMediaResourceResponseClass == null) ? (deviceExistingMediaResourceResponseClass = forName("com.cisco.cti.protocol.DeviceExistingMediaResourceResponse")):
            deviceExistingMediaResourceResponseClass,
            (callSelectChangedEventClass == null) ? (callSelectChangedEventClass = forName("com.cisco.cti.protocol.CallSelectChangedEvent")): callSelectChangedEventClass,
            (lineAutoAcceptChangeRequestClass == null) ? (lineAutoAcceptChangeRequestClass = forName("com.cisco.cti.protocol.LineAutoAcceptChangeRequest")): lineAutoAcceptChangeRequestClass,
            (lineAutoAcceptChangeResponseClass == null) ? (lineAutoAcceptChangeResponseClass = forName("com.cisco.cti.protocol.LineAutoAcceptChangeResponse")): lineAutoAcceptChangeResponseClass,
            (lineAutoAcceptStatusEventClass == null) ? (lineAutoAcceptStatusEventClass = forName("com.cisco.cti.protocol.LineAutoAcceptStatusEvent")): lineAutoAcceptStatusEventClass,
            (existingCallCompletedEventClass == null) ? (existingCallCompletedEventClass = forName("com.cisco.cti.protocol.ExistingCallCompletedEvent")): existingCallCompletedEventClass,
            (deviceExistingMediaResourcesCompletedEventClass == null) ? (deviceExistingMediaResourcesCompletedEventClass =
                                                                                 forName("com.cisco.cti.protocol.DeviceExistingMediaResourcesCompletedEvent")): deviceExistingMediaResourcesCompletedEventClass,
            (deviceStateIdleEventClass == null) ? (deviceStateIdleEventClass = forName("com.cisco.cti.protocol.DeviceStateIdleEvent")): deviceStateIdleEventClass,
            (deviceStateHeldEventClass == null) ? (deviceStateHeldEventClass = forName("com.cisco.cti.protocol.DeviceStateHeldEvent")): deviceStateHeldEventClass,
            (deviceStateAlertingEventClass == null) ? (deviceStateAlertingEventClass = forName("com.cisco.cti.protocol.DeviceStateAlertingEvent")): deviceStateAlertingEventClass,
            (deviceStateActiveEventClass == null) ? (deviceStateActiveEventClass = forName("com.cisco.cti.protocol.DeviceStateActiveEvent")): deviceStateActiveEventClass,
            (deviceGetDeviceStateRequestClass == null) ? (deviceGetDeviceStateRequestClass = forName("com.cisco.cti.protocol.DeviceGetDeviceStateRequest")): deviceGetDeviceStateRequestClass,
            (deviceGetDeviceStateResponseClass == null) ? (deviceGetDeviceStateResponseClass = forName("com.cisco.cti.protocol.DeviceGetDeviceStateResponse")): deviceGetDeviceStateResponseClass,
            (providerDeviceAcquireRequestClass == null) ? (providerDeviceAcquireRequestClass = forName("com.cisco.cti.protocol.ProviderDeviceAcquireRequest")): providerDeviceAcquireRequestClass,
            (providerDeviceAcquireResponseClass == null) ? (providerDeviceAcquireResponseClass = forName("com.cisco.cti.protocol.ProviderDeviceAcquireResponse")): providerDeviceAcquireResponseClass,
            (providerDeviceDeAcquireRequestClass == null) ? (providerDeviceDeAcquireRequestClass = forName("com.cisco.cti.protocol.ProviderDeviceDeAcquireRequest")): providerDeviceDeAcquireRequestClass,
            (providerDeviceDeAcquireResponseClass == null) ? (providerDeviceDeAcquireResponseClass = forName("com.cisco.cti.protocol.ProviderDeviceDeAcquireResponse")): providerDeviceDeAcquireResponseClass,
            (providerDeviceDeAcquiredEventClass == null) ? (providerDeviceDeAcquiredEventClass = forName("com.cisco.cti.protocol.ProviderDeviceDeAcquiredEvent")): providerDeviceDeAcquiredEventClass,
            (deviceGetSnapshotRequestClass == null) ? (deviceGetSnapshotRequestClass = forName("com.cisco.cti.protocol.DeviceGetSnapShotRequest")): deviceGetSnapshotRequestClass,
            (deviceGetSnapshotResponseClass == null) ? (deviceGetSnapshotResponseClass = forName("com.cisco.cti.protocol.DeviceGetSnapShotResponse")): deviceGetSnapshotResponseClass,
            (deviceSnapshotEventClass == null) ? (deviceSnapshotEventClass = forName("com.cisco.cti.protocol.DeviceSnapshotEvent")): deviceSnapshotEventClass,
            (deviceSnapshotCompletedEventClass == null) ? (deviceSnapshotCompletedEventClass = forName("com.cisco.cti.protocol.DeviceSnapshotCompletedEvent")): deviceSnapshotCompletedEventClass,
            (receptionKeyEventClass == null) ? (receptionKeyEventClass = forName("com.cisco.cti.protocol.ReceptionKeyEvent")): receptionKeyEventClass,
            (transmissionKeyEventClass == null) ? (transmissionKeyEventClass = forName("com.cisco.cti.protocol.TransmissionKeyEvent")): transmissionKeyEventClass
    };

    /**
     * Entry 0 of the table. As a constant expression it is copied into any class that reads it, so
     * reading it does not initialize MessageID or load any message class.
     */
    public static final int FAILURE_RESPONSE = 0;
    /**
     * Ids jump from 0 to 3. Entries 1 and 2 exist in the table and are null, so indexing them
     * yields null rather than failing.
     */
    public static final int PROVIDER_OPEN_REQUEST                    = 3;
    /**
     * Every request constant in this class is followed by its response at the next id, request
     * first, here 3 and 4. The parity is not fixed: the device-open pair is 16 and 17, so evenness
     * cannot tell a request from a response.
     */
    public static final int PROVIDER_OPEN_RESPONSE                   = 4;
    public static final int PROVIDER_CHANGE_EVENT_FILTER_REQUEST     = 5;
    public static final int PROVIDER_CHANGE_EVENT_FILTER_RESPONSE    = 6;
    /**
     * Ids 7 and 8 are skipped. The table keeps null entries there so that 9 still lands on the
     * provider-close request.
     */
    public static final int PROVIDER_CLOSE_REQUEST                   = 9;
    public static final int PROVIDER_CLOSE_RESPONSE                  = 10;
    public static final int PROVIDER_ALLOCATE_GLOBALCALLHANDLE_REQUEST = 11;
    public static final int PROVIDER_ALLOCATE_GLOBALCALLHANDLE_RESPONSE = 12;
    public static final int PROVIDER_GET_DEVICE_INFO_REQUEST         = 13;
    public static final int PROVIDER_GET_DEVICE_INFO_RESPONSE        = 14;
    /**
     * A lone event between the 13/14 and 16/17 pairs; the next id after 15 belongs to
     * DEVICE_OPEN_REQUEST.
     */
    public static final int DEVICE_REGISTERED_EVENT                  = 15;
    public static final int DEVICE_OPEN_REQUEST                      = 16;
    public static final int DEVICE_OPEN_RESPONSE                     = 17;
    public static final int DEVICE_REGISTER_DEVICE_REQUEST           = 18;
    public static final int DEVICE_REGISTER_DEVICE_RESPONSE          = 19;
    /**
     * Ids 20 to 29 are five back-to-back request/response pairs for one device, with the closed
     * and change events starting at 30.
     */
    public static final int DEVICE_CHANGE_EVENT_FILTER_REQUEST       = 20;
    public static final int DEVICE_CHANGE_EVENT_FILTER_RESPONSE      = 21;
    public static final int DEVICE_CLOSE_REQUEST                     = 22;
    public static final int DEVICE_CLOSE_RESPONSE                    = 23;
    public static final int DEVICE_GET_LINE_INFO_REQUEST             = 24;
    public static final int DEVICE_GET_LINE_INFO_RESPONSE            = 25;
    public static final int DEVICE_DISPLAY_STRING_REQUEST            = 26;
    public static final int DEVICE_DISPLAY_STRING_RESPONSE           = 27;
    public static final int DEVICE_SET_LAMP_MODE_REQUEST             = 28;
    public static final int DEVICE_SET_LAMP_MODE_RESPONSE            = 29;
    /**
     * Ids 30 to 36 are seven consecutive device events with no requests among them.
     */
    public static final int DEVICE_CLOSED_EVENT                      = 30;
    public static final int DEVICE_MODE_CHANGED_EVENT                = 31;
    /**
     * Entry 32 loads DisplayChangedEvent; the DEVICE_ prefix here has no counterpart in the class
     * or field name.
     */
    public static final int DEVICE_DISPLAY_CHANGED_EVENT             = 32;
    public static final int DEVICE_FEATURE_BUTTON_PRESSED_EVENT      = 33;
    public static final int DEVICE_KEY_PRESSED_EVENT                 = 34;
    public static final int DEVICE_LAMP_MODE_CHANGED_EVENT           = 35;
    public static final int DEVICE_RING_MODE_CHANGED_EVENT           = 36;
    /**
     * Ids 37 to 46 are five line request/response pairs.
     */
    public static final int LINE_OPEN_REQUEST                        = 37;
    public static final int LINE_OPEN_RESPONSE                       = 38;
    public static final int LINE_CHANGE_EVENT_FILTER_REQUEST         = 39;
    public static final int LINE_CHANGE_EVENT_FILTER_RESPONSE        = 40;
    public static final int LINE_CLOSE_REQUEST                       = 41;
    public static final int LINE_CLOSE_RESPONSE                      = 42;
    public static final int LINE_CALL_INITIATE_REQUEST               = 43;
    public static final int LINE_CALL_INITIATE_RESPONSE              = 44;
    public static final int LINE_GET_INFO_REQUEST                    = 45;
    public static final int LINE_GET_INFO_RESPONSE                   = 46;
    public static final int LINE_CLOSED_EVENT                        = 47;
    /**
     * Entry 48 loads NewCallEvent. The constant's LINE_ prefix is not part of the class name.
     */
    public static final int LINE_NEW_CALL_EVENT                      = 48;
    public static final int LINE_EXISTING_CALL_EVENT                 = 49;
    /**
     * Ids 50 to 83 are seventeen unbroken call request/response pairs. For example,
     * CALL_HOLD_REQUEST is 74 and its response 75, so an entry shifted by one anywhere in this run
     * would swap requests and responses for every later id.
     */
    public static final int CALL_ACCEPT_REQUEST                      = 50;
    public static final int CALL_ACCEPT_RESPONSE                     = 51;
    public static final int CALL_ANSWER_REQUEST                      = 52;
    public static final int CALL_ANSWER_RESPONSE                     = 53;
    public static final int CALL_BLIND_CONFERENCE_REQUEST            = 54;
    public static final int CALL_BLIND_CONFERENCE_RESPONSE           = 55;
    public static final int CALL_BLIND_TRANSFER_REQUEST              = 56;
    public static final int CALL_BLIND_TRANSFER_RESPONSE             = 57;
    public static final int CALL_CLOSE_REQUEST                       = 58;
    public static final int CALL_CLOSE_RESPONSE                      = 59;
    public static final int CALL_COMPLETE_CONFERENCE_REQUEST         = 60;
    public static final int CALL_COMPLETE_CONFERENCE_RESPONSE        = 61;
    public static final int CALL_COMPLETE_TRANSFER_REQUEST           = 62;
    public static final int CALL_COMPLETE_TRANSFER_RESPONSE          = 63;
    public static final int CALL_DIAL_REQUEST                        = 64;
    public static final int CALL_DIAL_RESPONSE                       = 65;
    public static final int CALL_DISCONNECT_REQUEST                  = 66;
    public static final int CALL_DISCONNECT_RESPONSE                 = 67;
    public static final int CALL_PLAY_DTMF_REQUEST                   = 68;
    public static final int CALL_PLAY_DTMF_RESPONSE                  = 69;
    public static final int CALL_PLAY_TONE_REQUEST                   = 70;
    public static final int CALL_PLAY_TONE_RESPONSE                  = 71;
    public static final int CALL_GET_INFO_REQUEST                    = 72;
    public static final int CALL_GET_INFO_RESPONSE                   = 73;
    public static final int CALL_HOLD_REQUEST                        = 74;
    public static final int CALL_HOLD_RESPONSE                       = 75;
    public static final int CALL_REDIRECT_REQUEST                    = 76;
    public static final int CALL_REDIRECT_RESPONSE                   = 77;
    public static final int CALL_RETRIEVE_REQUEST                    = 78;
    public static final int CALL_RETRIEVE_RESPONSE                   = 79;
    public static final int CALL_SETUP_CONFERENCE_REQUEST            = 80;
    public static final int CALL_SETUP_CONFERENCE_RESPONSE           = 81;
    public static final int CALL_SETUP_TRANSFER_REQUEST              = 82;
    public static final int CALL_SETUP_TRANSFER_RESPONSE             = 83;
    /**
     * Ids 84 to 93 are call events; 93 is the last id before the fetch/close group.
     */
    public static final int CALL_CLOSED_EVENT                        = 84;
    public static final int CALL_STATE_CHANGED_EVENT                 = 85;
    public static final int CALL_DTMF_EVENT                          = 86;
    public static final int CALL_RING_EVENT                          = 87;
    public static final int CALL_GLOBALCALLHANDLE_CHANGED_EVENT      = 88;
    public static final int CALL_TONE_CHANGED_EVENT                  = 89;
    public static final int CALL_START_RECEPTION_EVENT               = 90;
    public static final int CALL_START_TRANSMISSION_EVENT            = 91;
    public static final int CALL_STOP_RECEPTION_EVENT                = 92;
    public static final int CALL_STOP_TRANSMISSION_EVENT             = 93;

    /**
     * Ids 94 to 101 are two fetch/close groups of two pairs each, device first at 94 to 97, then
     * line at 98 to 101.
     */
    public static final int GET_DEVICE_INFO_FETCH_REQUEST            = 94;
    public static final int GET_DEVICE_INFO_FETCH_RESPONSE           = 95;
    public static final int GET_DEVICE_INFO_CLOSE_REQUEST            = 96;
    public static final int GET_DEVICE_INFO_CLOSE_RESPONSE           = 97;
    public static final int GET_LINE_INFO_FETCH_REQUEST              = 98;
    public static final int GET_LINE_INFO_FETCH_RESPONSE             = 99;
    public static final int GET_LINE_INFO_CLOSE_REQUEST              = 100;
    public static final int GET_LINE_INFO_CLOSE_RESPONSE             = 101;
    /**
     * The table keeps null entries at 104 and 105 after this pair, which is why the next constant
     * is 106.
     */
    public static final int LINE_SET_MESSAGE_WAITING_REQUEST         = 102;
    public static final int LINE_SET_MESSAGE_WAITING_RESPONSE        = 103;
    /**
     * Resumes at 106 after the two-id gap. Its entry loads the class spelled
     * CallPlayDTMFCompleteEvent.
     */
    public static final int CALL_PLAY_DTMF_COMPLETE_EVENT                         = 106;
    public static final int CALL_CONFERENCE_STATE_CHANGED_EVENT                     = 107;
    /**
     * The last id before the null entries at 109 and 110.
     */
    public static final int CALL_PARTY_INFO_CHANGED_EVENT                         = 108;

    /**
     * Ids 111 to 114 are the device and line service events, in device-then-line, out-then-in
     * order.
     */
    public static final int DEVICE_OUT_OF_SERVICE_EVENT		            = 111;
    public static final int DEVICE_IN_SERVICE_EVENT				        = 112;
    public static final int LINE_OUT_OF_SERVICE_EVENT				    = 113;
    public static final int LINE_IN_SERVICE_EVENT				        = 114;

    /**
     * Followed in the table by four null entries, ids 116 to 119, with no constants.
     */
    public static final int PROVIDER_USER_CHANGED_EVENT                 = 115;

    /**
     * Entry 120, reached after the 116 to 119 gap.
     */
    public static final int HEARTBEAT                                   = 120;

    public static final int LINE_SET_FORWARD_REQUEST                    = 121;
    public static final int LINE_SET_FORWARD_RESPONSE                   = 122;
    /**
     * An event placed between the set-forward pair (121, 122) and the get-forward-info pair (124,
     * 125).
     */
    public static final int LINE_FORWARD_EVENT                          = 123;

    public static final int LINE_GET_FORWARD_INFO_REQUEST               = 124;
    public static final int LINE_GET_FORWARD_INFO_RESPONSE              = 125;

    public static final int PROVIDER_OPEN_COMPLETED_EVENT               = 126;

    /**
     * Entry 127 loads ProviderGetCapabilitiesRequest, without the INFO that the constant's name
     * carries.
     */
    public static final int PROVIDER_GET_CAPABILITIES_INFO_REQUEST      = 127;
    public static final int PROVIDER_GET_CAPABILITIES_INFO_RESPONSE     = 128;

    public static final int DEVICE_UNREGISTERED_EVENT                   = 129;

    /**
     * Ids 130 and 131. The loaded names GetSingleDeviceInfoRequest and Response have no PROVIDER
     * or DEVICE prefix.
     */
    public static final int GET_SINGLE_DEVICE_INFO_REQUEST              = 130;
    public static final int GET_SINGLE_DEVICE_INFO_RESPONSE             = 131;

    public static final int DEVICE_SOFTKEY_PRESSED_EVENT                = 132;

    public static final int PROVIDER_FEATURE_ACTIVATED_EVENT            = 133;

    /**
     * Ids 134 to 136 are a request, its response and a same-named event in a row.
     */
    public static final int DEVICE_DATA_PASS_THROUGH_REQUEST            = 134;
    public static final int DEVICE_DATA_PASS_THROUGH_RESPONSE           = 135;
    public static final int DEVICE_DATA_PASS_THROUGH_EVENT              = 136;

    public static final int LINE_SET_RINGER_STATUS_REQUEST              = 137;
    /**
     * Ids 139 and 140 after this are null entries with no constants, so the next constant is 141.
     */
    public static final int LINE_SET_RINGER_STATUS_RESPONSE             = 138;

    /**
     * The request loads CallParkRequest, while the following unpark pair at 143 and 144 uses LINE_
     * constants and Line class names.
     */
    public static final int CALL_PARK_REQUEST                           = 141;
    public static final int CALL_PARK_RESPONSE                          = 142;
    public static final int LINE_CALL_UNPARK_REQUEST                    = 143;
    public static final int LINE_CALL_UNPARK_RESPONSE                   = 144;

    /**
     * Ids 145 to 150 are three request/response pairs whose loaded names spell DN in capitals.
     */
    public static final int PROVIDER_GET_MONITOR_DN_INFO_REQUEST        = 145;
    public static final int PROVIDER_GET_MONITOR_DN_INFO_RESPONSE       = 146;

    public static final int GET_MONITOR_DN_FETCH_REQUEST                    = 147;
    public static final int GET_MONITOR_DN_FETCH_RESPONSE                   = 148;


   public static final int GET_MONITOR_DN_CLOSE_REQUEST                = 149;
   public static final int GET_MONITOR_DN_CLOSE_RESPONSE               = 150;

   /**
    * Entry 151 loads ProviderCallParkDNChangedEvent; the constant's name omits CALL.
    */
   public static final int PROVIDER_PARK_DN_CHANGED_EVENT              = 151;
   public static final int PROVIDER_REGISTER_FEATURE_ACTIVATION_REQUEST=152;
   public static final int PROVIDER_REGISTER_FEATURE_ACTIVATION_RESPONSE=153;
   public static final int PROVIDER_FEATURE_ACTIVATION_UNREGISTERED_EVENT   =154;
   /**
    * Entry 156 after this id is null and has no constant, so the RTP-defaults pair starts at 157.
    */
   public static final int PROVIDER_CLOSED_EVENT                  = 155;
   /**
    * Entries 157 and 158 load DeviceChangeRTPDefaultRequest and Response. The constant says
    * DEFAULTS in the plural, the class names do not.
    */
   public static final int DEVICE_CHANGE_RTP_DEFAULTS_REQUEST      = 157;
   public static final int DEVICE_CHANGE_RTP_DEFAULTS_RESPONSE     = 158;

   /**
    * Has a constant but a null table entry, and so does 160. Indexing the table with either id
    * returns null, so no class is linked to them here.
    */
   public static final int PROVIDER_UNREGISTER_FEATURE_ACTIVATION_REQUEST=159;
   public static final int PROVIDER_UNREGISTER_FEATURE_ACTIVATION_RESPONSE=160;


   /**
    * Ids 161 and 162 also have constants and null table entries, completing the four-null run that
    * starts at 159.
    */
   public static final int PROVIDER_TIMER_CHANGE_REQUEST=161;
   public static final int PROVIDER_TIMER_CHANGE_RESPONSE=162;

   /**
    * Entry 163, the first non-null entry after the 159 to 162 run.
    */
   public static final int DEVICE_CALL_OPEN_LOGICAL_CHANNEL_EVENT=163;

   public static final int DEVICE_SET_RTP_FOR_CALL_REQUEST=164;
   public static final int DEVICE_SET_RTP_FOR_CALL_RESPONSE=165;

   /**
    * Entry 166 loads LineTransferStartedEvent. The constant's CALL does not appear in the class
    * name.
    */
   public static final int LINE_CALL_TRANSFER_STARTED_EVENT=166;
   public static final int LINE_CALL_TRANSFER_ENDED_EVENT=167;
   /**
    * Has a constant, but entry 168 is null, so this id has no class in the table.
    */
   public static final int LINE_CALL_TRANSFER_FAILED_EVENT=168;
   
   public static final int LINE_CALL_CONFERENCE_STARTED_EVENT=169;
   public static final int LINE_CALL_CONFERENCE_ENDED_EVENT=170;
   /**
    * Like 168, entry 171 is null despite the constant.
    */
   public static final int LINE_CALL_CONFERENCE_FAILED_EVENT=171;
   
   /**
    * Ids 172 to 175 are the direct-transfer and join pairs, back to back.
    */
   public static final int CALL_DIRECT_TRANSFER_REQUEST=172;
   public static final int CALL_DIRECT_TRANSFER_RESPONSE=173;

   public static final int CALL_JOIN_REQUEST=174;
   public static final int CALL_JOIN_RESPONSE=175;

   public static final int LINE_BARGE_STARTED_EVENT=176;
   public static final int LINE_BARGE_ENDED_EVENT=177;
   
   /**
    * Entry 178. Id 179 has no constant and a null entry, so the media-resource requests begin at
    * 180.
    */
   public static final int CALL_PRIVACY_CHANGED_EVENT=178;
   /**
    * Ids 180 to 188 repeat a request, response, event pattern three times: allocate at 180,
    * deallocate at 183 and update at 186.
    */
   public static final int DEVICE_ALLOCATE_MEDIA_RESOURCE_REQUEST=180;
   public static final int DEVICE_ALLOCATE_MEDIA_RESOURCE_RESPONSE=181;
   public static final int DEVICE_MEDIA_RESOURCE_ALLOCATED_EVENT=182;

   public static final int DEVICE_DEALLOCATE_MEDIA_RESOURCE_REQUEST=183;
   public static final int DEVICE_DEALLOCATE_MEDIA_RESOURCE_RESPONSE=184;
   public static final int DEVICE_MEDIA_RESOURCE_DEALLOCATED_EVENT=185;

   public static final int DEVICE_UPDATE_MEDIA_RESOURCE_REQUEST=186;
   public static final int DEVICE_UPDATE_MEDIA_RESOURCE_RESPONSE=187;
   public static final int DEVICE_MEDIA_RESOURCE_UPDATED_EVENT=188;

   /**
    * Ids 189 and 190 are a pair, followed by the added and removed events at 191 and 192.
    */
   public static final int DEVICE_REMOVE_MEDIA_CONNECTION_REQUEST=189;
   public static final int DEVICE_REMOVE_MEDIA_CONNECTION_RESPONSE=190;
   public static final int DEVICE_MEDIA_CONNECTION_ADDED_EVENT=191;
   public static final int DEVICE_MEDIA_CONNECTION_REMOVED_EVENT=192;
   /**
    * Event 193 and the request/response pair 198 and 199 share a stem but are separate ids. Entry
    * 193 loads the event class, and 198 and 199 load the request and response classes.
    */
   public static final int DEVICE_EXISTING_MEDIA_RESOURCE_EVENT=193;
   public static final int DEVICE_GET_CONFIG_INFO_REQUEST=194;
   public static final int DEVICE_GET_CONFIG_INFO_RESPONSE=195;
   /**
    * Ids 196 and 197 load LineCBargeStartedEvent and LineCBargeEndedEvent, separate from the barge
    * events at 176 and 177.
    */
   public static final int LINE_CBARGE_STARTED_EVENT=196;
   public static final int LINE_CBARGE_ENDED_EVENT=197;
   public static final int DEVICE_EXISTING_MEDIA_RESOURCE_REQUEST=198;
   public static final int DEVICE_EXISTING_MEDIA_RESOURCE_RESPONSE=199;
   public static final int CALL_SELECT_CHANGED_EVENT=200;
   public static final int LINE_AUTOACCEPT_CHANGE_REQUEST=201;
   public static final int LINE_AUTOACCEPT_CHANGE_RESPONSE=202;
   public static final int LINE_AUTOACCEPT_STATUS_EVENT=203;
   /**
    * Entry 204 loads ExistingCallCompletedEvent, without the constant's LINE_ prefix.
    */
   public static final int LINE_EXISTING_CALL_COMPLETED_EVENT=204;
   public static final int DEVICE_EXISTING_MEDIA_RESOURCES_COMPLETED_EVENT=205;
   /**
    * Ids 206 to 209 are four device-state events, followed by the get-device-state pair at 210 and
    * 211.
    */
   public static final int DEVICE_STATE_IDLE_EVENT=206;
   public static final int DEVICE_STATE_HELD_EVENT=207;
   public static final int DEVICE_STATE_ALERTING_EVENT=208;
   public static final int DEVICE_STATE_ACTIVE_EVENT=209;
   public static final int DEVICE_GET_DEVICE_STATE_REQUEST=210;
   public static final int DEVICE_GET_DEVICE_STATE_RESPONSE=211;
   /**
    * Ids 212 to 216 are an acquire pair, a deacquire pair and an event. The event's entry loads
    * ProviderDeviceDeAcquiredEvent.
    */
   public static final int PROVIDER_DEVICE_ACQUIRE_REQUEST=212;
   public static final int PROVIDER_DEVICE_ACQUIRE_RESPONSE=213;
   public static final int PROVIDER_DEVICE_DEACQUIRE_REQUEST=214;
   public static final int PROVIDER_DEVICE_DEACQUIRE_RESPONSE=215;
   public static final int PROVIDER_DEVICE_DEACQUIRE_EVENT=216;
   /**
    * Entries 217 and 218 load classes spelled SnapShot, while 219 and 220 load classes spelled
    * Snapshot.
    */
   public static final int DEVICE_GET_SNAPSHOT_REQUEST=217;
   public static final int DEVICE_GET_SNAPSHOT_RESPONSE=218;
   public static final int DEVICE_SNAPSHOT_EVENT=219;
   public static final int DEVICE_SNAPSHOT_COMPLETED_EVENT=220;
   public static final int CALL_RECEPTION_KEY_EVENT=221;
   /**
    * The highest id and the last table entry, 222. A message added after it needs both a constant
    * of 223 and a new final array element for the position to match.
    */
   public static final int CALL_TRANSMISSION_KEY_EVENT=222;
   

    /**
     * Wraps Class.forName so it can sit inside the array's initializer expressions, which cannot
     * throw the checked ClassNotFoundException. The same string always yields the same Class from
     * the same loader, but the cached fields keep this from running more than once per entry.
     */
    private static final Class forName(String className)
    {
        // The try covers only the single lookup, so any other failure while loading or
        // initializing the named class passes through unchanged.
        try
        {
            // The one-argument Class.forName uses MessageID's own defining class loader and
            // initializes the named class. Each message class's static initialization therefore
            // runs inside MessageID's, in array order from entry 0 to 222.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // NoClassDefFoundError is an Error, so when it leaves MessageID's static
            // initialization the JVM rethrows it as is instead of wrapping it. MessageID is then
            // left unusable, and later uses of its table or Class fields fail too. Only the
            // exception's message is carried over, not the ClassNotFoundException itself.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
