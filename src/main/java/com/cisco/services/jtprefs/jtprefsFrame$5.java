/*
 * Passes every item selection or deselection event to the static
 * jtprefsFrame.onSecondItemStateChanged, together with the frame captured at construction.
 */
package com.cisco.services.jtprefs;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class jtprefsFrame$5 implements ItemListener {
	private final jtprefsFrame frame;

	jtprefsFrame$5(jtprefsFrame frame) {
		this.frame = frame;
	}

	public final void itemStateChanged(ItemEvent e) {
		jtprefsFrame.onSecondItemStateChanged(this.frame, e);
	}
}
