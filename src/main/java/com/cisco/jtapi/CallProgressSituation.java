/*
 * Abstract Situation subtype whose empty package-private constructor limits subclasses to this
 * package.
 */
package com.cisco.jtapi;

abstract class CallProgressSituation extends Situation {

    CallProgressSituation() {
    }
}
