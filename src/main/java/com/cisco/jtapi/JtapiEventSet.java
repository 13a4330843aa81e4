/*
 * A batch of events handed out as arrays, each method returning one event family or a combination
 * of families.
 */
package com.cisco.jtapi;

public interface JtapiEventSet {
    public Object[] getCoreEvents(boolean immutable);
    public Object[] getCallControlEvents(boolean immutable);
    public Object[] getCallCenterEvents(boolean immutable);
    public Object[] getCallCtlCallCenterEvents(boolean immutable);
    public Object[] getAllEvents(boolean immutable);
}
