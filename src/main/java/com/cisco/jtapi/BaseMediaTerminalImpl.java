/*
 * Registers a media terminal with the CCN device layer, using an RTP address and port and a set of
 * media capabilities, and keeps the resulting registration state. register validates and converts
 * the capabilities and checks the provider. It then calls termRegister under registerLock, and
 * also under the provider's shared line lock when the terminal has shared lines. termRegister
 * closes an open device, registers it, and on failure clears the state and reopens the device.
 * unregister reverses this the same way. Device callbacks update the registered flag.
 * changeRTPDefaults and setRTPParams adjust RTP endpoints on a terminal that is already
 * registered.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNMediaCapability;
import com.cisco.cti.client.ICCNDevice;
import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoG723MediaCapability;
import com.cisco.jtapi.extensions.CiscoMediaCapability;
import com.cisco.jtapi.extensions.CiscoRTPHandle;
import com.cisco.jtapi.extensions.CiscoRTPParams;
import com.cisco.jtapi.extensions.CiscoRegistrationException;
import com.cisco.jtapi.extensions.CiscoUnregistrationException;

import java.net.InetAddress;

import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.PrivilegeViolationException;

/**
 * Two flags describe registration: registered follows the device's service callbacks, while
 * registeredByThisApp is set only by a successful termRegister and gates changeRTPDefaults,
 * unregister and a repeat register.
 */
class BaseMediaTerminalImpl extends TerminalImpl {

    /**
     * Serializes register so that two registrations of this terminal cannot both pass the
     * already-registered check; it is created in the constructor, and again in register if still
     * null.
     */
    Object registerLock = null;
    /**
     * Can be true without registeredByThisApp, because DeviceInService sets it whoever registered
     * the device.
     */
    boolean registered = false;
    boolean registeredByThisApp = false;
    InetAddress rtpAddress;
    int rtpPort;
    CiscoMediaCapability[] inServiceCapabilities;
    /**
     * -1 while unregistered; 2 makes getOpenLogicalChannelEnabled true, 1 makes termRegister send
     * the RTP address string, and 0 makes register skip capability validation.
     */
    int registrationType = -1;
    /**
     * Stored before termRegister runs, because termRegister passes this field, not a parameter, to
     * RegisterDevice.
     */
    int algorithmIds[];

    BaseMediaTerminalImpl(ProviderImpl provider, String name) {
        super(provider, name);
        if (registerLock == null) {
            registerLock = new Object();
        }
    }

    public boolean isRegistered() {
        return registered;
    }

    public boolean isRegisteredByThisApp() {
        return isRegisteredByApp();
    }

    private final boolean isOpenLogicalChannelRegistration() {
        if (registrationType == 2)
            return true;
        else
            return false;
    }

    private boolean isRegisteredByApp() {
        return registeredByThisApp;
    }

    /**
     * Counts as fully open, so closeDeviceIfActive may close it, only when nobody has registered
     * the device, in addition to the base class condition.
     */
    final boolean isFullyOpen() {
        return !isRegistered() && !isRegisteredByApp() && super.isFullyOpen();
    }

    /*
     * Callback from the CCN layer when the device goes out of service: the
     * terminal is no longer registered.
     */
    public void DeviceOutOfService(ICCNDevice ccnDevice, int inService) {
        // Only the service flag is cleared; registeredByThisApp stays set, so unregister and
        // changeRTPDefaults still accept the terminal.
        registered = false;
        super.DeviceOutOfService(ccnDevice, inService);
    }

    /*
     * Callback from the CCN layer when the device comes into service: the
     * terminal is registered.
     */
    public void DeviceInService(ICCNDevice ccnDevice, int inService, int initing) {
        // The flag is set before the base class handles the callback, so code run from the base
        // handler sees the terminal as registered.
        registered = true;
        super.DeviceInService(ccnDevice, inService, initing);
    }

    /*
     * Called when a registration fails. Clears the registration state,
     * reports the failure to the application and requests the terminal to be
     * opened again.
     */
    public final void DeviceRegistrationFailed(int errorCode) {
        // Same reset as the failure path of termRegister; registrationType and algorithmIds are
        // kept.
        registered = false;
        registeredByThisApp = false;
        rtpAddress = null;
        rtpPort = 0;
        inServiceCapabilities = null;

        VectorLight tevs = new VectorLight();
        TermEvImpl ev = new CiscoTermRegistrationFailedEvImpl(this, errorCode);
        // The failure event is marked as the start of a new meta event and dispatched alone in its
        // own event set.
        ev.markNewMetaEvent();
        tevs.addElement(ev);
        dispatchEvent(new JtapiTerminalEventSet(tevs.elements()));

        startOpenRequestThread();
    }

    /*
     * Register a terminal. We register with CCM based on the network address
     * and RTP port. A terminal that is already registered by this application
     * is refused.
     */

    public final void register(InetAddress rtpAddress, int rtpPort, CiscoMediaCapability[] supportedCapabilities_, int registrationType, int[] algorithmIds)
            throws CiscoRegistrationException {

        // Stays null for registration type 0, and is then passed to the device as null.
        CCNMediaCapability[] supportedCapabilities = null; // cci layer
                                                            // structure for
                                                            // capabilities
        StringBuffer temp = new StringBuffer(32); // algorithm ids for printout
        // Registration is refused only when every given capability is unsupported; see the check
        // after the loop.
        int unsupportedCapabilities = 0; // number of capabilities added
        // for the array above that were not supported

        if (registrationType == 0) {
            // Type 0 skips all capability and algorithm id checks and only traces the request.
            if (ProviderImpl.traceModule.isEnabled()) {
                provider.traceRequest("[" + this + "]Request: " + "register( " + "capabilities: " + supportedCapabilities_ + ", " + "registrationType" + registrationType + ")");
            }
        } else {
            // Validate capabilities and generate string for printout
            if (supportedCapabilities_ == null || supportedCapabilities_.length == 0) {
                // Reported through ExHandler, as every validation failure in this method is.
                ExHandler.throwCiscoRegistrationException(this, new CiscoRegistrationExceptionImpl("At least one media capability must be specified"));
            }
            // Algorithm ids are optional; when given, every entry must be 1. Example: {1, 1} is
            // traced as "{1, 1}", while {1, 2} is rejected.
            if (algorithmIds != null) {
                if (!isValidAlgorithmIDsArray(algorithmIds)) {
                    ExHandler.throwCiscoRegistrationException(this, new CiscoRegistrationExceptionImpl("Invalid AlgorithmIDs"));
                } else {
                    int k;

                    temp.append("{");
                    for (k = 0; k < algorithmIds.length; k++) {
                        temp.append(algorithmIds[k]);

                        if (k < algorithmIds.length - 1) {
                            temp.append(", ");
                        }
                    }
                    temp.append("}");
                }
            } else
                temp.append("null");

            // Used only to build the trace text, in which each capability appears quoted and
            // followed by a comma and a space.
            char quote = '"'; // Syntax sugar
            String comma_space = ", ";

            StringBuffer caps = new StringBuffer();
            supportedCapabilities =
                new CCNMediaCapability[supportedCapabilities_.length];
            // Each capability maps to one CCN capability at the same index, so the two arrays stay
            // parallel.
            for (int i = 0; i < supportedCapabilities_.length; i++) {
                CiscoMediaCapability mediaCap = supportedCapabilities_[i];

                // A null entry is rejected before any of its methods are called.
                if (mediaCap == null) {
                    ExHandler.throwCiscoRegistrationException(this, new CiscoRegistrationExceptionImpl("null media capability cannot be specified"));
                }

                // An unsupported capability is counted but still converted and sent.
                if (!mediaCap.isSupported()) {
                    unsupportedCapabilities++;
                }

                caps.append(quote);
                caps.append(mediaCap);
                caps.append(quote);
                caps.append(comma_space);
                // Only G.723 capabilities pass their bit rate as the third value; every other kind
                // passes 1.
                if (mediaCap instanceof CiscoG723MediaCapability) {
                    supportedCapabilities[i] =
                        new CCNMediaCapability(
                            mediaCap.getPayloadType(),
                            mediaCap.getMaxFramesPerPacket(),
                            ((CiscoG723MediaCapability) mediaCap).getBitRate());
                } else {
                    supportedCapabilities[i] =
                        new CCNMediaCapability(
                            mediaCap.getPayloadType(),
                            mediaCap.getMaxFramesPerPacket(),
                            1);
                }
            }

            // Example: with 3 capabilities of which 2 are unsupported, registration proceeds; with
            // 3 of 3 unsupported, it is refused.
            if (unsupportedCapabilities == supportedCapabilities_.length) {
                ExHandler.throwCiscoRegistrationException(this, new CiscoRegistrationExceptionImpl("Unsupported Capabilities"));
            }
            // Removes the last ", ". At least one capability was appended here, so the length
            // never goes below zero: "\"a\", \"b\", " becomes "\"a\", \"b\"".
            caps.setLength(caps.length() - comma_space.length()); // Remove
                                                                    // trailing
                                                                    // comma
            if (ProviderImpl.traceModule.isEnabled()) {
                provider.traceRequest("[" + this + "]Request: " + "register( " + rtpAddress + ", " + rtpPort + ", " + "capabilities: " + caps.toString() + ", "
                        + "algorithmIDs: " + temp.toString() + ")");
            }
        }
        // The provider state is checked after validation and before the lock is taken, and its
        // exception becomes a registration exception.
        try {
            //  this function should check the state of the provider
            provider.assertValidState();
        } catch (InvalidStateException e) {
            ExHandler.throwCiscoRegistrationException(this, new CiscoRegistrationExceptionImpl("Caught " + e.getMessage()));
        }
        if (registerLock == null) {
            registerLock = new Object();
        }

        synchronized (registerLock) {
            // Checked inside the lock, so of two concurrent calls only the first can register.
            if (isRegisteredByApp()) {
                ExHandler.throwCiscoRegistrationException(this, new CiscoRegistrationExceptionImpl(" Terminal Already registered by this application "));
            }
            this.algorithmIds = algorithmIds;

            // With shared lines, the order of locks is registerLock first, then the provider's
            // shared line lock.
            if (hasSharedLines()) {
                synchronized (provider.getCcnProvider().getSharedlineLock()) {
                    termRegister(
                        rtpAddress,
                        rtpPort,
                        supportedCapabilities,
                        registrationType,
                        supportedCapabilities_);
                }
            } else {
                termRegister(rtpAddress, rtpPort, supportedCapabilities, registrationType, supportedCapabilities_);
            }
        }
    }

    /**
     * Public and not synchronized itself; register supplies the locking and the algorithmIds field
     * it reads.
     */
    public final void termRegister(InetAddress rtpAddress,
                                   int rtpPort,
                                   CCNMediaCapability[] supportedCapabilities,
                                   int registrationType,
                                   CiscoMediaCapability[] supportedCapabilities_) 
            throws CiscoRegistrationException {
        try {
            /*
             * -- Register Request
             */
            String rtpAddrStr = null;

            // Set before the attempt and not reset by the failure path below, so a failed attempt
            // leaves the requested type in place.
            this.registrationType = registrationType;
            
            // For any other type, no address string is sent and rtpAddrStr stays null.
            if (registrationType == 1) {
                rtpAddrStr = rtpAddress.getHostAddress();
            }
            try {
                // An open device is closed first, because registration replaces the plain open.
                if (this.isOpen2()) {
                    closeDevice();
                }

                // The port is narrowed to a short, keeping its low 16 bits: 40000 is sent as
                // -25536.
                provider.getCCNDevice(name).RegisterDevice(
                    this, 
                    rtpAddrStr, 
                    (short) rtpPort,
                    supportedCapabilities,
                    registrationType, 
                    0,
                    algorithmIds);
                // Registration state is committed only after RegisterDevice returns without an
                // exception.
                this.rtpAddress = rtpAddress;
                this.rtpPort = rtpPort;
                this.inServiceCapabilities = supportedCapabilities_;
                this.registrationType = registrationType;

                this.algorithmIds = algorithmIds;
                registered = true;
                registeredByThisApp = true;
            } catch (Exception e) {
                // A CCN error passes its HResult code into the registration exception; any other
                // exception is described by its text.
                if (e instanceof CCNException) {
                    ExHandler.throwCiscoRegistrationException(this, 
                            new CiscoRegistrationExceptionImpl(((CCNException) e).getHResult()));
                } else {
                    ExHandler.throwCiscoRegistrationException(this, 
                            new CiscoRegistrationExceptionImpl("Caught " + e));
                }
            }

            // Attach happens only after a successful registration.
            attachDevice(device);
        } catch (CiscoRegistrationException e) {
            // Whatever the failure, the state is cleared and the device is reopened; a failure to
            // reopen is ignored so that the original exception is the one rethrown.
            try {
                // We don't know if the registration failed or not.
                // Clear the registration state and return the device to the
                // open state.
                registered = false;
                registeredByThisApp = false;
                rtpAddress = null;
                rtpPort = 0;
                inServiceCapabilities = null;

                this.openDevice();
            } catch (Exception innerE) {
            }
            throw e;
        }
    }

    public void setRTPParams(CiscoRTPHandle handle, CiscoRTPParams rtpParams) 
                throws InvalidStateException, InvalidArgumentException, PrivilegeViolationException {
        if (ProviderImpl.traceModule.isEnabled()) {
            provider.traceRequest(
                "[" + this + "]Request: setRTPParams(" + rtpParams + ")");
        }
        //This function needs to check the provider state
        provider.assertValidState();

        // Both arguments are required, and the provider state is checked first.
        if (rtpParams == null || handle == null) {
            ExHandler.throwInvalidArgumentException(this, new InvalidArgumentExceptionImpl(this + "invalid rtpParams or handle", -1932787630));
        }
        // The handle must be an RTPHandleImpl, since the cast gives no other path.
        RTPHandleImpl rtpHandle = (RTPHandleImpl) handle;
        try {
            // The RTP address and port are applied to the single call named by the handle's CCN
            // call id.
            this.getDevice().SetRTPParams(rtpHandle.getCCNCallID(), rtpParams.getRTPByteAddress(), rtpParams.getRTPPort());
        } catch (Exception e) {
            // Every CCN error code, the listed one included, is reported as a platform exception
            // that carries that code.
            if (e instanceof CCNException) {
                int errorCode = ((CCNException) e).getHResult();
                switch (errorCode) {
                case -1932787644:
                    ExHandler.throwPlatformException(this, new PlatformExceptionImpl(" CCNException errorCode = " + errorCode, errorCode));
                    break;
                default:
                    break;
                }
                ExHandler.throwPlatformException(this, new PlatformExceptionImpl(" CCNException errorCode = " + errorCode, errorCode));

            } else {
                ExHandler.throwPlatformException(this, new PlatformExceptionImpl(" Exception other than CCNException " + e));
            }
        }

    }

    /*  -- rtpRequest for changing the Address and port in an already registered
        Mediaterminal that is used purely for setRTPParams requests. */
    public final void changeRTPDefaults(InetAddress rtpAddress,
                                      int rtpPort) 
                                      throws CiscoRegistrationException {
        
        if (ProviderImpl.traceModule.isEnabled()) {
            provider.traceRequest("[" + this + "]Request: " + "ChangeRTPDefaults( " + rtpAddress + ", " + rtpPort + ")");
        }
        // must check the state of the provider
        try {
            // Preconditions, in order: a valid provider, registration by this application, and a
            // non-null address.
            provider.assertValidState();
        } catch (InvalidStateException e) {
            ExHandler.throwCiscoRegistrationException(this, new CiscoRegistrationExceptionImpl("Caught " + e.getMessage()));
        }
        if (!isRegisteredByApp()) {
            ExHandler.throwCiscoRegistrationException(this, new CiscoRegistrationExceptionImpl("Not registered by this application"));
        }
        if (rtpAddress == null) {
            ExHandler.throwCiscoRegistrationException(this, new CiscoRegistrationExceptionImpl("Invalid rtpAddress parameters"));
        }
        try {
            // Sends the raw address bytes and the port narrowed to a short; the fields are updated
            // only if the device call succeeds.
            provider.getCCNDevice(name).ChangeRTPDefaults(rtpAddress.getAddress(), (short) rtpPort);
            this.rtpAddress = rtpAddress;
            this.rtpPort = rtpPort;
        } catch (Exception e) {
            if (e instanceof CCNException) {
                ExHandler.throwCiscoRegistrationException(this, 
                        new CiscoRegistrationExceptionImpl(((CCNException) e).getHResult()));
            } else {
                ExHandler.throwCiscoRegistrationException
                    (this, 
                            new CiscoRegistrationExceptionImpl("Caught " + e));
            }
        }
    }

    /**
     * Synchronizes on the terminal object, not on registerLock, so it does not wait for a register
     * in progress.
     */
    public synchronized void unregister() throws CiscoUnregistrationException {
        if (ProviderImpl.traceModule.isEnabled()) {
            provider.traceRequest("[" + this + "]Request: " + "unregister()");
        }

        try {
            // must check the state of the provider
            provider.assertValidState();
        } catch (InvalidStateException e) {
            ExHandler.throwCiscoUnregistrationException(this, new CiscoUnregistrationExceptionImpl("Caught " + e.getMessage()));
        }

        // Only the application that registered may unregister; a service-only registration is
        // refused.
        if (!isRegisteredByApp()) {
            ExHandler.throwCiscoUnregistrationException(this, new CiscoUnregistrationExceptionImpl("terminal not registered by this App"));
        }
        /*
         * If the terminal is used for a shared line, then we must also hold
         * the shared line lock.
         */

        if (!hasSharedLines()) {
            // Shared lines need the provider's shared line lock as well, as in register.
            unregisterDevice();
        } else {
            synchronized (provider.getCcnProvider().getSharedlineLock()) {
                unregisterDevice();
            }
        }
    }

    /**
     * Closes the registered device, clears every registration field, including the type, back to
     * its initial value, and reopens the device for plain use.
     */
    private final void unregisterDevice() {

        closeDevice();

        registered = false;
        registeredByThisApp = false;
        registrationType = -1;
        rtpAddress = null;
        rtpPort = 0;
        inServiceCapabilities = null;

        try {
            // A failure to reopen is ignored, so unregister still returns normally.
            this.openDevice();
        } catch (Exception e) {
        }

        return;
    }

    /**
     * Null gives false, while an empty array gives true because the loop never runs. Examples: {}
     * and {1} are valid, and {1, 2} is not.
     */
    public final boolean isValidAlgorithmIDsArray(int[] algorithmIDs) {
        if (algorithmIDs != null) {
            for (int i = 0; i < algorithmIDs.length; i++) {
                if (algorithmIDs[i] != 1) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when the last registration attempt used type 2.
     */
    public boolean getOpenLogicalChannelEnabled() {
        return isOpenLogicalChannelRegistration();
    }
}
