package com.cisco.cti.client.implementation;

/**
 * Identifies a line by call manager id and line id.
 */
final class LineHandle {

    /**
     * The fields are not final, so a handle mutated while used as a hash key would no longer be
     * found.
     */
    int callManagerId;
    int lineId;

    LineHandle(int callManagerId, int lineId) {
        this.callManagerId = callManagerId;
        this.lineId = lineId;
    }
    
    /**
     * Provider$EventThread treats the (0,0) handle of a line event as "no line".
     */
    LineHandle() {
        this(0,0);
    }
    
    public final boolean equals(Object obj) {
        if ((obj != null) && (obj instanceof LineHandle)) {
            LineHandle lineHandle = (LineHandle)obj;
            return ((lineId == lineHandle.lineId) &&
                    (callManagerId == lineHandle.callManagerId));
        } else {
            return (false);
        }
    }

    public final String toString () {
        return ("(" + callManagerId + "," + lineId + ")");
    }

    /**
     * This is consistent with equals, because equal handles always share lineId. Handles that
     * differ only by callManagerId land in the same bucket.
     */
    public final int hashCode() {
        // hash on lineId only; equals also compares callManagerId
        return (lineId);
    }
} // end class LineHandle
