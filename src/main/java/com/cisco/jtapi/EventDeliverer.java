/*
 * Contract for handing a JtapiEventSet to a receiver, optionally with an extra target object.
 */
package com.cisco.jtapi;

public interface EventDeliverer {
    public void deliverEvents(JtapiEventSet es);
    public void deliverEvents(JtapiEventSet es, Object instance);

}
