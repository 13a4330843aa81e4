/*
 * VectorLight of events whose setMetaCode applies one meta code to every element; each element
 * must be an EvImpl, or the cast throws ClassCastException.
 */
package com.cisco.jtapi;

import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;

//	==========================================================================
final class	EventVector
	extends VectorLight
{
	public final void setMetaCode( int metaCode )
	{
		final Enumeration e = this.elements();
		while( e.hasMoreElements() )
		{
			EvImpl event = (EvImpl)e.nextElement();
			event.setMetaCode( metaCode );
		}
	}
}
