/*
 * Callers hand any caught Throwable to check, which writes a trace line and rethrows it if it is
 * an instance of one of the fatal Error types, and otherwise returns so the caller can go on.
 */
package com.cisco.cti.util;

import com.cisco.services.tracing.Trace;

// handle common errors using common code
public final class ThrowableHandler {

      public static final void check(final String location, Throwable t, Trace trace)
        throws Error { // throw the original if needed!

    for (int i = 0; i < fatalTypes.length; i++) {

      if (fatalTypes[ i ].isInstance(t)) {

        trace.println
            (location + ": unrecoverable error (" +
             fatalTypes[ i ].getName() + ") occurred: " + t);
        // The cast holds because every listed type extends Error.
        throw (Error)t;
      }
    }
  }



  private static Class [] fatalTypes = new Class[]{ThreadDeath.class,
                                                   OutOfMemoryError.class,
                                                   StackOverflowError.class};


}
