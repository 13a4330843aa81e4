/*
 * Wraps one tracing module registered with TraceManagerFactory and offers an unconditional error
 * trace plus two conditional traces, debug and detailed. The constructor registers the module and
 * creates the three traces. setTraceSettings then enables the conditional traces by level and
 * attaches console and log-file writers. The capf*TraceEnabled checks read local flags that only
 * the private setters change, so callers can test them before building trace strings. logException
 * writes an exception and its stack trace to the error trace.
 */
package com.cisco.services.CAPFClient.client.implementation;

import com.cisco.services.CAPFClient.util.ThrowableHandler;
import com.cisco.services.tracing.ConditionalTrace;
import com.cisco.services.tracing.ConsoleTraceWriter;
import com.cisco.services.tracing.LogFileTraceWriter;
import com.cisco.services.tracing.Trace;
import com.cisco.services.tracing.TraceManager;
import com.cisco.services.tracing.TraceManagerFactory;
import com.cisco.services.tracing.TraceModule;
import com.cisco.services.tracing.TraceWriterManager;
import com.cisco.services.tracing.implementation.TraceWriterManagerImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;

public class TraceModuleImpl implements TraceModule
{

	private final TraceManager traceManager;
	private final String moduleName;
	private final TraceWriterManager writerManager;
	private LogFileTraceWriter fileWriter = null;
	private boolean capfDebugEnabled = false;
	private boolean capfDetailedEnabled = false;

	public final Trace error;
	public final ConditionalTrace capfDebug;
	public final ConditionalTrace capfDetailed;

	/**
	 * The sub-facilities DBG and DTL are added before the conditional traces are requested by
	 * those same names; the numeric levels are passed unchanged.
	 */
	public TraceModuleImpl (String moduleName)
	{
		this.moduleName = moduleName;
		writerManager = new TraceWriterManagerImpl();
		traceManager =  TraceManagerFactory.registerModule (this,
			writerManager);
		traceManager.addSubFacilities (new String[] {"DBG",
			"DTL"});
		error = traceManager.getUnconditionalTrace (3);
		error.setDefaultMnemonic("ERR");
		capfDebug = traceManager.getConditionalTrace ("DBG",
			7);
		capfDebug.setDefaultMnemonic("DBG");
		capfDetailed = traceManager.getConditionalTrace ("DTL",
			7);
		capfDetailed.setDefaultMnemonic("DTL");
	}

	/**
	 * Level 1 turns on debug, and level 2 turns on debug and detailed; 0 and any other value leave
	 * both flags as they were. A new console writer is added on each call, while the log-file
	 * writer is created at most once. If creating it throws IOException, the message goes to
	 * standard error and fileWriter stays null, so the next call tries again.
	 */
	public final void setTraceSettings(int level, String dir, String prefix,
		String suffix, String ext, int size, int files)
	{
		switch (level)
		{
			case 0:
				break;
			case 1:
				setCapfDebugEnabled(true);
				break;
			case 2:
				setCapfDebugEnabled(true);
				setCapfDetailedEnabled(true);
				break;
		}
		writerManager.addTraceWriter (new ConsoleTraceWriter());
		if (fileWriter==null)
		{
			try
			{
				fileWriter = new LogFileTraceWriter
					(dir, prefix, suffix, ext, size, files, true);
				writerManager.addTraceWriter (fileWriter);
			}
			catch (IOException ioe)
			{
				System.err.println ("TraceModule: couldn't create " +
					"LogFileOutputStream: " + ioe);
			}
		}
	}

	public final TraceWriterManager getTraceWriterManager()
	{
		return writerManager;
	}

	public final void errorTrace (String message)
	{
		error.println (message);
	}

	public final void errorTrace (String message, String s)
	{
		error.println (message, s);
	}

	public final boolean capfDebugTraceEnabled()
	{
		return capfDebugEnabled;
	}

	public final void capfDebugTrace (String message)
	{
		capfDebug.println (message);
	}

	public final void capfDebugTrace (String message, String s)
	{
		capfDebug.println (message, s);
	}

	public final boolean capfDetailedTraceEnabled()
	{
		return capfDetailedEnabled;
	}

	public final void capfDetailedTrace (String message)
	{
		capfDetailed.println (message);
	}

	public final void capfDetailedTrace (String message, String s)
	{
		capfDetailed.println (message, s);
	}

	/**
	 * Keeps capfDebugEnabled in step with the trace's own enabled state, so capfDebugTraceEnabled
	 * can answer from the flag.
	 */
	private final void setCapfDebugEnabled (boolean enabled)
	{
		if (enabled)
		{
			capfDebug.enable();
		}
		else
		{
			capfDebug.disable();
		}
		capfDebugEnabled = enabled;
	}

	private final void setCapfDetailedEnabled (boolean enabled)
	{
		if (enabled)
		{
			capfDetailed.enable();
		}
		else
		{
			capfDetailed.disable();
		}
		capfDetailedEnabled = enabled;
	}

	public final TraceManager getTraceManager()
	{
		return traceManager;
	}

	public final String getTraceModuleName()
	{
		return moduleName;
	}

	/**
	 * With non-null pieces, the text from getMessage(key) is used as a MessageFormat pattern, so
	 * {0} is replaced by pieces[0], and so on; with null pieces the text is returned as is.
	 */
	public final String getMessage(String key, String[] pieces)
	{	
       String msg;
       if(pieces != null)
       {
         msg = MessageFormat.format( getMessage(key), pieces );
       }
       else
       {
         msg = getMessage(key);
       }
       return msg;
	}


	public final String getMessage(String key)
	{
		return "";
	}

	/**
	 * The PrintWriter is closed before the buffer is read, so its buffered stack-trace text is
	 * flushed into baos.
	 */
	public final void logException(Throwable t)
	{
		ThrowableHandler.check (toString(), t, error);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintWriter pw = new PrintWriter(baos);
		t.printStackTrace(pw);
		pw.close();
		this.errorTrace (this + " caught " + t + "\n" + new String(baos.toByteArray()));
	}
}
