/*
 * Abstract Situation subtype that adds no members of its own.
 */
package com.cisco.jtapi;

abstract class RemovingPartySituation extends Situation {
}
