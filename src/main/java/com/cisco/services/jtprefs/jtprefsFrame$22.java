/*
 * Passes every item selection or deselection event to the static
 * jtprefsFrame.onFourthItemStateChanged, together with the frame captured at construction.
 */
package com.cisco.services.jtprefs;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class jtprefsFrame$22 implements ItemListener {
	private final jtprefsFrame frame;

	jtprefsFrame$22(jtprefsFrame frame) {
		this.frame = frame;
	}

	public final void itemStateChanged(ItemEvent e) {
		jtprefsFrame.onFourthItemStateChanged(this.frame, e);
	}
}
