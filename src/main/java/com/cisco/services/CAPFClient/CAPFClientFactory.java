/*
 * Creates CAPFClient instances, each bound to the CAPFServerEv handler that will receive that
 * client's server events.
 */
package com.cisco.services.CAPFClient;

import com.cisco.services.CAPFClient.client.CAPFServerEv;
import com.cisco.services.CAPFClient.client.implementation.CAPFClientMgrImpl;

/**
 * The class exposes the static method used to create instance of CAPFClient.
 * 
 */
public class CAPFClientFactory {
    /**
     * Private, so no factory objects exist and only the static method is used.
     */
    private CAPFClientFactory() {
    }

    /**
     *
     * @param capfServerEventHandler CAPF Event handler is the application
     *        specific class which gets called upon receiving CAPF events from
     *        CAPF server.
     *
     * @return Returns the instance of CAPF Client.
     *
     */
    public static final synchronized CAPFClient getCAPFClientInstance(
            CAPFServerEv capfServerEventHandler) {
        // Returns a fresh client on every call; none is cached or shared between callers.
        return new CAPFClientMgrImpl(capfServerEventHandler);
    }
}
