/*
 * Base for every event message: each instance draws its own event sequence number from one
 * SequenceFactory shared by all Event subclasses, apart from any sequence argument a subclass
 * passes up.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.SequenceFactory;

public abstract class Event extends Message {
	Event(int messageId) {
		super(messageId);
	}

	/**
	 * Get the event sequence number assigned to this event when it was
	 * created.
	 */
	public final int getSequenceNumber() {
		return eventSequenceNumber;
	}

	/**
	 * Gives the fully qualified class name followed by the event number in brackets, so a
	 * DtmfEvent numbered 42 ends in "DtmfEvent[42]".
	 */
	public final String toShortString() {
		Class c = getClass();
		StringBuffer sb = new StringBuffer();
		sb.append(c.getName()).append("[").append(eventSequenceNumber).append(
				"]");
		return sb.toString();
	}

	public static final transient String SEQUENCE_NUMBER_STRING = "eventSequence";

	private static SequenceFactory sequenceFactory = new SequenceFactory();

	/**
	 * Runs after Message's constructor returns and before any subclass constructor body, so
	 * subclass code already sees the number.
	 */
	private int eventSequenceNumber = sequenceFactory.getSequenceNumber();
}
