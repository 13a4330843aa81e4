package com.cisco.jtapi;

import com.cisco.cti.util.MessageThread;

/**
 * This class implements a dispatcher thread for an
 * observer.  Its constructor is private; instances are
 * made through create().
 */
final class ObserverThread extends MessageThread
{

    /**
     * The proxy we're to deliver events for
     */
    final ObserverProxy proxy;

    /**
     * Private constructor, called only by create().
     */
    private ObserverThread(ObserverProxy proxy) {
        // The thread name embeds the observer's description. The non-null check can only follow
        // the super call.
        super("ObserverThread(" + proxy.toString() + ")",
              ProviderImpl.traceModule.threadGroup,
              ProviderImpl.traceModule.priority);
        Assert.preCondition(proxy, 
                            proxy != null,
                            "proxy != null");
        this.proxy = proxy;
    }
    
    final void queueEvent(JtapiEventSet eventSet) {
        Assert.preCondition(proxy, 
                            eventSet != null,
                            "eventSet != null");
        sendMessage(eventSet);
    }

    static final ObserverThread create(ObserverProxy proxy) {
        ObserverThread et = new ObserverThread(proxy);
        // The thread is started here, after construction completes, so it never runs with proxy
        // unassigned.
        et.start();
        return et;
    }

    /**
     * This method is called in message dispatch.  It 
     * is responsible for processing an event.
     */
    public final void messageReceived(Object message) {
        JtapiEventSet eventSet = (JtapiEventSet) message;
        if(ProviderImpl.traceModule.isTraceEnabled()) {
            ProviderImpl.traceModule.trace("ObserverThread(" + proxy + 
                    "): delivering " + eventSet);
        }

        // This is re-read for each event set, so a change to the manager's enabled state applies
        // from the next delivery.
        setCatchExceptions(proxy.getManager().isEnabled());

        // Process the event
        proxy.deliverEvents(eventSet);
    }
}
