package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * NewCallEvent (code 48)
 */
public final class NewCallEvent extends LineEvent {
    /** True if a line handle was specified */
    public boolean lineHandleSpecified;

    /** CallManager device name associated with the line */
    public String deviceName;

    /** CallManager identifier of the Call manager that controls this call */
    public int callCallManagerID;

    /** CallManager identifier of the call */
    public int callLegID;

    /** Call Global Call Manager Id */
    public int globalCallManagerID; 
 
    /** Call Global CallID (Call Handle) */ 
    public int callID;

    /** Calling party's phone number */
    public String callingParty;

    /** Called party's phone number */
    public String calledParty;

    /** Original Called party's phone number */
    public String originalCalledParty;

    /** Call STate */
    public int state;

    /** Call origin (inbound, outbound, internal) */
    public int origin;

    /** Contains the application data (User - User Infromation Element) */
    public byte[] userData;

    /** Provides related call information */
    public int auxiliaryData;

    /** CallManager identifier of the device at the other end of the call */
    public int farEndpointCallManagerID;

    /** Indicates the type of device at the other end of the call */
    public int farEndpointType;

    /** indicates why the client was notified of the new call */
    public int reason;

        /** Calling Party Name */
    public String callingPartyName;
    /** Called Party Name */
    public String calledPartyName;
    /** Original Called Party Name */
    public String originalPartyName;
    /** Last Redirecting Number */
    public String lastRedirectingParty;
    /** Last Redirecting Name */
    public String lastRedirectingPartyName;

    /** Name of calling device */
    public String callingPartyDeviceName;
    /** RemoteInUse true means this call uses a remote device's line for signalling
     */
    public boolean bRemoteInUse;
    /** Parent Call Manager ID - If the call has a parent it is a child call, if not
     this will contain CCM_NULL_REF
     */
    public int parentCallManagerID;
    /** Parent Call ID - If the call has a parent it is a child call, if not
     this will contain CCM_NULL_REF
     */
    public int parentCallID;
    /** True means this call has privacy set
     */
    public boolean bPrivacy;
    /** Media Device Name - if call has a media device associated with it,
     this field holds its name
     */
    public String mediaDeviceName;
    /** Media ResourceID - if call has a media resource associated with it,
     this field will hold that resource ID, if not 0
     */
    public int mediaResourceId;
	
    /**
     * Unmodified counterparts of callingParty, calledParty, originalCalledParty and
     * lastRedirectingParty. Each is set only from its own constructor argument and is never
     * derived from the modified value.
     */
    public String unModifiedCallingParty;
    public String unModifiedCalledParty;
    public String unModifiedOriginalCalledParty;
    public String unModifiedLastRedirectingParty;

    /**
     * There is one flag per party number and one per party name. The constructor copies each flag
     * as given, and nothing here ties its value to the matching string.
     */
    public boolean callingPartyPi;
    public boolean callingPartyNamePi; 
    public boolean calledPartyPi;
    public boolean calledPartyNamePi;
    public boolean originalCalledPartyPi;
    public boolean originalCalledPartyNamePi;
    public boolean lastRedirectingPartyPi;
    public boolean lastRedirectingPartyNamePi;
    /**
     * These are held alongside the plain String names, and the constructor stores the two forms
     * separately, so callers must keep them consistent.
     */
    public UnicodeString unicodeCallingPartyName;
    public UnicodeString unicodeCalledPartyName;
    public UnicodeString unicodeOriginalCalledPartyName;
    public UnicodeString unicodelastRedirectingPartyName;
    // 0 - English USA, 255 - Undefined
    public int unicodeCallingPartyLocale;
    /**
     * There is one locale per Unicode party name above, each set from the parameter of the same
     * name.
     */
    public int unicodeCalledPartyLocale;
    public int unicodeOriginalCalledPartyLocale;
    public int unicodeLastRedirectingPartyLocale;

    /**
     * There is one PartyDNInfo per party, and all four stay null with the no-args constructor.
     */
    public PartyDNInfo callingPartyDNInfo;
    public PartyDNInfo calledPartyDNInfo;
    public PartyDNInfo originalCalledPartyDNInfo;
    public PartyDNInfo lastRedirectingPartyDNInfo;

    /**
     * No-args constructor for this class.
     */
    public NewCallEvent() {
        // 48 is this event's code. The full constructor passes the same value, so the two must be
        // kept matching.
        super(48);
    }

    /**
     * Arguments are stored one-to-one with no validation, so nulls and zeroes are kept as given.
     * Many neighbouring parameters share a type, so swapping two ints or two Strings still
     * compiles and silently puts values in the wrong fields.
     */
    public NewCallEvent(int requestId, int linehDevice, boolean lineHandleSpecified, String deviceName, 
                        int callCallManagerID, int callLegID, int globalCallManagerID, int callID, 
                        String callingParty, String calledParty, String originalCalledParty, 
                        int state, int origin, byte[] userData, int auxiliaryData, 
                        int farEndpointCallManagerID, int farEndpointType, int reason, 
                        String callingPartyName, String calledPartyName, String originalPartyName,
                        String lastRedirectingParty, String lastRedirectingPartyName,
                        String callingPartyDeviceName, boolean bRemoteInUse, 
                        int parentCallManagerID, int parentCallID, boolean bPrivacy,
                        String mediaDeviceName, int mediaResourceId,
			String unModifiedCallingParty,
			String unModifiedCalledParty, String unModifiedOriginalCalledParty,
							String unModifiedLastRedirectingParty,
			boolean callingPartyPi, boolean callingPartyNamePi,
			boolean calledPartyPi, boolean calledPartyNamePi,
			boolean originalCalledPartyPi, boolean originalCalledPartyNamePi,
			boolean lastRedirectingPartyPi, boolean lastRedirectingPartyNamePi,
			UnicodeString unicodeCallingPartyName,
			UnicodeString unicodeCalledPartyName,
			UnicodeString unicodeOriginalCalledPartyName,
			UnicodeString unicodelastRedirectingPartyName,
			int unicodeCallingPartyLocale,
			int unicodeCalledPartyLocale,
			int unicodeOriginalCalledPartyLocale,
			int unicodeLastRedirectingPartyLocale,
			PartyDNInfo callingPartyDNInfo,
			PartyDNInfo calledPartyDNInfo,
			PartyDNInfo originalCalledPartyDNInfo,
			PartyDNInfo lastRedirectingPartyDNInfo
							) {
        
        // The event code comes first, followed by the request id and the line handle.
        super(48, requestId, linehDevice);

        this.lineHandleSpecified = lineHandleSpecified;
        this.deviceName = deviceName;
        this.callCallManagerID = callCallManagerID;
        this.callLegID = callLegID;
        this.globalCallManagerID = globalCallManagerID; 
        this.callID  = callID;
        this.callingParty = callingParty;
        this.calledParty = calledParty;
        this.originalCalledParty = originalCalledParty;
        this.state = state;
        this.origin = origin;
        // The array reference is stored, not copied, so later changes the caller makes to it show
        // through this event.
        this.userData = userData;
        this.auxiliaryData = auxiliaryData;
        this.farEndpointCallManagerID = farEndpointCallManagerID;
        this.farEndpointType = farEndpointType;
        this.reason = reason;
	
        this.callingPartyName = callingPartyName;
        this.calledPartyName = calledPartyName;
        this.originalPartyName = originalPartyName; 
        this.lastRedirectingParty = lastRedirectingParty;
        this.lastRedirectingPartyName = lastRedirectingPartyName;

        this.callingPartyDeviceName = callingPartyDeviceName;
        this.bRemoteInUse = bRemoteInUse;  
        this.parentCallManagerID = parentCallManagerID;
        this.parentCallID = parentCallID;
        this.bPrivacy = bPrivacy;
        this.mediaDeviceName = mediaDeviceName;
        this.mediaResourceId = mediaResourceId;

        this.unModifiedCallingParty = unModifiedCallingParty;
        this.unModifiedCalledParty  = unModifiedCalledParty;
        this.unModifiedOriginalCalledParty = unModifiedOriginalCalledParty;
        this.unModifiedLastRedirectingParty = unModifiedLastRedirectingParty;

        this.callingPartyPi = callingPartyPi;
        this.callingPartyNamePi = callingPartyNamePi;
        this.calledPartyPi = calledPartyPi;
        this.calledPartyNamePi  = calledPartyNamePi;
        this.originalCalledPartyPi = originalCalledPartyPi;
        this. originalCalledPartyNamePi  = originalCalledPartyNamePi;
        this.lastRedirectingPartyPi = lastRedirectingPartyPi;
        this.lastRedirectingPartyNamePi = lastRedirectingPartyNamePi;

        this.unicodeCallingPartyName = unicodeCallingPartyName;
        this.unicodeCalledPartyName = unicodeCalledPartyName;
        this.unicodeOriginalCalledPartyName = unicodeOriginalCalledPartyName;
        this.unicodelastRedirectingPartyName = unicodelastRedirectingPartyName;
        // The called locale is assigned before the calling one. The order has no effect because
        // each reads only its own parameter.
        this.unicodeCalledPartyLocale = unicodeCalledPartyLocale;
        this.unicodeCallingPartyLocale = unicodeCallingPartyLocale;
        this.unicodeOriginalCalledPartyLocale = unicodeOriginalCalledPartyLocale;
        this.unicodeLastRedirectingPartyLocale = unicodeLastRedirectingPartyLocale;
 
        this.callingPartyDNInfo = callingPartyDNInfo;
        this.calledPartyDNInfo = calledPartyDNInfo;
        this.originalCalledPartyDNInfo = originalCalledPartyDNInfo;
        this.lastRedirectingPartyDNInfo = lastRedirectingPartyDNInfo;           
    }

    /**
     * Returns the metadata describing the serializable field of this
     * class.
     * @return meta data describing serializable members
     */
    final Field[] getSerializableFields() {
        // Every call returns the one array built at class initialization, so changing its elements
        // affects every instance.
        return calculateSerializableFields;
    }
    /** The set of serializable fields */
    private static final Field[] calculateSerializableFields = 
        calculateSerializableFields(NewCallEvent.class);
}
