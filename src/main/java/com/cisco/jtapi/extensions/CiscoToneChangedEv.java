package com.cisco.jtapi.extensions;

/**
 * An event indicating Cisco specific details about playtone
 * progress.
 *
 */
public interface CiscoToneChangedEv extends CiscoCallEv {
    /**
     * A FAC event is required.
     */
    public final static int FAC_REQUIRED = 0;
    /**
     * A CMC event is required.
     */
    public final static int CMC_REQUIRED = 1;
    /**
     * A FAC and a CMC event is required.
     */
    public final static int FAC_CMC_REQUIRED = 2;

    /**
     * Return the tone being played.
     *
     * @see javax.telephony.Tone
     * @see com.cisco.jtapi.extensions.CiscoTone
     */
    public int getTone();

    /**
     * Return which code (feature access code or client matter code) is
     * being requested.
     * A returns can be:
     * FAC_REQUIRED
     * CMC_REQUIRED
     * FAC_CMC_REQUIRED
     */
    public int getWhichCodeRequired();

    /**
     * The ID associated with this event object.
     */
    static final int ID = 1073754119;
}
