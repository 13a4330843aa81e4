/*
 * Groups two parallel sets of redirect details: one for the original called party and one for the
 * last redirecting party. Each set has a cause, a redirect reason, a partition, a pattern, a
 * number and a voice mailbox. Unlike the messages beside it, it extends ProtocolElement rather
 * than Message and takes no type code. Its field list is still computed once at class
 * initialization, as theirs is.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class RedirectPartyInfo extends ProtocolElement {
    /**
     * The fields from here through originalCalledPartyVoiceMailbox describe the original called
     * side, and the constructor takes its arguments in this same declared order.
     */
    public int originalCause;
    public int originalCalledPartyRedirectReason;
    public String originalPartition;
    public String originalPattern;
    public String originalCalledParty;
    public String originalCalledPartyVoiceMailbox;
    /**
     * This second group repeats the first group's layout, field for field, for the last
     * redirecting side.
     */
    public int lastRedirectingCause;
    public int lastRedirectingRedirectReason;
    public String lastRedirectingPartition;
    public String lastRedirectingPattern;
    public String lastRedirectingNumber;
    public String lastRedirectingNumberVoiceMailbox;
    public RedirectPartyInfo() {
        super();
    }
    public RedirectPartyInfo(int originalCause, int originalCalledPartyRedirectReason, String originalPartition, String originalPattern, String originalCalledParty, String originalCalledPartyVoiceMailbox, int lastRedirectingCause, int lastRedirectingRedirectReason, String lastRedirectingPartition, String lastRedirectingPattern, String lastRedirectingNumber, String lastRedirectingNumberVoiceMailbox) {
        super();
        this.originalCause = originalCause;
        this.originalCalledPartyRedirectReason = originalCalledPartyRedirectReason;
        this.originalPartition = originalPartition;
        this.originalPattern = originalPattern;
        this.originalCalledParty = originalCalledParty;
        this.originalCalledPartyVoiceMailbox = originalCalledPartyVoiceMailbox;
        this.lastRedirectingCause = lastRedirectingCause;
        this.lastRedirectingRedirectReason = lastRedirectingRedirectReason;
        this.lastRedirectingPartition = lastRedirectingPartition;
        this.lastRedirectingPattern = lastRedirectingPattern;
        this.lastRedirectingNumber = lastRedirectingNumber;
        this.lastRedirectingNumberVoiceMailbox = lastRedirectingNumberVoiceMailbox;
    }
    final Field [] getSerializableFields() {
        return calculateSerializableFields;
    }
    static Class cachedClass;
    private static final Field [] calculateSerializableFields = 
        calculateSerializableFields(cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.RedirectPartyInfo")) : cachedClass);
    static final Class classForName(String className) 
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

// END CLASS DEFINITION RedirectPartyInfo
