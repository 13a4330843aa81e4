package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Provider Capabilities information
 */
public final class ProviderCapabilitiesInfo extends ProtocolElement {
    /** TRUE if the application is allowed to control (change the state of) any
        CallManager device on the CTIManager to which it is connected,
        FALSE otherwise. Provider applications are trusted to control
        any device.
     */
    public boolean controlAnyDevice;

    /** Maximum number of devices allowed to be opened simultaneously by this provider
        application. If an application has this equal to zero, any number of devices
        can be opened.
     */
    public int maxNumberOfDevicesOpen;

    /** Indicates if the user can monitor park DNs */
    public boolean monitorParkDN;

    /** Indicates if the user can modify the calling party */
    public boolean modifyCallingParty;

    /** No-args constructor for this class */
    public ProviderCapabilitiesInfo() {}

    /**
     * Create a ProviderCapabilitiesInfo with the given values.
     *
     * @param controlAnyDevice TRUE if the application is allowed to control (change the state of) any
     *        CallManager device on the CTIManager to which it is connected,
     *        FALSE otherwise.
     * @param maxNumberOfDevicesOpen Maximum number of devices allowed to be opened simultaneously by this provider
     *        application. If an application has this equal to zero, any number of devices
     *        can be opened
     * @param monitorParkDN
     * @param modifyCallingParty
     *
     */
    public ProviderCapabilitiesInfo(boolean controlAnyDevice, int maxNumberOfDevicesOpen,boolean monitorParkDN, boolean modifyCallingParty) {
        // All values are stored as given. The no-args constructor leaves every flag false and the
        // device limit at 0.
        this.controlAnyDevice = controlAnyDevice;
        // Zero means no limit on open devices, so any check against this value has to treat 0 as
        // unlimited rather than as a cap of none.
        this.maxNumberOfDevicesOpen = maxNumberOfDevicesOpen;
        this.monitorParkDN = monitorParkDN;
        this.modifyCallingParty = modifyCallingParty;
    }

    /**
     * Returns the metadata describing the serializable field of this
     * class.
     * @return meta data describing serializable members
     */
    final Field[] getSerializableFields() {
        return calculateSerializableFields;
    }
    /** The set of serializable fields */
    private static final Field[] calculateSerializableFields = 
        calculateSerializableFields(ProviderCapabilitiesInfo.class);
}
