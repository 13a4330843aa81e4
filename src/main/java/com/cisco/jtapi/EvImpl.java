/*
 * Base for the package's call events. Each instance holds a cause, a meta code, a new-meta-event
 * flag and a feature reason code, and its string form is fixed once in the constructor. When the
 * provider's trace module has debug enabled, the constructor adds a shared sequence number and the
 * cause values to the message and traces it; otherwise it keeps the plain message.
 */
package com.cisco.jtapi;

import com.cisco.cti.util.SequenceFactory;
import com.cisco.jtapi.extensions.CiscoEv;

//	==========================================================================
abstract
	class EvImpl
	implements CiscoEv
{
	
	final	public	int		getCause()
	{
		return this.cause;
	}
		
	final	public	int		getMetaCode()
	{
		return this.metaCode;
	}
	
	/**
	 * The flag only goes from false to true: constructors start it at false and nothing here
	 * clears it.
	 */
	final	void			markNewMetaEvent()
	{
		this.newMetaEvent = true;
	}
	
	final	void			setMetaCode(int metaCode)
	{
		this.metaCode = metaCode;
	}
	
	final	public	boolean	isNewMetaEvent()
	{
		return this.newMetaEvent;
	}

	final	public	Object	getObserved()
	{
		return null;
	}


	/**
	 * Returns the text built in the constructor, so it shows field values from construction time,
	 * not from later setMetaCode calls.
	 */
	public final String toString()
	{
		return this.stringValue;
	}
	
	final public int getCallControlCause() {
		return this.callControlCause;
	}

	EvImpl(String message, int cause) {
		// Delegates with fixed meta code and feature reason values.
		this(message, cause, 136, 12);
	}

	public EvImpl(String message, int cause, int metacode, int ciscoReasonCode)
	{
		this.cause = cause;
		this.metaCode = metacode;
		this.newMetaEvent = false;
		this.ciscoFeatureReason = ciscoReasonCode;
		// All events share one sequence counter, and it advances only when debug tracing is on, so
		// sequence numbers appear only in traced text.
		if( ProviderImpl.traceModule.isDebugEnabled() )
		{
			StringBuffer sb = new StringBuffer();
			sb.append( message );
			sb.append( " [#" );
			sb.append( sequenceFactory.getSequenceNumber() );
			sb.append( ']' );
			sb.append( " Cause:" );
			sb.append( this.cause );
			sb.append( " CallCtlCause:" );
			sb.append( this.callControlCause );
			sb.append( " CiscoFeatureReason:" );
			sb.append( this.ciscoFeatureReason );
			this.stringValue = sb.toString();
			ProviderImpl.traceModule.debug( this.stringValue );
		}
		else
			this.stringValue = message;
	}//EvImpl()

	/**
	 * Same as the four-argument constructor, except that ciscoCause is only written into the trace
	 * text and is not stored.
	 */
	public EvImpl(String message, int cause, int metacode, int ciscoReasonCode, int ciscoCause)
	{
		this.cause = cause;
		this.metaCode = metacode;
		this.newMetaEvent = false;
		this.ciscoFeatureReason = ciscoReasonCode;
		if( ProviderImpl.traceModule.isDebugEnabled() )
		{
			StringBuffer sb = new StringBuffer();
			sb.append( message );
			sb.append( " [#" );
			sb.append( sequenceFactory.getSequenceNumber() );
			sb.append( ']' );
			sb.append( " Cause:" );
			sb.append( this.cause );
			sb.append( " CallCtlCause:" );
			sb.append( this.callControlCause );
			sb.append( " CiscoCause:" );
			sb.append( ciscoCause );
			sb.append( " CiscoFeatureReason:" );
			sb.append( this.ciscoFeatureReason );
			this.stringValue = sb.toString();
			ProviderImpl.traceModule.debug( this.stringValue );
		}
		else
			this.stringValue = message;
	}//EvImpl()

	int cause;
	int metaCode;
	boolean newMetaEvent;
	int callControlCause;
	int ciscoFeatureReason = 12;
	final String stringValue;
	static SequenceFactory sequenceFactory = new SequenceFactory();
}
