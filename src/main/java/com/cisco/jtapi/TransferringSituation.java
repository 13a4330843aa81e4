/*
 * Fixes the meta code of every transferring situation at 129; because getMetaCode is final, no
 * subclass can change it.
 */
package com.cisco.jtapi;

abstract class TransferringSituation extends Situation
{

    public final int getMetaCode()
    {
        return 129;
    }
}
