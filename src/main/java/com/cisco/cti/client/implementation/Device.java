/*
 * Represents one telephony device on a CTI provider connection: it opens or registers the device
 * on the server, keeps a map of its Line objects, and forwards the device's incoming events to a
 * single observer. Every operation sends a request through the Provider and waits for the
 * response, passing the response class, which is looked up once and cached in a static field. The
 * full constructor fetches the device's lines. It asks for an enumeration handle, fetches in
 * batches until the server reports no more, closes the enumeration, and then reconciles the map in
 * syncLines. Open and RegisterDevice set the handle. closeDevice resets it to the shared null
 * handle, closes every line and notifies the observer, and ReOpen later replays the last open or
 * registration and then reopens each line. Operations that address the device send the current
 * handle's IDs, so they reach the device only after Open or RegisterDevice has set it.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNCallID;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNMediaCallSecurityIndicator;
import com.cisco.cti.client.CCNMediaCapability;
import com.cisco.cti.client.CCNMediaEncryptionKeyInfo;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNDevice;
import com.cisco.cti.client.ICCNDeviceEvents;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.ICCNProvider;
import com.cisco.cti.client.SECURITYINDICATORTYPE;
import com.cisco.cti.client.MediaResourceInfo;
import com.cisco.cti.client.TimeoutException;
import com.cisco.cti.protocol.DeviceAllocateMediaResourceRequest;
import com.cisco.cti.protocol.DeviceAllocateMediaResourceResponse;
import com.cisco.cti.protocol.DeviceCallOpenLogicalChannelEvent;
import com.cisco.cti.protocol.DeviceChangeEventFilterRequest;
import com.cisco.cti.protocol.DeviceChangeEventFilterResponse;
import com.cisco.cti.protocol.DeviceChangeRTPDefaultRequest;
import com.cisco.cti.protocol.DeviceChangeRTPDefaultResponse;
import com.cisco.cti.protocol.DeviceCloseRequest;
import com.cisco.cti.protocol.DeviceCloseResponse;
import com.cisco.cti.protocol.DeviceClosedEvent;
import com.cisco.cti.protocol.DeviceDataPassThroughEvent;
import com.cisco.cti.protocol.DeviceDataPassThroughRequest;
import com.cisco.cti.protocol.DeviceDataPassThroughResponse;
import com.cisco.cti.protocol.DeviceDeallocateMediaResourceRequest;
import com.cisco.cti.protocol.DeviceDeallocateMediaResourceResponse;
import com.cisco.cti.protocol.DeviceDisplayStringRequest;
import com.cisco.cti.protocol.DeviceDisplayStringResponse;
import com.cisco.cti.protocol.DeviceEvent;
import com.cisco.cti.protocol.DeviceEventFilter;
import com.cisco.cti.protocol.DeviceExistingMediaResourceEvent;
import com.cisco.cti.protocol.DeviceExistingMediaResourceRequest;
import com.cisco.cti.protocol.DeviceExistingMediaResourceResponse;
import com.cisco.cti.protocol.DeviceExistingMediaResourcesCompletedEvent;
import com.cisco.cti.protocol.DeviceGetDeviceStateRequest;
import com.cisco.cti.protocol.DeviceGetDeviceStateResponse;
import com.cisco.cti.protocol.DeviceGetLineInfoRequest;
import com.cisco.cti.protocol.DeviceGetLineInfoResponse;
import com.cisco.cti.protocol.DeviceGetSnapShotRequest;
import com.cisco.cti.protocol.DeviceGetSnapShotResponse;
import com.cisco.cti.protocol.DeviceInServiceEvent;
import com.cisco.cti.protocol.DeviceMediaConnectionAddedEvent;
import com.cisco.cti.protocol.DeviceMediaConnectionRemovedEvent;
import com.cisco.cti.protocol.DeviceMediaResourceAllocatedEvent;
import com.cisco.cti.protocol.DeviceMediaResourceDeallocatedEvent;
import com.cisco.cti.protocol.DeviceMediaResourceUpdatedEvent;
import com.cisco.cti.protocol.DeviceModeChangedEvent;
import com.cisco.cti.protocol.DeviceOpenRequest;
import com.cisco.cti.protocol.DeviceOpenResponse;
import com.cisco.cti.protocol.DeviceOutOfServiceEvent;
import com.cisco.cti.protocol.DeviceRegisterDeviceRequest;
import com.cisco.cti.protocol.DeviceRegisterDeviceResponse;
import com.cisco.cti.protocol.DeviceRemoveMediaConnectionRequest;
import com.cisco.cti.protocol.DeviceRemoveMediaConnectionResponse;
import com.cisco.cti.protocol.DeviceSetLampModeRequest;
import com.cisco.cti.protocol.DeviceSetLampModeResponse;
import com.cisco.cti.protocol.DeviceSetRTPForCallRequest;
import com.cisco.cti.protocol.DeviceSetRTPForCallResponse;
import com.cisco.cti.protocol.DeviceSnapshotCompletedEvent;
import com.cisco.cti.protocol.DeviceSnapshotEvent;
import com.cisco.cti.protocol.DeviceSoftKeyPressedEvent;
import com.cisco.cti.protocol.DeviceStateActiveEvent;
import com.cisco.cti.protocol.DeviceStateAlertingEvent;
import com.cisco.cti.protocol.DeviceStateHeldEvent;
import com.cisco.cti.protocol.DeviceStateIdleEvent;
import com.cisco.cti.protocol.DeviceUpdateMediaResourceRequest;
import com.cisco.cti.protocol.DeviceUpdateMediaResourceResponse;
import com.cisco.cti.protocol.DisplayChangedEvent;
import com.cisco.cti.protocol.FeatureButtonPressedEvent;
import com.cisco.cti.protocol.GetLineInfoCloseRequest;
import com.cisco.cti.protocol.GetLineInfoCloseResponse;
import com.cisco.cti.protocol.GetLineInfoFetchRequest;
import com.cisco.cti.protocol.GetLineInfoFetchResponse;
import com.cisco.cti.protocol.KeyPressedEvent;
import com.cisco.cti.protocol.LampModeChangedEvent;
import com.cisco.cti.protocol.LineInfo;
import com.cisco.cti.protocol.MediaCapability;
import com.cisco.cti.protocol.ReceptionKeyEvent;
import com.cisco.cti.protocol.Request;
import com.cisco.cti.protocol.RingModeChangedEvent;
import com.cisco.cti.protocol.StartReceptionEvent;
import com.cisco.cti.protocol.StartTransmissionEvent;
import com.cisco.cti.protocol.StopReceptionEvent;
import com.cisco.cti.protocol.StopTransmissionEvent;
import com.cisco.cti.protocol.TransmissionKeyEvent;
import com.cisco.cti.util.Endian;
import com.cisco.cti.util.PartitionDN;
import com.cisco.cti.util.ThrowableHandler;
import com.cisco.cti.util.VectorLight;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Package-private and final, so only code in this package creates it and nothing subclasses it.
 * Callers outside the package see it through the ICCNDevice interface.
 */
final class Device implements ICCNDevice {
	
	/**
	 * Carries every request, sequence number and provider-level notification of this device. It is
	 * also the source of the provider ID shown by toString.
	 */
	private final Provider provider;
	private final int deviceType;
	/**
	 * Decides which path ReOpen takes: when true and a registration has succeeded, ReOpen repeats
	 * RegisterDevice rather than Open.
	 */
	private final boolean allowsRegistration;
	private final String deviceName;

	/**
	 * Both values start at 0 (the lighter constructor also sets locale to 0). handleInService
	 * overwrites them with the values carried by each DeviceInServiceEvent.
	 */
	private int locale, supportedEncoding;
	private final String altScript;
	/**
	 * Set by a constructor, or by Open when the server answers with the matching restriction
	 * result. syncLines ORs it into every line's restriction, and canOpen returns false while it
	 * holds.
	 */
	private boolean restricted = false;
	/**
	 * Maps PartitionDN(name, partition) to Line, so two lines with the same name in different
	 * partitions are kept apart. Only syncLines adds or removes entries.
	 */
	private Hashtable lineMap = new Hashtable();
	/**
	 * Receives every callback. buildEventFilter reads it, so it must be set before Open,
	 * RegisterDevice or ChangeEventFilter. Only handleClosed and the syncLines callbacks check it
	 * for null; the other handlers call it directly.
	 */
	private ICCNDeviceEvents observer;

	/**
	 * One shared sentinel for "not open". isOpen compares by identity, so closing must assign this
	 * exact instance, and parseHandle returns it to signal that no handle could be read.
	 */
	private static final DeviceHandle NULL_HANDLE = new DeviceHandle();
	private DeviceHandle handle = NULL_HANDLE;

	/**
	 * Response classes resolved by name on first use through classForName and then reused by every
	 * Device. Each request method passes its class to awaitResponse together with the sequence
	 * number of the request.
	 */
	static Class getLineInfoResponseClass = null;
	static Class getLineInfoFetchResponseClass = null;
	static Class getLineInfoCloseResponseClass = null;
	static Class deviceOpenResponseClass = null;
	static Class deviceCloseResponseClass = null;
	static Class registerDeviceResponseClass = null;
	static Class changeRtpDefaultResponseClass = null;
	static Class changeEventFilterResponseClass = null;
	static Class displayStringResponseClass = null;
	static Class dataPassThroughResponseClass = null;
	static Class setLampModeResponseClass = null;
	static Class deviceSetRTPForCallResponseClass = null;
	static Class getSnapShotResponseClass = null;
	static Class allocateResponseClass = null;
	static Class deallocateResponseClass = null;
	static Class updateResponseClass = null;
	static Class existingMediaResponseClass = null;
	static Class removeMediaConnectionResponseClass = null;
	static Class getDeviceStateResponseClass = null;
	
	/**
	 * controlled and createdDynamically are only stored and returned here; no logic in this class
	 * reads them.
	 */
	private boolean controlled = false; 
	private boolean createdDynamically = false;
	private boolean existingMediaResource = false;
	/**
	 * openRequested is set by Open and cleared by Close and disableReOpen. reopenPending is set
	 * only after a successful RegisterDevice. ReOpen does nothing unless one of the two is true.
	 */
	private boolean openRequested = false, reopenPending = false;

	/**
	 * ipAddress, registerPort and the register* fields below hold the arguments of the last
	 * successful RegisterDevice so that ReOpen can send the same registration again.
	 */
	private String ipAddress;
	private  int registerPort;
	
	private CCNMediaCapability[] registerCapabilities;
	/**
	 * Stays -1 until a registration succeeds.
	 */
	private int registerMediaType = -1;
	private int registerFlags = 0;
	/**
	 * Remembered from the latest Open call and reused by ReOpen.
	 */
	private int openMode = 0;
	private int[] registerExtra=null;
	
	/*
	 * The call control mask
	 */
	private int ctiControl = 1;

	/**
	 * Set only by the full constructor; the lighter constructor leaves it at its default of 0.
	 */
	private int protocol;

	/*
	 * ID of the provider that opened this device; used in toString.
	 */
	private final String providerID;  

	/**
	 * Replaced by each fetchLines call and filled only with entries that have a non-empty name.
	 * syncLines reads it as the server's current list.
	 */
	private VectorLight lineInfos; // LineInfo objects for each line on this
									// device

	Device(Provider provider, String deviceName, int deviceType, boolean allowsRegistration, int openMode, int locale,
			boolean restricted,int protocol,String altScript) throws CCNException {
		this.provider = provider;
		this.providerID = provider.getProviderID(); // used in toString
		this.deviceName = deviceName;
		this.deviceType = deviceType;
		this.allowsRegistration = allowsRegistration;
		this.openMode=openMode;
		this.locale=locale;
		// The encoding stays 0 until the first in-service event reports one.
		this.supportedEncoding=0;
		this.restricted=restricted;
		this.protocol=protocol;
		this.altScript=altScript;
		// Fetches lines with callbacks off, so no observer is told about these lines. A failure of
		// the first request or a timeout propagates and aborts construction; any other fetch
		// failure leaves the map empty.
		initLines();
	}

	/**
	 * Lighter constructor: it fetches no lines, so lineMap stays empty until refreshLines runs.
	 * Locale, openMode and protocol keep 0, and altScript is null.
	 */
	Device(Provider provider, String deviceName, int deviceType, boolean allowsRegistration, boolean restricted)
			throws CCNException {
		this.provider = provider;
		this.providerID = provider.getProviderID(); // used in toString
		this.deviceName = deviceName;
		this.deviceType = deviceType;
		this.allowsRegistration = allowsRegistration;
		this.locale=0;
		this.restricted=restricted;
		this.supportedEncoding=0;
		this.protocol=this.protocol;
		this.altScript=null;
		
	}
	
	final void setCreatedDynamically(boolean createdDynamically){
		this.createdDynamically = createdDynamically;
	}
	
	public final boolean isCreatedDynamically(){
		return this.createdDynamically;
	}
	
	final void setControlled(boolean controlled){
		this.controlled = controlled;
	}
	
	public final boolean isControlled(){
		return controlled;
	}
	
	final void setRestricted(boolean value)
	{
		this.restricted=value;
	}
	
	public final boolean isRestricted()
	{
		return this.restricted;
	}
	
	/**
	 * Returns false when the device is restricted or when ctiControl equals 2. Open sets each of
	 * these when the server rejects it with the corresponding result, so for example a rejection
	 * that sets ctiControl to 2 makes every later canOpen false.
	 */
	public final boolean canOpen(){
		return (!isRestricted() && (2!=ctiControl));
	}
	
	/**
	 * The value 2 is the one the code treats specially: canOpen, syncLines and Open all test for
	 * it.
	 */
	public final int getCtiControl(){
		return this.ctiControl;
	}
	
	public final int getProtocol(){
		return this.protocol;
	}
	
	public final void setCtiControl(int value){
		this.ctiControl = value;
	}

	public final void setObserver(ICCNDeviceEvents observer) {
		this.observer = observer;
	}

	/**
	 * Output has the form "(providerID) name" followed by the handle's own string form. It
	 * prefixes every trace message written here.
	 */
	public final String toString() {
		return ("(" + providerID + ") ") + deviceName + handle;
	}

	final DeviceHandle getHandle() {
		return handle;
	}

	public final String getName() {
		return deviceName;
	}

	public final int getType() {
		return deviceType;
	}
	
	public final int getLocale() {
		return locale;
	}

	public final int getsupportedEncoding() {
		return supportedEncoding;
	}
		
	public final String getAltScript() {
		return altScript;
	}

	/**
	 * Open and RegisterDevice are the only places that assign a different handle, and closeDevice
	 * is the only place that restores the sentinel.
	 */
	public final boolean isOpen() {
		return handle != NULL_HANDLE;
	}

	public final boolean getAllowsRegistration() {
		return allowsRegistration;
	}

	/**
	 * Returns the sequence number that awaitResponse then uses to pick up the matching reply.
	 */
	private final int sendRequest(Request rq) throws CCNException {
		return provider.sendRequest(rq);
	}

	/**
	 * The expected class goes along with the sequence number; every caller in this class casts the
	 * result to that same class.
	 */
	private final Object awaitResponse(int seq, Class claz) throws CCNException {
		return provider.awaitResponse(seq, claz);
	}

	/**
	 * Same fetch as at construction, but with callbacks on, so the observer hears about added and
	 * removed lines and the provider hears about changed restrictions.
	 */
	final void refreshLines() throws CCNException {
		if (provider.traceModule.ctiImplDebugTraceEnabled())
			provider.traceModule.ctiDebugTrace(this + " updating lines");
		fetchLines(true);
			
	}

	private void initLines() throws CCNException {
		fetchLines(false);
	}

	/**
	 * Enumeration protocol: one request yields an enumeration handle, repeated fetches of up to 10
	 * entries follow while the server sets "more", and a final request closes the handle. For
	 * example, if the first fetch returns 10 entries with more=true and the second returns 4 with
	 * more=false, the loop runs twice and 14 entries are considered.
	 */
	private void fetchLines(boolean callbacks) throws CCNException {
		// refetch the line infos of this device, then sync the line map with them

		boolean caughtException = false;
		// The vector is replaced before any request, so after a failed fetch it holds only the
		// entries gathered before the failure. syncLines is skipped in that case, so lineMap is
		// left as it was.
		lineInfos = new VectorLight();
		// This request sits outside the try block, so if it fails no close request is sent,
		// because there is no enumeration handle to close.
		DeviceGetLineInfoResponse response = (DeviceGetLineInfoResponse) awaitResponse(sendRequest(new DeviceGetLineInfoRequest(
				provider.nextSequenceNumber(), deviceName)),
				getLineInfoResponseClass != null ? getLineInfoResponseClass
						: (getLineInfoResponseClass = Device
								.classForName("com.cisco.cti.protocol.DeviceGetLineInfoResponse")));
		try {
			boolean gotMore = true;
			while (gotMore) {
				GetLineInfoFetchResponse theOne = (GetLineInfoFetchResponse) awaitResponse(sendRequest(new GetLineInfoFetchRequest(
						provider.nextSequenceNumber(), response.enumerationHandle, 10)),
						getLineInfoFetchResponseClass != null ? getLineInfoFetchResponseClass
								: (getLineInfoFetchResponseClass = Device
										.classForName("com.cisco.cti.protocol.GetLineInfoFetchResponse")));
				// Reading "more" before the entries means that a batch with no entries and
				// more=true simply triggers another fetch.
				gotMore = theOne.more;
				LineInfo[] infos = theOne.info;
				if (infos != null)
					for (int i = 0; i < infos.length; i++) {
						// Entries with a null or empty name are dropped and never become Line
						// objects.
						if (infos[i].name != null && infos[i].name.length() != 0)
							lineInfos.addElement(infos[i]);
					}
			}
		} catch (CCNException ex) {
			caughtException = true;
			if (ex instanceof TimeoutException) {
				throw ex;
			}
		} finally {
			// Sent on every path once the enumeration handle exists, including after failures. If
			// this request itself throws, its exception replaces any timeout being rethrown.
			GetLineInfoCloseResponse lastResponse = (GetLineInfoCloseResponse) awaitResponse(sendRequest(new GetLineInfoCloseRequest(
					provider.nextSequenceNumber(), response.enumerationHandle)),
					getLineInfoCloseResponseClass != null ? getLineInfoCloseResponseClass
							: (getLineInfoCloseResponseClass = Device
									.classForName("com.cisco.cti.protocol.GetLineInfoCloseResponse")));
			// The map is reconciled only after a complete fetch, so a partial list never removes
			// lines that the server still has.
			if (!caughtException)
				syncLines(callbacks);
		}
	}

	/**
	 * Three-way diff of lineMap against lineInfos. Example: the map holds A and B, and the server
	 * returns B (restriction changed) and C. A is removed, C is created, and B is updated.
	 * Removals are applied first, then creations, then updates.
	 */
	private void syncLines(boolean callbacks) {
		Hashtable linesToRemove = new Hashtable();
		VectorLight linesToCreate = new VectorLight();
		VectorLight linesToUpdate = new VectorLight();
		int current = 0;

		int previous = lineMap.size();
		current = lineInfos.size();

		// Works on a copy: every key the server still reports is removed from the copy, so what
		// remains afterwards is exactly the set of lines the server no longer has.
		Hashtable temp = (Hashtable) lineMap.clone();

		Enumeration e = lineInfos.elements();
		while (e.hasMoreElements()) {
			LineInfo theOne = (LineInfo) e.nextElement();

			String name = theOne.name;
			String partition=theOne.partition;
			PartitionDN key = new PartitionDN(name,partition);
			Line line = (Line) temp.get(key);
			if (line == null)
				linesToCreate.addElement(theOne);
			else {
				// A line is updated only when its effective restriction differs from the one
				// stored on the Line. The effective restriction is the line's own flag ORed with
				// the device's restricted flag.
				if (((theOne.isRestricted) || (isRestricted())) != line.isRestricted())
					linesToUpdate.addElement(theOne);
				temp.remove(key);
			}
		}

		int removed = temp.size();
		if (removed > 0) {
			Enumeration ee = temp.elements();
			while (ee.hasMoreElements()) {
				Line ll = (Line) ee.nextElement();
				PartitionDN key=new PartitionDN(ll.getName(),ll.getPartition());
				lineMap.remove(key);
				// The handle is reset before LineRemoved fires, so the observer receives a line
				// that is already detached from the server.
				ll.resetHandle();
				if (callbacks)
					if (observer != null)
						observer.LineRemoved(this, ll);
				
			}
			temp.clear();
			temp = null;

		}

		int created = linesToCreate.size();
		if (created > 0) {
			Enumeration ew = (Enumeration) linesToCreate.elements();
			while (ew.hasMoreElements()) {
				LineInfo lineinfo = (LineInfo) ew.nextElement();
				String name = lineinfo.name;
				String partition = lineinfo.partition;
				PartitionDN key = new PartitionDN(name,partition);
				// New lines are built from the fetched LineInfo. LineAdded fires only when
				// callbacks are on, so lines created at construction are reported to no one.
				Line newLine = new Line(provider, this, lineinfo);
				lineMap.put(key, newLine);
				if (callbacks)
					if (observer != null)
						observer.LineAdded(this, newLine);
			}

		}

		if (linesToUpdate.size() > 0) {
			Enumeration ea = linesToUpdate.elements();
			while (ea.hasMoreElements()) {
				LineInfo lineinfo = (LineInfo) ea.nextElement();
				String name = lineinfo.name;
				PartitionDN key = new PartitionDN(name,lineinfo.partition);
				Line line = (Line)lineMap.get(key);
				int hr=0;
				// The stored restriction also includes ctiControl == 2. A device that has been
				// made uncontrollable therefore restricts every updated line, even when neither
				// restricted flag is set.
				line.setIsRestricted((lineinfo.isRestricted) || (isRestricted() || (getCtiControl()==2)));
				if (callbacks)
				{
					// The result code reported matches the code that Open reacts to. By default it
					// is the code that makes Open set restricted. When only ctiControl == 2 is the
					// cause and the device itself is not restricted, it is the code that makes
					// Open set ctiControl to 2.
					if (line.isRestricted())
					{
						hr=-1932787546;
						if ((getCtiControl() == 2) && (!isRestricted())) 
							hr = -1932787688;
						// The line's disableReOpen is called before the provider is notified that
						// the line is restricted.
						line.disableReOpen();
						provider.notifyLineRestricted(this, line, hr);
					}
					else provider.notifyLineActivated(this, line);
				}
			}

		}

		// previous and current are counted before any change is made. Updated lines are not
		// counted in this trace.
		if (callbacks && provider.traceModule.ctiImplDebugTraceEnabled()) {
			StringBuffer buffer = new StringBuffer();
			buffer.append(toString()).append(" refreshing lines:");
			buffer.append(" previous=").append(previous);
			buffer.append(" current=").append(current);
			buffer.append(" created=").append(created);
			buffer.append(" removed=").append(removed);
			provider.traceModule.ctiDebugTrace(buffer.toString());
		}

	}

	// Parses a "={callManagerID,deviceID}" device handle out of an error
	// message; returns NULL_HANDLE if there is none.

	private static DeviceHandle parseHandle(String s) {
		// Example: for a message containing "={3,1234}", temp is "3,1234", first is "3" and second
		// is "1234", which gives DeviceHandle(3, 1234). If any piece is missing, the null string
		// makes parseInt throw, and the catch turns that into NULL_HANDLE.
		try {
			String temp = extractBetween(s, "={", "}");
			String first = extractBetween(temp, "", ",");
			String second = extractBetween(temp, ",", "");
			int cm = Integer.parseInt(first);
			int did = Integer.parseInt(second);
			return new DeviceHandle(cm, did);
		} catch (Exception e) {
		}
		return NULL_HANDLE;
	}

	// Returns the text between the first "preMarker" and the first "postMarker"
	// in "str". An empty marker stands for the beginning or end of the string.
	// Returns null if a marker is missing or nothing lies between them.
	//
	private static final String extractBetween(String str, String preMarker, String postMarker) {
		// A null or empty input string, or a null marker, yields null rather than throwing.
		// parseHandle relies on this to chain calls safely.
		if ((str == null) || (str.length() == 0) || (preMarker == null) || (postMarker == null))
			return null;

		int len = str.length();
		// Example: ("3,1234", "", ",") gives first=0, last=1 and start=0, which returns "3".
		// ("3,1234", ",", "") gives first=1, last=6 and start=2, which returns "1234".
		int first = (preMarker.length() == 0) ? 0 : str.indexOf(preMarker);
		// The post marker is searched from the start of the string, not after the pre marker. If
		// it occurs first, for instance "a}b={1,2}", then start is not less than last and the
		// result is null.
		int last = (postMarker.length() == 0) ? len : str.indexOf(postMarker);
		int start = first + preMarker.length();

		if ((first == -1) || (last == -1) || (start >= last))
			return null;
		String res=str.substring(start, last);
		if ((res == null) || (res.length() == 0))
			return null;
		return res;
	}

	/**
	 * Locks the device and then the provider's device map, and checks isOpen again under the map
	 * lock so that concurrent opens send only one request. observer, openMode and openRequested
	 * are recorded before the request, so ReOpen can retry even after this call fails.
	 */
	public final synchronized void Open(ICCNDeviceEvents observer, int openMode) throws CCNException {
		if (!isOpen()) {
			this.observer = observer;
			
			this.openMode = openMode;
			
			openRequested = true;
			
			synchronized (this.provider.getDeviceMap()) {
				if (!this.isOpen()) {
					try {
						DeviceOpenResponse response = (DeviceOpenResponse) awaitResponse(sendRequest(new DeviceOpenRequest(
								provider.nextSequenceNumber(), this.deviceName, buildEventFilter(), openMode)),
								deviceOpenResponseClass != null ? deviceOpenResponseClass
										: (deviceOpenResponseClass = classForName("com.cisco.cti.protocol.DeviceOpenResponse")));

						// The handle comes from the response's call manager and device IDs. The
						// provider's unregisterDevice is then called with this device.
						handle = new DeviceHandle(response.callManagerID, response.deviceID);
						provider.unregisterDevice(this);
					} catch (CCNException e) {
						// Each restriction result updates the matching flag and notifies the
						// provider only when the flag actually changes, so a repeated rejection
						// produces one notification.
						if (e.getHResult() == -1932787546) {
							if (!this.isRestricted()) {
								this.setRestricted(true);
								provider.sendDeviceRestricted(this, -1932787546);
							}
						} else if ((e.getHResult() == -1932787688) && 2 != getCtiControl()) {
							setCtiControl(2);
							provider.sendDeviceRestricted(this, -1932787688);
						}

						// Only these two results lead to a retry. Every other failure, including
						// the restriction results just handled, is rethrown to the caller.
						if (e.getHResult() != -1932787693
								&& e.getHResult() != -1932787552)
							throw e;
						// the error message names the handle of the device that is still open
						DeviceHandle temp = parseHandle(e.getMessage());
						// If no handle can be parsed from the message, nothing can be closed, so
						// the original failure is rethrown.
						if (temp == NULL_HANDLE)
							throw e;
						DeviceCloseResponse closeResponse = (DeviceCloseResponse) awaitResponse(sendRequest(new DeviceCloseRequest(
								provider.nextSequenceNumber(), temp.deviceID, temp.callManagerID)),
								deviceCloseResponseClass != null ? deviceCloseResponseClass
										: (deviceCloseResponseClass = classForName("com.cisco.cti.protocol.DeviceCloseResponse")));
						// The retry runs the whole of Open again with the same observer and mode,
						// and the close just sent has freed the old instance. A further failure on
						// the retry goes through the same checks.
						Open(observer, openMode);
					}
				}
			}
		} else provider.traceModule.ctiImplDebugTrace(
				this + " Device is already Opened, could not Open it again");

	}

	/**
	 * With both flags cleared, ReOpen only writes a trace and returns until Open or RegisterDevice
	 * succeeds again.
	 */
	public final void disableReOpen() {
		openRequested = false;
		reopenPending = false;
		provider.traceModule.ctiImplDebugTrace(this + "DisableReOpen ()");
	}

	/**
	 * Prefers repeating the registration when the device allows registration and one has
	 * succeeded; otherwise it repeats Open if one was requested. After the device step, including
	 * the case where the device is already open, it calls ReOpen on every line and traces each
	 * line failure without rethrowing it.
	 */
	public final void ReOpen() throws CCNException {
		if (openRequested || reopenPending) {
			if (!this.isOpen()) {
				if (allowsRegistration && reopenPending) {
					try {
						RegisterDevice(observer, ipAddress, registerPort, registerCapabilities, registerMediaType,
								registerFlags, registerExtra);
					} catch (CCNException e) {
						// A failed re-registration is not thrown. It is reported as DeviceClosed,
						// with the result code translated by mapFailureToCloseReason; an unlisted
						// code gives reason 0.
						observer.DeviceClosed(this, mapFailureToCloseReason(e.getHResult()));
					}
				} else if (openRequested) {
					// Unlike the registration path, a failure of Open propagates, and the line
					// reopen loop is then skipped.
					Open(observer, openMode);
				}
			} else
				provider.traceModule.ctiImplDebugTrace(this + " Device is already Opened, could not reOpen it again");
		} else {
			provider.traceModule.ctiImplDebugTrace(this
					+ " Device is not Opened previously, not attempting to open ");
			return;
		}
		for (Enumeration e = lineMap.elements(); e.hasMoreElements();) {
			Line line = (Line) e.nextElement();

			try {
				if (provider.traceModule.ctiImplDebugTraceEnabled())
					provider.traceModule.ctiDebugTrace(this + " reopening line " + line);
				line.ReOpen();
			} catch (CCNException ex) {
				if (provider.traceModule.ctiImplDebugTraceEnabled())
					provider.traceModule.ctiDebugTrace(this + " failure while reopening line " + line);
			}
		}
	}

	/**
	 * Registers the device with media parameters when it is not already open. If it is already
	 * open, it returns without any request or trace. Retries on the same two results as Open, but
	 * it has no restriction handling.
	 */
	public final synchronized void RegisterDevice(ICCNDeviceEvents observer, String ipAddress, int portNumber,
			CCNMediaCapability[] mediaCapabilities, int mediaControlProtocolType, int mediaRegistrationType, int[] extra)
			throws CCNException {
		if (!isOpen()) {
			int ipAddr = 0;
			// Only protocol type 1 resolves the address. Other types send 0 as the address.
			if (mediaControlProtocolType == 1) {
				byte[] addrbits = null;

				try {
					InetAddress addr = InetAddress.getByName(ipAddress);
					addrbits = addr.getAddress();
				} catch (Throwable e) {
					ThrowableHandler.check("" + this, e, provider.traceModule.ctiImplDebug);
					// A lookup failure is first passed to ThrowableHandler.check and then surfaces
					// as a CCNException with result 0.
					throw new CCNException(0, e.toString());
				}
				// The address bytes are packed into an int with the same Endian conversion that
				// ChangeRTPDefaults and SetRTPParams use.
				ipAddr = Endian.fromSwappedArray(addrbits, 0);
			}
			this.observer = observer;

			MediaCapability[] caps = null;
			// Each capability is copied into the protocol's MediaCapability form. A null array is
			// sent as null.
			if (mediaCapabilities != null) {
				caps = new MediaCapability[mediaCapabilities.length];
				for (int i = 0; i < mediaCapabilities.length; i++)
					caps[i] = new MediaCapability(mediaCapabilities[i].getPayloadType(), mediaCapabilities[i]
							.getMaxFramesPerPacket(), mediaCapabilities[i].getBitRate());
			}
			synchronized (this.provider.getDeviceMap()) {
				if (!this.isOpen()) {
					try {
						DeviceRegisterDeviceResponse response = (DeviceRegisterDeviceResponse) awaitResponse(sendRequest(new DeviceRegisterDeviceRequest(
								provider.nextSequenceNumber(), this.deviceName, ipAddr, portNumber, 0, caps,
								buildEventFilter(), mediaControlProtocolType, mediaRegistrationType, extra)),
								registerDeviceResponseClass != null ? registerDeviceResponseClass
										: (registerDeviceResponseClass = classForName("com.cisco.cti.protocol.DeviceRegisterDeviceResponse")));

						// Stored only after the server accepts the registration, so ReOpen never
						// replays a registration that failed.
						this.ipAddress = ipAddress;
						this.registerPort = portNumber;
						// The caller's array reference is kept, not copied, so later changes to
						// that array alter what ReOpen sends.
						this.registerCapabilities = mediaCapabilities;
						this.registerFlags = mediaRegistrationType;
						this.registerMediaType = mediaControlProtocolType;
						this.reopenPending = true;
						this.registerExtra=extra;
						handle = new DeviceHandle(response.callManagerID, response.deviceID);

						provider.unregisterDevice(this);
					} catch (CCNException e) {
						if (e.getHResult() != -1932787693
								&& e.getHResult() != -1932787552)
							throw e;
						DeviceHandle temp = parseHandle(e.getMessage());
						if (temp == NULL_HANDLE)
							throw e;
						DeviceCloseResponse closeResponse = (DeviceCloseResponse) awaitResponse(sendRequest(new DeviceCloseRequest(
								provider.nextSequenceNumber(), temp.deviceID, temp.callManagerID)),
								deviceCloseResponseClass != null ? deviceCloseResponseClass
										: (deviceCloseResponseClass = classForName("com.cisco.cti.protocol.DeviceCloseResponse")));
						// Recurses with the original arguments after closing the instance named in
						// the error message, so the parameters are recorded only by the attempt
						// that succeeds.
						RegisterDevice(observer, ipAddress, portNumber, mediaCapabilities, mediaControlProtocolType,
								mediaRegistrationType, extra);
					}

				}
			}
		}
	}

	/**
	 * The response carries nothing that is used; success means only that no exception was thrown.
	 * The byte address is packed with Endian.fromSwappedArray.
	 */
	public final void ChangeRTPDefaults(byte[] ipAddr, int portNumber) throws CCNException {
		DeviceChangeRTPDefaultResponse response = (DeviceChangeRTPDefaultResponse) awaitResponse(sendRequest(new DeviceChangeRTPDefaultRequest(
				provider.nextSequenceNumber(), handle.deviceID, handle.callManagerID, Endian.fromSwappedArray(ipAddr, 0),
				portNumber)),
				changeRtpDefaultResponseClass != null ? changeRtpDefaultResponseClass
						: (changeRtpDefaultResponseClass = classForName("com.cisco.cti.protocol.DeviceChangeRTPDefaultResponse")));
	}

	/**
	 * Reopen intent is cleared first, so even a failed close leaves ReOpen with nothing to do. If
	 * the device is not open, only the flags change.
	 */
	public final synchronized void Close() throws CCNException {
		openRequested = false;
		reopenPending = false;

		if (handle != NULL_HANDLE) {
			try {
				DeviceCloseResponse closeResponse = (DeviceCloseResponse) awaitResponse(sendRequest(new DeviceCloseRequest(
						provider.nextSequenceNumber(), handle.deviceID, handle.callManagerID)),
						deviceCloseResponseClass != null ? deviceCloseResponseClass
								: (deviceCloseResponseClass = classForName("com.cisco.cti.protocol.DeviceCloseResponse")));
			} finally {
				// Local cleanup runs even when the close request throws. The exception still
				// reaches the caller after the cleanup.
				finishClose();
			}
		}
	}

	private final void finishClose() {
		closeDevice(0);
	}

	/**
	 * Also reached from dispatchEvent with the server's reason for a DeviceClosedEvent. The
	 * unlocked check avoids taking the lock when the device is already closed, and the check under
	 * the lock lets only one caller clear the handle and notify.
	 */
	final void closeDevice(int reason) {
		if (handle != NULL_HANDLE) {
			synchronized (this) {
				if (handle == NULL_HANDLE)
					return;
				handle = NULL_HANDLE;
				for (Enumeration e = EnumerateLines(); e.hasMoreElements();) {
					Line line = (Line) e.nextElement();
					line.getHandle();
					// Every line is closed with the same reason as the device.
					line.closeLine(reason);
				}
				provider.removeDeviceFromMap(this, reason);
			}
			// The observer is called after the lock is released, so its callback does not run
			// while holding the device monitor.
			handleClosed(reason);
		}
	}

	/**
	 * Returns an enumeration over the live map rather than a copy.
	 */
	public final Enumeration EnumerateLines() {
		return lineMap.elements();
	}

	/**
	 * The first line of that name in any partition, or null. (lineMap is keyed by PartitionDN, so
	 * a name alone is looked up line by line.)
	 */
	public final ICCNLine GetLine(String name) {
		for (Enumeration e = lineMap.elements(); e.hasMoreElements();) {
			Line line = (Line) e.nextElement();
			if (line.getName().equals(name))
				return line;
		}
		return null;
	}

	/**
	 * Exact lookup on the name and partition pair; returns null when there is no such line.
	 */
	public final ICCNLine GetLine(String name, String partition) {
		PartitionDN pkey = new PartitionDN(name, partition);
		return (Line) lineMap.get(pkey);
	}

	public final ICCNProvider getProvider() {
		return provider;
	}

	/**
	 * Snapshots the observer's enable flags into a filter. Changes to those answers reach the
	 * server only through ChangeEventFilter, Open or RegisterDevice.
	 */
	private final DeviceEventFilter buildEventFilter() {
		DeviceEventFilter filters = new DeviceEventFilter();
		filters.deviceModeChanged = observer.getDeviceModeChangedEnabled();
		filters.displayChanged = observer.getDisplayChangedEnabled();
		filters.featureButtonPressed = observer.getFeatureButtonPressedEnabled();
		filters.keyPressed = observer.getKeyPressedEnabled();
		filters.lampModeChanged = observer.getLampModeChangedEnabled();
		filters.ringModeChanged = observer.getRingModeChangedEnabled();
		filters.startReception = observer.getStartReceptionEnabled();
		filters.startTransmission = observer.getStartTransmissionEnabled();
		filters.stopReception = observer.getStopReceptionEnabled();
		filters.stopTransmission = observer.getStopTransmissionEnabled();
		filters.softKeyPressed = observer.getDeviceSoftKeyPressedEnabled();
		filters.openLogicalChannel = observer.getOpenLogicalChannelEnabled();
		filters.deviceData = observer.getDeviceDataEnabled();
		filters.deviceActiveState = observer.getDeviceStateActiveEventFilter();
		filters.deviceHoldState = observer.getDeviceStateHeldEventFilter();
		filters.deviceAlertingState = observer.getDeviceStateAlertingEventFilter();
		filters.deviceIdleState = observer.getDeviceStateIdleEventFilter();
		filters.mediaResourceAllocated = observer.getMediaResourceAllocatedEnabled();
		filters.mediaResourceDeallocated = observer.getMediaResourceDeallocatedEnabled();
		filters.mediaResourceExisting = observer.getExistingMediaResourceEnabled();
		filters.mediaResourceUpdated = observer.getMediaResourceUpdatedEnabled();
		filters.mediaConnectionAdded = observer.getMediaConnectionAddedEnabled();
		filters.mediaConnectionRemoved = observer.getMediaConnectionRemovedEnabled();
		filters.existingMediaResourcesCompleted = observer.getExistingMediaResourceCompletedEnabled();
		filters.receptionKey = observer.getReceptionKeyEnabled();
		filters.transmissionKey = observer.getTransmissionKeyEnabled();
		filters.snapshot = observer.getSnapshotEnabled();
		return filters;
	}

	/**
	 * Re-reads the observer's flags and sends them under the current handle.
	 */
	public final void ChangeEventFilter() throws CCNException {
		DeviceChangeEventFilterResponse response = (DeviceChangeEventFilterResponse) awaitResponse(sendRequest(new DeviceChangeEventFilterRequest(
				provider.nextSequenceNumber(), handle.deviceID, handle.callManagerID, buildEventFilter())),
				changeEventFilterResponseClass != null ? changeEventFilterResponseClass
						: (changeEventFilterResponseClass = classForName("com.cisco.cti.protocol.DeviceChangeEventFilterResponse")));
	}

	/**
	 * The same string is sent in both text fields of the request.
	 */
	public final void DisplayString(String newUTF8String, int resourceID) throws CCNException {
		String newLatin1String = newUTF8String;
		DeviceDisplayStringResponse response = (DeviceDisplayStringResponse) awaitResponse(sendRequest(new DeviceDisplayStringRequest(
				provider.nextSequenceNumber(), handle.deviceID, handle.callManagerID, newUTF8String, resourceID,
				newLatin1String)),
				displayStringResponseClass != null ? displayStringResponseClass
						: (displayStringResponseClass = classForName("com.cisco.cti.protocol.DeviceDisplayStringResponse")));
	}

	/**
	 * Returns the data object from the server's response.
	 */
	public final byte[] SendDeviceDataObject(byte[] objectData, int resourceID) throws CCNException {
		DeviceDataPassThroughResponse response = (DeviceDataPassThroughResponse) awaitResponse(sendRequest(new DeviceDataPassThroughRequest(
				provider.nextSequenceNumber(), handle.deviceID, handle.callManagerID, objectData, resourceID)),
				dataPassThroughResponseClass != null ? dataPassThroughResponseClass
						: (dataPassThroughResponseClass = classForName("com.cisco.cti.protocol.DeviceDataPassThroughResponse")));
		return response.deviceDataObj;
	}

	public final void SetLampMode(int lampMode, int speedInMilliseconds, int button) throws CCNException {
		DeviceSetLampModeResponse response = (DeviceSetLampModeResponse) awaitResponse(sendRequest(new DeviceSetLampModeRequest(
				provider.nextSequenceNumber(), handle.deviceID, handle.callManagerID, lampMode, speedInMilliseconds,
				button)), setLampModeResponseClass != null ? setLampModeResponseClass : (setLampModeResponseClass = classForName("com.cisco.cti.protocol.DeviceSetLampModeResponse")));
	}

	/**
	 * The call is identified by the CCNCallID's call manager and leg IDs. The media address is
	 * packed like the one in ChangeRTPDefaults.
	 */
	public final void SetRTPParams(CCNCallID cid, byte[] ipAddress, int portNumber) throws CCNException {
		DeviceSetRTPForCallResponse response = (DeviceSetRTPForCallResponse) awaitResponse(sendRequest(new DeviceSetRTPForCallRequest(
				provider.nextSequenceNumber(), handle.deviceID, handle.callManagerID, cid.callManagerID, cid.callLegID,
				Endian.fromSwappedArray(ipAddress, 0), portNumber)),
				deviceSetRTPForCallResponseClass != null ? deviceSetRTPForCallResponseClass : (deviceSetRTPForCallResponseClass = classForName("com.cisco.cti.protocol.DeviceSetRTPForCallResponse")));
	}

	/**
	 * The response is discarded. Snapshot content reaches the observer through handleSnapshot and
	 * handleSnapshotCompleted when those events arrive.
	 */
	public final void createSnapshot() throws CCNException {
		DeviceGetSnapShotResponse response = (DeviceGetSnapShotResponse) awaitResponse(sendRequest(new DeviceGetSnapShotRequest(
				provider.nextSequenceNumber(), handle.deviceID, handle.callManagerID)),
				getSnapShotResponseClass != null ? getSnapShotResponseClass : (getSnapShotResponseClass = classForName("com.cisco.cti.protocol.DeviceGetSnapShotResponse")));
	}

	public final MediaResourceInfo AllocateMediaResource(int blockSize, String friendlyName, int resourceType,
			byte[] ipAddress, byte[] objectData) throws CCNException {
		DeviceAllocateMediaResourceResponse response = (DeviceAllocateMediaResourceResponse) awaitResponse(sendRequest(new DeviceAllocateMediaResourceRequest(
				provider.nextSequenceNumber(), handle.deviceID, handle.callManagerID, blockSize, friendlyName,
				resourceType, ipAddress, objectData)),
				allocateResponseClass != null ? allocateResponseClass : (allocateResponseClass = classForName("com.cisco.cti.protocol.DeviceAllocateMediaResourceResponse")));
		// Wraps the server-assigned resource ID and the returned data into one result object.
		return new MediaResourceInfo(response.mediaResourceId, response.deviceDataObj);
	}

	public final void DeallocateMediaResource(int mediaResourceId) throws CCNException {
		DeviceDeallocateMediaResourceResponse response = (DeviceDeallocateMediaResourceResponse) awaitResponse(sendRequest(new DeviceDeallocateMediaResourceRequest(
				provider.nextSequenceNumber(), handle.deviceID, handle.callManagerID, mediaResourceId)),
				deallocateResponseClass != null ? deallocateResponseClass : (deallocateResponseClass = classForName("com.cisco.cti.protocol.DeviceDeallocateMediaResourceResponse")));
	}

	public final byte[] UpdateMediaResource(int mediaResourceId, int updateResourceMask, byte[] addNumberOfStream,
			byte[] addInformationArray) throws CCNException {
		DeviceUpdateMediaResourceResponse response = (DeviceUpdateMediaResourceResponse) awaitResponse(sendRequest(new DeviceUpdateMediaResourceRequest(
				provider.nextSequenceNumber(), handle.deviceID, handle.callManagerID, mediaResourceId,
				updateResourceMask, addNumberOfStream, addInformationArray)),
				updateResponseClass != null ? updateResponseClass : (updateResponseClass = classForName("com.cisco.cti.protocol.DeviceUpdateMediaResourceResponse")));
		return response.deviceDataObj;
	}

	public final void ExistingMediaResource(boolean allRequest, int mediaResourceId) throws CCNException {
		DeviceExistingMediaResourceResponse response = (DeviceExistingMediaResourceResponse) awaitResponse(sendRequest(new DeviceExistingMediaResourceRequest(
				provider.nextSequenceNumber(), handle.deviceID, handle.callManagerID, allRequest, mediaResourceId)),
				existingMediaResponseClass != null ? existingMediaResponseClass : (existingMediaResponseClass = classForName("com.cisco.cti.protocol.DeviceExistingMediaResourceResponse")));
	}

	public final void RemoveMediaConnection(int mediaResourceId, int connectionCi) throws CCNException {
		DeviceRemoveMediaConnectionResponse response = (DeviceRemoveMediaConnectionResponse) awaitResponse(sendRequest(new DeviceRemoveMediaConnectionRequest(
				provider.nextSequenceNumber(), handle.deviceID, handle.callManagerID, mediaResourceId, connectionCi)),
				removeMediaConnectionResponseClass != null ? removeMediaConnectionResponseClass : (removeMediaConnectionResponseClass = classForName("com.cisco.cti.protocol.DeviceRemoveMediaConnectionResponse")));
	}

	/**
	 * Returns the raw state value from the response without mapping it.
	 */
	public final int getDeviceState() throws CCNException {
		DeviceGetDeviceStateResponse response = (DeviceGetDeviceStateResponse) awaitResponse(sendRequest(new DeviceGetDeviceStateRequest(
				provider.nextSequenceNumber(), handle.deviceID, handle.callManagerID)),
				getDeviceStateResponseClass != null ? getDeviceStateResponseClass : (getDeviceStateResponseClass = classForName("com.cisco.cti.protocol.DeviceGetDeviceStateResponse")));
		return response.deviceState;
	}

	final void notifyLineAdded(Line line) {
		this.provider.unregisterLine(line);
	}

	final void notifyLineRemoved(Line line) {
		this.provider.removeLine(line);
	}

	/**
	 * An instanceof chain: the first matching branch handles the event, and event types that are
	 * not listed are ignored. Media and key events look up their call by scanning the lines, and
	 * pass null when no line knows the call.
	 */
	final void dispatchEvent(DeviceEvent event) {
		if (event instanceof StartReceptionEvent) {
			StartReceptionEvent sre = (StartReceptionEvent) event;
			StringBuffer buffer = new StringBuffer();
			byte[] ipAddr = new byte[4];
			// The int address is unpacked into 4 bytes and printed in dotted form. Each byte is
			// masked with 0xFF so that it prints unsigned; for example, byte -64 prints as 192.
			Endian.toSwappedArray(sre.ipAddr, ipAddr, 0);
			int i = 0;
			buffer.append(ipAddr[i++] & 0xFF);
			buffer.append('.');
			buffer.append(ipAddr[i++] & 0xFF);
			buffer.append('.');
			buffer.append(ipAddr[i++] & 0xFF);
			buffer.append('.');
			buffer.append(ipAddr[i++] & 0xFF);
			Call call = null;
			if (lineMap.size() != 0) {
				// The first line that returns a call stops the scan. Hashtable order is not
				// defined, so if several lines know the same call, any one of them may supply it.
				for (Enumeration e = lineMap.elements(); e.hasMoreElements();) {
					Line line = (Line) e.nextElement();
					call = line.getLineCall(sre.callCallManagerID, sre.callLegID);
					if (call != null)
						break;

				}
			}
			handleStartReception(sre, buffer.toString(), sre.rtpPortNumber, sre.milliSecondPacketSize,
					sre.compressionType, sre.useEchoCancellation, sre.bitRate, call, sre.mediaDeviceName,
					sre.mediaResourceId);
		} else if (event instanceof StartTransmissionEvent) {
			StartTransmissionEvent ste = (StartTransmissionEvent) event;
			StringBuffer buffer = new StringBuffer();
			byte[] ipAddr = new byte[4];
			Endian.toSwappedArray(ste.ipAddr, ipAddr, 0);
			int i = 0;
			buffer.append(ipAddr[i++] & 0xFF);
			buffer.append('.');
			buffer.append(ipAddr[i++] & 0xFF);
			buffer.append('.');
			buffer.append(ipAddr[i++] & 0xFF);
			buffer.append('.');
			buffer.append(ipAddr[i++] & 0xFF);
			Call call = null;
			if (lineMap.size() != 0) {
				for (Enumeration e = lineMap.elements(); e.hasMoreElements();) {
					Line line = (Line) e.nextElement();
					call = line.getLineCall(ste.callCallManagerID, ste.callLegID);
					if (call != null)
						break;
				}
			}
			handleStartTransmission(ste, buffer.toString(), ste.rtpPortNumber, ste.milliSecondPacketSize,
					ste.compressionType, ste.precedenceValue, ste.useSilenceSuppression, ste.maxFramesPerPacket,
					ste.bitRate, call, ste.mediaDeviceName, ste.mediaResourceId);
		} else if (event instanceof StopReceptionEvent) {
			StopReceptionEvent ste = (StopReceptionEvent) event;
			Call call = null;
			if (lineMap.size() != 0) {
				for (Enumeration e = lineMap.elements(); e.hasMoreElements();) {
					Line line = (Line) e.nextElement();
					call = line.getLineCall(ste.callCallManagerID, ste.callLegID);
					if (call != null)
						break;
				}
			}
			handleStopReception(ste, call, ste.mediaDeviceName, ste.mediaResourceId);
		} else if (event instanceof StopTransmissionEvent) {
			StopTransmissionEvent ste = (StopTransmissionEvent) event;
			Call call = null;
			if (lineMap.size() != 0) {
				for (Enumeration e = lineMap.elements(); e.hasMoreElements();) {
					Line line = (Line) e.nextElement();
					call = line.getLineCall(ste.callCallManagerID, ste.callLegID);
					if (call != null)
						break;
				}
			}
			handleStopTransmission(ste, call, ste.mediaDeviceName, ste.mediaResourceId);
		} else if (event instanceof TransmissionKeyEvent) {
			TransmissionKeyEvent tke = (TransmissionKeyEvent) event;
			Call call = null;
			if (lineMap.size() != 0) {
				for (Enumeration e = lineMap.elements(); e.hasMoreElements();) {
					Line line = (Line) e.nextElement();
					call = line.getLineCall(tke.callCallManagerID, tke.callLegID);
					if (call != null)
						break;
				}
			}
			handleTransmissionKey(tke, call);
		} else if (event instanceof ReceptionKeyEvent) {
			ReceptionKeyEvent rke = (ReceptionKeyEvent) event;
			Call call = null;
			if (lineMap.size() != 0) {
				for (Enumeration e = lineMap.elements(); e.hasMoreElements();) {
					Line line = (Line) e.nextElement();
					call = line.getLineCall(rke.callCallManagerID, rke.callLegID);
					if (call != null)
						break;
				}
			}
			handleReceptionKey(rke, call);
		} else if (event instanceof DeviceOutOfServiceEvent) {
			int reason = ((DeviceOutOfServiceEvent) event).reason;
			handleOutOfService(reason);
		} else if (event instanceof DeviceInServiceEvent) {
			handleInService((DeviceInServiceEvent) event);
		} else if (event instanceof DeviceClosedEvent) {
			int reason = ((DeviceClosedEvent) event).reason;
			// Closing goes through closeDevice, so the lines close with the server's reason and
			// the observer is notified once.
			closeDevice(reason);
		} else if (event instanceof DeviceCallOpenLogicalChannelEvent) {
			handleCallOpenLogicalChannel((DeviceCallOpenLogicalChannelEvent) event);
		} else if (event instanceof DeviceSoftKeyPressedEvent) {
			DeviceSoftKeyPressedEvent dskpe = (DeviceSoftKeyPressedEvent) event;
			Call call = null;
			Line myLine = null;
			if (lineMap.size() != 0) {
				for (Enumeration e = lineMap.elements(); e.hasMoreElements();) {
					Line line = (Line) e.nextElement();
					call = line.getLineCall(dskpe.callCallManagerID, dskpe.callLegID);
					if (call != null)
						break;
				}
			}
			handleSoftKeyPressed(dskpe.softKeyID, call);
		} else if (event instanceof DeviceModeChangedEvent) {
			onDeviceModeChanged(((DeviceModeChangedEvent) event).mode);
		} else if (event instanceof DisplayChangedEvent) {
			handleDisplayChanged(((DisplayChangedEvent) event).display);
		} else if (event instanceof FeatureButtonPressedEvent) {
			FeatureButtonPressedEvent fbpe = (FeatureButtonPressedEvent) event;
			handleFeatureButton(fbpe.button, fbpe.instance);
		} else if (event instanceof KeyPressedEvent) {
			handleKeyPressed(((KeyPressedEvent) event).key);
		} else if (event instanceof LampModeChangedEvent) {
			LampModeChangedEvent lmce = (LampModeChangedEvent) event;
			onLampModeChanged(lmce.lamp, lmce.instance, lmce.mode);
		} else if (event instanceof RingModeChangedEvent) {
			handleRingModeChanged(((RingModeChangedEvent) event).mode);
		} else if (event instanceof DeviceDataPassThroughEvent) {
			DeviceDataPassThroughEvent ddpte = (DeviceDataPassThroughEvent) event;
			handleDataPassThrough(ddpte.deviceDataObj, ddpte.mediaResourceId);
		} else if (event instanceof DeviceSnapshotEvent) {
			handleSnapshot((DeviceSnapshotEvent) event);
		} else if (event instanceof DeviceSnapshotCompletedEvent) {
			handleSnapshotCompleted((DeviceSnapshotCompletedEvent) event);
		} else if (event instanceof DeviceMediaResourceAllocatedEvent) {
			handleMediaResourceAllocated((DeviceMediaResourceAllocatedEvent) event);
		} else if (event instanceof DeviceMediaResourceDeallocatedEvent) {
			handleMediaResourceDeallocated((DeviceMediaResourceDeallocatedEvent) event);
		} else if (event instanceof DeviceMediaResourceUpdatedEvent) {
			handleMediaResourceUpdated((DeviceMediaResourceUpdatedEvent) event);
		} else if (event instanceof DeviceMediaConnectionAddedEvent) {
			handleMediaConnectionAdded((DeviceMediaConnectionAddedEvent) event);
		} else if (event instanceof DeviceMediaConnectionRemovedEvent) {
			handleMediaConnectionRemoved((DeviceMediaConnectionRemovedEvent) event);
		} else if (event instanceof DeviceExistingMediaResourceEvent) {
			handleExistingMediaResource((DeviceExistingMediaResourceEvent) event);
		} else if (event instanceof DeviceExistingMediaResourcesCompletedEvent) {
			DeviceExistingMediaResourcesCompletedEvent demrce = (DeviceExistingMediaResourcesCompletedEvent) event;
			handleExistingMediaResourcesCompleted();
		} else if (event instanceof DeviceStateIdleEvent) {
			DeviceStateIdleEvent dsie = (DeviceStateIdleEvent) event;
			handleDeviceStateIdle();
		} else if (event instanceof DeviceStateAlertingEvent) {
			DeviceStateAlertingEvent dsae = (DeviceStateAlertingEvent) event;
			handleDeviceStateAlerting();
		} else if (event instanceof DeviceStateActiveEvent) {
			DeviceStateActiveEvent dsae = (DeviceStateActiveEvent) event;
			handleDeviceStateActive();
		} else if (event instanceof DeviceStateHeldEvent) {
			DeviceStateHeldEvent dshe = (DeviceStateHeldEvent) event;
			handleDeviceStateHeld();
		}
	}

	/**
	 * The stored locale and encoding are updated before the observer is told, so the getters
	 * already return the new values inside the callback.
	 */
	private final void handleInService(DeviceInServiceEvent event) {
		this.locale=event.locale;
		this.supportedEncoding=event.supportedEncoding;
		observer.DeviceInService(this, event.locale,event.supportedEncoding);
	}

	private final void handleOutOfService(int reason) {
		observer.DeviceOutOfService(this, reason);
	}

	/**
	 * Reason 257 is reported as DeviceOutOfService rather than DeviceClosed. With no observer set,
	 * the close is silent.
	 */
	private final void handleClosed(int reason) {
		if (observer != null) {
			if (reason == 257) {
				observer.DeviceOutOfService(this, reason);
			} else {
				observer.DeviceClosed(this, reason);
			}
		}
	}


	private final void handleSoftKeyPressed(int softKeyID, Call call) {
		observer.DeviceSoftKeyPressed(this, softKeyID, call);
	}

	private final void onDeviceModeChanged(int mode) {
		observer.DeviceModeChanged(this, mode);
	}

	private final void handleDisplayChanged(String display) {
		observer.DisplayChanged(this, display);
	}

	private final void handleFeatureButton(int button, int instance) {
		observer.FeatureButtonPressed(this, button, instance);
	}

	private final void handleKeyPressed(int key) {
		observer.KeyPressed(this, key);
	}

	private final void onLampModeChanged(int lamp, int instance, int mode) {
		observer.LampModeChanged(this, lamp, instance, mode);
	}

	private final void handleRingModeChanged(int ringMode) {
		observer.RingModeChanged(this, ringMode);
	}

	/**
	 * The call ID is built from the event in every case, so the observer gets an ID even when no
	 * line knows the call.
	 */
	private final void handleCallOpenLogicalChannel(DeviceCallOpenLogicalChannelEvent event) {
		CCNCallID callid = new CCNCallID(event.callCallManagerID, event.callLegID);
		Call call = null;
		if (lineMap.size() != 0) {
			for (Enumeration e = lineMap.elements(); e.hasMoreElements();) {
				Line line = (Line) e.nextElement();
				call = line.getLineCall(event.callCallManagerID, event.callLegID);
				if (call != null)
					break;
			}
		}
		observer.CallOpenLogicalChannel(this, callid, call, event.milliSecondPacketSize, event.compressionType,
				event.mediaConnectionMode);
	}

	private final void handleStartReception(StartReceptionEvent event, String ipAddress, int portNumber,
			int milliSecondPacketSize, int compressionType, boolean useEchoCancellation, int bitRate, Call call,
			String mediaDeviceName, int mediaResourceId) {
		CCNCallID callid = new CCNCallID(event.callCallManagerID, event.callLegID);
		observer.StartReception(this, ipAddress, portNumber, milliSecondPacketSize, compressionType,
				useEchoCancellation, bitRate, call, mediaDeviceName, mediaResourceId, callid, event.mediaConnectionMode);
	}

	private final void handleStartTransmission(StartTransmissionEvent event, String ipAddress, int portNumber,
			int milliSecondPacketSize, int compressionType, int tos, boolean useSilenceSuppression,
			int maxFramePerPacket, int bitRate, Call call, String mediaDeviceName, int mediaResourceId) {
		CCNCallID callid = new CCNCallID(event.callCallManagerID, event.callLegID);
		observer.StartTransmission(this, ipAddress, portNumber, milliSecondPacketSize, compressionType, tos,
				useSilenceSuppression, maxFramePerPacket, bitRate, call, mediaDeviceName, mediaResourceId, callid,
				event.mediaConnectionMode);
	}

	private final void handleStopReception(StopReceptionEvent event, Call call, String mediaDeviceName,
			int mediaResourceId) {
		CCNCallID callid = new CCNCallID(event.callCallManagerID, event.callLegID);
		observer.StopReception(this, call, mediaDeviceName, mediaResourceId, callid, event.mediaConnectionMode);
	}

	private final void handleStopTransmission(StopTransmissionEvent event, Call call, String mediaDeviceName,
			int mediaResourceId) {
		CCNCallID callid = new CCNCallID(event.callCallManagerID, event.callLegID);
		observer.StopTransmission(this, call, mediaDeviceName, mediaResourceId, callid, event.mediaConnectionMode);
	}

	/**
	 * Without key info, the indicator reported is MEDIA_NOT_ENCRYPTED and the key object passed is
	 * null.
	 */
	private final void handleTransmissionKey(TransmissionKeyEvent event, Call call) {
		CCNMediaEncryptionKeyInfo keyInfo = null;
		if (event.keyInfo != null) {
			keyInfo = new CCNMediaEncryptionKeyInfo(event.keyInfo.algorithmID, event.keyInfo.keyLength,
					event.keyInfo.saltLength, event.keyInfo.key, event.keyInfo.salt, event.keyInfo.isMKIPresent,
					event.keyInfo.keyDerivationRate);
		}
		CCNCallID callId = new CCNCallID(event.callCallManagerID, event.callLegID);
		// The security indicator comes from the event's key info when present, independent of
		// whether the call was found.
		observer.TransmissionKey(this, call, callId, (event.keyInfo != null) ? event.keyInfo.securityIndicator
				: SECURITYINDICATORTYPE.MEDIA_NOT_ENCRYPTED, keyInfo);
	}

	private final void handleReceptionKey(ReceptionKeyEvent event, Call call) {
		CCNMediaEncryptionKeyInfo keyInfo = null;
		if (event.keyInfo != null) {
			keyInfo = new CCNMediaEncryptionKeyInfo(event.keyInfo.algorithmID, event.keyInfo.keyLength,
					event.keyInfo.saltLength, event.keyInfo.key, event.keyInfo.salt, event.keyInfo.isMKIPresent,
					event.keyInfo.keyDerivationRate);
		}
		CCNCallID callId = new CCNCallID(event.callCallManagerID, event.callLegID);
		observer.ReceptionKey(this, call, callId, (event.keyInfo != null) ? event.keyInfo.securityIndicator
				: SECURITYINDICATORTYPE.MEDIA_NOT_ENCRYPTED, keyInfo);
	}

	/**
	 * One indicator is built per security entry, and its call is looked up through getCCNCall,
	 * which may return null. A null securityInfo is passed on as a null array.
	 */
	private final void handleSnapshot(DeviceSnapshotEvent event) {
		CCNMediaCallSecurityIndicator[] cimediasecurityind = null;
		if (event.securityInfo != null) {
			cimediasecurityind = new CCNMediaCallSecurityIndicator[event.securityInfo.length];
			for (int x = 0; x < event.securityInfo.length; x++) {
				CCNCallID callid = new CCNCallID(event.securityInfo[x].callCallManagerID,
						event.securityInfo[x].callLegID);
				ICCNCall call = getCCNCall(callid);
				CCNMediaCallSecurityIndicator cimediasecurity = new CCNMediaCallSecurityIndicator(call, callid,
						event.securityInfo[x].securityIndicator);
				cimediasecurityind[x] = cimediasecurity;
			}
		}
		observer.SnapshotEvent(this, cimediasecurityind);
	}

	private final void handleSnapshotCompleted(DeviceSnapshotCompletedEvent event) {
		observer.SnapshotCompletedEvent(this);
	}

	/**
	 * Scans every line and returns the first call whose call manager and leg IDs match, or null
	 * when the map is empty or no line knows the call.
	 */
	public final ICCNCall getCCNCall(CCNCallID callid) {
		ICCNCall call = null;
		if (lineMap.size() != 0) {
			for (Enumeration e = lineMap.elements(); e.hasMoreElements();) {
				Line line = (Line) e.nextElement();
				call = line.getLineCall(callid.callManagerID, callid.callLegID);
				if (call != null)
					break;
			}
		}
		return call;
	}

	private final void handleDataPassThrough(byte[] deviceDataObject, int mediaResourceId) {
		observer.DeviceDataEvent(this, deviceDataObject, mediaResourceId);
	}

	private final void handleMediaResourceAllocated(DeviceMediaResourceAllocatedEvent event) {
		observer.MediaResourceAllocated(this, event.mediaResourceId, event.mediaResourceName, event.numberOfPorts,
				event.appDataObj, event.creatorApplicationId, event.creatorProviderId, event.mediaResourceType);
	}

	private final void handleMediaResourceDeallocated(DeviceMediaResourceDeallocatedEvent event) {
		observer.MediaResourceDeallocated(this, event.mediaResourceId, event.reason);
	}

	private final void handleMediaResourceUpdated(DeviceMediaResourceUpdatedEvent event) {
		observer.MediaResourceUpdated(this, event.mediaResourceId, event.numberOfPorts, event.appData,
				event.updaterApplicationId, event.updaterProviderId);
	}

	private final void handleMediaConnectionAdded(DeviceMediaConnectionAddedEvent event) {
		observer.MediaConnectionAdded(this, event.mediaResourceId, event.reason, event.connectionCi);
	}

	private final void handleMediaConnectionRemoved(DeviceMediaConnectionRemovedEvent event) {
		observer.MediaConnectionRemoved(this, event.mediaResourceId, event.reason, event.connectionCi);
	}

	private final void handleExistingMediaResource(DeviceExistingMediaResourceEvent event) {
		observer.ExistingMediaResource(this, event.mediaResourceId, event.mediaResourceType, event.mediaResourceName,
				event.numberOfPorts, event.appData, event.creatorApplicationId, event.connectionCiList);
	}

	private final void handleExistingMediaResourcesCompleted() {
		observer.ExistingMediaResourceCompleted(this);
	}

	private final void handleDeviceStateActive() {
		observer.DeviceStateActiveEvent(this);
	}

	private final void handleDeviceStateHeld() {
		observer.DeviceStateHeldEvent(this);
	}

	private final void handleDeviceStateAlerting() {
		observer.DeviceStateAlertingEvent(this);
	}

	private final void handleDeviceStateIdle() {
		observer.DeviceStateIdleEvent(this);
	}

	/**
	 * Only four result codes have a close reason. Every other code maps to 0, the same reason that
	 * Close passes through finishClose.
	 */
	public final int mapFailureToCloseReason(int hr) {
		int result = 0;
		switch (hr) {
		case -1932787553:
			result = 10;
			break;
		case -1932787550:
			result = 6;
			break;
		case -1932787549:
			result = 7;
			break;
		case -1932787548:
			result = 8;
			break;
		}
		return result;
	}

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the inline ternary
	 * lookups need no try block. Because it is an Error, the callers' catch blocks for
	 * CCNException do not catch it.
	 */
	private static final Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError(x.getMessage());
		}
	}
}
