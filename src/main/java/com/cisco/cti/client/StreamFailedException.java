/*
 * Declares an empty class with no fields or methods and no declared supertype.
 */
package com.cisco.cti.client;

public class StreamFailedException {}
