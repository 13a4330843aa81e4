package com.cisco.jtapi.extensions;

/**
 * Call park feature event. Reason and park state are reported separately, through getReason and
 * getState.
 */
public interface CiscoProvCallParkEv extends CiscoProvFeatureEv
{
	public static final int ID = 1073754113;

    /**
        * Interface is triggered for Call Park events,depending on the
        * reason.For example for a Call Park request, method getReason()
        * will return CiscoProvCallParkEv.REASON_CALLPARK.
         *
         *<p>
         * defines the reason for this event
         *<p>
         * Possible value: REASON_CALLPARK, REASON_CALLUNPARK, REASON_CALLPARKREMAINDER.
         *
         * @return the reason why this event was send.
    */

	public final static int REASON_CALLPARK = 1;
	/**
	 * Reason codes 1 to 3 come from getReason. Park states below reuse 1 and 2 for getState, so
	 * the two sets must not be compared with each other.
	 */
	public final static int REASON_CALLUNPARK = 2;
	public final static int REASON_CALLPARKREMAINDER = 3;

	public final static int PARK_STATE_IDLE = 1;
	public final static int PARK_STATE_ACTIVE = 2;

	public String  getParkingParty();
	public String  getParkedParty();
	public String  getParkDN();
    public int getReason();
	public int getState();
	public int getintCallIDValue();

	public String  getParkingPartyPartition();
	public String  getParkedPartyPartition();
	public String  getParkPartyPartition();
}
