/*
 * The constructor parses the provider string, builds the observer manager and the factories, and
 * configures the lower layer's provider. It then opens that provider with this object as its event
 * sink, and only after that builds a terminal for each listed device. From then on the lower layer
 * calls the ICCNProviderEvents methods, which update the terminal and address tables and pass
 * provider events through sendProviderEvent to one ObserverProxy per registered observer. setState
 * moves state between OUT_OF_SERVICE and IN_SERVICE until shutdown makes it SHUTDOWN for good.
 * Application calls check state first: assertValidState where service is needed, assertNotShutdown
 * for reads.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNDeviceInfo;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CTITraceModule;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNDevice;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.ICCNProvider;
import com.cisco.cti.client.ICCNProviderCapability;
import com.cisco.cti.client.ICCNProviderEvents;
import com.cisco.cti.client.implementation.Provider;
import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoCall;
import com.cisco.jtapi.extensions.CiscoJtapiVersion;
import com.cisco.jtapi.extensions.CiscoMediaTerminal;
import com.cisco.jtapi.extensions.CiscoProvFeatureID;
import com.cisco.jtapi.extensions.CiscoProvider;
import com.cisco.jtapi.extensions.CiscoRTPHandle;
import com.cisco.jtapi.extensions.CiscoTerminal;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ProviderObserver;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.capabilities.AddressCapabilities;
import javax.telephony.capabilities.CallCapabilities;
import javax.telephony.capabilities.ConnectionCapabilities;
import javax.telephony.capabilities.ProviderCapabilities;
import javax.telephony.capabilities.TerminalCapabilities;
import javax.telephony.capabilities.TerminalConnectionCapabilities;

/**
 * This class implements CiscoProvider: the application's session with the
 * call-control server. It opens the lower layer's provider, builds a terminal
 * for every device the user controls (and through it the addresses), owns the
 * call, barge, conference and transfer factories and the observer manager, and
 * turns the lower layer's provider callbacks into provider events.
 * <P>
 * The provider string is "server[,server...];login=user;passwd=password",
 * optionally followed by ";appinfo=text".
 */
class ProviderImpl
    extends		ObjectContainerImpl
    implements	CiscoProvider, ICCNProviderEvents
{
	/**
	 * The trace module shared by every object of this package. The peer builds it before it
	 * loads this class, and every provider sets it again to the one it was given.
	 */
	static TraceModuleImpl traceModule = CiscoJtapiPeerImpl.getTraceModule();

	/** The server list, as given before the first ';' of the provider string. */
	private String				name;
	/**
	 * Null when the provider string has no login part; the constructor then reads no security
	 * settings.
	 */
	private String				login;
	/** Kept as given; the lower layer is handed it once and keeps it encrypted. */
	private String				password;
	/**
	 * Null without an appinfo part; handed to the lower layer as it is.
	 */
	private String				appInfo;
	private final JTAPIProperties	jtapiProperties;

	/** The lower layer's provider. */
	private final ICCNProvider	ccnProvider;
	/** "P&lt;n&gt;-login", fixed once the login is set; other objects copy it for their traces. */
	private final String		providerId;

	/** IN_SERVICE, OUT_OF_SERVICE or SHUTDOWN; OUT_OF_SERVICE until the lower layer opens. */
	private int					state = javax.telephony.Provider.OUT_OF_SERVICE;

	/** Domain terminals by device name. */
	private final Hashtable		terminals = new Hashtable();
	/** Terminals outside the domain, built when a call names them, by device name. */
	private final Hashtable		extraTerminals = new Hashtable();
	/** Domain addresses, one per directory number and partition. */
	private final VectorLight	addresses = new VectorLight();
	/** Addresses outside the domain by "name:partition". */
	private final Hashtable		extraAddresses = new Hashtable();

	private final ObserverManager			observerManager;
	private final ProviderCapabilitiesImpl	providerCapabilities;
	private final CallFactory				callFactory;
	private final BargeFactory				bargeFactory;
	private final ConferenceFactory			conferenceFactory;
	private final TransferFactory			transferFactory;
	private final GlobalCallChangeManager	globalCallChangeManager;

	// these keep track of the provider observers and their proxies.
	private final VectorLight	providerObservers = new VectorLight();
	/**
	 * Parallel to providerObservers: each observer there has exactly one proxy here, and both
	 * vectors change together under this vector's lock.
	 */
	private final VectorLight	providerObserverProxies = new VectorLight();

	/** Set while park DNs are monitored (MONITOR_CALLPARK_DN registered). */
	private ParkDnObserverImpl	parkDnObserver = null;

	/**
	 * Opens the provider named by providerName on the lower layer, then builds the terminals
	 * and addresses of the devices the user controls.
	 *
	 * @exception CCNException the lower layer's open failed (bad login, no server...); the
	 *		peer maps its code to a message.
	 */
	ProviderImpl(String providerName, JTAPIProperties jtapiProperties,
				 TraceModuleImpl traceModuleImpl, CTITraceModule ctiTraceModule)
		throws CCNException
	{
		super();
		// Overwrites the static module that the whole package shares, so the last provider built
		// sets it for all providers.
		traceModule = traceModuleImpl;
		this.jtapiProperties = jtapiProperties;
		// Must run first, because name, login, password and appInfo are read below to configure
		// the lower layer.
		parseProviderString(providerName);

		// The factories must exist before the first address: each address's call observer
		// reads them. The global call change manager reads the call factory.
		observerManager = new ObserverManager();
		providerCapabilities = new ProviderCapabilitiesImpl();
		callFactory = new CallFactory(this);
		bargeFactory = new BargeFactory(this);
		conferenceFactory = new ConferenceFactory(this);
		transferFactory = new TransferFactory(this);
		globalCallChangeManager = new GlobalCallChangeManager(this);

		Provider provider = new Provider(ctiTraceModule);
		provider.setServerName(name);
		provider.setLogin(login);
		provider.setPassword(password);
		provider.setAppInfo(appInfo);
		// The security settings of the login's first entry: with its security option on, the
		// lower layer opens TLS with the certificates stored under its certificate path.
		Hashtable security = (login == null) ? new Hashtable()
			: jtapiProperties.getSecurityPropertyForInstance(login, "");
		// An empty table, including the one used when there is no login, leaves the lower layer's
		// security settings as they are.
		if (!security.isEmpty()) {
			provider.setInstanceID((String)security.get("instanceID"));
			provider.setCAPFServer((String)security.get("CAPF"));
			provider.setCertificatePath((String)security.get("CertPath"));
			provider.setSecurityOptions(((Boolean)security.get("securityOption")).booleanValue());
		}
		ccnProvider = provider;
		// Read before Open, so the open request's trace and every later trace carry the id.
		providerId = provider.getProviderID();

		if (traceModule.isTraceEnabled()) {
			// The trace names the servers and the login only; the password is left out.
			traceRequest("[" + this + "]Request: open \"" + name + "\" login \"" + login + "\"");
		}
		// Open is synchronous: it logs in, loads the devices and calls ProviderInService
		// before it returns. Its exception goes to the peer unchanged.
		ccnProvider.Open(this);

		// Reached only if Open returned normally; if Open throws, the constructor ends there and
		// no provider is handed back.
		setCapabilities(ccnProvider.canControlAnyDevice(),
						ccnProvider.canMonitorParkDNs(),
						ccnProvider.canModifyCallingParty());

		// The first open reports no DeviceAdded: the terminals are built from the device list.
		for (Enumeration e = ccnProvider.EnumerateDevices(); e.hasMoreElements(); ) {
			// No CiscoTermCreatedEv is sent for these terminals, and a later DeviceAdded for the
			// same devices is skipped because they are already in the table.
			addTerminal((ICCNDevice)e.nextElement());
		}
	}

	/**
	 * Splits "servers;login=...;passwd=...;appinfo=..." into its parts. Keys are not case
	 * sensitive; a part without '=' is the server list.
	 */
	private final void parseProviderString(String providerName)
	{
		// A null provider string yields no parts, so every field stays null.
		StringTokenizer tokens = new StringTokenizer(providerName == null ? "" : providerName, ";");
		while (tokens.hasMoreTokens()) {
			String token = tokens.nextToken().trim();
			int eq = token.indexOf('=');
			// A part without '=' replaces any earlier server list, so "a;login=user;b" leaves the
			// name "b".
			if (eq < 0) {
				name = token;
				continue;
			}
			String key = token.substring(0, eq).trim();
			// Only the first '=' splits the part: "k=x=y" gives key "k" and value "x=y".
			String value = token.substring(eq + 1).trim();
			// Example: "srv1,srv2; LOGIN = user" gives the name "srv1,srv2" and the login "user",
			// both trimmed. Unknown keys are ignored, and a repeated key keeps its last value.
			if (key.equalsIgnoreCase("login")) {
				login = value;
			} else if (key.equalsIgnoreCase("passwd")) {
				password = value;
			} else if (key.equalsIgnoreCase("appinfo")) {
				appInfo = value;
			}
		}
	}

	/**
	 * Builds the terminal of a device: a media terminal for a CTI port (type 72), a route
	 * terminal for a route point (type 73), a plain terminal otherwise.
	 */
	private final TerminalImpl addTerminal(ICCNDevice device)
	{
		String deviceName = device.getName();
		TerminalImpl terminal = (TerminalImpl)terminals.get(deviceName);
		// A name already in the table returns its terminal, so a device handled twice still gets
		// only one terminal.
		if (terminal == null) {
			if (device.getType() == 72) {
				terminal = new MediaTerminalImpl(this, deviceName);
			} else if (device.getType() == 73) {
				terminal = new RouteTerminalImpl(this, deviceName);
			} else {
				terminal = new TerminalImpl(this, deviceName);
			}
			terminals.put(deviceName, terminal);
			if (traceModule.isDebugEnabled()) {
				traceModule.debug("(" + providerId + ") Terminal \"" + deviceName + "\" created");
			}
		}
		return terminal;
	}

	//------------------------------------------------------------------------
	// Identity and tracing
	//------------------------------------------------------------------------

	final String getProviderID()
	{
		return providerId;
	}

	public final String toString()
	{
		return providerId;
	}

	/** Traces an application request, "[object]Request: method(args)". */
	final void traceRequest(String request)
	{
		traceModule.trace(request);
	}

	final boolean isDetailedTrace()
	{
		return traceModule.isDetailedDebugEnabled();
	}

	/**
	 * Traces an exception that an application call ran into and returns its text, with the
	 * stack trace, for the caller's own message.
	 */
	final String logApplicationException(Exception e)
	{
		// Returns the full stack trace text, which is also traced as an error with the provider id
		// in front.
		StringWriter text = new StringWriter();
		e.printStackTrace(new PrintWriter(text));
		traceModule.error("(" + providerId + ") " + text);
		return text.toString();
	}

	//------------------------------------------------------------------------
	// State and properties
	//------------------------------------------------------------------------

	/**
	 * @exception InvalidStateException the provider is not in service.
	 */
	final void assertValidState() throws InvalidStateException
	{
		// OUT_OF_SERVICE fails here as well as SHUTDOWN; the exception carries the current state.
		if (state != javax.telephony.Provider.IN_SERVICE) {
			ExHandler.throwInvalidStateException(this,
				new InvalidStateExceptionImpl(this, InvalidStateException.PROVIDER_OBJECT, state,
											  "Provider is not in service"));
		}
	}

	/** Requests on a provider that is shut down fail with ProviderUnavailableException. */
	private final void assertNotShutdown()
	{
		// Only SHUTDOWN is refused, so reads still work while the provider is out of service.
		if (state == javax.telephony.Provider.SHUTDOWN) {
			ExHandler.throwProviderUnavailableException(this,
				new ProviderUnavailableExceptionImpl("Provider is shut down"));
		}
	}

	final long getJtapiPostConditionTimeoutMillis()
	{
		// The property is in seconds. 1000L makes the product a long, so 15 gives 15000 ms and a
		// large value cannot overflow an int.
		return jtapiProperties.getJtapiPostConditionTimeout() * 1000L;
	}

	/**
	 * The causes of jtapi.ini's UseProgressAsDisconnectedDuringErrorEnabled, separated by
	 * commas, semicolons or spaces; null when it is not set or not a list of numbers.
	 */
	final int[] getUseProgressAsDisconnectedCauses()
	{
		String value = jtapiProperties.getUseProgressAsDisconnectedCauses();
		if (value == null) {
			return null;
		}
		// Example: "17, 31;41" gives {17, 31, 41}; "17,x" gives null after a warning; a value made
		// only of separators gives no numbers and so null.
		StringTokenizer tokens = new StringTokenizer(value, ",; ");
		int[] causes = new int[tokens.countTokens()];
		try {
			for (int i = 0; i < causes.length; i++) {
				causes[i] = Integer.parseInt(tokens.nextToken());
			}
		} catch (NumberFormatException e) {
			traceModule.warning("(" + providerId + ") UseProgressAsDisconnectedDuringErrorEnabled ignored: " + value);
			return null;
		}
		return (causes.length > 0) ? causes : null;
	}

	/** How long a route session waits for the application's route selection, in ms. */
	final long getRouteSelectTimeout()
	{
		return jtapiProperties.getRouteSelectTimeout();
	}

	//------------------------------------------------------------------------
	// The lower layer
	//------------------------------------------------------------------------

	final ICCNProvider getCcnProvider()
	{
		return ccnProvider;
	}

	/** Returns null (and traces) when the lower layer does not know the device. */
	final ICCNDevice getCCNDevice(String deviceName)
	{
		try {
			// Every lower-layer failure turns into null here, so callers must check for null.
			return ccnProvider.GetDevice(deviceName);
		} catch (CCNException e) {
			traceModule.error("(" + providerId + ") GetDevice(" + deviceName + ") failed: " + e);
			return null;
		}
	}

	//------------------------------------------------------------------------
	// Addresses
	//------------------------------------------------------------------------

	/** The domain address of this number in this partition, or null. */
	final IntraProviderAddress getIntraAddress(String dn, String partition)
	{
		// A linear scan under the vector's lock, in insertion order, where the first match wins;
		// the partition comparison is left to CallManager.partitionsMatch.
		synchronized (addresses) {
			for (Enumeration e = addresses.elements(); e.hasMoreElements(); ) {
				IntraProviderAddress ia = (IntraProviderAddress)e.nextElement();
				if (ia.getName().equals(dn) && CallManager.partitionsMatch(ia.getPartition(), partition)) {
					return ia;
				}
			}
		}
		return null;
	}

	/** The first domain address of this number, in any partition, or null. */
	final IntraProviderAddress getIntraAddressByName(String dn)
	{
		synchronized (addresses) {
			for (Enumeration e = addresses.elements(); e.hasMoreElements(); ) {
				IntraProviderAddress ia = (IntraProviderAddress)e.nextElement();
				// The partition is ignored, so when a number exists in two partitions, the address
				// added first is returned.
				if (ia.getName().equals(dn)) {
					return ia;
				}
			}
		}
		return null;
	}

	/** Registers a domain address that a terminal has just built for a new line. */
	final void addIntraAddress(IntraProviderAddress ia)
	{
		synchronized (addresses) {
			addresses.addElement(ia);
		}
		// The event is queued after the lock is released.
		sendProviderEvent(new CiscoAddrCreatedEvImpl(this, ia));
	}

	/** Drops an address whose last line has gone. */
	final void removeAddress(Address address)
	{
		synchronized (addresses) {
			addresses.removeElement(address);
		}
		// The removed event is sent whether or not the address was in the vector.
		sendProviderEvent(new CiscoAddrRemovedEvImpl(this, address));
	}

	final void notifyAddressAddedToTerminal(IntraProviderAddress ia, TerminalImpl terminal)
	{
		sendProviderEvent(new CiscoAddrAddedToTerminalEvImpl(this, ia, terminal));
	}

	final void notifyAddressRemovedFromTerminal(IntraProviderAddress ia, TerminalImpl terminal)
	{
		sendProviderEvent(new CiscoAddrRemovedFromTerminalEvImpl(this, ia, terminal));
	}

	/**
	 * The address of a call party: the domain address of the number in that partition, else
	 * the address outside the domain kept for it, built on first use. Null for a party
	 * without a number.
	 */
	final AddressImpl findAddress(String number, String partition, int endpointType)
	{
		// An empty number counts as no number, so the party gets no address.
		if (number == null || number.length() == 0) {
			return null;
		}
		// The domain table is searched first; only a miss builds or reuses an address outside the
		// domain.
		AddressImpl address = getIntraAddress(number, partition);
		if (address == null) {
			address = getExtraAddress(number, partition, endpointType);
		}
		return address;
	}

	/** The address that stands for a party without a number. */
	final AddressImpl getDefaultAddress(int endpointType)
	{
		// "Unknown" with no partition has the key "Unknown:", so every such party shares one
		// address object.
		return getExtraAddress("Unknown", null, endpointType);
	}

	/** The address that stands for a party without a number in a known partition. */
	final AddressImpl getUnknownPartitionAddress(String partition, int endpointType)
	{
		return getExtraAddress("Unknown", partition, endpointType);
	}

	/** The address outside the domain of this number in no partition, of this endpoint type. */
	final AddressImpl findAddressInUnknownPartition(String number, int endpointType)
	{
		return getExtraAddress(number, null, endpointType);
	}

	/**
	 * The address outside the domain for this party. A new one takes its type from the
	 * endpoint type: 1 and 2 as given, anything else 4 (unknown), as CallManager does.
	 */
	private final AddressImpl getExtraAddress(String number, String partition, int endpointType)
	{
		// A null and an empty partition give the same key: number "5000" with either becomes
		// "5000:".
		String key = number + ":" + (partition == null ? "" : partition);
		synchronized (extraAddresses) {
			AddressImpl address = (AddressImpl)extraAddresses.get(key);
			if (address == null) {
				address = new ExtraProviderAddress(number, partition, this);
				// The type is set only when the address is first built. A later call with another
				// endpoint type gets the existing address with its first type; e.g. endpoint type
				// 3 at creation gives type 4.
				address.setState((endpointType == 1 || endpointType == 2) ? endpointType : 4);
				extraAddresses.put(key, address);
			}
			return address;
		}
	}

	//------------------------------------------------------------------------
	// Terminals
	//------------------------------------------------------------------------

	/** The domain terminal of this device, or null. */
	final TerminalImpl lookupTerminal(String deviceName)
	{
		return (deviceName == null) ? null : (TerminalImpl)terminals.get(deviceName);
	}

	/**
	 * The domain terminal of this device, else the terminal outside the domain kept for it,
	 * built on first use. Null for a call party without a device name.
	 */
	final TerminalImpl getOrCreateTerminal(String deviceName)
	{
		// An empty device name also means no terminal.
		if (deviceName == null || deviceName.length() == 0) {
			return null;
		}
		TerminalImpl terminal = lookupTerminal(deviceName);
		if (terminal == null) {
			synchronized (extraTerminals) {
				terminal = (TerminalImpl)extraTerminals.get(deviceName);
				// Checked and filled under the extra table's lock, so two threads naming the same
				// device share one terminal.
				if (terminal == null) {
					terminal = new TerminalImpl(this, deviceName, false);
					extraTerminals.put(deviceName, terminal);
				}
			}
		}
		return terminal;
	}

	//------------------------------------------------------------------------
	// Factories
	//------------------------------------------------------------------------

	final CallFactory getCallFactory()
	{
		return callFactory;
	}

	final BargeFactory getBargeFactory()
	{
		return bargeFactory;
	}

	final ConferenceFactory getConferenceFactory()
	{
		return conferenceFactory;
	}

	final TransferFactory getTransferFactory()
	{
		return transferFactory;
	}

	final GlobalCallChangeManager getGlobalCallChangeManager()
	{
		return globalCallChangeManager;
	}

	//------------------------------------------------------------------------
	// Observer proxies: guarded ones for call observers, plain ones for the others
	//------------------------------------------------------------------------

	final ObserverProxy createObserverProxy(Object observer, Object source)
	{
		return observerManager.addObserver(observer, source, false);
	}

	final ObserverProxy createGuardedObserverProxy(Object observer, Object source)
	{
		return observerManager.addObserver(observer, source, true);
	}

	final ObserverProxy getObserverProxy(Object observer)
	{
		return observerManager.getObserverProxy(observer);
	}

	final void removeObserverProxy(Object observer, Object source)
	{
		observerManager.removeObserver(observer, source, false);
	}

	final void removeGuardedObserverProxy(Object observer, Object source)
	{
		observerManager.removeObserver(observer, source, true);
	}

	/**
	 * Sends one provider event, as a new meta event, to one proxy, or with a null proxy to
	 * every provider observer.
	 */
	private final void sendProviderEvent(ProvEvImpl ev, ObserverProxy proxy)
	{
		if (ev == null) {
			return;
		}
		// Marked once before the fan-out, so every proxy gets the same event set object.
		ev.markNewMetaEvent();
		JtapiProviderEventSet eventSet = new JtapiProviderEventSet(ev);
		// addObserver uses this form to give only the new observer the current state.
		if (proxy != null) {
			proxy.queueEvents(eventSet);
			return;
		}
		// Queued under the vector's lock, so the list of proxies cannot change during the loop.
		synchronized (providerObserverProxies) {
			for (Enumeration e = providerObserverProxies.elements(); e.hasMoreElements(); ) {
				((ObserverProxy)e.nextElement()).queueEvents(eventSet);
			}
		}
	}

	private final void sendProviderEvent(ProvEvImpl ev)
	{
		sendProviderEvent(ev, null);
	}

	//------------------------------------------------------------------------
	// Capabilities
	//------------------------------------------------------------------------

	private final void setCapabilities(boolean controlAnyDevice, boolean monitorParkDNs,
									   boolean modifyCallingParty)
	{
		// Stored on the one capabilities object that getCapabilities and getProviderCapabilities
		// both return, so a caller holding it sees later changes.
		providerCapabilities.setCanObserveAnyTerminal(controlAnyDevice);
		providerCapabilities.setCanMonitorParkDNs(monitorParkDNs);
		providerCapabilities.setCanModifyCallingParty(modifyCallingParty);
	}

	public final ProviderCapabilities getProviderCapabilities()
	{
		return providerCapabilities;
	}

	public final ProviderCapabilities getCapabilities()
	{
		return providerCapabilities;
	}

	public final CallCapabilities getCallCapabilities()
	{
		// A new object on each call, unlike the provider capabilities.
		return new CallCapabilitiesImpl();
	}

	public final AddressCapabilities getAddressCapabilities()
	{
		// Always observable; an address outside the domain reports false instead.
		return new IntraProviderAddress$AddrCaps(true);
	}

	public final TerminalCapabilities getTerminalCapabilities()
	{
		return new TerminalCapabilitiesImpl();
	}

	public final ConnectionCapabilities getConnectionCapabilities()
	{
		return new ConnectionCapabilitiesImpl();
	}

	public final TerminalConnectionCapabilities getTerminalConnectionCapabilities()
	{
		return new TermConnCapabilitiesImpl();
	}

	//------------------------------------------------------------------------
	// Interface Provider
	//------------------------------------------------------------------------

	public final int getState()
	{
		return state;
	}

	public final String getName()
	{
		return name;
	}

	/**
	 * Returns null, not an empty array, when there are no calls.
	 */
	public final Call[] getCalls() throws ResourceUnavailableException
	{
		// Works while out of service; only a shut-down provider is refused.
		assertNotShutdown();
		return callFactory.getCalls();
	}

	/**
	 * Returns the first domain address of this number.
	 *
	 * @exception InvalidArgumentException the provider has no address of this number.
	 */
	public final Address getAddress(String number) throws InvalidArgumentException
	{
		if (traceModule.isTraceEnabled()) {
			traceRequest("[" + this + "]Request: getAddress(" + number + ")");
		}
		assertNotShutdown();
		// A null number skips the search and fails like an unknown one.
		Address address = (number == null) ? null : getIntraAddressByName(number);
		if (address == null) {
			ExHandler.throwInvalidArgumentException(this,
				new InvalidArgumentExceptionImpl("Address " + number + " is not in provider's domain."));
		}
		return address;
	}

	/**
	 * Returns null, not an empty array, when there are no addresses.
	 */
	public final Address[] getAddresses() throws ResourceUnavailableException
	{
		if (traceModule.isTraceEnabled()) {
			traceRequest("[" + this + "]Request: getAddresses()");
		}
		assertNotShutdown();
		Address[] returnValue = null;
		synchronized (addresses) {
			if (addresses.size() > 0) {
				// Sized and copied under the lock, so the array matches the contents at one
				// moment.
				returnValue = new Address[addresses.size()];
				addresses.copyInto(returnValue);
			}
		}
		return returnValue;
	}

	/**
	 * @exception InvalidArgumentException the provider has no terminal of this name.
	 */
	public final Terminal getTerminal(String terminalName) throws InvalidArgumentException
	{
		if (traceModule.isTraceEnabled()) {
			traceRequest("[" + this + "]Request: getTerminal(" + terminalName + ")");
		}
		assertNotShutdown();
		Terminal terminal = lookupTerminal(terminalName);
		if (terminal == null) {
			ExHandler.throwInvalidArgumentException(this,
				new InvalidArgumentExceptionImpl("Terminal " + terminalName + " is not in provider's domain."));
		}
		return terminal;
	}

	/**
	 * Returns null, not an empty array, when there are no terminals.
	 */
	public final Terminal[] getTerminals() throws ResourceUnavailableException
	{
		if (traceModule.isTraceEnabled()) {
			traceRequest("[" + this + "]Request: getTerminals()");
		}
		assertNotShutdown();
		Terminal[] returnValue = null;
		synchronized (terminals) {
			if (terminals.size() > 0) {
				returnValue = new Terminal[terminals.size()];
				int i = 0;
				for (Enumeration e = terminals.elements(); e.hasMoreElements(); ) {
					// Only domain terminals are listed; the terminals built for call parties
					// outside the domain are not.
					returnValue[i++] = (Terminal)e.nextElement();
				}
			}
		}
		return returnValue;
	}

	/**
	 * Makes an idle call with a new global call id from the server.
	 *
	 * @exception InvalidStateException the provider is not in service.
	 */
	public final Call createCall()
		throws ResourceUnavailableException, InvalidStateException,
			   PrivilegeViolationException, MethodNotSupportedException
	{
		if (traceModule.isTraceEnabled()) {
			traceRequest("[" + this + "]Request: createCall()");
		}
		// Unlike the reads above, creating a call requires IN_SERVICE.
		assertValidState();
		CCNGlobalCallID callID = null;
		try {
			callID = ccnProvider.CreateGlobalCallID();
		} catch (CCNException e) {
			// The lower layer's HResult travels inside the exception.
			ExHandler.throwResourceUnavailableException(this,
				new ResourceUnavailableExceptionImpl(0, "Could not create call: " + e.getMessage(), e.getHResult()));
		}
		return callFactory.createCall(callID);
	}

	/**
	 * The new observer first gets the provider's current state.
	 */
	public final void addObserver(ProviderObserver observer)
		throws ResourceUnavailableException, MethodNotSupportedException
	{
		if (traceModule.isTraceEnabled()) {
			traceRequest("[" + this + "]Request: addObserver(" + observer + ")");
		}
		assertNotShutdown();
		// Null is ignored silently, after the shutdown check.
		if (observer == null) {
			return;
		}
		synchronized (providerObserverProxies) {
			// An observer already added is not added twice and gets no second state event.
			if (!providerObservers.contains(observer)) {
				ObserverProxy proxy = createObserverProxy(observer, this);
				providerObservers.addElement(observer);
				providerObserverProxies.addElement(proxy);
				// Only the new proxy gets this event; ProvEvImpl.create picks the event that
				// matches the current state.
				sendProviderEvent(ProvEvImpl.create(state, this), proxy);
			}
		}
	}

	/**
	 * Returns null, not an empty array, when there are no observers.
	 */
	public final ProviderObserver[] getObservers()
	{
		ProviderObserver[] returnValue = null;
		synchronized (providerObserverProxies) {
			if (providerObservers.size() > 0) {
				returnValue = new ProviderObserver[providerObservers.size()];
				providerObservers.copyInto(returnValue);
			}
		}
		return returnValue;
	}

	/**
	 * The observer gets a ProvObservationEndedEv.
	 */
	public final void removeObserver(ProviderObserver observer)
	{
		if (traceModule.isTraceEnabled()) {
			traceRequest("[" + this + "]Request: removeObserver(" + observer + ")");
		}
		synchronized (providerObserverProxies) {
			// An observer that was never added is ignored.
			if (providerObservers.contains(observer)) {
				// The proxy is looked up and taken off the list before removeObserverProxy drops
				// the observer from the manager, because the lookup goes through the manager.
				providerObserverProxies.removeElement(getObserverProxy(observer));
				providerObservers.removeElement(observer);
				removeObserverProxy(observer, this);
			}
		}
	}

	/**
	 * Sends the shutdown event, closes the park DNs, the devices and the lower layer's
	 * provider, ends every observation and clears the factories.
	 */
	public final void shutdown()
	{
		if (traceModule.isTraceEnabled()) {
			traceRequest("[" + this + "]Request: shutdown()");
		}
		shutdown(true);
	}

	/**
	 * closeLowerLayer is false when the lower layer has closed itself (ProviderClosed).
	 */
	private final void shutdown(boolean closeLowerLayer)
	{
		// The check and the change happen under one lock, so only the first of several concurrent
		// shutdowns, from the application or from ProviderClosed, does the work.
		synchronized (this) {
			if (state == javax.telephony.Provider.SHUTDOWN) {
				return;
			}
			state = javax.telephony.Provider.SHUTDOWN;
		}
		// Sent before the observers are removed at the end, so they still receive SHUTDOWN.
		sendProviderEvent(ProvEvImpl.create(state, this));
		if (closeLowerLayer) {
			if (parkDnObserver != null) {
				// The park DNs are closed first, then the devices, then the provider itself.
				ccnProvider.CloseParkDns();
				parkDnObserver = null;
			}
			// Closed outside the table's lock: a call event being handled holds its call's lock
			// and then looks terminals up.
			Object[] devices;
			synchronized (terminals) {
				// A snapshot: a terminal added after the copy is not closed here.
				devices = terminals.values().toArray();
			}
			for (int i = 0; i < devices.length; i++) {
				((TerminalImpl)devices[i]).closeDevice();
			}
			try {
				// A failed close is only traced, so shutdown goes on to clear the observers and
				// the factories.
				ccnProvider.Close();
			} catch (CCNException e) {
				traceModule.debug("(" + providerId + ") Caught exception while closing provider " + e);
			}
		}
		observerManager.removeAllObservers();
		synchronized (providerObserverProxies) {
			providerObservers.removeAllElements();
			providerObserverProxies.removeAllElements();
		}
		bargeFactory.clearAll();
		conferenceFactory.clearManagers();
		transferFactory.clearManagers();
	}

	//------------------------------------------------------------------------
	// Interface CiscoProvider
	//------------------------------------------------------------------------

	public final void setCallbackGuardEnabled(boolean bEnable)
	{
		// Sets both the observer manager and the lower layer; the getter reads only the observer
		// manager.
		observerManager.setEnabled(bEnable);
		ccnProvider.setCallbackGuardEnabled(bEnable);
	}

	public final boolean getCallbackGuardEnabled()
	{
		return observerManager.isEnabled();
	}

	/**
	 * Returns a zero-length array when there are no media terminals.
	 */
	public final CiscoMediaTerminal[] getMediaTerminals() throws ResourceUnavailableException
	{
		assertNotShutdown();
		VectorLight mediaTerminals = new VectorLight();
		synchronized (terminals) {
			for (Enumeration e = terminals.elements(); e.hasMoreElements(); ) {
				Object terminal = e.nextElement();
				if (terminal instanceof MediaTerminalImpl) {
					mediaTerminals.addElement(terminal);
				}
			}
		}
		// Unlike getTerminals, an empty result is a zero-length array, not null.
		CiscoMediaTerminal[] returnValue = new CiscoMediaTerminal[mediaTerminals.size()];
		mediaTerminals.copyInto(returnValue);
		return returnValue;
	}

	/**
	 * @exception InvalidArgumentException the provider has no media terminal of this name.
	 */
	public final CiscoMediaTerminal getMediaTerminal(String terminalName) throws InvalidArgumentException
	{
		assertNotShutdown();
		TerminalImpl terminal = lookupTerminal(terminalName);
		// instanceof is false for null, so an unknown name, a null name and a terminal that is not
		// a media terminal all fail here.
		if (!(terminal instanceof MediaTerminalImpl)) {
			ExHandler.throwInvalidArgumentException(this,
				new InvalidArgumentExceptionImpl("Media terminal " + terminalName + " is not in provider's domain."));
		}
		return (CiscoMediaTerminal)terminal;
	}

	/**
	 * MONITOR_CALLPARK_DN is the only feature: it opens the park DNs, whose call events
	 * come back as CiscoProvCallParkEv.
	 */
	public final void registerFeature(int featureID)
		throws InvalidStateException, PrivilegeViolationException, InvalidArgumentException
	{
		if (traceModule.isTraceEnabled()) {
			traceRequest("[" + this + "]Request: registerFeature(" + featureID + ")");
		}
		// The checks run in order (service state, feature id, then privilege) before the server is
		// asked.
		assertValidState();
		if (featureID != CiscoProvFeatureID.MONITOR_CALLPARK_DN) {
			ExHandler.throwInvalidArgumentException(this,
				new InvalidArgumentExceptionImpl("Unknown feature " + featureID));
		}
		if (!ccnProvider.canMonitorParkDNs()) {
			ExHandler.throwPrivilegeViolationException(this,
				new PrivilegeViolationExceptionImpl(0, "Provider may not monitor park DNs"));
		}
		try {
			ccnProvider.RegisterFeature(featureID);
		} catch (CCNException e) {
			ExHandler.throwPlatformException(this, new PlatformExceptionImpl(e.getMessage(), e.getHResult()));
		}
		synchronized (this) {
			// The park DN observer is built and opened only once; registering again only repeats
			// the server request.
			if (parkDnObserver == null) {
				parkDnObserver = new ParkDnObserverImpl(this);
				parkDnObserver.callEventsEnabled = true;
				ccnProvider.OpenParkDns(parkDnObserver);
			}
		}
	}

	public final void unregisterFeature(int featureID) throws InvalidStateException
	{
		if (traceModule.isTraceEnabled()) {
			traceRequest("[" + this + "]Request: unregisterFeature(" + featureID + ")");
		}
		assertValidState();
		synchronized (this) {
			// Any other feature id, or park DNs that are not open, is ignored without error.
			if (featureID == CiscoProvFeatureID.MONITOR_CALLPARK_DN && parkDnObserver != null) {
				ccnProvider.CloseParkDns();
				parkDnObserver = null;
			}
		}
	}

	/**
	 * @exception InvalidStateException the call is neither idle nor invalid.
	 */
	public final void deleteCall(Call call) throws InvalidStateException
	{
		// A call may be deleted only when it is IDLE or INVALID.
		if (call.getState() != Call.IDLE && call.getState() != Call.INVALID) {
			ExHandler.throwInvalidStateException(this,
				new InvalidStateExceptionImpl(call, InvalidStateException.CALL_OBJECT, call.getState(),
											  "Call is neither idle nor invalid"));
		}
		callFactory.removeCall(((CallImpl)call).globalCallId);
	}

	/**
	 * The call that an RTP event's handle belongs to, or null.
	 */
	public final CiscoCall getCall(CiscoRTPHandle rtpHandle) throws InvalidStateException
	{
		assertValidState();
		ICCNCall ccnCall = ((RTPHandleImpl)rtpHandle).getCallLegID();
		// A handle without a call leg gives null rather than an exception.
		return (ccnCall == null) ? null : callFactory.findCall(ccnCall.getGlobalCallID());
	}

	public final String getVersion()
	{
		return new CiscoJtapiVersion().getVersion();
	}

	/**
	 * Has the lower layer add a device the user does not control yet; its DeviceAdded
	 * builds the terminal.
	 */
	public final CiscoTerminal createTerminal(String terminalName)
		throws InvalidArgumentException, InvalidStateException, PrivilegeViolationException
	{
		if (traceModule.isTraceEnabled()) {
			traceRequest("[" + this + "]Request: createTerminal(" + terminalName + ")");
		}
		assertValidState();
		// Refused unless the lower layer allows controlling any device.
		if (!ccnProvider.canControlAnyDevice()) {
			ExHandler.throwPrivilegeViolationException(this,
				new PrivilegeViolationExceptionImpl(0, "Provider may not control any device"));
		}
		TerminalImpl terminal = null;
		try {
			if (terminalName != null) {
				ccnProvider.CreateDevice(terminalName);
				// The lookup finds the terminal only if DeviceAdded has run by the time
				// CreateDevice returns. If it has not, or if the name is null, the request fails
				// below.
				terminal = lookupTerminal(terminalName);
			}
		} catch (CCNException e) {
			ExHandler.throwInvalidArgumentException(this,
				new InvalidArgumentExceptionImpl(e.getMessage(), e.getHResult()));
		}
		if (terminal == null) {
			ExHandler.throwInvalidArgumentException(this,
				new InvalidArgumentExceptionImpl("Could not create terminal " + terminalName));
		}
		return terminal;
	}

	/**
	 * Only a terminal made with createTerminal can be deleted; its DeviceRemoved drops it.
	 */
	public final void deleteTerminal(CiscoTerminal terminal)
		throws InvalidArgumentException, InvalidStateException, PrivilegeViolationException
	{
		if (traceModule.isTraceEnabled()) {
			traceRequest("[" + this + "]Request: deleteTerminal(" + terminal + ")");
		}
		assertValidState();
		// Only a TerminalImpl that is in the domain and was made dynamically passes; anything
		// else, null included, is refused before the server is asked.
		if (!(terminal instanceof TerminalImpl) || !((TerminalImpl)terminal).isInDomain()
			|| !((TerminalImpl)terminal).isDynamic()) {
			ExHandler.throwInvalidArgumentException(this,
				new InvalidArgumentExceptionImpl("Terminal " + terminal + " was not created by createTerminal"));
		}
		try {
			// The terminal stays in the table until the lower layer's DeviceRemoved arrives.
			ccnProvider.RemoveDevice(terminal.getName());
		} catch (CCNException e) {
			ExHandler.throwInvalidArgumentException(this,
				new InvalidArgumentExceptionImpl(e.getMessage(), e.getHResult()));
		}
	}

	public final int getAppDSCPValue()
	{
		return ccnProvider.getAppDSCPValue();
	}

	/**
	 * Returns the domain addresses of this number, in every partition, or null.
	 */
	public final Address[] getAddresses(String matchString)
	{
		assertNotShutdown();
		VectorLight matches = new VectorLight();
		synchronized (addresses) {
			for (Enumeration e = addresses.elements(); e.hasMoreElements(); ) {
				Address address = (Address)e.nextElement();
				// A null matchString matches nothing, so the result is then null.
				if (address.getName().equals(matchString)) {
					matches.addElement(address);
				}
			}
		}
		Address[] returnValue = null;
		if (matches.size() > 0) {
			returnValue = new Address[matches.size()];
			matches.copyInto(returnValue);
		}
		return returnValue;
	}

	/**
	 * Returns null when the provider has no address of this number in this partition.
	 *
	 * @exception InvalidArgumentException the number is null.
	 */
	public final Address getAddress(String addressString, String partitionName)
		throws InvalidArgumentException
	{
		assertNotShutdown();
		// Unlike getAddress(String), a missing address returns null instead of throwing.
		if (addressString == null) {
			ExHandler.throwInvalidArgumentException(this,
				new InvalidArgumentExceptionImpl("Address name is null"));
		}
		return getIntraAddress(addressString, partitionName);
	}

	//------------------------------------------------------------------------
	// Park DNs
	//------------------------------------------------------------------------

	/**
	 * Sends a CiscoProvCallParkEv for a call on a park DN, with the states, reason and
	 * partitions as the park DN observer reports them.
	 */
	final void ProviderCallParked(String parkingParty, String parkedParty, String parkDN,
								  int parkState, int reason, int callId,
								  String parkingPartyPartition, String parkedPartyPartition,
								  String parkDNPartition)
	{
		// Goes to every provider observer with MONITOR_CALLPARK_DN as the feature id.
		sendProviderEvent(new CiscoProvCallParkEvImpl(this, CiscoProvFeatureID.MONITOR_CALLPARK_DN,
													  parkingParty, parkedParty, parkDN,
													  parkState, reason, callId,
													  parkingPartyPartition, parkedPartyPartition,
													  parkDNPartition));
	}

	//------------------------------------------------------------------------
	// Interface ICCNProviderEvents
	//------------------------------------------------------------------------

	/** Nothing here reports device registrations, so they are not asked for. */
	public final boolean getDeviceRegisteredEnabled()
	{
		return false;
	}

	public final void DeviceRegistered(ICCNDevice device, int cause, String deviceName,
									   int signalAddr, int signalPort, int signalProtocol,
									   int statusReason)
	{
		if (traceModule.isDebugEnabled()) {
			traceModule.debug("(" + providerId + ") DeviceRegistered " + deviceName + " cause " + cause);
		}
	}

	public final void DeviceUnregistered(ICCNDevice device, int cause, String deviceName)
	{
		if (traceModule.isDebugEnabled()) {
			traceModule.debug("(" + providerId + ") DeviceUnregistered " + deviceName + " cause " + cause);
		}
	}

	public final void DeviceRegistered(CCNDeviceInfo deviceInfo, int cause, String deviceName,
									   int signalAddr, int signalPort, int signalProtocol)
	{
		// These variants have no device object; they pass null and a status reason of 0 to the
		// handler, which only traces.
		DeviceRegistered((ICCNDevice)null, cause, deviceName, signalAddr, signalPort, signalProtocol, 0);
	}

	public final void DeviceUnregistered(CCNDeviceInfo deviceInfo, int cause, String deviceName)
	{
		DeviceUnregistered((ICCNDevice)null, cause, deviceName);
	}

	/**
	 * A device added after the open (created, hoteled, or found again on a reconnect) gets
	 * its terminal, and the provider observers a CiscoTermCreatedEv.
	 */
	public final void DeviceAdded(ICCNDevice device)
	{
		// A device already in the table gets no second terminal and no event, so repeated calls do
		// no harm.
		if (lookupTerminal(device.getName()) == null) {
			sendProviderEvent(new CiscoTermCreatedEvImpl(this, addTerminal(device)));
		}
	}

	/**
	 * The terminal is closed and dropped, and leaves each of its addresses; an address left
	 * without lines is dropped too.
	 */
	public final void DeviceRemoved(ICCNDevice device)
	{
		// Taken out of the table first, so lookups made during the cleanup below no longer find
		// it.
		TerminalImpl terminal = (TerminalImpl)terminals.remove(device.getName());
		if (terminal == null) {
			return;
		}
		terminal.closeDevice();
		Address[] termAddresses = terminal.getAddresses();
		for (int i = 0; termAddresses != null && i < termAddresses.length; i++) {
			IntraProviderAddress ia = (IntraProviderAddress)termAddresses[i];
			// When removeTerminal returns true, the address has no terminal left and is dropped
			// with an address removed event; otherwise only its link to this terminal is reported
			// gone.
			if (ia.removeTerminal(terminal)) {
				removeAddress(ia);
			} else {
				notifyAddressRemovedFromTerminal(ia, terminal);
			}
			terminal.removeAddress(ia);
		}
		// Sent last, after every address event for the terminal.
		sendProviderEvent(new CiscoTermRemovedEvImpl(this, terminal));
	}

	/**
	 * The terminal and each of its addresses on it are reported restricted; an address
	 * whose lines are all restricted is reported restricted as a whole.
	 */
	public final void DeviceRestricted(ICCNDevice device, int onOffBitmap)
	{
		TerminalImpl terminal = lookupTerminal(device.getName());
		if (terminal == null) {
			return;
		}
		// The terminal event goes first, then each address goes through LineRestricted, which
		// skips an address that has no line on this terminal.
		sendProviderEvent(new CiscoTermRestrictedEvImpl(this, terminal, onOffBitmap));
		Address[] termAddresses = terminal.getAddresses();
		for (int i = 0; termAddresses != null && i < termAddresses.length; i++) {
			IntraProviderAddress ia = (IntraProviderAddress)termAddresses[i];
			LineRestricted(device, ia.getLine(terminal), onOffBitmap);
		}
	}

	/**
	 * A terminal that has observers is opened again, off the event thread.
	 */
	public final void DeviceActivated(ICCNDevice device)
	{
		TerminalImpl terminal = lookupTerminal(device.getName());
		if (terminal == null) {
			return;
		}
		sendProviderEvent(new CiscoTermActivatedEvImpl(this, terminal));
		if (!terminal.terminalObservers.isEmpty() || terminal.hasCallObservers()) {
			terminal.startOpenRequestThread();
		}
	}

	public final void LineActivated(ICCNDevice device, ICCNLine line)
	{
		TerminalImpl terminal = lookupTerminal(device.getName());
		IntraProviderAddress ia = getIntraAddress(line.getName(), line.getPartition());
		// A terminal or address that is not known is skipped silently.
		if (terminal == null || ia == null) {
			return;
		}
		sendProviderEvent(new CiscoAddrActivatedOnTerminalEvImpl(this, ia, terminal));
		// When removeRestrictedLine returns true, an activated event for the whole address is sent
		// as well.
		if (ia.removeRestrictedLine(terminal, line)) {
			sendProviderEvent(new CiscoAddrActivatedEvImpl(this, ia));
		}
	}

	public final void LineRestricted(ICCNDevice device, ICCNLine line, int onOffBitmap)
	{
		TerminalImpl terminal = lookupTerminal(device.getName());
		IntraProviderAddress ia = (line == null) ? null : getIntraAddress(line.getName(), line.getPartition());
		if (terminal == null || ia == null) {
			return;
		}
		sendProviderEvent(new CiscoAddrRestrictedOnTerminalEvImpl(this, ia, terminal, onOffBitmap));
		// When addRestrictedLine returns true, a restricted event for the whole address follows
		// with the same bitmap.
		if (ia.addRestrictedLine(terminal, line)) {
			sendProviderEvent(new CiscoAddrRestrictedEvImpl(this, ia, onOffBitmap));
		}
	}

	public final void ProviderOutOfService()
	{
		setState(javax.telephony.Provider.OUT_OF_SERVICE);
	}

	/**
	 * On the first open this runs inside the lower layer's Open, before any terminal exists.
	 */
	public final void ProviderInService()
	{
		setState(javax.telephony.Provider.IN_SERVICE);
	}

	/** A provider that is shut down stays so; any other change is sent to the observers. */
	private final void setState(int newState)
	{
		synchronized (this) {
			// SHUTDOWN is final, and a repeated state sends no event: two ProviderInService calls
			// in a row produce one event.
			if (state == javax.telephony.Provider.SHUTDOWN || state == newState) {
				return;
			}
			state = newState;
		}
		if (traceModule.isDebugEnabled()) {
			traceModule.debug("(" + providerId + ") Provider state " + newState);
		}
		// The event is sent outside the lock.
		sendProviderEvent(ProvEvImpl.create(newState, this));
	}

	/**
	 * The lower layer gave up on the provider (credentials or version refused on reconnect):
	 * it is shut down.
	 */
	public final void ProviderClosed(int reason)
	{
		if (traceModule.isDebugEnabled()) {
			traceModule.debug("(" + providerId + ") ProviderClosed reason " + reason);
		}
		// false because the lower layer has already closed, so the park DNs, the devices and Close
		// are skipped; observers still get SHUTDOWN and are then removed.
		shutdown(false);
	}

	public final void FeatureActivationUnRegistered(int featureType, int featureID)
	{
		if (traceModule.isDebugEnabled()) {
			traceModule.debug("(" + providerId + ") FeatureActivationUnRegistered type " + featureType
							  + " id " + featureID);
		}
		synchronized (this) {
			if (featureID == CiscoProvFeatureID.MONITOR_CALLPARK_DN) {
				// Only the reference is cleared, with no CloseParkDns, so a later registerFeature
				// opens the park DNs again.
				parkDnObserver = null;
			}
		}
	}

	public final void FeatureActivated(int featureType, String featureData, String button_pos,
									   String arg3, String arg4, String arg5, String arg6,
									   String arg7, String arg8, String arg9, String arg10)
	{
		if (traceModule.isDebugEnabled()) {
			traceModule.debug("(" + providerId + ") FeatureActivated type " + featureType
							  + " data " + featureData);
		}
	}

	public final void providerCapabilityChanged(ICCNProviderCapability provider_cap)
	{
		// Updated before the event goes out, so observers reading the capabilities see the new
		// values; the three flags tell which of them changed.
		setCapabilities(provider_cap.getControlsAnyDevice(),
						provider_cap.getMonitorParkDNs(),
						provider_cap.getModifyCallingParty());
		sendProviderEvent(new CiscoProviderCapabilityChangedEvImpl(this, providerCapabilities,
			provider_cap.hasCanControlAnyDeviceChanged(),
			provider_cap.hasCanMonitorParkDNChanged(),
			provider_cap.hasCanModifyCGPNChanged()));
	}
}
