/*
 * Lets an object carry one arbitrary attached value, stored and read back.
 */
package com.cisco.jtapi.extensions;

public interface CiscoObjectContainer
{
	public Object setObject(Object o);
	public Object getObject();
}
