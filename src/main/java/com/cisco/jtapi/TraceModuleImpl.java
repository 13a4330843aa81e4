package com.cisco.jtapi;

import com.cisco.services.alarm.AlarmManager;
import com.cisco.services.alarm.AlarmWriter;
import com.cisco.services.alarm.DefaultAlarmWriter;
import com.cisco.services.tracing.ConditionalTrace;
import com.cisco.services.tracing.ConsoleTraceWriter;
import com.cisco.services.tracing.LogFileTraceWriter;
import com.cisco.services.tracing.SyslogTraceWriter;
import com.cisco.services.tracing.Trace;
import com.cisco.services.tracing.TraceManager;
import com.cisco.services.tracing.TraceManagerFactory;
import com.cisco.services.tracing.TraceModule;
import com.cisco.services.tracing.TraceWriterManager;
import com.cisco.services.tracing.UnconditionalTrace;
import com.cisco.services.tracing.implementation.TraceWriterManagerImpl;

import java.io.IOException;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Properties;

final class TraceModuleImpl implements TraceModule
{
    // Fields/properties
    private final Properties mnemonics;
    private final TraceManager traceManager;
    private final String moduleName;
    private final TraceWriterManager traceWriterManager;

    // Variables used for registering writers as appropriate.
    private LogFileTraceWriter logFileWriter = null;
    private SyslogTraceWriter syslogWriter = null;
    private AlarmWriter alarmWriter = null;

    // Traces
    final Trace errorTrace;
    final ConditionalTrace defaultTrace;

    final ConditionalTrace ctiTrace, jtapiTrace, jtapiImplTrace, miscTrace;

    // Alarm Service
    private AlarmManager alarmManager;

    // Properties
    JTAPIProperties properties;

    // Group and priority of the observer threads.
    final ThreadGroup threadGroup;
    final int priority = Thread.NORM_PRIORITY;

    /**
     * TraceModuleImpl explicit constructor. Given the moduleName, it registers
     * this module with the TraceManagerFactory, sets the Sub-Facilities
     * CTI, JTAPI, JTAPIIMPL and MISC and gets the Trace objects for them
     * on the TraceManager.
     * 
     * @param moduleName
     *            - The module for whom trace methods are to be set up.
     */

    TraceModuleImpl(String moduleName, JTAPIProperties properties)
    {

	this.moduleName = moduleName;
	threadGroup = new ThreadGroup(moduleName);
	traceWriterManager = new TraceWriterManagerImpl();

	// Register this module with the TraceManagerFactory. This returns a
	// TraceManager which is used to get the traces.
	traceManager = TraceManagerFactory.registerModule(this, traceWriterManager);

	this.properties = properties;

	// Get the Mnemonic Map for this Module.
	mnemonics = this.properties.getMnemonicMap();

	// These names must match the sub-facility names passed to getConditionalTrace below.
	traceManager.setSubFacilities(new String[] { "CTI", "JTAPI", "JTAPIIMPL", "MISC" });

	// Get the traces: error (3), warning (4) and debug (7) levels.
	errorTrace = traceManager.getUnconditionalTrace(3);
	errorTrace.setDefaultMnemonic("UNK"); // Default mnemonic.

	// This level-4 trace is the one switched by the WARNING property.
	defaultTrace = traceManager.getConditionalTrace(4);
	defaultTrace.setDefaultMnemonic("UNK"); // Default mnemonic.

	ctiTrace = traceManager.getConditionalTrace("CTI", 7);
	ctiTrace.setDefaultMnemonic("UNK");

	jtapiTrace = traceManager.getConditionalTrace("JTAPI", 7);
	jtapiTrace.setDefaultMnemonic("UNK");

	jtapiImplTrace = traceManager.getConditionalTrace("JTAPIIMPL", 7);
	jtapiImplTrace.setDefaultMnemonic("UNK");

	miscTrace = traceManager.getConditionalTrace("MISC", 7);
	miscTrace.setDefaultMnemonic("UNK");


    } // end constructor

    // Applies the trace levels and creates the trace writers; the file,
    // syslog and alarm writers are created only once.
    final void applyProperties(JTAPIProperties properties)
    {    
      // Set Trace Levels
	setWarningEnabled( properties.getTraceValue("WARNING") );
	// Levels come from the argument, while the writer settings below are read from the properties
	// given to the constructor.
	setCtiEnabled( properties.getTraceValue("CTI_DEBUGGING" ) );
	setJtapiEnabled( properties.getTraceValue("JTAPI_DEBUGGING" ) );
	setJtapiImplEnabled( properties.getTraceValue("JTAPIIMPL_DEBUGGING") );
	setMiscEnabled( properties.getTraceValue("MISC_DEBUGGING") );

	// Create the console trace writer if needed.
	if (this.properties.getUseJavaConsoleTrace()) traceWriterManager.addTraceWriter(new ConsoleTraceWriter());

	// Create the file output stream writer if needed.
	if (this.properties.getUseFileTrace() && logFileWriter == null)
	{ // Create LogFileTraceWriter only once.
	    try
	    {
		logFileWriter = new LogFileTraceWriter(this.properties.getTracePath(), this.properties.getTraceDirectory(), this.properties.getFileNameBase( ),
							this.properties.getFileNameExtension(), this.properties.getNumTraceFiles(),this.properties.getTraceFileSize(),
							this.properties.getUseSameDir());
		traceWriterManager.addTraceWriter(logFileWriter);
	    }
	    catch (IOException e)
	    {
		// If creation fails, logFileWriter stays null, so a later applyProperties call tries
		// again.
		System.err.println("TraceModule: couldn't create LogFileOutputStream: " + e);
	    }

	}

	// Process the Syslog properties.
	if (this.properties.getUseSyslog())
        {
	  // Create the Syslog Trace Writer if needed. Create it only
	  // once.
	  String syslogHost = this.properties.getSyslogCollector();
	  // A null or empty collector name skips syslog and only traces a message; syslogWriter stays
	  // null.
	  if (syslogHost != null && syslogHost.length() != 0)
	  {
	      if (syslogWriter == null)
	      {
		syslogWriter = new SyslogTraceWriter(this.properties.getSyslogCollectorUDPPort(), syslogHost);
		traceWriterManager.addTraceWriter(syslogWriter);
	      }
	  } else {
	    traceJtapiImpl("Invalid Syslog Collector name. Syslog will not be initialized");
	    traceJtapiImpl("Please configure a valid Syslog Collector in the configuration file.");
	  }
	}


	if (this.properties.getUseAlarmService())
	{

	    // Initialize the Alarm Service if specified.
	    UnconditionalTrace at = traceManager.getUnconditionalTrace("ALARM", 3);
	    // Both ALARM traces are handed to AlarmManager: unconditional at level 3, conditional at
	    // level 7.
	    ConditionalTrace ct = traceManager.getConditionalTrace("ALARM", 7);

	    String alarmHost = this.properties.getAlarmServiceHostname();

	    if (alarmHost != null && alarmHost.length() != 0)
	    {
		// Create the AlarmWriter and Alarm Manager only once.
		if (alarmWriter == null)
		{
		    try
		    {
			alarmWriter = new DefaultAlarmWriter (this.properties.getAlarmServicePort(), alarmHost, 10);
			alarmManager = new AlarmManager(this.properties.getFacility(), alarmWriter, ct, at);
		    }
		    catch (UnknownHostException e)
		    {
			// If the writer constructor throws, alarmWriter stays null and a later call retries;
			// alarmManager stays null meanwhile.
			traceJtapiImpl("Alarm Service UnknownHost " + alarmHost + " no alarms will be sent");
		    }
		}
	    }
	    else
			traceJtapiImpl("Alarm Service hostname not specified");
	}
    }

    public final TraceWriterManager getTraceWriterManager()
    {
	return traceWriterManager;
    }

    /**
     * Null when the alarm service is off, no host is set, or creation failed.
     */
    public final AlarmManager getAlarmManager()
    {
	return alarmManager;
    }


    // Trace methods.

    public final void errorTrace(String aMsg)
    {
	errorTrace.println(aMsg);
    }

    public final void errorTrace(String aMnemonic, String aMsg)
    {
	errorTrace.println(aMnemonic, aMsg);
    }


    // CTI tracing methods.
    final boolean isCtiTraceEnabled()
    {
	return ctiTrace.isEnabled();
    }

    final void traceCti(String aMsg)
    {
	ctiTrace.println(aMsg);
    }

    // JTAPI tracing methods.
    final boolean isJtapiTraceEnabled()
    {
	return jtapiTrace.isEnabled();
    }

    final void traceJtapi(String aMsg)
    {
	jtapiTrace.println(aMsg);
    }

    // JTAPIIMPL tracing methods.
    final boolean isJtapiImplTraceEnabled()
    {
	return jtapiImplTrace.isEnabled();
    }

    final void traceJtapiImpl(String aMsg)
    {
	jtapiImplTrace.println(aMsg);
    }

    // MISC tracing methods.
    final boolean isMiscTraceEnabled()
    {
	return miscTrace.isEnabled();
    }

    final void traceMisc(String aMsg)
    {
	miscTrace.println(aMsg);
    }

    // Level methods used through ProviderImpl.traceModule, on the traces
    // above: error on the error trace, warning on the WARNING trace, info and
    // trace on JTAPI, debug, verbose and detailedDebug on JTAPIIMPL.
    final boolean isEnabled()
    {
	return isJtapiTraceEnabled() || isJtapiImplTraceEnabled();
    }

    final boolean isErrorEnabled()
    {
	return errorTrace.isEnabled();
    }

    final void error(String aMsg)
    {
	errorTrace(aMsg);
    }

    final boolean isWarningEnabled()
    {
	return defaultTrace.isEnabled();
    }

    final void warning(String aMsg)
    {
	defaultTrace.println(aMsg);
    }

    final boolean isInfoEnabled()
    {
	return isJtapiTraceEnabled();
    }

    final void info(String aMsg)
    {
	traceJtapi(aMsg);
    }

    final boolean isTraceEnabled()
    {
	return isJtapiTraceEnabled();
    }

    final void trace(String aMsg)
    {
	traceJtapi(aMsg);
    }

    final boolean isDebugEnabled()
    {
	return isJtapiImplTraceEnabled();
    }

    final void debug(String aMsg)
    {
	traceJtapiImpl(aMsg);
    }

    final boolean isVerboseEnabled()
    {
	return isJtapiImplTraceEnabled();
    }

    final void verbose(String aMsg)
    {
	traceJtapiImpl(aMsg);
    }

    final boolean isDetailedDebugEnabled()
    {
	return isJtapiImplTraceEnabled();
    }

    final void detailedDebug(String aMsg)
    {
	traceJtapiImpl(aMsg);
    }

    // Methods to set trace levels.
    private final void setWarningEnabled(boolean b)
    {
	// Each setter switches one trace; the passed flag overrides the trace's previous state.
	if (b) defaultTrace.enable();
	else defaultTrace.disable();
    }

    private final void setCtiEnabled(boolean b)
    {
	if (b) ctiTrace.enable();
	else  ctiTrace.disable();
    }

    private final void setJtapiEnabled(boolean b)
    {
	if (b) jtapiTrace.enable();
	else  jtapiTrace.disable();
    }

    private final void setJtapiImplEnabled(boolean b)
    {
	if (b) jtapiImplTrace.enable();
	else  jtapiImplTrace.disable();
    }

    private final void setMiscEnabled(boolean b)
    {
	if (b) miscTrace.enable();
	else  miscTrace.disable();
    }


    // Utility methods

    public final TraceManager getTraceManager()
    {
	return traceManager;
    }

    public final String getTraceModuleName()
    {
	return moduleName;
    }

    public final String getMessage(String key, String[] parmList)
    {
	// With parameters, placeholders are filled in, e.g. "Call {0}" with ["5"] gives "Call 5"; a
	// null list returns the message unformatted.
	return (parmList != null) ? MessageFormat.format(getMessage(key), parmList) : getMessage(key);
    }

    public final String getMessage(String key)
    {
	String msg = mnemonics.getProperty(key);

	// A missing or empty mnemonic yields "<key> not defined", e.g. "FOO not defined", so the
	// result is never null.
	if ((msg != null) && (msg.length() != 0))
		return msg;
	else
		return (key + " not defined");
     
    }
}
