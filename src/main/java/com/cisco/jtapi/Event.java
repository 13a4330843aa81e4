/*
 * Call-state event keyed by an int id. Equality and hashing use only the id, and toString takes
 * its name from EventList; for example, id 10 gives "Event 'CALLSTATE.ONHOLD'".
 */
package com.cisco.jtapi;

//	==========================================================================
final class	Event
{
	public final boolean equals( Object o )
	{
		return( o != null && (o == this || ((Event)o).id == this.id) );
	}

	public final int hashCode()
	{
		return this.id;
	}

	public final String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append( "Event '" );
		sb.append( EventList.eventIdToName(this.id) );
		sb.append( "'" );
		return sb.toString();
	}

	// package-level constructor
	Event( int id )
	{
		this.id = id;
	}

	int id;

	private Event() { }
}
