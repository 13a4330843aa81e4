package com.cisco.jtapi.extensions;

import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.PrivilegeViolationException;

public interface CiscoRouteTerminal extends CiscoTerminal
{
	/**
	 * Media registration modes 0 and 2; no constant with the value 1 is defined here.
	 */
	public final static int NO_MEDIA_REGISTRATION = 0;
	public final static int DYNAMIC_MEDIA_REGISTRATION = 2;

	public void register(CiscoMediaCapability[] cmc, int cm_devicestateflag)
		throws CiscoRegistrationException;

	public void register(CiscoMediaCapability[] cmc, int cm_devicestateflag, int[] mtCapabilityFlags)
		throws CiscoRegistrationException,PrivilegeViolationException;

	/**
	 * This interface extends CiscoTerminal, not CiscoMediaTerminal, so the registration methods
	 * are declared again here.
	 */
	public void unregister() 
		throws CiscoUnregistrationException;

	public void setRTPParams(CiscoRTPHandle rtph, CiscoRTPParams rtpparams)
		throws InvalidStateException,InvalidArgumentException,PrivilegeViolationException;

    public boolean isRegistered();
    
	/**
	* Returns whether if this Route Terminal is registered by this application.
	*
	*
	* @return <code>true</code> If the route  terminal is registered by this application.
	* Otherwise return <code>false</code>.
	*
	*/
	public boolean isRegisteredByThisApp();

}
