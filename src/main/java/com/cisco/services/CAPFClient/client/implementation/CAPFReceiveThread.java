/*
 * Reads CAPF messages from one input stream on its own thread and passes each to a MessageHandler.
 * run calls sessionStarted, then loops reading messages into handleMessage until running is
 * cleared or a read throws, and finally reports sessionEnded through notifyHandler. shutdown,
 * normally called from another thread, clears running, closes and drops the stream, and waits
 * briefly for the thread to exit; calling markClosing first makes the resulting exception log as a
 * plain stream close. pause stops reading but keeps the loop alive.
 */
package com.cisco.services.CAPFClient.client.implementation;

import com.cisco.services.CAPFClient.client.CAPFClientMgr;
import com.cisco.services.CAPFClient.protocol.CAPFMessageInputStream;
import com.cisco.services.CAPFClient.protocol.UnknownMessageException;
import com.cisco.services.CAPFClient.util.CAPFToken;
import com.cisco.services.CAPFClient.util.ThrowableHandler;

final class CAPFReceiveThread extends Thread
{

	public final String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(handler);
		sb.append(" CAPFReceiveThread");
		return sb.toString();
	}

	MessageHandler handler;
	CAPFMessageInputStream inputStream;
	boolean running = true;
	boolean closing = false;
	boolean paused = false;
	CAPFToken shutdownToken = new CAPFToken();
	CAPFToken notifyToken = new CAPFToken();
	CAPFClientMgr errorTrace;

	/**
	 * handler is assigned before setName because toString, and so the thread name, is built from
	 * handler.
	 */
	CAPFReceiveThread( CAPFMessageInputStream in, MessageHandler h, CAPFClientMgrImpl trace) 
	{
	    inputStream = in;
	    handler = h;
	    errorTrace = trace;
	    setName(toString());
	}

	final void markClosing()
	{
		closing = true;
	}

	public final void pause()
	{
		paused = true;
	}

	/**
	 * The body runs only when shutdownToken.take() returns true. running is checked only between
	 * reads, so the stream is closed as well. When this is called on the receive thread itself,
	 * joining would just wait on this same thread, so the handler is notified here instead.
	 */
	final void shutdown()
	{
	    if ( shutdownToken.take())
		{
			if(CAPFClientMgr.out.capfDebugTraceEnabled())
			{
				CAPFClientMgr.out.capfDebugTrace (this + 
					".shutdown : shutting down");
			}
			running = false;
			try 
			{
				if (inputStream != null)
				{
					inputStream.close();
				}
			}
			catch (Exception e) 
			{
				CAPFClientMgr.out.errorTrace (this + ".shutdown : caught exception " + e);
				CAPFClientMgr.out.logException(e);
			} 
			finally {
				inputStream = null;
				if(CAPFClientMgr.out.capfDebugTraceEnabled())
				{
					CAPFClientMgr.out.capfDebugTrace(this + ".shutdown : "
					+ "shutting down inputstream closed.");
				}
			}
		    if (!this.equals(Thread.currentThread()))
			{
				if(CAPFClientMgr.out.capfDebugTraceEnabled())
				{
					CAPFClientMgr.out.capfDebugTrace(this + ".shutdown : "
					+ "waiting for exit");
				}
				try 
				{
					join(100);
				} 
				catch (InterruptedException e) 
				{
					CAPFClientMgr.out.errorTrace(this + ".shutdown : " + "caught exception " + e);
                    CAPFClientMgr.out.logException(e);
				}
		    }
			else 
			{
				notifyHandler();
			}
			if(CAPFClientMgr.out.capfDebugTraceEnabled())
			{
				CAPFClientMgr.out.capfDebugTrace(this + ".shutdown : finished shutting down");
			}
		}
	}

	/**
	 * Both the exit of run and a shutdown from the receive thread reach sessionEnded through here,
	 * and notifyToken.take() gates the call.
	 */
	private void notifyHandler()
	{
		if (notifyToken.take())
		{
			if(CAPFClientMgr.out.capfDebugTraceEnabled())
			{
				CAPFClientMgr.out.capfDebugTrace(this + 
				".notifyHanlderOfDemise : notifying handler of demise");
			}
		    handler.sessionEnded(this);
		}
	}

	/**
	 * The activation method
	 * 
	 */
	public final void run()
	{
		if(CAPFClientMgr.out.capfDebugTraceEnabled())
		{
			CAPFClientMgr.out.capfDebugTrace(this + ".run : starting up...");
		}
		handler.sessionStarted(this);
		try
		{
			while (running)
			{
				if (!paused)
				{
				    try
					{
						handler.handleMessage (this, inputStream.readMessage());
					}
					catch (UnknownMessageException e)
					{
						CAPFClientMgr.out.errorTrace (this + ".run : ignoring unknown message ID "+e.getMessageID());
						CAPFClientMgr.out.logException (e);
					}
				}
				else
				{
					// paused until shutdown stops the loop
					sleep(50);
				}
			}
		}
		catch (Throwable t)
		{
			ThrowableHandler.check (toString(), t, CAPFClientMgr.out.capfDebug);
			// closing, set by markClosing, only chooses how the end is logged: a short
			// stream-closed note, or the full exception with its stack trace.
			if (closing)
			{
		    	CAPFClientMgr.out.errorTrace (this + ".run : stream closed");
			}
			else
			{
			    CAPFClientMgr.out.errorTrace (this + ".run : caught " + t);
			    CAPFClientMgr.out.logException (t);
			}
		} 
		finally
		{
		    inputStream = null;
		    running = false;
		}
		if(CAPFClientMgr.out.capfDebugTraceEnabled())
		{
			CAPFClientMgr.out.capfDebugTrace(this + ".run: exiting ");
		}
		notifyHandler();
	}
}
