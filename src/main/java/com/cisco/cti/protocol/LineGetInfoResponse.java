/*
 * Response of type 46 describing a line. It holds the device name and the lineDir string, counts
 * and limits for active, held and hold-pending calls, and the handles of the line's calls. It also
 * holds capability flags for transfer, blind transfer, hold, park, conference, completion and
 * forwarding, plus the message-waiting lamp mode, forward information and partition. The
 * constructor copies each argument into the matching field and passes the request ID and both line
 * identifiers up to LineResponse; the field list used for serialization is computed once per
 * class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineGetInfoResponse extends LineResponse {
    static Class cachedClass;
    public String deviceName;
    public String lineDir;
    public int numActiveCalls;
    public int maxActiveCalls;
    public int numCallsOnHold;
    public int maxCallsOnHold;
    public int numHoldPending;
    public int maxHoldPending;
    public CtiCallHandle[] calls;
    public boolean canTransfer;
    public boolean canBlindTransfer;
    public boolean canHold;
    public boolean canPark;
    public boolean canConference;
    public boolean canCompleteCall;
    public boolean canForward;
    public int messageWaitingLampMode;
    public CtiForwardInfo[] fwdInfo;
    public String linePartition;
    
    /**
     * Sets only the type: counts are 0, flags false and references null.
     */
    public LineGetInfoResponse() {
        super(46);
    }
    
    /**
     * The line identifiers are split apart: lineCallManagerID is the twentieth argument and lineID
     * the twenty-second and last, with linePartition between them, so check positional calls
     * against this order.
     */
    public LineGetInfoResponse(int requestID, String deviceName, String lineDir, int numActiveCalls, int maxActiveCalls, int numCallsOnHold, int maxCallsOnHold, int numHoldPending, int maxHoldPending, CtiCallHandle[] calls, boolean canTransfer, boolean canBlindTransfer, boolean canHold, boolean canPark, boolean canConference, boolean canCompleteCall, boolean canForward, int messageWaitingLampMode, CtiForwardInfo[] fwdInfo, int lineCallManagerID, String linePartition, int lineID) {
        super(46, requestID, lineCallManagerID, lineID);
        this.deviceName = deviceName;
        this.lineDir = lineDir;
        this.numActiveCalls = numActiveCalls;
        this.maxActiveCalls = maxActiveCalls;
        this.numCallsOnHold = numCallsOnHold;
        this.maxCallsOnHold = maxCallsOnHold;
        this.numHoldPending = numHoldPending;
        this.maxHoldPending = maxHoldPending;
        this.calls = calls;
        this.canTransfer = canTransfer;
        this.canBlindTransfer = canBlindTransfer;
        this.canHold = canHold;
        this.canPark = canPark;
        this.canConference = canConference;
        this.canCompleteCall = canCompleteCall;
        this.canForward = canForward;
        this.messageWaitingLampMode = messageWaitingLampMode;
        this.fwdInfo = fwdInfo;
        this.linePartition = linePartition;
    }
    
    final Field[] getSerializableFields() {
        return calculateSerializableFields;
    }
    
    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.LineGetInfoResponse")) : cachedClass);
    
    static final Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
