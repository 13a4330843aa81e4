/*
 * A checked exception, with or without a message, usable only within this package.
 */
package com.cisco.jtapi;

final class LineOpenFailedException extends Exception {

    LineOpenFailedException() {
	super();
    }
    
    LineOpenFailedException(String message) {
	super(message);
    }
}
