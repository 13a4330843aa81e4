/*
 * Wraps one CTI device as a JTAPI terminal. The constructor binds the device, registers the
 * terminal as the device's event observer, and turns each line of the device into an address on
 * the terminal. Adding and removing observers drives the open and close lifecycle: adding a
 * terminal or call observer opens the device and the address lines, and removing one closes the
 * device and idle lines once nothing uses them. addressEventsEnabled decides whether the device is
 * asked for call-level events. Device callbacks are wrapped as single-event sets and queued on
 * every terminal observer proxy. createSnapshot and unPark block on conditions that later
 * callbacks set or count up.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNCallID;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CCNMediaCallSecurityIndicator;
import com.cisco.cti.client.CCNMediaEncryptionKeyInfo;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNDevice;
import com.cisco.cti.client.ICCNDeviceEvents;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.OutOfServiceException;
import com.cisco.cti.util.Condition;
import com.cisco.cti.util.CountedCondition;
import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoCallID;
import com.cisco.jtapi.extensions.CiscoRTPInputProperties;
import com.cisco.jtapi.extensions.CiscoRTPOutputProperties;
import com.cisco.jtapi.extensions.CiscoTermEvFilter;
import com.cisco.jtapi.extensions.CiscoTerminal;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.telephony.Address;
import javax.telephony.CallObserver;
import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.Provider;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.TerminalObserver;
import javax.telephony.capabilities.TerminalCapabilities;

/**
 * This class implements CiscoTerminal, this is the overall wrapper that
 * represents the Device.
 */
class TerminalImpl
    extends		ObjectContainerImpl
    implements	CiscoTerminal, ICCNDeviceEvents, CallObservable
{
	final ProviderImpl		provider;	// The provider object
	final String				name;

    // A Vector of TerminalConnections linked to this terminal
    final VectorLight			terminalConnections;

    // A Vector of the addresses directly associated with this terminal
    final VectorLight			addresses;

    // The underlying CTI device
    ICCNDevice				device;

	// these keep track of observers for this terminal.
	final VectorLight			callObservers;
	final VectorLight			terminalObservers;
	boolean					open; // true when the device is open
	int						deviceState; // 1 when in service, 0 otherwise
    //
    // Calls held on this terminal.
    //
    VectorLight heldCalls = new VectorLight();
    //
    // Terminal connections held on this terminal.
    //
    VectorLight heldTerminalConnections = new VectorLight();
    // 
    // Lookup table giving the terminal connection of a call,
    // indexed with the call object.
    //
	Hashtable					connectionsByCall;

    /**
     * Plain holders that other code sets and reads through the accessors below; nothing in this
     * class reads them for its own logic.
     */
    CallImpl activeCall = null;
    TerminalConnection copiedConnection = null;
    CallImpl snapshotCall = null;
	TerminalConnection outOfServiceConnection = null;
	
	/**
	 * Kept in step with callObservers: each add or remove changes both lists while holding both
	 * locks, callObservers first, so an observer and its proxy appear and disappear together.
	 */
	VectorLight callObserverProxies;
	/**
	 * Targets of dispatchEvent. Each terminal observer gets one proxy here, created by the
	 * provider when the observer is added.
	 */
	VectorLight	terminalObserverProxies;
	/**
	 * Set once by the constructor. When false no device is bound, and addObserver and
	 * addCallObserver refuse with a platform exception.
	 */
	boolean		inDomain;
	/**
	 * True while the device should report call-level events. openDevice computes it before
	 * opening, and enableDeviceEvents and disableDeviceEvents flip it;
	 * getDeviceSoftKeyPressedEnabled also returns it.
	 */
	boolean		addressEventsEnabled;

	/**
	 * Read once from the provider in the constructor and used only as a prefix in trace lines.
	 */
	private String providerId = "";

    /**
     * Owned filter instance: setFilter copies into it and getFilter hands out a clone, so callers
     * never hold this object directly.
     */
    private CiscoTermEvFilterImpl altFilter = null;
    // 0 idle, 1 active, 2 alerting, 3 held; 4 until a device state is known
    private int deviceStateCode = 4;

    /**
     * Both are filled by DeviceInService on the transition into service and can only be read while
     * the terminal is in service.
     */
    private int supportedEncoding;
    private int locale;

	/**
	 * Set by StartReception and cleared by StopReception; getRTPInputProperties throws invalid
	 * state while it is null. The output field follows the same rule with StartTransmission and
	 * StopTransmission.
	 */
	RTPInputProperties 		rtpInputProperties;
    RTPOutputProperties		rtpOutputProperties;

    /**
     * Non-null only while createSnapshot is waiting; SnapshotCompletedEvent sets it to release
     * that wait.
     */
    private Condition snapshotCondition = null;


    /**
     * Needs a bound device; the constructor binds one only for in-domain terminals.
     */
    final boolean isDynamic()
    {
        return device.isCreatedDynamically();
    }

	TerminalImpl(ProviderImpl provider, String name) 
	{
		// Defaults to in-domain, so the device is looked up, observed, and its lines loaded.
		this(provider, name, true /*Default to in domain. */ );
	}

	TerminalImpl(ProviderImpl provider, String name,
				 boolean inProviderDomain)
	{
		super();
		terminalConnections = new VectorLight();
		addresses = new VectorLight();
		callObservers = new VectorLight();
		terminalObservers = new VectorLight();
		callObserverProxies = new VectorLight();
		terminalObserverProxies = new VectorLight();
		open = false;
		deviceState = 0;
		connectionsByCall = new Hashtable();
		this.provider = provider;
		this.name = name;
        providerId = provider.getProviderID();
		inDomain = inProviderDomain;

        // The filter exists before any device work, because the device may consult the
        // get...Enabled methods that read it.
        altFilter = new CiscoTermEvFilterImpl();

        if (inProviderDomain) {
            // The device must be bound before loadLines, because handleLineAdded reads
            // device.getType() for each line. open is still false here, so loading lines only
            // creates and registers addresses and opens none of them.
            setDevice(provider.getCCNDevice(name));
            device.setObserver(this);
            loadLines();
        }
    }

	/**
	 * Return the "inDomain" status of the terminal.
     * In-Domain is set at the time a Terminal is created.
	 */
	final boolean isInDomain()
	{
		return inDomain;
	}

    /**
      * Returns <code>true</code> if the device of this terminal
      * cannot be opened; otherwise, returns <code>false</code>.
      */
    public boolean isRestricted()
    {
		// A terminal without a bound device counts as unrestricted; otherwise the device's canOpen
		// answer is inverted.
		boolean isRestricted = false;
        if(device != null) {
			isRestricted = !device.canOpen();
        }
		return isRestricted;
    }

    /** internal use only.
      * Simple member functions to determine whether a Terminal is open or
      * in a given service state.
      */
    final boolean isOpen2()
    {
		return open;
    }

    final boolean isInService()
    {
		// Only the value 1 counts as in service. DeviceInService sets it, and the closed and
		// out-of-service callbacks reset it to 0.
		return (deviceState == 1);
    }

    /** Sets the ICCNDevice associated with this Device */
    private final void setDevice(ICCNDevice dev)
    {
		device = dev;
    }

    /** Returns the ICCNDevice associated with this Device */
    final ICCNDevice getDevice()
    {
		return device;
    }

    /** returns true if this terminal has terminal observers */
    private final boolean hasTerminalObservers()
    {
		return !terminalObservers.isEmpty();
    }

	final boolean hasCallObservers()
	{
		return !callObservers.isEmpty();
	}

    private final boolean addressHasCallObservers(IntraProviderAddress ipa)
    {
    	// A null address is treated as having no call observers.
    	boolean hasCallObservers = false;;
        if ((ipa != null) && ipa.hasCallObservers()) {
        	hasCallObservers = true;
        }
        return hasCallObservers;
    }

    private final boolean anyAddressHasCallObservers()
    {
    	boolean hasCallObservers = false;;
        // Holds the addresses lock while scanning and stops at the first address with a call
        // observer; an empty list gives false.
        synchronized (addresses) {
            for (Enumeration e = addresses.elements(); 
				 e.hasMoreElements(); ) {
                IntraProviderAddress ipa = (IntraProviderAddress)e.nextElement();
                if (ipa.hasCallObservers()) {
                	hasCallObservers = true;
                	break;
                }
            }
        }
        return hasCallObservers;
    }

    private final boolean anyAddressHasObservers()
    {
    	boolean hasObservers = false;;
        // Same scan as above, but it counts any observer on an address, not only call observers.
        synchronized (addresses) {
            for (Enumeration e = addresses.elements(); 
				 e.hasMoreElements(); ) {
                IntraProviderAddress ipa = (IntraProviderAddress)e.nextElement();
                if (ipa.hasObservers()) {
                	hasObservers = true;
                	break;
                }
            }
        }
        return hasObservers;
    }

    private final boolean computeAddressEventsEnabled()
    {
    	// True when call events are needed: either nobody observes at terminal or address level,
    	// or a call observer exists on the terminal or on any address. Example: one terminal
    	// observer and no call observers gives false, so the device opens without call events.
    	boolean returnValue = false;
		if ((!hasTerminalObservers() &&
			 !anyAddressHasObservers()) || hasCallObservers() ||
			anyAddressHasCallObservers() ) {
			returnValue = true;
        }
        return returnValue;
    }

    private final boolean noAddressBusy()
    {
		// Returns false as soon as an address with all lines active is not idle; an empty address
		// list gives true.
		synchronized (addresses) {
		    for (Enumeration e = addresses.elements();
				 e.hasMoreElements(); ) {
				IntraProviderAddress ipa =
					(IntraProviderAddress) e.nextElement();
				if(ipa.allLinesActive() && !ipa.isIdle()) {
				    return false;
				}
		    }
		}
		return true;
    }

    /** check whether Terminal is fully open */
    boolean isFullyOpen() 
    {
        // True only when the device is open and nothing needs it any more: no call or terminal
        // observers and no busy address. closeDeviceIfActive uses this as its test for closing.
        return (isOpen2() && !hasCallObservers() &&
				!hasTerminalObservers() && noAddressBusy());
    }

    final boolean needsEnableEvents()
    {
		// Restricted terminals never report a filter change.
		if ( isRestricted()) {
		    return false;
		}
		// True when call events are on but only terminal or address observers remain and no call
		// observer exists anywhere; closeIfUnused then calls disableDeviceEvents.
		return  addressEventsEnabled &&
		    (anyAddressHasObservers() 
		     || hasTerminalObservers()) &&
		    (!anyAddressHasCallObservers() && !hasCallObservers());
    }

    final boolean needsDisableEvents()
    {
		if ( isRestricted()) {
		    return false;
		}
		// True when call events are off but a call observer now exists on the terminal or an
		// address; addCallObserverInternal then calls enableDeviceEvents.
		return(!addressEventsEnabled &&
			   (hasCallObservers() || anyAddressHasCallObservers()) );
    }

    /** go through the open addresses and close the ones that are idle. */
    private final void closeIdleAddresses()
    {
        // Closes this terminal's line only on addresses whose lines are all active and that are
        // idle. The addresses lock makes concurrent add and remove wait.
        synchronized (addresses) {
            for (Enumeration e = addresses.elements(); 
				 e.hasMoreElements(); ) {
                IntraProviderAddress ipa =
					(IntraProviderAddress)e.nextElement();
                if (ipa.allLinesActive() && ipa.isIdle()) {
                    ipa.closeLine(this);
                }
            }
        }
    }

    /**
	 *  This method opens the device and the lines associated with the
	 *  Terminal.
	 */

    final synchronized void openDevice()
		throws DeviceOpenFailedException 
	{
		// A restricted device fails before any state changes.
		if ( isRestricted()) {
			if (ProviderImpl.traceModule.isErrorEnabled()) {
				ProviderImpl.traceModule.error("Couldn't open "+
											   this+
											   ", Device Restricted "
											   );
			}
			throw new DeviceOpenFailedException(this +
												": Device Restricted ");
		}
		// Opening happens only while the terminal is closed and some observer on the terminal or
		// its addresses wants events; with no observers this method does nothing and open stays
		// false.
		if (!isOpen2()) {
			if(hasCallObservers() || anyAddressHasCallObservers() ||
			   anyAddressHasObservers() || hasTerminalObservers() ) {
				// Computed before Open, so the flag already matches the current observers when the
				// device is opened.
				addressEventsEnabled = computeAddressEventsEnabled();
				try {
					device.Open(this, 0);
				} catch  (Exception e) {
					// Any failure other than out of service aborts with DeviceOpenFailedException
					// and leaves open false.
					if ( !(e instanceof OutOfServiceException)) {
						if (ProviderImpl.traceModule.isErrorEnabled()) {
							ProviderImpl.traceModule.error("Couldn't open "+
														   this+
														   ", caught: "+
														   e);
						}
						throw
							new DeviceOpenFailedException(this +
														  ": caught exception "+
														  e);
					}
				}
				// Reached after Open succeeds or reports out of service, so the device is
				// attached and all address lines are opened in both cases.
				attachDevice(device);
			}
		}
    }

    /**
     * Like openDevice, but it sets open directly instead of calling attachDevice, so only the
     * given address's line is opened rather than every address. If the device is already open, it
     * goes straight to opening that line.
     */
    final synchronized void openWithAddress(IntraProviderAddress
											address) 
		throws DeviceOpenFailedException 
	{
		if ( isRestricted()) {
			if (ProviderImpl.traceModule.isErrorEnabled()) {
				ProviderImpl.traceModule.error("Couldn't open "+
											   this+
											   ", Device Restricted "
											   );
			}
			throw new DeviceOpenFailedException(this +
												": Device Restricted ");
		}
		if (!isOpen2()) {
			if(hasCallObservers() || anyAddressHasCallObservers() ||
			   anyAddressHasObservers() || hasTerminalObservers() ) {
				addressEventsEnabled = computeAddressEventsEnabled();
				try {
					device.Open(this, 0);
				} catch  (Exception e) {
					if ( !(e instanceof OutOfServiceException)) {
						if (ProviderImpl.traceModule.isErrorEnabled()) {
							ProviderImpl.traceModule.error("Couldn't open "+
														   this+
														   ", caught: "+
														   e);
						}
						throw
							new DeviceOpenFailedException(this +
														  ": caught exception "+
														  e);
					}
				}
				// Also set after an out-of-service open, so openAddressLines below sees the device
				// as open.
				open = true;
			}
		}

		// Line failures here are swallowed; the address stays on the terminal even if its line
		// could not be opened.
		try {
			/* Open the line that is created/loaded */
			openAddressLines(address);
		} catch (LineOpenFailedException ex) {
		} catch (DeviceOpenFailedException ex)
			{
			}
    }

    private final synchronized void openAddressLines(IntraProviderAddress ipa)
		throws LineOpenFailedException, DeviceOpenFailedException 
	{
		Exception e = null;
		boolean linesOpened = false;
		// Opens the line only while the device is open and the terminal or this address has an
		// observer that needs it. Other exception types are wrapped in LineOpenFailedException, so
		// callers deal with only the two checked types.
		if (isOpen2()) {
			if (hasCallObservers() || addressHasCallObservers(ipa) ||
				ipa.hasObservers() ) {
				try {
					ipa.openLine(this, ipa);
					linesOpened = true;
				} catch (Exception ex) {
					 e = ex;
				}

				if(e != null) {
					if (e instanceof LineOpenFailedException) {
						throw (LineOpenFailedException)e;
					} else if ( e instanceof DeviceOpenFailedException) {
						throw (DeviceOpenFailedException) e;
					} else {
						throw new
							LineOpenFailedException("Unknown exception occurred: "
													+ e);
					}
				}

				if (linesOpened && ProviderImpl.traceModule.isDebugEnabled()) {
					ProviderImpl.traceModule.debug(this+": Lines opened");
				}
			}
		}
    }
	
    private final synchronized void openAllAddressLines()
		throws LineOpenFailedException, DeviceOpenFailedException 
	{
		Exception e = null;
		boolean linesOpened = false;

		// Callers must open the device first, as attachDevice does just before it calls this
		// method.
		Assert.preCondition(this, isOpen2(), "isOpen()");

        // Keeps trying every address after a failure and remembers only the last exception, so one
        // bad line does not stop the others; that last exception is thrown after the loop.
        for (Enumeration entries = addresses.elements();
			 entries.hasMoreElements(); ) {
			IntraProviderAddress ipa =
				(IntraProviderAddress) entries.nextElement();
			try {
				if (hasCallObservers() || ipa.hasCallObservers() ||
					ipa.hasObservers() ) {
					ipa.openTerminal(this);
					linesOpened = true;
				}
			} catch (Exception ex) {
				 e = ex;
			}
		}

		if(e != null) {
			if (e instanceof LineOpenFailedException) {
				throw (LineOpenFailedException)e;
			} else if ( e instanceof DeviceOpenFailedException) {
				throw (DeviceOpenFailedException) e;
			} else {
				throw new
					LineOpenFailedException("Unknown exception occurred: "
											+ e);
			}
		}

		if (linesOpened && ProviderImpl.traceModule.isDebugEnabled()) {
			ProviderImpl.traceModule.debug(this+": Lines opened");
		}
    }

    final synchronized void closeDevice()
    {
        // Address lines are closed before the device. open is reset in finally, so even a failed
        // Close leaves the terminal marked as closed.
        if(isOpen2()) {
            closeAllAddresses();
            try {
                device.Close();
            } catch (Exception e) {
                if ( e instanceof OutOfServiceException)
                    ; /* expected, don't care */
                else
                    ProviderImpl.traceModule.debug("Caught exception while closing device "+e);
            } finally {
                /* mark the device as closed */
                open = false;
            }
        }
    }

    final synchronized void closeDeviceIfActive()
    {
        // Lets removeObserver and closeIfUnused drop an observer without closing a device that
        // another observer or a busy address still needs.
        if(isFullyOpen()) { /* this will close only if everything else closed.*/
			closeDevice();
		}
    }
	
    private final void closeAllAddresses()
    {
		/* close the line of every address */
        synchronized (addresses) {
			// Unlike closeIdleAddresses, this closes the line on every address, busy or not.
			for (Enumeration e =addresses.elements(); 
				 e.hasMoreElements(); ) {
				IntraProviderAddress ipa =
					(IntraProviderAddress)e.nextElement();
				ipa.closeLine(this);
            }
        }
    }
	
    /** startOpenRequestThread() opens the device on a separate thread. */
	final void startOpenRequestThread()
	{
		// Any failure on the new thread is only traced, so the caller gets no error and must learn
		// of the open through later events.
		Thread openRequest = new OpenRequestThread(this,this.name);
		openRequest.start();
	}

	public void LineAdded(ICCNDevice dev, ICCNLine ccnLine)
    {
        // A device callback; a line added at run time follows the same path as the lines loaded by
        // the constructor.
        handleLineAdded(ccnLine);
    }
	
	public void LineRemoved(ICCNDevice dev, ICCNLine ccnLine)
    {	
		// Looks up the address by number and partition. When removeLine returns true, the provider
		// removes the whole address; otherwise the provider is only told that the address left
		// this terminal. In both cases the address leaves this terminal's list.
		IntraProviderAddress ia = provider.getIntraAddress(ccnLine.getName(),
														   ccnLine.getPartition());

		if ( ia.removeLine(this,ccnLine)) {
			provider.removeAddress((Address)ia);
		} else {
			provider.notifyAddressRemovedFromTerminal(ia,this);
		}
		/*
		 * remove from the Address list of the Terminal
		 */
		removeAddress(ia);
	}

    private final void handleLineAdded(ICCNLine ccnLine)
    {
		String partition;
		String dn;
        boolean newLineInNewAddress, newAddressOnTerminal;
		IntraProviderAddress ia;
		
		partition = ccnLine.getPartition();
		dn = ccnLine.getName();

		ProviderImpl.traceModule.debug("Partition Support "+dn+ " in partition"+
									   partition);
        // Finds or creates the address for the line. It then either registers a brand-new address
        // with the provider and opens its line, or, for an existing address that is new on this
        // terminal, notifies the provider and opens it through openWithAddress.
        ia = provider.getIntraAddress(dn,partition);
        newAddressOnTerminal = false;
        newLineInNewAddress = false;

        if(ia == null) {
			/* Line did not exist. Create it. */
			if ( device.getType() == 73) { /* route point device */
				ia = new RouteAddressImpl(dn,partition,provider);
			} else {
				ia = new IntraProviderAddress(dn,partition,provider);
			}
		
			if (ProviderImpl.traceModule.isDebugEnabled()) {
				ProviderImpl.traceModule.debug("("+providerId+")"+" "+this+": Address: "+dn+
									" in partition"+
									partition+" created");
			}
            newLineInNewAddress = true;
        } else {
			if (ProviderImpl.traceModule.isDebugEnabled()) {
				ProviderImpl.traceModule.debug("("+providerId+")"+" "+this+": Address: "+dn+
									" in partition"+partition+" already exists");
			}
		}

		ICCNLine oldLine =
			ia.getLine((Terminal)this);

        // This is a reference comparison. A different line object, or none, than the one already
        // stored for this terminal marks the address as newly added here; the same object means a
        // repeated event and sends no notification.
        if(oldLine != ccnLine) {
            newAddressOnTerminal = true;
        }

        //add the CCNLine to the intraProviderAddress
        ia.addLine(this, ccnLine);
        /*add the ia to the addresses of the terminal */
        addAddress(ia);

        // The new-address branch takes precedence, so a freshly created address is registered with
        // the provider rather than announced as added to the terminal. Registration happens only
        // after the line and the terminal link are in place.
        if (newLineInNewAddress) {
			provider.addIntraAddress(ia);
			try {
				/* Open the line that is created/loaded */
				openAddressLines(ia);
			} catch (LineOpenFailedException ex) {
			} catch (DeviceOpenFailedException ex)
				{
				};
		} else if (newAddressOnTerminal) {
		    // Open failures are swallowed; the notification has already gone out, and the address
		    // stays listed.
		    provider.notifyAddressAddedToTerminal(ia, this);
            try {
				/*
				  If the Address is added after Open is executed then open that
				  address as well.
				*/
                openWithAddress(ia);
            } catch (DeviceOpenFailedException ex)
				{
				};
        }
    }

    private final void loadLines()
    {
        // Feeds each line the device already has through the same path as a LineAdded callback.
        for ( Enumeration e = device.EnumerateLines(); 
			  e.hasMoreElements();) {
			ICCNLine ccnLine =(ICCNLine)e.nextElement();
			handleLineAdded(ccnLine);
		}
    }

    /** This method attaches the newDevice to this Device */
    final void attachDevice(ICCNDevice newDevice)
    {
		/* Open the Device if it is not open. */
        Assert.preCondition(this, !isOpen2(), "!isOpen()");
        // The guard keeps a repeated call from replacing the device. Lines are opened in every
        // case, and any line failure is swallowed.
        if(!open) {
			open = true;
			this.device = newDevice;
        }

		try {
			openAllAddressLines();
		} catch (LineOpenFailedException ex) {
		} catch (DeviceOpenFailedException ex)
			{
			}
    }

	protected final void sendOutOfService()
	{
		// Uses cause 100 and sends the event to every terminal observer proxy.
		sendOutOfService(100, null);
	}

    protected final void sendOutOfService(int cause)
	{
		sendOutOfService(cause, null);
	}

	protected final void sendOutOfService(ObserverProxy proxy)
	{
		// Sends to one proxy only, as addTerminalObserver does for a newcomer when the terminal is
		// out of service.
		sendOutOfService(100, proxy);
	}

    private void sendOutOfService(int cause, ObserverProxy proxy)
    {
		if (ProviderImpl.traceModule.isDebugEnabled()) {
			ProviderImpl.traceModule.debug(provider +" Terminal "+
						  "\"" + name + "\"" +
						  " out of service");
		}
		JtapiTerminalEventSet outOfServiceSet;
		// Builds a one-event set marked as a new meta event. A null proxy sends it to all terminal
		// observers through dispatchEvent; otherwise only the given proxy gets it.
		VectorLight setList = new VectorLight();
        TermEvImpl tev =
			new CiscoTermOutOfServiceEvImpl(this,cause);
		tev.markNewMetaEvent();
        setList.addElement(tev);
        outOfServiceSet =
			new JtapiTerminalEventSet(setList.elements());
		if (proxy == null) {
			dispatchEvent(outOfServiceSet);
		} else {
			deliverToProxy(outOfServiceSet, proxy);
		}
    }

    private void sendInService()
    {
		sendInService(null);
	}
	
    private void sendInService(ObserverProxy proxy)
    {
		if (ProviderImpl.traceModule.isDebugEnabled()) {
			ProviderImpl.traceModule.debug(provider +" Terminal "+
						  "\"" + name + "\"" +
						  " in service");
		}
		JtapiTerminalEventSet inServiceSet;
		VectorLight setList = new VectorLight();
        // Carries the locale and encoding saved by DeviceInService. Routing by proxy works the
        // same way as in sendOutOfService.
        TermEvImpl tev = new
			CiscoTermInServiceEvImpl(this,locale,supportedEncoding);
		tev.markNewMetaEvent();
        setList.addElement(tev);
        inServiceSet = new JtapiTerminalEventSet(setList.elements());
		if (proxy == null) {
			dispatchEvent(inServiceSet);
		} else {
			deliverToProxy(inServiceSet, proxy);
		}
    }

    /** returns the terminal connection for a call */
    final TerminalConnection getConnectionForCall(CallImpl call)
    {
		// lookup table indexed by call object
		if (connectionsByCall.containsKey(call) ) {
			return (TerminalConnection)(connectionsByCall.get(call));
		}
		return null;
    }

    /** puts the terminal connection for a call */
    final void putConnectionForCall(CallImpl call,
									TerminalConnection termConn)
    {
		// Replaces any earlier entry for the same call; Hashtable rejects a null call or a null
		// connection.
		connectionsByCall.put(call,termConn);
	}

    /** removes the terminal connection for this call */
    final void removeConnectionForCall(CallImpl impl)
    {
		// Removing a call that has no entry changes nothing.
		connectionsByCall.remove(impl);
    }

    /** Adds the TerminalConnection to this Terminal */
	final void addTerminalConnection(TerminalConnection tc)
    {
		// Guarded by the list's own monitor, like every other access to terminalConnections in
		// this class.
		synchronized(terminalConnections) {
			terminalConnections.addElement(tc);
		}
    }

	final void setActiveCall(CallImpl impl)
    {
        activeCall = impl;
    }

	final CallImpl getActiveCall()
    {
        return activeCall;
    }

	final void setSnapshotCall(CallImpl impl)
    {
        snapshotCall = impl;
    }

	final CallImpl getSnapshotCall()
    {
        return snapshotCall;
    }

	final void setCopiedConnection(TerminalConnection tc)
    {
        copiedConnection = tc;
    }

	final TerminalConnection getCopiedConnection()
    {
        return copiedConnection;
    }

	final void setOutOfServiceConnection(TerminalConnection tc)
    {
        outOfServiceConnection = tc;
    }

	final TerminalConnection getOutOfServiceConnection()
    {
        return outOfServiceConnection;
    }

    /** Removes the TerminalConnection from this terminal if it is a member.
      */
    final void removeTerminalConnection(TerminalConnection tc)
    {
        synchronized(terminalConnections) {
            if(terminalConnections.contains(tc)) {
                terminalConnections.removeElement(tc);
            }
        }
    }

    /** returns the VectorLight of (Terminal)CallObserverProxies for this
      * terminal
      */
	final VectorLight getCallObserverProxies()
    {
        // Returns the live list, not a new array, so callers that iterate it must lock it
        // themselves.
        return callObserverProxies;
    }

    /** adds the Address to this terminal */
    final void addAddress(Address address)
    {
		synchronized(addresses) {
			addresses.addElement(address);
		}
    }

    /** removes the Address from this terminal */
    final void removeAddress(Address address)
    {
		synchronized(addresses) {
			addresses.removeElement(address);
		}
    }
	

    /** dispatch an event from this terminal */
    final void dispatchEvent(JtapiTerminalEventSet tesc) 
    {
        // Queues the same event set on every terminal observer proxy while holding the proxy list,
        // so an observer added or removed at the same moment gets the whole set or none of it.
        // With no proxies the event is dropped.
        synchronized (terminalObserverProxies) {
			if (!terminalObserverProxies.isEmpty()) {
				for ( Enumeration e =
						  terminalObserverProxies.elements();
					  e.hasMoreElements(); )
					{
						((ObserverProxy)e.nextElement()).
							queueEvents(tesc);
					}
			}
        }
    }

	private final void deliverToProxy(JtapiEventSet eventSet,
									  ObserverProxy proxy)
	{
       	// Silently ignores a null set or a null proxy.
       	if ( (eventSet != null) && (proxy != null) ) {
			proxy.queueEvents(eventSet);
		}
	}
    
    public final String getName()
    {
		return this.name;
    }
    
    public final Provider getProvider()
    {
        return this.provider;
    }
    
    public final Address[] getAddresses()
    {		
        Address []returnValue = null;
        synchronized(addresses) {
			// Returns null rather than an empty array when the terminal has no addresses;
			// hasSharedLines relies on that.
			if(addresses.size() > 0) {
				returnValue = new Address[addresses.size()];
				addresses.copyInto(returnValue);
			}
		}
        return returnValue;
    }

	public final TerminalConnection[] getTerminalConnections() 
	{
		TerminalConnection[] termConns= null;

		synchronized(terminalConnections) {
			int numTCs = terminalConnections.size();

			// Same null-for-empty rule as getAddresses; the array is filled under the list lock,
			// so it is a consistent snapshot.
			if (numTCs > 0) {
				termConns = new TerminalConnection[numTCs];
				terminalConnections.copyInto(termConns);
			}
		}
        return termConns;
    }
    
    public final TerminalConnection getTerminalConnection(ICCNCall ccnCall)
    {
        TerminalConnection termConnection,termConnections[] = null;
        
        // Searches a snapshot for the connection whose current CTI call is the same object as the
        // argument; it returns null when nothing matches or there are no connections.
        termConnections = getTerminalConnections();
        if (termConnections != null) {
            for (int i=0; i < termConnections.length; i++) {
                if(((TerminalConnectionImpl)termConnections[i]).getCurrentCall() == ccnCall) {
                    return termConnections[i];
                }
            }
        }
        return (termConnection = null);
    }
    
    // Observable methods
    
    public final void addObserver(TerminalObserver to)
		throws MethodNotSupportedException, ResourceUnavailableException 
	{
		if (ProviderImpl.traceModule.isTraceEnabled()) {
            provider.traceRequest("["+this+"]Request: addObserver("+
                                  to +")");
        }
		// Out-of-domain terminals get a platform exception through ExHandler, and restricted ones
		// fail before any observer is stored. A null observer is ignored.
		if(inDomain) {
			if ( isRestricted()) {
				throw new PlatformExceptionImpl(
												"Terminal is restricted",
												-1932787546
												);
			}
			if (to != null) {
                // On a terminal with a shared line (an address holding more than one line), the
                // update runs under the provider-wide shared-line lock; otherwise only this
                // terminal's own locks are used.
                if (hasSharedLines())
                {
                    // Use the shared line lock to make updates atomic.
                    synchronized (provider.getCcnProvider().getSharedlineLock()) {
                        addTerminalObserver(to);
                    }
                }
                else {
                    addTerminalObserver(to);
                }
		    }
		} else {
			ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Terminal is not in the Provider's domain."));
		}
    }

	private final void addTerminalObserver(TerminalObserver to) 
	{
		synchronized(terminalObservers) {
			synchronized(terminalObserverProxies) {
				// Adding the same observer twice does nothing. The proxy is stored before
				// openDevice, so openDevice already counts this observer and opens the device. The
				// newcomer then gets in-service plus the current device state, or out-of-service,
				// sent only to its proxy. If opening throws, an out-of-service event goes to all
				// proxies.
				if (!terminalObservers.contains(to)) {
					ObserverProxy ccp = 
						provider.createObserverProxy(to, this);
					terminalObserverProxies.addElement(ccp);
					terminalObservers.addElement(to);
					new VectorLight();
						
					try {
						openDevice();
						if (isInService()) {
							sendInService(ccp);
							sendSnapShotDeviceStateEvent(ccp);
						} else {
							sendOutOfService(ccp);
						}
					} catch (Exception e) {
						sendOutOfService();
					}
				}
			}
		}
	}
	
    public final TerminalObserver[] getObservers()
	{
		TerminalObserver[] returnValue = null;
		if (ProviderImpl.traceModule.isTraceEnabled()) {
            provider.traceRequest("["+
                                  this+
                                  "]Request: getObservers");
        }
        synchronized(terminalObservers) {
			// Returns null, not an empty array, when there are no observers.
			if(terminalObservers.size() > 0) {
				returnValue = new TerminalObserver[terminalObservers.size()];
				terminalObservers.copyInto(returnValue);
            }
		}
		return returnValue;
    }

    public final void removeObserver(TerminalObserver to) 
	{
		if (ProviderImpl.traceModule.isTraceEnabled()) {
            provider.traceRequest("["+this+"]Request: removeObserver("+
                                  to +
                                  ")");
        }
		// A null observer does nothing. The proxy is found through the provider by its observer.
		// After the lists are updated, closeDeviceIfActive shuts the device only if no observer or
		// busy address still needs it.
		if ( to != null) {
			synchronized(terminalObservers) {
				synchronized(terminalObserverProxies) {
					if (terminalObservers.contains(to)) {
						terminalObservers.removeElement(to);
						ObserverProxy ccp =
							provider.getObserverProxy(to);
						terminalObserverProxies.removeElement(ccp);
						provider.removeObserverProxy((TerminalObserver)
													 ccp.getObserver(),this);
					}
				}
			}

            // The close runs after the observer locks are released, under the shared-line lock
            // when needed.
            if (hasSharedLines()) {
                synchronized (provider.getCcnProvider().getSharedlineLock()) {
                    closeDeviceIfActive();
                }
            }
            else {
                closeDeviceIfActive();
            }
        }
    }

    //
    // CallObservable methods
    //
    public final void addCallObserver(CallObserver co)
		throws ResourceUnavailableException, MethodNotSupportedException
    {
		if (ProviderImpl.traceModule.isTraceEnabled()) {
            provider.traceRequest("["+this+
                                  "]Request: addCallObserver("+
                                  co +")");
        }
		// Same domain, restriction, null and shared-line rules as addObserver.
		if(inDomain) {
			if ( isRestricted()) {
				throw new PlatformExceptionImpl(
												"Terminal is restricted",
												-1932787546
												);
			}
			if (co != null) {
                if (hasSharedLines())
                {
                    // Use the shared line lock to make updates atomic.
                    synchronized (provider.getCcnProvider().getSharedlineLock()) {
                        addCallObserverInternal(co);
                    }
                }
                else {
                    addCallObserverInternal(co);
                }
                }
		} else {
			ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Terminal is not in Provider's domain."));
		}
    }

    private final void addCallObserverInternal(CallObserver co)
    {
		synchronized(callObservers) {
			synchronized(callObserverProxies) {
				// Creates a guarded proxy and tells each call that already has a connection on
				// this terminal about it, so the observer catches up on calls in progress.
				if (!callObservers.contains(co)) {
					ObserverProxy ccp = provider.createGuardedObserverProxy(co, this);
					callObserverProxies.addElement(ccp);
					callObservers.addElement(co);

					TerminalConnection [] tct = null;
				
					/* let the existing calls know about the new observer */
					if( (tct = getTerminalConnections()) != null)
					{
						for ( int i=0;i < tct.length; i++) {
							Connection connection;
							// Terminal connections that have no connection are skipped.
							if((connection = tct[i].getConnection()) != null) {
								((CallImpl)connection.getCall()).notifyObserverAdded(this,ccp);
							}
						}
					}
				}
			}
		}
        // Runs even when the observer was already registered. It opens the device, switches call
        // events on if the device was opened for terminal events only, opens every address line,
        // and lets addresses enable their own call events. Any failure here is swallowed.
        try {
			openDevice();
			if(needsDisableEvents()) {
				/* There is a 'call' observer added */
				enableDeviceEvents();
			}
			openAllAddressLines();
			tryEnableAddressesEvents();
        } catch(Exception ex) {
        }
	}
	
	
    public final CallObserver[] getCallObservers()
	{
		CallObserver []returnValue = null;
		if (ProviderImpl.traceModule.isTraceEnabled()) {
            provider.traceRequest("["+this+
                                  "]Request: getCallObservers");
        }
        synchronized(callObservers) {
			// Returns null, not an empty array, when there are no call observers.
			if(callObservers.size() > 0) {
				returnValue = new CallObserver[callObservers.size()];
				callObservers.copyInto(returnValue);
            }
		}
		return returnValue;
    }

    public final void removeCallObserver(CallObserver co) 
	{
		if (ProviderImpl.traceModule.isTraceEnabled()) {
            provider.traceRequest("["+
                                  this+
                                  "]Request: removeCallObserver("+
                                  co +
                                  ")");
        }
		// A null observer does nothing. The proxy is found through the provider, and the cleanup
		// in closeIfUnused runs after the observer locks are released.
		if ( co != null) {
			synchronized(callObservers) {
				synchronized(callObserverProxies) {
					if (callObservers.contains(co)) {
						callObservers.removeElement(co);
						callObserverProxies.
							removeElement(provider.getObserverProxy(co));
						provider.removeGuardedObserverProxy(co,this);
					}
				}
			}
            if (hasSharedLines()) {
                synchronized (provider.getCcnProvider().getSharedlineLock()) {
                    closeIfUnused();
                }
            }
            else {
                closeIfUnused();
            }
        }
	}
    /** closeIfUnused - returns the Terminal to a completely closed state. */
    private final void closeIfUnused() {
        // The order is: close the device if nothing uses it, then drop call events if only
        // terminal-level observers remain, then close idle address lines and let addresses disable
        // their call events.
        closeDeviceIfActive(); 	/* if the device is not being used
									 * close it */
        if(needsEnableEvents()) {
            disableDeviceEvents();
        }
        closeIdleAddresses(); /* if the address is not used close it..*/
        tryDisableAddressesEvents();
    }
	
	public String sendData(String tData)
		throws InvalidStateException, MethodNotSupportedException 
	{
		// Uses the platform default charset in both directions, so the reply is decoded the same
		// way the request was encoded.
		return new String(sendData(tData.getBytes()));
	}

	public byte[] sendData(byte[] data) 
		throws InvalidStateException, MethodNotSupportedException 
	
	{
		// Fails with an invalid-state exception before touching the device when the terminal is
		// out of service.
		checkInService();
		byte[] returnData = null;
		
		try {
			returnData = device.SendDeviceDataObject(data, 0);
		} catch (Exception ex) {
			// CTI failures are mapped by their HRESULT into platform or invalid-state exceptions
			// through ExHandler; any other exception type becomes a platform exception.
			if (ex instanceof CCNException) {
				int hResult = ((CCNException) ex).getHResult();
				switch (hResult) {
				case -1932787681:
					ExHandler.throwPlatformException(this,new PlatformExceptionImpl("Data Size limit exceeded", hResult));
				case -1932787686:
				case -1932787593:
					ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this,3,0));
				default:
	     			ExHandler.throwPlatformException(this,new PlatformExceptionImpl("CCNException not handled:"+ex, hResult));
					break;
				}
			} else {
				ExHandler.throwPlatformException(this,new PlatformExceptionImpl("Exception other than CCNException: "+ex));
			}
		}
		return returnData;
	}		
	
	public void setFilter(CiscoTermEvFilter filt) 
    {		
        // Other filter implementations are ignored without error. An equal filter changes nothing.
        // A changed one is copied into altFilter and, if the device is open, pushed to the device;
        // the get...Enabled methods below answer from altFilter.
        if( !(filt instanceof CiscoTermEvFilterImpl))
            return;
        if (!altFilter.equals(filt)) {
            altFilter.copyFrom(filt);
            if(isOpen2()) {
                updateDeviceFilter();
            }
        }
    }

    public CiscoTermEvFilter getFilter() 
	{
        // Hands out a clone, so changing the result has no effect until it is passed back to
        // setFilter.
        return altFilter.cloneFilter();
    }

	public void createSnapshot()
		throws InvalidStateException 
	{		
		if (ProviderImpl.traceModule.isTraceEnabled()) {
            provider.traceRequest("["+this+
                                  "]Request: createSnapshot()");
        }
		
		checkInService();
		
		try {
			// The condition is created before the device is asked, so a completion event that
			// arrives quickly still finds it.
			snapshotCondition = new Condition();
			
			try {
				device.createSnapshot();
			} catch (Exception ex) {
				if (ex instanceof CCNException) {
					int hResult = ((CCNException) ex).getHResult();
					switch (hResult) {
					case -1932787686:
					case -1932787593:
						ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this,3,0));
					default:
						ExHandler.throwPlatformException(this,new PlatformExceptionImpl("CCNException not handled:"+ex, hResult));
						break;
					}
				} else {
					ExHandler.throwPlatformException(this,new PlatformExceptionImpl("Exception other than CCNException: "+ex));
				}
			}

			// Waits up to the provider's post-condition timeout; if the condition is still not
			// set, the request fails with a platform exception. The finally block clears the
			// field, so later completion events only dispatch.
			snapshotCondition.waitTrue(provider.getJtapiPostConditionTimeoutMillis());
			if (!snapshotCondition.test()) {
                ExHandler.throwPlatformException(this,new PlatformExceptionImpl("Could not meet post conditions of createSnapshot()"));
            }
		} finally {
			snapshotCondition = null;
		}
	}
	
	
	/**
	 *  Returns the capabilities of this <code>Terminal</code>
	 */
    public final TerminalCapabilities getCapabilities()
    {
        // Capabilities depend only on whether the terminal is in the provider's domain.
        return new TerminalCapabilitiesImpl(inDomain);
    }
	
 	/**
	 * Returns a <code>TerminalCapabilities</code> object which indicates the
	 * capabilities of the  <code>Terminal</code>  in the context of the
	 * passed <code>Address</code>
	 */
	public final TerminalCapabilities getTerminalCapabilities(Terminal
															  term, 
															  Address addr) 
		throws InvalidArgumentException,PlatformException
	{
		// The terminal and address arguments are not consulted; the result is the same as
		// getCapabilities.
		return getCapabilities();
	}

    public final String toString()
    {
        return getName();
    }
	
	/**
	 * Returns the registration state of this private terminal
	 */
    public int getRegistrationState()
    {
        return getState();
    }

    /**
     * gets the state
     * @return the state
     */
    public int getState()
    {
		// Returns the in-service flag (1 or 0), not the call-activity code that getDeviceState
		// returns.
		return deviceState;
    }

    /**
     * Gets the type of data encoding which is supported the for the terminal.
     */
    public int getSupportedEncoding() throws InvalidStateException {
        // Both getters return the values stored by the last transition into service.
        checkInService();
        return supportedEncoding;
    }

    /**
     * Gets the locale which is supported for the terminal.
     */
    public int getLocale() throws InvalidStateException {
        checkInService();
        return locale;
    }

    /**
     * Returns the alternate script of the device
     */
    public String getAltScript() throws InvalidStateException {
        checkInService();
        return device.getAltScript();
    }

    /**
     * Gets the client side protocol.
     */
    public int getProtocol() {
        return device.getProtocol();
    }

	// ICiscoTermDeviceEvents methods
    public void DeviceRegistrationFailed(int reason)
    {
    }

	public void DeviceClosed(ICCNDevice device,int reason)
	{
		/* device is closed */
		open = false;
        // open is cleared before anything else. Registration-failure reasons go to
        // DeviceRegistrationFailed, which does nothing; every other reason sends one
        // out-of-service event, and only if the terminal was in service. Example: reason 2 maps to
        // 1005, and if deviceState was 1 it becomes 0 and one out-of-service event with cause 1005
        // goes to all observers.
        int cause = mapDeviceClosedCause(reason);
        switch (reason)
        {
        case 0:
        case 1:
        case 2:
        case 3:
        case 12:
        case 13:
            if(isInService())
            {
				deviceState = 0;
				sendOutOfService(cause);
            }
            break;
		case 6:
		case 7:
		case 8:
		case 10:
		case 11:
			if (ProviderImpl.traceModule.isDebugEnabled()) {
				ProviderImpl.traceModule.debug(provider +" Terminal "+
											   "\"" + name + "\"" +
											   " DeviceRegistrationFailed");
			}
			DeviceRegistrationFailed(cause);
			break;
		default:
			if(isInService())
            {
				deviceState = 0;
				sendOutOfService(cause);
            }
			break;
        }
    	
    }

    public void DeviceOutOfService(ICCNDevice device,int reason)
    {
        // A repeated report while already out of service sends nothing.
        if(isInService()) {
            deviceState = 0;
            sendOutOfService(mapOutOfServiceCause(reason));
        }
    }
    public void DeviceInService(ICCNDevice device,int localeID, int encoding)
    {
        // Only the transition into service stores locale and encoding and notifies observers; a
        // repeated report keeps the first values.
        if(!isInService()) {

            deviceState = 1;

            this.locale = localeID;
            this.supportedEncoding = encoding;

            sendInService();
        }
    }

    public void DeviceSoftKeyPressed(ICCNDevice device, int softKey, ICCNCall ccnCall)
    {		
		// Soft keys are only traced and not passed on to observers.
		if (ProviderImpl.traceModule.isDebugEnabled()) {
			ProviderImpl.traceModule.debug("Terminal "+
									 "\"" + name + "\""+
									 " DeviceSoftKeyPressed");
		}
    }
	
    public void DeviceDataEvent(ICCNDevice device,
								byte[] data,
								int typeCode)
    {
		if (ProviderImpl.traceModule.isDebugEnabled()) {
			ProviderImpl.traceModule.debug("Terminal "+
										   "\"" + name + "\""+
										   " DeviceDataEvent");
		}
		// Wraps the raw bytes in one data event for every terminal observer.
		VectorLight setList = new VectorLight();
        TermEvImpl tev =
			new CiscoTermDataEvImpl(this,data);

		tev.markNewMetaEvent();
        setList.addElement(tev);
		JtapiTerminalEventSet tesc =
			new JtapiTerminalEventSet(setList.elements());
        dispatchEvent(tesc);
    }

    //
    // Maps Internal device closed reasons to External JTAPI Codes.
    //
    private int mapDeviceClosedCause(int cause)
    {
		int returnCause;
        // Example: reason 12 or 13 gives 1008, reason 7 stays 7, and an unlisted reason such as 5
        // falls to 101.
        switch (cause)
        {
        case	0:
			returnCause = 101;
			break;
        case	1:
			returnCause = 1001;
			break;
        case	2:
			returnCause = 1005;
			break;
		case	3:
			returnCause = 1006;
			break;
		case 6:
		case 7:
		case 8:
		case 10:
		case 11:
			/* registration failures keep their own code */
			returnCause = cause;
			break;
		case 12:
		case 13:
			returnCause = 1008;
			break;
		default:
			returnCause = 101;
		}
		return returnCause;
	}


    private int mapOutOfServiceCause(int cause)
    {
		int returnCause;
        // Different table with the same pattern: reason 3 gives 1003 and 257 gives 1007; anything
        // unlisted, such as 6, gives 101.
        switch (cause) {
        case	0:
            returnCause = 101;
            break;
        case	1:
            returnCause = 1001;
            break;
        case	2:
            returnCause = 1002;
            break;
        case	3:
            returnCause = 1003;
            break;
        case	4:
            returnCause = 1004;
            break;
        case	5:
            returnCause = 1005;
            break;
        case	257:
            returnCause = 1007;
            break;
        default:
            returnCause = 101;
        }
		return returnCause;
    }

    public final void tryEnableAddressesEvents()
    {
		IntraProviderAddress ipa =null;

        // Under the addresses lock, enables call events on each address that reports needing them.
        synchronized(addresses) {
			for ( Enumeration e = addresses.elements(); 
				  e.hasMoreElements();) {
				ipa = (IntraProviderAddress)e.nextElement();
				if (ipa.needsEnable()) {
					ipa.enableCallEvents();
				}
            }
        }
    }

	public final void tryDisableAddressesEvents()
    {
        IntraProviderAddress ipa =null;
		// Under the addresses lock, disables call events on each address that reports
		// isRestrictedOnly.
		synchronized(addresses) {
			for ( Enumeration e = addresses.elements(); 
				  e.hasMoreElements();) {
				ipa = (IntraProviderAddress)e.nextElement();
				if (ipa.isRestrictedOnly()) {
					ipa.disableCallEvents();
				}
            }
        }
	}

    final void enableDeviceEvents()
    {
        // The flag is set before ChangeEventFilter, so any filter getter consulted during that
        // call, such as getDeviceSoftKeyPressedEnabled, already returns the new value. CTI errors
        // are only traced and leave the flag changed.
        addressEventsEnabled  = true;
        try {
            device.ChangeEventFilter();
        } catch (CCNException ex)
			{
				ProviderImpl.traceModule.debug("Caught exception from ICCNDevice.ChangeEventFilter: "+
											   ex);
			};
    }

	final void disableDeviceEvents()
    {
        // Mirror of enableDeviceEvents with the flag cleared first.
        addressEventsEnabled  = false;
		try {
			device.ChangeEventFilter();
		} catch (CCNException ex)
			{
				ProviderImpl.traceModule.debug("Caught exception from ICCNDevice.ChangeEventFilter: "+
											   ex);
			};
	}

	/**
	 * Refreshes the device filter without touching addressEventsEnabled; setFilter uses it after
	 * altFilter changes.
	 */
	final void updateDeviceFilter() {
		try {
			device.ChangeEventFilter();
		} catch (CCNException ex)
			{
				ProviderImpl.traceModule.debug("Caught exception from ICCNDevice.ChangeEventFilter: "+
											   ex);
			};
	}

	public boolean getDeviceModeChangedEnabled() {
		// Returns false, matching the empty DeviceModeChanged handler below.
		return false;
	}

	public void DeviceModeChanged(ICCNDevice device, int mode)
	{
	}

	public boolean getKeyPressedEnabled() {
		// Key events follow the button-pressed setting of the terminal filter; each key press is
		// dispatched as one event.
		return altFilter.getButtonPressedEnabled();
	}
	
	public void KeyPressed(ICCNDevice dev, int buttonPressed)
	{
		if (ProviderImpl.traceModule.isDebugEnabled()) {
			ProviderImpl.traceModule.debug("Terminal "+
										   "\"" + name + "\""+
										   " KeyPressed");
		}
		VectorLight setList = new VectorLight();
        TermEvImpl tev =
			new CiscoTermButtonPressedEvImpl(this,buttonPressed);

		tev.markNewMetaEvent();
        setList.addElement(tev);
		JtapiTerminalEventSet tesc =
			new JtapiTerminalEventSet(setList.elements());
        dispatchEvent(tesc);
	}
	
	public boolean getFeatureButtonPressedEnabled() {
		// Feature-button, lamp, ring and display getters all return false, and their handlers are
		// empty.
		return false;
	}
	
	public void FeatureButtonPressed(ICCNDevice dev, int feature,int state)
	{
	}

	public boolean getLampModeChangedEnabled() {
		return false;
	}

	public void LampModeChanged(ICCNDevice dev, 
								int lampID, int alignment,
								int colour)
	{
	}

	public boolean getRingModeChangedEnabled() {
		return false;
	}
	
	public void RingModeChanged(ICCNDevice dev, int alignment)
	{
	}

	public boolean getDisplayChangedEnabled() {
		return false;
	}
	
	public void DisplayChanged(ICCNDevice dev, String text)
	{
	}

	public boolean getStartTransmissionEnabled() {
		// All four RTP start and stop getters share the filter's RTP setting, so media events are
		// switched on or off together.
		return altFilter.getRTPEventsEnabled();
	}
	
    public final boolean getStopTransmissionEnabled() {
		return altFilter.getRTPEventsEnabled();
	}

	public boolean getStartReceptionEnabled() {
		return altFilter.getRTPEventsEnabled();
	}

    public final boolean getStopReceptionEnabled() {
		return altFilter.getRTPEventsEnabled();
	}

	public final boolean getTransmissionKeyEnabled() {
		// Both key getters share the filter's RTP key setting.
		return altFilter.getRTPKeyEventsEnabled();
	}

    public final boolean getReceptionKeyEnabled() {
		return altFilter.getRTPKeyEventsEnabled();
	}
    public final boolean getSnapshotEnabled() {
        return altFilter.getSnapshotEnabled();
    }

	public final boolean getDeviceSoftKeyPressedEnabled() {
		// Soft-key events follow addressEventsEnabled, not altFilter, so they change with
		// enableDeviceEvents and disableDeviceEvents.
		return addressEventsEnabled;
	}
	
	public final boolean getDeviceDataEnabled()
	{
		return altFilter.getDeviceDataEnabled();
	}

	public boolean getOpenLogicalChannelEnabled()
	{
	    return false;
	}

	/**
	 * These media resource and connection getters return false, and their handlers further down
	 * are empty.
	 */
	public boolean getMediaResourceAllocatedEnabled() {
		return false;
	}
	
	public boolean getMediaResourceDeallocatedEnabled() {
		return false;
	}
	
	public boolean getMediaResourceUpdatedEnabled() {
		return false;
	}
	
	public boolean getMediaConnectionAddedEnabled() {
		return false;
	}

	public boolean getMediaConnectionRemovedEnabled() {
		return false;
	}
	
	public boolean getExistingMediaResourceEnabled() {
		return false;
	}
	
	public boolean getExistingMediaResourceCompletedEnabled() {
		return false;
	}

	public void CallOpenLogicalChannel(ICCNDevice dev, CCNCallID callId, ICCNCall ccnCall, 
									   int codec, int packet_size, 
									   int mediaConnectionMode)
	{
		if ( ProviderImpl.traceModule.isVerboseEnabled()) {
			ProviderImpl.traceModule.verbose(ccnCall +
								  " On Device:" +
								  dev  +
								  "  CallOpenLogicalChannel : MediaConnectionMode ="+
								  mediaConnectionMode);
		}
		// A null CTI call is only traced. The handle is still built from callId and the null call,
		// and one event is dispatched to all observers.
		if ( ccnCall == null) {
			if ( ProviderImpl.traceModule.isVerboseEnabled() ) {
				ProviderImpl.traceModule.verbose("CallOpenLoginalChannel ccnCall is null ");
			}
		}

		RTPHandleImpl handle =  new RTPHandleImpl(callId,ccnCall,this);
		CiscoMediaOpenLogicalChannelEvImpl cmti =
			new CiscoMediaOpenLogicalChannelEvImpl(this,handle,codec,packet_size, mediaConnectionMode);
		cmti.markNewMetaEvent();
		VectorLight setList = new VectorLight();
		setList.addElement(cmti);
		JtapiTerminalEventSet tesc =
			new JtapiTerminalEventSet(setList.elements());
        dispatchEvent(tesc);
	}

	public void StartTransmission(ICCNDevice dev, String host, int port, 
								  int payloadType, int packetSize,
								  int q931precedence,
								  boolean silenceSuppression,
								  int maxFramesPerPacket, int g723bitRate,
								  ICCNCall ccnCall, String opaqueString,
								  int conferenceId,CCNCallID callId,
								  int mediaConnectionMode)
	{
		if ( ProviderImpl.traceModule.isVerboseEnabled()) {
			ProviderImpl.traceModule.verbose(ccnCall +
								  " On Device:" +
								  dev  +
								  "  StartTransmission"+
								  " MediaConnectionMode:"+
								  mediaConnectionMode);
		}
		CallImpl cCall;

		CiscoCallID ciscoCallId = null;
		
		// Resolves the JTAPI call id from the CTI call's global id when both exist; otherwise the
		// event carries null.
		if(ccnCall != null) {
			cCall = provider.getCallFactory().findCall(ccnCall.getGlobalCallID());
			if(cCall != null) {
				ciscoCallId = cCall.getCallID();
			}
		}

		RTPHandleImpl handle = new RTPHandleImpl(callId,ccnCall,this);
		InetAddress transmitAddress = null;

		try {
			// An unresolvable host leaves the address null instead of failing the event.
			transmitAddress = InetAddress.getByName(host);
		} catch(UnknownHostException ex) {
		}

		// Replaces any previous output properties; getRTPOutputProperties returns them until
		// StopTransmission clears them.
		rtpOutputProperties = new RTPOutputProperties(transmitAddress,
													   port,
													   payloadType,
													   packetSize,
													   q931precedence,
													   silenceSuppression,
													   maxFramesPerPacket,g723bitRate);

		CiscoRTPOutputStartedEvImpl out =
			new CiscoRTPOutputStartedEvImpl(this,rtpOutputProperties,
											     ciscoCallId,handle,
												 mediaConnectionMode);
		out.markNewMetaEvent();
		VectorLight setList = new VectorLight();
		setList.addElement(out);
		JtapiTerminalEventSet tesc =
			new JtapiTerminalEventSet(setList.elements());
        dispatchEvent(tesc);
	}

    public final void StopTransmission(ICCNDevice dev,ICCNCall ccnCall,
									   String host, int port,
									   CCNCallID callId,
									   int mediaConnectionMode)
	{
		if ( ProviderImpl.traceModule.isVerboseEnabled()) {
			ProviderImpl.traceModule.verbose(ccnCall +
								  " On Device:" +
								  dev  +
								  " StopTransmission"+
								  " MediaConnectionMode:"+
								  mediaConnectionMode);
		}
		CallImpl cCall=null;
		CiscoCallID ciscoCallId = null;
		
		if( ccnCall != null ) {
			cCall = provider.getCallFactory().findCall(ccnCall.getGlobalCallID());
			if(cCall != null) {
				ciscoCallId = cCall.getCallID();
			}
		}

		RTPHandleImpl handle = new RTPHandleImpl(callId,ccnCall,this);
		CiscoRTPOutputStoppedEvImpl out =
			new CiscoRTPOutputStoppedEvImpl(this,ciscoCallId,
											handle,mediaConnectionMode);
		out.markNewMetaEvent();
		// Cleared after the event is built, so getRTPOutputProperties then throws invalid state.
		rtpOutputProperties = null;

		VectorLight setList = new VectorLight();
		setList.addElement(out);
		JtapiTerminalEventSet tesc =
			new JtapiTerminalEventSet(setList.elements());
        dispatchEvent(tesc);
	}

	public void StartReception(ICCNDevice dev,String host, int port, int payloadType,
							   int packetSize,
							   boolean echoCancel,int g723BitRate,
							   ICCNCall ccnCall, String opaqueString,
							   int conferenceId,CCNCallID callId,
							   int mediaConnectionMode)
	{
		if ( ProviderImpl.traceModule.isVerboseEnabled()) {
			ProviderImpl.traceModule.verbose(ccnCall +
								  " On Device:" +
								  dev  +
								  " StartReception"+
								  " MediaConnectionMode:"+
								  mediaConnectionMode);
		}
		CallImpl cCall = null;
		CiscoCallID ciscoCallId = null;

		if( ccnCall != null ) {

			cCall = provider.getCallFactory().findCall(ccnCall.getGlobalCallID());
			if(cCall != null) {
				ciscoCallId = cCall.getCallID();
			}
		}

		InetAddress receiveAddress =null;
		
		try {
			receiveAddress =  InetAddress.getByName(host);
		} catch (UnknownHostException ex) {
		}

		// Replaces any previous input properties; an unresolved host gives a null receive address
		// here as well.
		rtpInputProperties = new RTPInputProperties(receiveAddress,
													port,
													payloadType,
													packetSize,
													echoCancel,
													g723BitRate);

		RTPHandleImpl handle = new RTPHandleImpl(callId,ccnCall,this);
		CiscoRTPInputStartedEvImpl input =
			new CiscoRTPInputStartedEvImpl(this,
										   rtpInputProperties,
										   ciscoCallId,handle,
										   mediaConnectionMode);
		input.markNewMetaEvent();
		VectorLight setList = new VectorLight();
		setList.addElement(input);
		JtapiTerminalEventSet tesc =
			new JtapiTerminalEventSet(setList.elements());
        dispatchEvent(tesc);
	}

    public final void StopReception(ICCNDevice dev, ICCNCall ccnCall,
									String rxAddr,int port,CCNCallID callId,
									int mediaConnectionMode)
	{
		if ( ProviderImpl.traceModule.isVerboseEnabled()) {
			ProviderImpl.traceModule.verbose(ccnCall +
								  " On Device:" +
								  dev  +
								  " StopReception"+
								  " MediaConnectionMode:"+
								  mediaConnectionMode);
		}
		CallImpl cCall = null;
		CiscoCallID ciscoCallId = null;

		if( ccnCall != null ) {
			cCall = provider.getCallFactory().findCall(ccnCall.getGlobalCallID());
			if(cCall != null) {
				ciscoCallId = cCall.getCallID();
			}
		}
		
		RTPHandleImpl handle = new RTPHandleImpl(callId,ccnCall,this);
		CiscoRTPInputStoppedEvImpl input =
			new CiscoRTPInputStoppedEvImpl(this,ciscoCallId,handle,
										   mediaConnectionMode);
		input.markNewMetaEvent();
		// Cleared after the event is built, so getRTPInputProperties then throws invalid state.
		rtpInputProperties = null;
		VectorLight setList = new VectorLight();
		setList.addElement(input);
		JtapiTerminalEventSet tesc =
			new JtapiTerminalEventSet(setList.elements());
        dispatchEvent(tesc);
	}

	public void TransmissionKey(ICCNDevice dev,ICCNCall ccnCall,CCNCallID callId,
									  int securityIndicator,CCNMediaEncryptionKeyInfo keyInfo)
	{
		if ( ProviderImpl.traceModule.isVerboseEnabled()) {
			ProviderImpl.traceModule.verbose(ccnCall +
								  " On Device:" +
								  dev  +
								  "  TransmissionKey");
		}
		CallImpl cCall;

		CiscoCallID ciscoCallId = null;
		
		if(ccnCall != null) {
			cCall = provider.getCallFactory().findCall(ccnCall.getGlobalCallID());
			if(cCall != null) {
				ciscoCallId = cCall.getCallID();
			}
		}

		MediaEncryptionKeyInfo mDevKeyInfo = null;
		
		// Key material is copied only when securityIndicator is 0. For any other value the event
		// carries null key info and keyInfo is never read.
		if(securityIndicator == 0)
		{
			mDevKeyInfo = new 
				MediaEncryptionKeyInfo(keyInfo.getAlgorithmID(), keyInfo.getKeyLength(),
									   keyInfo.getSaltLength(), keyInfo.getKey(),
									   keyInfo.getSalt(), keyInfo.getIsMKIPresent(),
									   keyInfo.getKeyDerivationRate());
		}

		RTPHandleImpl handle = new RTPHandleImpl(callId,ccnCall,this);
		CiscoRTPOutputKeyEvImpl out =
			new CiscoRTPOutputKeyEvImpl(this,ciscoCallId,handle,
											securityIndicator,mDevKeyInfo);
		out.markNewMetaEvent();
		VectorLight setList = new VectorLight();
		setList.addElement(out);
		JtapiTerminalEventSet tesc =
			new JtapiTerminalEventSet(setList.elements());
		dispatchEvent(tesc);
	}


	public void ReceptionKey(ICCNDevice dev, ICCNCall ccnCall,CCNCallID callId,
							 int securityIndicator,CCNMediaEncryptionKeyInfo keyInfo)
	{
		if ( ProviderImpl.traceModule.isVerboseEnabled()) {
			ProviderImpl.traceModule.verbose(ccnCall +
								  " On Device:" +
								  dev  +
								  "  ReceptionKey");
		}
		CallImpl cCall = null;
		CiscoCallID ciscoCallId = null;

		if( ccnCall != null ) {
			cCall = provider.getCallFactory().findCall(ccnCall.getGlobalCallID());
			if(cCall != null) {
				ciscoCallId = cCall.getCallID();
			}
		}

		MediaEncryptionKeyInfo mDevKeyInfo = null;
		
		// Same rule as TransmissionKey, for the receive side.
		if(securityIndicator == 0)
		{
			mDevKeyInfo = new 
				MediaEncryptionKeyInfo(keyInfo.getAlgorithmID(), keyInfo.getKeyLength(),
									   keyInfo.getSaltLength(), keyInfo.getKey(),
									   keyInfo.getSalt(), keyInfo.getIsMKIPresent(),
									   keyInfo.getKeyDerivationRate());
		}

		RTPHandleImpl handle = new RTPHandleImpl(callId,ccnCall,this); 
		CiscoRTPInputKeyEvImpl input =
			new CiscoRTPInputKeyEvImpl(this,ciscoCallId,handle,
									   securityIndicator,mDevKeyInfo);
		input.markNewMetaEvent();
		VectorLight setList = new VectorLight();
		setList.addElement(input);
		JtapiTerminalEventSet tesc =
			new JtapiTerminalEventSet(setList.elements());
        dispatchEvent(tesc);
	}

    public void SnapshotEvent(ICCNDevice dev, CCNMediaCallSecurityIndicator[] callSnapshot)
    {
		if ( ProviderImpl.traceModule.isVerboseEnabled()) {
			ProviderImpl.traceModule.verbose("Device:" +
								  dev  +
								  "  SnapshotEvent");
		}
				
		MediaCallSecurityIndicatorImpl callSecurityIndicator[] = null;
        // The indicator array is created on the first entry, so a null or empty snapshot gives the
        // event a null array rather than an empty one. Each entry's JTAPI call id is resolved when
        // possible and is null otherwise.
        if(callSnapshot != null)
        {
            for(int i = 0; i < callSnapshot.length;i++)
            {
                if (callSecurityIndicator == null) {
                    callSecurityIndicator = new
                        MediaCallSecurityIndicatorImpl[callSnapshot.length];
                }

                CiscoCallID ciscoCallID = null;
				ICCNCall ccnCall  =  callSnapshot[i].getCCNCall();
				if(ccnCall != null)
                {
					CallImpl cCall = provider.getCallFactory().findCall(ccnCall.getGlobalCallID());
					if( cCall != null)
                    {
						ciscoCallID = cCall.getCallID();

                    }
                }
                callSecurityIndicator[i] =
					new MediaCallSecurityIndicatorImpl(ciscoCallID, callSnapshot[i].getCCNCallID(),
													new RTPHandleImpl(callSnapshot[i].getCCNCallID(),callSnapshot[i].getCCNCall(),this),
													callSnapshot[i].getSecurityIndicator());
            }

        }

		CiscoTermSnapshotEvImpl snapEv = new
			CiscoTermSnapshotEvImpl(this, callSecurityIndicator);
		snapEv.markNewMetaEvent();
		VectorLight setList = new VectorLight();
		setList.addElement(snapEv);
		JtapiTerminalEventSet tesc =
			new JtapiTerminalEventSet(setList.elements());
        dispatchEvent(tesc);
    }

    public void SnapshotCompletedEvent(ICCNDevice dev)
    {
		if ( ProviderImpl.traceModule.isVerboseEnabled()) {
			ProviderImpl.traceModule.verbose("Device:" +
								  dev  +
								  "  SnapshotCompletedEvent");
		}
		// Releases a waiting createSnapshot, if any, before dispatching; with no request pending
		// only the event is sent.
		if (snapshotCondition != null)
        {
			snapshotCondition.set();
		}
		CiscoTermSnapshotCompletedEvImpl snapEvCompleted = new
			CiscoTermSnapshotCompletedEvImpl(this);
		snapEvCompleted.markNewMetaEvent();
				VectorLight setList = new VectorLight();
		setList.addElement(snapEvCompleted);
		JtapiTerminalEventSet tesc =
			new JtapiTerminalEventSet(setList.elements());
        dispatchEvent(tesc);
    }

	public void MediaResourceAllocated( ICCNDevice device,
										int mediaType, 
										String mediaInterface,
										int baseConnectionID, byte[] mediaCaps,
										int mediaCapsLen, int transCapBitRate,
										int packetSize)
	{
	}
	
	public void MediaResourceDeallocated( ICCNDevice device,
										  int mediaType, 
										  int baseConnectionID)
	{
	}
	
	public void MediaResourceUpdated( ICCNDevice device, int mediaType, 
									  int baseConnectionID, byte[] mediaCaps,
									  int mediaCapsLen, int transCapBitRate)
	{
	}
	
	public void MediaConnectionAdded( ICCNDevice device, int mediaType, 
									  int baseConnectionID, int connectionID)
	{
	}
	
	public void MediaConnectionRemoved( ICCNDevice device, int mediaType, 
										int baseConnectionID, int connectionID)
	{
	}
	
	public void ExistingMediaResource( ICCNDevice device, 
									   int mediaType,
									   int baseConnectionID, 
									   String mediaInterface,
									   int transCapBitRate, byte[] mediaCaps,
									   int mediaCapsLen, int[] connectionList)
	{
	}
	
	public void ExistingMediaResourceCompleted( ICCNDevice device)
	{
	}

	private final void checkInService() 
		throws InvalidStateException 
	{
		// Shared guard for requests that need a device in service; ExHandler raises the
		// invalid-state exception.
		if ( !isInService()) {
			ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this,3,0));
		}
	}
    /**
      * Returns an object containing information about the active
      * <CODE>Connection</CODE> at this terminal.
      * 
      * @exception InvalidStateException is thrown if this
      * <CODE>Terminal</CODE> is out of service or if there is no active
      * <CODE>Connection</CODE> at this Terminal at the time of the 
      * call.
      */
    public CiscoRTPInputProperties getRTPInputProperties()
		throws InvalidStateException
    {
		checkInService();
        // Out of service is checked first, then a missing reception; the result is a new object
        // built from the stored properties.
        if (rtpInputProperties == null) {
			throw new InvalidStateExceptionImpl(null,5,69,"no active TerminalConnection");
		}
        return new RTPInputProperties(rtpInputProperties);
    }
	
    /**
      * Returns an object containing information about the active
      * <CODE>Connection</CODE> at this terminal.
      * 
      * @exception InvalidStateException is thrown if this
      * <CODE>Terminal</CODE> is out of service or if there is no active
      * <CODE>Connection</CODE> at this Terminal at the time of the 
      * call.
      */
    public CiscoRTPOutputProperties getRTPOutputProperties()
		throws InvalidStateException
    {
		checkInService();
		
        // Same order of checks as getRTPInputProperties, applied to the transmit side.
        if (rtpOutputProperties == null) {
			throw new InvalidStateExceptionImpl(null,5,69,"no active TerminalConnection");
		}
        return new RTPOutputProperties(rtpOutputProperties);
    }

	/**
	 * Unparks the call parked at <code>prsAddress</code> onto this terminal.
	 *@param prsAddress an address of this terminal
	 *@param targetDirectoryNumber the directory number to unpark
	 *@exception InvalidArgumentException if <code>prsAddress</code> is not
	 * on this terminal
	 */
   public final TerminalConnection unPark(Address prsAddress,
										  String targetDirectoryNumber)
		throws InvalidArgumentException,InvalidStateException, 
		ResourceUnavailableException
	{
		if (ProviderImpl.traceModule.isTraceEnabled()) {
            provider.traceRequest("["+this+
                                  "]Request: unPark "+
                                  prsAddress.getName() +","+
                                  targetDirectoryNumber+" :Partition : "+
                                  ((CiscoAddress)prsAddress).getPartition());
        }
		// The address must be one of this terminal's, checked against the live addresses list.
		if ( prsAddress == null || !addresses.contains(prsAddress)) {
			throw new InvalidArgumentException(
											   prsAddress.getName()+" :Partition : "+
											   ((CiscoAddress)prsAddress).getPartition()+ 
											   "not on this terminal");
		}

		checkInService();

		CCNGlobalCallID globalCallID = null;
		CallImpl call = null;
		// Attached to the new call together with this terminal as termConnTerminal; the request
		// then waits for its count to reach 1.
		CountedCondition semaphore= new CountedCondition();

		try {
			try {
				globalCallID =
					provider.getCcnProvider().CreateGlobalCallID();
				call = provider.getCallFactory().createCall(globalCallID);
				call.termConnAddedSemaphore = semaphore;
				call.termConnTerminal = this;
			} catch (Exception e) {
				ExHandler.throwResourceUnavailableException(this, 
															new ResourceUnavailableExceptionImpl(
																								 0,
																								 "Caught exception while creating GlobalCallID in unPark(): "+e));
			}
        
			try {
                ((IntraProviderAddress)prsAddress).
					unPark(this, globalCallID, targetDirectoryNumber);
			} catch (Exception e) {
				// CTI errors are mapped by HRESULT to invalid-state or platform exceptions through
				// ExHandler.
				if (e instanceof CCNException) {
					int hResult = ((CCNException) e).getHResult();
					switch (hResult) {
					case -1932787707:
					case -1932787703:
						ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this,2,getState(),"Call state not valid. ",hResult));
					default:
						ExHandler.throwPlatformException(this,new PlatformExceptionImpl("CCNException not handled: "+e, hResult));
						break;
					}
				} else {
					ExHandler.throwPlatformException(this,new PlatformExceptionImpl("Exception other than CCNException: "+e));
				}
			}	

			
			// Waits up to the provider's post-condition timeout for the count to reach 1.
			semaphore.
				waitForCount(1,
							 provider.getJtapiPostConditionTimeoutMillis());
			// With a count below one, an interrupt with no recorded cause returns null quietly; an
			// interrupt with a cause, or a plain timeout, becomes a platform exception.
			if (semaphore.test() < 1) {
                if(semaphore.interrupted()) {
                    if (ProviderImpl.traceModule.isTraceEnabled()) {	
                        ProviderImpl.traceModule.
							trace("["+
								  this+
								  "] copyTermConnsAddedSemaphore interrupted in "+
								  "redirect");
                    }
					if (semaphore.getCause() ==
						CountedCondition.INITIAL_CAUSE) {
						/* interrupted without a cause */
						return null;
                    }
					ExHandler.
						throwPlatformException(this,
											   new PlatformExceptionImpl("Timeout - Could not meet post conditions of unPark()"));
                }
				ExHandler.
					throwPlatformException(this,
										   new PlatformExceptionImpl("Timeout - Could not meet post conditions of unPark()"));
            }
			
			TerminalConnection[] termConnections = null;
			termConnections  = getTerminalConnections();
				
			// The result is the terminal connection whose call is the call created above. If none
			// matches, null is returned; an empty connection list is a platform exception.
			if((termConnections != null) && 
			   (termConnections.length >= 1) ) {
				TerminalConnection tc = null;

				for (int i = 0; i < termConnections.length; i++ ) {					
					if (termConnections[i] != null) {
						if (termConnections[i].getConnection() != null) {
							if (termConnections[i].getConnection().getCall() == call) {
								tc = termConnections[i];
								break;
							}
						}
					}
				}
				return tc;
			}
			ExHandler.
				throwPlatformException(this,
									   new PlatformExceptionImpl("Could not meet post conditions of unPark()"));
		} finally {
			// Detaches the semaphore only if it is still this request's, so a call whose semaphore
			// was replaced keeps the other waiter's.
			if(call != null && semaphore == call.termConnAddedSemaphore) {
				call.termConnAddedSemaphore = null;
				call.termConnTerminal = null;
			}
		}
		return null;
	}

    final void addHeldTerminalConnection(TerminalConnection termconn)
    {
        // Held lists are guarded by their own monitors. The add methods do no membership test,
        // while the remove methods check membership first.
        synchronized(heldTerminalConnections) {
            heldTerminalConnections.addElement(termconn);
        }
    }

    final void removeHeldTerminalConnection(TerminalConnection termconn)
    {
        synchronized(heldTerminalConnections) {
            if(heldTerminalConnections.contains(termconn)) {
               heldTerminalConnections.removeElement(termconn);
            }
        }
    }

    public final TerminalConnection [] getHeldTermConns()
    {
        TerminalConnection[] termConnections = null;
        synchronized(heldTerminalConnections) {
			int numTCs = heldTerminalConnections.size();
            // Returns null, not an empty array, when nothing is held; getHeldCalls follows the
            // same rule.
            if (numTCs > 0) {
				termConnections = new TerminalConnection[numTCs];
                heldTerminalConnections.copyInto(termConnections);
            }
        }
        return termConnections;
    }

    final void addHeldCall(CallImpl call)
    {
        synchronized(heldCalls) {
            heldCalls.addElement(call);
        }
    }

    final void removeHeldCall(CallImpl call)
    {
        synchronized(heldCalls) {
            if(heldCalls.contains(call )) {
               heldCalls.removeElement(call);
            }
        }
    }

    public final CallImpl [] getHeldCalls()
    {
        CallImpl[] calls = null;
        synchronized(heldCalls) {
            if(heldCalls.size() > 0) {
               calls = new CallImpl[heldCalls.size()];
                heldCalls.copyInto(calls);
            }
        }
        return calls;
    }

    /** returns true if the DEVICE_STATE_IDLE event type is being listened to.
      */
    public boolean getDeviceStateIdleEventFilter() 
    {
        // The four device-state getters read altFilter. sendSnapShotDeviceStateEvent consults
        // them, while the DeviceState*Event handlers below dispatch without checking them.
        return altFilter.getDeviceStateIdleEvFilter();
	}

    /** returns true if the DEVICE_STATE_ALERTING event type  is being
      * listened to.
      */
    public boolean getDeviceStateAlertingEventFilter()
    {
        return altFilter.getDeviceStateAlertingEvFilter();
    }

    /** returns true if the DEVICE_STATE_HELD event type is being listened to.
      */
    public boolean getDeviceStateHeldEventFilter() 
    {
        return altFilter.getDeviceStateHeldEvFilter();
	}

    /** returns true if the DEVICE_STATE_ACTIVE event type is being listened to.
      */
    public boolean getDeviceStateActiveEventFilter() 
    {
        return altFilter.getDeviceStateActiveEvFilter();
	}		

  
    /** Sends a snapshot of the device status.*/
    public final void sendSnapShotDeviceStateEvent(ObserverProxy proxy)
    {
		CiscoTermDeviceStateIdleEvImpl tdsIdle = null;
		CiscoTermDeviceStateActiveEvImpl tdsActive = null;
		CiscoTermDeviceStateAlertingEvImpl tdsAlerting = null;
		CiscoTermDeviceStateHeldEvImpl tdsHeld = null;
		VectorLight setList;
		JtapiTerminalEventSet tesc;

        // Sends at most one event, for the last known deviceStateCode, to the given proxy only,
        // and only if the filter allows that state. Example: after DeviceStateHeldEvent sets the
        // code to 3, a new observer gets one held event if the held filter is on; with the initial
        // code 4 nothing is sent.
        switch (deviceStateCode)
        {		
		case 0: /* idle */
			if (getDeviceStateIdleEventFilter()) {
				tdsIdle =
					new CiscoTermDeviceStateIdleEvImpl(this);
				tdsIdle.markNewMetaEvent();
				setList = new VectorLight();
				setList.addElement(tdsIdle);
				tesc =
					new JtapiTerminalEventSet(setList.elements());
				deliverToProxy(tesc,proxy);
			}
			break;
		case 1: /* active */
			if (getDeviceStateActiveEventFilter()) {
				tdsActive = new
					CiscoTermDeviceStateActiveEvImpl(this);
				tdsActive.markNewMetaEvent();
				setList = new VectorLight();
				setList.addElement(tdsActive);
				tesc =
					new JtapiTerminalEventSet(setList.elements());
				deliverToProxy(tesc,proxy);
			}
			break;
		case 2: /* alerting */
			if (getDeviceStateAlertingEventFilter()) {
				tdsAlerting = new
					CiscoTermDeviceStateAlertingEvImpl(this);
				tdsAlerting.markNewMetaEvent();
				setList = new VectorLight();
				setList.addElement(tdsAlerting);
				tesc =
					new JtapiTerminalEventSet(setList.elements());
				deliverToProxy(tesc,proxy);
			}
			break;
		case 3: /* held */
			if (getDeviceStateHeldEventFilter()) {
				tdsHeld = new CiscoTermDeviceStateHeldEvImpl(this);
				tdsHeld.markNewMetaEvent();
				setList = new VectorLight();
				setList.addElement(tdsHeld);
				tesc =
					new JtapiTerminalEventSet(setList.elements());
				deliverToProxy(tesc,proxy);
			}
			break;	
		default:
			break;
        }
    }

    /** Handles the DEVICE_STATE_ACTIVE_EVENT - track the device state, send any
	 * event to the observers.*/
    public void DeviceStateActiveEvent(ICCNDevice dev)
    {
		if ( ProviderImpl.traceModule.isVerboseEnabled()) {
			ProviderImpl.traceModule.verbose("Device:" +
								  dev  +
								  " DeviceStateActiveEvent");
		}
		
		// Records code 1 for later snapshots, then dispatches to all terminal observers; the held,
		// alerting and idle handlers below do the same with 3, 2 and 0.
		deviceStateCode = 1;
		CiscoTermDeviceStateActiveEvImpl tdsActive;
		tdsActive = new
			CiscoTermDeviceStateActiveEvImpl(this);
		tdsActive.markNewMetaEvent();
		VectorLight setList = new VectorLight();
		setList.addElement(tdsActive);
		JtapiTerminalEventSet tesc =
			new JtapiTerminalEventSet(setList.elements());
        dispatchEvent(tesc);
	}

    /** Handles the DEVICE_STATE_HELD_EVENT - track the device state, send any
	 * event to the observers.*/
    public void DeviceStateHeldEvent(ICCNDevice dev)
    {
		if ( ProviderImpl.traceModule.isVerboseEnabled()) {
			ProviderImpl.traceModule.verbose("Device:" +
								  dev  +
								  " DeviceStateHeldEvent");
		}

		deviceStateCode = 3;
		CiscoTermDeviceStateHeldEvImpl tdsHeld;
		tdsHeld = new CiscoTermDeviceStateHeldEvImpl(this);
		tdsHeld.markNewMetaEvent();
		VectorLight setList = new VectorLight();
		setList.addElement(tdsHeld);
		JtapiTerminalEventSet tesc =
			new JtapiTerminalEventSet(setList.elements());
        dispatchEvent(tesc);
	}

    /** Handles the DEVICE_STATE_ALERTING_EVENT - track the device state, send
	 * any event to the observers.*/
    public void DeviceStateAlertingEvent(ICCNDevice dev)
    {
		if ( ProviderImpl.traceModule.isVerboseEnabled()) {
			ProviderImpl.traceModule.verbose("Device:" +
								  dev  +
								  " DeviceStateAlertingEvent");
		}

		deviceStateCode = 2;
		CiscoTermDeviceStateAlertingEvImpl tdsAlerting;
		tdsAlerting = new
			CiscoTermDeviceStateAlertingEvImpl(this);
		tdsAlerting.markNewMetaEvent();
		VectorLight setList = new VectorLight();
		setList.addElement(tdsAlerting);
		JtapiTerminalEventSet tesc =
			new JtapiTerminalEventSet(setList.elements());
        dispatchEvent(tesc);
    }
    /** Handles the DEVICE_STATE_IDLE_EVENT - track the device state, send
	 * any event to the observers.*/
    public void DeviceStateIdleEvent(ICCNDevice dev)
    {
		if ( ProviderImpl.traceModule.isVerboseEnabled()) {
			ProviderImpl.traceModule.verbose("On Device:" +
								  dev  +
								  " DeviceStateIdleEvent");
		}

		deviceStateCode = 0;
		CiscoTermDeviceStateIdleEvImpl tdsIdle;
		tdsIdle = new CiscoTermDeviceStateIdleEvImpl(this);
		tdsIdle.markNewMetaEvent();
		VectorLight setList = new VectorLight();
		setList.addElement(tdsIdle);
		JtapiTerminalEventSet tesc =
			new JtapiTerminalEventSet(setList.elements());
        dispatchEvent(tesc);
    }
	
	public int getDeviceState() 
		throws InvalidStateException 
	{
		checkInService();
		try {
			// Queries the device and caches the answer, so later snapshots for new observers use
			// it. A failed query leaves the cached value unchanged and is reported through
			// ExHandler by HRESULT.
			deviceStateCode = device.getDeviceState();

			if (ProviderImpl.traceModule.isTraceEnabled()) {
				provider.traceRequest("["+this+
									  "]Request: getDeviceState() "+
									  "  returns DeviceState = "+
									  deviceStateCode);
			}
			
		} catch (Exception ex) {
			if (ex instanceof CCNException) {
				int hResult = ((CCNException) ex).getHResult();
				switch (hResult) {
				case -1932787686:
				case -1932787593:
					ExHandler.
						throwInvalidStateException(this, 
												   new 
												   InvalidStateExceptionImpl(this,3,0));
				default:
					ExHandler.
						throwPlatformException(this,
											   new 
											   PlatformExceptionImpl("CCNException not handled:"+ex, hResult));
					break;
				}
			} else {
				ExHandler.
					throwPlatformException(this, 
										   new 
										   PlatformExceptionImpl("Exception other than CCNException: "+ex));
			}
		}
		return deviceStateCode;
	}

	public final boolean hasSharedLines() {
        boolean retCode = false;
        // Works on a snapshot of the addresses and returns true as soon as one address holds more
        // than one line; a terminal with no addresses has none. Example: addresses with 1 and 2
        // lines give true.
        Address[] allAddresses = getAddresses();
        if(allAddresses == null) {
            return false;
        }
        for (int i = 0; i <allAddresses.length;i++) {
            if((allAddresses[i] != null) && 
               ((IntraProviderAddress)allAddresses[i]).
               getallLines().size() > 1)
            {
                return true;
            }
        }
        return retCode;
    }
}
