/*
 * Models one telephony call for a JTAPI provider. It holds the call's connections and their
 * addresses, maps observer proxies to the objects they watch so events reach them, and drives
 * call-control requests (connect, offHook, consult, transfer, conference, drop) through the
 * lower-level ICCNLine and ICCNCall interfaces. Most requests check their preconditions, install a
 * CountedCondition or Condition field, issue the request, then block for up to timeoutMillis. They
 * resume when event-side methods such as addConnection, connectionFailed or setState signal that
 * field, and a finally block clears it. Addresses that lose their last connection are queued in
 * observedObjects, and the next deliverEvents call ends observation for their proxies.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.util.Condition;
import com.cisco.cti.util.CountedCondition;
import com.cisco.cti.util.ArrayList;
import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoCallID;
import com.cisco.jtapi.extensions.CiscoConsultCall;
import com.cisco.jtapi.extensions.CiscoPartyInfo;
import com.cisco.jtapi.extensions.CiscoRTPParams;

import java.util.Enumeration;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.CallObserver;
import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.Provider;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.CallControlConnection;
import javax.telephony.callcontrol.CallControlTerminalConnection;
import javax.telephony.capabilities.CallCapabilities;

/**
 * Implements the consult-call and observable-call interfaces. Many fields its methods read, such
 * as globalCallId, the party data, the controllers and the enable flags, are declared at the end
 * of the class. The semaphore fields are declared at the top.
 */
final class CallImpl extends ObjectContainerImpl implements CiscoConsultCall, CallObservable
{
	/**
	 * Supplies the wait timeout, the call factory and the guarded observer-proxy registry. Every
	 * public request starts with provider.assertValidState().
	 */
	ProviderImpl provider;
	/**
	 * Holds Call.IDLE, Call.ACTIVE or Call.INVALID. In this class it is written only by the
	 * constructor and setState, and toString prints any other value as Illegal.
	 */
	int state;
	/**
	 * The Connection list. This object is also the lock for the addresses list, so the two lists
	 * change together.
	 */
	VectorLight connections;
	/**
	 * Maps each ObserverProxy to the objects it observes. Its keys are the proxies that
	 * deliverEvents sends to, and addObserver maps a proxy to this call itself.
	 */
	ProxyMap proxyMap;
	CallManager callManager;
	/**
	 * Null except while connect, offHook, one of the consult methods, or the two-call conference
	 * is waiting. addConnection and connectionFailed touch it only when it is non-null.
	 */
	CountedCondition connAddedSemaphore; /* Semaphore incremented when ICCNLine.Connect occurs */
	CountedCondition redirectConnAddedSemaphore; /* Semaphore incremented when redirect-conn is added*/
	CountedCondition termConnAddedSemaphore; /* Semaphore incremented when termConn is added*/
	/**
	 * Installed by transfer(Call) just before DirectTransfer. That method tests it after waitTrue
	 * and resets it to null in its finally block.
	 */
	Condition transferCondition;
	/**
	 * Installed by both conference methods before Join. They wait on it and set it back to null in
	 * their finally blocks.
	 */
	Condition conferenceCondition;
	Condition dropCondition;
	/**
	 * A proxy is added here when it is newly mapped while the call already has two or more
	 * connections. deliverEvents removes it as it queues the snapshot, so each queueing yields at
	 * most one snapshot.
	 */
	VectorLight pendingProxies; /* List of proxies waiting for termconns to be added */
	/**
	 * Added and removed together with connections under the connections lock. It can therefore
	 * list the same address once per connection on it.
	 */
	VectorLight addresses; // collection of addresses for all the connections on the call

	/**
	 * Wraps globalCallId. It is returned by getCallID and prefixes the trace lines.
	 */
	CallIDImpl callId;
	/**
	 * Copied from the provider once in the constructor. It bounds each wait in connect, offHook,
	 * consult, transfer, conference and drop.
	 */
	private long timeoutMillis;

	/**
	 * Only stored and returned by its setter and getter in this class.
	 */
	private ConnectionIDImpl transferControllerId = null;

	/**
	 * removeConnection clears it when the connection leaving sits on this exact address (identity
	 * comparison).
	 */
	private AddressImpl pendingAddress = null;

	/**
	 * Creates the call with empty collections. Transfer is enabled and conference disabled, so
	 * consult sets up a transfer consult unless setConferenceEnable(true) is called while the call
	 * is IDLE.
	 */
	CallImpl(ProviderImpl provider, CCNGlobalCallID id, int state)
	{
		this.provider = provider;
		// The timeout is read once, so later provider changes to it do not affect an existing
		// call.
		timeoutMillis = provider.getJtapiPostConditionTimeoutMillis();
		this.globalCallId = id;
		this.state = state;
		connections = new VectorLight();
		proxyMap = new ProxyMap();
		observedObjects = new VectorLight();
		addresses = new VectorLight();
		callManager = new CallManager(provider, this);
		// Relies on globalCallId having been assigned above, because CallIDImpl is built from it.
		this.callId = new CallIDImpl(globalCallId, this);

		this.pendingProxies = new VectorLight();

		transferEnabled = true;
		conferenceEnabled = false;

		providerID = provider.getProviderID();
	}

	CallImpl(ProviderImpl provider, CCNGlobalCallID id)
	{
		// A new call starts IDLE, the state required by connect, offHook and the consult methods.
		this(provider, id, Call.IDLE);
	}

	/**
	 * Adds the given Connection to the list of Connections that are
	 * a part of this Call and signals the waiting semaphore.
	 */
	final synchronized void addConnection(Connection conn)
	{
		synchronized (connections)
		{
			// The connection, the proxies of its address and the address itself are added under
			// one lock. getConnections and getAddresses therefore see them together.
			// addObservedProxies runs after the add, so it sees the new connection count.
			connections.addElement(conn);

			// notify observers of all the Terminals on the addresses involved
			addObservedProxies(conn.getAddress());

			addresses.addElement(conn.getAddress());
		}

		// The reason picks which waiting request is woken. Reasons 5, 6, 7 and 13 set the redirect
		// semaphore when one is installed. Any other reason, or those reasons while no redirect
		// semaphore exists, counts toward connAddedSemaphore.
		int connReason = ((ConnectionImpl)conn).getReason();

		// redirected connections signal the redirect semaphore
		if (((connReason == 6) || (connReason == 5)
			|| (connReason == 7)
			|| (connReason == 13)) && (redirectConnAddedSemaphore != null))
		{
			redirectConnAddedSemaphore.set();
		}
		else
		{
			if (connAddedSemaphore != null)
			{
				// Each set adds one to the count. connect, the destination form of consult and
				// consultWithoutMedia need two arrivals; offHook and consult(origTC) need one.
				connAddedSemaphore.set();
			}
		}
	}


	/**
	 *  On connection failed, alert all the semapores to exit
	 */
	final synchronized void connectionFailed(Connection conn, int ccnReason)
	{
		// Each installed semaphore is interrupted with the JTAPI cause mapped from the CCN reason.
		// A request blocked in waitForCount then wakes before its timeout. connect reads this
		// cause back through getCause and puts it into its PlatformException.
		int cause;

		if (connAddedSemaphore != null)
		{
			try
			{
				cause = JTAPIMapper.getJtapiExceptionCauseFromCallCtlCause(ccnReason);
				connAddedSemaphore.interrupt(cause);
			}
			catch (Exception e)
			{
				// A failure while mapping or interrupting one semaphore is caught here. The
				// remaining semaphores are still interrupted, and only debug tracing records the
				// failure.
				if (e instanceof NullPointerException)
				{
					if (ProviderImpl.traceModule.isDebugEnabled())
					{
						ProviderImpl.traceModule.debug("[" + callId + "]"
							+ "Null pointer exception when interrupting connsAddedSemaphore in CallImpl.connectionFailed()");
					}
					else
					if (ProviderImpl.traceModule.isDebugEnabled())
					{
						ProviderImpl.traceModule.debug("[" + callId + "]"
							+ "Exception when interrupting connsAddedSemaphore in CallImpl.connectionFailed()");
					}
				}
			}
		}

		if (redirectConnAddedSemaphore != null)
		{
			try
			{
				cause = JTAPIMapper.getJtapiExceptionCauseFromCallCtlCause(ccnReason);
				redirectConnAddedSemaphore.interrupt(cause);
			}
			catch (Exception e)
			{
				if (e instanceof NullPointerException)
				{
					if (ProviderImpl.traceModule.isDebugEnabled())
					{
						ProviderImpl.traceModule.debug("[" + callId + "]"
							+ "Null pointer exception when interrupting redirectConnAddedSemaphore in CallImpl.connectionFailed()");
					}
					else
					if (ProviderImpl.traceModule.isDebugEnabled())
					{
						ProviderImpl.traceModule.debug("[" + callId + "]"
							+ "Exception when interrupting redirectConnAddedSemaphore in CallImpl.connectionFailed()");
					}
				}
			}
		}

		if (termConnAddedSemaphore != null)
		{
			try
			{
				cause = JTAPIMapper.getJtapiExceptionCauseFromCallCtlCause(ccnReason);
				termConnAddedSemaphore.interrupt(cause);
			}
			catch (Exception e)
			{
				if (e instanceof NullPointerException)
				{
					if (ProviderImpl.traceModule.isDebugEnabled())
					{
						ProviderImpl.traceModule.debug("[" + callId + "]"
							+ "Null pointer exception when interrupting termConnAddedSemaphore in CallImpl.connectionFailed()");
					}
					else
					if (ProviderImpl.traceModule.isDebugEnabled())
					{
						ProviderImpl.traceModule.debug("[" + callId + "]"
							+ "Exception when interrupting termConnAddedSemaphore in CallImpl.connectionFailed()");
					}
				}
			}
		}
	}

	/** Alert semaphores on termConn addition event to avoid constant polling at
	 *  term conn addition wait case
	 */
	final void terminalConnectionAdded(TerminalConnection termConn)
	{
		// The terminal connection wakes termConnAddedSemaphore only while a wait is armed for
		// termConnTerminal. The name test uses ==, so it matches only when both getName calls
		// return the same String instance.
		if (((termConnAddedSemaphore != null) && (termConnTerminal != null))
			&& termConn.getTerminal().getName() == termConnTerminal.getName())
		{
			termConnAddedSemaphore.set();
		}
	}

	final void setTransferManager(TransferManager manager)
	{
		// notifyRemovedObservers reads this manager to hold back ObservationEnded from guarded
		// proxies on calls other than the consult call.
		this.transferManager = manager;
	}

	final void setConferenceManager(ConferenceManager manager)
	{
		this.conferenceManager = manager;
	}

	final TransferManager getTransferManager()
	{
		return transferManager;
	}

	final ConferenceManager getConferenceManager()
	{
		return conferenceManager;
	}

	/**
	 * Maps the call observer proxies of the given address or terminal to this Call,
	 * so that the CallObservers watching them are notified of this Call's events.
	 */
	synchronized final void addObservedProxies(Object observed)
	{
		ProxyMap m = proxyMap; // used often so cache

		VectorLight observers = null;
		if (observed instanceof IntraProviderAddress)
		{
			// Addresses inside the provider and terminals each keep their own call-observer proxy
			// lists. Any other object leaves observers null and returns below.
			observers = ((IntraProviderAddress)observed).getCallObserverProxies();
		}
		else
		if (observed instanceof Terminal)
		{
			observers = ((TerminalImpl)observed).getCallObserverProxies();
		}

		// Nothing is mapped when observed is neither a provider address nor a terminal, or when it
		// has no observers.
		if (observers == null || observers.isEmpty())
			return;

		// add the observers on this object to the observed map for this Call
		Enumeration e = observers.elements();
		while (e.hasMoreElements())
		{
			// Each proxy is mapped to the observed object for this call and, when the mapping is
			// new, told about this call through addCall.
			ObserverProxy proxy = (ObserverProxy)e.nextElement();
			// mapProxyToObserved returns non-null only for a proxy not yet mapped to observed, so
			// addCall runs once per new mapping.
			ObserverProxy p = m.mapProxyToObserved(proxy, observed);
			if (p != null)
			{
				proxy.addCall(this);
			}

			// newly mapped proxies on a call with several connections get
			// a call snapshot in deliverEvents()
			synchronized (connections)
			{
				// The size test matters because addConnection calls this after adding the
				// connection. For the first connection the size is 1, so no snapshot is queued.
				// When a second connection brings a newly mapped proxy, the size is 2 and the
				// proxy waits in pendingProxies for a snapshot.
				if (p != null && connections.size() > 1)
				{
					addJoinProxy(p);
				}
			}
		}
	}

	// Send a call snapshot to the proxy if it is newly mapped to the observed object
	final void notifyObserverAdded(Object observed, ObserverProxy proxy)
	{
		// The result of mapProxyToObserved acts as the guard. Only a first-time mapping of this
		// proxy to this object sends a snapshot, and the single-proxy deliverEvents ignores a null
		// snapshot.
		boolean validProxy = false;
		validProxy = (proxyMap.mapProxyToObserved(proxy, observed) != null);

		if (validProxy)
		{
			JtapiEventSet evs = createCallEvent(110, 31, 135, 110, 12);
			deliverEvents(evs, proxy);
		}
	}

	private final void addJoinProxy(ObserverProxy proxy)
	{
		// pendingProxies has its own lock because deliverEvents reads and edits it without holding
		// this call's monitor.
		synchronized (pendingProxies)
		{
			pendingProxies.addElement(proxy);
		}

	}

	// Returns false if the address has more than one connection on this call
	private final boolean hasOneCallOnAddress(Address addr)
	{
		// Counts only connections on the address whose call is this one. Example: the address has
		// connections on calls A, A and B, and this is A; callids reaches 2 and the result is
		// false. A null list or a list with one entry returns true without counting.
		Connection[] connList = addr.getConnections();
		if (connList != null && connList.length > 1)
		{
			int callids = 0;
			for (int i = 0; i < connList.length; i++)
			{
				Connection conn = connList[i];
				if (conn.getCall() == this)
				{
					callids++;
				}
			}
			if (callids > 1)
			{
				return false;
			}
		}
		return true;
	}

	final void removeConnection(Connection conn)
	{
		// The check runs before removal, so the count still includes conn. With two connections of
		// this call on one address, removing the first does not queue the address, because the
		// other still keeps it on the call. Removing the last one queues the address, and the next
		// deliverEvents ends observation for it.
		if (hasOneCallOnAddress(conn.getAddress()))
		{
			addObservedObject(conn.getAddress());
		}
		synchronized (connections)
		{
			// Connection and address leave under the same lock they were added under, keeping the
			// two lists in step.
			connections.removeElement(conn);
			addresses.removeElement(conn.getAddress());
		}

		// Clear pendingAddress
		if (pendingAddress != null)
		{
            // Identity comparison: only the exact AddressImpl that was stored is cleared.
            if (conn.getAddress() == pendingAddress)
            {
			             pendingAddress = null;
            }
		}

	}

	// Used as a special collection for notifying observers of Call Removal
	final void addObservedObject(Object observed)
	{
		// Uses the same lock that deliverEvents holds when it calls notifyRemovedObservers, so
		// additions wait while a drain is running.
		synchronized (observedObjects)
		{
			observedObjects.addElement(observed);
		}

	}

	synchronized private final void notifyRemovedObservers()
	{
		// This method holds this call's monitor and then locks observedObjects. deliverEvents
		// already holds observedObjects when it enters here.
		synchronized (observedObjects)
		{
			if (observedObjects.isEmpty())
				return;

			// Collects the observed objects processed in this pass. They are removed from
			// observedObjects only after the walk, so the enumeration being walked is not changed.
			VectorLight callObserverProxies = new VectorLight();
			Enumeration actives = observedObjects.elements();
			while (actives.hasMoreElements())
			{
				Object observed = actives.nextElement();
				callObserverProxies.addElement(observed);

				// get rid of observers who were on removed objects
				VectorLight observers = proxyMap.removeObserved(observed);

				if (observers != null && !observers.isEmpty())
				{
					// during a transfer, observers guarded by the transfer manager
					// are not sent observation ended on a call other than the consult call
					if (transferManager != null)
					{
						VectorLight guardedConsultCallObservers = null;
						guardedConsultCallObservers = transferManager.observers;
						// Filtering applies only when this call is not the transfer manager's
						// consult call and the guarded list is non-empty. Example: removeObserved
						// returns P1 and P2 and the guarded list holds P2, so P2 is removed and
						// only P1 is passed to sendObservationEnded.
						if (transferManager.getConsultCall() != this && !guardedConsultCallObservers.isEmpty())
						{
							VectorLight clearProxies = new VectorLight();
							Enumeration gm = observers.elements();
							// match guarded v active
							while (gm.hasMoreElements())
							{
								ObserverProxy matchProxy = (ObserverProxy)gm.nextElement();
								if (guardedConsultCallObservers.contains(matchProxy))
								{
									clearProxies.addElement(matchProxy);
								}
							}
							// clear matched proxies
							actives = clearProxies.elements();
							while (actives.hasMoreElements())
							{
								observers.removeElement(actives.nextElement());
							}
						}
					}
					// An empty remainder sends nothing, for example when every proxy was guarded.
					if (!observers.isEmpty())
					{
						sendObservationEnded(observers);
					}
				}

			}

			Enumeration removables = callObserverProxies.elements();
			while (removables.hasMoreElements())
			{
				observedObjects.removeElement(removables.nextElement());
			}
		}
	}

	/* Delivers the event set to all observer proxies of this Call. Proxies waiting
	 * for a snapshot get a call snapshot instead.
	 */
	public final void deliverEvents(JtapiEventSet evAll)
	{
		JtapiEventSet evControl = null;
		// With no proxies mapped, nothing is sent and observedObjects is not drained here either.
		// Queued removals then wait for a later delivery.
		if (!proxyMap.isEmpty())
		{
			synchronized (pendingProxies)
			{
				if (!pendingProxies.isEmpty())
				{
					// One snapshot is built per delivery and shared by all pending proxies. If
					// createCallEvent returns null, evControl stays null, and a pending proxy is
					// removed from the list without anything being queued for it.
					evControl = createCallEvent(100, 31, 128, 100, 12);
				}

				// Send out call events
				Enumeration e = ((proxyMap.keys()));

				while (e.hasMoreElements())
				{
					ObserverProxy proxy = (ObserverProxy)e.nextElement();
					JtapiEventSet controlDispatch = null;

					// A pending proxy gets the snapshot instead of evAll, because the snapshot
					// already describes the call's current state. Proxies that are not pending get
					// evAll, or nothing when evAll is null.
					if (pendingProxies.contains(proxy))
					{
						pendingProxies.removeElement(proxy);
						controlDispatch = evControl;
					}
					else
						controlDispatch = evAll;

					if (controlDispatch != null)
					{
						if (ProviderImpl.traceModule.isDebugEnabled())
							ProviderImpl.traceModule.debug("[" + callId + "]" + "CallImpl.deliverEvents(): for all " + proxyMap.size() + " observers " + "");
						proxy.queueEvents(controlDispatch);
					}
				}
			}

			// notifyRemovedObservers is entered while observedObjects is held, and it then takes
			// this call's monitor.
			synchronized (observedObjects)
			{
				if (!observedObjects.isEmpty())
				{
					notifyRemovedObservers();
				}
			}
		}
	}

	/* Delivers the event set to the given observer proxies.
	 */
	public final void deliverEvents(JtapiEventSet evAll, VectorLight observers)
	{
		// Unlike the one-argument form, this form ignores pendingProxies and proxyMap. It still
		// drains observedObjects even when evAll or observers is null.
		if ((evAll != null) && (observers != null))
		{
			Enumeration e = observers.elements();
			// Send out call events
			while (e.hasMoreElements())
			{
				ObserverProxy proxy = (ObserverProxy)e.nextElement();
				proxy.queueEvents(evAll);
			}
		}
		synchronized (observedObjects)
		{
			if (!observedObjects.isEmpty())
			{
				notifyRemovedObservers();
			}
		}
	}

	/* Delivers the event set to a single observer proxy.
	 */
	public final void deliverEvents(JtapiEventSet evAll, ObserverProxy proxy)
	{
		// Sends to one proxy and never drains observedObjects, so addObserver and
		// notifyObserverAdded can use it for a snapshot only.
		if ((evAll != null) && (proxy != null))
		{
			proxy.queueEvents(evAll);
		}
	}



	public final void sendObservationEnded(VectorLight observers)
	{
		new EventVector();

		// A null list does nothing. Otherwise the provider is asked, for each proxy, to remove the
		// guarded proxy pairing that observer with this call. No event set is queued here.
		if (observers != null)
		{
			if (ProviderImpl.traceModule.isDebugEnabled())
				ProviderImpl.traceModule.debug("[" + callId + "]" + "CallObservationEndedEv event " + "to " + observers.size() + " " + "observers." + "");
			Enumeration e = observers.elements();
			while (e.hasMoreElements())
			{
				ObserverProxy proxy = (ObserverProxy)e.nextElement();
				provider.removeGuardedObserverProxy(proxy.getObserver(), this);
			}
		}
	}

	/**
	 * Creates a call snapshot event set from the call manager.
	 * @return the event set, or null if the snapshot is empty.
	 */
	private final JtapiEventSet createCallEvent(int metaID, int eventByMC, int cause, int newTransition, int callAffinitySnapshotMode)
	{
		// The numeric arguments are passed unchanged to the call manager's snapshot. The first
		// event is marked as the start of a new meta event, and then the whole list from its head
		// is wrapped. An empty snapshot yields null, which every caller's delivery path tolerates.
		ArrayList tmpList = callManager.snapshotCall(metaID, eventByMC, cause, newTransition, callAffinitySnapshotMode);
		if (!tmpList.isEmpty())
		{
			EvImpl rootEvent = (EvImpl)tmpList.firstElement();
			rootEvent.markNewMetaEvent();
			return new JtapiCallEventSet(tmpList.head());
		}

		return null;
	}

	final void setState(int s)
	{
		// The state is stored before the INVALID handling, so code woken here already reads
		// INVALID. INVALID wakes a drop() waiting on consultCondition and removes the call and its
		// alias from the provider's call factory by globalCallId. connect's validation failures
		// reach this path too.
		state = s;
		if (s == Call.INVALID)
		{
			if (consultCondition != null)
			{
				consultCondition.set();
			}
			provider.getCallFactory().removeCall(globalCallId);
			provider.getCallFactory().removeAlias(globalCallId);
			clearConfManager();
		}
	}

	private final boolean isIdleState()
	{
		return ((state == Call.IDLE) ? true : false);
	}

	/**
	 * @return true when given address, terminal pair matches the Call's address/terminal,
	 * or Call is in IDLE state and arguments are both null
	 */
	final boolean matchesTerminalAddress(Terminal t, Address a)
	{
		// Example: a null terminal and a null address match only an IDLE call. A TerminalImpl and
		// an address inside the provider match when the address has a line on that terminal. Any
		// other mix, such as one null argument, gives false.
		boolean matchTermAddr = false;
		if ((a == null) && (t == null)) // both are null
		{
			matchTermAddr = isIdleState();
		}
		else
		if ((t instanceof TerminalImpl) && (a instanceof IntraProviderAddress))
		{
			ICCNLine line = ((IntraProviderAddress)a).getLine(t);
			if (line != null)
			{
				matchTermAddr = true;
			}
		}
		return (matchTermAddr);
	}

	/**
	 * @return true when call is in ACTIVE state, otherwise return false.
	 */
	final boolean isActive()
	{
		return ((state == Call.ACTIVE) ? true : false);
	}

	private final boolean isConsultReady(TerminalConnection termConn)
	{
		// Used by both blind transfers. The call must be ACTIVE, the connection ESTABLISHED and
		// the terminal connection TALKING. A null termConn gives false before any cast, because &&
		// stops at the first false term.
		boolean valid = ((state == Call.ACTIVE)
			&& (termConn != null)
			&& ((CallControlConnection)termConn.getConnection()).getCallControlState() == CallControlConnection.ESTABLISHED
			&& ((CallControlTerminalConnection)termConn).getCallControlState() == CallControlTerminalConnection.TALKING) ? true : false;

		return (valid);
	}

	/**
	 * @return true when the two calls and their terminal connections
	 * are in a state in which they can be transferred.
	 */
	private final boolean isTransferPair(Call otherCallObj, TerminalConnectionImpl termConn1, TerminalConnectionImpl termConn2)
	{
		// Checks in order: both terminal connections on the same terminal; two distinct calls,
		// both ACTIVE; both connections ESTABLISHED; each terminal connection TALKING or HELD.
		// Example: a HELD original leg and a TALKING consult leg on one phone pass.
		if (termConn1.getTerminal() != termConn2.getTerminal())
			return (false);
		if (this == otherCallObj || this.state != Call.ACTIVE || otherCallObj.getState() != Call.ACTIVE)
		{
			return false;
		}
		if (termConn1 == null || termConn2 == null || ((CallControlConnection)termConn1.getConnection()).getCallControlState() != CallControlConnection.ESTABLISHED || ((CallControlConnection)termConn2.getConnection()).getCallControlState() != CallControlConnection.ESTABLISHED || (termConn1.getCallControlState() != CallControlTerminalConnection.TALKING && termConn1.getCallControlState() != CallControlTerminalConnection.HELD) || (termConn2.getCallControlState() != CallControlTerminalConnection.TALKING && termConn2.getCallControlState() != CallControlTerminalConnection.HELD))
		{
			return false;
		}
		return true;
	}

	private final boolean allCallsActive(Call[]otherCallObj)
	{
		// Returns false if this call appears in the array. With an empty array the loop never runs
		// and the result is true whatever this call's own state, because the own-state test sits
		// inside the loop.
		for (int i = 0; i < otherCallObj.length; i++)
		{
			if (this == otherCallObj[i] || this.state != Call.ACTIVE || otherCallObj[i].getState() != Call.ACTIVE)
			{
				return false;
			}
		}
		return true;
	}

	private final boolean isConsultPair(Call consultCallObj, TerminalConnectionImpl termConn1, TerminalConnectionImpl termConn2, boolean conf)
	{
		// Looser than isTransferPair. It does not require the same terminal or ESTABLISHED
		// connections, only two distinct ACTIVE calls with TALKING or HELD terminal connections.
		// The conf flag is not read.
		if (this == consultCallObj || this.state != Call.ACTIVE || consultCallObj.getState() != Call.ACTIVE)
		{
			return false;
		}
		if (termConn1 == null || (termConn1.getCallControlState() != CallControlTerminalConnection.TALKING && termConn1.getCallControlState() != CallControlTerminalConnection.HELD) || termConn2 == null || (termConn2.getCallControlState() != CallControlTerminalConnection.HELD && termConn2.getCallControlState() != CallControlTerminalConnection.TALKING)
			)
		{
			return false;
		}
		return true;
	}

	private final boolean isValidConsultLeg(TerminalConnectionImpl termConn)
	{
		// Walks every call with a connection on the terminal connection's address. A call whose
		// manager reports three or more connections rejects the leg if its terminalAddress is set
		// and differs from this address. Example: a conference call on address A whose
		// terminalAddress is B gives false. If terminalAddress is A or null, the leg is allowed.
		if (termConn == null)
			return false;
		AddressImpl addr = (AddressImpl)termConn.getConnection().getAddress();
		Connection[] conn = addr.getConnections();
		for (int i = 0; i < conn.length; i++)
		{
			CallImpl call = (CallImpl)conn[i].getCall();
			if (call.callManager.hasThreeOrMoreConnections)
			{
				AddressImpl termAddr = call.getTerminalAddress();
				if (termAddr != null && termAddr != addr)
				{
					return false;
				}
			}
		}
		return true;
	}

	final boolean isNotDeliveringEvents()
	{
		// deliveringEvents is set true when consult starts a transfer consult and false for a
		// conference consult. transfer(Call) resets it to false in its finally block.
		return ((deliveringEvents) ? false : true);
	}

	final boolean isIdleCall()
	{
		return ((state == Call.IDLE) ? true : false);
	}

	public final boolean canConsult(TerminalConnection termConn)
	{
		// This call must be the fresh IDLE consult call. The given terminal connection must be
		// TALKING on a different call that is ACTIVE.
		boolean valid = ((state == Call.IDLE) && (termConn != null) && ((CallControlTerminalConnection)termConn).getCallControlState() == CallControlTerminalConnection.TALKING && termConn.getConnection().getCall().getState() == Call.ACTIVE) ? true : false;

		return (valid);
	}


	/**
	 * Counts connections that fail isExternal, less those of them that also pass
	 * isCallCountMatched, and returns true when the net is zero. Example: three connections, two
	 * fail isExternal and one of those two is count-matched, so the net is 2 - 1 = 1
	 * and the result is false.
	 */
	private final boolean noConnectionsActive()
	{
		int connCount = 0;
		Enumeration e = new VectorLight(getConnections()).elements();
		while (e.hasMoreElements())
		{
			ConnectionImpl conn = (ConnectionImpl)e.nextElement();
			if (!conn.isExternal())
			{
				// A connection that fails isExternal and is count-matched adds one and subtracts
				// one, so it contributes zero to the net count.
				connCount++;

				if (conn.isCallCountMatched())
				{
					connCount--;
				}
			}
		}

		return ((connCount > 0) ? false : true);
	}

	/**
	 * True only for an ACTIVE call with at least one connection that canDisconnect and fails
	 * isExternal. drop() requires this.
	 */
	final boolean hasActiveConnection()
	{
		// Iterates a copy of the connection array, so the scan does not hold the connections lock
		// while calling into each connection.
		if (state == Call.ACTIVE)
		{
			Enumeration e = new VectorLight(getConnections()).elements();
			while (e.hasMoreElements())
			{
				ConnectionImpl conn = (ConnectionImpl)e.nextElement();
				if (conn.canDisconnect())
				{
					if (!conn.isExternal())
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	final void setTransferControllerId(ConnectionIDImpl transControllerId)
	{
		this.transferControllerId = transControllerId;
	}

	final void setPendingAddress(AddressImpl address)
	{
		pendingAddress = address;
	}

	final AddressImpl getPendingAddress()
	{
		return pendingAddress;
	}

	final ConnectionIDImpl getTransferControllerId()
	{
		return transferControllerId;
	}

	final ICCNCall getCCNCallForAddress(AddressImpl addr)
	{
		// Returns the current CCN call of the first connection on addr, or null when this call has
		// none there.
		ConnectionImpl conn = (ConnectionImpl)getConnectionForAddress(addr);
		if (conn != null)
			return conn.getCurrentCall();
		return null;
	}

	final Connection getConnectionForAddress(AddressImpl addr)
	{
		// Uses identity comparison and returns the first matching connection.
		// getConnectionsForAddress returns all of them when an address has several.
		if (addr == null)
		{
			return null;
		}
		Connection conn = null;
		synchronized (connections)
		{
			if (!connections.isEmpty())
			{
				Enumeration e = connections.elements();
				while (e.hasMoreElements())
				{
					conn = (Connection)e.nextElement();
					if (conn.getAddress() == addr)
					{
						return conn;
					}
				}
			}
		}

		return null;
	}

	final AddressImpl[] getAddresses()
	{
		// Returns null, not an empty array, when the call has no connections. The read holds the
		// connections lock because addresses changes only under it.
		AddressImpl[] addrs = null;
		synchronized (connections)
		{
			if (!addresses.isEmpty())
			{
				addrs = new AddressImpl[addresses.size()];
				addresses.copyInto(addrs);
			}
		}
		return addrs;
	}

	final VectorLight getConnectionsForAddress(AddressImpl addr)
	{
		// Never returns null. A null addr or a call without connections yields an empty list.
		VectorLight connsForAddress = new VectorLight();
		if (addr == null)
		{
			return connsForAddress;
		}
		Connection conn = null;
		synchronized (connections)
		{
			if (!connections.isEmpty())
			{
				Enumeration e = connections.elements();
				while (e.hasMoreElements())
				{
					conn = (Connection)e.nextElement();
					if (conn.getAddress() == addr)
					{
						connsForAddress.addElement(conn);
					}
				}
			}
		}

		return connsForAddress;
	}

	final VectorLight getNonPassiveAddresses()
	{
		// An address with two connections that both fail isExternal appears twice.
		VectorLight addrNonPassiveList = new VectorLight();

		synchronized (connections)
		{
			if (!connections.isEmpty())
			{
				Enumeration addrEnum = connections.elements();
				while (addrEnum.hasMoreElements())
				{
					Connection conn = (Connection)addrEnum.nextElement();
					//if connection is not in passive state, then adding it to the list
					if (!((ConnectionImpl)conn).isExternal())
					{
						addrNonPassiveList.addElement(conn.getAddress());
					}
				}
			}
		}

		return addrNonPassiveList;
	}

	/// /////////////////////////////////////////////
	/////////////// PUBLIC METHODS /////////////////
	/// /////////////////////////////////////////////

	public final CiscoCallID getCallID()
	{
		return (callId);
	}

	public final Connection[] getConnections()
	{
		// Returns null rather than an empty array when the call has no connections. offHook,
		// getConferenceConnection and the controller searches check for that null.
		Connection[] conns = null;
		synchronized (connections)
		{
			if (!connections.isEmpty())
			{
				conns = new Connection[connections.size()];
				connections.copyInto(conns);
			}
		}

		return (conns);
	}

	public final Provider getProvider()
	{
		return ((Provider)provider);
	}

	public final int getState()
	{
		return (state);
	}

	public final Connection[] connect(Terminal origExt, Address originator, String destination, CiscoRTPParams rtpParams) throws
		ResourceUnavailableException,
		PrivilegeViolationException,
		InvalidPartyException,
		InvalidArgumentException,
		InvalidStateException,
		MethodNotSupportedException
	{
		return connect(origExt, originator, destination, true, rtpParams);
	}

	public final Connection[] connect(Terminal origExt, Address originator, String destination) throws
		ResourceUnavailableException,
		PrivilegeViolationException,
		InvalidPartyException,
		InvalidArgumentException,
		InvalidStateException,
		MethodNotSupportedException
	{
		return connect(origExt, originator, destination, false, null);
	}

	public final Connection[] connect(Terminal origExt, Address originator, String destination, boolean param, CiscoRTPParams rtpParams) throws
		ResourceUnavailableException,
		PrivilegeViolationException,
		InvalidPartyException,
		InvalidArgumentException,
		InvalidStateException,
		MethodNotSupportedException
	{
		// determine the number of connection events we have to wait for
		int condNumber = 2;

		if (ProviderImpl.traceModule.isDebugEnabled())
		{
			provider.traceRequest("[" + this + "]" + "Request: connect (" + "" + origExt + "" + ", " + originator + "" + ", " + destination + "" + ")" + "");
		}

		provider.assertValidState();

		ProviderImpl.traceModule.debug("[" + this + "]" + " connect () RTPParams = " + rtpParams + "");

		// Most failed preconditions mark the call INVALID before reporting, so a rejected IDLE
		// call is not reused. The non-IDLE check does not, since such a call is already past IDLE.
		if (destination == null || destination.length() == 0)
		{
			setState(Call.INVALID);
			ExHandler.throwInvalidPartyException(this, new InvalidPartyExceptionImpl(1, "Destination must be a valid telephone number."));
		}

		if (!isIdleState())
		{
			ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, InvalidStateException.CALL_OBJECT, state, "Did not meet pre-conditions -- call must be IDLE."));
		}

		// make sure that this is an intraprovider terminal
		if (!(origExt instanceof TerminalImpl))
		{
			setState(Call.INVALID);
			ExHandler.throwInvalidArgumentException(this, new InvalidArgumentExceptionImpl("Terminal " + origExt + " is not in the provider's domain."));
		}

		//If the connect method is specified with RTPParams, the terminal must be a
		//MediaTerminal.

		if (param)
		{
			if (!(origExt instanceof MediaTerminalImpl))
			{
				setState(Call.INVALID);
				ExHandler.throwInvalidArgumentException(this, new InvalidArgumentExceptionImpl("Terminal " + origExt + " cannot specify RTP Params to this terminal"));
			}
			if (rtpParams == null)
			{
				setState(Call.INVALID);
				ExHandler.throwInvalidArgumentException(this, new InvalidArgumentExceptionImpl("CiscoRTPParams " + rtpParams + " invalid rtpParams."));
			}
		}

		if (!(originator instanceof IntraProviderAddress))
		{
			setState(Call.INVALID);
			ExHandler.throwInvalidArgumentException(this, new InvalidArgumentExceptionImpl("Address " + originator + " is not in the provider's domain."));
		}
		((IntraProviderAddress)originator).checkInService();

		// The line ties the originating address to the terminal. Without one the address is not on
		// that terminal, and the call is invalidated.
		ICCNLine ccnLine = ((IntraProviderAddress)originator).getLine(origExt);
		if (ccnLine == null)
		{
			setState(Call.INVALID);
			ExHandler.throwInvalidArgumentException(this, new InvalidArgumentExceptionImpl("Address " + originator + " is not assigned to Terminal " + origExt + "."));
		}

		try // Finally block used to set state to INVALID whenever
		{ // connect call does not succeed
			// Installed before Connect, so connections that arrive while Connect is still running
			// are counted too.
			connAddedSemaphore = new CountedCondition();

			try
			{
				if (!param)
				{
					ccnLine.Connect(globalCallId, ccnLine.getName(), destination, null, false,
						null, (short)0,
						"", 0);
				}
				else
				{
					// Only the media-terminal form passes the RTP address and port. The plain form
					// passes null and zero.
					ccnLine.Connect(globalCallId, ccnLine.getName(), destination, null, true,
						rtpParams.getRTPByteAddress(), (short)rtpParams.getRTPPort(),
						"", 0);
				}
			}
			catch (Exception e)
			{
				if (e instanceof CCNException)
				{
					// CCN result codes are mapped to JTAPI exception types as the messages show.
					// Unlisted codes become a PlatformException carrying the code.
					int r = ((CCNException)e).getHResult();
					switch (r)
					{
						case -1932787707:
						case -1932787706:
							ExHandler.throwInvalidPartyException(this, new InvalidPartyExceptionImpl(0, "Illegal calling party. ", r));
						case -1932787705:
							ExHandler.throwResourceUnavailableException(this, new ResourceUnavailableExceptionImpl(1, "Originator is unable to initiate call. ", r));
						case -1932787703:
							ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, InvalidStateException.CALL_OBJECT, getState(), "Call state not valid to initiate calls ", r));
					}
					ExHandler.throwPlatformException(this, new PlatformExceptionImpl("CCNException not handled:" + e + "", r));
				}
				else
				{
					ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Exception other than CCNException: " + e + ""));
				}
			}

			// The wait repeats while getIsResetTimer returns true after a wait, so one connect can
			// block for more than one timeoutMillis.
			do
			{
				connAddedSemaphore.waitForCount(condNumber, timeoutMillis);
			}
			while (connAddedSemaphore.getIsResetTimer());

			if (connAddedSemaphore.test() < condNumber)
			{
				// A cause of -1 is reported as a timeout. Any other cause, such as one set by
				// connectionFailed, is carried into the exception.
				if (connAddedSemaphore.getCause() == -1)
				{
					ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Timeout - Could not meet post conditions of connect()"));
				}
				else
				{
					ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Could not meet post conditions of connect()", connAddedSemaphore.getCause()));
				}
			}

			return getConnections();
		}
		finally
		{
			// Runs on return and on every exception. A call still IDLE here never started, so it
			// becomes INVALID. The semaphore is cleared so later addConnection calls no longer
			// count toward this request.
			if (getState() == Call.IDLE)
			{
				setState(Call.INVALID);
			}
			connAddedSemaphore = null;
		}
	}

	/**
	 * Adds the supplied CallObserver to this Call.
	 *
	 * @param	callObs	The CallObserver.
	 */
	public final void addObserver(CallObserver callObs)
	{
		if (ProviderImpl.traceModule.isDebugEnabled())
			provider.traceRequest("[" + this + "]" + "Request: addObserver(" + "" + callObs + "" + ")" + "");

		// A duplicate observer is ignored. The proxy is mapped to the call itself rather than to
		// an address or terminal, so it stays until removeObserver.
		if (callObs != null && !proxyMap.containsObserver(callObs))
		{
			ObserverProxy proxy = provider.createGuardedObserverProxy(callObs, this);
			proxyMap.mapProxyToObserved(proxy, this);

			// Send snapshot now if call is already ACTIVE
			if (state == Call.ACTIVE)
			{
				// Only an ACTIVE call sends the snapshot now. On an IDLE call the proxy simply
				// receives later event sets through deliverEvents.
				JtapiEventSet evs = createCallEvent(110, 31, 135, 110, 12);
				deliverEvents(evs, proxy);
			}
		}
	}

	public final CallObserver[] getObservers()
	{
		if (ProviderImpl.traceModule.isDebugEnabled())
			provider.traceRequest("[" + this + "]" + "Request: getObservers" + "");

		CallObserver[]os = null;
		VectorLight obsList = null;

		// Returns null when no proxy is mapped. The map is locked while its keys are copied into
		// the array.
		synchronized (proxyMap)
		{
			if (!proxyMap.isEmpty())
			{
				obsList = new VectorLight();
				Enumeration e = proxyMap.keys();
				while (e.hasMoreElements())
				{
					ObserverProxy proxy = (ObserverProxy)e.nextElement();
					obsList.addElement(proxy.getObserver());
				}

				os = new CallObserver[obsList.size()];
				obsList.copyInto(os);
			}
		}

		return (os);
	}

	/**
	 * Removes the supplied CallObserver from this Call.
	 *
	 * @param	callObs	The CallObserver.
	 */
	public final void removeObserver(CallObserver callObs)
	{
		if (ProviderImpl.traceModule.isDebugEnabled())
			provider.traceRequest("[" + this + "]" + "Request: removeObserver()" + "");

		if (callObs != null && proxyMap.containsObserver(callObs))
		{
			// The proxy is looked up through the provider by observer. It is unmapped here and its
			// guard for this call is removed.
			ObserverProxy proxy = provider.getObserverProxy(callObs);
			proxyMap.removeProxy(proxy);
			provider.removeGuardedObserverProxy(callObs, this);
		}
	}

	public final CallCapabilities getCapabilities(Terminal term, Address addr)
	{
		return (new CallCapabilitiesImpl(this, term, addr));
	}

	public final CallCapabilities getCallCapabilities(Terminal term, Address addr)
	{
		return (getCapabilities(term, addr));
	}

	final void setCallingAddressState(Address a, boolean aPI, boolean dispPI)
	{
		// Each set...State method overwrites the address together with its two presentation flags.
		// The flags default to true in the field declarations until these setters run.
		callingAddress = a;
		callingAddressPI = aPI;
		callingDisplayNamePI = dispPI;
	}

	final void setCalledAddressState(Address a, boolean aPI, boolean dispPI)
	{
		calledAddress = a;
		calledAddressPI = aPI;
		calledDisplayNamePI = dispPI;
	}

	final void setLastRedirectedState(Address a, boolean aPI, boolean dispPI)
	{
		lastRedirectedAddress = a;
		lastRedirectingAddressPI = aPI;
		lastRedirectingDisplayNamePI = dispPI;
	}

	final void setCallingTerminal(Terminal t)
	{
		callingTerminal = t;

	}

	final void setCurrentCallingState(Address addr, boolean pi, boolean dispPI)
	{
		currentCallingAddress = addr;
		currentCallingAddressPI = pi;
		currentCallingDisplayNamePI = dispPI;
	}

	final void setCurrentCallingDisplayName(String dispName)
	{
		currentCallingDisplayName = dispName;
	}

	final void setCurrentCalledState(Address addr, boolean pi, boolean dispPI)
	{
		currentCalledAddress = addr;
		currentCalledAddressPI = pi;
		currentCalledDisplayNamePI = dispPI;
	}

	final void setCurrentCalledDisplayName(String dispName)
	{
		currentCalledDisplayName = dispName;
	}

	final void setModifiedCallingAddress(Address addr)
	{
		modifiedCallingAddress = addr;
	}

	final void setModifiedCalledAddress(Address addr)
	{
		modifiedCalledAddress = addr;
	}

	final void setConsultingTerminalConnection(TerminalConnection tc)
	{
		consultingTerminalConnection = tc;
	}

	/**
	 * Returns the same field as the public getter.
	 */
	final TerminalConnection getConsultingTerminalConnectionInternal()
	{
		return (consultingTerminalConnection);
	}

	public final TerminalConnection getConsultingTerminalConnection()
	{
		return (consultingTerminalConnection);
	}

	public final Address getCallingAddress()
	{
		return (callingAddress);
	}

	public final Terminal getCallingTerminal()
	{
		if (ProviderImpl.traceModule.isDebugEnabled())
		{
			provider.traceRequest("[" + callingTerminal + "] " + "Request: getCallingTerminal()" + "");
		}
		return (callingTerminal);
	}

	public final Address getCalledAddress()
	{
		return (calledAddress);
	}

	public final Address getLastRedirectedAddress()
	{
		return (lastRedirectedAddress);
	}

	public final Address getCurrentCallingAddress()
	{
		return (currentCallingAddress);
	}

	public final Address getCurrentCalledAddress()
	{
		return (currentCalledAddress);
	}

	public final Address getModifiedCallingAddress()
	{
		return (modifiedCallingAddress);
	}

	public final Address getModifiedCalledAddress()
	{
		return (modifiedCalledAddress);
	}

	public final String getCurrentCalledPartyDisplayName()
	{
		return (currentCalledDisplayName);
	}

	public final String getCurrentCallingPartyDisplayName()
	{
		return (currentCallingDisplayName);
	}

	public final Connection addParty(String calledAddr)
		throws
		InvalidStateException,
		InvalidPartyException,
		MethodNotSupportedException,
		PrivilegeViolationException,
		ResourceUnavailableException
	{
		// Adding a party by address is not supported on this call.
		throw (new MethodNotSupportedExceptionImpl());
	}

	// Returns the first established connection on an address in the provider's domain
	public final Connection getConferenceConnection()
	{
		// Returns null when the call has no connections or none of them is ESTABLISHED on an
		// address inside the provider.
		Connection conn = null;
		Connection[] conns = getConnections();

		if (conns != null)
		{
			for (int i = 0; i < conns.length; i++)
			{
				if (conns[i].getAddress() instanceof IntraProviderAddress &&
					(((CallControlConnection)conns[i]).getCallControlState() ==
					CallControlConnection.ESTABLISHED))
				{
					if (ProviderImpl.traceModule.isDebugEnabled())
					{
						ProviderImpl.traceModule.debug("[" + callId + "]" + "getConferenceConnection(): choosing default connection: " + "" + conns[i] + "" + "");
					}
					conn = conns[i];
					break;
				}
			}
		}

		return (conn);
	}

	public final void drop()
		throws
		InvalidStateException,
		MethodNotSupportedException,
		PrivilegeViolationException,
		ResourceUnavailableException
	{
		if (ProviderImpl.traceModule.isDebugEnabled())
		{
			provider.traceRequest("[" + this + "]" + "Request: drop()" + "");
		}

		provider.assertValidState();

		// call state should be active and at least one connection should be droppable
		if (!hasActiveConnection())
		{
			// Checked before anything is disconnected, so a call that is not ACTIVE, or has no
			// droppable connection that fails isExternal, is left untouched.
			ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, InvalidStateException.CALL_OBJECT, state, "Did not meet pre-conditions -- call must be ACTIVE and at least one TerminalConnection must be Active"));
		}
		VectorLight conns = new VectorLight(getConnections());

		if (!conns.isEmpty())
		{
			// install the disconnect semaphore just before doing disconnect
			if (noConnectionsActive())
			{
				consultCondition = new Condition();
			}
			else
			{
				consultCondition = null;
			}

			Enumeration e = conns.elements();
			while (e.hasMoreElements())
			{
				ConnectionImpl conn = (ConnectionImpl)e.nextElement();
				// A failure on one connection is swallowed, so the remaining connections are still
				// disconnected.
				try
				{
					conn.tryDisconnect();
				}
				catch (Exception ex)
				{
				}
			}
			// Example: a net count of zero means drop waits up to timeoutMillis; a call not
			// INVALID by then gets a PlatformException.
			if (consultCondition != null)
			{
				consultCondition.waitTrue(timeoutMillis);
				if (!consultCondition.test())
				{
					ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Could not meet post conditions of call.drop()"));
				}
			}
		}
	}

	public final Connection offHook(Address origAddr, Terminal term)
		throws
		InvalidStateException,
		MethodNotSupportedException,
		PrivilegeViolationException,
		ResourceUnavailableException
	{
		if (ProviderImpl.traceModule.isDebugEnabled())
		{
			provider.traceRequest("[" + this + "]" + "Request: offHook(" + "" + origAddr + "" + ", " + term + "" + ")" + "");
		}
		provider.assertValidState();

		// Same checks as connect, but a bad terminal, address or line is reported as a
		// PrivilegeViolationException, and the call is not marked INVALID.
		if (!isIdleState())
		{
			ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, InvalidStateException.CALL_OBJECT, state, "Did not meet pre-conditions -- call must be IDLE."));
		}

		if (!(term instanceof TerminalImpl))
		{
			ExHandler.throwPrivilegeViolationException(this, new PrivilegeViolationExceptionImpl(0, "Terminal " + term + " is not in the provider's domain."));
		}

		if (!(origAddr instanceof IntraProviderAddress))
		{
			ExHandler.throwPrivilegeViolationException(this, new PrivilegeViolationExceptionImpl(0, "Address " + origAddr + " is not in the provider's domain."));
		}
		((IntraProviderAddress)origAddr).checkInService();

		ICCNLine ccnLine = ((IntraProviderAddress)origAddr).getLine(term);
		if (ccnLine == null)
		{
			ExHandler.throwPrivilegeViolationException(this, new PrivilegeViolationExceptionImpl(0, "Address " + origAddr + " is not assigned to Terminal " + term + "."));
		}

		try { // finally block for destroy semaphore

			connAddedSemaphore = new CountedCondition();

			try
			{
				// Call offHook on the line
				ccnLine.Connect(globalCallId, ccnLine.getName(), null
					, null
					, false,
					null
					, (short)0, ""
					, 0);
			}
			catch (Exception e)
			{
				if (e instanceof CCNException)
				{
					int r = ((CCNException)e).getHResult();
					switch (r)
					{
						case -1932787707:
						case -1932787706:
							ExHandler.throwPrivilegeViolationException(this, new PrivilegeViolationExceptionImpl(0, "Illegal calling party. ", r));
						case -1932787705:
							ExHandler.throwResourceUnavailableException(this, new ResourceUnavailableExceptionImpl(1, "Originator is unable to initiate call. ", r));
						case -1932787703:
							ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, InvalidStateException.CALL_OBJECT, getState(), "Call state not valid to initiate calls", r));
					}
					ExHandler.throwPlatformException(this, new PlatformExceptionImpl("CCNException not handled: " + e + "", r));
				}
				else
				{
					ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Exception other than CCNException: " + e + ""));
				}
			}

			// wait for at least one connection
			connAddedSemaphore.waitForCount(1, timeoutMillis);
			if (connAddedSemaphore.test() < 1)
			{
				ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Could not meet post conditions of offHook()"));
			}

			Connection[] conns = getConnections();
			// Returns the first connection in the array, or null if none remain by the time it is
			// read.
			return (conns == null) ? null : conns[0];
		}
		finally
		{
			connAddedSemaphore = null;
		}
	}

	// Conference using list of Calls
	public final void conference(Call[] otherCalls)
		throws
		InvalidStateException,
		InvalidArgumentException,
		MethodNotSupportedException,
		PrivilegeViolationException,
		ResourceUnavailableException
	{
		provider.assertValidState();
		if (ProviderImpl.traceModule.isDebugEnabled())
		{
			ProviderImpl.traceModule.debug("[" + this + "]" + "Request: conference(" + "" + "otherCalls" + "" + ")" + "");
		}

		try
		{
			// The controller on this call is found against the first other call only. The same
			// terminal and address are then looked up in each other call. Example: the controller
			// is terminal T on address A, and every other call must hold a terminal connection for
			// T on A.
			TerminalConnectionImpl[] sourceTCs = null;
			boolean missingAcq = false;
			TerminalConnectionImpl tc = null;
			// An empty array leaves tc null, so the request is reported as having no conference
			// controller.
			if (otherCalls.length > 0)
			{
				tc = findConferenceController(otherCalls[0]);
			}

			sourceTCs = new TerminalConnectionImpl[otherCalls.length];

			for (int i = 0; i < sourceTCs.length; i++)
			{
				sourceTCs[i] = findConferenceConsultController(tc, otherCalls[i]);
			}

			for (int i = 0; i < sourceTCs.length; i++)
			{
				if (sourceTCs[i] == null)
				{
					missingAcq = true;
					break;
				}
			}

			// Every other call needs a matching terminal connection. One missing match stops the
			// loop and fails the whole request.
			boolean inputsReady = (tc != null && !missingAcq);

			if (!inputsReady)
			{
				ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Conference controller is not set and could not find a suitable TerminalConnection."));
				return;
			}

			if (ProviderImpl.traceModule.isDebugEnabled())
			{
				ProviderImpl.traceModule.debug("[" + callId + "]" + "conference(otherCalls): conference controller 1: " + "" + tc + "" + "");
				for (int i = 0; i < sourceTCs.length; i++)
				{
					ProviderImpl.traceModule.debug(", conference controller" + "" + i + "" + ": " + "" + sourceTCs[i] + "" + "");
				}
			}

			if (allCallsActive(otherCalls))
			{
				if (ProviderImpl.traceModule.isDebugEnabled())
				{
					ProviderImpl.traceModule.debug("[" + this + "]" + "Request: conference (" + "" + otherCalls + "" + ")" + "");
				}
				// A single Join is issued from this call's CCN call with the CCN calls of all the
				// other calls.
				ICCNCall call1 = tc.getCurrentCall();

				ICCNCall[]call2 = new ICCNCall[sourceTCs.length];

				for (int i = 0; i < sourceTCs.length; i++)
				{
					call2[i] = sourceTCs[i].getCurrentCall();
				}

				try
				{
					// The condition is installed before Join, and the wait after Join tests this
					// field.
					conferenceCondition = new Condition();
					if (ProviderImpl.traceModule.isInfoEnabled())
					{
						ProviderImpl.traceModule.info("[" + callId + "]" + "calling call.join()." + "");
					}
					call1.Join(call2);
				}
				catch (Exception e)
				{
					if (e instanceof CCNException)
					{
						int r = ((CCNException)e).getHResult();
						switch (r)
						{
							case -1932787707:
							case -1932787706:
							case -1932787705:
								ExHandler.throwResourceUnavailableException(this, new ResourceUnavailableExceptionImpl(1, "Originator is unable to initiate call. ", r));
							case -1932787639:
								ExHandler.throwResourceUnavailableException(this, new ResourceUnavailableExceptionImpl(-1932787639, "Conference resource is not available. ", r));
							case -1932787642:
								ExHandler.throwResourceUnavailableException(this, new ResourceUnavailableExceptionImpl(-1932787642, "ConferenceResource is full. ", r));
							case -1932787703:
								ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, InvalidStateException.CALL_OBJECT, getState(), "Call state not valid", r));
						}
						ExHandler.throwPlatformException(this, new PlatformExceptionImpl("CCNException not handled: " + e + "", r));
					}
					else
					{
						ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Exception other than CCNException: " + e + ""));
					}
				}
				conferenceCondition.waitTrue(timeoutMillis);
				if (!conferenceCondition.test())
				{
					ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Could not meet post conditions of call.conference()"));
				}
			}
			else
			{
				ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, InvalidStateException.CALL_OBJECT, state, "Did not meet pre-conditions."));
			}
		}
		finally
		{
			// Runs on return and on every exception. It clears the controller on this call and on
			// every other call, so a controller set through setConferenceController lasts for one
			// conference attempt.
			conferenceCondition = null;
			conferenceController = null;

			for (int i = 0; i < otherCalls.length; i++)
			{
				((CallImpl)otherCalls[i]).conferenceController = null;
			}

			conferenceConsulting = false;
		}
	}

	public final void conference(Call call2)
		throws
		InvalidStateException,
		InvalidArgumentException,
		MethodNotSupportedException,
		PrivilegeViolationException,
		ResourceUnavailableException
	{
		provider.assertValidState();

		// when set, the wait is done on the other call's semaphores
		boolean gotReference = false;

		// number of connections that decides which semaphore is used
		int condNumber = 0;

		if (ProviderImpl.traceModule.isDebugEnabled())
		{
			provider.traceRequest("[" + this + "]" + "Request: conference(" + "" + call2 + "" + ")" + "");
		}

		try
		{
			TerminalConnectionImpl tc, otherCon;
			tc = findConferenceController(call2);
			otherCon = findConferenceConsultController(tc, call2);

			// Example: this call has 2 connections and call2 has 3, so condNumber is 2 and the
			// wait is on connAddedSemaphore for one new connection. If call2 has a single
			// connection, condNumber is 0 and the wait is on conferenceCondition. If either call
			// has no connections, condNumber stays 0.
			if ((getConnections() != null)
				&& (call2.getConnections() != null))
			{
				if (call2.getConnections().length == 1)
				{
					condNumber = 0;
				}
				else
				{
					condNumber = getConnections().length;
				}
			}
			if ((tc == null || otherCon == null))
			{
				if (ProviderImpl.traceModule.isDebugEnabled())
				{
					ProviderImpl.traceModule.debug("[" + callId + "]" + "conference(): conference controller 1: " + "" + tc + "" + ", conference controller 2: " + "" + otherCon + "" + "");
				}
				ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Conference controller is not set and could not find a suitable TerminalConnection."));
			}
			else
			{
				if (ProviderImpl.traceModule.isDebugEnabled())
				{
					ProviderImpl.traceModule.debug("[" + callId + "]" + "conference(): conference controller 1: " + "" + tc + "" + ", conference controller 2: " + "" + otherCon + "" + "");
				}

				// Requires two distinct ACTIVE calls whose controller legs are TALKING or HELD.
				// Failing this is reported as a state error after tracing.
				if (isConsultPair(call2, tc, otherCon, true))
				{
					if (ProviderImpl.traceModule.isDebugEnabled())
					{
						ProviderImpl.traceModule.debug("[" + this + "]" + "conference (" + "" + call2 + "" + "" + "" + "" + "," + "" + tc + "" + "," + "" + otherCon + "" + ")" + "");
					}

					ICCNCall call1 = tc.getCurrentCall();
					ICCNCall call2CCN = otherCon.getCurrentCall();

					try
					{
						{
							// Picks the semaphore that the wait below tests. Zero or one installs
							// conferenceCondition, a larger number installs connAddedSemaphore.
							if (condNumber <= 1)
							{
								conferenceCondition = new Condition();
							}
							else
							{
								connAddedSemaphore = new CountedCondition();
							}
							if (ProviderImpl.traceModule.isInfoEnabled())
							{
								ProviderImpl.traceModule.info("[" + call1 + "]" + "calling call.join(" + "" + call2CCN + "" + ")." + "");
							}
							ICCNCall[]calls2 = new ICCNCall[1];
							calls2[0] = call2CCN;
							// Join is given a one-element array holding only call2's CCN call.
							call1.Join(calls2);
						}
					}
					catch (Exception e)
					{
						if (e instanceof CCNException)
						{
							int r = ((CCNException)e).getHResult();
							switch (r)
							{
								case -1932787707:
								case -1932787706:
								case -1932787705:
									ExHandler.throwResourceUnavailableException(this, new ResourceUnavailableExceptionImpl(1, "Originator is unable to initiate call. ", r));
								case -1932787639:
									ExHandler.throwResourceUnavailableException(this, new ResourceUnavailableExceptionImpl(-1932787639, "Conference resource is not available. ", r));
								case -1932787642:
									ExHandler.throwResourceUnavailableException(this, new ResourceUnavailableExceptionImpl(-1932787642, "ConferenceResource is full. ", r));
								case -1932787703:
									ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, InvalidStateException.CALL_OBJECT, getState(), "Call state not valid", r));
							}
							ExHandler.throwPlatformException(this, new PlatformExceptionImpl("CCNException not handled: " + e + "", r));
						}
						else
						{
							ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Exception other than CCNException: " + e + ""));
						}
					}

					if (!gotReference)
					{
						if (condNumber >= 1)
						{
							if (connAddedSemaphore != null)
							{
								connAddedSemaphore.waitForCount(1, timeoutMillis);
								if (connAddedSemaphore.test() < 1)
								{
									ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Could not meet post conditions of call.conference(otherCall)"));
								}
							}
						}
						else
						{
							if (conferenceCondition != null)
							{
								conferenceCondition.waitTrue(timeoutMillis);
								if (!conferenceCondition.test())
								{
									ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Could not meet post conditions of call.conference()"));
								}
							}
						}
					}
					else
					{
						if (condNumber >= 1)
						{
							((CallImpl)call2).connAddedSemaphore.waitForCount(1, timeoutMillis);
							if (((CallImpl)call2).connAddedSemaphore.test() < 1)
							{
								ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Could not meet post conditions of otherCall.conference(call)"));
							}
						}
						else
						{
							((CallImpl)call2).conferenceCondition.waitTrue(timeoutMillis);
							if (!((CallImpl)call2).conferenceCondition.test())
							{
								ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Could not meet post conditions of otherCall.conference(call)"));
							}
						}
					}
				}
				else
				{
					if (ProviderImpl.traceModule.isDebugEnabled())
					{
						ProviderImpl.traceModule.debug("[" + this + "]" + "conference (" + "" + call2 + "" + "" + "" + "" + "," + "" + tc + "" + "," + "" + otherCon + "" + ")" + "");
					}
					ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, InvalidStateException.CALL_OBJECT, state, "Did not meet pre-conditions."));
				}
			}
		}
		finally
		{
			// Clears both semaphores and the controllers on both calls whether the conference
			// succeeded or failed.
			conferenceCondition = null;
			connAddedSemaphore = null;
			conferenceController = null;

			((CallImpl)call2).conferenceController = null;
			conferenceConsulting = false;
		}
	}

	public final void transfer(Call target)
		throws
		InvalidStateException,
		InvalidArgumentException,
		InvalidPartyException,
		MethodNotSupportedException,
		PrivilegeViolationException,
		ResourceUnavailableException
		{
		if (ProviderImpl.traceModule.isDebugEnabled())
		{
			provider.traceRequest("[" + this + "]" + "Request: transfer (" + "" + target + "" + ")" + "");
		}

		provider.assertValidState();

		try
		{
			// The controller is this call's transferController, else the target's controller
			// mapped onto this call by terminal and address, else the first suitable terminal
			// connection found by the search.
			TerminalConnectionImpl tc = findTransferControllerFor(target);
			TerminalConnectionImpl otherCon = findTransferConsultController(tc, target);

			if (tc == null || otherCon == null)
			{
				if (ProviderImpl.traceModule.isDebugEnabled())
				{
					ProviderImpl.traceModule.debug("[" + callId + "]" + "transfer(): transfer controller 1: " + "" + tc + "" + ", transfer controller 2: " + "" + otherCon + "" + "");
				}
				ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Transfer controller is not set and could not find a suitable TerminalConnection."));
			}

			if (isTransferPair(target, tc, otherCon))
			{
				if (ProviderImpl.traceModule.isDebugEnabled())
				{
					ProviderImpl.traceModule.debug("[" + this + "]" + "transfer (" + "" + target + "" + "" + "" + "" + "," + "" + tc + "" + "," + "" + otherCon + "" + ")" + "");
				}
				ICCNCall call1 = tc.getCurrentCall();

				ICCNCall call2 = otherCon.getCurrentCall();
				// Installed before DirectTransfer. The wait after the request tests this field.
				transferCondition = new Condition();

				try
				{
					if (ProviderImpl.traceModule.isInfoEnabled())
					{
						ProviderImpl.traceModule.info("[" + call1 + "]" + "calling Call.DirectTransfer(otherCCNCall)." + "");
					}
					call1.DirectTransfer(call2);
				}
				catch (Exception e)
				{
					// A state exception raised during the request is passed on unchanged. CCN
					// codes are mapped as their messages show, and anything else becomes a
					// PlatformException.
					if (e instanceof InvalidStateExceptionImpl)
					{
						ExHandler.throwInvalidStateException(this, (InvalidStateExceptionImpl)e);
					}
					else
					if (e instanceof CCNException)
					{
						int r = ((CCNException)e).getHResult();
						switch (r)
						{
							case -1932787708:
								ExHandler.throwPrivilegeViolationException(this, new PrivilegeViolationExceptionImpl(0, "Illegal handle passed to CTICOM. ", r));
							case -1932787707:
							case -1932787706:
								ExHandler.throwInvalidPartyException(this, new InvalidPartyExceptionImpl(0, "Illegal calling party. ", r));
							case -1932787705:
								ExHandler.throwResourceUnavailableException(this, new ResourceUnavailableExceptionImpl(1, "Originator is unable to initiate call. ", r));
							case -1932787703:
								ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, InvalidStateException.CALL_OBJECT, getState(), "Call state not valid", r));
							case -1932787701:
								ExHandler.throwInvalidPartyException(this, new InvalidPartyExceptionImpl(1, "Transfer failed because of an invalid destination. ", r));
							case -1932787698:
								ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Transfer failed. ", r));
							case -1932787699:
								ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Transfer failed because destination was busy. ", r));
						}
						ExHandler.throwPlatformException(this, new PlatformExceptionImpl("CCNException not handled: " + e + "", r));
					}
					else
					{
						ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Exception other than CCNException: " + e + ""));
					}
				}
				transferCondition.waitTrue(timeoutMillis);
				if (!transferCondition.test())
				{
					ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Could not meet post conditions of call.transfer()"));
				}
			}
			else
			{
				if (ProviderImpl.traceModule.isDebugEnabled())
				{
					ProviderImpl.traceModule.debug("[" + this + "]" + "transfer (" + "" + target + "" + "" + "" + "" + "," + "" + tc + "" + "," + "" + otherCon + "" + ")" + "");
				}
				// After a failed pair check, a terminal mismatch is reported as a missing
				// controller, and any other mismatch as a state error.
				if (tc.getTerminal() != otherCon.getTerminal())
				{
					ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Transfer controller is not set and could not find a suitable TerminalConnection."));
				}
				else
				{
					ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, InvalidStateException.CALL_OBJECT, state, "Did not meet pre-conditions."));
				}
			}
		}
		finally
		{
			// Clears the controllers on both calls and deliveringEvents, which a transfer consult
			// had set to true.
			transferCondition = null;
			transferController = null;
			((CallImpl)target).transferController = null;
			deliveringEvents = false;
		}
	  }

	/** Blind transfer of this call to the given destination.
	 */
	public final Connection transfer(String destAddress)
		throws
		InvalidArgumentException,
		InvalidStateException,
		InvalidPartyException,
		PrivilegeViolationException,
		MethodNotSupportedException,
		ResourceUnavailableException
	{
		if (ProviderImpl.traceModule.isDebugEnabled())
		{
			provider.traceRequest("[" + this + "]" + "Request: transfer (" + "" + destAddress + "" + ")" + "");
		}

		provider.assertValidState();
		if (destAddress == null || destAddress.length() == 0)
		{
			ExHandler.throwInvalidPartyException(this, new InvalidPartyExceptionImpl(1, "Destination must be a valid telephone number."));
		}

		Connection retConn = null;
		// The controller is the set transferController, else the first TALKING terminal connection
		// on an active address of this call.
		TerminalConnectionImpl transferControllerTC = (TerminalConnectionImpl)getBlindTransferController();

		try { // finally block to destroy semaphore

			// The call must be ACTIVE and the controller leg ESTABLISHED and TALKING. A null
			// controller is reported with state UNKNOWN.
			if (!isConsultReady(transferControllerTC))
			{
				ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, InvalidStateException.TERMINAL_CONNECTION_OBJECT, (transferControllerTC == null) ? TerminalConnection.UNKNOWN : transferControllerTC.getState(), "Terminal connection is not in correct state."));
			}

			if (ProviderImpl.traceModule.isDebugEnabled())
			{
				ProviderImpl.traceModule.debug("[" + callId + "]" + "transfer(): transfer controller: " + "" + transferControllerTC + "" + "");
			}

			// The controller's dropSemaphore is installed before redirect. The transfer counts as
			// done once it is set within timeoutMillis, and the Connection that redirect returned
			// is then handed back.
			transferControllerTC.dropSemaphore = new Condition();
			retConn = transferControllerTC.connection.redirect(destAddress, false
				, 2,
				1,
				1,
				destAddress
				);

			transferControllerTC.dropSemaphore.waitTrue(timeoutMillis);
			if (!transferControllerTC.dropSemaphore.test())
			{
				ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Could not meet post conditions of transfer(address)"));
			}
			return retConn;
		}
		finally
		{
			// The controller can be null, so the finally block checks before clearing its
			// semaphore.
			if (transferControllerTC != null)
			{
				transferControllerTC.dropSemaphore = null;
			}
		}
	}

	public final Connection transfer(String destAddress, String facCode, String emccCode)
		throws
		InvalidArgumentException,
		InvalidStateException,
		InvalidPartyException,
		PrivilegeViolationException,
		MethodNotSupportedException,
		ResourceUnavailableException
	{
		if (ProviderImpl.traceModule.isDebugEnabled())
		{
			provider.traceRequest("[" + this + "]" + "Request: transfer (" + "" + destAddress + "" + "facCode, cmcCode )");
		}

		provider.assertValidState();
		if (destAddress == null || destAddress.length() == 0)
		{
			ExHandler.throwInvalidPartyException(this, new InvalidPartyExceptionImpl(1, "Destination must be a valid telephone number."));
		}

		Connection retConn = null;
		TerminalConnectionImpl transferControllerTC = (TerminalConnectionImpl)getBlindTransferController();

		try { // finally block to destroy semaphore

			if (!isConsultReady(transferControllerTC))
			{
				ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, InvalidStateException.TERMINAL_CONNECTION_OBJECT, (transferControllerTC == null) ? TerminalConnection.UNKNOWN : transferControllerTC.getState(), "Terminal connection is not in correct state."));
			}

			if (ProviderImpl.traceModule.isDebugEnabled())
			{
				ProviderImpl.traceModule.debug("[" + callId + "]" + "transfer(): transfer controller: " + "" + transferControllerTC + "" + "");
			}

			transferControllerTC.dropSemaphore = new Condition();
			// Same flow as the one-argument blind transfer. redirect additionally gets null RTP
			// values, a zero port, facCode and emccCode.
			retConn = transferControllerTC.connection.redirect(destAddress, false
				, 2,
				1,
				1,
				destAddress
				, null, (short)0, facCode, emccCode);

			transferControllerTC.dropSemaphore.waitTrue(timeoutMillis);
			if (!transferControllerTC.dropSemaphore.test())
			{
				ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Could not meet post conditions of transfer(address)"));
			}
			return retConn;
		}
		finally
		{
			if (transferControllerTC != null)
			{
				transferControllerTC.dropSemaphore = null;
			}
		}
	}
	/**
	 * Sets the TerminalConnection as the conferenceController.
	 * @param tc A TerminalConnection that belongs to this Call.
	 * @exception InvalidArgumentException If tc does not belong to this Call.
	 * @exception InvalidStateException If this Call is not active, or tc is in the PASSIVE
	 * or DROPPED state.
	 */
	public final void setConferenceController(TerminalConnection tc) throws
		InvalidArgumentException,
		InvalidStateException,
		MethodNotSupportedException,
		ResourceUnavailableException
	{
		if (ProviderImpl.traceModule.isDebugEnabled())
		{
			provider.traceRequest("[" + this + "]" + "Request: setConferenceController (" + "" + tc + "" + ")" + "");
		}
		provider.assertValidState();
		// Checks run in order: ownership (a null tc fails here), call ACTIVE, then the terminal
		// connection neither PASSIVE nor DROPPED.
		if (tc == null || tc.getConnection().getCall() != this)
		{
			ExHandler.throwInvalidArgumentException(this, new InvalidArgumentExceptionImpl("The TerminalConnection provided is not associated with this Call."));
		}
		if (state != Call.ACTIVE)
		{
			ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, InvalidStateException.CALL_OBJECT, state, "Call is not in the ACTIVE state."));
		}
		if (tc.getState() == TerminalConnection.PASSIVE)
		{
			ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(tc, InvalidStateException.TERMINAL_CONNECTION_OBJECT, tc.getState(), "TerminalConnection state is PASSIVE."));
		}
		if (tc.getState() == TerminalConnection.DROPPED)
		{
			ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(tc, InvalidStateException.TERMINAL_CONNECTION_OBJECT, tc.getState(), "TerminalConnection state is DROPPED."));
		}

		// Stays set until a conference attempt ends. Both conference methods clear it in their
		// finally blocks.
		this.conferenceController = tc;
	}

	/**
	 * @return The conference controller TerminalConnection of this Call, or null.
	 */
	public final TerminalConnection getConferenceController()
	{
		return (conferenceController);
	}


	private TerminalConnectionImpl findConferenceConsultController(TerminalConnection sourceTC, Call call)
	{
		// Finds the terminal connection with the same terminal and address in the other call's
		// manager. A null source gives null, which both conference methods reject.
		TerminalConnectionImpl tc = null;

		if (sourceTC != null)
		{
			TerminalImpl term = (TerminalImpl)(sourceTC.getTerminal());
			AddressImpl addr = (AddressImpl)sourceTC.getConnection().getAddress();

			tc = ((CallImpl)call).callManager.getTerminalConnection(term, addr);
		}
		return (tc);
	}

	private TerminalConnectionImpl findConferenceController(Call otherCC)
	{
		TerminalConnectionImpl tc = null;

		// Three sources in priority order: this call's own controller; else the other call's
		// controller translated to this call by terminal and address; else a search of both calls.
		TerminalConnectionImpl sourceTC = (TerminalConnectionImpl)((CallImpl)otherCC).getConferenceController();

		if ((tc = (TerminalConnectionImpl)getConferenceController()) != null)
		{
			return (tc);
		}
		else
		if (sourceTC != null)
		{
			TerminalImpl term = (TerminalImpl)(sourceTC.getTerminal());
			AddressImpl addr = (AddressImpl)sourceTC.getConnection().getAddress();

			tc = callManager.getTerminalConnection(term, addr);
		}
		else
		{
			Connection[]conns = getConnections();
			if (conns != null)
			{
				// The search returns the first terminal connection of this call that is ACTIVE and
				// TALKING or HELD, on an active address that the other call also uses, where the
				// other call has an ACTIVE terminal connection on the same terminal. Example: A/T1
				// TALKING here and A/T1 ACTIVE on the other call returns this call's A/T1.
				for (int i = 0; i < conns.length; i++)
				{
					AddressImpl addr = (AddressImpl)(conns[i].getAddress());

					if (!addr.isActive())
						continue;

					Connection[] ccns = otherCC.getConnections();
					if (ccns == null)
						continue;

					for (int ii = 0; ii < ccns.length; ii++)
					{
						// Addresses are matched with equals, while terminals are matched below
						// through TerminalImpl.equals.
						if (!((AddressImpl)ccns[ii].getAddress()).equals(addr))
							continue;

						TerminalConnection[] tcs = conns[i].getTerminalConnections(); // orig call TCs
						TerminalConnection[] ctcs = ccns[ii].getTerminalConnections(); // dest call TCs

						if (tcs == null || ctcs == null)
							continue;

						for (int ti = 0; ti < tcs.length; ti++) // this call
						{
							if (tcs[ti].getState() != TerminalConnection.ACTIVE)
								continue;
							TerminalImpl itmd = (TerminalImpl)tcs[ti].getTerminal();
							for (int tii = 0; tii < ctcs.length; tii++) // other call
							{
								if ((ctcs[tii].getState() == TerminalConnection.ACTIVE)
									&& itmd.equals((TerminalImpl)ctcs[tii].getTerminal())
									&& (tcs[ti].getState() == TerminalConnection.ACTIVE)
									&& (((CallControlTerminalConnection)tcs[ti]).getCallControlState() == CallControlTerminalConnection.TALKING
									|| ((CallControlTerminalConnection)tcs[ti]).getCallControlState() == CallControlTerminalConnection.HELD))
								{
									// select the first matching TC of this call
									return (TerminalConnectionImpl)tcs[ti];
								}
							}
						}
					}
				}
			}
		}
		return (tc);
	}

	/**
	 * Sets the TerminalConnection as the transferController.
	 * @param tc A TerminalConnection that belongs to this Call.
	 * @exception InvalidArgumentException If tc does not belong to this Call.
	 * @exception InvalidStateException If the Call is not active, or tc is in the PASSIVE
	 * or DROPPED state.
	 */
	public final void setTransferController(TerminalConnection tc) throws
		InvalidArgumentException,
		InvalidStateException,
		MethodNotSupportedException,
		ResourceUnavailableException
	{
		if (ProviderImpl.traceModule.isDebugEnabled())
		{
			provider.traceRequest("[" + this + "]" + "Request: setTransferController (" + "" + tc + "" + ")" + "");
		}
		provider.assertValidState();
		// Same checks in the same order as setConferenceController. The value is cleared after
		// each transfer(Call).
		if (tc == null || tc.getConnection().getCall() != this)
		{
			ExHandler.throwInvalidArgumentException(this, new InvalidArgumentExceptionImpl("The TerminalConnection provided is not associated with this Call."));
		}
		if (state != Call.ACTIVE)
		{
			ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, InvalidStateException.CALL_OBJECT, state, "Call is not in the ACTIVE state."));
		}
		if (tc.getState() == TerminalConnection.PASSIVE)
		{
			ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(tc, InvalidStateException.TERMINAL_CONNECTION_OBJECT, tc.getState(), "TerminalConnection state is PASSIVE."));
		}
		if (tc.getState() == TerminalConnection.DROPPED)
		{
			ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(tc, InvalidStateException.TERMINAL_CONNECTION_OBJECT, tc.getState(), "TerminalConnection state is DROPPED."));
		}

		this.transferController = tc;
	}

	/**
	 * @return The transfer controller TerminalConnection of this Call, or null.
	 */
	public final TerminalConnection getTransferController()
	{
		return (transferController);
	}


	private TerminalConnection getBlindTransferController()
	{
		// Needs no second call. Only an active address and a TALKING state count, so a HELD leg is
		// never chosen and the terminal connection's core state is not checked.
		if (transferController == null)
		{
			Connection[]conns = getConnections();
			if (conns != null)
			{
				for (int i = 0; i < conns.length; i++)
				{
					AddressImpl addr = (AddressImpl)(conns[i].getAddress());

					if (!addr.isActive())
						continue;

					TerminalConnection[] tcs = conns[i].getTerminalConnections(); // orig call TCs

					if (tcs == null)
						continue;

					for (int ti = 0; ti < tcs.length; ti++) // this call
					{
						if (((CallControlTerminalConnection)tcs[ti]).getCallControlState() == CallControlTerminalConnection.TALKING)
						{
							if (ProviderImpl.traceModule.isDebugEnabled())
							{
								ProviderImpl.traceModule.debug("[" + callId + "]" + "getBlindTransferController(): choosing default transfer controller: " + "" + tcs[ti] + "" + "");
							}
							return (tcs[ti]);
						}
					}
				}
			}
		}
		return (transferController);
	}


	private TerminalConnectionImpl findTransferConsultController(TerminalConnection sourceTC, Call consultCall)
	{
		// Finds the terminal connection with the same terminal and address on the consult call. A
		// null source gives null, which transfer(Call) rejects.
		TerminalConnectionImpl tc = null;

		if (sourceTC != null)
		{
			TerminalImpl term = (TerminalImpl)(sourceTC.getTerminal());
			AddressImpl addr = (AddressImpl)sourceTC.getConnection().getAddress();

			tc = ((CallImpl)consultCall).callManager.getTerminalConnection(term, addr);

		}
		return (tc);
	}


	private TerminalConnectionImpl findTransferControllerFor(Call otherCC)
	{
		TerminalConnectionImpl tc = null;

		// Same three-step search as findConferenceController, but it reads the transfer
		// controllers.
		TerminalConnectionImpl sourceTC = (TerminalConnectionImpl)((CallImpl)otherCC).getTransferController();

		if ((tc = (TerminalConnectionImpl)getTransferController()) != null)
		{
			return (tc);
		}
		else
		if (sourceTC != null)
		{
			TerminalImpl term = (TerminalImpl)(sourceTC.getTerminal());
			AddressImpl addr = (AddressImpl)sourceTC.getConnection().getAddress();

			tc = callManager.getTerminalConnection(term, addr);
		}
		else
		{
			Connection[]conns = getConnections();
			if (conns != null)
			{
				for (int i = 0; i < conns.length; i++)
				{
					AddressImpl addr = (AddressImpl)(conns[i].getAddress());

					if (!addr.isActive())
						continue;

					Connection[] ccns = otherCC.getConnections();
					if (ccns == null)
						continue;

					for (int ii = 0; ii < ccns.length; ii++)
					{
						if (!((AddressImpl)ccns[ii].getAddress()).equals(addr))
							continue;

						TerminalConnection[] tcs = conns[i].getTerminalConnections(); // orig call TCs
						TerminalConnection[] ctcs = ccns[ii].getTerminalConnections(); // dest call TCs

						if (tcs == null || ctcs == null)
							continue;

						for (int ti = 0; ti < tcs.length; ti++) // this call
						{
							if (tcs[ti].getState() != TerminalConnection.ACTIVE)
								continue;
							TerminalImpl itmd = (TerminalImpl)tcs[ti].getTerminal();
							for (int tii = 0; tii < ctcs.length; tii++) // other call
							{
								if ((ctcs[tii].getState() == TerminalConnection.ACTIVE)
									&& itmd.equals((TerminalImpl)ctcs[tii].getTerminal())
									&& (tcs[ti].getState() == TerminalConnection.ACTIVE)
									&& (((CallControlTerminalConnection)tcs[ti]).getCallControlState() == CallControlTerminalConnection.TALKING
									|| ((CallControlTerminalConnection)tcs[ti]).getCallControlState() == CallControlTerminalConnection.HELD))
								{
									// select the first matching TC of this call
									return (TerminalConnectionImpl)tcs[ti];
								}
							}
						}
					}
				}
			}
		}
		return (tc);
	}

	/**
	 * This is intended to be used before calling setConferenceEnable.
	 * @return true if the Call is IDLE.
	*/

	protected final boolean canSetConferenceEnable()
		throws
		InvalidArgumentException,
		InvalidStateException,
		MethodNotSupportedException,
		PrivilegeViolationException
	{
		if (ProviderImpl.traceModule.isDebugEnabled())
		{
			provider.traceRequest("[" + this + "]" + "Request: canSetConferenceEnable()" + "");
		}

		provider.assertValidState();
		// Returns true or reports a state error; it never returns false.
		if (state != Call.IDLE)
		{
			ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, InvalidStateException.CALL_OBJECT, state, "Unable to set conferenceEnable"));
		}

		return true;
	}
	/**
	 * Specifies whether or not the Call can be used for conference. Enabling
	 * conference disables transfer. The default is transfer enabled.
	 * @param conferenceEnable true or false
	 * @exception InvalidStateException if the Call is not in IDLE state.
	 */
	public final void setConferenceEnable(boolean conferenceEnable)
		throws
		InvalidArgumentException,
		InvalidStateException,
		MethodNotSupportedException,
		PrivilegeViolationException
	{
		if (ProviderImpl.traceModule.isDebugEnabled())
		{
			provider.traceRequest("[" + this + "]" + "Request: setConferenceEnable(" + "" + conferenceEnable + "" + ")" + "");
		}

		// The two flags are stored as opposites. Example: setConferenceEnable(false) leaves
		// transfer enabled and conference disabled.
		if (canSetConferenceEnable() == true)
		{
			this.conferenceEnabled = conferenceEnable;
			this.transferEnabled = !conferenceEnable;
		}
	}

	/**
	 * Returns true if the Call can be used for Conference.
	 * @return true or false.
	 */
	public final boolean getConferenceEnable()
	{
		return (conferenceEnabled);
	}

	/**
	 * Specifies whether or not the Call can be used for transfer. Enabling
	 * transfer disables conference. The default is transfer enabled.
	 * @param transferEnable true or false
	 * @exception InvalidStateException if the Call is not in IDLE state.
	 */
	public final void setTransferEnable(boolean transferEnable)
		throws
		InvalidArgumentException,
		InvalidStateException,
		MethodNotSupportedException,
		PrivilegeViolationException
	{
		if (ProviderImpl.traceModule.isDebugEnabled())
		{
			provider.traceRequest("[" + this + "]" + "Request: setTransferEnable(" + "" + transferEnable + "" + ")" + "");
		}

		// Same IDLE precondition as the conference setter. After either setter exactly one of the
		// two flags is true, matching the constructor's defaults.
		provider.assertValidState();
		if (state != Call.IDLE)
		{
			ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, InvalidStateException.CALL_OBJECT, state, "Unable to set transferEnable"));
		}

		this.transferEnabled = transferEnable;
		this.conferenceEnabled = !transferEnable;
	}

	/**
	 * Returns true if the Call can be used for transfer.
	 * @return true or false.
	 */
	public final boolean getTransferEnable()
	{
		return (transferEnabled);
	}


	public final Connection[] consult(TerminalConnection origTC, String destAddress) throws
		InvalidStateException, InvalidArgumentException, MethodNotSupportedException,
		ResourceUnavailableException, PrivilegeViolationException, InvalidPartyException
	{
		// The plain consult sends no RTP parameters.
		return consult(origTC, destAddress, false, null);
	}

	public final Connection[] consult(TerminalConnection origTC, String destAddress, CiscoRTPParams rtpParams)
		throws
		InvalidStateException,
		InvalidArgumentException,
		MethodNotSupportedException,
		ResourceUnavailableException,
		PrivilegeViolationException,
		InvalidPartyException
	{
		return consult(origTC, destAddress, true, rtpParams);
	}

	public final Connection[] consult(TerminalConnection origTC, String destAddress, boolean param, CiscoRTPParams rtpParams)
		throws
		InvalidStateException,
		InvalidArgumentException,
		MethodNotSupportedException,
		ResourceUnavailableException,
		PrivilegeViolationException,
		InvalidPartyException
	{
		if (ProviderImpl.traceModule.isDebugEnabled())
		{
			provider.traceRequest("[" + this + "]" + "Request: consult(" + "" + origTC + "" + ", " + "" + destAddress + "" + ")" + "");
		}

		provider.assertValidState();
		// Checked before the IDLE and TALKING test: a terminal connection is required and must not
		// be PASSIVE, and the destination must be non-empty.
		if (origTC == null)
		{
			ExHandler.throwInvalidArgumentException(this, new InvalidArgumentExceptionImpl("A valid TerminalConnection must be provided."));
		}

		if (origTC.getState() == TerminalConnection.PASSIVE)
		{
			ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(origTC, InvalidStateException.TERMINAL_CONNECTION_OBJECT, origTC.getState(), "TerminalConnection state is PASSIVE."));
		}

		if (destAddress == null || destAddress.length() == 0)
		{
			ExHandler.throwInvalidPartyException(this, new InvalidPartyExceptionImpl(1, "Destination must be a valid telephone number."));
		}

		//If the method is specified with RTPParams, the terminalConnection's
	  //terminal must be a MediaTerminal.

	  if (param)
	  {
	  	// The RTP form requires a media terminal and non-null RTP parameters.
	  	if (! (origTC.getTerminal() instanceof MediaTerminalImpl))
	  	{
	  		ExHandler.throwInvalidArgumentException(this, new InvalidArgumentExceptionImpl("TerminalConnection " + origTC + " cannot specify RTP Params to this TerminalConnection"));

	  	}
	  	if (rtpParams == null)
	  	{
	  		ExHandler.throwInvalidArgumentException(this, new InvalidArgumentExceptionImpl("CiscoRTPParams " + rtpParams + " invalid rtpParams."));
	  	}
	  }

		// determine the number of connection events we have to wait for
		int condNumber = 2;

		try
		{
			if (canConsult(origTC))
			{
				// Installed before the setup request, so early arrivals are counted.
				connAddedSemaphore = new CountedCondition();

				try
				{
					ICCNCall call1 = ((TerminalConnectionImpl)origTC).getCurrentCall();
					// transferEnabled selects SetupTransfer and marks deliveringEvents. Otherwise
					// conferenceEnabled selects SetupConference, after isValidConsultLeg has
					// passed. Because the setters keep the flags opposite, one of the two branches
					// runs.
					if (transferEnabled)
					{
						deliveringEvents = true;
						conferenceConsulting = false;
						if (param)
						{
							call1.SetupTransfer(globalCallId, null, destAddress, null, false,param,rtpParams.getRTPByteAddress(),(short)rtpParams.getRTPPort());
						}
						else
						{
							call1.SetupTransfer(globalCallId, null, destAddress, null, false,param,null,0);
						}
					}
					else
					if (conferenceEnabled)
					{
						if (!isValidConsultLeg((TerminalConnectionImpl)origTC))
						{
							ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, InvalidStateException.CALL_OBJECT, state, "Invalid TerminalConnection for Conference Consult"));
						}
						deliveringEvents = false;
						conferenceConsulting = true;
						if (param)
						{
							call1.SetupConference(globalCallId, null, destAddress, null, param, rtpParams.getRTPByteAddress(),(short)rtpParams.getRTPPort());
						}
						else
						{
							call1.SetupConference(globalCallId, null, destAddress, null, param,null,0);
						}
					}
				}
				catch (Exception e)
				{
					if (e instanceof CCNException)
					{
						int r = ((CCNException)e).getHResult();
						switch (r)
						{
							case -1932787707:
							case -1932787706:
								ExHandler.throwInvalidPartyException(this, new InvalidPartyExceptionImpl(0, "Illegal calling party. ", r));
							case -1932787705:
								ExHandler.throwResourceUnavailableException(this, new ResourceUnavailableExceptionImpl(1, "Originator is unable to initiate call. ", r));
							case -1932787703:
								ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, InvalidStateException.CALL_OBJECT, getState(), "Call state not valid to initiate calls. ", r));
						}
						ExHandler.throwPlatformException(this, new PlatformExceptionImpl("CCNException not handled: " + e + "", r));
					}
					else
					{
						ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Exception other than CCNException: " + e + ""));
					}
				}

				// As in connect, the wait repeats while getIsResetTimer returns true.
				do
				{
					connAddedSemaphore.waitForCount(condNumber, timeoutMillis);
				}
				while (connAddedSemaphore.getIsResetTimer());

				if (connAddedSemaphore.test() < condNumber)
				{
					ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Could not meet post conditions of call.consult()"));
				}
				return getConnections();
			}
			else
			{
				ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, InvalidStateException.CALL_OBJECT, state, "Did not meet pre-conditions -- call must be IDLE and terminal connection must be TALKING."));
			}
		}
		finally
		{
			// Cleared on every exit so later addConnection calls on this call do not count.
			connAddedSemaphore = null;
		}
		return null;
	}

	public final Connection consult(TerminalConnection origTC) throws
		InvalidStateException, InvalidArgumentException, MethodNotSupportedException,
		ResourceUnavailableException, PrivilegeViolationException
	{

		if (ProviderImpl.traceModule.isDebugEnabled())
		{
			provider.traceRequest("[" + this + "]" + "Request: consult (" + "" + origTC + "" + ")" + "");
		}

		provider.assertValidState();
		if (origTC == null)
		{
			ExHandler.throwInvalidArgumentException(this, new InvalidArgumentExceptionImpl("A valid TerminalConnection must be provided."));
		}

		if (origTC.getState() == TerminalConnection.PASSIVE)
		{
			ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(origTC, InvalidStateException.TERMINAL_CONNECTION_OBJECT, origTC.getState(), "TerminalConnection state is PASSIVE."));
		}

		try
		{
			// No destination is dialled, so only one connection is awaited and the first
			// connection is returned.
			if (canConsult(origTC))
			{
				connAddedSemaphore = new CountedCondition();
				try
				{
					ICCNCall call1 = ((TerminalConnectionImpl)origTC).getCurrentCall();
					if (transferEnabled)
					{
						deliveringEvents = true;
						conferenceConsulting = false;
						call1.SetupTransfer(globalCallId, null, null, null, false, false,null,0);
					}
					else
					if (conferenceEnabled)
					{
						deliveringEvents = false;
						conferenceConsulting = true;
						call1.SetupConference(globalCallId, null, null, null, false,null, 0);
					}
				}
				catch (Exception e)
				{
					if (e instanceof CCNException)
					{
						int r = ((CCNException)e).getHResult();
						switch (r)
						{
							// Only these two CCN codes get specific exceptions here. Any other
							// code becomes a PlatformException carrying the code.
							case -1932787705:
								ExHandler.throwResourceUnavailableException(this, new ResourceUnavailableExceptionImpl(1, "Originator is unable to initiate call. ", r));
							case -1932787703:
								ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, InvalidStateException.CALL_OBJECT, getState(), "Call state not valid to initiate calls. ", r));
						}
						ExHandler.throwPlatformException(this, new PlatformExceptionImpl("CCNException not handled: " + e + "", r));
					}
					else
					{
						ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Exception other than CCNException: " + e + ""));
					}
				}
				connAddedSemaphore.waitForCount(1, timeoutMillis);
				if (connAddedSemaphore.test() < 1)
				{
					ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Could not meet post conditions of call.consult()"));
				}

				return getConnections()[0];
			}
			else
			{
				ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, InvalidStateException.CALL_OBJECT, state, "Did not meet pre-conditions -- call must be IDLE and terminal connection must be TALKING."));
			}
		}
		finally
		{
			connAddedSemaphore = null;
		}
		return null;
	}

	  /**
	 	* This method has the same funtionality as the ConsultCall method,
	 	* but the media is suppressed for this destination.
	 	*
	 	*/

	public final Connection[] consultWithoutMedia(TerminalConnection origTC, String destAddress) throws
		InvalidStateException, InvalidArgumentException, MethodNotSupportedException,
		ResourceUnavailableException, PrivilegeViolationException, InvalidPartyException
	{

		if (ProviderImpl.traceModule.isDebugEnabled())
		{
			provider.traceRequest("[" + this + "]" + "Request: consultWithoutMedia (" + "" + origTC + "" + ", " + "" + destAddress + "" + ")" + "");
		}

		provider.assertValidState();
		if (origTC == null)
		{
			ExHandler.throwInvalidArgumentException(this, new InvalidArgumentExceptionImpl("A valid TerminalConnection must be provided."));
		}

		if (origTC.getState() == TerminalConnection.PASSIVE)
		{
			ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(origTC, InvalidStateException.TERMINAL_CONNECTION_OBJECT, origTC.getState(), "TerminalConnection state is PASSIVE."));
		}

		if (destAddress == null || destAddress.length() == 0)
		{
			ExHandler.throwInvalidPartyException(this, new InvalidPartyExceptionImpl(1, "Destination must be a valid telephone number."));
		}

		// determine the number of connection events we have to wait for
		int condNumber = 2;

		try
		{
			// Transfer mode only. Its SetupTransfer differs from consult's only in the fifth
			// argument, true here. Conference mode is refused with a PlatformException.
			if (canConsult(origTC))
			{
				connAddedSemaphore = new CountedCondition();
				try
				{
					ICCNCall call1 = ((TerminalConnectionImpl)origTC).getCurrentCall();
					if (transferEnabled)
					{
						deliveringEvents = true;
						conferenceConsulting = false;
						call1.SetupTransfer(globalCallId, null, destAddress, null, true, false,null,0);
					}
					else
					{
						ExHandler.throwPlatformException(this, new PlatformExceptionImpl("This method is valid for only transfer operations, conference is not supported "));

					}
				}
				catch (Exception e)
				{
					if (e instanceof CCNException)
					{
						int r = ((CCNException)e).getHResult();
						switch (r)
						{
							case -1932787707:
							case -1932787706:
								ExHandler.throwInvalidPartyException(this, new InvalidPartyExceptionImpl(0, "Illegal calling party. ", r));
							case -1932787705:
								ExHandler.throwResourceUnavailableException(this, new ResourceUnavailableExceptionImpl(1, "Originator is unable to initiate call. ", r));
							case -1932787703:
								ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, InvalidStateException.CALL_OBJECT, getState(), "Call state not valid to initiate calls. ", r));
						}
						ExHandler.throwPlatformException(this, new PlatformExceptionImpl("CCNException not handled: " + e + "", r));
					}
					else
					{
						ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Exception other than CCNException: " + e + ""));
					}
				}

				// Waits for two arrivals once, with no reset-timer loop.
				connAddedSemaphore.waitForCount(condNumber, timeoutMillis);
				if (connAddedSemaphore.test() < condNumber)
				{
					ExHandler.throwPlatformException(this, new PlatformExceptionImpl("Could not meet post conditions of call.consult()"));
				}

				return getConnections();
			}
			else
			{
				ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, InvalidStateException.CALL_OBJECT, state, "Did not meet pre-conditions -- call must be IDLE and terminal connection must be TALKING."));
			}
		}
		finally
		{
			connAddedSemaphore = null;
		}
		return null;
	}

	public final void setCallClearedDueToTransfer(boolean onLine)
	{
		// Only stored and returned in this class.
		this.callClearedDueToTransfer = onLine;
	}

	public final boolean getCallClearedDueToTransfer()
	{
		return (callClearedDueToTransfer);
	}

    public final String toString(ICCNCall ccnCall)
    {
	StringBuffer sb = new StringBuffer();

	// Prints the global call ID as callID/callManagerID, followed by the leg ID of the given CCN
	// call.
	sb.append(provider+"" + "ICCNCall" + "");
	sb.append(" [GCID=(");
        sb.append(globalCallId.callID);
        sb.append("/");
        sb.append(globalCallId.callManagerID);
        sb.append("),CID=");
        sb.append(ccnCall.getCallID().callLegID);
        sb.append("]");
	return(sb.toString());
    }

    public final String toString()
		{
			StringBuffer sb = new StringBuffer();
			// The provider ID comes first, then the global call ID as callManagerID,callID (the
			// reverse order of the other toString), then the state name.
			sb.append("(" + providerID + "" + ")" + "");
			sb.append(" GCID=(");
			sb.append(globalCallId.callManagerID );
			sb.append(",");
			sb.append(globalCallId.callID );
			sb.append(")->");
			sb.append(getStateName());
			return (sb.toString());
		}

	private final String getStateName()
	{
		return (stateName(getState()));
	}


	private final static String stateName(int stateEnum)
	{
		String nameStr = null;
		// Any value other than IDLE, ACTIVE or INVALID prints as Illegal followed by the number.
		switch (stateEnum)
		{
			case Call.IDLE:
				nameStr = "IDLE";
				break;
			case Call.ACTIVE:
				nameStr = "ACTIVE";
				break;
			case Call.INVALID:
				nameStr = "INVALID";
				break;
			default:
				nameStr = "Illegal:" + stateEnum;
		}
		return (nameStr);
	}

	private final AddressImpl getTerminalAddress()
	{
		// Read by isValidConsultLeg on other calls. This class never assigns the field, so it
		// holds whatever other code stored.
		return (terminalAddress);
	}

	/**
	 * Called from setState when the call turns INVALID.
	 */
	public final void clearConfManager()
	{
	}

	public final boolean getCurrentCalledAddressPI()
	{
		// Each presentation flag is true until the matching set...State method overwrites it.
		return currentCalledAddressPI;
	}

	public final boolean getCurrentCalledDisplayNamePI()
	{
		return currentCalledDisplayNamePI;
	}

	public final boolean getCurrentCallingAddressPI()
	{
		return currentCallingAddressPI;
	}

	public final boolean getCurrentCallingDisplayNamePI()
	{
		return currentCallingDisplayNamePI;
	}

	public final boolean getLastRedirectingAddressPI()
	{
		return lastRedirectingAddressPI;
	}

	public final boolean getCalledAddressPI()
	{
		return calledAddressPI;
	}

	public final boolean getCallingAddressPI()
	{
		return callingAddressPI;
	}


	 public final String getCurrentCallingPartyUnicodeDisplayName(){

      // Traces at debug level without checking isDebugEnabled first.
      ProviderImpl.traceModule.debug("Request: getCurrentCallingPartyUnicodeDisplayName() - returning "
				+ currentCallingDisplayNameUnicode );
	 return currentCallingDisplayNameUnicode;

    }

   public final String getCurrentCalledPartyUnicodeDisplayName(){

      ProviderImpl.traceModule.debug("Request: getCurrentCalledPartyUnicodeDisplayName() - returning "
				+ currentCalledDisplayNameUnicode );
	return currentCalledDisplayNameUnicode;
   }

   public final int getCurrentCalledPartyUnicodeDisplayNamelocale(){
	   // Zero until setCurrentCalledPartyUnicodeDisplayNamelocale is called.
	   return currentCalledDisplayNameLocale;
   }

   public final int getCurrentCallingPartyUnicodeDisplayNamelocale(){
    	return currentCallingDisplayNameLocale;
   }

   public final void setCurrentCallingPartyUnicodeDisplayName(String currentCallingPartyUnicodeDisplayName)
	{
		currentCallingDisplayNameUnicode = currentCallingPartyUnicodeDisplayName;
	}

	public final void setCurrentCalledPartyUnicodeDisplayName(String currentCalledPartyUnicodeDisplayName)
	{
		this.currentCalledDisplayNameUnicode = currentCalledPartyUnicodeDisplayName;
	}

	public final void setCurrentCalledPartyUnicodeDisplayNamelocale(int currentCalledPartyUnicodeDisplayNamelocale)
	{
		this.currentCalledDisplayNameLocale = currentCalledPartyUnicodeDisplayNamelocale;
	}

	public final void setCurrentCallingPartyUnicodeDisplayNamelocale(int currentCallingPartyUnicodeDisplayNamelocale)
	{
		this.currentCallingDisplayNameLocale = currentCallingPartyUnicodeDisplayNamelocale;
	}

	public final CiscoPartyInfo getCurrentCallingPartyInfo(){
		// Each party-info getter returns null until its setter has run.
		return (currentCallingPartyInfo);
	}

	public final CiscoPartyInfo getCurrentCalledPartyInfo(){
		return(currentCalledPartyInfo);
	}

	public final CiscoPartyInfo getLastRedirectingPartyInfo(){
		return(lastRedirectingPartyInfo);
	}

	public final CiscoPartyInfo getCalledPartyInfo(){
		return(calledPartyInfo);
	}

	public final void setCurrentCallingPartyInfo(CiscoPartyInfo cpi)
	{
		currentCallingPartyInfo = cpi;
	}

	public final void setCurrentCalledPartyInfo(CiscoPartyInfo cpi)
	{
		currentCalledPartyInfo = cpi;
	}

	public final void setLastRedirectingPartyInfo(CiscoPartyInfo cpi)
	{
		lastRedirectingPartyInfo = cpi;
	}

	public final void setCalledPartyInfo(CiscoPartyInfo cpi)
	{
		calledPartyInfo = cpi;
	}

	public final void setTempFeatureCallObject(boolean temp){
		// Only stored and returned in this class.
		this.tempFeatureCallObject = temp;
	}

	public final boolean getTempFeatureCallObject(){
		return tempFeatureCallObject;
	}

	/**
	 * Assigned in the constructor before callId is built. It is the key for call-factory removal
	 * and the ID passed to Connect and the setup requests.
	 */
	CCNGlobalCallID globalCallId;
	TerminalConnection consultingTerminalConnection;
	ConferenceManager conferenceManager;
	TransferManager transferManager;
	/**
	 * Shared by drop, which installs it and waits, and setState, which sets it when the call turns
	 * INVALID.
	 */
	Condition consultCondition;
	/**
	 * Kept opposite to transferEnabled by the constructor and both setters. consult reads it to
	 * choose SetupConference.
	 */
	boolean conferenceEnabled;
	boolean transferEnabled;
	/**
	 * consult sets deliveringEvents and conferenceConsulting as a pair: true and false for a
	 * transfer consult, false and true for a conference consult.
	 */
	boolean deliveringEvents = false,
		conferenceConsulting = false;


	String providerID;

	VectorLight observedObjects;

	// Terminal whose terminal connection is awaited by termConnAddedSemaphore
	Terminal termConnTerminal = null;

	// Call data
	Terminal callingTerminal = null;
	/**
	 * Compared by isValidConsultLeg when another call's manager reports three or more connections.
	 */
	AddressImpl terminalAddress = null;
	Address callingAddress, calledAddress, lastRedirectedAddress, currentCallingAddress,
		currentCalledAddress, modifiedCallingAddress, modifiedCalledAddress;

	// Strings
	String currentCallingDisplayName, currentCalledDisplayName,
		currentCalledDisplayNameUnicode, currentCallingDisplayNameUnicode;

	int currentCalledDisplayNameLocale, currentCallingDisplayNameLocale;

	// Presentation indicators
	boolean callingAddressPI = true,
		callingDisplayNamePI = true,
		calledAddressPI = true,
		calledDisplayNamePI = true,
		currentCallingAddressPI = true,
		currentCallingDisplayNamePI = true,
		currentCalledAddressPI = true,
		currentCalledDisplayNamePI = true,
		lastRedirectingAddressPI = true,
		lastRedirectingDisplayNamePI = true;

	CiscoPartyInfo calledPartyInfo;
	CiscoPartyInfo currentCalledPartyInfo;
	CiscoPartyInfo currentCallingPartyInfo;
	CiscoPartyInfo lastRedirectingPartyInfo;
	/**
	 * Both controllers are cleared in the finally blocks of the conference and transfer methods,
	 * so each setting covers one attempt.
	 */
	TerminalConnection conferenceController;
	TerminalConnection transferController;
	boolean tempFeatureCallObject = false;

	/**
	 * Only stored and returned in this class.
	 */
	boolean callClearedDueToTransfer = false;
}
