/*
 * Holds nine on/off switches that choose which terminal events are enabled, each with its own
 * getter and setter. A new filter has only RTP events on. copyFrom reads all nine switches from
 * any CiscoTermEvFilter through its getters. cloneFilter uses copyFrom to fill a fresh instance,
 * and equals compares the same nine switches one by one. Nothing is synchronized, so a filter
 * shared between threads can change while it is being copied or compared.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermEvFilter;

public class CiscoTermEvFilterImpl implements CiscoTermEvFilter {
    private boolean deviceDataEnabled;
    private boolean buttonPressedEnabled;
    private boolean rtpEventsEnabled;
    private boolean rtpKeyEventsEnabled;
    private boolean snapshotEnabled;
    private boolean deviceStateActive;
    private boolean deviceStateHeld;
    private boolean deviceStateAlerting;
    private boolean deviceStateIdle;

    /**
     * Only rtpEventsEnabled starts true. The four device-state fields are set false explicitly,
     * and the other four keep Java's default of false.
     */
    public CiscoTermEvFilterImpl()
    {
        super();
        deviceStateActive = false;
        deviceStateHeld = false;
        deviceStateIdle = false;
        deviceStateAlerting = false;
        rtpEventsEnabled = true;
    }

    public final boolean getDeviceDataEnabled()
    {
        return deviceDataEnabled;
    }

    public final boolean getButtonPressedEnabled()
    {
        return buttonPressedEnabled;
    }

    public final boolean getRTPEventsEnabled()
    {
        return rtpEventsEnabled;
    }

    public final boolean getSnapshotEnabled()
    {
        return snapshotEnabled;
    }

    public final boolean getRTPKeyEventsEnabled()
    {
        return rtpKeyEventsEnabled;
    }

    public final void setDeviceDataEnabled(boolean flag)
    {
        deviceDataEnabled = flag;
    }

    public final void setButtonPressedEnabled(boolean flag)
    {
        buttonPressedEnabled = flag;
    }

    public final void setRTPEventsEnabled(boolean flag)
    {
        rtpEventsEnabled = flag;
    }

    public final void setSnapshotEnabled(boolean flag)
    {
        snapshotEnabled = flag;
    }

    public final void setRTPKeyEventsEnabled(boolean flag)
    {
        rtpKeyEventsEnabled = flag;
    }

    /**
     * Overwrites every field, including the four device-state switches, so no value from the
     * constructor survives. A null argument throws NullPointerException at the first getter, after
     * no field has changed.
     */
    final void copyFrom(CiscoTermEvFilter cisfilter)
    {
        deviceDataEnabled = cisfilter.getDeviceDataEnabled();
        buttonPressedEnabled = cisfilter.getButtonPressedEnabled();
        rtpEventsEnabled = cisfilter.getRTPEventsEnabled();
        snapshotEnabled = cisfilter.getSnapshotEnabled();
        rtpKeyEventsEnabled = cisfilter.getRTPKeyEventsEnabled();
        deviceStateActive = cisfilter.getDeviceStateActiveEvFilter();
        deviceStateHeld = cisfilter.getDeviceStateHeldEvFilter();
        deviceStateAlerting = cisfilter.getDeviceStateAlertingEvFilter();
        deviceStateIdle = cisfilter.getDeviceStateIdleEvFilter();
    }

    /**
     * The constructor's defaults do not matter here, because copyFrom replaces all nine fields
     * with this filter's values.
     */
    public final CiscoTermEvFilterImpl cloneFilter()
    {
        CiscoTermEvFilterImpl implterm = new CiscoTermEvFilterImpl();
        implterm.copyFrom(this);
        return implterm;
    }

    /**
     * The parameter type is CiscoTermEvFilter, so this overloads Object.equals rather than
     * overriding it. A call made through an Object reference still compares identity.
     */
    public final boolean equals(CiscoTermEvFilter cisfilter)
    {
        if (cisfilter == null)
            return false;
        // Identity short-circuits the nine field comparisons.
        if (this == cisfilter)
            return true;
        if (deviceDataEnabled != cisfilter.getDeviceDataEnabled())
            return false;
        if (buttonPressedEnabled != cisfilter.getButtonPressedEnabled())
            return false;
        if (rtpEventsEnabled != cisfilter.getRTPEventsEnabled())
            return false;
        if (rtpKeyEventsEnabled != cisfilter.getRTPKeyEventsEnabled())
            return false;
        if (snapshotEnabled != cisfilter.getSnapshotEnabled())
            return false;
        if (deviceStateActive != cisfilter.getDeviceStateActiveEvFilter())
            return false;
        if (deviceStateHeld != cisfilter.getDeviceStateHeldEvFilter())
            return false;
        if (deviceStateAlerting != cisfilter.getDeviceStateAlertingEvFilter())
            return false;
        // Every other switch has already matched at this point, so the idle switch alone decides
        // the result.
        return deviceStateIdle == cisfilter.getDeviceStateIdleEvFilter();
    }

    public final boolean getDeviceStateActiveEvFilter()
    {
        return deviceStateActive;
    }

    public final boolean getDeviceStateHeldEvFilter()
    {
        return deviceStateHeld;
    }

    public final boolean getDeviceStateAlertingEvFilter()
    {
        return deviceStateAlerting;
    }

    public final boolean getDeviceStateIdleEvFilter()
    {
        return deviceStateIdle;
    }

    public final void setDeviceStateActiveEvFilter(boolean flag)
    {
        deviceStateActive = flag;
    }

    public final void setDeviceStateHeldEvFilter(boolean flag)
    {
        deviceStateHeld = flag;
    }

    public final void setDeviceStateAlertingEvFilter(boolean flag)
    {
        deviceStateAlerting = flag;
    }

    public final void setDeviceStateIdleEvFilter(boolean flag)
    {
        deviceStateIdle = flag;
    }
}
