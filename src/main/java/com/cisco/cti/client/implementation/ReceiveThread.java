package com.cisco.cti.client.implementation;

import com.cisco.cti.protocol.MessageInputStream;
import com.cisco.cti.protocol.UnknownMessageException;
import com.cisco.cti.util.ThrowableHandler;
import com.cisco.cti.util.Token;

/**
 * A receive thread handles input messages from a single IO Stream.
 *
 */
final class ReceiveThread extends Thread {
    
    public final String toString() {
        return handler + " ReceiveThread";
    }
    
    MessageInputStream input;
    MessageHandler handler;
    boolean running = true;
    boolean debugEnabled = false;
    Token shutdownToken = new Token();
    Token exitToken = new Token();
    Provider provider;
    
    ReceiveThread(MessageInputStream input, MessageHandler handler, Provider provider) {
        this.input = input;
        this.handler = handler;
        this.provider = provider;
        // The name is built from handler, so handler must be assigned before this call.
        setName(toString());
    }
    
    
    /**
     * If debugging is enabled, then exceptions ending the receive loop are
     * traced at the misc debug trace level rather than the CTI impl debug
     * trace level.
     */
    
    final void enableDebug() {
        debugEnabled = true;
    }
    
    
    /**
     * Shuts down the receive thread.  Does not return until the receive
     * thread for this stream has exited (except when called from the
     * receive thread, of course ;-)
     */
    
    final void shutdown() {
        //  Only proceed if we're the ones to shutdown
        
        if (shutdownToken.take()) {
            provider.traceModule.miscDebugTrace(this + ": shutting down");
            
            //  When set to false, the thread will exit at its next read.
            
            running = false;
            
            //  Ensure a blocked read exits with a read exception (if we have an
            //  input stream to close).
            
            try {
                input.close();
            }
            catch (Exception e) {
                //  Ignored; the receive loop reports the closed stream.
            }
            finally {
                // After this, a read attempted by the loop fails with a NullPointerException,
                // which the Throwable catch treats like a closed stream.
                input = null;
            }
            
            //  Wait for the thread to exit.  Note that the wait is skipped if
            //  we are the thread (i.e., the handler called shutdown in result
            //  to a received message).
            
            if (!equals(Thread.currentThread())) {
                provider.traceModule.miscDebugTrace(this + ": waiting for exit");
                try {
                    // An interrupt is swallowed, so shutdown can return before the thread has
                    // actually left run.
                    join();
                }
                catch (InterruptedException e) {
                }
            }
            else {
                //  As we won't exit until after we return, it's up to us
                //  to notify the handler.
                notifyDemise();
            }
            
            provider.traceModule.miscDebugTrace(this + ": finished shutting down");
        }
    }
    
    
    /**
     * Notify the handler that we're gone.
     */
    
    private void notifyDemise() {
        // Both shutdown (when run on this thread) and the end of run reach here; the exit token
        // lets sessionEnded be called only once.
        if (exitToken.take()) {
            provider.traceModule.miscDebugTrace(this + ": notifying handler of demise");
            handler.sessionEnded(this);
        }
    }
    
    
    /**
     * Receive thread body: receive messages from the stream, and pass them to the handler.
     */
    
    public final void run() {
        provider.traceModule.miscDebugTrace(getName() + " starting up...");
        // The handler learns of the session before the first message is read.
        handler.sessionStarted(this);
        try {
            while (running) {
                try {
                    //  This will receive messages and throw UnknownMessage exceptions.
                    //  We just trace and ignore them.
                    handler.handleMessage(this, input.readMessage());
                }
                catch (UnknownMessageException e) {
                    // An unknown message ID is traced and skipped; the loop keeps reading.
                    provider.traceModule.ctiDebugTrace(this + ": ignoring unknown message ID " + e.getMessageID());
                }
            }
        }
        catch (Throwable e) {
            // Every way out of the loop lands here, including the read failure caused by shutdown
            // closing the stream.
            ThrowableHandler.check(this.toString(), e, provider.traceModule.ctiImplDebug);
            
            //  An I/O error most likely indicates the connection has
            //  been closed (or has been broken).
            //  With debugging enabled this is traced at the misc debug
            //  level, otherwise at the CTI impl debug level.
            
            if (debugEnabled) {
                provider.traceModule.miscDebugTrace(getName() + ": stream closed");
            }
            else {
                provider.traceModule.ctiImplDebugTrace(getName() + ": caught " + e);
            }
        }
        finally {
            //  Make sure we don't try to do an explicit close in a later
            //  shutdown call.
            
            input = null;
            
            //  Make sure we set running to false.
            
            running = false;
        }
        
        provider.traceModule.miscDebugTrace(getName() + ": exiting");
        
        //  Notify our handler that we're gone.  Technically, this is a race
        //  condition, because the shutdown() synchronous caller wants to know
        //  when we're actually out of the run method.  However, the timing
        //  difference is sufficiently small that we won't bother to
        //  attempt to engineer away the possibility.
        
        notifyDemise();
    }
}
