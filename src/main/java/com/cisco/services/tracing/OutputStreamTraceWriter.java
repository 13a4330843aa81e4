package com.cisco.services.tracing;

import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * A Trace Writer that outputs to the specified OutputStream.
 */
public final class OutputStreamTraceWriter extends BaseTraceWriter
{
    /** The output Stream */
    private final OutputStream stream;
    /** Writer for the Stream */
    private final PrintWriter  writer;

    /**
     * Create The OutputStreamTraceWriter
     * @param max max value of severity
     * @param stream stream to which the logging will take place
     * @param autoFlush auto flush output stream
     */
    public OutputStreamTraceWriter(
        int max,  OutputStream stream,
        boolean autoFlush)
    {
        super(max, "com.cisco.services.tracing.OutputStreamTraceWriter",
        "TraceWriter that traces an output stream");
        this.stream = stream;
        this.writer = new PrintWriter(stream, autoFlush);

    }

    /**
     * Create the OutputStreamTrackWriter with AutoFlush set to true
     * @param max max value of severity
     * @param stream stream to which the logging will take place
     */
    public OutputStreamTraceWriter(int max, OutputStream stream)
    { this(max, stream, true); }

    /**
     * The stream traced to.
     * @return the output stream
     */
    public final OutputStream getOutputStream() { return stream; }

    /**
     * {@inheritDoc}
     */
    protected final void doPrintln(String message, int severity)
    {
        writer.print(severity+": ");
        writer.println(message);
    }

    /**
     * Flush all buffers and write to the stream.
     */
    protected final void doFlush() { writer.flush(); }

    /**
     * Flush, then close the stream.
     */
    protected final void doClose()
    {
        try
        {
            // Closing the PrintWriter also closes the stream it wraps. Any exception from either
            // close is swallowed, so close never reports an I/O failure.
            writer.close();
            stream.close();
        }
        catch (Exception e) {}
    }
}
