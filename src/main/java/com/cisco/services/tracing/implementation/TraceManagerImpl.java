package com.cisco.services.tracing.implementation;

import com.cisco.cti.util.VectorLight;
import com.cisco.services.tracing.ConditionalTrace;
import com.cisco.services.tracing.Trace;
import com.cisco.services.tracing.TraceManager;
import com.cisco.services.tracing.TraceWriterManager;
import com.cisco.services.tracing.UnconditionalTrace;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;

/**
 * TraceManagerImpl is the implementation class for trace managers.  Instances of this class will 
 * be generally used as subinterfaces of the <code>TraceManager</code> interface.
 *
 * Trace manager objects maintain traces, output writers, facility, and subfacilities.
 *
 * @see Trace
 * @see TraceWriterManager
 */
public class TraceManagerImpl
    implements TraceManager
{

    // A timestamp of the time of the last trace.  Any two traces generated at the same time
    // will share the same timestamp object.  This helps reduce garbage generation.
    private GregorianCalendar lastTimestamp = new GregorianCalendar();
    
    // The writer collection.
    private TraceWriterManager            writerManager;

    // The string to use in the trace.
    private final String name;

    // Whether timestamps are written
    private boolean timeStampEnabled;

    // The hashtable of traces that this manager owns.
    private final Hashtable traces = new Hashtable();

    // The list of sub-facilities currently in use.
    private final VectorLight subFacilityList = new VectorLight();

    // An array of all short month names.
    private static final DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
    /**
     * These are default-locale names, indexed directly by Calendar.MONTH, which counts January as
     * 0.
     */
    private static final String[] shortMonths = dateFormatSymbols.getShortMonths();

    // The timezone name of the current location for this manager
    private static String timeZoneName;

    static {

        // Retrieve timezone data from the current locale
        String[][] timeZones = dateFormatSymbols.getZoneStrings();

        // Set constants used below
        final String GMT = "GMT";
        // These prefixes build an offset name, used only when the zone ID has no row in the
        // zone-string table.
        final String GMT_PLUS = "GMT+";
        final String GMT_MINUS = "GMT-";
        // 3,600,000 and 60,000 ms. An offset of 19,800,000 ms splits into 5 hours and 30 minutes.
        final int HOUR_IN_MILLISECONDS = 60 * 60 * 1000;
        final int MINUTE_IN_MILLISECONDS = 60 * 1000;

        // Retrieve a GregorianCalendar object to use
        GregorianCalendar lastTimestamp = new GregorianCalendar();

        // Init a StringBuffer to use
        StringBuffer temp = new StringBuffer();

        // Init the index for the table row which will have our timezone name
        int tableIndex = -1;

        // Retrieve a unique ID of our current timezone
        String timeZoneID = lastTimestamp.getTimeZone().getID();

        // Scan the timezone table to see if our current timezone has a name
        for (int i = 0 ; i<timeZones.length ; i++) {

            // Make sure that timeZoneID was defined correctly
            if (!timeZoneID.equalsIgnoreCase(timeZones[i][0])) {
                // Column 0 of each row is the zone ID, and case is ignored when matching.
                continue;
            }

            // Save this index
            tableIndex = i;
            // The first matching row wins.
            break;
        }

        // If the table index is -1 then we didn't find the timezone name in the table and we
        // will generate a GMT offset name from the standard GregorianCalendar fields
        if (tableIndex == -1) {

            // Initialize the local variables which contain the total difference in time
            // from GMT.
            int timeOffset = lastTimestamp.get(Calendar.ZONE_OFFSET) + lastTimestamp.get(Calendar.DST_OFFSET);

            // If the time offset is negative, make it positive for the rest of the
            // method.
            if (timeOffset < 0) {
                // ZONE_OFFSET plus DST_OFFSET is the total current offset. For example, -5 hours
                // is -18,000,000 ms, which is made positive here with "GMT-" as the prefix.
                timeOffset = -timeOffset;
                temp.append(GMT_MINUS);
            } else {
                temp.append(GMT_PLUS);
            }

            // Create a field to hold the number of hours
            int diffHours = timeOffset / HOUR_IN_MILLISECONDS;

            // Switch on number of hours, make sure output includes a zero if appropriate
            switch (diffHours) {
                case 0: // Fall through
                    temp.append('0');
                case 1:
                    temp.append('0');
                    break;
                default:
                    temp.append(diffHours);
            }

            // Create a field to hold the number of minutes
            int diffMinutes = (timeOffset % HOUR_IN_MILLISECONDS) / MINUTE_IN_MILLISECONDS;

            // Switch on number of minutes, make sure output includes a zeroes if appropriate
            switch (diffMinutes) {
                case 0:
                    temp.append('0');
                    temp.append('0');
                    break;
                case 1:
                    temp.append('0');
                    break;
                default:
                    temp.append(diffMinutes);
            }

        }
        else {

            // Use the standard or daylight savings time string, depending on whether or not
            // DST is in effect
            if (lastTimestamp.get(Calendar.DST_OFFSET) != 0) {
                // In each row, column 2 is the short standard-time name and column 4 the short
                // daylight-time name.
                temp.append(timeZones[tableIndex][4]);
            }
            else {
                temp.append(timeZones[tableIndex][2]);
            }
        }

        // This is computed once at class load, so every manager uses the zone and daylight state
        // in effect at that moment. Later zone or DST changes are not reflected.
        timeZoneName = temp.toString();
    }

    /**
     * Constructor for an instance of <code>TraceManagerImpl</code> that uses the specified facility.
     *
     * @param name          The name of this trace manager. This name is used in the Trace class.
     * @param subFacilities An optional list of subFacilities associated with this object.
     * @param writer        The <code>TraceWriterManager</code> to use for writing trace destinations.
     */
    public TraceManagerImpl(String name, String[] subFacilities, TraceWriterManager writer)
    {
        // Save the name of this facility
        this.name = name;

        // Add the sub-facilities to the ennumeration
        if ( subFacilities != null ) {
            for (int i=0; i<subFacilities.length; i++) {
                // Names are added without the duplicate check addSubFacility does, so repeats in
                // this array are kept.
                subFacilityList.addElement(subFacilities[i]);
            }
        }
        
        // Save the writer.
        writerManager = writer;

        // Turn on time stamps by default
        timeStampEnabled = true;
    }

    /**
     * Constructor for an instance of <code>TraceManagerImpl</code> that uses no sub-facility.
     *
     * @param    name          The name of this trace manager. This name is used in the Trace class.
     * @param    writer        The <code>TraceWriterManager</code> to use for writing trace destinations.
     * 
     * @see #TraceManagerImpl(String, String[], TraceWriterManager)
     */
    public TraceManagerImpl(String name, TraceWriterManager writer)
    {
        // Construct object using a null sub-facility list
        this(name, null, writer);
    }

    /**
     * Retrieve a conditional trace with the specified type. If it does
     * not currently exist, it will be created.
     *
     * @param    type  The type of trace desired. This trace can be disabled
     *
     * @return    A conditional trace
     */
    public final ConditionalTrace getConditionalTrace(int type)
    {
        // Call generic trace access method with null subfacility
        return getConditionalTrace(null, type);
    }

    /**
     * Retrieve a conditional trace with the specified sub-facility and type. If it does
     * not currently exist, it will be created.
     *
     * @param    subFacility  The sub-facility for which the trace object is to be created.
     * @param    type         The type of trace desired. This trace can be disabled
     *
     * @return    A conditional trace
     */
    public final ConditionalTrace getConditionalTrace(String subFacility, int type)
    {
        // Instantiate a trace object
        ConditionalTrace trace = null;

        // Fetch the hashtable definition for this trace
        Object traceKey = traceKey(subFacility, type);

        // If necessary, create the trace object
        if ( ( trace = (ConditionalTrace) traces.get(traceKey) ) == null ) {

            // Any non-null sub-facility is accepted; it is not checked against the sub-facility
            // list.
            if (subFacility != null) {
               trace = new ConditionalTraceImpl(this, subFacility, type);
            }

            else {
               trace = new ConditionalTraceImpl(this, type);
            }

            // Now store the trace in the hashtable
            traces.put(traceKey, trace);
        }

        // Return the trace
        return trace;

    }

    /**
     * Retrieve an unconditional trace with the specified type. If it does
     * not currently exist, it will be created.
     *
     * @param    type  The type of trace desired. This trace cannot be disabled
     *
     * @return    A unconditional trace
     */
    public final UnconditionalTrace getUnconditionalTrace(int type)
    {
        // Call generic trace access method with null subfacility
        return getUnconditionalTrace(null, type);
    }

    /**
     * Retrieve an unconditional trace with the specified sub-facility and type. If it does
     * not currently exist, it will be created.
     *
     * @param    subFacility  The sub-facility for which the trace object is to be created.
     * @param    type         The type of trace desired. This trace cannot be disabled
     *
     * @return    A unconditional trace
     */
    public final UnconditionalTrace getUnconditionalTrace(String subFacility, int type)
    {
        // Fetch the hashtable definition for this trace
        Object traceKey = traceKey(subFacility, type);

        // Instantiate a trace object
        UnconditionalTrace trace = null;

        // If necessary, create the trace object
        if ( ( trace = (UnconditionalTrace) traces.get(traceKey) ) == null ) {

            // Conditional and unconditional traces share one table and one key scheme, so each
            // sub-facility and type pair holds a single trace of one kind.
            if (subFacility != null) {
               trace = new UnconditionalTraceImpl(this, subFacility, type);
            }

            else {
               trace = new UnconditionalTraceImpl(this, type);
            }

            // Now store the trace in the hashtable
            traces.put(traceKey, trace);
        }

        // Return the trace
        return trace;

    }

    /**
     * Determine the trace hashtable key value based information at hand.
     *
     * @param    subFacility  The sub-facility for which the key is desired.
     * @param    type         The trace type for which the key is desired.
     *
     * @return    A key that can be used with the hashtable to store a trace object.
     */
    private static Object traceKey (String subFacility, int type)
    {
        if (subFacility != null) {
            // "SUB" with type 3 gives the key "SUB_3".
            return new StringBuffer().append(subFacility).append("_").append(type).toString();
        }

        else {
            // An Integer key never equals a String key, so a trace without a sub-facility never
            // shares an entry with one that has a sub-facility.
            return new Integer(type);
        }
    }

    /**
     * @return  The single <code>TraceWriterManager</code> for the owning <code>TraceManager</code>.
     */
    public final TraceWriterManager getTraceWriterManager()
    {
        return writerManager;
    }

    /**
     * This method allows all traces using the parent trace manager to have their
     * writer changed to something different.
     *
     * @param  manager  The new TraceWriterManager to use.
     */
    public final void setTraceWriterManager(TraceWriterManager manager)
    {
        // Traces look up the writer manager on every print, so all existing traces switch at once.
        writerManager = manager;
    }

    /**
     * Traces are not removed from this manager; this method has no effect.
     *
     * @param    trace  the trace to free.
     */
    public final void removeTrace( Trace trace )
    {
        // NOP
    }

    /**
     * Retreive an Enumeration of all Traces associated with this owner.  The Enumeration
     * of traces returned holds references to internal objects.
     *
     * @return    An <code>Enumeration</code> of <code>Trace</code> objects. If there are no
     *             traces currently defined, a valid enumeration will contain no elements.
     */
    public final Enumeration getTraces()
    {
        // This holds conditional and unconditional traces alike; callers filter by type, as
        // enableAll does.
        return traces.elements();
    }

    /**
     * This method will enable all conditional traces owned by this manager.
     */
    public final void enableAll()
    {
        // Retrieve all of the Traces owned by this manager
        Enumeration e = getTraces();

        // Cycle through each Trace
        while ( e.hasMoreElements() ) {

            // Only traces already created are touched. A conditional trace created later starts
            // enabled, whatever enableAll or disableAll did before.
            Object trace = e.nextElement();

            // If this trace is a conditional trace, enable it
            if ( trace instanceof ConditionalTrace ) {
                ((ConditionalTrace)trace).enable();
            }
        }
    }

    /**
     * This method will disable all conditional traces owned by this manager.
     */
    public final void disableAll()
    {
        // Retrieve all of the Traces owned by this manager
        Enumeration e = getTraces();

        // Cycle through each Trace
        while ( e.hasMoreElements() ) {

            // Unconditional traces are skipped because they have no flag of their own.
            Object trace = e.nextElement();

            // If this trace is a conditional trace, disable it
            if ( trace instanceof ConditionalTrace ) {
                ((ConditionalTrace)trace).disable();
            }
        }
    }

    /**
     * Retrieve the facility name for this trace manager.
     *
     * @return  The name of this facility.
     */
    public final String getName()
    {
        return name;
    }

    /**
     * Enable time stamps for this TraceManager (defaults to on)
     */
    public final void enableTimeStamp()
    {
        timeStampEnabled = true;
    }

    /**
     * Disable time stamps for this TraceManager (defaults to on)
     */
    public final void disableTimeStamp()
    {
        timeStampEnabled = false;
    }

    /**
     * Retrieve all of the sub-facilities for this facility
     *
     * @return    A array of all sub-facilities
     */
    public final String[] getSubFacilities()
    {
        String[] subFacilities = null;

        // Synchronize structure modifications.
        synchronized (subFacilityList) {

            // Create sub-facility array and list the sub-facilities
            subFacilities = new String[subFacilityList.size()];
            // A new array is made on each call, sized and filled under the same lock so its length
            // matches the contents.
            subFacilityList.copyInto(subFacilities);
        }

        // Return the array
        return subFacilities;
    }

    /**
     * Set the sub-facilities.  This is an alias for addSubFacilities().
     * 
     * @param   subFacilities  The array of sub-facilities to add. NULL and zero length
     *                          arrays are valid.  They are ignored.
     */
    public final void setSubFacilities(String [] subFacilities)
    {
        // Nothing is replaced: existing sub-facilities stay, and only new names are added.
        addSubFacilities(subFacilities);
    }
    
    /**
     * Add the sub-facilities.
     * 
     * @param   subFacilities  The array of sub-facilities to add. NULL and zero length
     *                          arrays are valid.  They are ignored.
     */
    public final void addSubFacilities(String [] subFacilities)
    {
        // Does nothing if subFacilities is null, or has zero length.
        if ( subFacilities != null ) {
            for (int i=0; i < subFacilities.length ; i++) {
                addSubFacility(subFacilities[i]);
            }
        }
    }
    
    /**
     * Set a sub-facility.  This is an alias for addSubFacility().
     * @param subFacility The sub-facility to add. Null values are ignored.
     */
    public final void setSubFacility(String subFacility)
    {
        addSubFacility(subFacility);
    }

    /**
     * Add a sub-facility.  This is used to add a single sub-facility.
     * This method is public for users to add sub facilities to the list of allowed sub-facilities.
     * @param subFacility The sub-facility to add. Null values are ignored.
     */
    public final void addSubFacility(String subFacility)
    {
        // Synchronize structure modifications.
        // We don't want the set changing while in the middle of another operation.
        if ( subFacility != null ) {
            // The check and the insert happen under one lock, so two callers cannot both add the
            // same name.
            synchronized (subFacilityList) {

                // Add sub-facility to list if not already present
                if ( !subFacilityList.contains(subFacility) )  {
                    subFacilityList.addElement(subFacility);
                }
            }
        }
    }
    
    /*
     * Call to the parent's TraceWriterManager to get enabled state.
     */
    final boolean isWritersEnabled()
    {
        // True when at least one writer reports enabled. With no writers, every trace,
        // unconditional ones included, prints nothing.
        return writerManager.getEnabled();
    }

    /**
     * Utility method used for writing a timestamp into the supplied buffer.
     * This method takes on the responsibility to create and/or reuse a timestamp
     * object and write into it.
     *
     * @param    buffer  The buffer in which the timestamp information should be supplied.
     */
    final void writeTimestamp(StringBuffer buffer)
    {
        // Only append the timestamp when timestamps are enabled
        if (timeStampEnabled) {

            // Holds a reference ot the GregorianCalendar object which will be used
            GregorianCalendar calendar = null;

            // Determine if our last timestamp is still valid
            if (System.currentTimeMillis() == lastTimestamp.getTime().getTime()) {

                // Last timestamp is still valid. Get the calendar
                calendar = lastTimestamp;

            } else {

                // Last timestamp is out of date. Create a new object.
                lastTimestamp = calendar = new GregorianCalendar();
            }

            // Add the month abbreviation
            buffer.append(shortMonths[calendar.get(Calendar.MONTH)]);

            // Add the space.
            buffer.append(' ');

            // Get the date and, if necessary, append a leading zero.
            int date = calendar.get(Calendar.DATE);
            if ( date < 10 ) {
                buffer.append('0');
            }
            buffer.append(date);

            // Add the space.
            buffer.append(' ');

            // Get the hour and, if necessary, append a leading zero.
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // HOUR_OF_DAY runs from 0 to 23, so the time is written in 24-hour form.
            if ( hour < 10 ) {
                buffer.append('0');
            }
            buffer.append(hour);

            // Add the colon.
            buffer.append(':');

            // Get the minute and, if necessary, append a leading zero.
            int minute = calendar.get(Calendar.MINUTE);
            if ( minute < 10 ) {
                buffer.append('0');
            }
            buffer.append(minute);

            // Add the colon.
            buffer.append(':');

            // Get the second and, if necessary, append a leading zero.
            int second = calendar.get(Calendar.SECOND);
            if ( second < 10 ) {
                buffer.append('0');
            }
            buffer.append(second);

            // Add the point.
            buffer.append('.');

            // Get the milisecond value within the current second
            int milisecond = (int)(calendar.getTime().getTime() % 1000L);

            // Add padding 0s when necessary
            if ( milisecond < 10 ) {
                // The value is the epoch milliseconds modulo 1000; e.g. 1,234,567 gives 567. A
                // value of 7 is written as 007 and 42 as 042.
                buffer.append("00");
            } else if( milisecond < 100) {
                buffer.append('0');
            }

            // Write the milisecond value
            buffer.append(milisecond);

            // Pad the ending of the timestamp with a space
            buffer.append(' ');

            // Append the timezone name
            buffer.append(timeZoneName);

        }

    }

    /**
     * This method should only be called by the
     * parent owner to send the string to the enabled output
     * destinations.
     *
     * @param  s  The string to send.
     * @param  t  The type of the trace that generated the string.
     *
     */
    final void printToWriters(String s, int t)
    {
        // t is passed through unchanged as the trace level.
        writerManager.println(s, t);
    }
}
