/*
 * Callback interface that receives a JtapiCallEventSet through two dispatchEvents overloads.
 */
package com.cisco.jtapi;

public interface CallManagerObserver {

    public void dispatchEvents(JtapiCallEventSet ecs);

    /**
     * Same delivery as the one-argument form, with an extra Object passed along as given.
     */
    public void dispatchEvents(JtapiCallEventSet ecs, Object dispatcherThr);

}
