package com.cisco.services.tracing;

/**
 * Trace is used to add "println" style tracing functionality to a service, application, etc.
 * <br><br>
 * This tracing interface follows the severity scheme specified in the
 * Syslog specification (RFC 3164) (EMERGENCIES is the most
 * severe, and DEBUGGING is the least severe).
 * <br><br>
 * See the TraceManagerFactory for how to create TraceManagers.
 *
 * @see com.cisco.services.tracing.TraceManagerFactory
 * @see com.cisco.services.tracing.TraceModule
 */
public interface Trace
{
    /** Debugging level */
    int DEBUGGING = 7;
    /** Debugging Name */
    String DEBUGGING_TRACE_NAME = "DEBUGGING";

    /** These traces should be utilized for tracing informational, non error conditions */
    int INFORMATIONAL = 6;
    /** Informational Name */
    String INFORMATIONAL_TRACE_NAME = "INFORMATIONAL";

    /** These traces should be utilized for tracing slighly abnormal conditions */
    int NOTIFICATION = 5;
    /** Notification Name */
    String NOTIFICATION_TRACE_NAME = "NOTIFICATION";

    /** These traces should be utilized for tracing warning conditions */
    int WARNING = 4;
    /** Warning Name */
    String WARNING_TRACE_NAME = "WARNING";

    /** These traces should be utilized errors, which should be looked at */
    int ERROR = 3;
    /** Error Name */
    String ERROR_TRACE_NAME = "ERROR";

    /** These traces should be utilized for traces indicating a major problem */
    int CRITICAL = 2;
    /** Critical Name */
    String CRITICAL_TRACE_NAME = "CRITICAL";

    /** These traces should be utilized for traces indicating a major conditions that
     *  require appropriate action
     */
    int ALERTS = 1;
    /** Alerts Name */
    String ALERTS_TRACE_NAME = "ALERTS";

    /** These traces should be utilized for traces indicating a serious service
     *  affecting conditions that require immediate action
     */
    int EMERGENCIES = 0;
    /** Emergencies Name */
    String EMERGENCIES_TRACE_NAME = "EMERGENCIES";

    /** Constants for follow-on code use for understanding Trace levels */
    int LOWEST_LEVEL = 0;
    /** Constants for follow-on code use for understanding Trace levels */
    int HIGHEST_LEVEL = DEBUGGING;

    /**
     * Test if the tracing is enabled for this Trace.
     *
     * @return true if this trace is enabled, false otherwise.
     */
    boolean isEnabled();

    /**
     * Trace the given message with the specified mnemonic.
     *
     * @param mnemonic String to prefix the message with.
     * @param message  String to trace.
     */
    void println( /*@ non_null @*/String mnemonic,  /*@ non_null @*/String message);

    /**
     * Trace the given message with the existing default mnemonic
     *
     * @param message String to trace.
     */
    void println( /*@ non_null @*/String message);

    /**
     * Trace the given message with the existing default mnemonic
     *
     * @param message Object to trace.
     */
    void println(/*@ non_null @*/Object message);

    /**
     * Trace the given message with the specified mnemonic.
     *
     * @param mnemonic prefix for the message trace.
     * @param message  Object to trace.
     */
    void println( /*@ non_null @*/String mnemonic,  /*@ non_null @*/Object message);

    /**
     * Returns the name of this trace, per TraceManager.
     * @return name
     */
    /*@ non_null @*/String getName();

    /**
     * Set's the default mnemonic for all subsequent trace messages
     * @param mnemonic set mnemonic for the trace.
     */
    void setDefaultMnemonic( /*@ non_null @*/String mnemonic);

    /**
     * Returns the type of this trace.
     *
     * @return the trace type
     */
    int getType();

    /**
     * Returns the sub facility of this trace.
     * @return mnemonic Sub Facility To Use
     */
    String getSubFacility();
}
