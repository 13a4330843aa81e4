package com.cisco.cti.client.implementation;

import com.cisco.cti.protocol.FailureResponse;
import com.cisco.cti.protocol.ProviderOutOfServiceEvent;
import com.cisco.cti.protocol.Response;
import com.cisco.cti.util.Token;
import com.cisco.services.tracing.Trace;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A response table tracks requests for responses.  When a request is made, a
 * response table can be informed of this, and then later presented with the
 * associated response.
 *
 * Additionally, the table can be informed of waiting requests, which allows
 * code to later wait for the appearance of a response.
 */

final class ResponseTable {
    private final Trace trace;
    private final MessageHandler handler;
    private final Hashtable responses = new Hashtable();
    private final Token terminateToken = new Token();
    
    ResponseTable(MessageHandler handler, Trace trace) {
        this.handler = handler;
        this.trace = trace;
    }

    final void registerRequest(int sequenceNumber) {
        // Registering a sequence number that is already present replaces the earlier entry.
        responses.put(new Integer(sequenceNumber), new ResponseInfo(this, false));
    }

    final void registerWaitingRequest(int sequenceNumber) {
        responses.put(new Integer(sequenceNumber), new ResponseInfo(this, true));
    }

    /**
     * This message runs in the receive thread.
     */
    
    final void deliverResponse(Response response) {
        Integer assnKey = new Integer(response.sequenceNumber);
        
        ResponseInfo info = (ResponseInfo)responses.get(assnKey);
        
        if (info != null) {
            if (info.awaitable) {
                info.response = response;
                info.condition.set();
            }
            else {
                // No one waits for this sequence number, so the response is dropped along with its
                // entry.
                responses.remove(assnKey);
            }
        }
        else if (trace.isEnabled()) {
            trace.println("ResponseTable: received unexpected response sequenceNumber #" + response.sequenceNumber);
        }
    }
    
    final Response awaitResponse(int sequenceNumber, long responseTimeout) {
        Integer assnKey = new Integer(sequenceNumber);
        
        try {
            ResponseInfo info = (ResponseInfo)responses.get(assnKey);
            
            // A timeout of -1 waits with no limit.
            if (responseTimeout == -1)
                info.condition.waitTrue();
            else
                info.condition.waitTrue(responseTimeout);
            
            // Stays null if the wait ended without a response being delivered.
            return info.response;
        }
        finally {
            // The entry is removed however the wait ends: by a response, by a timeout, or by an
            // exception.
            responses.remove(assnKey);
        }
    }
    
    final void terminate() {
        // Only the first terminate call does anything.
        if (terminateToken.take()) {
            //  Tell the handler the provider is out of service.
            
            handler.handleMessage(this, new ProviderOutOfServiceEvent());
            
            //  Send failure responses for any request that doesn't already
            //  have a response delivered.
            
            synchronized (responses) {
                for (Enumeration i = responses.keys(); i.hasMoreElements(); ) {
                    Integer key = (Integer)i.nextElement();
                    ResponseInfo info = (ResponseInfo)responses.get(key);
                    // Entries that already hold a response keep it and get no failure.
                    if (info.response == null) {
                        // Delivering to a non-awaitable entry removes it from the table; an
                        // awaitable one gets the failure stored and its waiter woken.
                        deliverResponse(new FailureResponse(-1914896383, key.intValue(), "stream termination"));
                    }
                }
            }
        }
    }
}
