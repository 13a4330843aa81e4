/*
 * Request carrying a call's IDs plus an int park type and a String address, passed with the fixed
 * value 141. The no-argument form uses sequence number 0 and leaves these fields at 0 and null.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class CallParkRequest extends CallRequest
{

    public CallParkRequest()
    {
        super(0, 141);
    }

    public CallParkRequest(int sequenceNumber, int lineCallManagerID, int lineID, int callCallManagerID, int callLegID, int callParkType, String parkAtAddress)
    {
        super(sequenceNumber, 141, lineCallManagerID, lineID, callCallManagerID, callLegID);
        this.callParkType = callParkType;
        // No this prefix is needed here because the field name differs from the parameter only by
        // its capital letter.
        ParkAtAddress = parkAtAddress;
    }

    final Field[] getSerializableFields()
    {
        return calculateSerializableFields;
    }

    public int callParkType;
    public String ParkAtAddress;

    private static final Field calculateSerializableFields[] = calculateSerializableFields(CallParkRequest.class);

}
