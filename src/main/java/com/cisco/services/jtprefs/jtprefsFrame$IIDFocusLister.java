/*
 * When a component loses focus, reads the current text of the frame's two IID fields and hands
 * both strings to jtprefsFrame.onIidFocusLost.
 */
package com.cisco.services.jtprefs;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class jtprefsFrame$IIDFocusLister extends FocusAdapter {
	private final jtprefsFrame frame;

	jtprefsFrame$IIDFocusLister(jtprefsFrame frame) {
		this.frame = frame;
	}

	/**
	 * Gaining focus does nothing; only losing focus triggers the handler.
	 */
	public final void focusGained(FocusEvent e) {
	}

	public final void focusLost(FocusEvent e) {
		// Both fields are read at the moment focus is lost, so the handler sees their text as it
		// stands then.
		String firstText = jtprefsFrame.getFirstIidField(this.frame).getText();
		String secondText = jtprefsFrame.getSecondIidField(this.frame).getText();
		jtprefsFrame.onIidFocusLost(this.frame, firstText, secondText);
	}
}
