/*
 * An Error subclass that declares no members of its own.
 */
package com.cisco.jtapi;

final class AssertException extends Error {

}
