/*
 * Abstract subtype of Situation with no members of its own.
 */
package com.cisco.jtapi;

abstract class CallBeginningSituation extends Situation {
}
