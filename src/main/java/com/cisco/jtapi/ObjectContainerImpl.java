/*
 * Holds one arbitrary object: setObject swaps in a new one and returns the previous one (null
 * before the first set), and getObject reads it.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoObjectContainer;

public class  ObjectContainerImpl
implements CiscoObjectContainer
{

    public  ObjectContainerImpl()
    {
    }

    public Object setObject(Object obj)
    {
        Object previous = object;
        object = obj;
        return previous;
    }

    public Object getObject()
    {
        return object;
    }

    Object object;
}
