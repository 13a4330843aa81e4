package com.cisco.jtapi;

import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoAddressObserver;
import com.cisco.jtapi.extensions.CiscoSynchronousObserver;
import com.cisco.jtapi.extensions.CiscoTerminalObserver;

import javax.telephony.AddressObserver;
import javax.telephony.CallObserver;
import javax.telephony.ProviderObserver;
import javax.telephony.TerminalObserver;
import javax.telephony.callcenter.CallCenterCallObserver;
import javax.telephony.callcontrol.CallControlAddressObserver;
import javax.telephony.callcontrol.CallControlCallObserver;
import javax.telephony.callcontrol.CallControlTerminalObserver;
import javax.telephony.events.AddrEv;
import javax.telephony.events.AddrObservationEndedEv;
import javax.telephony.events.CallEv;
import javax.telephony.events.CallObservationEndedEv;
import javax.telephony.events.ProvEv;
import javax.telephony.events.ProvObservationEndedEv;
import javax.telephony.events.TermEv;
import javax.telephony.events.TermObservationEndedEv;
import javax.telephony.media.MediaCallObserver;

/**
 * This class implements a proxy for an observer.  It
 * maintains the set of objects observed by a given JTAPI
 * observer and, for asynchronous observers, the thread
 * responsible for delivering events to it.
 */
class ObserverProxy
{

//------------------------------------------------------------------------ 
// Private member variables
//------------------------------------------------------------------------ 
    
    /**
     * The observer
     */
    private final Object observer;

    /**
     * The thread to send events to it in
     */
    private final ObserverThread observerThread;

    /**
     * The list of objects left to dispatch observation ended
     * notifications to.
     */
    private final VectorLight pendingObserved;

    /** 
     * The description for this class is the toString method for
     * the observer.
     */
    private final String description;

    /**
     * This flag tells whether we are asynchronous or not.
     */
    private final boolean asynchronous;

    /**
     * The observer manager that I belong to.
     */
    private final ObserverManager manager;

    /**
     * Set when the last observed object has been removed.
     */
    private boolean noObservedLeft;


    /**
     * Create a new ObserverProxy
     *
     * @param manager the ObserverManager this proxy belongs to.
     * @param observer the observer to create a proxy for
     * @param observed the first observed object
     * @param callLevel whether the observed object is a call
     */
    ObserverProxy(ObserverManager manager, Object observer, 
                  Object observed, boolean callLevel) {
        this.manager = manager;
        this.observer = observer;

        // description is set before anything else because toString returns it, and both the trace
        // calls below and the ObserverThread name read it; moved later, they would show null.
        description = observer.toString();

        // Flag as currently there being an observed item.

        noObservedLeft = false;

        // Create our Vector and add the initial observed item
        pendingObserved = new VectorLight();
        // The first observed object is registered before the delivery mode is chosen; addObserved
        // does not touch asynchronous or observerThread.
        addObserved(observed, callLevel);

        // Work out if we should be synchronous or not

        asynchronous = (observer instanceof CiscoSynchronousObserver) ? false
                                                                      : true;
        // Only observers implementing CiscoSynchronousObserver get inline delivery; every other
        // observer gets its own ObserverThread, already started on return from create.
        if(asynchronous) {
            if(ProviderImpl.traceModule.isTraceEnabled()) {
                ProviderImpl.traceModule.trace(
                        "[" + this + "]ObserverProxy: creating asynchronous " +
                        "proxy");
            }
            observerThread = ObserverThread.create(this);
        }
        else {
            if(ProviderImpl.traceModule.isTraceEnabled()) {
                ProviderImpl.traceModule.trace(
                        "[" + this + "]ObserverProxy: creating synchronous " +
                        "proxy");
            }
            observerThread = null;
        }
    }

    final ObserverManager getManager() {
        return manager;
    }

    /**
     * A call is always registered with the call flag set, so its removal sends a
     * CallObservationEndedEv.
     */
    final void addCall(CallImpl call) {
        addObserved(call, true);
    }


    /**
     * Add an observed to the pending list.
     *
     * @param observed the new observed to add.
     * @param flag the flag specifying if the object is a CallObservable
     * or not.
     */
    final void addObserved(Object observed, boolean flag) {
        // Create the ObservedInfo object.
        ObserverProxy$ObservedInfo info = new ObserverProxy$ObservedInfo(this, observed, flag);
        // Duplicates are dropped. ObservedInfo equality is identity of the observed object plus
        // the flag, so one object added once as a call and once as a non-call gives two entries.
        synchronized(pendingObserved) {
            if(!pendingObserved.contains(info)) {
                pendingObserved.addElement(info);
            }
        }
    }

    /**
     * Remove an observed from the pending list.
     *
     * @param observed the object to remove.
     * @param flag the flag specifying if the object is a CallObservable
     * or not.
     */
    final boolean removeObserved(Object observed, boolean flag) {
        // The lock stays held while the ended event is queued. For a synchronous observer that
        // event is delivered, and the observer's callback runs, on this thread inside the lock.
        // queueEvents then locks this proxy, so the lock order is pendingObserved, then the proxy.
        synchronized(pendingObserved) {
            // Remove this observed from the list
            pendingObserved.removeElement(new ObserverProxy$ObservedInfo(this, 
                                                           observed,
                                                           flag));
            // NoObservedLeft is true if transitioning to empty.

            if(pendingObserved.isEmpty()) {
                // This is true whenever the list is empty afterwards, even if observed was never
                // in it, and the ended event below is sent either way. It is set before that event
                // is queued so that onObservationEnded, run when the event is delivered, sees
                // whether this was the last object.
                noObservedLeft = true;
            }
            else {
                noObservedLeft = false;
            }

            // Detect if this object was a call or not.

            if(flag)
                notifyCallObservationEnded(observed);
            else
                notifyObservationEnded(observed);
        }

        // Return the info flag.

        return noObservedLeft;
    }

    /**
     * This ends observation of every remaining object, one ended event each; on an empty list
     * nothing is sent. The last removal sets noObservedLeft, so an asynchronous proxy stops its
     * thread after delivering the final ended event.
     */
    final void dispatchPending() {
        synchronized(pendingObserved) {
            // Each pass removes the first entry, because a fresh ObservedInfo with the same object
            // and flag equals it. The monitor is reentrant, so the nested lock in removeObserved
            // does not block.
            while(!pendingObserved.isEmpty()) {
                // Take the first element from the Vector

                ObserverProxy$ObservedInfo info = (ObserverProxy$ObservedInfo) pendingObserved.
                        firstElement();

                // Removing it sends its observation ended event and
                // shrinks the list

                removeObserved(info.observed, info.flag);
            }
        }
    }

    /**
     * Synchronized so that queuing cannot interleave with shutdown. For synchronous observers it
     * also serializes deliveries on this proxy's monitor.
     */
    final synchronized void queueEvents(JtapiEventSet eventSet) {
        if(asynchronous) {
            if(ProviderImpl.traceModule.isTraceEnabled()) {
                ProviderImpl.traceModule.trace(
                        "[" + this + "]ObserverProxy.queueEvents: queuing " +
                        "asynchronously");
            }
            observerThread.queueEvent(eventSet);
        }
        else {
            if(ProviderImpl.traceModule.isTraceEnabled()) {
                ProviderImpl.traceModule.trace(
                        "[" + this + "]ObserverProxy.queueEvents: dispatching" +
                        " synchronously");
            }
            deliverEvents(eventSet);
        }
    }

    /**
     * A synchronous proxy has no thread, so there is nothing to stop.
     */
    final synchronized void shutdown() {
        if(asynchronous) {
            observerThread.shutdown();
        }
    }

    /**
     * The observer must implement the observer interface matching the event set's type, or the
     * cast below throws ClassCastException. An event set of none of the four types delivers
     * nothing.
     */
    final void deliverEvents(JtapiEventSet eventSet) {
        if(ProviderImpl.traceModule.isTraceEnabled()) {
            ProviderImpl.traceModule.trace(
                    "[" + this + "]ObserverProxy.deliverEvents()");
        }

        Object [] events = null;

        if(eventSet instanceof JtapiCallEventSet) {
            // Dispatch a set of events for a single call, choosing the
            // events that match the call observer interfaces implemented:
            // CallControlCallObserver, CallCenterCallObserver and
            // MediaCallObserver.

            CallObserver callObserver = (CallObserver) getObserver();
            JtapiCallEventSet callSet = (JtapiCallEventSet) eventSet;

            // Order matters: the three-interface case first, then pairs, then singles. Testing a
            // single interface earlier would give observers implementing several only the narrower
            // filter. Call events are always requested with false, unlike terminal and address
            // sets.
            if(callObserver instanceof CallControlCallObserver &&
                    callObserver instanceof CallCenterCallObserver &&
                    callObserver instanceof MediaCallObserver ) {
                events = callSet.getAllEvents(false);
            }
            else if(callObserver instanceof CallControlCallObserver &&
                    callObserver instanceof CallCenterCallObserver ) {
                events = callSet.getCallCtlCallCenterEvents(false);
            }
            else if(callObserver instanceof CallControlCallObserver &&
                     callObserver instanceof MediaCallObserver) {
                events = callSet.getCallCtlMediaEvents(false);
            }
            else if(callObserver instanceof CallCenterCallObserver &&
                     callObserver instanceof MediaCallObserver ) {
                events = callSet.getCallCenterMediaEvents(false);
            }

            else if(callObserver instanceof CallControlCallObserver ) {
                events = callSet.getCallControlEvents(false);
            }
            else if(callObserver instanceof CallCenterCallObserver ) {
                events = callSet.getCallCenterEvents(false);
            }
            else if(callObserver instanceof MediaCallObserver ) {
                events = callSet.getMediaEvents(false);
            }
            else {
                // A plain CallObserver gets core events only.
                events = callSet.getCoreEvents(false);
            }

            // null means there is nothing this observer may see, so there is no callback and no
            // end check.
            if(events != null) {
                if(ProviderImpl.traceModule.isTraceEnabled()) {
                    ProviderImpl.traceModule.trace(
                        "[" + this + "]delivering to callChangedEvent");
                }
                // Deliver the set of events that we're allowed
                callObserver.callChangedEvent( (CallEv[]) events);
                if(ProviderImpl.traceModule.isTraceEnabled()) {
                    ProviderImpl.traceModule.trace(
                            "[" + this + "]ObserverProxy.deliverEvents() " +
                            "completed");
                }
                // Check whether the first event ends the observation
                if(events[0] instanceof CallObservationEndedEv) {
                    // Only the first event is examined; the ended events built by the notify
                    // methods are single-event sets.
                    onObservationEnded();
                }
            }
        }
        else if(eventSet instanceof JtapiTerminalEventSet) {
            TerminalObserver termObserver = (TerminalObserver) getObserver();
            // Cisco extension events are requested only for observers implementing
            // CiscoTerminalObserver.
            boolean ciscoObserver = termObserver instanceof CiscoTerminalObserver;
            JtapiTerminalEventSet termEventSet = (JtapiTerminalEventSet) eventSet;

            // Dispatch a set of events for a single terminal
            if(termObserver instanceof CallControlTerminalObserver ) {
                // A CallControlTerminalObserver receives all events; any other terminal observer
                // gets core events.
                events = eventSet.getAllEvents(ciscoObserver);
            }
            else {
                events = eventSet.getCoreEvents(ciscoObserver);
            }

            if(events != null) {
                if(ProviderImpl.traceModule.isTraceEnabled()) {
                    ProviderImpl.traceModule.trace(
                        "[" + this + "]delivering to terminalChangedEvent");
                }
                // Deliver the set of events that we're allowed
                termObserver.terminalChangedEvent( (TermEv[]) events);
                if(ProviderImpl.traceModule.isTraceEnabled()) {
                    ProviderImpl.traceModule.trace(
                            "[" + this + "]ObserverProxy.deliverEvents() " +
                            "completed");
                }
                // Check whether the first event ends the observation
                if(events[0] instanceof TermObservationEndedEv) {
                    onObservationEnded();
                }
            }
        }
        else if(eventSet instanceof JtapiAddressEventSet) {
            AddressObserver addressObserver = (AddressObserver) getObserver();
            // Cisco extension events are requested only for observers implementing
            // CiscoAddressObserver.
            boolean ciscoObserver = addressObserver instanceof CiscoAddressObserver;

            // Dispatch a set of events for a single address
            if(addressObserver instanceof CallControlAddressObserver ) {
                events = eventSet.getAllEvents(ciscoObserver);
            }
            else {
                events = eventSet.getCoreEvents(ciscoObserver);
            }

            if(events != null) {
                if(ProviderImpl.traceModule.isTraceEnabled()) {
                    ProviderImpl.traceModule.trace(
                        "[" + this + "]delivering to addressChangedEvent");
                }
                // Deliver the set of events that we're allowed
                addressObserver.addressChangedEvent( (AddrEv[]) events);
                if(ProviderImpl.traceModule.isTraceEnabled()) {
                    ProviderImpl.traceModule.trace(
                            "[" + this + "]ObserverProxy.deliverEvents() " +
                            "completed");
                }
                // Check whether the first event ends the observation
                if(events[0] instanceof AddrObservationEndedEv) {
                    onObservationEnded();
                }
            }
        }
        else if(eventSet instanceof JtapiProviderEventSet) {
            ProviderObserver provObserver = (ProviderObserver) getObserver();

            // Dispatch a set of events for a provider
            // No cisco extensions for provider events

            events = eventSet.getAllEvents(false);

            if(events != null) {
                if(ProviderImpl.traceModule.isTraceEnabled()) {
                    ProviderImpl.traceModule.trace(
                        "[" + this + "]delivering to providerChangedEvent");
                }
                // Deliver the set of events that we're allowed
                provObserver.providerChangedEvent( (ProvEv[]) events);
                if(ProviderImpl.traceModule.isTraceEnabled()) {
                    ProviderImpl.traceModule.trace(
                            "[" + this + "]ObserverProxy.deliverEvents() " +
                            "completed");
                }
                // Check whether the first event ends the observation
                if(events[0] instanceof ProvObservationEndedEv) {
                    onObservationEnded();
                }
            }
        }
    }

    /**
     * Notify that observation has ended for a single object.
     *
     * @param observed the object for which we're notifying.
     */
    private final void notifyObservationEnded(Object observed) {
        EventVector evVector = new EventVector();
        JtapiEventSet eventSet;

        // Examine what the observed object is so we can create the
        // correct observation ended event
        if(observed instanceof TerminalImpl) {
            if(ProviderImpl.traceModule.isDebugEnabled()) {
                ProviderImpl.traceModule.debug("TermObservationEndedEv event" +
                                               " to " + this);
            }
            // TerminalImpl is tested first, then IntraProviderAddress, then ProviderImpl; the
            // first match decides the event type.
            evVector.addElement(new TermObservationEndedEvImpl(
                ( (TerminalImpl) observed), 100));
            eventSet = new JtapiTerminalEventSet(evVector.elements());
        }
        else if(observed instanceof IntraProviderAddress) {
            if(ProviderImpl.traceModule.isDebugEnabled()) {
                ProviderImpl.traceModule.debug("AddrObservationEndedEv event" +
                                               " to " + this);
            }
            evVector.addElement(new AddrObservationEndedEvImpl(
                ( (IntraProviderAddress) observed), 100));
            eventSet = new JtapiAddressEventSet(evVector.elements());
        }
        else if(observed instanceof ProviderImpl) {
            if(ProviderImpl.traceModule.isDebugEnabled()) {
                ProviderImpl.traceModule.debug("ProvObservationEndedEv event" +
                                               " to " + this);
            }
            evVector.addElement(new ProvObservationEndedEvImpl(
                ( (ProviderImpl) observed)));
            eventSet = new JtapiProviderEventSet(evVector.elements());
        }
        else {
            // An unknown object gets no ended event, so onObservationEnded never runs for it and
            // the thread is not stopped through this path.
            ProviderImpl.traceModule.trace("ObserverProxy: couldn't send " +
                    "observationEnded for unknown observed object " +
                    observed);
            return;
        }

        // Mark the event as a new meta event before queuing it.
        ( (EvImpl) evVector.firstElement()).markNewMetaEvent();

        // and send the event to our queue
        queueEvents(eventSet);
    }

    /**
     * Notify that observation has ended for a single call.
     *
     * @param observed the object for which we're notifying.
     */
    private final void notifyCallObservationEnded(Object observed) {
        EventVector evVector = new EventVector();

        if(ProviderImpl.traceModule.isDebugEnabled()) {
            ProviderImpl.traceModule.debug("CallObservationEndedEv event to " +
                                           this);
        }
        // observed must be a CallObservable, or this cast throws ClassCastException.
        evVector.addElement(
                new CallObservationEndedEvImpl((CallObservable)observed,
                                               100, 0, 12));

        // Mark the event as a new meta event before queuing it.
        ( (EvImpl) evVector.firstElement()).markNewMetaEvent();

        // and send the event to our queue
        queueEvents(new JtapiCallEventSet(evVector.elements()));
    }

    /**
     * Called when a single observation ends.  If this
     * is the last observation being ended then the associated
     * ObserverThread is terminated  
     */
    final void onObservationEnded() {
        // If there are no other observed objects left then
        // shutdown the dispatcher.
        if(noObservedLeft) {
            // This is reached only from delivering an ended event, so the thread stops after the
            // last one is handed to the observer.
            shutdown();
        }
    }

    final Object getObserver() {
        return observer;
    }

    /**
     * Get the observer description
     */
    public final String toString() {
        // This returns the text captured at construction; later changes to the observer's toString
        // are not reflected.
        return description;
    }
    
}
