/*
 * Terminal event reporting which button was pressed, held as a final int. One constructor lets the
 * caller choose the meta code sent to the base event; the other fixes it at 101.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermButtonPressedEv;

final class CiscoTermButtonPressedEvImpl
        extends TermEvImpl
        implements CiscoTermButtonPressedEv {
    /**
     * Final, so the button value cannot change after construction.
     */
    private final int buttonPressed;

    //---Constructor-----------------------------------------------------------------------------------------
    CiscoTermButtonPressedEvImpl(TerminalImpl term, int buttonPressed) {
        // Chains to the three-argument constructor with meta code 101, where the other terminal
        // events in this package pass 100.
        this(term, 101, buttonPressed);
    } // CiscoTermButtonPressedEvImpl()

    //---Constructor-----------------------------------------------------------------------------------------
    CiscoTermButtonPressedEvImpl(TerminalImpl term, int metaCode, int buttonPressed) {
        super("CiscoTermButtonPressedEv", term, metaCode);

        this.buttonPressed = buttonPressed;
    } // CiscoTermButtonPressedEvImpl()

    public final int getButtonPressed() {
        return buttonPressed;
    }

    public final int getID() {
        return 1073745936;
    } // getID()
} // CiscoTermButtonPressedEvImpl
