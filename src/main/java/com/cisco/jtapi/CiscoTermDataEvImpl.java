/*
 * Terminal event carrying raw bytes from a terminal. They can be read either as the original array
 * or as a String decoded from it.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermDataEv;

final class CiscoTermDataEvImpl extends TermEvImpl implements CiscoTermDataEv {

    byte[] termData;

//---Constructor-----------------------------------------------------------------------------------------
    CiscoTermDataEvImpl(TerminalImpl term, byte[] data) {
        super("CiscoTermDataEv",term, 100);

        // Stores the array reference as given, so getTermData returns the caller's own array.
        this.termData = data;
    } //CiscoTermDataEvImpl

    /**
     * Builds a new String on each call, using the platform default charset; a null array throws
     * NullPointerException here.
     */
    public final String getData()
    {return new String(termData);}

    public final byte [] getTermData()
    {return termData;}

   public final int getID() {
        return 1073745922;
    } //getID
} //CiscoTermDataEvImpl
