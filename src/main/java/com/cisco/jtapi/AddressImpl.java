/*
 * Abstract base for an address. It holds the name, partition, display name, provider and the list
 * of connections, and leaves activity, state, terminals, observers, capabilities and call control
 * to subclasses. Connections are added and removed while locking the list itself, and removing the
 * last one calls the subclass hook onConnectionsEmpty while still holding that lock.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoAddressCallInfo;

import javax.telephony.AddressObserver;
import javax.telephony.CallObserver;
import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.Provider;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.callcontrol.CallControlAddress;
import javax.telephony.callcontrol.CallControlForwarding;
import javax.telephony.capabilities.AddressCapabilities;

abstract class AddressImpl extends ObjectContainerImpl implements CiscoAddress,
		CallControlAddress {
	ProviderImpl provider;

	/**
	 * Guarded by synchronizing on itself in addConnection, removeConnection and getConnections.
	 */
	VectorLight connections;

	String name;

	String displayName;

	int state;

	boolean active;

	/**
	 * Copied from the provider when the address is built.
	 */
	private String providerId = "";

	String partition;

	AddressImpl(String name, String partition, ProviderImpl provider) {
		connections = new VectorLight();
		// The state field starts at 1; getState below does not read it.
		this.state = 1;
		this.active = false;
		this.name = name;
		this.provider = provider;
		this.providerId = provider.getProviderID();
		this.partition = partition;
	}

	final void addConnection(Connection connection) {
		synchronized (connections) {
			connections.addElement(connection);
		}
	}

	/**
	 * onConnectionsEmpty runs inside this lock, so a subclass hook that waits on another thread
	 * needing this list would deadlock.
	 */
	final void removeConnection(Connection connection) {
		synchronized (connections) {
			connections.removeElement(connection);

			if (connections.size() == 0) {
				onConnectionsEmpty();
			}
		}
	}

	public final String toString() {		
		return getName();
	}
	/**
	 * For name "1001" and partition "P1" this gives "1001:P1"; a null partition prints as
	 * "1001:null".
	 */
	public final String toPrintString() {		
		return (getName()+":"+getPartition());
	}

	abstract boolean isActive();

	final void setActive(boolean active) {
		this.active = active;
	}

	abstract void setState(int state);

	abstract void onConnectionsEmpty();

	public String getPartition() {
		return this.partition;
	}
	public final String getName() {
		return this.name;
	}

	public final String getDisplayName() {
		return displayName;
	}

	public final void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public final Provider getProvider() {
		return provider;
	}

	/**
	 * Copies the list under its lock so callers get a snapshot, and returns null rather than an
	 * empty array when there are no connections.
	 */
	public final Connection[] getConnections() {
		Connection connections2[] = null;

		synchronized (connections) {
			int nConnections = connections.size();

			if (nConnections > 0) {
				connections2 = new Connection[nConnections];
				connections.copyInto(connections2);
			}
		}
		return connections2;
	}

	public abstract Terminal[] getInServiceAddrTerminals();

	public abstract Terminal[] getTerminals();

	public abstract Terminal getTerminal(ICCNLine line);

	public abstract void addObserver(AddressObserver addressObserver)
			throws ResourceUnavailableException,
			MethodNotSupportedException;

	public abstract AddressObserver[] getObservers();

	public abstract void removeObserver(AddressObserver addressObserver);

	public abstract void addCallObserver(CallObserver callObserver)
			throws ResourceUnavailableException,
			MethodNotSupportedException;

	public abstract CallObserver[] getCallObservers();

	public abstract void removeCallObserver(CallObserver callObserver);

	public abstract AddressCapabilities getCapabilities();
	
	/**
	 * The terminal argument is ignored; every terminal gets the result of getCapabilities.
	 */
	public final AddressCapabilities getAddressCapabilities(Terminal terminal)
    		throws InvalidArgumentException, PlatformException {
    	return getCapabilities();
    }
		
	public abstract int getType();

	/**
	 * Same value as getState, which returns 0 unless a subclass overrides it.
	 */
	public int getRegistrationState() {
		return getState();
	}

	public int getState() {
		return 0;
	}
	
	//***************call Control Methods *****************************************//
	public abstract void setRingerStatus(int volume)
			throws MethodNotSupportedException,
			InvalidStateException,
			InvalidArgumentException;

	public abstract void clearCallConnections()
			throws PrivilegeViolationException;

	public abstract void setForwarding(CallControlForwarding forwardingArr[])
			throws MethodNotSupportedException,
			InvalidStateException,
			InvalidArgumentException;

	public abstract CallControlForwarding[] getForwarding()
			throws MethodNotSupportedException;

	public abstract void cancelForwarding() throws MethodNotSupportedException,
			InvalidStateException;

	public abstract boolean getDoNotDisturb()
			throws MethodNotSupportedException;

	public abstract void setDoNotDisturb(boolean status)
			throws MethodNotSupportedException,
			InvalidStateException;

	public abstract boolean getMessageWaiting()
			throws MethodNotSupportedException;
	
	public abstract void setMessageWaiting(boolean status)
	throws MethodNotSupportedException,
	InvalidStateException;

	public abstract CiscoAddressCallInfo getAddressCallInfo(Terminal terminal);
	
	public abstract void setAutoAcceptStatus(int status, Terminal terminal)
			throws PlatformException,
			InvalidStateException,
			MethodNotSupportedException;
	
	public abstract int getAutoAcceptStatus(Terminal terminal)
		    throws PlatformException,
		    	InvalidStateException,
		    	MethodNotSupportedException;
}
