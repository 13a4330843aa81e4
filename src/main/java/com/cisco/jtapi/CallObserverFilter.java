/*
 * Final package-private class with no members beyond the implicit constructor.
 */
package com.cisco.jtapi;

final class CallObserverFilter {

}
