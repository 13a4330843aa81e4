package com.cisco.jtapi.extensions;

import javax.telephony.callcontrol.CallControlTerminalConnection;

/**
 * The CiscoTerminalConnection extends the CallControlTerminalConnection
 * interface to add methods to retrieve and change the status (on/off) of
 * the privacy feature on a CTI port device (or a path in the case of
 * route point, SIP Trunk or H.323 device).
 * <p>
 * 
 * The methods of the CiscoTerminalConnection should be called only under the
 * following conditions:
 * <p>
 * 
 * 1. For retrieving the status of the privacy feature:
 * <br>
 * 
 * Methods after which this method can be called:
 * <ol>
 * <li> Provider in states PROVIDER_IN_SERVICE or PROVIDER IN SHUTDOWN; 
 * <li> Call in states CALL_ACTIVE, CALL_ALERTING or
 * CONNECTION_WAITING;
 * <li> TerminalConnection in states CONNECTION_ALERTING, CONNECTION_INPROGRESS,
 * CONNECTION_CONNECTED.
 * </ol>
 * State changes invalidating this method:
 * <ol>
 * <li>The corresponding Call changes its state to
 * CALL_FAIL, CALL_INVALID or CALL_INVALID.
 * <li>The corresponding TerminalConnection changes its state to
 * CONNECTION_FAILED, CONNECTION_UNKNOWN or CONNECTION_DISCONNECTED.
 * <li>The corresponding Address or Terminal becomes out of service.
 * </ol>
 * </p>
 * 
 * <p>
 * Since the TerminalConnectionObserver does not have the TerminalConnectionEv
 * event, it will be better to use TerminalContainerObserver or CallObserver to
 * detect whether the terminalconnection is in CONNECTION_CONNECTED state or
 * not.
 * </p>
 * 
 * Note:
 * 
 * It is strongly recommended that a Provider be shut down using shutdown ()
 * instead of calling Provider.removeObserver (). What this means is that
 * the resources allocated to the Provider can be garbage collected only
 * if the applications calls Provider.shutdown ().
 * <p>
 * 
 * 2. For changing the status of the privacy feature (irrespective of the
 * current setting):
 * <br>
 * 
 * When addressprivacy is on and terminalprivacy is off, the incoming call
 * information is displayed on the phone.
 * 
 * When either addressprivacy or terminalprivacy is on, the incoming call 
 * information is not displayed on the phone.
 * 
 * When addresspivacy is off and terminalprivacy is off, the originating call 
 * information is displayed on the phone.
 * 
 * When addresspivacy is off and terminalprivacy is on, the originating call
 * information is not displayed on the phone.
 * 
 * See CallControlAddress.setPrivacyStatus for manipulating addressprivacy and
 * CallControlTerminalConnection.setPrivacyStatus for manipulating
 * terminalprivacy.
 *
 * The addressprivacy provides the ability to set privacy status for all of 
 * the devices on a line with a specific directory number.   The 
 * terminalprivacy provides the ability to set privacy status for a device with
 * a specific Device Name (CTIPorDevice or Terminal) or 
 * Route Point Name (Route Point or Terminal).
 * 
 * @see CallControlAddress
 * @see Provider
 * @see CallControlTerminalConnection
 * @see CallObserver
 * @see Call
 */

public interface CiscoTerminalConnection extends
        CallControlTerminalConnection, CiscoObjectContainer {

    /**
     * Answers whether the state of the privacy feature on this terminal.
     * 
     * @return an boolean value representing the privacy state of the terminal
     *         connection.
     */
    public boolean getPrivacyStatus();
}
