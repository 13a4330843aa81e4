/*
 * Request with type code 76 that carries a redirect address for one call leg of a line, plus
 * options: an unconditional flag; calling search space, called-address option and redirect reason
 * as ints; strings for a preferred original called party and a modified calling party with its int
 * reason; and two code strings. The full constructor copies each argument unchecked, so null
 * strings pass through as given.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallRedirectRequest extends CallRequest
{
    public String redirectAddress;
    public boolean unconditional;
    public int callingSearchSpace;
    public int calledAddressOption;
    public int redirectReason;
    public String preferredOriginalCalledParty;
    public String modifiedCallingParty;
    public int modifiedCallingPartyReason;
    public String facCode;
    public String cmcCode;
    
	/**
	 * Uses invokeId 0 and leaves every string null, every int 0 and unconditional false.
	 */
	public CallRedirectRequest()
	{
		super(0, 76);
	}
	
    public CallRedirectRequest(
        int invokeId,
		int lineCallManagerId,
		int lineId,
		int callLegCallManagerId,
		int callLegId,
		String redirectAddress,
		boolean unconditional,
		int callingSearchSpace,
		int calledAddressOption,
		int redirectReason,
		String preferredOriginalCalledParty,
		String modifiedCallingParty,
		int modifiedCallingPartyReason,
		String facCode,
		String cmcCode
		)
    {
        super(invokeId, 76, lineCallManagerId, lineId, callLegCallManagerId, callLegId);
        this.redirectAddress = redirectAddress;
        this.unconditional = unconditional;
        this.callingSearchSpace = callingSearchSpace;
        this.calledAddressOption = calledAddressOption;
        this.redirectReason = redirectReason;
        this.preferredOriginalCalledParty = preferredOriginalCalledParty;
        this.modifiedCallingParty = modifiedCallingParty;
        this.modifiedCallingPartyReason = modifiedCallingPartyReason;
        this.facCode = facCode;
        this.cmcCode = cmcCode;
    }

    final Field[] getSerializableFields()
    {
        return calculateSerializableFields;
    }

    private static final Field[] calculateSerializableFields = calculateSerializableFields(CallRedirectRequest.class);
}
