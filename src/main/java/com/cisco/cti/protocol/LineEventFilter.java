/*
 * Holds the per-event switches that LineOpenRequest carries in its filter field; all of them are
 * booleans except toneChanged, which is an int. The class has no explicit constructor, so every
 * switch starts false or 0 and callers set the public fields directly. Its field list for
 * serialization is computed once at class initialization.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineEventFilter extends ProtocolElement {
    static Class cachedClass;
    public boolean callStateChanged;
    public boolean dtmf;
    public boolean ring;
    public int toneChanged;
    public boolean globalCallHandleChanged;
    public boolean partyInfoChanged;
    public boolean bExistingCallEvent;
    public boolean bNewCallEvent;
    public boolean bLineCfwdAllStatus;
    public boolean bTransferStarted;
    public boolean bTransferEnded;
    public boolean bTransferFailed;
    public boolean bConferenceStarted;
    public boolean bConferenceEnded;
    public boolean bConferenceFailed;
    public boolean bBargeStarted;
    public boolean bBargeEnded;
    public boolean bCBargeStarted;
    public boolean bCBargeEnded;
    public boolean bPrivacyChanged;
    public boolean bCallSelectChanged;
    public boolean bExistingCallCompleted;
    
    /**
     * Returns the shared static array itself, so changing its contents would affect every
     * instance.
     */
    final Field[] getSerializableFields() {
        return calculateSerializableFields;
    }
    
    private static final Field[] calculateSerializableFields = calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.LineEventFilter")) : cachedClass);
    
    static final Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
