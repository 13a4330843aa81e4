package com.cisco.services.tracing.implementation;

import com.cisco.cti.util.VectorLight;
import com.cisco.services.tracing.TraceWriter;
import com.cisco.services.tracing.TraceWriterManager;

/**
 * TraceWriterManagerImpl is the implementation class for TraceWriterManagers.  It holds a list
 * of TraceWriters and passes each printed string to all of them.
 *
 * @see TraceWriter
 * @see TraceManagerImpl
 */
public class TraceWriterManagerImpl
    implements TraceWriterManager
{
    // List of destinations.
    private TraceWriter[] writers = new TraceWriter[0];

    /**
     * Replace the list of trace writers.
     */
    public final void setTraceWriters(TraceWriter[] destinations)
    {
    	// Stores the caller's array itself. Null is accepted, and every method here treats it as
    	// an empty list.
    	writers = destinations;
    }

    /**
     * Retrieve the trace writers which were passed to setTraceWriters
     *
     * @return  Return the last array supplied to setTraceWriters
     */
    public final TraceWriter[] getTraceWriters()
    {
    	// Returns the internal array, not a copy.
    	return writers;
    }

    /** 
     * Add a trace writer to the existing list.
     */
    public final void addTraceWriter(TraceWriter destination)
    {
    	// A new array replaces writers, so an array given to setTraceWriters is never modified by
    	// adding or removing.
    	VectorLight temp=toVectorLight( writers );
    	temp.addElement(destination);
    	writers=toArray( temp );
    }
      
    /** 
     * Remove a trace writer from the existing list.
     */
    public final void removeTraceWriter(TraceWriter destination)
    {
    	VectorLight temp=toVectorLight( writers );
    	temp.removeElement(destination);
    	writers=toArray( temp );
    }

    private TraceWriter[] toArray(VectorLight vl){
    	TraceWriter[] temp=new TraceWriter[vl.size()];
    	vl.copyInto(temp);
    	return temp;
    }
 
    private VectorLight toVectorLight(TraceWriter[] arr){
    	VectorLight temp=new VectorLight();
        // Null becomes an empty list, so add and remove work before any writers are set.
        if (arr != null) {
            for (int i=0; i<arr.length; i++) {
                temp.addElement(arr[i]);
            }
        }
        return temp;
    }
    
    /**
     * Synchronized printing of strings to all writers
     */
    public final synchronized void println( String s, int t)
    {
        // The method is synchronized, so two lines sent through this manager never interleave.
        if ( writers != null ) {
            for (int i=0 ; i<writers.length ; i++) {
            	// Every writer gets the line, whatever its own getEnabled reports.
            	writers[i].println( s, t);
            	// Each writer is flushed right after its line, so nothing waits for a later flush
            	// or close.
            	writers[i].flush(); // Flush after each write
            }
        }
    }

    /**
     * Flush the streams defined for the class
     */
    public final synchronized void flush()
    {
        if ( writers != null ) {
            for (int i=0 ; i<writers.length ; i++) {
           		writers[i].flush();
            }
        }
    }

    /**
     * Close the streams held open as resources by this class
     */
    public final synchronized void close()
    {
        if ( writers != null ) {
            for (int i=0 ; i<writers.length ; i++) {
            	writers[i].close();
            }
        }
    }
    
    /**
     * Get the current enabled state.
     * @return true if at least one writer is enabled
     */
    public final boolean getEnabled()
    {
    	// There is no early exit, and an empty or null list yields false, which stops all traces
    	// of the owning managers from printing.
    	boolean enabled=false; 
        if ( writers != null ) {
            for (int i=0 ; i<writers.length ; i++) {
            	if (writers[i].getEnabled()){
            		enabled=true;
            	}
            }
        }
        return enabled;
    }
        
    /**
     * @return name
     */
    public final String getName() {
        return "com.cisco.services.tracing.implementation.TraceWriterManagerImpl";
    }

    /**
     * @return description
     */
    public final String getDescription() {
        return "TraceWriterManager that holds a list of TraceWriters";
    }
    
    /**
     * Levels are not stored: this call has no effect, and getTraceLevels always returns null.
     */
    public final void setTraceLevels( int[] traceLevels ){
    }
    
    /* (non-Javadoc)
     * @see com.cisco.services.tracing.TraceWriterManager#getTraceLevels()
     */
    public final int[] getTraceLevels(){ return null; }
}
