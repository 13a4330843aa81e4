/*
 * Models one telephony address that can appear as a line (ICCNLine) on several terminals, and
 * tracks, for each line, whether it is open, in service or restricted. Adding an address or call
 * observer wraps it in a proxy and opens the lines through the shared AddressCallObserver.
 * Removing an observer runs updateCallObservers, which closes lines and devices once nobody
 * listens. Line reports from below (activateLine, setLineOutOfService, forwarding and auto-accept
 * changes) update serviceState and queue address events to the proxies. Feature requests such as
 * forwarding, ringer, message waiting, auto accept and unpark go to the lines, and each
 * CCNException HResult is turned into a JTAPI exception through ExHandler.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNCallForwardInformation;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CTITrace;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.ICCNLineInfo;
import com.cisco.cti.util.Iterator;
import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoAddressCallInfo;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.telephony.Address;
import javax.telephony.AddressObserver;
import javax.telephony.CallObserver;
import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.callcontrol.CallControlForwarding;
import javax.telephony.capabilities.AddressCapabilities;

class IntraProviderAddress extends AddressImpl implements CallObservable {
    /**
     * Maps each TerminalImpl to this address's line on it. Its keys drive every open, close and
     * device loop and getTerminals. lineTerminals holds the reverse mapping.
     */
    final Hashtable        terminalLines  = new Hashtable();
    /**
     * Created once in the constructor. A line is opened by registering it here with
     * addLineObserver and closed by removeLineObserver.
     */
    final AddressCallObserver callObserver;
    /**
     * Kept in step with observerProxies: each registered AddressObserver has one proxy. Code that
     * touches both always locks addressObservers first, then observerProxies.
     */
    final VectorLight      addressObservers = new VectorLight();
    final VectorLight      observerProxies  = new VectorLight();
    /**
     * Call observers and their guarded proxies are kept in step in the same way, locked in the
     * order callObservers, then callObserverProxies.
     */
    final VectorLight      callObservers   = new VectorLight();
    VectorLight            callObserverProxies = new VectorLight();
    /**
     * Replaced by a new empty vector at the start of setForwarding and cancelForwarding.
     */
    VectorLight            pendingForwardings = null;
    /**
     * Lines currently reported in service. The first element is the line used for forwarding and
     * message-waiting requests. Emptying this list is the only path that drops serviceState back
     * to 0.
     */
    VectorLight            inServiceLines = new VectorLight();
    Hashtable              lineTerminals = new Hashtable();
    /**
     * Holds one Boolean per known line. It is set false when the line is added, closed or taken
     * out of service, and true only by setLineActive. The table also serves as a lock for itself
     * and restrictedLines. When its size equals restrictedLines' size, every line is restricted.
     */
    Hashtable              lineStates = new Hashtable();
    VectorLight            restrictedLines = new VectorLight();
    /**
     * 1 while at least one line has been reported in service, 0 otherwise. It starts at 0, so a
     * new address counts as out of service.
     */
    int                    serviceState = 0;

    IntraProviderAddress(String name, String domain, ProviderImpl telephonyProvider) {
        super(name,domain,telephonyProvider);
        // createCallObserver is overridable and runs during construction, so a subclass override
        // executes before that subclass's own field initializers.
        callObserver = createCallObserver();
    }
    AddressCallObserver createCallObserver() {
        return new AddressCallObserver(this);
    }

	/**
		* Returns the address type.
		*/
	public final int getType() {
		return state;
	}

	/**
		* Accepts a state value; the value is only copied to a local and not stored.
		* @param s the new state.
		*/
	final void setState(int s) {
		int newState = s;
	}

    /**
     * Unparks a call on the line of this address on the given terminal.
     *
     * @param jtapiTerminal terminal that hosts the line
     * @param callID global id of the parked call
     * @param dn park number
     *
     * @exception InvalidStateException
     * @exception InvalidArgumentException
     */
    public final void unPark (TerminalImpl jtapiTerminal, CCNGlobalCallID callID, 
			      String dn)
        throws InvalidStateException,  InvalidArgumentException
    {
	// The lookup happens before the provider check. A null line means this address has no line on
	// the given terminal, which is reported as a PlatformException.
	ICCNLine ccnLine = getLine((Terminal) jtapiTerminal);

	provider.assertValidState();

	if(ccnLine==null)
	{
		PlatformExceptionImpl exception = new PlatformExceptionImpl( getName()+" not on terminal"+jtapiTerminal.getName());
		ExHandler.throwPlatformException(this,exception);
	}
	try {
	    // Passes the line's own name together with the park number dn and the global call id.
	    ccnLine.UnPark(callID, ccnLine.getName(), dn);
	} catch( Exception ex ) {
                // The two listed HResult codes become an InvalidStateException carrying the
                // current service state and the code. Any other CCNException becomes a
                // PlatformException with its code, and non-CCN exceptions become a
                // PlatformException without one. Later methods follow the same mapping with a few
                // extra codes.
                if(ex instanceof CCNException)
                {
			int error=((CCNException)ex).getHResult();
			switch(error) {
				case -1932787707:
				case -1932787599:
					ExHandler.throwInvalidStateException(
						this,
						new InvalidStateExceptionImpl(this,
							4,
							getState(),
							"Invalid Line Handle to the Address. ",error));
				default:
					/* Throw new Platform Exception */
					PlatformExceptionImpl exception = new PlatformExceptionImpl("CCNException not handled: "+ex,error);
					ExHandler.throwPlatformException(this,exception);
                        		break ;
                	}
                }
 		else
                {
			PlatformExceptionImpl exception = new PlatformExceptionImpl("Exception other than CCNException: "+ex);
			ExHandler.throwPlatformException(this,exception);
		}
	}
    }

    /**
     * Sets the ringer status on every in-service line of this address.
     *
     * @param ringerStatus int
     *
     * @exception MethodNotSupportedException
     * @exception InvalidStateException
     * @exception InvalidArgumentException
     */
    public final void setRingerStatus (int ringerStatus)
        throws MethodNotSupportedException, InvalidStateException, InvalidArgumentException
    {
        if(ProviderImpl.traceModule.isDebugEnabled())
            ProviderImpl.traceModule.debug( "[" + toPrintString()+"]Request: setRingerStatus = " + ringerStatus);
        
	provider.assertValidState();
	// The request goes to each in-service line in list order. When no line is in service, nothing
	// is sent and no error is raised.
	Enumeration e = inServiceLines.elements();
	while(e.hasMoreElements()) {
	    ICCNLine line = (ICCNLine) e.nextElement();
		try {
	    	line.SetRingerStatus(ringerStatus);
		} catch( Exception ex ) {
                	if(ex instanceof CCNException)
                	{
				int error=((CCNException)ex).getHResult();
				switch(error) {
					// Beyond the invalid-handle pair, one code is reported as "not primary" and
					// another as an invalid ringer value.
					case -1932787599:
					case -1932787707:
						ExHandler.throwInvalidStateException(
							this,
							new InvalidStateExceptionImpl(this,
							4,
							getState(),
							"Invalid Line Handle to the Address. ",error));
					case -1932787598:
						ExHandler.throwInvalidStateException(
							this,
							new InvalidStateExceptionImpl(this,
							4,
							getState(),
							"Current Line is not Primary. ",error));
					case -1932787680:
						ExHandler.throwInvalidArgumentException(
							this,
							new InvalidArgumentExceptionImpl("Invalid Ringer status "+ringerStatus));
					default:
						/* Throw new Platform Exception */
						PlatformExceptionImpl exception = new PlatformExceptionImpl("CCNException not handled: "+ex,error);
						ExHandler.throwPlatformException(this,exception);
                        			break ;
                		}
                	}
 			else
                	{
				PlatformExceptionImpl exception = new PlatformExceptionImpl("Exception other than CCNException: "+ex);
				ExHandler.throwPlatformException(this,exception);
			}
	    }
	}
    }

    public final void clearCallConnections()
    {
        if(ProviderImpl.traceModule.isDebugEnabled())
            ProviderImpl.traceModule.debug( "[" + toPrintString()
                + "]Request: clearCallConnections on - " + getName());

	// All the work happens in clearLineConnections.
	clearLineConnections();
    }

    /**
     * Only in-service lines are checked. A line that still lists calls raises a PlatformException.
     * For each idle line, every connection of the whole address is detached from its call's
     * callManager, so with two idle lines the removal pass runs twice over whatever getConnections
     * still returns.
     */
    final void clearLineConnections() {
	Connection[] connections=null;
	Enumeration e = inServiceLines.elements();
	while(e.hasMoreElements()) {
		ICCNLine line = (ICCNLine)e.nextElement();
		Enumeration c = line.EnumerateCalls();
		if(!c.hasMoreElements()) {
			connections=getConnections();
			if((connections != null) && (connections.length > 0)) {
				for(int i=0;i<connections.length;i++) {
					ConnectionImpl conn = (ConnectionImpl)connections[i];
					CallImpl call = (CallImpl)conn.getCall();
					if(call!=null)
						call.callManager.removeConnection(conn);
				}
			}
		}
		else
			ExHandler.throwPlatformException(this,new PlatformExceptionImpl("Active call exists on this address"));
	}
    }

    /**
     * Does nothing in this class.
     */
    final void onConnectionsEmpty() { }

    /**
     * Returns true for an empty table and otherwise only if every flag is true. For example,
     * {L1:true, L2:false} yields false at L2.
     */
    final boolean allLinesActive() {
	if(!lineStates.isEmpty())
	{
		Enumeration e = lineStates.elements();
		boolean b;
		while(e.hasMoreElements()) {
			if(!(b = ((Boolean)e.nextElement()).booleanValue()))
			return false;
		}
	}
	else
		return true;
	return true;
    }
    /**
     * Returns false for an empty table and otherwise true on the first true flag. For example,
     * {L1:false, L2:true} yields true.
     */
    final boolean anyLineActive() {
	if(!lineStates.isEmpty())
	{
		Enumeration e = lineStates.elements();
		boolean b;
		while(e.hasMoreElements()) {
			if((b = ((Boolean)e.nextElement()).booleanValue()))
				return true;
		}
	}
	else
		return false;
	return false;
    }

    final boolean isInService() {
        return (serviceState==1 ? true : false);
	}
	/**
	 * in_out 1 adds the line and marks the address in service. in_out 0 removes it, and
	 * serviceState returns to 0 only when no in-service line is left; any other value is ignored.
	 * Duplicates are not checked here, so callers test contains first. For example, with A and B
	 * in service, removing B keeps serviceState at 1.
	 */
	final void  updateInServiceLines(ICCNLine line, int in_out)
	{
		if(in_out==1) { /* IN_SERVICE */
			inServiceLines.addElement(line);
			serviceState = 1;
		}
		else if(in_out==0) { /* OUT_OF_SERVICE */
			inServiceLines.removeElement(line);
			if(inServiceLines.isEmpty()) 
	    			serviceState = 0;
		}
	}

	final boolean isActive() {
		// Active means at least one line is open and at least one line is registered on the call
		// observer.
		return anyLineActive() && callObserver.hasLineObservers();
    	}

    /**
         * IntraProviderAddress.addLine
         *
         * @param jtapiTerminal terminal that hosts the line
         * @param line CCNLine
         */
        final synchronized void addLine (TerminalImpl jtapiTerminal, ICCNLine line)
        {
            // A new line starts closed. A line that is already restricted is recorded at once so
            // the fully-restricted size comparison stays correct.
            synchronized(lineStates)
            {
            	lineStates.put(line, new Boolean(false));

				if (line.isRestricted())
					restrictedLines.addElement(line);
            }

            // Both directions are updated, so getLine and getTerminal agree for this pair.
            terminalLines.put(jtapiTerminal,line);
            lineTerminals.put(line,jtapiTerminal);
        }

	/**
	 * Drops the terminal's line from every table except restrictedLines. Returns true when no line
	 * remains, telling the caller the address has no lines left.
	 */
	final synchronized boolean removeTerminal(TerminalImpl jtapiTerminal) {
		ICCNLine ccnLine  = (ICCNLine)terminalLines.get(jtapiTerminal);
		boolean returnFlag = false;
		synchronized(lineStates) {
			lineStates.remove(ccnLine);
			if(lineStates.isEmpty())
				returnFlag = true;
		}
		terminalLines.remove(jtapiTerminal);
		lineTerminals.remove(ccnLine);
		inServiceLines.removeElement(ccnLine);
		return returnFlag;
	}

        /**
         * IntraProviderAddress.removeLine
         *
         * @param jtapiTerminal terminal that hosts the line
         * @param ccnLine CCNLine
         */
        final synchronized boolean removeLine (TerminalImpl jtapiTerminal, ICCNLine ccnLine)
        {
            boolean returnFlag = false;

            synchronized(lineStates)
        	{
            	lineStates.remove(ccnLine);
           		if (lineStates.isEmpty())
                	returnFlag = true;
            }

            terminalLines.remove(jtapiTerminal);
            lineTerminals.remove(ccnLine);
            inServiceLines.removeElement(ccnLine);
            return returnFlag;
        }

	/**
	 * The contains test keeps duplicates out of the list. Returns true when every known line is
	 * restricted. For example, with 2 lines and 1 already restricted, adding the second makes 2 ==
	 * 2 and returns true.
	 */
	final synchronized boolean addRestrictedLine(TerminalImpl jtapiTerminal, ICCNLine ccnLine) {
		boolean lRestrict = false;
		synchronized(lineStates) {
			if(!restrictedLines.contains(ccnLine))
				restrictedLines.addElement(ccnLine);
			if(lineStates.size() == restrictedLines.size())
				lRestrict = true;
		}
		return lRestrict;
	}

	/**
	 * Returns true once no restricted line is left, which means the address is usable again.
	 */
	final synchronized boolean removeRestrictedLine(TerminalImpl jtapiTerminal, ICCNLine ccnLine) {
		boolean lNoRestrict = false;
		synchronized(lineStates) {
			if(restrictedLines.contains(ccnLine))
				restrictedLines.removeElement(ccnLine);
			if(restrictedLines.isEmpty())
				lNoRestrict = true;
		}
		return lNoRestrict;
	}

	boolean hasCallObservers() {
		return !callObservers.isEmpty();
	}

	final boolean hasObservers() {
		return !addressObservers.isEmpty();
	}

        /**
         * Call observers can sit on terminals as well as on the address, and both kinds keep lines
         * open.
         */
        private final boolean anyTerminalHasCallObservers() {
            Enumeration e = terminalLines.keys();
            while(e.hasMoreElements())
            {
                if(((TerminalImpl)e.nextElement()).hasCallObservers())
                    return true;
            }
            return false;
        }

	/**
	 * At least one line is open, yet no address observer and no call observer on the address or
	 * its terminals remains, so the lines can be closed.
	 */
	boolean isIdle() {
		return anyLineActive() && !hasCallObservers() && !anyTerminalHasCallObservers() && !hasObservers();
	}

	/**
	 * Lines are open only for address observers, so call events can be turned off.
	 */
	final boolean isRestrictedOnly() {
		return anyLineActive() && hasObservers() && !hasCallObservers() && !anyTerminalHasCallObservers();
	}

	/**
	 * A line is open and call observers exist on the address or a terminal, but no line is
	 * registered on the call observer yet.
	 */
	final boolean needsEnable() {
		return anyLineActive() && !callObserver.hasLineObservers() && (hasCallObservers() || anyTerminalHasCallObservers());
	}
       
    /**
     * Returns false only when address observers exist and no call observer exists anywhere. The
     * result goes to addLineObserver as its second argument. For example, one AddressObserver and
     * no CallObserver gives false, and adding any CallObserver makes it true.
     */
    private final boolean needsLineEvents() {
        if( hasObservers() && !hasCallObservers() && !anyTerminalHasCallObservers())
            return false;
        else
            return true;
    }

    final synchronized void openLine(TerminalImpl jtapiTerminal, IntraProviderAddress jtapiAddress)
        throws LineOpenFailedException, DeviceOpenFailedException
    {
        // Unlike openTerminal, this does not open the terminal device first. jtapiAddress is not
        // read.
        ICCNLine line = getLine(jtapiTerminal);

        // Acts only on a line that is closed and not restricted. Its flag becomes true later
        // through setLineActive, not here.
        if( !((Boolean) lineStates.get(line)).booleanValue() &&
            !restrictedLines.contains(line) ) {
            try {
                boolean addressEvents = needsLineEvents();
                // A line not yet reported in service gets an out-of-service event sent to every
                // proxy before it is registered.
                if( !inServiceLines.contains(line) )
                    fireOutOfService(line);

                callObserver.addLineObserver(line, addressEvents);
            }
            catch( Exception e ) {
                // Any failure, including one from the event dispatch, is rethrown as a
                // LineOpenFailedException naming this address.
                ExHandler.throwLineOpenFailedException(this, new LineOpenFailedException(this + " caught " + e));
            }
        }
    }

    final synchronized void openTerminal(TerminalImpl jtapiTerminal)
        throws LineOpenFailedException, DeviceOpenFailedException
    {
        ICCNLine line = getLine(jtapiTerminal);

        // Open or restricted lines are left untouched.
        if( ((Boolean) lineStates.get(line)).booleanValue() ||
            restrictedLines.contains(line))
            return;

        // If the terminal device is not open yet, the terminal opens itself with this address. The
        // line registration happens here only when the device is already open.
        if( !jtapiTerminal.isOpen2() ) {
            jtapiTerminal.openWithAddress( this );
        }
        else {
            try {
                boolean addressEvents = needsLineEvents();
                if( !inServiceLines.contains(line) )
                    fireOutOfService(line);

                callObserver.addLineObserver(line, addressEvents);
            }
            catch( Exception e ) {
                ExHandler.throwLineOpenFailedException(this, new LineOpenFailedException(this + " caught " + e));
            }
        }
    }

    final void openAllLines()
        throws LineOpenFailedException, DeviceOpenFailedException
    {
        // Only the last failure is kept, so one bad terminal does not stop the others from being
        // tried. A single LineOpenFailedException is raised at the end.
        Exception ex = null;

        if(!terminalLines.isEmpty())
        {
            Enumeration e = terminalLines.keys();

            while(e.hasMoreElements())
            {
                try
                {
                    openTerminal((TerminalImpl) e.nextElement());
                }
                catch( Exception exp ) { ex = exp; }
            }
        }

        if( ex != null )
            ExHandler.throwLineOpenFailedException(this, new LineOpenFailedException(this + " caught " + ex));
    }

    final synchronized void closeLine(TerminalImpl jtapiTerminal) {
        ICCNLine line = getLine(jtapiTerminal);
	    
        if(line != null) {
            // The finally block marks the line closed even when removeLineObserver throws, so the
            // next open attempt is not skipped.
            try {
                callObserver.removeLineObserver(line);
            }
            finally {
                lineStates.put(line, new Boolean(false));
            }
        }
    }

    final void closeAllLines() {
        if(!terminalLines.isEmpty()) {
            Enumeration e = terminalLines.keys();
            while(e.hasMoreElements())
            {
                closeLine((TerminalImpl)e.nextElement());
            }
        }
    }

    /**
     * Two cases apply. Idle open lines are closed, and then the devices are closed. When every
     * line is restricted and nothing is open or observed, only the devices are closed.
     */
    final void updateCallObservers() {
		if(isIdle()) {  
	    	closeAllLines();
	    	closeDevicesIfActive();
		}
		else if( lineStates.size() == restrictedLines.size() &&
           		!anyLineActive() && !hasCallObservers() && !anyTerminalHasCallObservers() && !hasObservers() )
	   		closeDevicesIfActive();
	}

	private final void closeDevicesIfActive() {
		if(!terminalLines.isEmpty()) {
			Enumeration e = terminalLines.keys();
	    	while(e.hasMoreElements()) {
				TerminalImpl terminal = (TerminalImpl)e.nextElement();
				// Each terminal decides for itself whether its device is active and should be
				// closed.
				terminal.closeDeviceIfActive();
			}
		}
	}

	/**
	 * Returns serviceState, so it is 1 while any line is in service and 0 otherwise.
	 */
	public final int getRegistrationState()
	{
		return getState();
	}

	public final int getState()
	{
		return serviceState;
	}
	final VectorLight getCallObserverProxies() { return callObserverProxies; }
	/**
	 * Returns the live line-to-terminal table, not a copy. isOnTerminalwithSharedLines reads its
	 * size.
	 */
	public final Hashtable getallLines(){return lineTerminals;}

	final int getLineCallFilterSize() { return callObserver.getLineCallFilterEnabledSize(); }

    public final CiscoAddressCallInfo getAddressCallInfo(Terminal term)
    {
	CiscoAddressCallInfo sCCNCallInfo =null;
	// The null-terminal check runs only when debug tracing is on.
	if(ProviderImpl.traceModule.isDebugEnabled())
	{
            if (term == null)
            {
                provider.traceRequest("[" + toPrintString()+"]Request: getAddressCallInfo on null terminal ");
                return null;
            }

	    provider.traceRequest("[" + toPrintString()+"]Request: getAddressCallInfo on - " + term.getName());
	}


	// An unknown terminal yields a null line. The resulting failure inside the try is traced, and
	// the method returns null.
	ICCNLine line = (ICCNLine)terminalLines.get(term);

	VectorLight sCallObjectsV = new VectorLight();
	try
	{
	    ICCNLineInfo sCCNLineInfo = line.getInfo();
            if (ProviderImpl.traceModule.isDetailedDebugEnabled())
                ProviderImpl.traceModule.detailedDebug("(" + provider.getProviderID() + ")" + "{Line:" + line + "} Address::getAddressCallInfo [" +
                    " LineInfo =" + CTITrace.decodeLineInfo(sCCNLineInfo) + " ]");

		// Each global call id on the line is resolved to this provider's call object through the
		// call factory.
		for (Enumeration e = sCCNLineInfo.EnumerateGlobalCallIDs(); e.hasMoreElements(); )
		{
		    CCNGlobalCallID sCCNGlobalCallID = (CCNGlobalCallID)e.nextElement();
                    sCallObjectsV.addElement(provider.getCallFactory().findCall(sCCNGlobalCallID));
		}

		CallImpl[] sCallObjects = new CallImpl[sCallObjectsV.size()];
		sCallObjectsV.copyInto(sCallObjects);

		if (sCallObjects != null)
		{
		    // The hold count adds held and hold-pending calls. For example, 1 on hold plus 1
		    // pending gives 2.
		    sCCNCallInfo = new CiscoAddressCallInfo(sCCNLineInfo.getNumActiveCalls(),
						            sCCNLineInfo.getMaxActiveCalls(),
						            sCCNLineInfo.getNumCallsOnHold()+sCCNLineInfo.getNumHoldPending(),
						            sCCNLineInfo.getMaxCallsOnHold(),
						            sCallObjects);
		}
		else
		{
		    sCCNCallInfo = new CiscoAddressCallInfo(sCCNLineInfo.getNumActiveCalls(),
							    sCCNLineInfo.getMaxActiveCalls(),
							    sCCNLineInfo.getNumCallsOnHold()+sCCNLineInfo.getNumHoldPending(),
							    sCCNLineInfo.getMaxCallsOnHold());
		}

            if (ProviderImpl.traceModule.isDebugEnabled())
                ProviderImpl.traceModule.debug("[" + sCCNCallInfo + "] IntraProviderAddress:getLineInfo()");
	}
	catch (Exception ex)
	{
            if(ProviderImpl.traceModule.isDebugEnabled())
                ProviderImpl.traceModule.debug(" IntraProviderAddress:getAddressCallInfo()  :: An Exception is caught" + provider.logApplicationException(ex));
	}

        return sCCNCallInfo;
    }

	final ICCNLine getLine(Terminal term) {
	    return (ICCNLine)terminalLines.get(term);
    }

    final AddressCallObserver getCallObserver() {
        return callObserver;
    }
	
    /**
     * Returns null, not an empty array, when the address has no terminals. The order follows the
     * Hashtable's key enumeration.
     */
    public final Terminal[] getTerminals() {
	Terminal[] terminals = null;
	int count = 0;
	if(!terminalLines.isEmpty()) {
	    terminals = new Terminal[terminalLines.size()];
	    Enumeration e=terminalLines.keys();

	    while(e.hasMoreElements()) {
	    	terminals[count++] = (Terminal)e.nextElement();
	    }
	}
	return terminals;
    }

    public final Terminal getTerminal(ICCNLine line) {
    	return (Terminal) lineTerminals.get(line);
    }

    public final void addObserver(AddressObserver observer)
        throws ResourceUnavailableException, MethodNotSupportedException
    {
        if(ProviderImpl.traceModule.isDebugEnabled()) {
	    ProviderImpl.traceModule.debug( "[" + toPrintString()+"]Request: addObserver("+observer+")");
	}

	// This check also fires for an address with no lines, because both sizes are 0.
	if( lineStates.size() == restrictedLines.size() )
            throw new PlatformExceptionImpl ("Address is restricted", -1932787545 );

	// A null or already-registered observer is ignored without error.
	if(observer==null || addressObservers.contains(observer))
	    return;

	// When any involved terminal carries shared lines, registration runs under the provider-wide
	// shared-line lock so it cannot interleave with other addresses on the same lines.
	if(isOnTerminalwithSharedLines())
	{
		synchronized(provider.getCcnProvider().getSharedlineLock())
		{
			addObserverInternal(observer);
		}
	}
	else
		addObserverInternal(observer);
    }

	private final void addObserverInternal(AddressObserver observer)
	{
		// The proxy is created outside the list locks.
		ObserverProxy proxy = provider.createObserverProxy(observer,this);

		synchronized(addressObservers)
		{
			synchronized(observerProxies)
			{
	    		addressObservers.addElement(observer);
	    		observerProxies.addElement(proxy);

	    		// If a line is already open, only the new proxy receives the current
	    		// out-of-service and in-service events, so it starts with the present line status.
	    		if(anyLineActive())
	    		{
					fireOutOfServiceLines(proxy);
					fireAddressesInService(proxy);
	    		}
			}
		}

        try
        {
            // Lines are opened only if some are still closed. A failure is not rethrown; the new
            // proxy is told about out-of-service lines instead.
            if(!allLinesActive())
        	openAllLines();
        }
       	catch (Exception ce)
       	{
			fireOutOfServiceLines(proxy);
        }
	}

    public final AddressObserver[] getObservers()
    {
		if(ProviderImpl.traceModule.isDebugEnabled())
			ProviderImpl.traceModule.debug( "[" + toPrintString()+"]Request: getObservers");

		AddressObserver[] observers = null;

		synchronized(addressObservers)
		{
	    	// Returns null when there are no observers; otherwise it returns a snapshot copied
	    	// under the lock.
	    	if(addressObservers.size() > 0)
	    	{
				observers = new AddressObserver[addressObservers.size()];
				addressObservers.copyInto(observers);
	    	}
		}

	    return observers;
    }

    public final void removeObserver(AddressObserver observer) {
		if(ProviderImpl.traceModule.isDebugEnabled())
	    	ProviderImpl.traceModule.debug( "[" + toPrintString()+"]Request: removeObserver("+observer+")");

		if(observer==null)
	    	return;

		synchronized(addressObservers)
		{
			synchronized(observerProxies)
			{
			    if(addressObservers.contains(observer))
			    {
					addressObservers.removeElement(observer);
					// The proxy is found through the provider by observer and removed from both
					// the local list and the provider.
					ObserverProxy proxy=provider.getObserverProxy(observer);
					observerProxies.removeElement(proxy);
					provider.removeObserverProxy(proxy.getObserver(), this);
	        	}
	    	}
		}

        // updateCallObservers runs even when the observer was not registered. It runs outside the
        // list locks, under the shared-line lock when shared lines exist.
        if(isOnTerminalwithSharedLines())
        {
            	synchronized(provider.getCcnProvider().getSharedlineLock())
            	{
		    		updateCallObservers();
            	}
        }
        else
        {
		    	updateCallObservers();
		}
    }

    public final void addCallObserver(CallObserver observer)
        throws ResourceUnavailableException, MethodNotSupportedException {
		if(ProviderImpl.traceModule.isDebugEnabled())
	  	 	ProviderImpl.traceModule.debug( "[" + toPrintString()+"]Request: addCallObserver("+observer+")");

		// Applies the same fully-restricted check as addObserver, so an address with no lines
		// rejects call observers too.
		if( lineStates.size() == restrictedLines.size() )
        	throw new PlatformExceptionImpl ("Address is restricted", -1932787545);

		if(observer==null)
	    	return;

        if(isOnTerminalwithSharedLines())
        {
            	synchronized(provider.getCcnProvider().getSharedlineLock())
            	{
	    			addCallObserverInternal(observer);
               	}

        }
        else
        {
			addCallObserverInternal(observer);
		}

    }

	private final void addCallObserverInternal(CallObserver observer) {
	    synchronized(callObservers) {
		synchronized(callObserverProxies) {
		    // A duplicate observer gets no second proxy.
		    if(!callObservers.contains(observer)) {
			    ObserverProxy proxy = provider.createGuardedObserverProxy(observer,this);
			    callObserverProxies.addElement(proxy);
		    	callObservers.addElement(observer);

                Connection[] connections = null;

                // Calls that already have connections on this address are told about the new
                // proxy, so the observer learns about calls in progress.
                if((connections = getConnections()) != null) {
                    for( int i = 0; i < connections.length; i++ ) {
				        CallImpl call = (CallImpl)connections[i].getCall();
				        call.notifyObserverAdded(this, proxy);
				    }
			    }
	    	}
	    }
	}

		try {
	   		openAllLines();

            Enumeration e = lineTerminals.elements();
            while(e.hasMoreElements())
            {
                TerminalImpl terminal = (TerminalImpl)e.nextElement();
                if(terminal.needsDisableEvents())
                    terminal.enableDeviceEvents();
            }

		    enableCallEvents();
		} catch(Exception ex) {
		}
	}

    public CallObserver[] getCallObservers()
    {
		if(ProviderImpl.traceModule.isDebugEnabled())
	    	provider.traceRequest("[" + toPrintString()+"]Request: getCallObservers()");

		if(ProviderImpl.traceModule.isDebugEnabled())
	    	provider.traceRequest("[" + toPrintString()+"]Request: getCallObservers()");

		CallObserver[] observers=null;
		synchronized(callObservers)
		{
	    	// Returns null rather than an empty array when there are none.
	    	if(!callObservers.isEmpty())
	    	{
				observers=new CallObserver[callObservers.size()];
				callObservers.copyInto(observers);
	    	}
		}

    	return observers;
    }

    public final void removeCallObserver(CallObserver observer) {
		if(ProviderImpl.traceModule.isDebugEnabled())
	    	ProviderImpl.traceModule.debug("[" + toPrintString()+"]Request: removeCallObserver("+observer+")");

		if(observer==null)
	    	return;

		synchronized(callObservers)
		{
			synchronized(callObserverProxies)
			{
			    if(callObservers.contains(observer))
			    {
					callObservers.removeElement(observer);
					// The proxy is looked up before removal, and the guarded proxy is then dropped
					// from the provider by observer.
					ObserverProxy proxy=provider.getObserverProxy(observer);
					callObserverProxies.removeElement(proxy);
					provider.removeGuardedObserverProxy(observer,this);
	        	}
	    	}
		}
        if(isOnTerminalwithSharedLines())
        {
            	synchronized(provider.getCcnProvider().getSharedlineLock())
            	{
		    	refreshCallObservers();
            	}
        }
        else
        {
		    	refreshCallObservers();
		}
    }
	/**
	 * Closes idle lines first. Then it turns off device events on terminals that report
	 * needsEnableEvents, disables call events when only address observers remain, and finally
	 * idles leftover connections. Any exception from that last step is discarded.
	 */
	private final void refreshCallObservers() {
		updateCallObservers();
        Enumeration e = lineTerminals.elements();
        while(e.hasMoreElements())
        {
            TerminalImpl terminal = (TerminalImpl)e.nextElement();
            if(terminal.needsEnableEvents())
                terminal.disableDeviceEvents();
        }

	if(isRestrictedOnly())
	    disableCallEvents();
        try
        {
            updateCallConnections();
        }
        catch(Exception exp) { }
	}

	/**
	 * Runs only when no line is active or only address observers remain. For each line that
	 * reports no calls, every connection of the whole address, not just that line's, is handed to
	 * fireIdleCallState.
	 */
	final void updateCallConnections()
	{
		// Runs only when nothing is open or only address observers remain. Any line that reports
		// no calls triggers idle notification for every connection of the address.
		if(!anyLineActive() || isRestrictedOnly()) {
			Enumeration e = lineStates.keys();
			ICCNCall call;
			while(e.hasMoreElements()) {
				ICCNLine line = (ICCNLine)e.nextElement();
				Enumeration c = line.EnumerateCalls();
				if(!c.hasMoreElements()) {
					Connection[] connections = getConnections();
					if (connections != null)
					{
						if (connections.length > 0)
						{

							for (int i=0; i< connections.length; i++)
							{
								ConnectionImpl conn = (ConnectionImpl) connections[i];
								CallImpl connCall = (CallImpl) conn.getCall();
								call = conn.getCurrentCall();
								if(call!=null)
									connCall.callManager.fireIdleCallState(call, this,0);
							}
						}
					}
				} 
			}
		}
	}

	/**
	 * This is the only place a line's flag becomes true, and the open loops test this flag.
	 */
	final synchronized void setLineActive(ICCNLine line)
	{
       	lineStates.put(line,new Boolean(true));
	}

	final synchronized void setLineOutOfService(ICCNLine line,int cause)
        {
		// The flag is cleared on every report, but an out-of-service event is sent only if the
		// line was in service. A repeated report therefore raises no second event.
		lineStates.put(line,new Boolean(false));
		if(inServiceLines.contains(line)) {
			updateInServiceLines(line,0);
        		notifyLineStatus(line,cause);
		}
	}
	/**
	 * Like setLineOutOfService, but leaves the line's open flag unchanged.
	 */
	final void updateLineState(ICCNLine line,int cause) {
		if(inServiceLines.contains(line)) {
			updateInServiceLines(line,0);
        		notifyLineStatus(line,cause);
		}
		}

	/**
	 * Builds a one-event set for the line's terminal with the given cause. A null proxy sends it
	 * to every proxy; otherwise it goes to that proxy alone.
	 */
	private final void sendOutOfService(ICCNLine line,int cause, ObserverProxy proxy)
	{
            if(ProviderImpl.traceModule.isInfoEnabled())
                ProviderImpl.traceModule.info("Address ["+line+"] out of service");

        VectorLight addrEvents = new VectorLight();
        AddrEvImpl addrEvent = new CiscoAddrOutOfServiceEvImpl(this,cause,getTerminal(line));
        addrEvent.markNewMetaEvent();
        addrEvents.addElement(addrEvent);

        JtapiAddressEventSet sAddrEvts = new JtapiAddressEventSet(addrEvents.elements());
	    if (proxy == null) {
		dispatchToObserverProxies(sAddrEvts);
	    } else {
		dispatchToProxy(sAddrEvts, proxy);
	    }
	}
    
    private final void fireOutOfService(ICCNLine line) {
	// Always uses the fixed cause 100.
	sendOutOfService(line,100,null);
    }

	private final void notifyLineStatus(ICCNLine line,int cause) {
	sendOutOfService(line,cause,null);
    }

    private final void fireOutOfServiceLines(ObserverProxy proxy)
    {
	notifyOutOfServiceLines(100,proxy);
    }
	/**
	 * Reports lines that are open (flag true) but not in service. The set is dispatched even when
	 * no line qualified.
	 */
	private final void notifyOutOfServiceLines(int cause, ObserverProxy proxy)
    {
        VectorLight addrEvents = new VectorLight();

        if(!lineStates.isEmpty())
        {
            Enumeration e = lineStates.keys();
            while(e.hasMoreElements())
            {
                ICCNLine line = (ICCNLine)e.nextElement();
                Boolean state = (Boolean)lineStates.get(line);

                if(state!=null && state.booleanValue() && line != null && !inServiceLines.contains(line)){
                    if(ProviderImpl.traceModule.isInfoEnabled())
                        ProviderImpl.traceModule.info("Address ["+line+"] out of service");
                    AddrEvImpl addrEvent = new CiscoAddrOutOfServiceEvImpl(this,cause,getTerminal(line));
                    addrEvent.markNewMetaEvent();
                    addrEvents.addElement(addrEvent);
                }
            }
        }

        JtapiAddressEventSet sAddrEvts = new JtapiAddressEventSet(addrEvents.elements());
	    if (proxy == null) {
		dispatchToObserverProxies(sAddrEvts);
	    } else {
		dispatchToProxy(sAddrEvts, proxy);
	    }
    }
    
    final void activateLine(ICCNLine line)
    {
		// Only the first in-service report for a line counts. A repeat adds no duplicate and fires
		// no event.
		if(!inServiceLines.contains(line))
		{
	    	updateInServiceLines(line,1);
			fireInServiceEvent(line);
		}
    }

    private final void fireInServiceEvent(ICCNLine line)
    {
    	fireInService(line,null);
    }
 
	private final void fireInService(ICCNLine line,ObserverProxy proxy)
    {
        if(ProviderImpl.traceModule.isInfoEnabled())
            ProviderImpl.traceModule.info("Address ["+line+"]  in service");

        VectorLight addrEvents = new VectorLight();

        // If the line is not in the in-service list, an empty event set is still dispatched.
        if(inServiceLines.contains(line)) {

            AddrEvImpl addrEvent = new CiscoAddrInServiceEvImpl(this,getTerminal(line));
            addrEvent.markNewMetaEvent();
            addrEvents.addElement(addrEvent);

        }

        JtapiAddressEventSet sAddrEvts = new JtapiAddressEventSet(addrEvents.elements());
	    if (proxy == null) {
		dispatchToObserverProxies(sAddrEvts);
	    } else {
		dispatchToProxy(sAddrEvts, proxy);
	    }
    }
    
    private final void fireAddressesInService(ObserverProxy proxy)
    {
        // Sends one in-service event per in-service line, and only while serviceState is 1.
        if(isInService()) {
            VectorLight addrEvents = new VectorLight();
            Enumeration e = inServiceLines.elements();
            while(e.hasMoreElements()) {
                ICCNLine line= (ICCNLine) e.nextElement();
                if(ProviderImpl.traceModule.isInfoEnabled())
                    ProviderImpl.traceModule.info("Address ["+line+"] in service");
                AddrEvImpl addrEvent = new CiscoAddrInServiceEvImpl(this,getTerminal(line));
                addrEvent.markNewMetaEvent();
                addrEvents.addElement(addrEvent);
            }

            JtapiAddressEventSet sAddrEvts = new JtapiAddressEventSet(addrEvents.elements());
	        if (proxy == null) {
		        dispatchToObserverProxies(sAddrEvts);
	        } else {
		        dispatchToProxy(sAddrEvts, proxy);
	        }
        }
    }


    final void enableCallEvents() {
    	// Both calls are guarded by hasLineObservers, so a repeated enable or disable is skipped.
    	if (!callObserver.hasLineObservers()) {
            callObserver.enableEvents();
        }
    }

    final void disableCallEvents() {
	    if(callObserver.hasLineObservers())
            callObserver.disableEvents();
    }

    final void  dispatchToObserverProxies(JtapiAddressEventSet events)
    {
        // Holds the same lock that observer add and remove take, so the proxy list cannot change
        // during a dispatch.
        synchronized (observerProxies)
		{
			if(!observerProxies.isEmpty()) {
	    		Enumeration e = observerProxies.elements();
	    		ObserverProxy proxy;

	    		while(e.hasMoreElements()) {
					proxy = (ObserverProxy)e.nextElement();
					proxy.queueEvents(events);
	    		}
			}
		}
    }

	final void  dispatchToProxy(JtapiAddressEventSet events, ObserverProxy proxy)
	{
	    // Null events or a null proxy are silently ignored.
	    if (events != null && proxy != null) {
		proxy.queueEvents(events);
	    }
	}
    
	final void  checkInService() throws InvalidStateException
    	{
		// Raises an InvalidStateException with state 0 when no line is in service.
		if(!isInService())
			ExHandler.throwInvalidStateException(this,new InvalidStateExceptionImpl(this,4,0,"Address is out of service"));
	}

	public AddressCapabilities getCapabilities()
	{
		// A new capabilities object is built on every call.
		return new IntraProviderAddress$AddrCaps(this);
	}

        public void setForwarding(CallControlForwarding[] forwarding)
          throws MethodNotSupportedException, InvalidStateException, InvalidArgumentException
        {
   	    	pendingForwardings = new VectorLight();
		if(ProviderImpl.traceModule.isDebugEnabled())
		    ProviderImpl.traceModule.debug( "[" + toPrintString()+"]Request: setForwarding ");

		provider.assertValidState();

		// The checks run in order: provider state, then at least one in-service line, then a
		// non-empty array, then the first instruction's type.
		if(inServiceLines.size()==0) 
                	ExHandler.throwInvalidStateException( this, new InvalidStateExceptionImpl( this, 4 ,getState() ) );

        	if (forwarding == null || forwarding.length == 0)
				ExHandler.throwInvalidArgumentException(this, new InvalidArgumentExceptionImpl("Forwarding Instructions are invalid"));
	
		if (forwarding[0].getType() != 1)
				ExHandler.throwInvalidArgumentException(this, new InvalidArgumentExceptionImpl("Forward Instructions are not supported"));

		try 
		{
             	    	// Only forwarding[0] is used. A null or empty destination turns the
             	    	// request into a cancel, and getCtiForwarding then maps type 1 to 0.
             	    	boolean cancelFlag=false;
             	    	if(forwarding[0].getDestinationAddress()==null || forwarding[0].getDestinationAddress().equals(""))
                           	cancelFlag=true;
		    int ForwardType = getCtiForwarding(forwarding[0].getType(),cancelFlag);
		    CCNCallForwardInformation[] sCCNCallForwardInformation = new CCNCallForwardInformation[1];

		    // The request goes to the first in-service line only. cancelForwarding, by contrast,
		    // goes to every line.
		    sCCNCallForwardInformation[0] = new CCNCallForwardInformation(
					ForwardType, forwarding[0].getDestinationAddress());
			((ICCNLine)inServiceLines.firstElement()).SetCallForward(
							sCCNCallForwardInformation);
       	    }
	    catch( Exception ex ) {
                if(ex instanceof CCNException)
                {
			int error=((CCNException)ex).getHResult();
			switch(error) {
				case -1932787707:
				case -1932787599:
					ExHandler.throwInvalidStateException(this,
						new InvalidStateExceptionImpl(
							this, 4,
							getState(),
							"Invalid Line Handle to the Address. ",error));
				// Adds codes for "not primary", "already set" and "invalid destination" to the
				// usual mapping.
				case -1932787598:
					ExHandler.throwInvalidStateException(this,
						new InvalidStateExceptionImpl(
							this, 4,
							getState(), 
							"Current Line is not Primary. ",error));
				case -1932787597:
					ExHandler.throwInvalidStateException(this,
						new InvalidStateExceptionImpl(
							this, 4,
							getState(),
							"Call Forward Already Set. ",error));
				case -1932787596:
					ExHandler.throwInvalidStateException(this,
						new InvalidStateExceptionImpl(
							this, 4,
							getState(), 
							"Invalid CallForwardAll Destination Address. ",error));
				default:
					/* Throw new Platform Exception */
					PlatformExceptionImpl exception = new PlatformExceptionImpl("CCNException not handled: "+ex,error);
					ExHandler.throwPlatformException(this,exception);
			}
		}
         	else
		{
			PlatformExceptionImpl exception = new PlatformExceptionImpl("Exception other than CCNException: "+ex);
			ExHandler.throwPlatformException(this,exception);
		}
	    }
    }	/*	End of setForwarding.  */

    public void cancelForwarding()
       throws MethodNotSupportedException, InvalidStateException
    {
   	    pendingForwardings = new VectorLight();

        if(ProviderImpl.traceModule.isDebugEnabled())
        {
            ProviderImpl.traceModule.debug( "[" + toPrintString()+"]Request: cancelForwarding ");
        }

		provider.assertValidState();
	Enumeration e = inServiceLines.elements();
	while(e.hasMoreElements()) {
	    ICCNLine line = (ICCNLine) e.nextElement();
            try {
                CCNCallForwardInformation[] sCCNCallForwardInformation = new CCNCallForwardInformation[1];
                // Type 0 with an empty destination is sent to each in-service line, in list order.
                sCCNCallForwardInformation[0] = new CCNCallForwardInformation(0, "");
                line.SetCallForward(sCCNCallForwardInformation);
  	    } catch( Exception ex ) {
                if(ex instanceof CCNException)
                {
			int error=((CCNException)ex).getHResult();
			switch(error) {
				case -1932787707:
				case -1932787599:
					ExHandler.throwInvalidStateException(
						this,
						new InvalidStateExceptionImpl(this,
							4,
							getState(),
							"Invalid Line Handle to the Address. ",error));
				case -1932787598:
					ExHandler.throwInvalidStateException(
						this,
						new InvalidStateExceptionImpl(this,
							4,
							getState(),
							"Current Line is not Primary. ",error));
				default:
					/* Throw new Platform Exception */
					PlatformExceptionImpl exception = new PlatformExceptionImpl("CCNException not handled: "+ex,error);
					ExHandler.throwPlatformException(this,exception);
				
			}
		}
                else
		{
			PlatformExceptionImpl exception = new PlatformExceptionImpl("Exception other than CCNException: "+ex);
			ExHandler.throwPlatformException(this,exception);
		}
	  }
        }
    }

    public CallControlForwarding[] getForwarding()
       throws MethodNotSupportedException
    {
        if(ProviderImpl.traceModule.isDebugEnabled())
		{
			ProviderImpl.traceModule.debug( "[" + toPrintString()+"]Request: getForwarding ");
        }

        CCNCallForwardInformation[] sCCNCallForwardInformation = null;
        CallControlForwarding[] sFwd = null;

		try
		{
			// With no in-service line the info stays null and the method returns null.
			if(!inServiceLines.isEmpty())
			{	
				sCCNCallForwardInformation = ((ICCNLine)inServiceLines.firstElement()).getCtiForwarding();
			}

		 	if (sCCNCallForwardInformation != null)
			{
			    // Returns one type-1 entry only when the first record has a non-zero type and a
			    // non-empty destination. Otherwise, or on any exception, the result is null.
			    if ( sCCNCallForwardInformation[0].getForwardType() != 0 &&
				    sCCNCallForwardInformation[0].getForwardDestination().equals("") == false )
				{
				    sFwd = new CallControlForwarding[1] ;
				    sFwd[0] = new CallControlForwarding(sCCNCallForwardInformation[0].getForwardDestination(),
                        1);
				}
			}
		}
		catch (Exception ex)	{            
			sFwd = null;
        }

	return sFwd;
    }
	
    public void setMessageWaiting(boolean messageWaiting)
       	throws MethodNotSupportedException, InvalidStateException
    {
		if(ProviderImpl.traceModule.isDebugEnabled())
			provider.traceRequest("[" + toPrintString()+"]Request: setMessageWaiting ( " + messageWaiting+" )");

		// For each terminal, that terminal's line name becomes the called number. Every request
		// still travels through the first in-service line in setMessageWaitingOn.
		if(!terminalLines.isEmpty())
		{
			Enumeration e = terminalLines.keys();
			while(e.hasMoreElements()) {
				Terminal terminal = (TerminalImpl)e.nextElement();
				setMessageWaitingOn(getLine(terminal).getName(),messageWaiting);
			}
        }
    }

    public void setMessageWaiting(String calledNumber, boolean messageWaiting)
       throws MethodNotSupportedException, InvalidStateException, PrivilegeViolationException
    {
		if(ProviderImpl.traceModule.isDebugEnabled())
	    	provider.traceRequest("[" + toPrintString()+"]Request: setMessageWaiting ( " + calledNumber+","+messageWaiting+" )");

		// calledNumber is passed unchanged, and the request is sent through the first in-service
		// line.
		setMessageWaitingOn(calledNumber,messageWaiting);
	}

    private void setMessageWaitingOn(String calledNumber, boolean messageWaiting)
       throws InvalidStateException
	{
	   	// Raises an InvalidStateException when no line is in service.
	   	if(inServiceLines.isEmpty())
		        ExHandler.throwInvalidStateException( this, new InvalidStateExceptionImpl( this, 4 ,getState(),"Adress not in service") );
		else
		{
	    	Enumeration e = inServiceLines.elements();
            if(inServiceLines.size() ==0)
                ExHandler.throwInvalidStateException( this, new InvalidStateExceptionImpl( this, 4 ,getState(),"Address not in service") );

	    	// true maps to 2 and false maps to 1.
	    	int urgentState = messageWaiting ? 2 : 1 ;
            try
	    	{
				ICCNLine line = null;
				line = (ICCNLine) inServiceLines.firstElement();

		    	if(line != null)
					line.SetMessageWaiting(calledNumber,urgentState);
	    	}
	    	catch( Exception ex ) {
                if(ex instanceof CCNException)
                {
			int error=((CCNException)ex).getHResult();
			switch(error) {
				case -1932787707:
				case -1932787599:
					ExHandler.throwInvalidStateException(
						this,
						new InvalidStateExceptionImpl(this,
							4,
							getState(),
							"Invalid Line Handle to the Address. ",error));
				// One extra code is reported as an invalid message-waiting destination.
				case -1932787592:
					ExHandler.throwInvalidStateException(this,
							new InvalidStateExceptionImpl(this,
							4,
							getState(), 
							"Invalid Message Waiting Destination. ",error));
				default:
					/* Throw new Platform Exception */
					PlatformExceptionImpl exception = new PlatformExceptionImpl("CCNException not handled: "+ex,error);
					ExHandler.throwPlatformException(this,exception);
                        		break ;
                	}
                }
                else
		{
			PlatformExceptionImpl exception = new PlatformExceptionImpl("Exception other than CCNException: "+ex);
			ExHandler.throwPlatformException(this,exception);
		}
		  }
	    	}
		}

        /**
         * These three feature calls always throw MethodNotSupportedException.
         */
        public boolean getMessageWaiting() throws MethodNotSupportedException {
		throw new MethodNotSupportedException();
	}

    public void setDoNotDisturb(boolean doNotDisturb)
       throws MethodNotSupportedException, InvalidStateException
    {
        throw new MethodNotSupportedExceptionImpl();
    }

    public boolean getDoNotDisturb() throws MethodNotSupportedException
    {
        throw new MethodNotSupportedExceptionImpl();
    }

    public final void lineCallForwardChanged(CCNCallForwardInformation[] sCCNCallForwardInformation)
    {
        CallControlForwarding[] sCallCtlFwd = null;
	
		// A null or empty array, or a first record with type 0, produces an event whose forwarding
		// is null, meaning no forwarding is set.
		if (sCCNCallForwardInformation != null && sCCNCallForwardInformation.length > 0 && sCCNCallForwardInformation[0].getForwardType() != 0)
		{
			sCallCtlFwd = new CallControlForwarding[1] ;
		    sCallCtlFwd[0] = new CallControlForwarding(
			sCCNCallForwardInformation[0].getForwardDestination(),
            1);
		}

		VectorLight addrEvents = new VectorLight();
		CallCtlAddrFwdEvImpl addrEvent = new CallCtlAddrFwdEvImpl(this,sCallCtlFwd);
		addrEvent.markNewMetaEvent();
        addrEvents.addElement(addrEvent);
		// Dispatched to every proxy in one event set.
		dispatchToObserverProxies(new JtapiAddressEventSet(addrEvents.elements()));
    }

	private final int getCtiForwarding (int type, boolean cancelFlag )
	{
	    int sType = 1;
		// Type 1 maps to 1, or to 0 when cancelFlag is set. Any other type falls through to the
		// default of 1.
		switch (type)
	    {
                case 1:
			if(cancelFlag)
				sType = 0;
			else
			        sType = 1;
                        break;
		}
		return sType;
	}

	public Terminal[] getInServiceAddrTerminals(){
		// Returns an empty array when no line is in service, unlike getRestrictedAddrTerminals,
		// which returns null.
		Terminal[] services = new Terminal[inServiceLines.size()];
		Enumeration lines = inServiceLines.elements();
		int count = 0;
		while(lines.hasMoreElements()){
			ICCNLine line = (ICCNLine)lines.nextElement();
			services[count++] = getTerminal(line);
		}
		return services;
	}

	public Terminal[] getRestrictedAddrTerminals(){
		Terminal[] terminalsArray = null;
		// Returns null when no line is restricted.
		if(!restrictedLines.isEmpty())
		{
			int count = 0;
			terminalsArray = new Terminal[restrictedLines.size()];
			Iterator e = restrictedLines.elements();
			while (e.hasMoreElements())
			{
				ICCNLine line = (ICCNLine)e.nextElement();
				terminalsArray[count++] = getTerminal(line);
			}
		}
		return terminalsArray;
	}

	public boolean isRestricted(Terminal terminal)
	{
		// A terminal without a line of this address counts as not restricted.
		ICCNLine ccnLine  = (ICCNLine)terminalLines.get(terminal);
		if(ccnLine!=null)
			return (restrictedLines.contains(ccnLine));
		else
			return false;
	}

    /**
     * Sets the auto accept status of the line of this address on the given terminal.
     *
     * @param status int
     * @param terminal terminal that hosts the line
     *
     * @exception PlatformException
     * @exception InvalidStateException
     * @exception MethodNotSupportedException
     */
	public void setAutoAcceptStatus(int status ,Terminal terminal)
		throws PlatformException, InvalidStateException, MethodNotSupportedException
	{
		if(ProviderImpl.traceModule.isInfoEnabled())
			ProviderImpl.traceModule.info("["+toPrintString()+"]Request: setAutoAcceptStatus "+status+"Terminal="+terminal);

		// A missing line becomes a PlatformException. A line that is present but not in service
		// becomes an InvalidStateException.
		ICCNLine ccnLine = getLine(terminal);

		provider.assertValidState();
		if(ccnLine==null)
		{
			PlatformExceptionImpl exception = new PlatformExceptionImpl ("Address:"+getName()+" not on terminal:"+terminal.getName());
			ExHandler.throwPlatformException(this,exception);
		}
		try {
			if(!inServiceLines.contains(ccnLine))
		        ExHandler.throwInvalidStateException( this, new InvalidStateExceptionImpl( this, 4 ,getState(),"Adress not in service") );

			if(ProviderImpl.traceModule.isInfoEnabled())
				ProviderImpl.traceModule.info("Request:setAutoAcceptStatus: Address="+ccnLine);
			ccnLine.setAutoAcceptStatus(status);
		} catch( Exception ex ) {
			if(ex instanceof CCNException)
			{
				int error=((CCNException)ex).getHResult();
				switch(error) {
					case -1932787707:
					case -1932787599:
						ExHandler.throwInvalidStateException(this,
							new InvalidStateExceptionImpl(this,
							4,
							getState(),
							"Invalid Line Handle to the Address. ",error));
					default:
						/* Throw new Platform Exception */
						PlatformExceptionImpl exception = new PlatformExceptionImpl("CCNException not handled: "+ex,error);
						ExHandler.throwPlatformException(this,exception);
                	}
            	}
			else
			{
				PlatformExceptionImpl exception = new PlatformExceptionImpl("Exception other than CCNException: "+ex);
				ExHandler.throwPlatformException(this,exception);
			}
	    	}
	}

	public int getAutoAcceptStatus(Terminal terminal)
		throws PlatformException, InvalidStateException, MethodNotSupportedException
	{
		if(ProviderImpl.traceModule.isInfoEnabled())
			ProviderImpl.traceModule.info("Request:getAutoAcceptStatus: Terminal="+terminal);

		// The checks are the same as in setAutoAcceptStatus. Exceptions from the line's
		// getAutoAcceptStatus are not converted here.
		ICCNLine ccnLine = getLine(terminal);

		if(ccnLine==null)
		{
			PlatformExceptionImpl exception = new PlatformExceptionImpl ("Address:"+getName()+" not on terminal:"+terminal.getName());
			ExHandler.throwPlatformException(this,exception);
		}

		if(!inServiceLines.contains(ccnLine))
		    ExHandler.throwInvalidStateException( this, new InvalidStateExceptionImpl( this, 4 ,getState(),"Adress not in service") );

		if(ProviderImpl.traceModule.isInfoEnabled())
			ProviderImpl.traceModule.info("Request:getAutoAcceptStatus: Address="+ccnLine);

		return ccnLine.getAutoAcceptStatus();
    }

    public final void AutoAcceptStatusChanged(ICCNLine line,int status) {
        VectorLight addrEvents = new VectorLight();
        if(ProviderImpl.traceModule.isInfoEnabled())
            ProviderImpl.traceModule.info("Address ["+line+"] "+"AutoAcceptStatusChanged: Status ="+status);

	// Carries the line's terminal and the new status, and is sent to every address proxy.
	AddrEvImpl addrEvent = new CiscoAddrAutoAcceptStatusChangedEvImpl(this,getTerminal(line),status);
        addrEvent.markNewMetaEvent();
        addrEvents.addElement(addrEvent);

        JtapiAddressEventSet sAddrEvts = new JtapiAddressEventSet(addrEvents.elements());
        dispatchToObserverProxies(sAddrEvts);
    }

	public final boolean isOnTerminalwithSharedLines() {
		// Returns true if this address has more than one line, or if any address on any of its
		// terminals does. For example, this address has one line on T, but B has lines on T and
		// T2, so the result is true. Callers use it to decide whether to take the shared-line
		// lock.
		if(lineTerminals.size() > 1) return true;
		Terminal[] terminals = getTerminals();
		if(terminals!=null)
		{
			for(int i=0;i<terminals.length;i++) {
				if(terminals[i]!=null) {
                    			Address[] terminalAddresses = terminals[i].getAddresses();
                    			for(int j=0;j<terminalAddresses.length;j++) {
                       				// Every address on these terminals is cast to
                       				// IntraProviderAddress.
                       				if(((IntraProviderAddress)terminalAddresses[j]).getallLines().size() > 1)
                            				return true;
                    			}
                		}
			}
		}
		return false;
	}
}
