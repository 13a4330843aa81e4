/*
 * Call event reporting a tone change. The class name, meta code, id and cause are forwarded to
 * CallEvImpl, and the tone and the which-code-required value are kept here.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoToneChangedEv;

import javax.telephony.Call;

final class CiscoToneChangedEvImpl extends CallEvImpl implements CiscoToneChangedEv 
{
    private int tone;
    private int whichCodeRequired;

    CiscoToneChangedEvImpl(String className, Call call, int metaCode, int id, int tone, int whichCode, int cause)
    {
        super(className, call, metaCode, id, cause);
        this.tone = tone;
        this.whichCodeRequired = whichCode;
    }

    /**
     * Returns this constant whatever id was passed to the constructor.
     */
    public final int getID()
    {
        return 0x40003007;
    }

    public final int getTone()
    {
        return tone;
    }

    public final int getWhichCodeRequired()
    {
        return whichCodeRequired;
    }
}
