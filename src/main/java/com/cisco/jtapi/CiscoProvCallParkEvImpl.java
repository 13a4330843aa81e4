/*
 * Provider-level feature event describing a call park action. It records the parking party, the
 * parked party and the park DN, each with its partition, plus a state, a reason and an integer
 * call ID. The feature ID is handed to the shared feature-event base, so getFeatureID comes from
 * there while every park-specific getter reads a field of this class. All values are set once in
 * the constructor and returned unchanged.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoProvCallParkEv;

public class CiscoProvCallParkEvImpl extends CiscoProvFeatureEvImpl
        implements CiscoProvCallParkEv {

    String parkingParty;
    String parkedParty;
    String parkDN;

    int state;
    int reason;
    int callIdValue;
    String parkingPartyPartition;
    String parkedPartyPartition;
    String parkPartyPartition;
//--Constructor-----------------------------------------------------------------------------------------

    CiscoProvCallParkEvImpl (ProviderImpl provider, int featureID,
                             String parkingParty, String parkedParty, String parkDN,
                             int state, int reason, int callIDValue, String partyPartition,
                             String parkedPartyPartition, String parkPartyPartition) {
        // Only the name, provider and feature ID go to the base; the park data below is stored in
        // this class alone.
        super ("CiscoProvCallParkEv", provider, featureID);

        this.parkingParty  = parkingParty;
        this.parkedParty   = parkedParty;
        this.parkDN        = parkDN;

        this.state         = state;
        this.reason        = reason;
        this.callIdValue   = callIDValue;

        // The parameter called partyPartition fills parkingPartyPartition. Callers must pass the
        // three partitions in parking, parked, park order, because the types alone cannot catch a
        // swap.
        this.parkingPartyPartition = partyPartition;
        this.parkedPartyPartition = parkedPartyPartition;
        this.parkPartyPartition = parkPartyPartition;

    } //CiscoProvCallParkEvImpl

    public final String getParkingParty() {
        return parkingParty;
    }

    public final String getParkedParty() {
        return parkedParty;
    }

    public final String getParkDN() {
        return parkDN;
    }

    public final int getState() {
        return state;
    }

    public final int getReason() {
        return reason;
    }

    /**
     * Returns the callIDValue constructor argument exactly as given, as a plain int rather than a
     * call ID object.
     */
    public final int getintCallIDValue() {
        return callIdValue;
    }

    /**
     * Fixed identifier for this event kind, the same for every instance.
     */
    public final int getID()
    {
        return 1073754113;
    }

    public final String getParkingPartyPartition() {
        return parkingPartyPartition;
    }

    public final String getParkedPartyPartition() {
        return parkedPartyPartition;
    }

    public final String getParkPartyPartition() {
        return parkPartyPartition;
    }

} //CiscoProvCallParkEvImpl
