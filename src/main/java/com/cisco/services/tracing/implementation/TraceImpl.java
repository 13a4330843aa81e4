package com.cisco.services.tracing.implementation;

import com.cisco.services.tracing.Trace;

/**
 * TraceImpl is the implementation class for traces.  Instances of this
 * class will be created only by subinterfaces of the <code>TraceManager</code> interface.
 *
 * @see TraceManagerImpl
 * @see Trace
 */
abstract class TraceImpl
    implements Trace
{
    private final TraceManagerImpl manager;
    private final int level;
    /**
     * Null means the formatted line has no sub-facility segment.
     */
    private final String subFacility;          // Subfacility used to print or null
    private String defaultMnemonic = "UNK";     // Mnemonic to use in prints
    /**
     * This is extra capacity added to the message length; for a 40-character message the buffer
     * starts at 168.
     */
    private int bufferSize = 128;

    /**
     * This constructor is used to create a trace that only prints to the specified sub-facility.
     *
     * @param   manager       The originating trace manager.
     * @param   subFacility  The sub-facility to use for printing.
     * @param   level          The type of trace to create.
     */
    TraceImpl(TraceManagerImpl manager, String subFacility, int level)
    {
        this.manager = manager;
        this.subFacility = subFacility;
        this.level = level;
    }


    /**
     * This constructor is used to create a trace.
     *
     * @param   manager  The originating trace manager.
     * @param   type         The type of trace to create.
     */
    TraceImpl(TraceManagerImpl manager, int type)
    {
        this(manager, null, type);
    }


    /**
     * append the properly formatted data to the string buffer.
     *
     * The data appended is as follows: 
     *
     * [Facility]-[type]-[mnemonic]: string
     *
     * @param   mnemonic  The mnemonic to use in the formatted string.
     * @param   s         The string to use in the formatted string.
     *
     * @return  The correctly formatted string.
     */
    final String append(String mnemonic, String s)
    {
        // Pad the buffer size to reduce chance of resizing the buffer.
        int size = bufferSize;
        // A null s adds no capacity, and StringBuffer later appends it as the text "null".
        if (s != null) {
            size += s.length();
        }

        // Create new buffer for this record.
        StringBuffer buffer = new StringBuffer(size);

        // Prepend the timestamp.
        manager.writeTimestamp(buffer);

        // Add the facility ("%XYZ").
        buffer.append(" %");
        // With timestamps off, manager "XYZ", sub-facility "SUB", level 3, mnemonic "UNK" and s
        // "hi" give " %XYZ-SUB-3-UNK:hi". The leading space is written even without a timestamp.
        buffer.append(manager.getName());

        // Add the dash separating the facility.
        buffer.append('-');

        // If subfacility was supplied, print it.
        if (subFacility != null) {
            buffer.append(subFacility);
            buffer.append('-');
        }

        // Print the type.
        buffer.append(level);

        // A null mnemonic drops both the dash and the mnemonic, e.g. " %XYZ-3:hi".
        if (mnemonic != null) {
            buffer.append('-');
            buffer.append(mnemonic);
        }

        // Add the colon (they always want the colon).
        buffer.append(':');

        // Finally, append the passed string.
        buffer.append(s);

        // Return the resulting string.
        return buffer.toString();

    }

    /**
     * Print data to all properly configured destinations.
     *
     * @param   s  The string to print
     */
    public final void println(String s)
    {
        // Process the println call via the defaultMnemonic.
        println(defaultMnemonic, s);
    }


    /**
     * Print data to all properly configured destinations.
     *
     * @param   mnemonic  The mnemonic to use on the output string.
     * @param   s         The string to output.
     */
    public final void println(String mnemonic, String s)
    {
        // Check if this trace is enabled
        if (isEnabled()) {

            // Create properly formatted string.
            s = append(mnemonic, s);

            // Pass the string along to all appropriately configured writers.
            manager.printToWriters(s, level);

        }

    }


    /**
     * Print data to all properly configured destinations.
     *
     * @param  o  The object to print
     */
    public final void println(Object o)
    {
        // Process the println call via the defaultMnemonic.
        println(o.toString());
    }


    /**
     * Print data to all properly configured destinations.
     *
     * @param   mnemonic  The mnemonic to use on the output string.
     * @param     o         The object to output.
     */
    public final void println(String mnemonic, Object o)
    {
        // Pass the object's toString() value
        println(mnemonic, o.toString());
    }


    /**
     * Retrieve the name of the type of this trace
     *
     * @return  The name of the type associated with this trace
     */
    public final String getName()
    {
        // Determine the String returned from the type
        switch (level) {

            // Levels 0 to 7 follow the syslog severity order, with 0 the most severe. Any other
            // level, negatives included, falls through to INFORMATIONAL. The formatted line prints
            // the number, not this name.
            case 0:
                return "EMERGENCIES";

            case 1:
                return "ALERTS";

            case 2:
                return "CRITICAL";

            case 3:
                return "ERROR";

            case 4:
                return "WARNING";

            case 5:
                return "NOTIFICATION";

            case 6:
                return "INFORMATIONAL";

            case 7:
                return "DEBUGGING";

        }

        // Return "INFORMATIONAL" if the type is undefined
        return "INFORMATIONAL";
    }


    /**
     * Set the default mnemonic to be used on all subsequent outputs.
     *
     * @param   mnemonic  The mnemonic to use in subsequent outputs.
     */
    public final void setDefaultMnemonic(String mnemonic)
    {
        // Null is allowed; println(String) then writes no mnemonic segment.
        defaultMnemonic = mnemonic;
    }


    /**
     * Returns <code>true</code> if the owning trace manager is enabled for printing and
     * <code>false</code> otherwise.
     *
     * @return   true if the owning trace manager is enabled for printing.
     */
    final boolean isManagerEnabled()
    {
        // This is read on every print, so a writer change in the manager takes effect on the next
        // call.
        return (manager.isWritersEnabled());
    }

    public int getType()
    {
        // The constructor's type argument is stored as level.
        return level;
    }


    public String getSubFacility()
    {
        return subFacility;
    }
}
