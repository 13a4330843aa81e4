/*
 * Declares an abstract, package-private Situation subtype with no members of its own.
 */
package com.cisco.jtapi;

abstract class AdditionalPartySituation extends Situation
{
}
