package com.cisco.services.alarm;

import com.cisco.cti.util.Condition;
import com.cisco.cti.util.Token;

import java.io.IOException;

/**
 * Alarm send thread. A nonresizing blocking queue is used as transport
 * between the sending threads and the send thread. If
 * the queue is full, an alarm is lost. The bounded queue size
 * parameter is set when the class is constructed.
 *
 **/
  
final class DefaultAlarmWriter$AlarmSendThread extends Thread {

        /**
         * Runs at minimum priority, so a busy application delays alarm delivery rather than the
         * other way round.
         */
        DefaultAlarmWriter$AlarmSendThread(DefaultAlarmWriter writer)
        {
                super();
                this.token = new Token();
                this.wakeup = new Condition();
                this.writer = writer;

                this.running = true;
                this.stopping = false;
        setName(this.toString());
        setPriority(MIN_PRIORITY);
        }

 
    public final void run()
        {
                DefaultAlarmWriter.log(this.writer, this.writer.getTrace(this.writer), this + ": starting up");

        try
                {
                while (this.running == true)
                        {
                        // Blocks until trySend or shutdown sets this condition.
                        this.wakeup.waitTrue();

                        // A fresh, unset condition makes the next waitTrue sleep until
                        // another trySend.
                        this.wakeup = new Condition();

                        try
                                {
                                // A lost or never-made connection is retried on each wakeup. If it
                                // still fails, alarms stay queued.
                                if (this.writer.isConnected(this.writer) == false)
                                this.writer.ensureConnected(this.writer);

                                // While disabled, nothing is taken off the queue.
                                if ((this.writer.isEnabled(this.writer) == true) &&  (this.writer.isConnected(this.writer) == true))
                        {
                                                // Send all alarms currently on the queue
                                                // blockingqueue waiting ensures that put and take
                                                // can be in two different threads
                                                   Object[] newObjects = this.writer.getQueue(this.writer).takeAll();
                   String      currentAlarm;

                             for (int i = 0; i < newObjects.length; i++)
                                                        {
                                                         currentAlarm = (String) newObjects[i];
                                                         // getBytes() uses the platform default charset. No
                                                         // separator is added, so each alarm string must
                                                         // carry its own framing.
                                                         this.writer.getStream(this.writer).write(currentAlarm.getBytes());
                                                         }
                                                 }
                                }
                        catch (InterruptedException ignore)
                                 {
                                 }
                        catch (IOException ignore)
                                {
                                        // Alarms in newObjects after the failing write are not
                                        // retried by this loop. Clearing connected makes the next
                                        // wakeup reconnect.
                                        this.writer.setConnected(this.writer,false);
                                 DefaultAlarmWriter.log(this.writer, this.writer.getErrorTrace(this.writer),this + ": lost connection when sending alarms to alarm service");
                                }
                        }
                }
        finally
                {
                DefaultAlarmWriter.log(this.writer, this.writer.getTrace(this.writer), this + ": exiting");
                }
        }

 
      public final void trySend()
{
// Only signals; it never blocks the caller, which holds the writer's lock.
this.wakeup.set();
 }

 
     public final String toString()
{
return "AlarmSendThread";
}

 
      /**
       * The body runs only when token.take() returns true, and only while running is still true.
       */
      final void shutdown()
    {
        if (this.token.take() == true)
        {
                if (this.running == true)
                {
                        DefaultAlarmWriter.log(this.writer, this.writer.getTrace(this.writer),this + ": shutting down");
                        // running must be false before the wakeup so the loop exits after at most
                        // one more pass.
                        this.running = false;
                        this.stopping = true;
                        this.wakeup.set();

                // To get out of the blocking read, write something
                try
                        {
                        // An empty string writes zero bytes if it is sent.
                        this.writer.getQueue(this.writer).put("");
                        }
                catch (InterruptedException ignore)
                        {
                        }

                // If we're not running in this threads context, have this thread wait for
                // the send thread to finish so we synchronize our shutdown with it
                // to make sure that it uses correct values when stopping.

                if (this.equals(Thread.currentThread()) == false)
                {
                    DefaultAlarmWriter.log(this.writer, this.writer.getTrace(this.writer),this + ": waiting for exit on " + Thread.currentThread().getName());
                    try
                        {
                        this.join();
                        }
                    catch (InterruptedException ignore)
                        {
                        }
                }
            }

            DefaultAlarmWriter.log(this.writer, this.writer.getTrace(this.writer), this + ": finished shutting down");
        }
    }

    final Token token;
    private final DefaultAlarmWriter writer;
    boolean running;
    boolean stopping;

    // Condition variable to notify this thread when data could
    // exist in the queue
        volatile Condition wakeup;
}
