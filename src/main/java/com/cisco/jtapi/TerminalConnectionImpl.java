/*
 * Ties one Connection to one Terminal on a call and tracks two numeric states for that pairing: a
 * core state and a call-control state. The constructors register the object with its connection,
 * terminal and call, and it holds one or more ICCNCall handles, one of them active. Event handlers
 * (setHoldState, setCallControlState) move a state only from an allowed predecessor and then
 * signal the Condition that a waiting request is blocked on. Requests (answer, hold, unhold,
 * generateDtmf) call the active CCN call, map CCNException codes to JTAPI exceptions, then wait up
 * to postConditionTimeoutMillis for that signal. When the last CCN call drops, the object detaches
 * from its connection and terminal and clears terminal snapshot fields that still point at it.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.util.Condition;
import com.cisco.cti.util.CountedCondition;
import com.cisco.cti.util.Iterator;
import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoRTPParams;
import com.cisco.jtapi.extensions.CiscoTerminalConnection;

import java.net.URL;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.capabilities.TerminalConnectionCapabilities;
import javax.telephony.media.MediaTerminalConnection;

final class TerminalConnectionImpl
	extends ObjectContainerImpl
	implements CiscoTerminalConnection,
	MediaTerminalConnection
{
	ProviderImpl provider;
	/**
	 * Every CCN call behind this terminal connection, kept free of duplicates by addCall; when it
	 * holds more than one entry, hold and drop events take the multi-call paths below.
	 */
	VectorLight ccnCalls = new VectorLight();
	/**
	 * Target of answer, hold, unhold, generateDtmf and getPrivacyStatus; while it is null,
	 * matchesActiveCall accepts events from any call.
	 */
	ICCNCall activeCcnCall = null;
	TerminalImpl terminal;
	ConnectionImpl connection;
	/**
	 * Core state; setHoldState changes it, and so does the five-argument constructor, which
	 * overwrites it after registration.
	 */
	int state = 64;
	/**
	 * Call-control state, starting at IDLE (96) in the numbering listed above setCallControlState.
	 */
	int callControlState = 96;
	/**
	 * Non-null only while answer() waits; setHoldState(67) or releaseAnswerThread sets it.
	 */
	Condition answerSemaphore;
	/**
	 * Signalled on event 68 or 102 when it is non-null; this class never creates one.
	 */
	Condition dropSemaphore;
	boolean answerRequested;
	/**
	 * hold() resets this flag and answerRequested to false once the Hold request returns without
	 * an exception.
	 */
	boolean appendRequested;
	/**
	 * Exists only while hold() waits; set on entry to HELD and interrupted when the last CCN call
	 * is dropped.
	 */
	Condition heldSemaphore;
	/**
	 * Exists only while unhold() waits; set on entry to TALKING and interrupted when the last CCN
	 * call is dropped.
	 */
	Condition talkingSemaphore;
	boolean dtmfDetectionEnabled = true;
	/**
	 * Read from the provider once, at construction.
	 */
	private long postConditionTimeoutMillis;
	private boolean deferred = false;
	/**
	 * Set by releaseAnswerThread and never reset in this class.
	 */
	boolean answerThreadReleased = false;
	boolean callRemoved = false;

	TerminalConnectionImpl(
		ProviderImpl provider,
		Connection connection,
		Terminal terminal,
		ICCNCall call)
	{
		this.provider = provider;
		postConditionTimeoutMillis =
			provider.getJtapiPostConditionTimeoutMillis();
		// The casts require ConnectionImpl and TerminalImpl; any other implementation fails here
		// with ClassCastException.
		this.connection = (ConnectionImpl) connection;
		this.terminal = (TerminalImpl) terminal;
		this.connection.addTerminalConnection(this);
		this.terminal.addTerminalConnection(this);
		// activeCcnCall is still null at this point, so addCall always makes this first call the
		// active one.
		addCall(call);

		// Add this terminal connection to the connection map for this terminal
		//
		this.terminal.putConnectionForCall(
			(CallImpl) connection.getCall(),
			this);

		// Track this TerminalConnection's presence on the call.
		//
		((CallImpl) connection.getCall()).terminalConnectionAdded(this);
		((CallImpl) connection.getCall()).addObservedProxies(terminal);
	}

	// Creates a TerminalConnection with the given initial state.
	//
	TerminalConnectionImpl(
		ProviderImpl provider,
		Connection connection,
		Terminal terminal,
		ICCNCall call,
		int state)
	{
		// All registration runs first with the default state 64; the given state replaces it only
		// afterwards.
		this(provider, connection, terminal, call);
		this.state = state;
	}

	/**
	 * Compares by reference, not equals(); a null active call accepts every caller.
	 */
	private final boolean matchesActiveCall(ICCNCall call)
	{
		if (activeCcnCall == null)
			return true;
		if (activeCcnCall == call)
			return true;
		return false;
	}

	/**
	 * Returns true only when the state was changed. Event 65 is accepted only from 64, 66 or 69;
	 * events 66 and 67 from 64, 65, 69 and each other. An event from a call other than the active
	 * one is ignored.
	 */
	final boolean setHoldState(int newState, ICCNCall call)
	{
		if (matchesActiveCall(call) == true)
		{
			switch (newState)
			{
				case 65 :
					if ((state != 64)
						&& (state != 66)
						&& (state != 69))
						return false;
					state = newState;
					return true;
				case 66 :
					if ((state != 64)
						&& (state != 65)
						&& (state != 67)
						&& (state != 69))
						return false;
					state = newState;
					return true;
				case 67 :
					if ((state != 64)
						&& (state != 65)
						&& (state != 66)
						&& (state != 69))
						return false;
					state = newState;
					// Wakes answer(), which treats a set Condition as success.
					if (answerSemaphore != null)
						answerSemaphore.set();
					return true;
				case 68 :
					// After waking the drop waiter, event 68 (and also 69) continues to the
					// multi-call check instead of returning.
					if (dropSemaphore != null)
						dropSemaphore.set();
					break;
				case 69 :
					break;
				default :
					return false;
			}

			// With several CCN calls, the state only changes when no other call is active here.
			if (ccnCalls.size() > 1)
			{
				if (!call.isRemoteInUse() && !hasOtherActiveCall(call))
				{
					// The state is forced to 66 rather than set to newState when the event's call
					// is local and no other call is.
					state = 66;
					return true;
				}
				return false;
			}

			// Single-call case: events 68 and 69 set the state directly, from any previous state.
			state = newState;
			return true;
		}
		else
		{
			return false;
		}
	} // - setHoldState

	// Call control states: 96 IDLE, 97 RINGING, 98 TALKING, 99 HELD,
	// 100 BRIDGED, 101 INUSE, 102 DROPPED, 103 UNKNOWN.
	//
	final boolean setCallControlState(int newState, ICCNCall call)
	{
		if (matchesActiveCall(call) == true)
		{
			switch (newState)
			{
				// RINGING is accepted only from IDLE, BRIDGED or UNKNOWN.
				case 97 :
					if ((callControlState != 96)
						&& (callControlState != 100)
						&& (callControlState != 103))
						break;
					callControlState = newState;
					return true;
				case 98 :
					if ((callControlState != 100)
						&& (callControlState != 99)
						&& (callControlState != 96)
						&& (callControlState != 97)
						&& (callControlState != 103)
						&& (callControlState != 101))
						break;
					callControlState = newState;
					// Wakes unhold(), which is waiting for TALKING.
					if (talkingSemaphore != null)
						talkingSemaphore.set();

					// Update terminal snapshot state.
					//
					terminal.setSnapshotCall((CallImpl) connection.getCall());
					terminal.setOutOfServiceConnection(this);
					terminal.removeHeldCall((CallImpl) connection.getCall());
					terminal.removeHeldTerminalConnection(this);
					return true;
				case 99 :
					if ((callControlState != 98)
						&& (callControlState != 96)
						&& (callControlState != 97)
						&& (callControlState != 100)
						&& (callControlState != 101)
						&& (callControlState != 103))
						break;
					callControlState = newState;
					// Wakes hold(), which is waiting for HELD.
					if (heldSemaphore != null)
						heldSemaphore.set();

					// Update terminal snapshot state.
					//
					terminal.setActiveCall((CallImpl) connection.getCall());
					terminal.setCopiedConnection(this);
					terminal.addHeldCall((CallImpl) connection.getCall());
					terminal.addHeldTerminalConnection(this);
					return true;
				case 100 :
					if ((callControlState != 98)
						&& (callControlState != 99)
						&& (callControlState != 96)
						&& (callControlState != 97)
						&& (callControlState != 101)
						&& (callControlState != 103))
						break;
					callControlState = newState;
					return true;
				case 101 :
					if ((callControlState != 98)
						&& (callControlState != 99)
						&& (callControlState != 96)
						&& (callControlState != 97)
						&& (callControlState != 100)
						&& (callControlState != 103))
						break;
					callControlState = newState;
					return true;
				case 102 :
					if (dropSemaphore != null)
						dropSemaphore.set();
					break;
				case 103 :
					// UNKNOWN is accepted from any state.
					callControlState = newState;
					return true;
				default :
					break;
			}
		}

		// DROPPED handling runs even when the event's call is not the active one, so a drop of a
		// non-active CCN call still removes it from ccnCalls.
		if (newState == 102)
		{
			// Removing the active call also promotes the first remaining call to active.
			removeCcnCall(call);
			if (ProviderImpl.traceModule.isTraceEnabled())
				ProviderImpl.traceModule.trace(
					"{ CcnCall="
						+ call
						+ " TerminalConnection="
						+ this
						+ " :removing CCNCall to from TermConn"
						+ " ccnCallsVectorSize="
						+ ccnCalls.size()
						+ "}");
			// Only the drop of the last CCN call detaches this object; an earlier drop leaves it
			// registered.
			if (ccnCalls.isEmpty())
			{
				callControlState = newState;
				connection.removeTerminalConnection(this);
				terminal.removeTerminalConnection(this);
				((CallImpl) connection.getCall()).getConferenceManager();
				CallManager cm =
					((CallImpl) connection.getCall()).callManager;

				// The terminal is added back as an observed object only when it still has call
				// observers and none of its terminal connections is on this call; this one was
				// removed from the terminal just above, so it is not counted.
				if (terminal.getCallObservers() != null
					&& noOtherConnectionOnCall(connection, terminal))
					((CallImpl) connection.getCall()).addObservedObject(terminal);

				// Each terminal field is cleared only when it still points at this call or this
				// object, so values that belong to other calls are left alone.
				if (terminal.getActiveCall() == connection.getCall())
					terminal.setActiveCall((CallImpl) null);

				if (terminal.getCopiedConnection() == this)
					terminal.setCopiedConnection((TerminalConnection) null);

				if (terminal.getSnapshotCall() == connection.getCall())
					terminal.setSnapshotCall((CallImpl) null);

				if (terminal.getOutOfServiceConnection() == this)
					terminal.setOutOfServiceConnection((TerminalConnection) null);

				// Interrupting lets a waiting hold() return at once instead of running out its
				// timeout.
				if (heldSemaphore != null)
				{
					try
					{
						heldSemaphore.interrupt();
					}
					catch (Exception e)
					{
						if (ProviderImpl.traceModule.isTraceEnabled())
							ProviderImpl.traceModule.trace(
								"["
									+ this
									+ "]Exception when interrupting tcHeldSemaphore");
					}
				}

				// Interrupting makes a waiting unhold() see an unset Condition, so it throws
				// instead of waiting out the timeout.
				if (talkingSemaphore != null)
				{
					try
					{
						talkingSemaphore.interrupt();
					}
					catch (Exception e)
					{
						if (ProviderImpl.traceModule.isTraceEnabled())
							ProviderImpl.traceModule.trace(
								"["
									+ this
									+ "]Exception when interrupting tcTalkingSemaphore");
					}
				}

				terminal.removeConnectionForCall((CallImpl) connection.getCall());

				// Update terminal snapshot state.
				//
				terminal.removeHeldCall((CallImpl) connection.getCall());
				terminal.removeHeldTerminalConnection(this);
				return true;
			}

			// Other CCN calls remain on this TerminalConnection.
			if (!call.isRemoteInUse() && !hasOtherActiveCall(call))
			{
				callControlState = 100;
				setCallRemoved(false);
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Counts the terminal's terminal connections whose call is the same object as conn's call;
	 * returns true when that count is zero or the terminal has none. Example: terminal connections
	 * on calls X and Y with conn on X gives a count of 1, so false.
	 */
	private final boolean noOtherConnectionOnCall(
		ConnectionImpl conn,
		Terminal terminal)
	{
		int count = 0;

		TerminalConnection[] connCollection =
			terminal.getTerminalConnections();

		if ((connCollection != null)
			&& (connCollection.length != 0))
		{
			for (int i = 0; i < connCollection.length; i++)
			{
				if (connCollection[i]
					.getConnection()
					.getCall()
					== conn.getCall())
					count++;
			}

			if (count > 0)
				return false;
			else
				return true;
		}
		else
			return true;
	}

	final void setCallRemoved(boolean b)
	{
		callRemoved = b;
	}

	/**
	 * Example: ccnCalls [A, B, C] with B active; removing B leaves [A, C] with A active. Removing
	 * a non-active call leaves activeCcnCall unchanged.
	 */
	final void removeCcnCall(ICCNCall callToRemove)
	{
		ccnCalls.removeElement(callToRemove);
		if (activeCcnCall == callToRemove)
		{
			activeCcnCall = null;
			if (ccnCalls.isEmpty() == false)
			{
				activeCcnCall = (ICCNCall) ccnCalls.firstElement();
			}
		}
	}

	/**
	 * True when any call other than thisCall (compared by reference) is not remote-in-use. The
	 * list is scanned in full, and thisCall itself is never counted.
	 */
	final boolean hasOtherActiveCall(ICCNCall thisCall)
	{
		Iterator iterator;
		ICCNCall call;
		iterator = ccnCalls.elements();
		call = null;

		while (iterator.hasMoreElements())
		{
			call = (ICCNCall) iterator.nextElement();
			if ((call != thisCall)
				&& !call.isRemoteInUse())
				return true;
		}

		return false;
	}

	final ICCNCall getCurrentCall()
	{
		return activeCcnCall;
	}

	public final int getNumOfCCNCalls()
	{
		return ccnCalls.size();
	}

	final void addCall(ICCNCall cc)
	{
		// Prefer a call that is not in use remotely as the active call.
		if ((!cc.isRemoteInUse())
			&& ((activeCcnCall != null)
				&& activeCcnCall.isRemoteInUse())
			|| (activeCcnCall == null))
		{
			activeCcnCall = cc;
		}
		// The active-call choice above is made first, so a call already in the list can still
		// become active without being added a second time.
		if (!ccnCalls.contains(cc))
		{
			ccnCalls.addElement(cc);
			ProviderImpl.traceModule.debug(
				"Adding CCNCall " + cc + " to TermConn:" + this);
		}
	}

	/**
	 * True only while ringing, which answer() requires.
	 */
	final boolean isRinging()
	{
		if (state == TerminalConnection.RINGING)
			return true;
		else
			return false;
	}

	/**
	 * Tests the call-control state, unlike isRinging, which tests the core state.
	 */
	final boolean isTalking()
	{
		if (callControlState == 98)
			return true;
		else
			return false;
	}

	final boolean isHeld()
	{
		if (callControlState == 99)
			return true;
		else
			return false;
	}

	public final int getState()
	{
		return state;
	}

	public final Terminal getTerminal()
	{
		return terminal;
	}

	public final Connection getConnection()
	{
		return connection;
	}

	/**
	 * Accepts a ringing TerminalConnection.
	 */
	public final void answer()
		throws
			PrivilegeViolationException,
			ResourceUnavailableException,
			MethodNotSupportedException,
			InvalidStateException
	{
		answer(false, null);
	}

	/**
	 * Accepts a ringing TerminalConnection.
	 *
	 * @param rtpParams local RTP address and port for this connection
	 */
	public final void answer(CiscoRTPParams rtpParams)
		throws
			PrivilegeViolationException,
			ResourceUnavailableException,
			MethodNotSupportedException,
			InvalidStateException
	{
		answer(true, rtpParams);
	}

	/**
	 * Accepts a ringing TerminalConnection.
	 *
	 * @param useRTPParams true if we are using the rtpParams
	 * @param rtpParams local RTP address and port for this connection
	 */
	public final void answer(boolean useRTPParams, CiscoRTPParams rtpParams)
		throws
			PrivilegeViolationException,
			ResourceUnavailableException,
			MethodNotSupportedException,
			InvalidStateException
	{
		if (ProviderImpl.traceModule.isTraceEnabled())
			provider.traceRequest(
				"[" + this + "]Request: answer()");

		// The provider is checked before the arguments and the state.
		provider.assertValidState();

		// Check that we have valid arguments
		if (useRTPParams)
		{
			// RTP parameters are accepted only for media terminals, and a null rtpParams is
			// rejected even there.
			if (!(getTerminal() instanceof MediaTerminalImpl))
				ExHandler.throwPrivilegeViolationException(
					this,
					new PrivilegeViolationExceptionImpl(
						-1932787690,
						"" + this + " cannot specify RTP Params to this TerminalConnection"));
			if (rtpParams == null)
				ExHandler.throwPrivilegeViolationException(
					this,
					new PrivilegeViolationExceptionImpl(
						-1932787630,
						"CiscoRTPParams " + rtpParams + " invalid rtpParams."));
		}

		// Ask the SPI to answer, then wait for the TerminalConnection
		// to change state.
		//
		if (isRinging())
		{
			try
			{
				// The Condition is created before the request, so an event 67 that arrives while
				// Answer is still running can already set it.
				answerSemaphore = new Condition();

				try
				{
					if (useRTPParams)
						activeCcnCall.Answer(useRTPParams, rtpParams.getRTPByteAddress(), rtpParams.getRTPPort(), "", 0);
					else
						activeCcnCall.Answer(useRTPParams, null, 0, "", 0);
				}
				catch (Exception ex1)
				{
					if (ex1 instanceof CCNException)
					{
						int err = ((CCNException) ex1).getHResult();

						switch (err)
						{
							case -1932787708 :
							case -1932787703 :
							case -1932787702 :
								ExHandler.throwInvalidStateException(
									this,
									new InvalidStateExceptionImpl(
										this,
										5,
										getState(),
										"TerminalConnection state not valid to be answered. ",
										err));

							case -1932787555 :
								ExHandler.throwPlatformException(this,
									new PlatformExceptionImpl("Operation Not Allowed. ", err));
								break;

							default :
								break;
						}

						ExHandler.throwPlatformException(this,
							new PlatformExceptionImpl(
								"CCNException not handled: " + ex1,
								err));
					}
					else
						ExHandler.throwPlatformException(this,
							new PlatformExceptionImpl("Exception other than CCNException: " + ex1));
				}

				// Wakes on setHoldState(67), releaseAnswerThread, an interrupt, or the timeout.
				answerSemaphore.waitTrue(postConditionTimeoutMillis);

				if (answerSemaphore.test() == true)
					return;

				// An interrupted wait returns normally, with no exception.
				if (answerSemaphore.interrupted())
				{
					if (ProviderImpl.traceModule.isTraceEnabled())
						ProviderImpl.traceModule.trace(
							"[" + this + "] tcAvtiveSemaphore interrupted in answer and returning for" + terminal.getName());
					return;
				}

				// Reached only when the timeout expires with the Condition neither set nor
				// interrupted.
				ExHandler.throwPlatformException(
					this,
					new PlatformExceptionImpl(
						"Could not meet post conditions of answer()"));
			}
			finally
			{
				// Clearing the field stops later events from setting a Condition that no caller is
				// waiting on.
				answerSemaphore = null;
			}
		}
		else
		{
			ExHandler.throwInvalidStateException(
				this,
				new InvalidStateExceptionImpl(
					this,
					5,
					state,
					"Request did not meet pre-conditions."));
		}
	}

	/**
	 * Marks the answer thread as released and wakes a pending answer().
	 */
	public final void releaseAnswerThread()
	{
		// Setting the Condition makes a pending answer() return through its success check.
		answerThreadReleased = true;
		if (answerSemaphore != null)
			answerSemaphore.set();
	}

	public final TerminalConnectionCapabilities getCapabilities()
	{
		// Each call builds a new capabilities object from this terminal connection.
		return new TermConnCapabilitiesImpl(this);
	}

	public final TerminalConnectionCapabilities getTerminalConnectionCapabilities(Terminal terminal, Address address)
	{
		// Both arguments are ignored; the result is the same as getCapabilities().
		return this.getCapabilities();
	}

	public final int getCallControlState()
	{
		return callControlState;
	}

	public final void hold()
		throws
			InvalidStateException,
			MethodNotSupportedException,
			PrivilegeViolationException,
			ResourceUnavailableException
	{
		if (ProviderImpl.traceModule.isTraceEnabled())
			provider.traceRequest("[" + this + "]Request: hold()");

		provider.assertValidState();
		// Ask the SPI to hold, then wait for the TerminalConnection
		// to change state.
		//
		if (isTalking())
		{
			try
			{
				// Created before the request so a HELD event that arrives during Hold() is not
				// lost.
				heldSemaphore = new Condition();

				try
				{
					activeCcnCall.Hold();
					answerRequested = false;
					appendRequested = false;
				}
				catch (Exception ex1)
				{
					if (ex1 instanceof CCNException)
					{
						int err = ((CCNException) ex1).getHResult();

						switch (err)
						{
							case -1932787708 :
								// The connection is cleared before the exception is raised, so the
								// caller sees the connection already dropped.
								connection.clearConnection();
								ExHandler.throwResourceUnavailableException(this,
									new ResourceUnavailableExceptionImpl(
										0,
										"Illegal handle - clearing connection. (0x"
											+ Integer.toHexString(err)
											+ ")"));

							case -1932787707 :
							case -1932787704 :
							case -1932787697 :
								ExHandler.throwResourceUnavailableException(this,
									new ResourceUnavailableExceptionImpl(
										0,
										"Unable to hold call. ",
										err));

							case -1932787703 :
								ExHandler.throwInvalidStateException(
									this,
									new InvalidStateExceptionImpl(
										this,
										2,
										91,
										"Connection at the other end is not in a valid state. ",
										err));
								break;

							default :
								break;
						}

						ExHandler.throwPlatformException(this,
							new PlatformExceptionImpl(
								"CCNException not handled: " + ex1,
								err));
					}
					else
						ExHandler.throwPlatformException(this,
							new PlatformExceptionImpl("Exception other than CCNException: " + ex1));
				}

				// Wakes when setCallControlState(99) sets the Condition, when the last call is
				// dropped and interrupts it, or when the timeout expires.
				heldSemaphore.waitTrue(postConditionTimeoutMillis);

				// Only an interrupt with a cause other than INITIAL_CAUSE throws here; a set
				// Condition, an interrupt with the initial cause, or a plain timeout all return
				// normally.
				if (!heldSemaphore.test() && heldSemaphore.interrupted())
				{
					if (ProviderImpl.traceModule.isTraceEnabled())
						ProviderImpl.traceModule.trace(
							"[" + this + "]tcHeldSemaphore is interrupted ");
					if (heldSemaphore.getCause()
						!= CountedCondition.INITIAL_CAUSE)
						ExHandler.throwPlatformException(
							this,
							new PlatformExceptionImpl(
								"Could not meet post conditions of hold()"));
				}
			}
			finally
			{
				heldSemaphore = null;
			}
		}
		else
		{
			ExHandler.throwInvalidStateException(
				this,
				new InvalidStateExceptionImpl(
					this,
					5,
					callControlState,
					"Request did not meet pre-conditions."));
		}
	}

	/**
	 * Retrieves a previously-held TerminalConnection back into the talking state.
	 */
	public final void unhold()
		throws
			InvalidStateException,
			MethodNotSupportedException,
			PrivilegeViolationException,
			ResourceUnavailableException
	{
		unhold(false, null);
	}

	/**
	 * Retrieves a previously-held TerminalConnection back into the talking state.
	 *
	 * @param rtpParams local RTP address and port for this connection
	 */
	public final void unhold(CiscoRTPParams rtpParams)
		throws
			InvalidStateException,
			MethodNotSupportedException,
			PrivilegeViolationException,
			ResourceUnavailableException
	{
		unhold(true, rtpParams);
	}

	/**
	 * Retrieves a previously-held TerminalConnection back into the talking state.
	 *
	 * @param useRTPParams true if we are using the rtpParams
	 * @param rtpParams local RTP address and port for this connection
	 */
	public final void unhold(boolean useRTPParams, CiscoRTPParams rtpParams)
		throws
			InvalidStateException,
			MethodNotSupportedException,
			PrivilegeViolationException,
			ResourceUnavailableException
	{
		if (ProviderImpl.traceModule.isTraceEnabled())
			provider.traceRequest(
				"[" + this + "]Request: unhold()");

		provider.assertValidState();

		// Check that we have valid arguments
		if (useRTPParams)
		{
			if (!(getTerminal() instanceof MediaTerminalImpl))
				ExHandler.throwPrivilegeViolationException(
					this,
					new PrivilegeViolationExceptionImpl(
						-1932787690,
						""
							+ this
							+ " cannot specify RTP Params to this TerminalConnection"));
			if (rtpParams == null)
				ExHandler.throwPrivilegeViolationException(
					this,
					new PrivilegeViolationExceptionImpl(
						-1932787630,
						"CiscoRTPParams "
							+ rtpParams
							+ " invalid rtpParams."));
		}

		// Retrieve is allowed only in HELD; the exception reports the call-control state.
		if (isHeld())
		{
			try
			{
				// Created before the request so a TALKING event that arrives during Retrieve() is
				// not lost.
				talkingSemaphore = new Condition();

				try
				{
					if (useRTPParams)
						activeCcnCall.Retrieve(
							useRTPParams,
							rtpParams.getRTPByteAddress(),
							rtpParams.getRTPPort());
					else
						activeCcnCall.Retrieve(
							useRTPParams,
							null,
							0);
				}
				catch (Exception ex1)
				{
					if (ex1 instanceof CCNException)
					{
						int err = ((CCNException) ex1).getHResult();

						switch (err)
						{
							case -1932787708 :
								connection.clearConnection();
								ExHandler.throwResourceUnavailableException(this,
									new ResourceUnavailableExceptionImpl(
										0,
										"Illegal handle - clearing connection. (0x"
											+ Integer.toHexString(err)
											+ ")"));

							case -1932787707 :
							case -1932787704 :
							case -1932787695 :
								ExHandler.throwResourceUnavailableException(this,
									new ResourceUnavailableExceptionImpl(
										0,
										"Unable to retrieve call. ",
										err));

							case -1932787703 :
								ExHandler.throwInvalidStateException(
									this,
									new InvalidStateExceptionImpl(
										this,
										5,
										getCallControlState(),
										"TerminalConnection state not valid to be unheld. ",
										err));
								break;

							default :
								break;
						}

						ExHandler.throwPlatformException(this,
							new PlatformExceptionImpl(
								"CCNException not handled: " + ex1,
								err));
					}
					else
						ExHandler.throwPlatformException(this,
							new PlatformExceptionImpl("Exception other than CCNException: " + ex1));
				}

				talkingSemaphore.waitTrue(postConditionTimeoutMillis);

				// Any outcome without the Condition set, interrupt included, ends in a platform
				// exception.
				if (talkingSemaphore.test() == false)
					ExHandler.throwPlatformException(
						this,
						new PlatformExceptionImpl(
							"Could not meet post conditions of tc.unhold()"));
			}
			finally
			{
				talkingSemaphore = null;
			}
		}
		else
		{
			ExHandler.throwInvalidStateException(
				this,
				new InvalidStateExceptionImpl(
					this,
					5,
					callControlState,
					"Request did not meet pre-conditions."));
		}
	}

	public final void join()
		throws
			InvalidStateException,
			MethodNotSupportedException,
			PrivilegeViolationException,
			ResourceUnavailableException
	{
		throw new MethodNotSupportedExceptionImpl(
			"Unimplemented");
	}

	public final void leave()
		throws
			InvalidStateException,
			MethodNotSupportedException,
			PrivilegeViolationException,
			ResourceUnavailableException
	{
		throw new MethodNotSupportedExceptionImpl(
			"Unimplemented");
	}

	public final int getMediaAvailability()
	{
		return 129;
	}

	public final int getMediaState()
	{
		return 0;
	}

	public final void useDefaultSpeaker()
		throws
			PrivilegeViolationException,
			ResourceUnavailableException,
			MethodNotSupportedException
	{
		throw new MethodNotSupportedExceptionImpl(
			"Unimplemented");
	}

	public final void useRecordURL(URL url)
		throws
			PrivilegeViolationException,
			ResourceUnavailableException,
			MethodNotSupportedException
	{
		throw new MethodNotSupportedExceptionImpl(
			"Unimplemented");
	}

	public final void useDefaultMicrophone()
		throws
			PrivilegeViolationException,
			ResourceUnavailableException,
			MethodNotSupportedException
	{
		throw new MethodNotSupportedExceptionImpl(
			"Unimplemented");
	}

	public final void usePlayURL(URL url)
		throws
			PrivilegeViolationException,
			ResourceUnavailableException,
			MethodNotSupportedException
	{
		throw new MethodNotSupportedExceptionImpl(
			"Unimplemented");
	}

	public final void startPlaying()
		throws
			MethodNotSupportedException,
			ResourceUnavailableException,
			InvalidStateException
	{
		throw new MethodNotSupportedExceptionImpl(
			"Unimplemented");
	}

	public final void stopPlaying()
	{
	}

	public final void startRecording()
		throws
			MethodNotSupportedException,
			ResourceUnavailableException,
			InvalidStateException
	{
		throw new MethodNotSupportedExceptionImpl(
			"Unimplemented");
	}

	public final void stopRecording()
	{
	}

	final boolean isDtmfDetectionEnabled()
	{
		return this.dtmfDetectionEnabled;
	}

	public final void setDtmfDetection(boolean dtmfDetectionEnabled)
		throws
			MethodNotSupportedException,
			ResourceUnavailableException,
			InvalidStateException
	{
		// Only stores the flag; isDtmfDetectionEnabled reads it back.
		this.dtmfDetectionEnabled = dtmfDetectionEnabled;
	}

	/**
	 * Finds out whether privacy is on for the underlying active CCNCall.
	 * @return true if the privacy state of the active CCNCall is on, false if there is none.
	 */
	public final boolean getPrivacyStatus()
	{
		// False whenever there is no active CCN call.
		if (activeCcnCall != null)
		{
			return activeCcnCall.isPrivacyOn();
		}
		else
			return false;
	}

	public final void generateDtmf(String tone)
		throws
			MethodNotSupportedException,
			ResourceUnavailableException,
			InvalidStateException
	{
		if (ProviderImpl.traceModule.isTraceEnabled())
			provider.traceRequest(
				"[" + this + "]Request: generateDtmf(" + tone + ")");

		provider.assertValidState();

		Condition myDropSemaphore = null;
		try
		{
			// The precondition is that the terminal is in service, not the call-control state,
			// although the exception reports callControlState.
			if (terminal.isInService() == true)
			{
				// The Condition is published as the call's dropCondition before the request, so
				// completion depends on the call setting it.
				myDropSemaphore = new Condition();

				((CallImpl) connection.getCall()).dropCondition =
					myDropSemaphore;

				try
				{
					activeCcnCall.PlayDTMF(tone, 0, 0);
				}
				catch (Exception ex1)
				{
					if (ex1 instanceof CCNException)
					{
						int err =
							((CCNException) ex1).getHResult();

						switch (err)
						{
							case -1932787708 :
								connection.clearConnection();
								ExHandler
									.throwResourceUnavailableException(
										this,
										new ResourceUnavailableExceptionImpl(
											0,
											"Illegal handle - clearing connection. (0x"
												+ Integer.toHexString(err)
												+ ")"));

							case -1932787707 :
							case -1932787704 :
							case -1932787695 :
								ExHandler
									.throwResourceUnavailableException(
										this,
										new ResourceUnavailableExceptionImpl(
											0,
											"Unable to retrieve call. ",
											err));

							case -1932787703 :
								ExHandler
									.throwInvalidStateException(
										this,
										new InvalidStateExceptionImpl(
											this,
											5,
											getCallControlState(),
											"TerminalConnection state not valid to be held. ",
											err));
								break;

							default :
								break;
						}

						ExHandler
							.throwPlatformException(
								this,
								new PlatformExceptionImpl(
									"CCNException not handled: "
										+ ex1,
									err));
					}
					else
						ExHandler
							.throwPlatformException(
								this,
								new PlatformExceptionImpl(
									"Exception other than CCNException: "
										+ ex1));
				}

				myDropSemaphore.waitTrue(
					postConditionTimeoutMillis);

				if (myDropSemaphore.test() == false)
				{
					// An interrupted wait passes the Condition's cause into the platform
					// exception; a plain timeout throws without a cause.
					if (myDropSemaphore.interrupted())
					{
						int cause = myDropSemaphore.getCause();

						ExHandler.throwPlatformException(this,
							new PlatformExceptionImpl("Could not meet post conditions of generateDtmf()",
								cause));
					}
					else
						ExHandler.throwPlatformException(this,
							new PlatformExceptionImpl("Could not meet post conditions of generateDtmf()"));
				}
			}
			else
				ExHandler.throwInvalidStateException(this, new InvalidStateExceptionImpl(this, 5, callControlState,
					"Request did not meet pre-conditions."));
		}
		finally
		{
			// Clears the call's field only while it still holds this request's Condition, so a
			// Condition installed later by another request stays in place.
			if (myDropSemaphore == ((CallImpl) connection.getCall()).dropCondition)
				((CallImpl) connection.getCall()).dropCondition = null;
		}
	}

	// Add useful debugging info
	//
	public final String toString()
	{
		// Produces "[terminal/connection]->STATE", for example "[T/C]->TALKING", using the
		// call-control state name.
		StringBuffer buf = new StringBuffer();

		buf.append('[');
		buf.append(terminal);
		buf.append('/');
		buf.append(connection);
		buf.append("]->");
		buf.append(getStateName());
		return buf.toString();
	}

	// Map the TerminalConnection states to human-friendly text.
	//
	final String getStateName()
	{
		// Names the call-control state only; the core state never appears in toString.
		return stateToString(getCallControlState());
	}

	// Map the TerminalConnection states to human-friendly text.
	//
	static final String stateToString(int tcState)
	{
		switch (tcState)
		{
			case 96 :
				return "IDLE";

			case 97 :
				return "RINGING";

			case 98 :
				return "TALKING";

			case 99 :
				return "HELD";

			case 100 :
				return "BRIDGED";

			case 101 :
				return "INUSE";

			case 102 :
				return "DROPPED";

			case 103 :
				return "UNKNOWN";

			default :
				// Any value outside 96 to 103 is reported rather than rejected, for example 42
				// becomes "Illegal:42".
				return "Illegal:" + tcState;
		}
	}

	public final void assertValidTerminal()
		throws PrivilegeViolationException
	{
		// Raises PrivilegeViolationException when the terminal is outside the provider's domain,
		// and returns normally otherwise.
		if (terminal.isInDomain() == false)
		{
			ExHandler.throwPrivilegeViolationException(
				this,
				new PrivilegeViolationExceptionImpl(
					0,
					"TerminalConnection terminal is not in the Provider's domain."));
		}
	}
}
