/*
 * Methods that take a Terminal answer for that terminal alone; the others describe the address as
 * a whole. Each declares the JTAPI exceptions it may throw in place of a status result.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Address;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.Terminal;

/**
 * Adds the partition, type, state, ringer, auto-accept and call information of a line to the
 * JTAPI Address.
 */
public interface CiscoAddress extends Address, CiscoObjectContainer
{
	public String getPartition();
	public int getType();
	public int getState();
	public int getRegistrationState();
	public Terminal[] getInServiceAddrTerminals();

	/**
	 * Can be refused with InvalidArgumentException for the value or with InvalidStateException for
	 * the current state.
	 */
	public void setRingerStatus(int ringerStatus)
		throws MethodNotSupportedException, InvalidStateException, InvalidArgumentException;

	public void clearCallConnections() throws PrivilegeViolationException;

	/**
	 * Returns the call counts and calls of this address on the terminal.
	 */
	public CiscoAddressCallInfo getAddressCallInfo(Terminal terminal);

	/**
	 * Both auto-accept methods take the terminal because the status is held per terminal and not
	 * for the address as a whole.
	 */
	public void setAutoAcceptStatus(int status, Terminal terminal)
		throws PlatformException, InvalidStateException, MethodNotSupportedException;

	public int getAutoAcceptStatus(Terminal terminal)
		throws PlatformException, InvalidStateException, MethodNotSupportedException;
}
