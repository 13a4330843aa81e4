package com.cisco.jtapi.extensions;

import javax.telephony.Address;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;

/**
 * Base for the media and route terminals. It adds registration state, device state, RTP
 * properties, data sending and event filtering to the JTAPI Terminal.
 */
public interface CiscoTerminal extends Terminal, CiscoObjectContainer
{
	// RegistrationState values
	public final static int OUT_OF_SERVICE	= 0;
	/**
	 * Registration states from getRegistrationState. The values 0 and 1 are reused by the device
	 * states and encodings below, so a bare int does not show which set it came from.
	 */
	public final static int IN_SERVICE		= 1;
	public int getRegistrationState();
	// TerminalState values
	public final static int DEVICESTATE_IDLE = 0;
	/**
	 * Device state values run from 0 to 4. The four device-state events cover the first four;
	 * DEVICESTATE_UNKNOWN has no event.
	 */
	public final static int DEVICESTATE_ACTIVE = 1;
	public final static int DEVICESTATE_ALERTING = 2;
	public final static int DEVICESTATE_HELD = 3;
	public final static int DEVICESTATE_UNKNOWN = 4;
	// Encoding values
	public final static int UNKNOWN_ENCODING = 0;
	/**
	 * Encoding values 0 to 3, for getSupportedEncoding and CiscoTermInServiceEv.
	 */
	public final static int NOT_APPLICABLE = 1;
	public final static int ASCII_ENCODING = 2;
	public final static int UCS2UNICODE_ENCODING = 3;
	public int getState();
    // getRTP properties
    
    /**
      * returns an object of type CiscoRTPInputProperties for getting the input
      * properties of this terminal. This object can then be used to retrieve precise
      * channel parameters.
      * Exception is thrown if the terminal is not associated with an active call (e.g. a media
      * terminal that is not in a call, or is registered but not in a call ).
      *<p>
      *
      *@exception InvalidStateException If the Terminal is not associated with active call
      */
     public CiscoRTPInputProperties getRTPInputProperties() throws InvalidStateException;


     /**
      * returns an object of type CiscoRTPOutputProperties for getting the output
      * properties of this terminal. This object can then be used to retrieve precise
      * channel parameters.
      * Exception is thrown if the terminal is not associated with an active call (e.g. a media
      * terminal that is not in a call, or is registered but not in a call ).
      *<p>
      * @exception InvalidStateException If the Terminal is not associated with active call.
      */
     public CiscoRTPOutputProperties getRTPOutputProperties() throws InvalidStateException;
   /**
         * Send arbitrary string data to the terminal.
         *<p>
         * @param data String to send to the terminal.
         *<p>
         * @return String sent to the terminal.
		 *<p>
		 *@exception InvalidStateException When the terminal is not in service.
		 *@exception MethodNotSupportedException If the operation is not supported.
     */
    String sendData(String data) throws InvalidStateException, MethodNotSupportedException;
	/**
	 * Byte overload of sendData, declaring the same exceptions as the String form. It returns a
	 * byte array.
	 */
	byte[] sendData(byte[] data) throws InvalidStateException, MethodNotSupportedException;

	// Add Filter methods to set up delivery of optional event data.
	public CiscoTermEvFilter getFilter();
	/**
	 * Pairs with getFilter; the filter flags choose which optional terminal events are sent.
	 */
	public void setFilter(CiscoTermEvFilter filter);

	/**
         *@return the TerminalConnection div to this address.
         *@exception InvalidStateException No parked calls for address.
         *@exception InvalidArgumentException Park DN is not in the same partition as the address.
         *@exception ResourceUnavailableException Provider out of resources or bad failure.
         *@see Terminal#getTerminalConnections
		 */
	public TerminalConnection unPark(Address address, String parkDN)
			throws InvalidStateException, InvalidArgumentException, ResourceUnavailableException;

	
	/** Returns the state of the terminal.
	 */
	public int getDeviceState() throws InvalidStateException;


	/** Returns the encoding supported by the terminal.
	 */
	public int getSupportedEncoding() throws InvalidStateException;

	/** Returns the locale-UserLocale of the terminal.
	 */
	public int getLocale() throws InvalidStateException;

	/** Returns whether the terminal is restricted.
	 */
	public boolean isRestricted();

	/** Creates a snapshot.
	 */
	public void createSnapshot() throws InvalidStateException;

	/** Returns the alternate script of the terminal.
	*/
	public String getAltScript() throws InvalidStateException;

	/** Returns the protocol of the terminal.
	 */
	public int getProtocol();	

}
