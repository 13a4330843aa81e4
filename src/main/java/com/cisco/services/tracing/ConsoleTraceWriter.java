package com.cisco.services.tracing;

import java.io.BufferedOutputStream;
import java.io.PrintWriter;

/**
 * The console trace writer provides TraceWriter functionality for the console.
 */
public final class ConsoleTraceWriter extends BaseTraceWriter
{
    /** Buffered stream to System.out */
    private final static BufferedOutputStream stream =
        new BufferedOutputStream(System.out);
    /** Writer of the console */
    private final static PrintWriter writer =
        new PrintWriter(stream);

    /**
     * Create a ConsoleTraceWriter Instance, setting the selected severity level to highest
     */
    public ConsoleTraceWriter()
    { this(Trace.HIGHEST_LEVEL); }

   /**
    * Create a ConsoleTraceWriter Instance. Enable all severity selected
    * from the lowest level to the selected max level input
    * @param max selected severity level max value
    */
    public ConsoleTraceWriter(int max)
    { super(max, "com.cisco.services.tracing.ConsoleTraceWriter",
    "TraceWriter to trace to console"); }

   /**
    * Create a ConsoleTraceWriter Instance, selecting the level that are enabled according
    * to the input array.
    * @param selected array of severity levels that needs to be turned on for the given trace writer.
    */
    public ConsoleTraceWriter(/*@ non_null @*/int[] selected)
    {
        super(selected, "com.cisco.services.tracing.ConsoleTraceWriter",
        "TraceWriter to trace to console");
    }

    /**
     * {@inheritDoc}
     */
    protected final void doPrintln(String message, int severity)
    {
        // Every instance shares one static buffered writer on System.out. Output from all
        // instances interleaves, and nothing appears until some instance is flushed.
        writer.print(severity+": ");
        writer.println(message);
    }

    /**
     * Flush all buffers and write to the stream.
     */
    protected final void doFlush() { writer.flush(); }

    public static final void main(String[] args)
    {
        /* test when you set a level of max severity */
        System.out.println("Setting a max severity tests:");
        System.out.println("=============================");
        // Writer i should print only the severities 0 through i.
        for (int i = 0; i <= Trace.HIGHEST_LEVEL; i++)
        {
            TraceWriter tr = new ConsoleTraceWriter(i);
            /* try all severities*/
            for (int j = 0; j <= Trace.HIGHEST_LEVEL; j++)
            {
                String s = "Tracing Message with severity: "+j;
                System.out.println("Sending sev " + j+ " ...");
                tr.println(s,j);
                tr.flush();
            }
        }
        /* test trace writer when you are selecting sevirities*/
        int count = 4;
        System.out.println("Setting " + count + " random selected severities:");
        System.out.println("=====================================");
        int[] levels = new int[count];

        // Math.round of (HIGHEST_LEVEL+2) times random yields 0 to 9. setTraceLevels drops 8 and
        // 9, and duplicates can occur, so the actual levels may be fewer than the ones requested.
        for (int i=0; i < count; i++)
            levels[i] = Math.round((float)((Trace.HIGHEST_LEVEL+2) * Math.random()));

         System.out.print("Setting levels: ");

         for (int i=0; i<levels.length; i++)
         {
             System.out.print(levels[i]+", ");
             if (i == levels.length-1)
                 System.out.print("\n");
         }

        TraceWriter tr = new ConsoleTraceWriter(levels);

        int[] retLevels = tr.getTraceLevels();

        System.out.print("Actual Levels set are: ");

         for (int i=0; i<retLevels.length; i++)
         {
             System.out.print(retLevels[i]+", ");
             if (i == retLevels.length-1)
                 System.out.print("\n");
         }

        /*try all severities*/
        for (int j = 0; j <= Trace.HIGHEST_LEVEL; j++)
        {
            String s = "Tracing Message with severity: "+j;
            System.out.println("Sending sev " + j+ " ...");
            tr.println(s,j);
            tr.flush();
        }
    }
}
