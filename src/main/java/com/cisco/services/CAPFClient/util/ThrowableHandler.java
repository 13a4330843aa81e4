/*
 * Traces and rethrows a throwable when it is a ThreadDeath, OutOfMemoryError or
 * StackOverflowError, and returns normally for any other throwable so the caller can go on
 * handling it. The three Class objects are loaded by name when the class is initialized.
 */
package com.cisco.services.CAPFClient.util;

import com.cisco.services.tracing.Trace;

public final class ThrowableHandler {

    /**
     * This array is set up before the three fields declared below it, which are still null at that
     * point, so each entry loads its class; those fields have no initializers of their own, so the
     * loaded values stay.
     */
    private static Class[] fatalTypes = {
	(ThrowableHandler.threadDeathClass == null)? (ThrowableHandler.threadDeathClass = loadClass("java.lang.ThreadDeath")):ThrowableHandler.threadDeathClass,
        (ThrowableHandler.outOfMemoryClass == null)? (ThrowableHandler.outOfMemoryClass = loadClass("java.lang.OutOfMemoryError")):ThrowableHandler.outOfMemoryClass,
	(ThrowableHandler.stackOverflowClass == null)? (ThrowableHandler.stackOverflowClass = loadClass("java.lang.StackOverflowError")):ThrowableHandler.stackOverflowClass,
    };

    static Class threadDeathClass;
    static Class outOfMemoryClass;
    static Class stackOverflowClass;

    public static final void check(String aContext,
				   Throwable aThrowable,
				   Trace aTrace) throws Error {
	for(int i = 0; i < fatalTypes.length; i++) {
	    if(fatalTypes[i].isInstance(aThrowable) == true) {
		aTrace.println(aContext
			       + ": unrecoverable error ("
			       + fatalTypes[i].getName()
			       + ") occurred: "
			       + aThrowable);
		// The cast holds because all three listed types are subclasses of Error.
		throw (Error)aThrowable;
	    }
	}
    }

    private static final Class loadClass(String aClassName) {
	try {
	    return Class.forName(aClassName);
	} catch (ClassNotFoundException _cnfe) {
	    // A missing class becomes an Error, so the class's static initialization fails.
	    throw new NoClassDefFoundError(_cnfe.getMessage());
	}
    }
}
