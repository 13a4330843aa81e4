/*
 * Holds one shared Event per known call-state id. It translates raw ids both to those Event
 * objects and to printable names, and Event.toString relies on the name lookup.
 */
package com.cisco.jtapi;

final class EventList
{
	/**
	 * These constant ids must match the cases in both switches below, so adding a state means
	 * adding it in both places.
	 */
	static final Event CALLSTATE_IDLE = new Event( 1 );
	static final Event CALLSTATE_CONNECTED = new Event( 8 );
	static final Event CALLSTATE_ONHOLD = new Event( 10 );
	static final Event CALLSTATE_DIALTONE = new Event( 4 );
	static final Event CALLSTATE_DIALING = new Event( 5 );
	static final Event CALLSTATE_PROCEEDING = new Event( 9 );
	static final Event CALLSTATE_OFFERING = new Event( 2 );
	static final Event CALLSTATE_ACCEPTED = new Event( 3 );
	static final Event CALLSTATE_BUSY = new Event( 7 );
	static final Event CALLSTATE_RINGBACK = new Event( 6 );
	static final Event CALLSTATE_DISCONNECTED = new Event( 14 );
	static final Event CALLSTATE_REMOTEINUSE = new Event( 16 );
	static final Event CALLSTATE_PROGRESSING = new Event( 17 );
    static final Event CALLSTATE_WAITING = new Event( 15 );

	/**
	 * Returns the shared constant, so callers may compare results with ==. Ids 13 and 20 are
	 * aliases: eventIdToEvent(13) returns CALLSTATE_ONHOLD, whose id is 10, and eventIdToEvent(20)
	 * returns CALLSTATE_CONNECTED, whose id is 8.
	 */
	static final Event eventIdToEvent( int eventId )
	{
		switch( eventId )
		{
			case 1:			return CALLSTATE_IDLE;
			case 2:			return CALLSTATE_OFFERING;
			case 3:			return CALLSTATE_ACCEPTED;
			case 8:			return CALLSTATE_CONNECTED;
			case 10:		return CALLSTATE_ONHOLD;
			case 4:			return CALLSTATE_DIALTONE;
			case 5:			return CALLSTATE_DIALING;
			case 9:			return CALLSTATE_PROCEEDING;
			case 7:			return CALLSTATE_BUSY;
			case 6:			return CALLSTATE_RINGBACK;
            case 16:        return CALLSTATE_REMOTEINUSE;
            case 13:        return CALLSTATE_ONHOLD;
            case 14:        return CALLSTATE_DISCONNECTED;
            case 20:        return CALLSTATE_CONNECTED;
            case 17:        return CALLSTATE_PROGRESSING;
            case 15:        return CALLSTATE_WAITING;
            // An unknown id is logged as an error and falls through to return null, so callers
            // must check for null.
            default:
  	  				ProviderImpl.traceModule.error( "EventList.eventIdToEvent: unrecognized eventID ("
						+ eventId + ")" );
		}
		return null;
	}

	/**
	 * Never returns null. Each listed id gets its name, id 20 also gets the CONNECTED name, and an
	 * unlisted id such as 99 yields "UNKNOWN (99)".
	 */
	static final String eventIdToName( int eventId )
	{
		String payload = null;
		switch( eventId )
		{
			case 1:		payload = "CALLSTATE.IDLE"; break;
			case 2:		payload = "CALLSTATE.OFFERING"; break;
			case 3:		payload = "CALLSTATE.ACCEPTED"; break;
			case 8:		payload = "CALLSTATE.CONNECTED"; break;
			case 10:	payload = "CALLSTATE.ONHOLD"; break;
			case 4:		payload = "CALLSTATE.DIALTONE"; break;
			case 5:		payload = "CALLSTATE.DIALING"; break;
			case 9:		payload = "CALLSTATE.PROCEEDING"; break;
			case 7:		payload = "CALLSTATE.BUSY"; break;
			case 6:		payload = "CALLSTATE.RINGBACK"; break;
            case 16:    payload = "CALLSTATE.REMOTEINUSE"; break;
            case 14:    payload = "CALLSTATE.DISCONNECTED"; break;
            case 20:    payload = "CALLSTATE.CONNECTED"; break;
            case 17:    payload = "CALLSTATE.PROGRESSING"; break;
            case 15:    payload = "CALLSTATE.WAITING"; break;
            default:
							StringBuffer sb = new StringBuffer();
							sb.append( "UNKNOWN (" );
							sb.append( eventId );
							sb.append( ")" );
							payload = sb.toString();
		}
		return payload;
	}

	private EventList() { }	// prevent instantiation
}
