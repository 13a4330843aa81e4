package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CtiClientProperties;
import com.cisco.services.alarm.Alarm;
import com.cisco.services.alarm.AlarmManager;
import com.cisco.services.tracing.ConditionalTrace;
import com.cisco.services.tracing.Trace;
import com.cisco.services.tracing.TraceManager;
import com.cisco.services.tracing.TraceManagerFactory;
import com.cisco.services.tracing.TraceModule;
import com.cisco.services.tracing.TraceWriterManager;
import com.cisco.services.tracing.implementation.TraceWriterManagerImpl;

import java.text.MessageFormat;
import java.util.Properties;

/**
 * Facility Info for the CTI implementation module.
 *
 */

public class TraceModuleImpl implements TraceModule {
	/**
	 * Set of traces (one for each trace level) for this module.
	 */
	 
	protected final Trace error;
	protected final ConditionalTrace warning;
	protected final ConditionalTrace info;
    protected final ConditionalTrace ctiDebug;
    protected final ConditionalTrace ctiImplDebug;
    protected final ConditionalTrace protocolDebug;
    protected final ConditionalTrace miscDebug;

	private Alarm errorAlarm;
	private Alarm infoAlarm;
	private Alarm warningAlarm;

    private final TraceWriterManager traceWriterManager;
    private final AlarmManager alarmManager;
	private final TraceManager traceManager;
	final private String moduleName;
	private final Properties mnemonics;
	private final CtiClientProperties clientProperties;
	
	/**
	 * Create a new TraceModule.
	 */
	 
	public TraceModuleImpl(String moduleName, TraceWriterManager traceWriterManager, AlarmManager alarmManager, CtiClientProperties configurationProperties) {
		this.moduleName = moduleName;
		mnemonics = configurationProperties.getMnemonicMap();
		clientProperties = configurationProperties;
        // A null writer manager is replaced with a default one, so the getter never returns null.
        if (traceWriterManager == null) {
            this.traceWriterManager = new TraceWriterManagerImpl();
        } else {
            this.traceWriterManager = traceWriterManager;
        }
        this.alarmManager = alarmManager;
        
        //  Register ourselves with the output manager
        
        traceManager = TraceManagerFactory.registerModule(this, this.traceWriterManager);
                
        // These names must match the sub-facility names passed to getConditionalTrace below.
        traceManager.setSubFacilities(new String[] {"CTI", "CTIIMPL", "PROTOCOL", "MISC"});
        
		//  Create our trace structures
        
        //  Error trace is always enabled
        error = traceManager.getUnconditionalTrace(3);
        error.setDefaultMnemonic("UNK");

        //  Set initial state according to configuration
        
        warning = traceManager.getConditionalTrace(4);
        warning.setDefaultMnemonic("UNK");
        setWarningTrace(configurationProperties.getTraceValue("WARNING"));

        info = traceManager.getConditionalTrace(6);
        info.setDefaultMnemonic("UNK");
        setInfoTrace(configurationProperties.getTraceValue("INFORMATIONAL"));
        
        //	Define the sub traces

        ctiDebug = traceManager.getConditionalTrace("CTI", 7);
        ctiDebug.setDefaultMnemonic("UNK");
        setCtiDebugTrace(configurationProperties.getTraceValue("CTI_DEBUGGING"));
        
        ctiImplDebug = traceManager.getConditionalTrace("CTIIMPL", 7);
        ctiImplDebug.setDefaultMnemonic("UNK");
        setCtiImplDebugTrace(configurationProperties.getTraceValue("CTIIMPL_DEBUGGING"));
                
        protocolDebug = traceManager.getConditionalTrace("PROTOCOL", 7);
        protocolDebug.setDefaultMnemonic("UNK");
        setProtocolDebugTrace(configurationProperties.getTraceValue("PROTOCOL_DEBUGGING"));
        
        miscDebug = traceManager.getConditionalTrace("MISC", 7);
        miscDebug.setDefaultMnemonic("UNK");
        setMiscDebugTrace(configurationProperties.getTraceValue("MISC_DEBUGGING"));

        //	Create alarms if an alarm manager was passed

        if (alarmManager != null) {
            errorAlarm = alarmManager.createAlarm("CTIIMPL", 3);
            infoAlarm = alarmManager.createAlarm("CTIIMPL", 6);
            warningAlarm = alarmManager.createAlarm("CTIIMPL", 4);
        }

		// Goes out only if CTIIMPL debugging is enabled, so it has to come after ctiImplDebug is
		// created and configured.
		ctiImplDebugTrace("TraceModule: Java vendor: " + System.getProperty("java.vendor") + " version: " + System.getProperty("java.version"));
	}

	/**
	 * Get the configuration properties.
	 */
	public final CtiClientProperties getCtiClientProperties() {
		return clientProperties;
	}

	/**
	 * Get the trace writer manager.
	 *
	 * @return the trace writer manager for the module
	 */
	 
	public final TraceWriterManager getTraceWriterManager() {
		return traceWriterManager;
	}
	
	/**
	 * Update trace settings.
	 */
	
	public final void setTraceSettings(CtiClientProperties props) {
        // The info trace is not changed here; it keeps the state from construction or from
        // setInfoTrace.
        setWarningTrace(props.getTraceValue("WARNING"));
        setCtiDebugTrace(props.getTraceValue("CTI_DEBUGGING"));
        setCtiImplDebugTrace(props.getTraceValue("CTIIMPL_DEBUGGING"));
        setProtocolDebugTrace(props.getTraceValue("PROTOCOL_DEBUGGING"));
        setMiscDebugTrace(props.getTraceValue("MISC_DEBUGGING"));
    }

    /**
     * Sends an info alarm if alarm manager was passed into creation of this module.
     *
     * @param alarmDN the directory number associated with the alarm
     * @param messageKey key into message database for the alarm message to be sent
     * @param details additional textual facts about the alarm to be sent along
     */
	 
	public final void sendInfoAlarm(String alarmDN, String messageKey, String details) {
		// Without an alarm manager this does nothing.
		if (infoAlarm != null) {
            infoAlarm.send(alarmDN, messageKey, details);
		}
	}

    /**
     * Sends a warning alarm if alarm manager was passed into creation of this module.
     *
     * @param alarmDN the directory number associated with the alarm
     * @param messageKey key into message database for the alarm message to be sent
     * @param details additional textual facts about the alarm to be sent along
     */
	 
	public final void sendWarningAlarm(String alarmDN, String messageKey, String details) {
		if (warningAlarm != null) {
            warningAlarm.send(alarmDN, messageKey, details);
		}
	}
	
    /**
     * Sends an error alarm if alarm manager was passed into creation of this module.
     *
     * @param alarmDN the directory number associated with the alarm
     * @param messageKey key into message database for the alarm message to be sent
     * @param details additional textual facts about the alarm to be sent along
     */

    public final void sendErrorAlarm(String alarmDN, String messageKey, String details) {
		if (errorAlarm != null) {
            errorAlarm.send(alarmDN, messageKey, details);
		}
	}

    /**
     * Get the output manager instance, mostly to register a new module.
     *
     * @return the instance of the trace output manager
     */

	public TraceManager getTraceManager() {
        return traceManager;
	}

    /**
     * Get the module name.
     *
     * @return the module name
     */

	public String getTraceModuleName() {
        return moduleName;
	}
	
	/**
	 * Any management module can produce this message at any time. <p>
	 *
	 * @param message Message content.
	 */
	 
	public final void errorTrace(String message) {
		// Error output does not depend on configuration, since this trace has no enable or
		// disable.
		error.println(message);
	}

	/**
	 * Any management module can produce this message at any time. <p>
	 *
	 * @param message Message content.
	 * @param module facility name.
	 */
	 
	public final void errorTrace(String message, String module) {
		error.println(message, module);
	}

	/**
	 * Inquires whether the associated trace level is enabled.
	 *
	 * @return true if this trace is enabled, false if not
	 */

	public final boolean warningTraceEnabled() {
		// Callers can check this before building a costly message.
		return warning.isEnabled();
	}
	
	/**
	 * Any management module can produce this message at any time. <p>
	 *
	 * @param message Message content.
	 */
	 
	public final void warningTrace(String message) {
		warning.println(message);
	}
	
	/**
	 * Any management module can produce this message at any time. <p>
	 *
	 * @param message Message content.
	 * @param module facility name.
	 */
	 
	public final void warningTrace(String message, String module) {
		warning.println(message, module);
	}
	
	/**
	 * Inquires whether the associated trace level is enabled.
	 *
	 * @return true if this trace is enabled, false if not
	 */

    public final boolean infoTraceEnabled() {
		return info.isEnabled();
	}
	
	/**
	 * Any management module can produce this message at any time. <p>
	 *
	 * @param message Message content.
	 */
	 
	public final void infoTrace(String message) {
		info.println(message);
	}
	
	/**
	 * Any management module can produce this message at any time. <p>
	 *
	 * @param message Message content.
	 * @param module facility name.
	 */
	 
	public final void infoTrace(String message, String module) {
		info.println(message, module);
	}
	
	/**
	 * Inquires whether the associated trace level is enabled.
	 *
	 * @return true if this trace is enabled, false if not
	 */

    public final boolean ctiDebugTraceEnabled() {
		return ctiDebug.isEnabled();
	}
	
	/**
	 * Any management module can produce this message at any time. <p>
	 *
	 * @param message Message content.
	 */
	 
	public final void ctiDebugTrace(String message) {
		ctiDebug.println(message);
	}
	
	/**
	 * Any management module can produce this message at any time. <p>
	 *
	 * @param message Message content.
	 * @param module facility name.
	 */
	 
	public final void ctiDebugTrace(String message, String module) {
		ctiDebug.println(message, module);
	}

	/**
	 * Inquires whether the associated trace level is enabled.
	 *
	 * @return true if this trace is enabled, false if not
	 */

    public final boolean ctiImplDebugTraceEnabled() {
		return ctiImplDebug.isEnabled();
	}
	
	/**
	 * Any management module can produce this message at any time. <p>
	 *
	 * @param message Message content.
	 */
	 
	public final void ctiImplDebugTrace(String message) {
		ctiImplDebug.println(message);
	}
	
	/**
	 * Any management module can produce this message at any time. <p>
	 *
	 * @param message Message content.
	 * @param module facility name.
	 */
	 
	public final void ctiImplDebugTrace(String message, String module) {
		ctiImplDebug.println(message, module);
	}

	/**
	 * Inquires whether the associated trace level is enabled.
	 *
	 * @return true if this trace is enabled, false if not
	 */

    public final boolean protocolDebugTraceEnabled() {
		return protocolDebug.isEnabled();
	}
	
	/**
	 * Any management module can produce this message at any time. <p>
	 *
	 * @param message Message content.
	 */
	 
	public final void protocolDebugTrace(String message) {
		protocolDebug.println(message);
	}
	
	/**
	 * Any management module can produce this message at any time. <p>
	 *
	 * @param message Message content.
	 * @param module facility name.
	 */
	 
	public final void protocolDebugTrace(String message, String module) {
		protocolDebug.println(message, module);
	}
	
	/**
	 * Inquires whether the associated trace level is enabled.
	 *
	 * @return true if this trace is enabled, false if not
	 */

    public final boolean miscDebugTraceEnabled() {
		return miscDebug.isEnabled();
	}
	
	/**
	 * Any management module can produce this message at any time. <p>
	 *
	 * @param message Message content.
	 */
	 
	public final void miscDebugTrace(String message) {
		miscDebug.println(message);
	}
	
	/**
	 * Any management module can produce this message at any time. <p>
	 *
	 * @param message Message content.
	 * @param module facility name.
	 */
	 
	public final void miscDebugTrace(String message, String module) {
		miscDebug.println(message, module);
	}

    /**
     * Turn on or off the info trace
     *
     * @param state true to turn it on, false to turn it off
     */

    public final void setInfoTrace(boolean state) {
        if (state) {
            info.enable();
        } else {
            info.disable();
        }
    }

    /**
     * Turn on or off the warning trace
     *
     * @param state true to turn it on, false to turn it off
     */

    public final void setWarningTrace(boolean state) {
        if (state) {
            warning.enable();
        } else {
            warning.disable();
        }
    }

    /**
     * Turn on or off the ctiDebug trace
     *
     * @param state true to turn it on, false to turn it off
     */

    public final void setCtiDebugTrace(boolean state) {
        if (state) {
            ctiDebug.enable();
        } else {
            ctiDebug.disable();
        }
    }

    /**
     * Turn on or off the ctiImplDebug trace
     *
     * @param state true to turn it on, false to turn it off
     */

    public final void setCtiImplDebugTrace(boolean state) {
        if (state) {
            ctiImplDebug.enable();
        } else {
            ctiImplDebug.disable();
        }
    }

    /**
     * Turn on or off the protocolDebug trace
     *
     * @param state true to turn it on, false to turn it off
     */

    public final void setProtocolDebugTrace(boolean state) {
        if (state) {
            protocolDebug.enable();
        } else {
            protocolDebug.disable();
        }
    }

    /**
     * Turn on or off the miscDebug trace
     *
     * @param state true to turn it on, false to turn it off
     */

    public final void setMiscDebugTrace(boolean state) {
        if (state) {
            miscDebug.enable();
        } else {
            miscDebug.disable();
        }
    }
	
	/**
	 * Look in properties for a value matching the key.  Then format the
	 * value according to MessageFormat#format, substituting in parameters.
	 *
	 * @param key properties key
	 * 
	 * @return formatted string
	 */
	 
	public final String getMessage(String key, String[] params) {
		// With null params the text is returned as stored. Otherwise MessageFormat fills the
		// placeholders: a stored value "{0} calls" with params {"5"} gives "5 calls". The "not
		// defined" fallback is formatted too.
		return params != null ? MessageFormat.format(getMessage(key), params) : getMessage(key);
	}
	
	/**
	 * Look in properties for a value matching the key.
	 *
	 * @param key properties key
	 * 
	 * @return properties value
	 */
	 
	public final String getMessage(String key) {
		String message = mnemonics.getProperty(key);
		// Never returns null. A key FOO that is missing or empty yields "FOO not defined".
		return message == null || message.isEmpty() ? key + " not defined" : message;
	}
}
