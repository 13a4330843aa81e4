/*
 * A CallEvent describing a conference state change through global call ids, a modify status,
 * participant records for the changed, other and controlling parties, a reason, remote-in-use and
 * privacy flags, the controller device name and an array of idle call handles. The constant 107
 * goes first to CallEvent. The field array is computed once at class load and shared by all
 * instances.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallConferenceStateChangedEvent extends CallEvent {
    static Class cachedClass;
    private static final Field[] calculateSerializableFields;
    
    public int conferenceStateChangedID;
    public int globalCallManagerID;
    public int globalCallID;
    public int modifyStatus;
    public ParticipantInfo changedParticipantInfo;
    public ParticipantInfo[] otherParticipantsInfo;
    public ParticipantInfo controllerParticipantInfo;
    public int reason;
    public boolean bRemoteInUse;
    public boolean bPrivacy;
    public String controllerDeviceName;
    public CtiCallHandle[] idleCalls;
    
    static {
        calculateSerializableFields = calculateSerializableFields((cachedClass != null) ? cachedClass : (CallConferenceStateChangedEvent.cachedClass = classForName("com.cisco.cti.protocol.CallConferenceStateChangedEvent")));
    }
    
    public CallConferenceStateChangedEvent() {
        super(107);
    }
    
    /**
     * The boolean parameters come as bRemoteInUse and then bPrivacy; the body assigns them in the
     * other order, which changes nothing because each is assigned by name.
     */
    public CallConferenceStateChangedEvent(final int eventID, final int requestAppID, final int localDevID, final int seqNum, final int conferenceStateChangedID, final int globalCallManagerID, final int globalCallID, final int modifyStatus, final ParticipantInfo changedParticipantInfo, final ParticipantInfo[] otherParticipantsInfo, final ParticipantInfo controllerParticipantInfo, final int reason, final boolean bRemoteInUse, final boolean bPrivacy, final String controllerDeviceName, final CtiCallHandle[] idleCalls) {
        super(107, eventID, requestAppID, localDevID, seqNum);
        this.conferenceStateChangedID = conferenceStateChangedID;
        this.globalCallManagerID = globalCallManagerID;
        this.globalCallID = globalCallID;
        this.modifyStatus = modifyStatus;
        this.changedParticipantInfo = changedParticipantInfo;
        // Both arrays and the participant objects are stored by reference, so changes the caller
        // makes to them afterwards show through in this event; nulls are stored as given.
        this.otherParticipantsInfo = otherParticipantsInfo;
        this.controllerParticipantInfo = controllerParticipantInfo;
        this.reason = reason;
        this.bPrivacy = bPrivacy;
        this.bRemoteInUse = bRemoteInUse;
        this.controllerDeviceName = controllerDeviceName;
        this.idleCalls = idleCalls;
    }
    
    @Override
    final Field[] getSerializableFields() {
        return CallConferenceStateChangedEvent.calculateSerializableFields;
    }
    
    static final Class classForName(final String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
